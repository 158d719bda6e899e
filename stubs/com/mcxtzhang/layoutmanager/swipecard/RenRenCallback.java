/*
 * Stand-in for the unserved ZLayoutManager (com.mcxtzhang.layoutmanager.swipecard): swiping the
 * top card away in any direction moves its item from the front of the list to the back (the
 * cards cycle) and refreshes the adapter.
 */
package com.mcxtzhang.layoutmanager.swipecard;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.List;

public class RenRenCallback extends ItemTouchHelper.SimpleCallback {
    protected final RecyclerView mRv;
    protected final RecyclerView.Adapter mAdapter;
    protected final List mDatas;

    public RenRenCallback(RecyclerView rv, RecyclerView.Adapter adapter, List datas) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        mRv = rv;
        mAdapter = adapter;
        mDatas = datas;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    /** Only the top card (position 0) can be swiped. */
    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return viewHolder.getAdapterPosition() == 0 ? super.getSwipeDirs(recyclerView, viewHolder) : 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        Object top = mDatas.remove(viewHolder.getLayoutPosition());
        mDatas.add(top);
        mAdapter.notifyDataSetChanged();
    }
}
