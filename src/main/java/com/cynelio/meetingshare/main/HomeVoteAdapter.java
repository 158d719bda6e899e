/*
 * Feeds a RecyclerView with vote records. onCreateViewHolder inflates a row into a
 * ButterKnife-bound ViewHolder, and onBindViewHolder shows the name, introduction, end date and a
 * cover image. Tapping a row opens JsBridgeVoteActivity for that record.
 */
package com.cynelio.meetingshare.main;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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
import com.cynelio.meetingshare.model.HomeModel;
import com.cynelio.meetingshare.utils.GlideCircleTransformUtil;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

class HomeVoteAdapter extends RecyclerView.Adapter {

    private List<HomeModel.ResultBean.VoteBean> datas;
    private Context context;

    HomeVoteAdapter(Context context, List<HomeModel.ResultBean.VoteBean> datas)   {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false builds the row root's layout params for the
        // parent's type without adding the view, which RecyclerView does itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_skip_vote_layout ,parent ,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // After Long.valueOf, SimpleDateFormat reads the end time as milliseconds since the epoch.
        // The cover is transformed by CenterCrop and then by GlideCircleTransformUtil, in array
        // order, before it is displayed.
        ViewHolder myViewHolder = (ViewHolder) holder;
        myViewHolder.itemSkipTitle.setText(datas.get(position).getName());
        myViewHolder.itemSkipContent.setText(datas.get(position).getIntroduction());
        myViewHolder.itemSkipTime.setText(context.getString(R.string.vote_stop_time,
                new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                        .format(Long.valueOf(datas.get(position).getEndtime()))));
        // 封面
        Glide.with(context)
                .load(datas.get(position).getPic())
                .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideCircleTransformUtil(context, 3)})
                .into(myViewHolder.itemSkipIcon);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_skip_title)
        TextView itemSkipTitle;
        @Bind(R.id.item_skip_time)
        TextView itemSkipTime;
        @Bind(R.id.item_skip_content)
        TextView itemSkipContent;
        @Bind(R.id.item_skip_icon)
        ImageView itemSkipIcon;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this ,itemView);

            // The position is read at click time and NO_POSITION is ignored, so a recycled holder
            // opens the vote it currently shows. The record's mid goes in the link extra,
            // meetingType is fixed at 2, and the name is passed as param_meeting_name.
            itemView.setOnClickListener(v -> { int pos = getAdapterPosition(); if (pos != RecyclerView.NO_POSITION) context.startActivity(new Intent(context ,JsBridgeVoteActivity.class)
                    .putExtra("meetingType" ,2) // 类型
                    .putExtra("link" ,datas.get(pos).getMid())
                    .putExtra("param_meeting_name" ,datas.get(pos).getName())); }); // 标题
        }
    }
}
