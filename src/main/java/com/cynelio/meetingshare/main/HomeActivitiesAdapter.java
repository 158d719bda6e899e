/*
 * Feeds a RecyclerView with rows for general activity records. onCreateViewHolder inflates a row
 * into a ButterKnife-bound ViewHolder, and onBindViewHolder fills the cover, start date, name,
 * address and status label from the record at that position. Each bind also stores its holder in a
 * shared field that geNextView reads. Tapping a row opens ActionActivity for the record's mid.
 */
package com.cynelio.meetingshare.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.cynelio.meetingshare.find.action.ActionActivity;
import com.cynelio.meetingshare.model.HomeModel;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class HomeActivitiesAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<HomeModel.ResultBean.GeneralBean> datas;
    /**
     * Holds whichever holder was bound last, and stays null until the first onBindViewHolder call.
     */
    private ViewHolder myViewHolder;

    public HomeActivitiesAdapter(Context context, List<HomeModel.ResultBean.GeneralBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent means the layout_width and layout_height declared on the row
        // root are not applied as layout params.
        View view = View.inflate(context, R.layout.item_select_activities, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        myViewHolder = (ViewHolder) holder;

        Glide.with(context).load(datas.get(position).getPic()).into(myViewHolder.activitiesCoverView);

        // The start time goes through Long.valueOf, so SimpleDateFormat reads it as milliseconds
        // since the epoch and prints year, month and day joined by dashes into the string
        // resource's placeholder.
        myViewHolder.beginTimeView.setText(context.getString(R.string.activities_begin_time,
                new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                        .format(Long.valueOf(datas.get(position).getStarttime()))));

        myViewHolder.actionNameView.setText(datas.get(position).getName());
        myViewHolder.actionLocationView.setText(datas.get(position).getAddress());

        // Status 0 alone sets a label background; other statuses get back the layout's own
        // background, since holders are recycled. Status values outside 0 to 4
        // leave the previous text in place.
        myViewHolder.actionStatusView.setBackgroundDrawable(myViewHolder.defaultStatusBackground);
        if (datas.get(position).getStatus() == 0) {
            myViewHolder.actionStatusView.setText(context.getString(R.string.sign_no_start));
            myViewHolder.actionStatusView.setBackgroundResource(R.mipmap.ic_shy_label1_default);
        } else if (datas.get(position).getStatus() == 1)
            myViewHolder.actionStatusView.setText(context.getString(R.string.signing));
        else if (datas.get(position).getStatus() == 2)
            myViewHolder.actionStatusView.setText(context.getString(R.string.acting));
        else if (datas.get(position).getStatus() == 3)
            myViewHolder.actionStatusView.setText(context.getString(R.string.act_over));
        else if (datas.get(position).getStatus() == 4)
            myViewHolder.actionStatusView.setText(context.getString(R.string.sign_over));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Returns the next arrow of the most recently bound row, not of any fixed position, so which
     * row it belongs to depends on scroll order. It throws NullPointerException if no row has been
     * bound yet.
     */
    public ImageView geNextView(){
        return myViewHolder.moreNextView;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.activities_cover)
        ImageView activitiesCoverView;
        @Bind(R.id.action_status)
        TextView actionStatusView;
        @Bind(R.id.begin_time)
        TextView beginTimeView;
        @Bind(R.id.action_name)
        TextView actionNameView;
        @Bind(R.id.action_location)
        TextView actionLocationView;
        @Bind(R.id.look_more_layout)
        RelativeLayout lookMoreLayout;
        @Bind(R.id.more_activities_next)
        ImageView moreNextView;
        /**
         * Captured from the layout once per holder, so each bind can undo the label background
         * that status 0 applies.
         */
        Drawable defaultStatusBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultStatusBackground = actionStatusView.getBackground();

            // Attached once per holder, the listener reads the position at click time because a
            // recycled holder may now show another record. It ignores NO_POSITION, which is
            // reported while the row is being removed or awaiting layout. The finish type extra is
            // 0 here, against 1 in HomeGroupAdapter.
            itemView.setOnClickListener(v -> { int pos = getAdapterPosition(); if (pos != RecyclerView.NO_POSITION) context
                    .startActivity(new Intent(context, ActionActivity.class)
                    .putExtra("mid",datas.get(pos).getMid())
                    .putExtra("params_manager_finish_type",0)); });
        }
    }
}
