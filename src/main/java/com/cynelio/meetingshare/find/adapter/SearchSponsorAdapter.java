/*
 * Lists sponsors found by a name search, with a follow button on each row. onBindViewHolder fills
 * each row and records its ResultBean on the holder. Tapping the row body goes to the adapter's
 * onClick, which opens the sponsor's page. Tapping the follow button hands off to the registered
 * OnAttetionClickListener when no login token is stored. Otherwise it posts a follow toggle to the
 * server and updates the label and the list from the reply text.
 */
package com.cynelio.meetingshare.find.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.SearchSponsorModel;
import com.cynelio.meetingshare.my.ApplyPagerActivity;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发现-按名称搜索主办方的结果列表
 */
public class SearchSponsorAdapter extends RecyclerView.Adapter implements View.OnClickListener {


    /**
     * Kept by reference from the constructor, so addItem and updateAttention work on the caller's
     * list.
     */
    public List<SearchSponsorModel.ResultBean> datas = new ArrayList<>();
    Context mContext;
    private OnAttetionClickListener listener;

    public SearchSponsorAdapter(Context mContext, List<SearchSponsorModel.ResultBean> datas) {

        this.datas = datas;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_attention, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The tag and the data field let the shared onClick handler find which sponsor a tapped
        // row shows, since one listener instance serves every row.
        SearchSponsorModel.ResultBean data = datas.get(position);
        ((MyViewHolder) holder).contentLayout.setTag(holder);
        ((MyViewHolder) holder).contentLayout.setOnClickListener(this);
        ((MyViewHolder) holder).data = data;
        if (!TextUtils.isEmpty(data.getSponsorlogo())) {
            Glide.with(mContext).load(data.getSponsorlogo()).into(((MyViewHolder) holder).itemAttentionUseicon);
        } else {
            Glide.with(mContext).load(R.mipmap.sponsor_head_default).into(((MyViewHolder) holder).itemAttentionUseicon);
        }
        ((MyViewHolder) holder).itemAttentionName.setText(data.getSponsorname());
        // An attention value of 1 shows the grey unfollow label; any other value shows the follow
        // label in the base color, so each rebind overwrites the previous row's state.
        if (data.getAttention()==1){
            ((MyViewHolder) holder).itemIsAttention.setText("取消关注");
            ((MyViewHolder) holder).itemIsAttention.setTextColor(ContextCompat.getColor(mContext,R.color.graytextcolor));
        }else {
            ((MyViewHolder) holder).itemIsAttention.setText("+ 关注");
            ((MyViewHolder) holder).itemIsAttention.setTextColor(ContextCompat.getColor(mContext,R.color.baseColor));
        }
    }

    @Override
    public int getItemCount() {

        return datas.size();
    }


    public void addItem(List<SearchSponsorModel.ResultBean> dataList) {

        datas.addAll(dataList);
        notifyDataSetChanged();
    }

    public interface OnAttetionClickListener {

        public void attetionClick();
    }

    @Override
    public void onClick(View view) {
        // The sponsor id is sent under the mid key to the sponsor page.
        MyViewHolder holder = (MyViewHolder) view.getTag();
        Bundle bundle = new Bundle();
        bundle.putInt("mid", holder.data.getSponsorid());
        Utils.startActivity(mContext, ApplyPagerActivity.class, bundle);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private SearchSponsorModel.ResultBean data;
        @Bind(R.id.item_attention_useicon)
        CircleImageView itemAttentionUseicon;
        @Bind(R.id.item_attention_name)
        TextView itemAttentionName;
        @Bind(R.id.item_isAttention)
        TextView itemIsAttention;
        @Bind(R.id.content_layout)
        LinearLayout contentLayout;

        /**
         * ButterKnife.bind must run first, because the click listener below is attached to
         * itemIsAttention, which is null until bound.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemIsAttention.setOnClickListener(v -> {

                String token = SharedPreferencesUtil.getString(mContext, "enterkey", "");
                // With no stored token the follow request is not made and the listener set through
                // setAttetionClick gets the tap, so that setter must have been called before any
                // button is pressed.
                if ("".equals(token)) {
                    listener.attetionClick();
                } else {

                    // The TextView is passed so the response can relabel this row without a
                    // rebind; the bound data's attention flag is updated too, so a later rebind
                    // shows the new state.
                    getData(datas.get(getAdapterPosition()).getSponsorid(),itemIsAttention);
                }

            });
        }

    }

    /**
     * Sends the token and the sponsor id under smid; the same request serves both follow and
     * unfollow, and the outcome is read from the response text.
     */
    private void getData(int sponsorid, final TextView textView) {
        HashMap<String, Object> map = new HashMap<>();

        map.put("token", SharedPreferencesUtil.getString(mContext, "enterkey", ""));
        map.put("smid", sponsorid);

        new BaseRequest(Url.ATTENTION_EVENT,
                new Gson().toJson(map)).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String result, int codeStatus) {
                if (result!=null){
                    // Only these two exact messages change the state; any other text, or null,
                    // leaves the label and the list as they were.
                    if (result.equals("关注成功!")) {
                        ToastUtils.showToast(result);
                        updateAttention(sponsorid, 1);
                        textView.setText("取消关注");
                        textView.setTextColor(ContextCompat.getColor(mContext,R.color.graytextcolor));
                    } else if (result.equals("取消关注成功!")){
                        ToastUtils.showToast(result);
                        updateAttention(sponsorid, 0);
                        textView.setText("+ 关注");
                        textView.setTextColor(ContextCompat.getColor(mContext,R.color.baseColor));
                    }

                }
            }

            @Override
            public void onResponseFail(boolean isRequestSuccess, String result) {
                // Failures are only logged; the button keeps its label.
                Log.e("SearchSponsorAdapter", result);
            }
        });
    }

    public void setAttetionClick(OnAttetionClickListener listener) {

        this.listener = listener;
    }

    /**
     * Updates every entry with the matching sponsor id, so if the same sponsor appears in several
     * rows they all change; for example, following sponsor 7 sets attention to 1 on each row whose
     * sponsorid is 7.
     */
    private void updateAttention(int sponsorid, int attention) {
        for (SearchSponsorModel.ResultBean bean : datas) {
            if (bean.getSponsorid() == sponsorid) {
                bean.setAttention(attention);
            }
        }
    }

}
