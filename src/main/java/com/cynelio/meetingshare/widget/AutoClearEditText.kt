/*
 * An EditText that shows a delete icon on its right while its trimmed text is non-empty, and
 * empties itself when a touch is released over the right padding strip. The text watcher decides
 * whether the icon is attached, and only while isVisibleRightIcon is true;
 * setHideRightClearDrawable attaches or removes it. The tap test measures its strip with
 * totalPaddingRight, which is wider while the icon and its compound padding are set.
 */
package com.cynelio.meetingshare.widget

import android.content.Context
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatEditText
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.cynelio.meetingshare.R

open class AutoClearEditText(context: Context, attr: AttributeSet) : AppCompatEditText(context, attr) {

    private var rightClearDrawable: Drawable? = null

    private var isVisibleRightIcon = true

    /**
     * setCompoundDrawables draws with the drawable's existing bounds, so init must give this
     * drawable bounds before it is ever attached.
     */
    private var drawable: Drawable? = ContextCompat.getDrawable(context, R.mipmap.delete)

    init {
        //按图标自身的最小尺寸设置边界
        drawable!!.setBounds(0, 0, drawable!!.minimumWidth, drawable!!.minimumHeight)
        //内边距
        compoundDrawablePadding = context.resources.getDimensionPixelSize(R.dimen.dp15)
        addTextChangedListener(TextWatchImpl())
        onFocusChangeListener = OnFocusChangeListenerImpl()
        // The view starts without the icon, whatever text it was inflated with, until the first
        // text change.
        setHideRightClearDrawable(false)
    }

    /**
     * Only read by the text watcher, so changing it neither hides nor shows an icon that is
     * already in place.
     */
    fun setIsVisibleRightIcon(isVisible: Boolean) {
        this.isVisibleRightIcon = isVisible
    }

    /**
     * True attaches the shared drawable on the right, false clears that slot. The left, top and
     * bottom drawables are read back from compoundDrawables so they are kept.
     */
    fun setHideRightClearDrawable(isVisible: Boolean) {
        rightClearDrawable = if (isVisible) drawable else null

        setCompoundDrawables(
            compoundDrawables[0], compoundDrawables[1],
            rightClearDrawable, compoundDrawables[3]
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val eventX: Float
        val eventY: Float
        val unit: RectF

        // For example, width 600 and totalPaddingRight 80 give a strip from x 520 to 600, covering
        // the full height.
        unit = RectF(
            (width - totalPaddingRight).toFloat(),
            0f,
            width.toFloat(),
            height.toFloat()
        )

        eventX = event.x
        eventY = event.y

        if (event.action == MotionEvent.ACTION_UP) {

            // 判断触摸点是否在水平范围内
            val isInnerWidth = eventX > unit.left && eventX < unit.right
            // 判断触摸点是否在竖直范围内
            val isInnerHeight = eventY < height
            val isClearClick = isInnerWidth && isInnerHeight

            if (isClearClick) {
                setText("")
            }
        }
        // The event is always passed on, so the base class still handles cursor placement and
        // focus after a clear.
        return super.onTouchEvent(event)
    }


    /**
     * Does nothing, but setting it in init replaces any focus listener given before.
     */
    private inner class OnFocusChangeListenerImpl : View.OnFocusChangeListener {
        override fun onFocusChange(view: View, b: Boolean) {

        }
    }


    private inner class TextWatchImpl : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

        }

        /**
         * Reads the view's text, not the editable. For example "  " trims to empty and hides the
         * icon, while " a" keeps it.
         */
        override fun afterTextChanged(editable: Editable) {
            if (isVisibleRightIcon) {
                if ("" != text.toString().trim { it <= ' ' } && text.toString().trim { it <= ' ' }.length > 0) {
                    setHideRightClearDrawable(true)
                } else {
                    setHideRightClearDrawable(false)
                }
            }
        }
    }
}
