/*
 * Shows a list of open groups, one row each, with avatar, nickname, how many people are still
 * needed, and a per-row countdown. Each bind stops the timer the recycled holder already carries,
 * then starts a new one. When that timer finishes, it shows the time-out text and makes the join
 * button unclickable. Tapping join saves the group id, posts the token and mid to the
 * apply-message endpoint, and parses the returned question list. It wraps that list in a single
 * ticket type and opens InformationActivity with it. The enclosing Activity must be an
 * ActionActivity, because its finishType is read on success.
 */
package com.cynelio.meetingshare.find.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.find.action.ActionActivity;
import com.cynelio.meetingshare.find.action.InformationActivity;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.NormalDetail;
import com.cynelio.meetingshare.model.TestJson;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupTicketInfoAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference and read by position both when binding and when a click happens, so it
     * must not shrink between a bind and a tap.
     */
    private List<NormalDetail.ResultBean.RandomnBean> list;
    private Activity activity;
    /**
     * One map for the whole adapter, created lazily and refilled by getQuestionParams on each
     * call.
     */
    private HashMap<String,Object> params;

    public GroupTicketInfoAdapter(List<NormalDetail.ResultBean.RandomnBean> ticketsGroupInfo, Activity activity){
        this.list=ticketsGroupInfo;
        this.activity=activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the parent's layout params are not applied to the
        // root of the row layout.
        View groupView= View.inflate(parent.getContext(), R.layout.item_groupticket_info,null);
        return new GroupTicketHolder(groupView);
    }

    /**
     * These fields hold only the most recently bound row and timer. Every bind overwrites them,
     * and every bind stops the timer already attached to the row before starting a new one.
     */
    private GroupTicketHolder gtHolder;
    private MyCountDownTimer countDownTimer;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        gtHolder=(GroupTicketHolder)holder;
        NormalDetail.ResultBean.RandomnBean  groupInfo=list.get(position);
        Utils.loadRoundedCornersImageByGlide(groupInfo.getAvatar(),gtHolder.groupIcon,20);
        gtHolder.groupName.setText(groupInfo.getNickname());
        gtHolder.remainPerson.setText("还差"+groupInfo.getSurplus()+"人成团");
        // A recycled holder still has the timer from its previous row. Without this cancel, two
        // timers would write to the same remainTime view.
        if (gtHolder.timer != null) {
            gtHolder.timer.cancel();
        }
        // A finished timer from an earlier row may have disabled this button, so it is re-enabled
        // before the new countdown starts.
        gtHolder.groupGotojoin.setClickable(true);
        // The countdown value is used directly as milliseconds, and the timer ticks once a second.
        // A zero or negative countdown finishes straight away and shows the time-out text.
        countDownTimer=new MyCountDownTimer(groupInfo.getCountdown(),1000,gtHolder.remainTime);
        countDownTimer.joinView=gtHolder.groupGotojoin;
        gtHolder.timer=countDownTimer;
        countDownTimer.start();

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    class GroupTicketHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.group_icon)
        CircleImageView groupIcon;
        @Bind(R.id.group_name)
        TextView groupName;
        @Bind(R.id.remain_person)
        TextView remainPerson;
        @Bind(R.id.remain_time)
        TextView remainTime;
        @Bind(R.id.group_gotojoin)
        TextView groupGotojoin;
        MyCountDownTimer timer;

        GroupTicketHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // The listener is set once per holder. The row is looked up from getAdapterPosition at
            // tap time, so it follows whatever data the holder is currently bound to.
            groupGotojoin.setOnClickListener(v ->{
                NormalDetail.ResultBean.RandomnBean groupInfo=list.get(getAdapterPosition());
                SharedPreferencesUtil.saveInt(activity,"groupid",groupInfo.getGroupid());//团id
                BaseRequest request=new BaseRequest(Url.APPLY_MESSAGE,new Gson().toJson(getQuestionParams()));
                request.setProgressBar(null).post(new ResponseInterface() {
                    @Override
                    public void onResponseSuccess(String response, int alert) {
                        // The response body must be a JSON array of question objects. Each one is
                        // copied field by field into a new bean through the six-argument
                        // constructor.
                        List<TestJson.TickettypeBean.TicketcountBean.TypeproblemsBean> typeproblemsBeen = JSON.parseArray(response, TestJson.TickettypeBean.TicketcountBean.TypeproblemsBean.class);
                        ArrayList<TestJson.TickettypeBean> tickettypeBeen = new ArrayList<TestJson.TickettypeBean>();
                        List<TestJson.TickettypeBean.TicketcountBean> ticketcount = new ArrayList<TestJson.TickettypeBean.TicketcountBean>();
                        List<TestJson.TickettypeBean.TicketcountBean.TypeproblemsBean> tpb = new ArrayList<TestJson.TickettypeBean.TicketcountBean.TypeproblemsBean>();
                        for (int i=0;i<typeproblemsBeen.size();i++){
                            tpb.add(new TestJson.TickettypeBean.TicketcountBean.TypeproblemsBean(typeproblemsBeen.get(i).getFieldname(),typeproblemsBeen.get(i).getIsrequire(),typeproblemsBeen.get(i).getMid(),
                                    typeproblemsBeen.get(i).getSid(),typeproblemsBeen.get(i).getType(),typeproblemsBeen.get(i).getOptions()));
                        }
                        // Every returned question goes into one ticket-count entry, and that entry
                        // goes into a single ticket type.
                        ticketcount.add(new TestJson.TickettypeBean.TicketcountBean(tpb));
                        // The price string is parsed as a BigDecimal, so an empty or non-numeric
                        // stored value throws here. The scale comes from the group that was
                        // clicked, not from the row position when the response arrives.
                        tickettypeBeen.add(new TestJson.TickettypeBean(groupInfo.getScale(), SharedPreferencesUtil.getString(activity, "actionname", ""),new BigDecimal(SharedPreferencesUtil.getString(activity, "actionprice", "")),ticketcount));
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        bundle.putSerializable("group_ticket", tickettypeBeen);
                        bundle.putInt("group_type", 5);
                        // This cast throws unless the adapter was built with an ActionActivity.
                        bundle.putInt("params_manager_finish_type", ((ActionActivity) activity).finishType);
                        Utils.startActivity(activity, InformationActivity.class, bundle);
                    }

                    @Override
                    public void onResponseFail(boolean isPostError, String errMsg) {
                        // A failed post only shows the error text. Nothing is saved apart from the
                        // group id that was already stored.
                        ToastUtils.show(errMsg);
                    }
                });
            });
        }
    }


    /**
     * Counts down on the given text view. On finish, it writes to this timer's own row.
     */
    class MyCountDownTimer extends CountDownTimer {
        /**
         * This is the remainTime view of the row that was bound when the timer was made. A later
         * rebind of the holder cancels this timer instead of pointing it at a new view.
         */
        TextView countdownTextView;
        TextView joinView;

        MyCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
            super(millisInFuture, countDownInterval);
            countdownTextView = textView;
        }

        @Override
        public void onFinish() {
            // After time-out the join button stays unclickable until the holder is bound again.
            countdownTextView.setText(activity.getString(R.string.time_out));
            if (joinView != null) {
                joinView.setClickable(false);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remaining milliseconds. For example, 125999 ms becomes
            // 125 s and shows "02:05".
            countdownTextView.setText(secToTime(millisUntilFinished / 1000));
        }
    }
    /**
     * The token falls back to an empty string and mid falls back to -1, so an unsaved mid is sent
     * as the string "-1".
     */
    private HashMap<String, Object> getQuestionParams() {
        // 参数
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("token", SharedPreferencesUtil.getString(activity, "enterkey", ""));
        params.put("mid", SharedPreferencesUtil.getInt(activity, "mid", -1) + "");
        return params;
    }
    /**
     * Below one hour the output is mm:ss, for example 125 s gives minute 2 and second 5, so
     * "02:05". From one hour up it is hh:mm:ss, for example 3725 s gives minute 62, then hour 1,
     * minute 2, second 5, so "01:02:05". Any value of 100 hours or more, such as 360000 s, is
     * capped at "99:59:59", and zero or less gives "00:00".
     */
    private static String secToTime(long time) {
        String timeStr = null;
        long hour = 0;
        long minute = 0;
        long second = 0;
        if (time <= 0) {
            return "00:00";
        } else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = "" + unitFormat((int) minute) + ":" + unitFormat((int) second);
            } else {
                hour = minute / 60;
                if (hour > 99) {
                    return "99:59:59";
                }
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = "" + unitFormat((int) hour) + ":" + unitFormat((int) minute) + ":" + unitFormat((int) second);
            }
        }
        return timeStr;
    }

    /**
     * Only values from 0 to 9 get a leading zero. Larger or negative values are printed as they
     * are.
     */
    private static String unitFormat(int i) {
        String retStr;
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }
}
