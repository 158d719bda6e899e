/*
 * Lists recommended meetings as NearModel rows in a RecyclerView, using the item_find_list layout,
 * and opens a detail or vote screen on tap. The holder binds its views and sets the click listener
 * when it is created. onBindViewHolder reads the row's model from datas by position and sets the
 * image, title, date line, price and badges. The click handler reads the same datas by adapter
 * position, so datas is the single source for binding, count and navigation. addItem grows that
 * list and redraws.
 */
package com.cynelio.meetingshare.find.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class RecommendAdapter extends RecyclerView.Adapter {

    /**
     * Replaced by the caller's list object in the constructor, so later addItem calls modify the
     * caller's list too.
     */
    public List<NearModel> datas = new ArrayList<>();
    private Activity activity;

    public RecommendAdapter(Activity activity, List<NearModel> datas) {
        this.datas = datas;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the inflated root takes no layout params from the RecyclerView.
        View view = View.inflate(parent.getContext(), R.layout.item_find_list, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A destroyed activity or an empty pic skips the load and clears the recycled row's
        // icon. The activity must not be null here.
        if (!activity.isDestroyed()&&!TextUtils.isEmpty(datas.get(position).getPic())) {
            Glide.with(activity).load(datas.get(position).getPic()).into(((MyViewHolder) holder).itemIcon);
        } else {
            ((MyViewHolder) holder).itemIcon.setImageDrawable(null);
        }
        ((MyViewHolder) holder).itemTitle.setText(datas.get(position).getName());

        // Type 2 hides price and group badge and shows only the start time; any other type shows
        // the price and adds the address after a divider.
        if (datas.get(position).getMeetingtype() == 2) {
            ((MyViewHolder) holder).itemPrice.setVisibility(View.GONE);
            ((MyViewHolder) holder).actIsGroup.setVisibility(View.GONE);
            ((MyViewHolder) holder).itemDate.setText(new StringBuilder(DateUtil.formatTime(datas.get(position).getStarttime()))
                    .append(" 开始"));
        } else {
            ((MyViewHolder) holder).itemPrice.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).itemDate.setText(DateUtil.formatTime(datas.get(position).getStarttime()) + " 开始" + "  |  "
                    + datas.get(position).getAddress());
            // Type 0 hides the badge and type 1 shows it; any other value keeps the visibility
            // left by the recycled row.
            if (datas.get(position).getMeetingtype() == 0) {
                ((MyViewHolder) holder).actIsGroup.setVisibility(View.GONE);
            } else if (datas.get(position).getMeetingtype() == 1) {
                ((MyViewHolder) holder).actIsGroup.setVisibility(View.VISIBLE);
            }
        }

        // A price above zero, for example 12.5, is formatted into the rmb string in dark text;
        // zero or a negative price shows the free string in orange.
        if (datas.get(position).getPrice() > 0) {
            ((MyViewHolder) holder).itemPrice.setText(activity.getString(R.string.rmb, TextFormat.formatMoney(datas.get(position).getPrice())));
            ((MyViewHolder) holder).itemPrice.setTextColor(activity.getResources().getColor(R.color.text_color_333));
        } else {
            ((MyViewHolder) holder).itemPrice.setText(activity.getString(R.string.free));
            ((MyViewHolder) holder).itemPrice.setTextColor(activity.getResources().getColor(R.color.act_manager_orange));
        }
        ((MyViewHolder) holder).actSponsorName.setText(datas.get(position).getSponsorName());
        // Requested on every bind, so a recycled row's sponsor icon is given the current row's
        // logo.
        Glide.with(activity).load(datas.get(position).getSponsorLogo()).into(((MyViewHolder) holder).actSponsorIcon);
    }

    @Override
    public int getItemCount() {
        // The count always tracks datas, so it must hold the same list the bind and click code
        // index.
        return datas.size();
    }


    /**
     * Appends a batch and redraws every row; an empty batch still redraws.
     */
    public void addItem(List<NearModel> dataList) {
        datas.addAll(dataList);
        notifyDataSetChanged();
    }


    /**
     * Inner rather than static so the listener can reach datas and activity.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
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
        @Bind(R.id.item_splash)
        RelativeLayout itemSplash;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Binding must come first so onBindViewHolder finds the fields set.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view -> {
                // NO_POSITION occurs while the row is being removed or the data is mid-update;
                // indexing datas with it would throw.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                Bundle bundle = new Bundle();//附带数据
                // Built for both paths but only handed to ActionActivity.
                bundle.putInt("mid", datas.get(getAdapterPosition()).getMid());
                // Type 2 starts the vote page with the type, the mid under the link key and the
                // name; other types start ActionActivity with the mid bundle.
                if (datas.get(getAdapterPosition()).getMeetingtype() == 2) {
                    activity.startActivity(new Intent(activity, JsBridgeVoteActivity.class)
                            .putExtra("meetingType", datas.get(getAdapterPosition()).getMeetingtype())
                            .putExtra("link", datas.get(getAdapterPosition()).getMid())
                            .putExtra("param_meeting_name", datas.get(getAdapterPosition()).getName()));
                } else {
                    Utils.startActivity(activity, ActionActivity.class, bundle);
                }

            });
        }
    }

}
