/*
 * Shows system notifications in a RecyclerView and runs a multi-select edit mode over them.
 * Selection lives in each bean's check flag, so getSelectItems and getSelectedItemsIds rebuild
 * their results by scanning the whole list on every call. A long press enters edit mode through
 * showLeftIcon, taps then toggle rows, and cancelShowLeftIcon leaves edit mode and clears every
 * flag. The adapter casts its activity to SysMessegeActivity and directly updates that screen's
 * delete label, select-all icon, edit/cancel label and select-all bar, so the methods that touch
 * those views need that activity.
 */
package com.cynelio.meetingshare.my.adapter;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.my.message.SysMessegeActivity;
import com.cynelio.meetingshare.my.message.model.MessegeModel;
import com.cynelio.meetingshare.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class SysMsgAdapter extends RecyclerView.Adapter implements View.OnLongClickListener, View.OnClickListener {

    private Activity activity;
    /**
     * The constructor replaces this empty list with the caller's list; the adapter then shares it
     * and changes its check flags.
     */
    public List<MessegeModel.NotificationsBean> list = new ArrayList<>();
    /**
     * showIcon is the edit-mode flag that decides whether rows show the choice icon. isShowAll
     * records the last select-all or clear-all choice.
     */
    private boolean showIcon;
    private boolean isShowAll;

    public SysMsgAdapter(Activity activity, List<MessegeModel.NotificationsBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_sysmessege, parent, false);
        return new SysMsgHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SysMsgHolder msgholder = (SysMsgHolder) holder;
        // Both views carry the holder as their tag, so the shared onClick and onLongClick handlers
        // can find the row and its adapter position.
        msgholder.sysMsgChoiceIv.setTag(holder);
        msgholder.msgClickArea.setTag(holder);
        msgholder.msgClickArea.setOnLongClickListener(this);
        msgholder.msgClickArea.setOnClickListener(this);
        // Visibility follows the edit-mode flag on every bind, because a recycled holder may come
        // from the other mode.
        msgholder.sysMsgChoiceIv.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        msgholder.sysMsgChoiceIv.setImageDrawable(isShowAll ? ContextCompat.getDrawable(activity, R.mipmap.ic_xx_choice_pressed) : ContextCompat.getDrawable(activity, R.mipmap.ic_xx_choice_default));
        msgholder.sysmsgContent.setText(list.get(position).getContent());
        msgholder.sysmsgTime.setText(DateUtil.formatDataToHour(list.get(position).getTime()));
        // This last call decides the icon: the row's own check flag takes precedence over the
        // isShowAll choice applied above.
        msgholder.sysMsgChoiceIv.setImageDrawable(list.get(position).isCheck() ? ContextCompat.getDrawable(activity, R.mipmap.ic_xx_choice_pressed) : ContextCompat.getDrawable(activity, R.mipmap.ic_xx_choice_default));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public boolean onLongClick(View v) {
        SysMsgHolder holder = (SysMsgHolder) v.getTag();
        // A long press only acts outside edit mode. It vibrates for 30 ms, checks the pressed row
        // and enters edit mode. Inside edit mode the press is consumed and nothing changes.
        if (holder.sysMsgChoiceIv.getVisibility() == View.GONE) {
            Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
            vib.vibrate(30);
            holder.sysMsgChoiceIv.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.ic_xx_choice_pressed));
            list.get(holder.getAdapterPosition()).setCheck(true);
            // With the row just checked, the count here is at least one, so the delete label turns
            // baseColor and becomes clickable.
            if (getSelectItems().size() > 0) {
                ((SysMessegeActivity) activity).deleteSelectTv.setTextColor(ContextCompat.getColor(activity, R.color.baseColor));
                ((SysMessegeActivity) activity).deleteSelectTv.setClickable(true);
            } else {
                ((SysMessegeActivity) activity).deleteSelectTv.setTextColor(ContextCompat.getColor(activity, R.color.little_blue));
                ((SysMessegeActivity) activity).deleteSelectTv.setClickable(false);
            }
            // showLeftIcon rebinds every row, so all icons appear and the pressed row draws as
            // checked from its flag.
            showLeftIcon();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        SysMsgHolder holder = (SysMsgHolder) v.getTag();
        // Taps toggle a row's flag only in edit mode. Outside edit mode a tap changes no selection
        // but still runs the delete-label update below.
        if (holder.sysMsgChoiceIv.getVisibility() == View.VISIBLE) {
            if (list.get(holder.getAdapterPosition()).isCheck()) {
                holder.sysMsgChoiceIv.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.ic_xx_choice_default));
                list.get(holder.getAdapterPosition()).setCheck(false);
            } else {
                holder.sysMsgChoiceIv.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.ic_xx_choice_pressed));
                list.get(holder.getAdapterPosition()).setCheck(true);
            }
            // When every row is checked, the header icon turns pressed and isSelectAll becomes
            // true. For example, with 3 rows and 2 checked, the icon stays default and isSelectAll
            // is false.
            if (getSelectItems().size() == list.size()) {
                ((SysMessegeActivity) activity).isSelectIv.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.ic_xx_choice_pressed));
            } else {
                ((SysMessegeActivity) activity).isSelectIv.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.ic_xx_choice_default));
            }
            ((SysMessegeActivity) activity).isSelectAll = getSelectItems().size() == list.size();
        }
        // Delete is enabled whenever at least one row is checked, whether or not edit mode is on.
        if (getSelectItems().size() > 0) {
            ((SysMessegeActivity) activity).deleteSelectTv.setTextColor(ContextCompat.getColor(activity, R.color.baseColor));
            ((SysMessegeActivity) activity).deleteSelectTv.setClickable(true);
        } else {
            ((SysMessegeActivity) activity).deleteSelectTv.setTextColor(ContextCompat.getColor(activity, R.color.little_blue));
            ((SysMessegeActivity) activity).deleteSelectTv.setClickable(false);
        }
    }

    /**
     * Turns edit mode on: after the full refresh rows show their choice icons, the edit label
     * reads cancel and the select-all bar appears.
     */
    public void showLeftIcon() {
        showIcon = true;
        notifyDataSetChanged();
        ((SysMessegeActivity) activity).saveView.setText(activity.getString(R.string.cancel));
        ((SysMessegeActivity) activity).selectAllOrNoSelect.setVisibility(View.VISIBLE);
    }
    /**
     * Flags are cleared before the refresh so rows redraw unselected. The method then restores the
     * edit label, hides the select-all bar and resets the header icon. It leaves the delete label
     * alone; resetStatus handles that.
     */
    public void cancelShowLeftIcon() {
        clearSelectedState();
        showIcon = false;
        notifyDataSetChanged();
        ((SysMessegeActivity) activity).saveView.setText(activity.getString(R.string.edit));
        ((SysMessegeActivity) activity).selectAllOrNoSelect.setVisibility(View.GONE);
        ((SysMessegeActivity) activity).isSelectIv.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.ic_xx_choice_default));
    }

    public boolean isShowLeftIcon() {
        return showIcon;
    }

    /**
     * Marks every row and sets isShowAll, then the refresh redraws all icons as pressed.
     */
    public void selectAllItems() {
        clearSelectedState();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheck(true);
        }
        isShowAll = true;
        notifyDataSetChanged();
    }

    /**
     * Unchecks every row and clears isShowAll, then redraws.
     */
    public void noSelect() {
        clearSelectedState();
        isShowAll = false;
        notifyDataSetChanged();
    }

    /**
     * The flags on the beans are what hold selection, so resetting each one is what deselects the
     * rows.
     */
    private void clearSelectedState() {
        List<MessegeModel.NotificationsBean> selectItems = getSelectItems();
        selectItems.clear();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheck(false);
        }
    }

    /**
     * Builds a new list on each call, in list order. For example, flags true, false, true give the
     * first and third beans. Changing the returned list does not change the selection.
     */
    public List<MessegeModel.NotificationsBean> getSelectItems() {
        List<MessegeModel.NotificationsBean> selectItems = new ArrayList<>();
        for (int i = 0; i < (list.size()); i++) {
            if (list.get(i).isCheck()) {
                selectItems.add(list.get(i));
            }
        }
        return selectItems;
    }

    /**
     * Runs the same scan as getSelectItems but collects notification ids, in list order.
     */
    public List<Integer> getSelectedItemsIds() {
        List<Integer> selectNotificationIds = new ArrayList<>();
        for (int i = 0; i < (list.size()); i++) {
            if (list.get(i).isCheck()) {
                selectNotificationIds.add(list.get(i).getNotificationId());
            }
        }
        return selectNotificationIds;
    }

    /**
     * Greys out and disables the delete label without changing any check flag.
     */
    public void resetStatus() {
        ((SysMessegeActivity) activity).deleteSelectTv.setTextColor(ContextCompat.getColor(activity, R.color.little_blue));
        ((SysMessegeActivity) activity).deleteSelectTv.setClickable(false);
    }

    /**
     * A non-static inner class; ButterKnife.bind in the constructor fills its four fields.
     */
    class SysMsgHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.sysmsg_time)
        TextView sysmsgTime;
        @Bind(R.id.sysmsg_content)
        TextView sysmsgContent;
        @Bind(R.id.sysmsg_choice_iv)
        ImageView sysMsgChoiceIv;
        @Bind(R.id.msg_click_area)
        LinearLayout msgClickArea;

        SysMsgHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
