/*
 * Adds the same gap, in pixels, to the left and right of every item; the top and bottom keep the
 * values from super.
 */
package com.cynelio.meetingshare.release.action;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends   RecyclerView.ItemDecoration{

    int mSpace ;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = mSpace;
        outRect.right = mSpace;

    }

    public SpaceItemDecoration(int space) {
        this.mSpace = space;

    }

}
