/*
 * Shows each TicketcountBean of a list as one row that holds a nested vertical RecyclerView. The
 * row's inner list comes from that bean's getTypeproblems() and is drawn by an
 * EnterInfomationAdapter. Rows are inflated from item_infomation_center, and CenterHolder binds
 * their inner RecyclerView through ButterKnife. The list is kept as passed, so the row count
 * follows its current size.
 */
package com.cynelio.meetingshare.find.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.createevent.adapter.EnterInfomationAdapter;
import com.cynelio.meetingshare.model.TestJson;

import java.util.List;

public class CenterAdapter extends RecyclerView.Adapter {
    public List<TestJson.TickettypeBean.TicketcountBean> list;

    /**
     * Holds only the adapter made by the latest onBindViewHolder call, so with several rows it
     * refers to whichever row was bound last.
     */
    public EnterInfomationAdapter enterInfomationAdapter;
    private Activity activity;

    public CenterAdapter(Activity activity,List<TestJson.TickettypeBean.TicketcountBean> list){
        this.list = list;
        this.activity = activity;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // so the XML layout params apply.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_infomation_center, parent, false);
        return new CenterHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CenterHolder centerHolder = (CenterHolder) holder;
        // A new layout manager and adapter are set on every bind because a recycled holder has to
        // show the new position's inner list.
        centerHolder.centerRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        enterInfomationAdapter = new EnterInfomationAdapter(activity,
                list.get(position).getTypeproblems());
        centerHolder.centerRecyclerView.setAdapter(enterInfomationAdapter);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    class CenterHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.center_recyclerView)
        RecyclerView centerRecyclerView;

        CenterHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
