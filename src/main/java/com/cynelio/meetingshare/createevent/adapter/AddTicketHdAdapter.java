package com.cynelio.meetingshare.createevent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.model.AllCreateData;

import java.util.List;

/**
 * Lists the tickets chosen in the advanced settings of an event by name, in the swipe-to-delete
 * list. It keeps the caller's list, so removals are seen by the caller too.
 */
public class AddTicketHdAdapter extends BaseAdapter {

    public List<AllCreateData.BodyBean.ChooseTicket> ticketList;

    private LayoutInflater mInflater;

    public AddTicketHdAdapter(Context context, List<AllCreateData.BodyBean.ChooseTicket> ticketList) {
        this.ticketList = ticketList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return ticketList.size();
    }

    @Override
    public Object getItem(int position) {
        return ticketList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void removeItem(int position) {
        ticketList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_advset_addtickets, null);
        }
        ((TextView) convertView.findViewById(R.id.advset_free_ticket)).setText(ticketList.get(position).getName());
        return convertView;
    }
}
