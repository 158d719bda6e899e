/*
 * Fills a RecyclerView list of the meetings the user joined from MyJoinDtosBean rows, and sends a
 * row tap to the matching detail screen. onBindViewHolder picks each row's time line, card
 * background, status text and colour, and countdown from its meetingtype (0 to 5) and its
 * meetingstatus or spellgroupstatus. The click listener in MyViewHolder reads the tapped row when
 * the tap happens. Types 0 and 1 post getParams to Url.MY_MANY_MEETING and open a ticket or
 * failure screen with the parsed JoinDataBean list. Type 2 opens the vote page, and types 3 to 5
 * pass the row itself to the funding preview.
 */
package com.cynelio.meetingshare.my.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.createevent.vote.JsBridgeVoteActivity;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.JoinDataBean;
import com.cynelio.meetingshare.model.MyJoinModel;
import com.cynelio.meetingshare.my.join.JoinFundingPreviewActivity;
import com.cynelio.meetingshare.my.join.JoinManyTicketActivity;
import com.cynelio.meetingshare.my.join.JoinSingleTicketActivity;
import com.cynelio.meetingshare.my.join.JoinUnsuccessfulActivity;
import com.cynelio.meetingshare.utils.DateUtil;
import com.cynelio.meetingshare.utils.LogUtil;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.TextFormat;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.utils.Utils;
import com.cynelio.meetingshare.view.RotateTextView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the Activity for string lookups, colour lookups and starting screens. The request map is
 * created lazily and reused for every tap.
 */
