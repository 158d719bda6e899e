// ItemTouchHelper callback that lets the items of an ItemTouchHelperAdapter be dragged (long press
// or startDrag) up and down, and sideways too in a grid, and hands each step to the adapter.
package com.cynelio.meetingshare.widget.draghelper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Forwards every successful drag step, drag start and drag end to the adapter, so the adapter owns
 * the data order.
 */
public class ItemTouchHelperCallBack extends ItemTouchHelper.Callback {
    private final ItemTouchHelperAdapter adapter;

    public ItemTouchHelperCallBack(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Lists allow dragging only up and down. A GridLayoutManager also allows left and right,
        // because neighbours sit beside each other there.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        // Swipe flags are 0, so ItemTouchHelper starts no swipes and onSwiped is not reached
        // through swiping.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        adapter.onItemMove(source, target);
        // Returning true tells ItemTouchHelper the move took place. The adapter is expected to
        // have reordered its data and notified the RecyclerView, or the views and the data will
        // disagree.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemRemove(viewHolder);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // viewHolder is null when the state returns to idle. Only the start of a drag is forwarded
        // here; the end arrives through clearView.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            adapter.onItemSelect(viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // super resets the drag translation and elevation first, then the adapter restores its own
        // look.
        super.clearView(recyclerView, viewHolder);
        adapter.onItemClearState(viewHolder);
    }
}
