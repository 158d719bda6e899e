/*
 * Shows meeting entries in a RecyclerView, one row per MeetingBean, and opens a detail screen when
 * a row is tapped. onCreateViewHolder inflates the row and SpHolder binds its views.
 * onBindViewHolder fills them from the entry at the position, switching between a vote layout and
 * an event layout by meeting type. The list is held by reference, so changes the caller makes
 * appear only after a notify call on the adapter.
 */
package com.cynelio.meetingshare.my.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.base.PenglaiApplication;
import com.cynelio.meetingshare.createevent.vote.JsBridgeVoteActivity;
import com.cynelio.meetingshare.find.action.ActionActivity;
import com.cynelio.meetingshare.model.SponsorList;
import com.cynelio.meetingshare.utils.DateUtil;
import com.cynelio.meetingshare.utils.GlideCircleTransformUtil;
import com.cynelio.meetingshare.utils.TextFormat;
import com.cynelio.meetingshare.utils.Utils;

import java.util.List;

public class SpListAdapter extends RecyclerView.Adapter{
    private Activity activity;//上下文对象
    private List<SponsorList.ResultBean.MeetingBean> meetings;
    public SpListAdapter(Activity activity, List<SponsorList.ResultBean.MeetingBean> meetings){
        this.activity = activity;
        this.meetings = meetings;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's layout attributes are not resolved
        // against the RecyclerView.
        View view = View.inflate(activity, R.layout.item_searchdata_list, null);
        return new SpHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SpHolder spHolder = (SpHolder)holder;
        final SponsorList.ResultBean.MeetingBean resultBean = meetings.get(position);
        // CenterCrop runs first, so the rounding transformation works on the already cropped
        // bitmap.
        Glide.with(activity).load(resultBean.getMeetingpic()).transform(new BitmapTransformation[]{new CenterCrop(activity), new GlideCircleTransformUtil(activity, 5)}).into(spHolder.collectionItemIcon);
        spHolder.itemTitle.setText(resultBean.getMeetingname());
        // Type 2 is a vote: the location line is hidden and the date is shown as a voting
        // deadline. Any other type is shown as an event with a start time, an address and a price.
        if (resultBean.getMeetingtype() == 2){//投票
            // Visibility is set in both branches because holders are reused; a row recycled from a
            // vote would otherwise keep its location line hidden.
            spHolder.LineLocation.setVisibility(View.GONE);
            spHolder.itemDate.setText("投票截止于: " + DateUtil.formatTime(resultBean.getMeetingtime()));
        }else{
            spHolder.LineLocation.setVisibility(View.VISIBLE);
            spHolder.itemDate.setText(DateUtil.formatTime(resultBean.getMeetingtime()) + " 开始");
            // A null or empty address is shown as an empty string instead of being passed through.
            spHolder.itemLocation.setText(TextUtils.isEmpty(resultBean.getMeetingaddress())? "":  resultBean.getMeetingaddress());
            // A price of zero or less counts as free, so 0 shows the free label in stateColor. A
            // positive price goes through TextFormat.formatMoney into the rmb string resource in
            // text_color_333.
            if (resultBean.getPrice() <= 0){
                spHolder.itemPrice.setText(activity.getString(R.string.free));//免费的问题
                spHolder.itemPrice.setTextColor(ContextCompat.getColor(activity, R.color.stateColor));
            }else {
                spHolder.itemPrice.setText(activity.getString(R.string.rmb, TextFormat.formatMoney(resultBean.getPrice())));
                spHolder.itemPrice.setTextColor(ContextCompat.getColor(activity, R.color.text_color_333));
            }
        }

        // On click the entry is read again at the bound position. Votes open JsBridgeVoteActivity
        // with the meeting id under "link" and its name under "param_meeting_name". Other types
        // pass the id as "mid" to ActionActivity through Utils.startActivity, using the
        // application context.
        spHolder.myLayout.setOnClickListener(v -> {
            if(meetings.get(position).getMeetingtype()==2){
                activity.startActivity(new Intent(activity, JsBridgeVoteActivity.class).putExtra("link",meetings.get(position).getMid()).putExtra("param_meeting_name",meetings.get(position).getMeetingname()));
            }else {
                Bundle bundle = new Bundle();
                bundle.putInt("mid",meetings.get(position).getMid());
                Utils.startActivity(PenglaiApplication.getContext(), ActionActivity.class,bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return meetings.size();
    }
    static class SpHolder extends RecyclerView.ViewHolder{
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
        @Bind(R.id.my_layout)
        LinearLayout myLayout;
        @Bind(R.id.line_location)
        View LineLocation;
        SpHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
