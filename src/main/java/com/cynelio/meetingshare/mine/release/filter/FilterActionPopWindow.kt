/*
 * Shows the filter labels in a four-column grid, in a popup placed just below an anchor view, and
 * reports the chosen status code. The constructor inflates the layout, makes the window
 * transparent and full width, and builds the grid with its spacing and adapter. A tap on an item
 * reaches the adapter's click listener. That listener forwards the status to the OnFilterListener
 * set through setOnFilterListener and then closes the popup. The listener is dereferenced with !!,
 * so setOnFilterListener must be called before any item can be tapped.
 */
package com.cynelio.meetingshare.mine.release.filter

import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout

import com.cynelio.meetingshare.R
import kotlinx.android.synthetic.main.filter_pop_layout.view.*

class FilterActionPopWindow(val activity: Activity, val datas: Array<String>, private val filterType: Int) :
        PopupWindow(activity) {
    private var listener: OnFilterListener? = null
    private var filterAdapter: FilterAdapter? = null

    init {
        val view = LayoutInflater.from(activity).inflate(R.layout.filter_pop_layout, null, false)
        contentView = view
        animationStyle = R.style.popwin_anim_style
        initWindow()
        initView(view)
        initData()
    }

    private fun initData() {
    }

    // Receives the status code that the adapter derived from the tapped label.
    interface OnFilterListener {
        fun onFilter(filterStatus: Int)
    }

    private fun initWindow() {
        //背景透明
        val drawable = ColorDrawable(0x00000000)
        //设置pop窗口的背景色
        setBackgroundDrawable(drawable)
        //设置pop窗口的宽和高,其中宽为充满全屏
        width = RelativeLayout.LayoutParams.MATCH_PARENT
        height = RelativeLayout.LayoutParams.WRAP_CONTENT
    }

    private fun initView(view: View) {
        val layoutManager = GridLayoutManager(activity, 4)
        // The column is position % 4. The first column gets dp12 on the left. The last column gets
        // dp8 on the left and dp12 on the right. Middle columns get dp8 on the left. For example,
        // position 7 gives 7 % 4 = 3, so it is in the last column; since 7 is not below 4, it also
        // gets only the bottom gap.
        view.filterRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
                super.getItemOffsets(outRect, view, parent, state)
                when {
                    parent!!.getChildLayoutPosition(view) % 4 == 0 -> outRect!!.left = activity.resources.getDimensionPixelOffset(R.dimen.dp12)
                    parent.getChildLayoutPosition(view) % 4 == 3 -> {
                        outRect!!.right = activity.resources.getDimensionPixelOffset(R.dimen.dp12)
                        outRect.left = activity.resources.getDimensionPixelOffset(R.dimen.dp8)
                    }
                    else -> outRect!!.left = activity.resources.getDimensionPixelOffset(R.dimen.dp8)
                }
                // Positions 0 to 3 form the first row, so only they get the extra dp28 top gap.
                // Every item gets dp22 below it.
                if (parent.getChildLayoutPosition(view) < 4) {
                    outRect!!.top = activity.resources.getDimensionPixelOffset(R.dimen.dp28)
                    outRect.bottom = activity.resources.getDimensionPixelOffset(R.dimen.dp22)
                } else {
                    outRect!!.bottom = activity.resources.getDimensionPixelOffset(R.dimen.dp22)
                }
            }
        })
        view.filterRecycler.layoutManager = layoutManager
        if (filterAdapter == null) {
            filterAdapter = FilterAdapter(activity, datas, filterType)
            view.filterRecycler.adapter = filterAdapter
        } else {
            filterAdapter!!.notifyDataSetChanged()
        }
        // Each selection closes the popup right after notifying the listener, so one tap chooses
        // exactly one filter.
        filterAdapter!!.setOnItemClickListener(object : FilterAdapter.OnItemClickListener {
            override fun onItemClick(datas: Array<String>, status: Int) {
                listener!!.onFilter(status)
                dismiss()
            }

        })
    }

    // Works as a toggle: a call while the popup is showing closes it. Otherwise the popup's top
    // edge is put at the anchor's bottom on screen, at x = 0. An anchor at screen y 200 with
    // height 48 opens the popup at y 248.
    fun showDown(view: View) {
        if (isShowing) {
            dismiss()
        } else {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            this.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] + view.height)
        }
    }

    fun setOnFilterListener(listener: OnFilterListener) {
        this.listener = listener
    }
}
