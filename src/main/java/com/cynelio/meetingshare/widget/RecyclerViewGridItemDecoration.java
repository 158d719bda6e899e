/*
 * Gives each item of a RecyclerView grid its spacing, reading pixel offsets for each side from a
 * map keyed by the four string constants. A side whose key has no entry keeps whatever value
 * outRect already holds.
 */
package com.cynelio.meetingshare.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;

public class RecyclerViewGridItemDecoration extends RecyclerView.ItemDecoration {
    private HashMap<String, Integer> mSpaceValueMap;
    public static final String RIGHT_DECORATION = "right_decoration";
    public static final String LEFT_DECORATION = "left_decoration";
    public static final String TOP_DECORATION = "top_decoration";
    public static final String BOTTOM_DECORATION = "bottom_decoration";

    /**
     * The map is kept by reference, so later edits to it take effect on the next layout pass.
     */
    public RecyclerViewGridItemDecoration(HashMap<String, Integer> spaceValueMap) {
        this.mSpaceValueMap = spaceValueMap;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Only the parity of this position is used. Positions 0, 2 and 4 receive the left offset,
        // while 1, 3 and 5 do not.
        int pos = parent.getChildLayoutPosition(view);
        state.getItemCount();

        if (mSpaceValueMap.get(TOP_DECORATION) != null) {
            outRect.top = mSpaceValueMap.get(TOP_DECORATION);
        }
        // only items in the first column of a two-column grid get a left offset
        if (mSpaceValueMap.get(LEFT_DECORATION) != null && pos % 2 == 0) {
            outRect.left = mSpaceValueMap.get(LEFT_DECORATION);
        }
        // Unlike the left offset, top, right and bottom are applied to every item whose key is
        // present.
        if (mSpaceValueMap.get(RIGHT_DECORATION) != null) {
            outRect.right = mSpaceValueMap.get(RIGHT_DECORATION);
        }
        if (mSpaceValueMap.get(BOTTOM_DECORATION) != null) {
            outRect.bottom = mSpaceValueMap.get(BOTTOM_DECORATION);
        }


    }
}