public class MyJoinAdapter extends RecyclerView.Adapter{
    /**
     * Created on the first getParams call and refilled on every call after that. The click handler
     * serialises it to JSON at once, because the next call overwrites the same four keys.
     */
    private HashMap<String,Object> params;
    /**
     * The constructor stores the caller's list by reference, so the caller and the adapter share
     * one list. Changes made to it from outside need a notify call before they show.
     */
    public List<MyJoinModel.MyJoinDtosBean> datas;
    private Activity activity;
    public MyJoinAdapter(Activity context, List<MyJoinModel.MyJoinDtosBean> datas) {
        this.datas=datas;
        this.activity= context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the inflated row gets no parent layout params here; the RecyclerView
        // gives it default params when it adds the view.
        View view = View.inflate(parent.getContext(), R.layout.item_myjoin, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position indexes datas directly, so datas must not change between a notify and the next
        // layout.
        MyJoinModel.MyJoinDtosBean data= datas.get(position);
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        // The top divider shows only on the first row and the bottom one only on the last. With a
        // single row, position 0 equals size-1, so both show.
        myViewHolder.lineTop.setVisibility(position==0?View.VISIBLE:View.GONE);
        myViewHolder.lineBottom.setVisibility(position==datas.size()-1?View.VISIBLE:View.GONE);
        myViewHolder.myjoinName.setText(data.getMeetingname());
        // Votes show their end time. Types 3 to 5 show the formatted support price, and every
        // other type, including 0 and 1, shows the start time followed by the address.
        if (data.getMeetingtype() == 2) {//投票
            myViewHolder.myjoinTime.setText(new StringBuilder("投票截止于:")
                    .append(DateUtil.formatTime(data.getMeetingendtime())));
        } else if (data.getMeetingtype() == 3 || data.getMeetingtype() == 4 || data.getMeetingtype() == 5) {//众筹 支持
            // The money-formatted price is the format argument of the funding_support_price
            // string.
            myViewHolder.myjoinTime.setText(activity.getString(R.string.funding_support_price, TextFormat.formatMoney(data.getPrice())));
        } else {//活动、拼团
            myViewHolder.myjoinTime.setText(new StringBuilder(DateUtil.formatTime(data.getMeetingstarttime()))
                    .append(" 开始 | ").append(data.getMeetingaddress()));
        }
        // Types 0, 1 and 2 each set the countdown digit colour and the card background before the
        // status. The colour is applied even when the countdown area is hidden afterwards.
        if (data.getMeetingtype() == 0) {//线下活动单票多票
            DynamicConfig.Builder dynamicConfigBuilder = new DynamicConfig.Builder();
            dynamicConfigBuilder.setTimeTextColor(ContextCompat.getColor(activity, R.color.act_manager_orange));
            myViewHolder.countdownView.dynamicShow(dynamicConfigBuilder.build());
            myViewHolder.myjoinClickArea.setBackgroundResource(R.mipmap.wdcj_hd);
            // Statuses 0 and 1 share this countdown logic, repeated below for status 4. A
            // countdown of zero or less hides the area. The countdown starts only while the start
            // time is later than the device clock. Example: a countdown of 3600000 with a start
            // time one hour ahead shows the area and counts down from 3600000.
            if (data.getMeetingstatus() == 0 || data.getMeetingstatus() == 1) {
                myViewHolder.waitState.setText("");
                if (data.getCountdown() <= 0) {
                    myViewHolder.countDownArea.setVisibility(View.GONE);
                } else {
                    // meetingstarttime is compared directly with System.currentTimeMillis, so it
                    // is taken as epoch milliseconds.
                    if ( data.getMeetingstarttime() > System.currentTimeMillis()) {
                        myViewHolder.countDownArea.setVisibility(View.VISIBLE);
                        myViewHolder.countdownView.start(data.getCountdown());
                    }
                }
            } else if (data.getMeetingstatus() == 2) {//活动中
                myViewHolder.countDownArea.setVisibility(View.GONE);
                myViewHolder.waitState.setText("活动中");
                myViewHolder.waitState.setTextColor(ContextCompat.getColor(activity, R.color.act_manager_orange));
            } else if (data.getMeetingstatus() == 3) {//结束
                myViewHolder.countDownArea.setVisibility(View.GONE);
                myViewHolder.waitState.setText("活动结束");
                myViewHolder.waitState.setTextColor(ContextCompat.getColor(activity, R.color.text_color_999));
            } else if (data.getMeetingstatus() == 4) {
                myViewHolder.waitState.setText("");
                if (data.getCountdown() <= 0) {
                    myViewHolder.countDownArea.setVisibility(View.GONE);
                } else {
                    if (data.getMeetingstarttime() > System.currentTimeMillis()) {
                        myViewHolder.countDownArea.setVisibility(View.VISIBLE);
                        myViewHolder.countdownView.start(data.getCountdown());

                    }
                }
            }
        } else if (data.getMeetingtype() == 1) {//拼团
            DynamicConfig.Builder dynamicConfigBuilder = new DynamicConfig.Builder();
            dynamicConfigBuilder.setTimeTextColor(ContextCompat.getColor(activity, R.color.act_manager_red));
            myViewHolder.countdownView.dynamicShow(dynamicConfigBuilder.build());
            myViewHolder.myjoinClickArea.setBackgroundResource(R.mipmap.wdcj_zt);
            // Hidden first so that a recycled holder does not keep an earlier row's countdown.
            // Only spellgroupstatus 2 with time left turns it back on.
            myViewHolder.countDownArea.setVisibility(View.GONE);
            if (data.getMeetingstatus() == 3) {//活动已结束
                myViewHolder.waitState.setText("活动结束");
                myViewHolder.waitState.setTextColor(ContextCompat.getColor(activity, R.color.text_color_999));
                myViewHolder.countDownArea.setVisibility(View.GONE);
                // Returning here skips the group-status checks, so an ended group row reads as
                // ended whatever its spellgroupstatus is.
                return;
            }
            if (data.getSpellgroupstatus() == 1) {//状态 1待成团 2成团 3或-1拼团失败
                myViewHolder.waitState.setText("待成团");
                myViewHolder.waitState.setTextColor(ContextCompat.getColor(activity, R.color.act_manager_red));
                myViewHolder.countDownArea.setVisibility(View.GONE);
            } else if (data.getSpellgroupstatus() == 2) {
                // A formed group with no countdown left is shown as running. With time left and a
                // future start time, it shows the countdown and clears the status text instead.
                if (data.getCountdown() <= 0) {
                    myViewHolder.countDownArea.setVisibility(View.GONE);
                    myViewHolder.waitState.setText("活动中");
                    myViewHolder.waitState.setTextColor(ContextCompat.getColor(activity, R.color.act_manager_red));
                } else {
                    if (data.getMeetingstarttime() > System.currentTimeMillis()) {
                        myViewHolder.countDownArea.setVisibility(View.VISIBLE);
                        myViewHolder.countdownView.start(data.getCountdown());
                        myViewHolder.waitState.setText("");
                    }
                }
            } else if (data.getSpellgroupstatus() == 3||data.getSpellgroupstatus() == -1) {
                myViewHolder.countDownArea.setVisibility(View.GONE);
                myViewHolder.waitState.setText("拼团失败");
                myViewHolder.waitState.setTextColor(ContextCompat.getColor(activity, R.color.text_color_999));
            }
        }else if(data.getMeetingtype()==2){//投票
            DynamicConfig.Builder dynamicConfigBuilder = new DynamicConfig.Builder();
            dynamicConfigBuilder.setTimeTextColor(ContextCompat.getColor(activity,R.color.act_manager_blue));
            myViewHolder.countdownView.dynamicShow(dynamicConfigBuilder.build());
            myViewHolder.myjoinClickArea.setBackgroundResource(R.mipmap.wdcj_tp);
            // Votes never show the countdown; the colour set just above only styles the hidden
            // view.
            myViewHolder.countDownArea.setVisibility(View.GONE);
            if(data.getMeetingstatus()==2){
                //2:投票中 3:投票结束
                myViewHolder.waitState.setText("投票中");
                myViewHolder.waitState.setTextColor(ContextCompat.getColor(activity,R.color.act_manager_blue));
            }else if(data.getMeetingstatus()==3){
                myViewHolder.waitState.setText("投票结束");
                myViewHolder.waitState.setTextColor(ContextCompat.getColor(activity,R.color.text_color_999));
            }
        }else if(data.getMeetingtype()==3||data.getMeetingtype()==4||data.getMeetingtype()==5){
            myViewHolder.myjoinClickArea.setBackgroundResource(R.mipmap.wdcj_zhch);
            myViewHolder.countDownArea.setVisibility(View.GONE);
            if(data.getMeetingstatus()==0){
                myViewHolder.waitState.setText("审核中");
                myViewHolder.waitState.setTextColor(ContextCompat.getColor(activity,R.color.act_manager_ching));
            }else if(data.getMeetingstatus()==1){
                myViewHolder.waitState.setText("众筹中");
                myViewHolder.waitState.setTextColor(ContextCompat.getColor(activity,R.color.act_manager_ching));
            }else if(data.getMeetingstatus()==2) {
                myViewHolder.waitState.setText("众筹成功");
                myViewHolder.waitState.setTextColor(ContextCompat.getColor(activity,R.color.act_manager_ching));
            }else if(data.getMeetingstatus()==3){
                myViewHolder.waitState.setText("众筹失败");
                myViewHolder.waitState.setTextColor(ContextCompat.getColor(activity,R.color.text_color_999));
            }else if(data.getMeetingstatus()==4){
                myViewHolder.waitState.setText("审核失败");
                myViewHolder.waitState.setTextColor(ContextCompat.getColor(activity,R.color.text_color_999));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reads the size of the shared list on each call, so the count follows addItem and any
        // outside change to the list.
        return datas.size();
    }

    /**
     * Appends the new rows after the existing ones and redraws every row through
     * notifyDataSetChanged. A null dataList makes addAll throw.
     */
    public void addItem(List<MyJoinModel.MyJoinDtosBean> dataList) {
        this.datas.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Declared as an inner, non-static class, so its click listener reads the adapter's current
     * datas and activity when a tap happens.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.myjoin_name)
        TextView myjoinName;
        @Bind(R.id.myjoin_time)
        TextView myjoinTime;
        @Bind(R.id.wait_state)
        TextView waitState;
        @Bind(R.id.lable_text)
        RotateTextView lableText;
        @Bind(R.id.lable_layout)
        RelativeLayout lableLayout;
        @Bind(R.id.myjoin_click_area)
        RelativeLayout myjoinClickArea;
        @Bind(R.id.count_down_area)
        RelativeLayout countDownArea;
        @Bind(R.id.count_down)
        CountdownView countdownView;
        @Bind(R.id.item_line_top)
        View lineTop;
        @Bind(R.id.item_line_bottom)
        View lineBottom;
        public MyViewHolder(View itemView) {
            super(itemView);
            // Must run before any field is used; it fills the @Bind fields through
            // MyJoinAdapter$MyViewHolder$$ViewBinder.
            ButterKnife.bind(this, itemView);
            // getAdapterPosition can be NO_POSITION (-1) during layout changes. A tap in that
            // window is ignored.
            itemView.setOnClickListener(view->{
                if(getAdapterPosition()==RecyclerView.NO_POSITION) return;
                // Only ended rows (status 3) of types 0 and 1 stop at a toast. Ended votes and
                // ended funding rows still open their screens.
                if(datas.get(getAdapterPosition()).getMeetingstatus()==3&&(datas.get(getAdapterPosition()).getMeetingtype()==0||datas.get(getAdapterPosition()).getMeetingtype()==1)){
                    ToastUtils.show("该活动已结束！");
                }else{
                    if (datas.get(getAdapterPosition()).getMeetingtype() == 0
                            || datas.get(getAdapterPosition()).getMeetingtype() == 1) {
                        // Types 0 and 1 fetch the join records first. The screen opens only after
                        // the response arrives, for the row tapped, taken here before the request.
                        final MyJoinModel.MyJoinDtosBean row = datas.get(getAdapterPosition());
                        // getParams reads the same position, and its result is turned into JSON
                        // here at once, before a later tap can refill the shared map.
                        new BaseRequest(Url.MY_MANY_MEETING, new Gson().toJson(getParams(getAdapterPosition()))).post(new ResponseInterface() {
                            @Override
                            public void onResponseSuccess(String response, int count) {
                                LogUtil.e("response>"+response);
                                // The response body is parsed as a JSON array of JoinDataBean. The
                                // whole list goes to the next screen under the key join_data.
                                List joindatas = JSON.parseArray(response, JoinDataBean.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("join_data", (Serializable) joindatas);
                                // The type is read from the row captured at tap time. Type 0 opens
                                // the single-ticket screen for one ticket or fewer and the
                                // many-ticket screen above that, so ticketnum 3 goes to
                                // JoinManyTicketActivity. Type 1 opens the single-ticket screen
                                // only for a formed group (spellgroupstatus 2); any other group
                                // status opens the unsuccessful screen.
                                switch (row.getMeetingtype()) {
                                    case 0:
                                        if (row.getTicketnum() <= 1) {
                                            Utils.startActivity(activity, JoinSingleTicketActivity.class, bundle);
                                        }else{
                                            Utils.startActivity(activity, JoinManyTicketActivity.class, bundle);
                                        }
                                        // Only types 0 and 1 send this request, so one of these
                                        // two cases always handles the response.
                                        return;
                                    case 1:
                                        if (row.getSpellgroupstatus() == 2) {
                                            Utils.startActivity(activity, JoinSingleTicketActivity.class, bundle);
                                        } else {
                                            Utils.startActivity(activity, JoinUnsuccessfulActivity.class, bundle);
                                        }
                                        return;
                                }

                            }

                            @Override
                            public void onResponseFail(boolean success, String errorInf) {
                                // On failure no screen opens, and the error text is shown as
                                // given.
                                ToastUtils.show(errorInf);
                            }
                        });
                    } else if(datas.get(getAdapterPosition()).getMeetingtype()==2){
                        /**投票*/
                        activity.startActivity(new Intent(activity, JsBridgeVoteActivity.class)
                                .putExtra("meetingType", datas.get(getAdapterPosition()).getMeetingtype())
                                .putExtra("link", datas.get(getAdapterPosition()).getMeetingmid())
                                .putExtra("param_meeting_name", datas.get(getAdapterPosition()).getMeetingname()));
                    }else if(datas.get(getAdapterPosition()).getMeetingtype()==3||datas.get(getAdapterPosition()).getMeetingtype()==4
                            ||datas.get(getAdapterPosition()).getMeetingtype()==5){
                        /**跳到支持预览*/
                        Intent intent = new Intent(activity, JoinFundingPreviewActivity.class);
                        // Passes the list's own bean object; putSerializable accepts it only
                        // because the bean type is Serializable.
                        Bundle bundle = new Bundle();
                        //在这里要把item数据传过去
                        bundle.putSerializable("funding_data", datas.get(getLayoutPosition()));
                        // The bean travels in the intent extras, so the preview screen gets a
                        // serialised copy rather than the adapter's object.
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }

            });
        }
    }
    /**
     * Builds the request body for one row: the stored login token, plus that row's tid, ticketnum
     * and meeting mid. It returns the same map on every call, so a caller that kept an earlier
     * result sees the latest row's values.
     */
    public HashMap<String,Object> getParams(int position){
        if (params == null) {
            params = new HashMap<>();
        }
        // The token is read from preferences again on every call, so a token saved after login
        // takes effect on the next tap.
        params.put("token", SharedPreferencesUtil.getString(activity,  "enterkey", ""));
        params.put("tid",datas.get(position).getTid());
        params.put("ticketnum",datas.get(position).getTicketnum());
        params.put("mid",datas.get(position).getMeetingmid());

        return params;
    }
}
