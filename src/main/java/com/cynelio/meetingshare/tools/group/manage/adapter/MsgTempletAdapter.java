/*
 * Shows message templates in a RecyclerView, one tappable text row per entry, and gives the first
 * four rows fixed text sizes and colours. The meeting values handed to the constructor are kept
 * per adapter. When a row is tapped, msgCount is compared with enrollment, and the adapter either
 * shows a toast or starts NotifyActivity with the template's id and content plus mid, enrollment
 * and meetingName. The list is read live, so the caller must notify the adapter after changing it.
 */
package com.cynelio.meetingshare.tools.group.manage.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.tools.group.manage.NotifyActivity;
import com.cynelio.meetingshare.tools.group.manage.bean.TemplateBean;
import com.cynelio.meetingshare.utils.ToastUtils;

import java.util.List;

public class MsgTempletAdapter extends RecyclerView.Adapter{

    private Activity activity;
    private List<TemplateBean.ResultBean.ListBean> list;
    private int mid,enrollment,msgCount;
    private long actTime;
    private String actLocation,meetingName;
    private Dialog dialog;

    public MsgTempletAdapter(Activity activity, List<TemplateBean.ResultBean.ListBean> list,
                             int mid,int enrollment,int msgCount,String meetingName,
                             long actTime, String actLocation) {
        this.activity = activity;
        this.list = list;
        this.mid = mid;
        this.enrollment = enrollment;
        this.actTime = actTime;
        this.actLocation = actLocation;
        this.msgCount = msgCount;
        this.meetingName = meetingName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(activity,R.layout.item_msg_template,null);
        return new TempletHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever makes TempletHolder.
        TempletHolder holder1 = (TempletHolder) holder;
        // Rows 0 to 3 get graded text sizes and colours; rows from 4 on get the layout's default
        // style.
        if (position == 0){
            holder1.changeTv.setTextSize(14);
            holder1.changeTv.setTextColor(activity.getResources().getColor(R.color.color98A3B1));
        }else if (position == 1 || position == 3){
            holder1.changeTv.setTextSize(16);
            holder1.changeTv.setTextColor(activity.getResources().getColor(R.color.color6D7F93));
        }else  if (position == 2){
            holder1.changeTv.setTextSize(18);
            holder1.changeTv.setTextColor(activity.getResources().getColor(R.color.color445F7B));
        }else {
            // Holders are recycled, so a row at position 4 or later may reuse a view that was
            // styled for rows 0 to 3, and restoring the captured defaults undoes that. The size is
            // given in pixels because getTextSize returns pixels, while the numbers above are in
            // sp.
            holder1.changeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder1.defaultTextSize);
            holder1.changeTv.setTextColor(holder1.defaultTextColors);
        }
        holder1.changeTv.setText(list.get(position).getTemplateContent());
        holder1.changeTv.setOnClickListener(v -> {
                // Sending needs msgCount to be at least enrollment: with msgCount 30 and
                // enrollment 50 the toast is shown, and with 50 and 50 NotifyActivity opens.
                if (msgCount < enrollment){
                    ToastUtils.Companion.show(activity.getString(R.string.msg_not_enugh));
                }else {
                    activity.startActivity(new Intent(activity, NotifyActivity.class)
                            .putExtra("templateId",list.get(position).getTemplateId())
                            .putExtra("templateContent",list.get(position).getTemplateContent())
                            .putExtra("mid",mid)
                            .putExtra("enrollment",enrollment)
                            .putExtra("meetingName",meetingName)
                    );
                }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class TempletHolder extends RecyclerView.ViewHolder {
        TextView changeTv;
        float defaultTextSize;
        ColorStateList defaultTextColors;
        TempletHolder(View view) {
            super(view);
            changeTv = view.findViewById(R.id.change_tv);
            // Read once, before any binding changes the view, so these hold the layout's own size
            // and colours.
            defaultTextSize = changeTv.getTextSize();
            defaultTextColors = changeTv.getTextColors();
        }
    }
}
