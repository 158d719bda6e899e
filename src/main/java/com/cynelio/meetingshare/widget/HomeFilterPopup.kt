/*
 * Shows a dropdown of four filter choices next to an anchor view, either above or below it, and
 * reports the chosen FilterType to a registered listener. The layout is inflated and measured once
 * at construction, so its height is known before the first showing. showUp and showDown then
 * toggle the popup open or closed around the anchor. The isShow flag mirrors whether it is open
 * and is reset by the dismiss listener, while isSameClick remembers the last choice so picking it
 * again only closes the popup.
 */
package com.cynelio.meetingshare.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout

import com.cynelio.meetingshare.R

class HomeFilterPopup(val context: Context): PopupWindow(context), View.OnClickListener {

    private var rootView: View? = null
    private var pHeight: Int? = 0
    private var pWidth: Int? = 0

    init {
        isOutsideTouchable = true
        // Focusable, so a touch outside (also on the anchor) only closes the popup and the anchor's
        // click does not reopen it after the dismiss listener cleared isShow.
        isFocusable = true
        // Runs on every close, whether from an item tap, an outside touch or a toggle call, so the
        // next showUp or showDown opens the popup instead of dismissing it.
        setOnDismissListener { isShow = false }

        initView()
    }

    private var homeFilter: LinearLayout? = null

    private fun initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.home_filter_layout, null, false)
        contentView = rootView

        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // showUp and showDown swap this container's background image, so the background matches
        // the side of the anchor the popup opens on.
        homeFilter = rootView!!.findViewById(R.id.homeFilterArea)

        // 会议筛选
        val filterMeetingArea = rootView!!.findViewById<RelativeLayout>(R.id.filterMeetingArea)
        // All four areas route to this popup's onClick, which tells them apart by view id.
        filterMeetingArea.setOnClickListener(this)
        // 群组筛选
        val filterGroupArea = rootView!!.findViewById<RelativeLayout>(R.id.filterGroupArea)
        filterGroupArea.setOnClickListener(this)
        // 投票筛选
        val filterVoteArea = rootView!!.findViewById<RelativeLayout>(R.id.filterVoteArea)
        filterVoteArea.setOnClickListener(this)
        val filterCrowdArea = rootView!!.findViewById<RelativeLayout>(R.id.filterCrowdArea)
        filterCrowdArea.setOnClickListener(this)

        // Measuring with unspecified specs (size 0, no limit) gives the content's natural size
        // before it is attached; showUp needs pHeight to place the popup above its anchor.
        rootView!!.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        pHeight = rootView!!.measuredHeight
        pWidth = rootView!!.measuredWidth
    }

    /**
     * Index of the last reported filter: -1 before any choice, then 0 to 3 for MEETING, GROUP,
     * VOTE and CROWD.
     */
    private var isSameClick = -1

    override fun onClick(v: View?) {
        // Example: tapping the group area first calls onType(GROUP) and stores 1; reopening and
        // tapping it again finds 1 and only dismisses, with no callback. listener!! throws if
        // setOnFilterTypeListener was never called.
        when(v!!.id) {
            R.id.filterMeetingArea -> {
                if(isSameClick == 0) {
                    dismiss()
                    return
                }
                listener!!.onType(FilterType.MEETING)
                isSameClick = 0
            }
            R.id.filterGroupArea -> {
                if(isSameClick == 1) {
                    dismiss()
                    return
                }
                listener!!.onType(FilterType.GROUP)
                isSameClick = 1
            }
            R.id.filterVoteArea-> {
                if(isSameClick == 2) {
                    dismiss()
                    return
                }
                listener!!.onType(FilterType.VOTE)
                isSameClick = 2
            }
            R.id.filterCrowdArea -> {
                if(isSameClick == 3) {
                    dismiss()
                    return
                }
                listener!!.onType(FilterType.CROWD)
                isSameClick = 3
            }
        }

        // Reached only after a new selection; dismiss() closes the popup and its listener leaves
        // isShow false.
        isShow = !isShow
        dismiss()
    }

    private var isShow = false
    /**
     * If isShow is set, this closes the popup; otherwise x is the anchor's screen left minus half
     * its width and y is its top minus the measured popup height. Example: an anchor at (300,
     * 1200) that is 100 wide, with pHeight 400, gives (250, 800), so the popup's bottom meets the
     * anchor's top.
     */
    fun showUp(view: View) {
        if(isShow) {
            dismiss()
        } else {
            val location = IntArray(2)
            view.getLocationOnScreen(location)

            homeFilter!!.setBackgroundResource(R.mipmap.icon_home_filter_bottom_bg)
            showAtLocation(view, Gravity.NO_GRAVITY, location[0] - view.width/2, location[1] - pHeight!!)
        }
        // Syncs the flag with the window's actual state after either branch.
        isShow = isShowing
    }

    /**
     * Works like showUp but opens below the anchor, with y equal to the anchor's top plus its
     * height; an anchor top of 1200 and a height of 80 give y 1280.
     */
    fun showDown(view: View) {
        if(isShow) {
            dismiss()
        } else {
            val location = IntArray(2)
            view.getLocationOnScreen(location)

            homeFilter!!.setBackgroundResource(R.mipmap.icon_home_filter_bg)
            showAtLocation(view, Gravity.NO_GRAVITY, location[0] - view.width/2, location[1] + view.height)
        }
        isShow = isShowing
    }

    private var listener: OnFilterTypeListener? = null

    fun setOnFilterTypeListener(listener: OnFilterTypeListener) {
        this.listener = listener
    }

    interface OnFilterTypeListener {
        fun onType(type: FilterType)
    }

    enum class FilterType {
        MEETING,
        GROUP,
        VOTE,
        CROWD
    }
}
