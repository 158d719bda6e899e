/*
 * Stand-in for the unserved ZLayoutManager (com.mcxtzhang.layoutmanager.swipecard): lays the
 * adapter's first items out as a stack of cards, item 0 on top, each card below it a step smaller
 * and lower (CardConfig), at most MAX_SHOW_COUNT cards.
 */
package com.mcxtzhang.layoutmanager.swipecard;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class OverLayCardLayoutManager extends RecyclerView.LayoutManager {
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        int shown = Math.min(count, Math.max(1, CardConfig.MAX_SHOW_COUNT));
        for (int position = shown - 1; position >= 0; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int spaceW = getWidth() - getDecoratedMeasuredWidth(view);
            int spaceH = getHeight() - getDecoratedMeasuredHeight(view);
            layoutDecoratedWithMargins(view, spaceW / 2, spaceH / 2,
                    spaceW / 2 + getDecoratedMeasuredWidth(view), spaceH / 2 + getDecoratedMeasuredHeight(view));
            int level = Math.min(position, shown - 1);
            view.setScaleX(1 - CardConfig.SCALE_GAP * level);
            view.setScaleY(1 - CardConfig.SCALE_GAP * level);
            view.setTranslationY(CardConfig.TRANS_Y_GAP * level);
        }
    }
}
