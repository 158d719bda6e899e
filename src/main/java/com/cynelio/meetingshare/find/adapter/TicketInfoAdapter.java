/*
 * Renders each ticket of a meeting as a row showing its name, its price and how many are left.
 * onCreateViewHolder inflates the row layout, and the holder binds its views and records their
 * starting text color. onBindViewHolder then fills the row from the list item at that position.
 * For meeting type 1 the name gets a colored suffix built from the scale, and the name is also
 * written to shared preferences under "groupticket", so the name of the last row bound is the one
 * that stays saved.
 */
package com.cynelio.meetingshare.find.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.model.NormalDetail;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.TextFormat;

import java.util.List;

public class TicketInfoAdapter extends RecyclerView.Adapter {


    private List<NormalDetail.ResultBean.TicketsBean> list;
    private Activity activity;
    /**
     * Scratch value rewritten on every bind; it holds only the text of the row being bound.
     */
    private String ticketName;
    private int meetingType, scale;

    public TicketInfoAdapter(List<NormalDetail.ResultBean.TicketsBean> list, Activity activity, int type, int scale) {

        this.list = list;
        this.activity = activity;
        this.meetingType = type;
        this.scale = scale;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.item_ticket_info, parent, false);

        return new TicketInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        TicketInfoHolder ticketHolder = (TicketInfoHolder) holder;

        //类型为1时拼接额外信息
        if (meetingType == 1) {

            // The color span starts at the raw name's length, so only the appended ticket_info
            // text is colored; a 3-character name puts the span start at index 3, and the span
            // runs to the end.
            ticketName = list.get(position).getName() + activity.getString(R.string.ticket_info, scale);
            SpannableStringBuilder builder = new SpannableStringBuilder(ticketName);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.stateColor));
            //文字颜色
            builder.setSpan(colorSpan, list.get(position).getName().length(), ticketName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            ticketHolder.ticketName.setText(builder);

            //保存门票名字
            SharedPreferencesUtil.saveString(activity, "groupticket", list.get(position).getName());

        } else {

            ticketName = list.get(position).getName();
            ticketHolder.ticketName.setText(ticketName);

        }

        //门票价格
        ticketHolder.ticketPrice.setText(activity.getString(R.string.rmb, TextFormat.formatMoney(list.get(position).getPrice().doubleValue())));

        // A negative count means no limit and shows "不限"; zero still takes the else branch and
        // reads "剩余0张".
        int remain = list.get(position).getRemaincount();

        //没有限制显示不限
        if (remain < 0) {

            ticketHolder.ticketNosalecount.setText("不限");
            ticketHolder.ticketNosalecount.setTextColor(ContextCompat.getColor(activity, R.color.stateColor));

        } else {

            // With remain 15 the text is "剩余15张", indexOf("张") is 4, and the span [2,4) colors
            // just "15".
            String ticketRemain = "剩余" + remain + "张";

            int length = ticketRemain.indexOf("张");
            SpannableStringBuilder builder = new SpannableStringBuilder(ticketRemain);

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.stateColor));
            //文字颜色 数字变色（下标2是因为“剩余”两个字）
            builder.setSpan(colorSpan, 2, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            ticketHolder.ticketNosalecount.setText(builder);
            // Holders are reused, so the color must be reset here; otherwise a row that once
            // showed "不限" in stateColor would keep that color for a counted ticket.
            ticketHolder.ticketNosalecount.setTextColor(ticketHolder.defaultNosaleColor);

        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class TicketInfoHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.ticket_name)
        TextView ticketName;
        @Bind(R.id.ticket_price)
        TextView ticketPrice;
        @Bind(R.id.ticket_nosalecount)
        TextView ticketNosalecount;

        private ColorStateList defaultNosaleColor;

        TicketInfoHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Captured right after binding, before any onBindViewHolder call changes it, so it is
            // the layout's own color.
            defaultNosaleColor = ticketNosalecount.getTextColors();
        }

    }
}
