/*
 * ScrollView that asks its parent not to intercept touches each time it checks for interception,
 * so it keeps gestures that a parent such as a ViewPager would otherwise claim for horizontal
 * swipes.
 */
package com.cynelio.meetingshare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyTicketScrollView extends ScrollView {
    public MyTicketScrollView(Context context) {
        this(context, null);
    }

    public MyTicketScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTicketScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The request is repeated on every intercept check, and the view then decides interception
     * normally through super.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev){
        //当viewpager和scrollview嵌套使用的时候，触发滑动产生左右滑动变化
        this.getParent().requestDisallowInterceptTouchEvent(true);//事件拦截
        return super.onInterceptTouchEvent(ev);
    }

}
