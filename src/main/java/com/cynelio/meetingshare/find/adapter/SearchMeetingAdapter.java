/*
 * Lists meetings found by a name search and opens the chosen one. onBindViewHolder draws each
 * ResultBean as a cropped round image, a title, a date and, for ordinary meetings, a price and an
 * address. Rows whose meetingtype is 2 are shown as votes with only a stop date. MyViewHolder's
 * click listener reads the same list at the clicked position and starts either a vote page or a
 * meeting page. addItem appends more results and redraws the whole list.
 */
package com.cynelio.meetingshare.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.createevent.vote.JsBridgeVoteActivity;
import com.cynelio.meetingshare.find.action.ActionActivity;
import com.cynelio.meetingshare.model.SearchMeetingModel;
import com.cynelio.meetingshare.utils.GlideCircleTransformUtil;
import com.cynelio.meetingshare.utils.TextFormat;
import com.cynelio.meetingshare.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 发现-按名称搜索会议的结果列表
 */
public class SearchMeetingAdapter extends RecyclerView.Adapter {

    /**
     * Replaced by the constructor's list, which is kept by reference, so addItem adds to the
     * caller's list too.
     */
    public List<SearchMeetingModel.ResultBean> datas = new ArrayList<>();
    private Context mContext;

    public SearchMeetingAdapter(Context mContext, List<SearchMeetingModel.ResultBean> datas) {

        this.datas = datas;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_searchdata_list, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SearchMeetingModel.ResultBean data = datas.get(position);

        // CenterCrop runs before the circle transform, so the picture is cropped to fill the view
        // and then rounded.
        Glide.with(mContext)
                .load(data.getPic())
                .transform(new BitmapTransformation[]{new CenterCrop(mContext), new GlideCircleTransformUtil(mContext, 2)})
                .into(((MyViewHolder) holder).collectionItemIcon);
        ((MyViewHolder) holder).itemTitle.setText(data.getName());
        // Every visibility is set in both branches because holders are reused: a vote row hides
        // the separator, price and location, and the next ordinary row bound into that holder must
        // show them again.
        if (data.getMeetingtype()==2){
            ((MyViewHolder) holder).line.setVisibility(View.GONE);
            ((MyViewHolder)holder).itemPrice.setVisibility(View.GONE);
            ((MyViewHolder) holder).itemLocation.setVisibility(View.GONE);
            ((MyViewHolder) holder).itemDate.setText(mContext.getString(R.string.vote_stop_time,new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(data.getStarttime())));
        }else {
            ((MyViewHolder) holder).line.setVisibility(View.VISIBLE);
            ((MyViewHolder)holder).itemPrice.setVisibility(View.VISIBLE);
            // Zero and negative prices both show the free label; for example, a price of 0 shows
            // free, while 25 is passed through TextFormat.formatMoney into the rmb string.
            if (data.getPrice()<=0){
                ((MyViewHolder)holder).itemPrice.setText(mContext.getString(R.string.free));
            }else {
                ((MyViewHolder)holder).itemPrice.setText(mContext.getString(R.string.rmb,TextFormat.formatMoney(data.getPrice())));
            }
            ((MyViewHolder) holder).itemDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(data.getStarttime()));
            ((MyViewHolder) holder).itemLocation.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).itemLocation.setText(data.getAddress());
        }
    }

    @Override
    public int getItemCount() {

        return datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.collection_item_icon)
        ImageView collectionItemIcon;
        @Bind(R.id.item_title)
        TextView itemTitle;
        @Bind(R.id.item_date)
        TextView itemDate;
        @Bind(R.id.item_location)
        TextView itemLocation;
        @Bind(R.id.item_price)
        TextView itemPrice;
        @Bind(R.id.line_location)
        View line;
        public MyViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view ->{
                // A holder whose row is being removed or not yet laid out has no adapter position,
                // and indexing datas with it would fail.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("mid", datas.get(getAdapterPosition()).getMid());
                // Votes open the web vote page with the meeting type and the mid passed as the
                // link extra; other meetings open ActionActivity with mid in the bundle.
                if (datas.get(getAdapterPosition()).getMeetingtype()==2){
                    mContext.startActivity(new Intent(mContext, JsBridgeVoteActivity.class)
                            .putExtra("meetingType", datas.get(getAdapterPosition()).getMeetingtype())
                            .putExtra("link", datas.get(getAdapterPosition()).getMid()));
                }else {
                    Utils.startActivity(mContext, ActionActivity.class, bundle);
                }
            });
        }
    }

    public void addItem(List<SearchMeetingModel.ResultBean> dataList) {

        datas.addAll(dataList);
        notifyDataSetChanged();
    }
}
