/*
 * Lists fill-field entries in a list view, one row per bean, showing the bean's content, a
 * required star and an icon chosen by type. The adapter works directly on the list passed to the
 * constructor, so addItem and removeItem change the caller's list and then ask the view to redraw.
 * getView inflates a row only when no recycled view is offered, and keeps the row's child views in
 * a ViewHolder stored as the row's tag. Tapping a row hands the bean at that position to the
 * listener given at construction.
 */
package com.cynelio.meetingshare.createevent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.model.AllCreateData;

import java.util.List;

public class AddFillFieldAdapter extends BaseAdapter {

    /**
     * Holds the constructor's list by reference, not a copy, so changes made elsewhere show up
     * after the next notifyDataSetChanged.
     */
    public List<AllCreateData.BodyBean.FillFieldsBean> beanList;

    private LayoutInflater mInflater;

    private OnItemClickListener listener;

    public AddFillFieldAdapter(Context context, List<AllCreateData.BodyBean.FillFieldsBean> ticketList, OnItemClickListener listener) {
        this.beanList = ticketList;
        mInflater = LayoutInflater.from(context);
        this.listener = listener;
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
        // Ids are just positions, so they shift when removeItem takes out an earlier entry.
        return position;
    }

    public void addItem(AllCreateData.BodyBean.FillFieldsBean ticket) {
        beanList.add(ticket);
        notifyDataSetChanged();
    }

    /**
     * Takes an index, not a bean, and an index outside 0 to size-1 makes List.remove throw
     * IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        beanList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        final AllCreateData.BodyBean.FillFieldsBean fieldsBean = beanList.get(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_advset_addoptions, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.item_advset_name);
            holder.icon = (ImageView) convertView.findViewById(R.id.addoptions_lefticon);
            holder.starTv = (TextView) convertView.findViewById(R.id.item_options_redorblack);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(fieldsBean.getContent());

        // Only 1 and 0 are handled, so any other value leaves the star as it was on a recycled
        // row.
        if (fieldsBean.getIsrequire() == 1) {
            holder.starTv.setVisibility(View.VISIBLE);
        } else if (fieldsBean.getIsrequire() == 0) {
            holder.starTv.setVisibility(View.GONE);
        }

        // Types outside 2 to 5 set no icon, so the row keeps the background it showed before.
        if (fieldsBean.getType() == 2) {
            holder.icon.setBackgroundResource(R.mipmap.ic_bmzxtx_singletext_default_copy);
        } else if (fieldsBean.getType() == 3) {
            holder.icon.setBackgroundResource(R.mipmap.ic_bmzxtx_multiple_default_copy);
        } else if (fieldsBean.getType() == 4) {
            holder.icon.setBackgroundResource(R.mipmap.ic_bmzxtx_radio_default_copy);
        } else if (fieldsBean.getType() == 5) {
            holder.icon.setBackgroundResource(R.mipmap.ic_bmzxtx_check_default_copy);
        }
        // The bean is looked up again when the row is tapped, so the listener gets whatever sits
        // at this index at that moment, not the bean read above.
        convertView.setOnClickListener((v) -> {
            listener.onItemClick(beanList.get(position));
        });
        return convertView;
    }

    private final class ViewHolder {
        TextView starTv;
        TextView nameView;
        ImageView icon;
    }

    public interface OnItemClickListener {
        void onItemClick(AllCreateData.BodyBean.FillFieldsBean item);
    }
}
