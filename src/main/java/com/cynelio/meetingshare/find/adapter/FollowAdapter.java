/*
 * Lists events from NearModel items in a RecyclerView, each row showing cover, title, start time,
 * address, price, a group badge and the sponsor. onBindViewHolder chooses how a row looks by its
 * meetingtype. The click listener, set once per holder in its constructor, opens a screen for the
 * item at the holder's current adapter position. addItem appends a further page of items to the
 * same list and refreshes every row.
 */
package com.cynelio.meetingshare.find.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.createevent.vote.JsBridgeVoteActivity;
import com.cynelio.meetingshare.find.action.ActionActivity;
import com.cynelio.meetingshare.model.NearModel;
import com.cynelio.meetingshare.utils.DateUtil;
import com.cynelio.meetingshare.utils.TextFormat;
import com.cynelio.meetingshare.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FollowAdapter extends RecyclerView.Adapter {

    /**
     * The initial empty list is replaced by the constructor's argument, so addItem appends into
     * the caller's list.
     */
    public List<NearModel> datas = new ArrayList<>();
    private Activity activity;

    public FollowAdapter(Activity activity, List<NearModel> datas) {
        this.datas = datas;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(View.inflate(parent.getContext(), R.layout.item_find_list, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NearModel data = datas.get(position);
        Glide.with(activity)
                .load(data.getPic())
                .into(((MyViewHolder) holder).itemIcon);
        ((MyViewHolder) holder).itemTitle.setText(data.getName());
        // Meeting type 2 hides the price and the group badge and shows only the start time
        // followed by 开始.
        if (data.getMeetingtype() == 2) {
            ((MyViewHolder) holder).itemPrice.setVisibility(View.GONE);
            ((MyViewHolder) holder).actIsGroup.setVisibility(View.GONE);
            ((MyViewHolder) holder).itemDate.setText(new StringBuilder(DateUtil.formatTime(data.getStarttime())).append(" 开始"));
        } else {
            ((MyViewHolder) holder).itemPrice.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).itemDate.setText(DateUtil.formatTime(data.getStarttime()) + " 开始" + "  |  " + datas.get(position).getAddress());
            // Type 0 hides the group badge and type 1 shows it; both show the time and the address
            // separated by a bar.
            if (data.getMeetingtype() == 0) {
                ((MyViewHolder) holder).actIsGroup.setVisibility(View.GONE);
            } else if (data.getMeetingtype() == 1) {
                ((MyViewHolder) holder).actIsGroup.setVisibility(View.VISIBLE);

            }
        }


        // A positive price is formatted into the rmb string in dark text; zero or less shows the
        // free string in orange. The text is set even for type 2, where the price view is hidden.
        if (data.getPrice() > 0) {
            (((MyViewHolder) holder)).itemPrice.setText(activity.getString(R.string.rmb, TextFormat.formatMoney(data.getPrice())));
            (((MyViewHolder) holder)).itemPrice.setTextColor(activity.getResources().getColor(R.color.text_color_333));
        } else {
            (((MyViewHolder) holder)).itemPrice.setText(activity.getString(R.string.free));
            (((MyViewHolder) holder)).itemPrice.setTextColor(activity.getResources().getColor(R.color.act_manager_orange));
        }
        ((MyViewHolder) holder).actSponsorName.setText(datas.get(position).getSponsorName());
        Glide.with(activity)
                .load(datas.get(position).getSponsorLogo())
                .into(((MyViewHolder) holder).actSponsorIcon);

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * notifyDataSetChanged rebinds every row, not only the appended ones.
     */
    public void addItem(List<NearModel> dataList) {
        datas.addAll(dataList);
        notifyDataSetChanged();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_main_icon)
        ImageView itemIcon;
        @Bind(R.id.act_main_isgroup)
        ImageView actIsGroup;
        @Bind(R.id.item_main_title)
        TextView itemTitle;
        @Bind(R.id.item_date_and_location)
        TextView itemDate;
        @Bind(R.id.item_main_price)
        TextView itemPrice;
        @Bind(R.id.item_splash)
        RelativeLayout itemSplash;
        @Bind(R.id.item_sponsor_icon)
        ImageView actSponsorIcon;
        @Bind(R.id.item_sponsor_name)
        TextView actSponsorName;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is set once per holder and reads getAdapterPosition at click time, so
            // it follows whichever item the holder shows now.
            itemView.setOnClickListener(view -> {
                // NO_POSITION means the item is being removed or the data changed before layout,
                // so the tap is ignored.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("mid", datas.get(getAdapterPosition()).getMid());
                // Type 2 opens the vote page with the mid as link and the event name; other types
                // open the event detail with the mid bundle.
                if (datas.get(getAdapterPosition()).getMeetingtype() == 2) {//微投票
                    activity.startActivity(new Intent(activity, JsBridgeVoteActivity.class)
                            .putExtra("link", datas.get(getAdapterPosition()).getMid())
                            .putExtra("param_meeting_name", datas.get(getAdapterPosition()).getName()));
                } else {
                    Utils.startActivity(activity, ActionActivity.class, bundle);
                }
            });
        }
    }
}
