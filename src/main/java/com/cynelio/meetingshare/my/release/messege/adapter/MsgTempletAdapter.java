/*
 * Lists message templates in a RecyclerView, one clickable text per row, styled by position.
 * Tapping a row compares msgCount with enrollment. When msgCount is smaller, a dialog offers to
 * cancel or to go to BuyMessegeActivity. Otherwise ChangesActivity opens with the template's id
 * and content plus event data. The constructor supplies every event value that the clicks copy
 * into intent extras.
 */
package com.cynelio.meetingshare.my.release.messege.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.my.release.messege.BuyMessegeActivity;
import com.cynelio.meetingshare.my.release.messege.ChangesActivity;
import com.cynelio.meetingshare.my.release.messege.model.MessegeTempletModel;

import java.util.List;

/**
 * 消息模板的模板适配器
 */

public class MsgTempletAdapter extends RecyclerView.Adapter {
    private Activity activity;
    /**
     * Held by reference; getItemCount and binding read it directly.
     */
    private List<MessegeTempletModel.TemplatesBean> list;
    long actTime;//活动时间
    String actLocation;//活动地址
    private int mid;//活动ID
    private int enrollment;//充值的短信条数
    private Dialog dialog;
    /**
     * Fixed per adapter, so every row compares the same value against enrollment.
     */
    private int msgCount;//短信条数
    private String meetingName;//活动名称

    /**
     * enrollment is the number of messages left for the event; msgCount
     * is compared against it on click.
     */
    public MsgTempletAdapter(Activity activity, List<MessegeTempletModel.TemplatesBean> list, int mid, int enrollment, int msgCount, String meeting_name, long actTime, String meeting_location) {
        this.activity = activity;
        this.list = list;
        this.mid = mid;
        this.enrollment = enrollment;
        this.actTime = actTime;
        this.actLocation = meeting_location;
        this.msgCount = msgCount;
        this.meetingName = meeting_name;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the row ignores its root layout params and falls back to the layout
        // manager's defaults.
        View view = View.inflate(activity, R.layout.item_msg_templet, null);
        return new TempletHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TempletHolder vh = (TempletHolder) holder;
        // Only rows 0 to 3 get a size and colour: 14sp for row 0, 16sp for rows 1 and 3, and 18sp
        // for row 2. Rows from 4 on keep whatever style a recycled holder last had.
        if (position == 0) {
            vh.changeTv.setTextSize(14);
            vh.changeTv.setTextColor(activity.getResources().getColor(R.color.colorTextWhite));
        } else if (position == 1 || position == 3) {
            vh.changeTv.setTextSize(16);
            vh.changeTv.setTextColor(activity.getResources().getColor(R.color.colorTextWhite2));
        } else if (position == 2) {
            vh.changeTv.setTextSize(18);
            vh.changeTv.setTextColor(activity.getResources().getColor(R.color.colorTextWhite3));
        }
        vh.changeTv.setText(list.get(position).getTemplateContent());
        vh.changeTv.setOnClickListener(v -> {
            if (msgCount < enrollment) {//吧每一条模板的短信条数跟该活动当前所剩的短信条数做比较，决定该条短信是否可以进行编辑
                // Example: with msgCount 3 and enrollment 10 this dialog shows, while with both at
                // 10 the editor opens. The field keeps only the latest dialog, and both buttons
                // dismiss whatever it references.
                dialog = new Dialog(activity, R.style.TransationDialog);
                dialog.setContentView(R.layout.dialog_bill_info_confirm);
                TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
                title.setVisibility(View.GONE);
                TextView content = (TextView) dialog.findViewById(R.id.dialog_content);
                content.setText(activity.getString(R.string.lack_of_sms));
                content.setGravity(Gravity.CENTER);
                // The reused confirm layout gets new labels: billinfo_checkagain becomes cancel
                // and only dismisses, and billinfo_nofalse becomes buy.
                TextView confirm = (TextView) dialog.findViewById(R.id.billinfo_checkagain);
                confirm.setText(activity.getString(R.string.cancel));
                TextView cancel = (TextView) dialog.findViewById(R.id.billinfo_nofalse);
                cancel.setText(activity.getString(R.string.buy_messege));
                confirm.setOnClickListener(v1 -> dialog.dismiss());
                cancel.setOnClickListener(v1 -> {//跳转到充值页面
                    // BuyMessegeActivity gets the event name under "shang_act_name", while
                    // ChangesActivity below gets it under "meetingName".
                    activity.startActivity(new Intent(activity, BuyMessegeActivity.class).putExtra("act_time", actTime).
                            putExtra("act_location", actLocation).putExtra("mid", mid).putExtra("shang_act_name", meetingName));
                    dialog.dismiss();
                });
                dialog.show();
            } else {//短信充足可以跳转
                // The template id and content are read from the list at the bound position when
                // the row is clicked. ChangesActivity receives enrollment but not actTime or
                // actLocation.
                activity.startActivity(new Intent(activity, ChangesActivity.class)
                        .putExtra("templateId", list.get(position).getTemplateId()).putExtra("templateContent", list.get(position).getTemplateContent())
                        .putExtra("mid", mid).putExtra("enrollment", enrollment).putExtra("meetingName", meetingName));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class TempletHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.change_tv)
        TextView changeTv;

        /**
         * Binding here fills changeTv as soon as the holder exists, so onBindViewHolder can use
         * it.
         */
        TempletHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
