/*
 * Shows a group's fill fields as list rows, and each row can delete itself. A row shows the
 * field's content with a coloured asterisk in front when the field is required, plus a left-hand
 * icon chosen by type. The adapter works on the caller's list directly, so a delete tap edits that
 * list and triggers a redraw through removeItem.
 */
package com.cynelio.meetingshare.createevent.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.base.PenglaiApplication;
import com.cynelio.meetingshare.model.GroupModel;

import java.util.List;

public class AddFillFieldGroupAdapter extends BaseAdapter {

    /**
     * This is the same list object the constructor received, so deletes made from the rows change
     * it for the caller too.
     */
    public List<GroupModel.BodyBean.FillFieldsBean> beanList;

    private LayoutInflater mInflater;

    public AddFillFieldGroupAdapter(Context context, List<GroupModel.BodyBean.FillFieldsBean> ticketList) {
        this.beanList = ticketList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public Object getItem(int position) {
        return beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addItem(GroupModel.BodyBean.FillFieldsBean ticket) {
        beanList.add(ticket);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        beanList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final GroupModel.BodyBean.FillFieldsBean fieldsBean = beanList.get(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_group_addoptions, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.item_group_name);
            holder.delete_img = (ImageView) convertView.findViewById(R.id.delete_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // For content "Name" the builder holds "*Name", and the span from 0 to 1 colours only the
        // asterisk. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        if (fieldsBean.getIsrequire() == 1) {
            SpannableStringBuilder ssb = new SpannableStringBuilder("*" + fieldsBean.getContent());
            // The colour is resolved through the application-wide context field rather than the
            // context passed to the constructor.
            ForegroundColorSpan span = new ForegroundColorSpan(PenglaiApplication.context.getResources().getColor(R.color.warncolor));
            ssb.setSpan(span, 0, 1, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.nameView.setText(ssb);
        } else if (fieldsBean.getIsrequire() == 0) {
            holder.nameView.setText(fieldsBean.getContent());
        }

        // Each id fills only the left drawable slot, and the zeros leave top, right and bottom
        // empty. Types outside 2 to 5 keep the drawable of the recycled row.
        if (fieldsBean.getType() == 2) {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_bmzxtx_singletext_default_copy, 0, 0, 0);
        } else if (fieldsBean.getType() == 3) {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_bmzxtx_multiple_default_copy, 0, 0, 0);
        } else if (fieldsBean.getType() == 4) {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_bmzxtx_radio_default_copy, 0, 0, 0);
        } else if (fieldsBean.getType() == 5) {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_bmzxtx_check_default_copy, 0, 0, 0);
        }

        // The position is fixed when the row is bound, and the redraw that removeItem triggers
        // binds rows again with new positions. For example, with three rows, deleting row 1
        // removes index 1 and leaves two rows at positions 0 and 1.
        holder.delete_img.setOnClickListener((v) -> removeItem(position));
        return convertView;
    }

    private final class ViewHolder {
        public TextView nameView;
        public ImageView delete_img;
    }
}
