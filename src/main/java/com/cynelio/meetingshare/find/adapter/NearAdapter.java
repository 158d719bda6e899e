/*
 * Shows NearModel meetings in a RecyclerView, one item_find_list row each, and opens a detail
 * screen when a row is tapped. onCreateViewHolder inflates a row and its holder binds the views
 * and attaches the click listener. onBindViewHolder then fills the row from datas by position,
 * branching on meeting type for the date line, price and group badge. datas is shared by binding,
 * the item count and the click handler, so addItem appends to that same list before redrawing. The
 * activity supplies Glide's lifecycle, the string and color resources, and the context for
 * starting screens.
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

public class NearAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this empty list with the caller's list object, so addItem appends
     * into the caller's list; a null list fails at the first getItemCount.
     */
    public List<NearModel> datas = new ArrayList<>();
    private Activity activity;

    public NearAdapter(Activity activity, List<NearModel> datas) {
        this.datas = datas;
        this.activity = activity;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root gets no layout params from the
        // RecyclerView.
        return new MyViewHolder(View.inflate(parent.getContext(), R.layout.item_find_list, null));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position indexes datas directly, so datas must not change size without a notify call.
        NearModel data = datas.get(position);
        Glide.with(activity).load(data.getPic()).into(((MyViewHolder) holder).itemIcon);
        ((MyViewHolder) holder).itemTitle.setText(data.getName());
        // Type 2 shows only the start time and hides both price and group badge; every other type
        // appends the address after a divider and shows the price.
        if (data.getMeetingtype() == 2) {
            ((MyViewHolder) holder).itemDate.setText(new StringBuilder(DateUtil.formatTime(data.getStarttime())).append(" 开始"));
            ((MyViewHolder) holder).itemPrice.setVisibility(View.GONE);
            ((MyViewHolder) holder).actIsGroup.setVisibility(View.GONE);
        } else {
            ((MyViewHolder) holder).itemDate.setText(DateUtil.formatTime(data.getStarttime()) + " 开始" + "  |  " + datas.get(position).getAddress());
            ((MyViewHolder) holder).itemPrice.setVisibility(View.VISIBLE);
            // Type 0 hides the group badge and type 1 shows it; any other value leaves the badge
            // as the recycled row last had it.
            if (data.getMeetingtype() == 0) {
                ((MyViewHolder) holder).actIsGroup.setVisibility(View.GONE);
            } else if (data.getMeetingtype() == 1) {
                ((MyViewHolder) holder).actIsGroup.setVisibility(View.VISIBLE);
            }
        }
        // With a null activity the price text and color are not set and keep whatever the recycled
        // row showed.
        if(activity!=null) {
            // A price above zero, say 25.0, goes through formatMoney into the rmb string in dark
            // text; zero or less shows the free string in orange.
            if (data.getPrice() > 0d) {
                ((MyViewHolder) holder).itemPrice.setText(activity.getString(R.string.rmb, TextFormat.formatMoney(data.getPrice())));
                ((MyViewHolder) holder).itemPrice.setTextColor(activity.getResources().getColor(R.color.text_color_333));
            } else {
                ((MyViewHolder) holder).itemPrice.setText(activity.getString(R.string.free));
                ((MyViewHolder) holder).itemPrice.setTextColor(activity.getResources().getColor(R.color.act_manager_orange));
            }
        }
        ((MyViewHolder) holder).actSponsorName.setText(datas.get(position).getSponsorName());
        // Runs on every bind, so a recycled row's sponsor icon gets the new logo request.
        Glide.with(activity).load(datas.get(position).getSponsorLogo()).into(((MyViewHolder) holder).actSponsorIcon);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Appends the next batch to datas and redraws all rows; an empty batch still triggers a full
     * redraw.
     */
    public void addItem(List<NearModel> dataList) {
        datas.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Kept as an inner class so the click handler can read the adapter's datas and activity.
     */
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
            // Fields must be bound here before onBindViewHolder reads them.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view -> {
                // NO_POSITION is returned while the row is being removed or the adapter is
                // mid-update, and using it as an index into datas would throw.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                Bundle bundle = new Bundle();//附带数据
                // The bundle holding mid is built for both branches but is passed only on the
                // ActionActivity path.
                bundle.putInt("mid", datas.get(getAdapterPosition()).getMid());
                // Type 2 opens the vote page with the type, the mid under the link key and the
                // meeting name; other types open ActionActivity with the bundle.
                if(datas.get(getAdapterPosition()).getMeetingtype()==2){
                    activity.startActivity(new Intent(activity, JsBridgeVoteActivity.class)
                            .putExtra("meetingType",datas.get(getAdapterPosition()).getMeetingtype())
                            .putExtra("link",datas.get(getAdapterPosition()).getMid())
                            .putExtra("param_meeting_name",datas.get(getAdapterPosition()).getName()));
                }else {
                    Utils.startActivity(activity, ActionActivity.class, bundle);
                }
            });
        }

    }

}
