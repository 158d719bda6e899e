/*
 * Shows meeting search results as item_find_list rows and opens the chosen meeting on tap.
 * SkipPanelActivity builds it with the first page of results and its actionType, then appends
 * later pages through addItem. That actionType decides how onBindViewHolder fills a row and which
 * screen the holder's click listener starts.
 */
package com.cynelio.meetingshare.skippanel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.createevent.vote.JsBridgeVoteActivity;
import com.cynelio.meetingshare.find.action.ActionActivity;
import com.cynelio.meetingshare.skippanel.module.SkipModule;
import com.cynelio.meetingshare.utils.DateUtil;
import com.cynelio.meetingshare.utils.TextFormat;

import java.util.ArrayList;
import java.util.List;

public class SkipBaseAdapter extends RecyclerView.Adapter {

    /**
     * Backs every row. The constructor stores the caller's list itself rather than a copy, so
     * addItem grows that same list.
     */
    public List<SkipModule.MeetingsBean> datas = new ArrayList<>();
    private Activity activity;
    private int actionType;

    public SkipBaseAdapter(Activity activity, List<SkipModule.MeetingsBean> vote, int actionType) {
        this.datas = vote;
        this.activity = activity;
        this.actionType = actionType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(parent.getContext(), R.layout.item_find_list, null);
        return new SkipBaseHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Glide must not be started for an activity that is already destroyed, so that case is
        // skipped. With no picture URL the recycled icon is cleared.
        if (!activity.isDestroyed() && !TextUtils.isEmpty(datas.get(position).getPic())) {
            Glide.with(activity).load(datas.get(position).getPic()).into(((SkipBaseHolder) holder).itemIcon);
        } else if (!activity.isDestroyed()) {
            Glide.with(activity).load((String) null).into(((SkipBaseHolder) holder).itemIcon);
        }

        ((SkipBaseHolder) holder).itemTitle.setText(datas.get(position).getMeetingName());

        // actionType picks the row style. Type 2 hides the price and the group badge and shows
        // only the start time. Types 0 and 1 hide the badge and add the address. Type -1 also
        // shows the price, plus the badge when getMeetingType() is 1. Any other value leaves these
        // views as the recycled row had them.
        if (actionType == 2) {
            ((SkipBaseHolder) holder).itemPrice.setVisibility(View.GONE);
            ((SkipBaseHolder) holder).actIsGroup.setVisibility(View.GONE);
            ((SkipBaseHolder) holder).itemDate.setText(new StringBuilder(DateUtil.formatTime(datas.get(position).getStarttime())).append(" 开始"));

        } else if (actionType == 0 || actionType == 1) {
            ((SkipBaseHolder) holder).actIsGroup.setVisibility(View.GONE);
            ((SkipBaseHolder) holder).itemDate.setText(DateUtil.formatTime(datas.get(position).getStarttime()) + " 开始"
                    + "  |  " + datas.get(position).getAddress());
        }else if(actionType ==-1){
            ((SkipBaseHolder) holder).actIsGroup.setVisibility(datas.get(position).getMeetingType() == 1 ? View.VISIBLE : View.GONE);
            ((SkipBaseHolder) holder).itemPrice.setVisibility(View.VISIBLE);

            ((SkipBaseHolder) holder).itemDate.setText(DateUtil.formatTime(datas.get(position).getStarttime()) + " 开始"
                    + "  |  " + datas.get(position).getAddress());
        }

        // The price text is set for every type, even when it is hidden. For example, a price of 0
        // shows the free text in orange, while a positive price goes through
        // TextFormat.formatMoney into the rmb string in dark grey.
        if (datas.get(position).getPrice() > 0) {
            ((SkipBaseHolder) holder).itemPrice.setText(activity.getString(R.string.rmb, TextFormat.formatMoney(datas.get(position).getPrice())));
            ((SkipBaseHolder) holder).itemPrice.setTextColor(ContextCompat.getColor(activity, R.color.text_color_333));
        } else {
            ((SkipBaseHolder) holder).itemPrice.setText(activity.getString(R.string.free));
            ((SkipBaseHolder) holder).itemPrice.setTextColor(ContextCompat.getColor(activity, R.color.act_manager_orange));
        }

        ((SkipBaseHolder) holder).actSponsorName.setText(datas.get(position).getSposorName());

        // An empty sponsor logo falls back to the default head image, so a recycled row does not
        // keep the previous sponsor's logo.
        if (!TextUtils.isEmpty(datas.get(position).getSponsorLogo())) {
            Glide.with(activity).load(datas.get(position).getSponsorLogo()).into(((SkipBaseHolder) holder).actSponsorIcon);
        } else {
            Glide.with(activity).load(R.mipmap.sponsor_head_default).into(((SkipBaseHolder) holder).actSponsorIcon);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Appends a following page and rebinds the whole list; SkipPanelActivity calls it only while
     * isLoadMore is set.
     */
    public void addItem(List<SkipModule.MeetingsBean> vote) {
        datas.addAll(vote);
        notifyDataSetChanged();
    }

    class SkipBaseHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_main_icon)
        ImageView itemIcon;

        @Bind(R.id.act_main_isgroup)
        ImageView actIsGroup;

        @Bind(R.id.item_sponsor_icon)
        ImageView actSponsorIcon;

        @Bind(R.id.item_sponsor_name)
        TextView actSponsorName;

        @Bind(R.id.item_main_title)
        TextView itemTitle;

        @Bind(R.id.item_date_and_location)
        TextView itemDate;

        @Bind(R.id.item_main_price)
        TextView itemPrice;

        SkipBaseHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener((View v) -> {
                // A tap can arrive after the row was removed or before a pending change is laid
                // out, and then there is no position to read from datas.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("mid", datas.get(getAdapterPosition()).getMid());

                // Votes (type 2) open JsBridgeVoteActivity with the meeting id as the link extra.
                // Every other type, -1 included, opens ActionActivity with the id and with
                // actionType as the finish type.
                if (actionType == 2) {

                    activity.startActivity(new Intent(activity, JsBridgeVoteActivity.class)
                            .putExtra("meetingType",actionType)
                            .putExtra("link", datas.get(getAdapterPosition()).getMid())
                            .putExtra("param_meeting_name", datas.get(getAdapterPosition()).getMeetingName()));
                } else {
                    activity.startActivity(new Intent(activity, ActionActivity.class)
                            .putExtra("mid", datas.get(getAdapterPosition()).getMid())
                            .putExtra("params_manager_finish_type", actionType));
                }
            });
        }
    }
}
