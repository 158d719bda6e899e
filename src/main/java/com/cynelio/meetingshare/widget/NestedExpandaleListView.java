/*
 * ExpandableListView that measures to the full height of its rows by using a very large AT_MOST
 * height spec.
 */
package com.cynelio.meetingshare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class NestedExpandaleListView extends ExpandableListView {
	public NestedExpandaleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/***
	 * 重写该函数，达到使ExpandableListView自适应大小的效果
	 **/
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The shifted MAX_VALUE stays within the size bits so the mode stays AT_MOST; the parent's
		// height spec is ignored.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
