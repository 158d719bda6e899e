/*
 * Shows one row per joined ticket in a RecyclerView, taking JoinDataBean items from the list
 * passed to the constructor. Binding shows each ticket's meeting details, sign code and QR image,
 * and dims the ticket when its signstatus is not 0. The title, gift and share areas each carry
 * their holder as a tag and share one onClick. The title opens ActionActivity for the meeting,
 * while gift and share go to listeners that must be set through the two setters before those areas
 * are tapped.
 */
package com.cynelio.meetingshare.my.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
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
import com.cynelio.meetingshare.model.JoinDataBean;
import com.cynelio.meetingshare.utils.DateUtil;

import java.util.ArrayList;

/**
 * 多张票条目适配器
 */

public class MultipleTicketAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    private Activity activity;
    /**
     * The empty list is replaced by the constructor's argument, so the adapter shows and sizes
     * itself from the caller's list.
     */
    private ArrayList<JoinDataBean> mDatas=new ArrayList<>();

    public MultipleTicketAdapter(ArrayList<JoinDataBean> mDatas, Activity activity) {
        this.activity=activity;
        this.mDatas = mDatas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=View.inflate(parent.getContext(), R.layout.item_join_successful,null);
        return new MultpartTicketHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MultpartTicketHolder multpartTicketHolder= (MultpartTicketHolder) holder;
        JoinDataBean joinDataBean=mDatas.get(position);
        // A signstatus of 0 means the ticket is not yet signed, so the QR code and send text stay
        // fully opaque and the gift area works. Any other value shows the signed label, fades the
        // QR to 0.1 and the send text to 0.3, and greys the sign code.
        if(joinDataBean.getSignstatus() == 0){
            //未签到  显示正常状态
            multpartTicketHolder.signTv.setVisibility(View.GONE);
            multpartTicketHolder.qrcodeImg.setAlpha(1.0f);
            multpartTicketHolder.entermyjoinSingleSend.setAlpha(1.0f);
            multpartTicketHolder.giftLayout.setClickable(true);
            Glide.with(activity).load(joinDataBean.getQcode()).into(multpartTicketHolder.qrcodeImg);
            multpartTicketHolder.signCodeView.setTextColor(ContextCompat.getColor(activity,R.color.colorBlack));
        }else {
            multpartTicketHolder.signTv.setVisibility(View.VISIBLE);
            multpartTicketHolder.qrcodeImg.setAlpha(0.1f);
            multpartTicketHolder.entermyjoinSingleSend.setAlpha(0.3f);
            multpartTicketHolder.giftLayout.setClickable(false);
            Glide.with(activity).load(joinDataBean.getQcode()).into(multpartTicketHolder.qrcodeImg);
            multpartTicketHolder.signCodeView.setTextColor(ContextCompat.getColor(activity,R.color.graytextcolor));

        }
        multpartTicketHolder.data=joinDataBean;
        // position is stored at bind time and onClick reads it, so it is the row's index as of the
        // last bind.
        multpartTicketHolder.position=position;

        multpartTicketHolder.giftLayout.setTag(multpartTicketHolder);
        multpartTicketHolder.giftLayout.setOnClickListener(this);
        // Must come after setOnClickListener, which makes the view clickable again; this reapplies
        // the signed-ticket lock on the gift area.
        multpartTicketHolder.giftLayout.setClickable(joinDataBean.getSignstatus() == 0);

        multpartTicketHolder.shareLayout.setTag(multpartTicketHolder);
        multpartTicketHolder.shareLayout.setOnClickListener(this);

        multpartTicketHolder.titleTv.setTag(multpartTicketHolder);
        multpartTicketHolder.titleTv.setOnClickListener(this);


        multpartTicketHolder.titleTv.setText(mDatas.get(position).getTicketname());

        multpartTicketHolder.titleTv.setText(mDatas.get(position).getMeetingname());
        multpartTicketHolder.ticketsNameTv.setText(mDatas.get(position).getTicketname());
        // Start and end are each formatted by formatDataToHour and joined with two dashes.
        multpartTicketHolder.timeTv.setText(DateUtil.formatDataToHour(mDatas.get(position).getMeetingstarttime())+"--"+DateUtil.formatDataToHour(mDatas.get(position).getMeetingendtime()));
        multpartTicketHolder.addressTv.setText(mDatas.get(position).getMeetingaddress());
        multpartTicketHolder.nameTv.setText(mDatas.get(position).getUsername());

        multpartTicketHolder.signCodeView.setText(mDatas.get(position).getSignCode());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onClick(View v) {
        // Each of the three clickable views holds its holder as a tag, so the switch on the view
        // id picks the action and the holder supplies the data.
        MultpartTicketHolder multpartTicketHolder= (MultpartTicketHolder) v.getTag();
        switch (v.getId()){
            case R.id.title_tv:
                // Passes the meeting's mid as the "mid" extra for ActionActivity.
                activity.startActivity(new Intent(activity,ActionActivity.class).putExtra("mid",mDatas.get(multpartTicketHolder.position).getMeetingmid()));
                break;
            case R.id.gift_layout:
                giftListener.multipleGift(multpartTicketHolder.data,multpartTicketHolder.position);
                break;
            case R.id.share_layout:
                shareListener.multipleShare(multpartTicketHolder.data,multpartTicketHolder.position);
                break;
            default:
                break;
        }
    }
    class MultpartTicketHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.title_tv)
        TextView titleTv;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.address_tv)
        TextView addressTv;
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.tickets_name_tv)
        TextView ticketsNameTv;
        @Bind(R.id.qrcode_img)
        ImageView qrcodeImg;

        @Bind(R.id.share_layout)
        RelativeLayout shareLayout;
        @Bind(R.id.gift_layout)
        RelativeLayout giftLayout;
        @Bind(R.id.sign_code)
        TextView signCodeView;
        @Bind(R.id.singleticket_alreadysign_tv)
        TextView signTv;
        @Bind(R.id.entermyjoin_single_send)
        TextView entermyjoinSingleSend;


        /**
         * Written in onBindViewHolder and read by onClick.
         */
        private  JoinDataBean data;
        private  int position;
        MultpartTicketHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private MultipleShareListener shareListener;

    public void setMultipleShareListener(MultipleShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public interface MultipleShareListener{
        void multipleShare(JoinDataBean data, int position);
    }

    private MultipleGiftListener giftListener;

    public void setMultipleGiftListener(MultipleGiftListener giftListener) {
        this.giftListener = giftListener;
    }

    public interface MultipleGiftListener{
        void multipleGift(JoinDataBean data, int position);
    }

}
