/*
 * Feeds a RecyclerView with rows for group activity records. onCreateViewHolder inflates a row
 * into a ButterKnife-bound ViewHolder, and onBindViewHolder sets the cover, fare, name and status
 * text from the record at that position. Tapping a row opens ActionActivity with the record's mid.
 */
package com.cynelio.meetingshare.main;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.find.action.ActionActivity;
import com.cynelio.meetingshare.model.HomeModel;

import java.util.List;

public class HomeGroupAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<HomeModel.ResultBean.GroupBean> datas;

    public HomeGroupAdapter(Context context, List<HomeModel.ResultBean.GroupBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so the layout params declared on the row root are dropped.
        View view = View.inflate(this.context, R.layout.item_group_activities, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // A price of exactly 0 shows the free label. Any other value, negative ones included, goes
        // through String.valueOf into the currency string, so a price of 30 fills its placeholder
        // with the text String.valueOf(30) produces. Status values outside 0 to 4 set no text, so
        // they keep whatever the recycled holder showed before.
        ViewHolder myViewHolder = (ViewHolder) holder;

        // 封面
        Glide.with(context).load(datas.get(position).getPic()).into(myViewHolder.groupCover);

        // 费用
        if (datas.get(position).getPrice() == 0)
            myViewHolder.groupFare.setText(context.getResources().getString(R.string.free));
        else
            myViewHolder.groupFare.setText(context.getString(R.string.rmb,
                    String.valueOf(datas.get(position).getPrice())));

        // 标题
        myViewHolder.groupName.setText(datas.get(position).getName());

        // 状态
        if (datas.get(position).getStatus() == 0)
            myViewHolder.groupStatus.setText(context.getString(R.string.sign_no_start));
        else if (datas.get(position).getStatus() == 1)
            myViewHolder.groupStatus.setText(context.getString(R.string.signing));
        else if (datas.get(position).getStatus() == 2)
            myViewHolder.groupStatus.setText(context.getString(R.string.acting));
        else if (datas.get(position).getStatus() == 3)
            myViewHolder.groupStatus.setText(context.getString(R.string.act_over));
        else if (datas.get(position).getStatus() == 4)
            myViewHolder.groupStatus.setText(context.getString(R.string.sign_over));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.group_cover)
        ImageView groupCover;
        @Bind(R.id.group_status)
        TextView groupStatus;
        @Bind(R.id.group_name)
        TextView groupName;
        @Bind(R.id.group_fare)
        TextView groupFare;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The position is read when the row is clicked, not captured at bind, so a recycled
            // holder opens the record it currently shows. A click while the position is
            // NO_POSITION does nothing. The finish type extra is 1 here, against 0 from
            // HomeActivitiesAdapter.
            itemView.setOnClickListener(v -> { int pos = getAdapterPosition(); if (pos != RecyclerView.NO_POSITION) context.startActivity(new Intent(context, ActionActivity.class)
                    .putExtra("mid", datas.get(pos).getMid())
                    .putExtra("params_manager_finish_type", 1)); });
        }
    }
}
