/*
 * Shows chosen tickets as simple rows that display only each ticket's name. It fills the three
 * hooks of MyBaseAdapter: the row layout id, a ButterKnife holder built from the row view, and
 * binding the name into that holder.
 */
package com.cynelio.meetingshare.createevent.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.base.MyBaseAdapter;
import com.cynelio.meetingshare.model.AllCreateData;

import java.util.List;

public class AddTicketAdapter extends MyBaseAdapter<AllCreateData.BodyBean.ChooseTicket> {

    /**
     * Takes a raw List, so the compiler does not check that its elements are ChooseTicket.
     */
    public AddTicketAdapter(List list) {
        super(list);
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.item_advset_addtickets;
    }

    @Override
    protected Object createViewHolder(View convertView, int position) {
        return new AddTicketHolder(convertView);
    }

    @Override
    protected void bindViewHolder(AllCreateData.BodyBean.ChooseTicket chooseTicket, Object holder, int position) {
        AddTicketHolder addholder = (AddTicketHolder) holder;
        // Uses the item argument rather than a lookup by position.
        addholder.advsetFreeTicket.setText(chooseTicket.getName());
    }

    static class AddTicketHolder {
        @Bind(R.id.advset_free_ticket)
        TextView advsetFreeTicket;

        AddTicketHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
