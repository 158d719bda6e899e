/*
 * Shows ticket types as outer rows, each holding a nested list. On every bind the title is set
 * according to the mode, and the inner RecyclerView gets a new LinearLayoutManager and a new
 * CenterAdapter over that type's ticket-count list.
 */
package com.cynelio.meetingshare.find.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.model.TestJson;

import java.util.ArrayList;

public class InfoOutSideAdapter extends RecyclerView.Adapter {

    /**
     * Public and used by reference, so outside changes show up on the next bind.
     */
    public ArrayList<TestJson.TickettypeBean> list;
    private Activity activity;
    /**
     * This is overwritten on every bind, so it only refers to the CenterAdapter of the row bound
     * most recently, not to any particular row.
     */
    public CenterAdapter centerAdapter;
    private int type;

    public InfoOutSideAdapter(ArrayList<TestJson.TickettypeBean> tickettypeBeen, Activity activity, int type) {
        this.list = tickettypeBeen;
        this.activity = activity;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View outside_view = View.inflate(parent.getContext(), R.layout.item_enterinfo_outside, null);
        return new OutSideHolder(outside_view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OutSideHolder outSideHolder = (OutSideHolder) holder;
        TestJson.TickettypeBean ticketType = list.get(position);
        // Type 1 shows the name only. Type 2 adds the count, for example a name with count 3 shows
        // "name(3张)". Any other type leaves the previous text on a recycled holder.
        if (type == 1) {
            outSideHolder.ticketName.setText(ticketType.getName());
        } else if (type == 2) {
            outSideHolder.ticketName.setText(ticketType.getName() + "(" + ticketType.getCount() + "张)");
        }
        // A new layout manager and a new adapter are created on every bind. Nested state from the
        // previous row, such as scroll position, is not carried over.
        outSideHolder.inSideRecycler.setLayoutManager(new LinearLayoutManager(activity));
        centerAdapter = new CenterAdapter(activity, list.get(position).getTicketcount());
        outSideHolder.inSideRecycler.setAdapter(centerAdapter);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class OutSideHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.ticket_name)
        TextView ticketName;
        @Bind(R.id.ticket_name_content)
        RelativeLayout ticketNameContent;
        @Bind(R.id.inside_recycler)
        RecyclerView inSideRecycler;

        OutSideHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
