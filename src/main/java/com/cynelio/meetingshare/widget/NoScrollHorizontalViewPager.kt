/*
 * A ViewPager whose touch handlers refuse every swipe, so its pages change only through code.
 */
package com.cynelio.meetingshare.widget

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

// 不可滑动的横向ViewPager
class NoScrollHorizontalViewPager: ViewPager {

    private var DISABLE = false

    constructor (context: Context): super(context)

    constructor (context: Context, attrs: AttributeSet): super(context, attrs)

    /**
     * DISABLE is false and nothing here changes it, so the short-circuit returns false without
     * calling super: the pager neither intercepts its children's touches nor consumes its own.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return DISABLE && super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return DISABLE && super.onTouchEvent(ev)
    }
}
