/*
 * Turns on long-press drag reordering for a RecyclerView, with swiping off, and reports the
 * gesture to an ActionPicTouchListener. onItemSelected fires when a drag starts. onItemMove fires
 * for each step between items of the same view type. onItemFinish fires when the item is released.
 */
package com.cynelio.meetingshare.release.action;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class MyItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private ActionPicTouchListener moveListener;

    public MyItemTouchHelperCallback(ActionPicTouchListener moveListener) {
        this.moveListener = moveListener;
    }


    /**
     * 设置那个方向上的拖拽
     * @param recyclerView
     * @param viewHolder
     * @return
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // 15 is UP|DOWN|LEFT|RIGHT (1|2|4|8), so grid cells move in any direction; 3 is
            // UP|DOWN for lists.
            dragFlags = 15;
        } else {
            dragFlags = 3;
        }
//不允许滑动
        int swipeFlags = 0;
//  通过makeMovementFlags来制定拖拽的方向
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * 拖动时候调用的方法
     * @param recyclerView
     * @param source
     * @param target
     * @return
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning false keeps an item from swapping with an item of a different view type.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }else{
            // The listener's return value tells ItemTouchHelper whether the move happened; both
            // positions are adapter positions at that moment.
            return moveListener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        }

    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
    @Override
    public boolean isLongPressDragEnabled() {
//如果想自己启用拖拽，那么这里返回false，如果不自己手动开启，直接长按item就能拖拽
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // This callback also runs with IDLE when a drag ends; only the non-idle case reports a
        // selection.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE)
            moveListener.onItemSelected();


        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // clearView runs when the interaction ends, whether the item was dropped or the drag was
        // cancelled.
        moveListener.onItemFinish();
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

}
