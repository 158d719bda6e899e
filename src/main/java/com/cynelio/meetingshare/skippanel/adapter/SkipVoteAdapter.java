/*
 * Shows a list of meetings as vote rows in a RecyclerView and opens the vote page for the row that
 * is tapped. The adapter keeps the list it was given and the host activity. onCreateViewHolder
 * inflates a row, and its holder binds the views and sets the click handler. onBindViewHolder
 * fills the row from the meeting at that position, and addItem appends a further page to the same
 * list and redraws every row.
 */
package com.cynelio.meetingshare.skippanel.adapter;

import android.app.Activity;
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
import com.cynelio.meetingshare.skippanel.module.SkipModule;
import com.cynelio.meetingshare.utils.DateUtil;
import com.cynelio.meetingshare.utils.GlideCircleTransformUtil;

import java.util.ArrayList;
import java.util.List;

public class SkipVoteAdapter extends RecyclerView.Adapter {
    private List<SkipModule.MeetingsBean> mDatas = new ArrayList<SkipModule.MeetingsBean>();
    private Activity mActivity;

    /**
     * The list is kept by reference, so addItem appends into the caller's own list, and outside
     * changes show after the next notify.
     */
    public SkipVoteAdapter(Activity activity, List<SkipModule.MeetingsBean> datas) {
        this.mActivity = activity;
        this.mDatas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_skip_vote_layout, parent, false);
        return new SkipVoteHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SkipVoteHolder skipVoteHolder = (SkipVoteHolder) holder;
        skipVoteHolder.itemSkipTitle.setText(mDatas.get(position).getMeetingName());
        skipVoteHolder.itemSkipTime.setText(mActivity.getString(R.string.vote_stop_time, DateUtil.formatTime(mDatas.get(position).getEndtime())));
        skipVoteHolder.itemSkipContent.setText(mDatas.get(position).getIntroduction());
        // The picture is center-cropped first and then passed to the circle transform, in that
        // order.
        Glide.with(mActivity).load(mDatas.get(position).getPic()).transform(new BitmapTransformation[]{new CenterCrop(mActivity), new GlideCircleTransformUtil(mActivity, 2)}).into(skipVoteHolder.itemSkipIcon);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void addItem(List<SkipModule.MeetingsBean> mData) {
        this.mDatas.addAll(mData);
        notifyDataSetChanged();
    }


    class SkipVoteHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_skip_title)
        TextView itemSkipTitle;
        @Bind(R.id.item_skip_time)
        TextView itemSkipTime;
        @Bind(R.id.item_skip_content)
        TextView itemSkipContent;
        @Bind(R.id.item_skip_icon)
        ImageView itemSkipIcon;

        SkipVoteHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The position is read when the tap happens, not when the holder is built, because a
            // holder is reused for other rows; the meeting's mid goes out as the link extra along
            // with meetingType 2.
            view.setOnClickListener(v -> {
                mActivity.startActivity(new Intent(mActivity, JsBridgeVoteActivity.class).putExtra("meetingType", 2).putExtra("link", mDatas.get(getLayoutPosition()).getMid()).putExtra("param_meeting_name", mDatas.get(getLayoutPosition()).getMeetingName()));
            });
        }
    }
}
