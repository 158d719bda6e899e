/*
 * Gives each item left, right and bottom space and top space only at layout position 0. With a
 * space of 10, the first item gets 10 above and below and every later item only 10 below.
 */
package com.cynelio.meetingshare.release.action;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * function：设置recyclerView的item间距
 */
public class SpacesItemDecoration extends  RecyclerView.ItemDecoration{

    private int space ;



    public SpacesItemDecoration(int space ){
        this.space = space ;


    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;

        // Add top margin only for the first item to avoid double space between items
        if (parent.getChildLayoutPosition(view) == 0) {
            // In a grid, only the cell at position 0 gets this top space, not the rest of the
            // first row.
            outRect.top = space;
        } else {
            outRect.top = 0;
        }
    }
}
