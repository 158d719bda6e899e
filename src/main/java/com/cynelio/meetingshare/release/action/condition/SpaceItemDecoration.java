/*
 * Spaces RecyclerView items evenly: every item gets mSpace below it, and the item at adapter
 * position 0 also gets mSpace above it, so space 16 gives 16 above the first item and 16 after
 * each item.
 */
package com.cynelio.meetingshare.release.action.condition;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    int mSpace;

    public SpaceItemDecoration(int space) {
        this.mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = mSpace;
        if (parent.getChildAdapterPosition(view) == 0)
            outRect.top = mSpace;
    }
}
