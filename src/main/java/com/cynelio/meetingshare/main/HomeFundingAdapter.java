/*
 * Shows crowdfunding entries (CfBean) as RecyclerView rows, each with a Glide-loaded picture and a
 * title. A tap starts JsBridgeVoteActivity with the entry's mid under "link" and 4 under
 * "meetingType". Rows come from item_funding and are inflated with the adapter's own context, not
 * the parent's. The constructor's list is read by reference on every bind, count and click, so a
 * caller that changes it must notify the adapter.
 */
package com.cynelio.meetingshare.main;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.createevent.vote.JsBridgeVoteActivity;
import com.cynelio.meetingshare.model.HomeModel;

import java.util.List;

/**
 * The crowdfunding projects of the old home page (HOME_PAGE result.cf): picture and name; a tap
 * opens the project page (meetingType 4) like the funding list. Keeps the caller's list.
 */
public class HomeFundingAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<HomeModel.ResultBean.CfBean> datas;

    public HomeFundingAdapter(Context context, List<HomeModel.ResultBean.CfBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context, R.layout.item_funding, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The entry is read once per bind. Glide's into() replaces any load still pending on a
        // recycled row's ImageView, so an old picture does not land on a new entry.
        HomeModel.ResultBean.CfBean bean = datas.get(position);
        Glide.with(context).load(bean.getPic()).into(viewHolder.logo);
        viewHolder.title.setText(bean.getName());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.funding_logo);
            title = (TextView) itemView.findViewById(R.id.funding_title);
            // The position is read at tap time, not at bind time, so a row that has moved opens
            // its current entry. NO_POSITION (-1) is ignored, which keeps datas.get from receiving
            // -1.
            itemView.setOnClickListener(v -> { int pos = getAdapterPosition(); if (pos != RecyclerView.NO_POSITION) context.startActivity(new Intent(context, JsBridgeVoteActivity.class).putExtra("link", datas.get(pos).getMid()).putExtra("meetingType", 4)); });
        }
    }
}
