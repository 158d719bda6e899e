/*
 * Adds spacing around each item of a RecyclerView, taking pixel amounts for each side from a map
 * keyed by the string constants. Top, left and bottom apply to every item whose key is present.
 * The right gap is withheld from the final item, so no trailing space follows the list. Missing
 * keys leave the matching side of outRect untouched.
 */
package com.cynelio.meetingshare.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import java.util.HashMap;

public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private HashMap<String, Integer> mSpaceValueMap;
    public static final String RIGHT_DECORATION = "right_decoration";
    public static final String LEFT_DECORATION = "left_decoration";
    public static final String TOP_DECORATION = "top_decoration";
    public static final String BOTTOM_DECORATION = "bottom_decoration";

    public RecyclerViewSpacesItemDecoration(HashMap<String, Integer> spaceValueMap) {
        // The map is kept by reference, not copied.
        this.mSpaceValueMap = spaceValueMap;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int pos = parent.getChildLayoutPosition(view);
        // Example with 5 items: itemCount - 1 is 4, so positions 0 to 3 get the right gap and
        // position 4 keeps outRect.right unchanged.
        int itemCount = state.getItemCount();

        if (mSpaceValueMap.get(TOP_DECORATION) != null) {
            outRect.top = mSpaceValueMap.get(TOP_DECORATION);
        }
        if (mSpaceValueMap.get(LEFT_DECORATION) != null) {
            outRect.left = mSpaceValueMap.get(LEFT_DECORATION);
        }
        if (mSpaceValueMap.get(RIGHT_DECORATION) != null) {
            Log.i("fxg", "pos:" + pos);
        }
        Log.i("fxg", "itemCount:" + itemCount);
        // the last item gets no right offset
        if (pos != (itemCount - 1) && mSpaceValueMap.get(RIGHT_DECORATION) != null) {
            outRect.right = mSpaceValueMap.get(RIGHT_DECORATION);
        }
        if (mSpaceValueMap.get(BOTTOM_DECORATION) != null) {
            outRect.bottom = mSpaceValueMap.get(BOTTOM_DECORATION);
        }


    }
}
