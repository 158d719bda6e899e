// What an adapter whose items can be dragged into a new order implements (see ItemTouchHelperCallBack).
package com.cynelio.meetingshare.widget.draghelper;

import android.support.v7.widget.RecyclerView;

public interface ItemTouchHelperAdapter {
    /** An item was dragged over another: move it to the other's place. */
    void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

    void onItemRemove(RecyclerView.ViewHolder source);

    /** A drag started on this item. */
    void onItemSelect(RecyclerView.ViewHolder source);

    /** The drag of this item ended. */
    void onItemClearState(RecyclerView.ViewHolder source);
}
