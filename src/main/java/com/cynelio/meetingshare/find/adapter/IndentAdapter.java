/*
 * Lists ticket order lines, showing the name, the price formatted as currency, and a quantity. The
 * type passed to the constructor decides the quantity: type 1 always shows one, and any other type
 * shows the ticket's own count.
 */
package com.cynelio.meetingshare.find.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.model.InfomationBean;

import java.text.NumberFormat;
import java.util.ArrayList;

public class IndentAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference, so changes the caller makes later show up on the next bind or size query.
     */
    private ArrayList<InfomationBean.TicketHeader> action_ticketList;
    /**
     * Only the value 1 has a special meaning here, which is to force the count text to "x 1".
     */
    private int type;

    public IndentAdapter(ArrayList<InfomationBean.TicketHeader> action_ticketList, int type) {
        this.action_ticketList = action_ticketList;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_indent, null);
        return new IndentHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IndentHolder indentHolder = (IndentHolder) holder;
        InfomationBean.TicketHeader ticketHeader = action_ticketList.get(position);
        indentHolder.itemTicketName.setText(ticketHeader.getName());
        // The currency symbol and grouping follow the device's default locale. At most two
        // decimals are shown, for example a price of 12.5 shows 12.5 with the local currency
        // symbol.
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setMaximumFractionDigits(2);
        String str_price = format.format(ticketHeader.getPrice());
        indentHolder.itemTicketPrice.setText((str_price));
        // With type 1 the ticket's own count is ignored.
        if (type == 1){
            indentHolder.itemTicketCount.setText("x 1");
        }else{
            indentHolder.itemTicketCount.setText("x " + ticketHeader.getCount());
        }

    }

    @Override
    public int getItemCount() {
        return action_ticketList.size();
    }

    static class IndentHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_ticket_name)
        TextView itemTicketName;
        @Bind(R.id.item_ticket_price)
        TextView itemTicketPrice;
        @Bind(R.id.item_ticket_count)
        TextView itemTicketCount;

        IndentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
