/*
 * A popup window that spans the full screen width and offers a row of group-status filters, with
 * the current one highlighted. The constructor picks one of two layouts from currentPage: 0 gives
 * the join layout with four options, and any other value gives the release layout with six. It
 * then wires every option's click back to this class and styles the option at index currentStatus
 * as selected. onClick turns the tapped option's view id into a STATUS value, hands it to the
 * listener and then dismisses the popup. setGroupStatusListener must be called before the user can
 * tap an option, because onClick dereferences the listener with !! and throws while it is null.
 */
package com.cynelio.meetingshare.tools.group.my

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import com.cynelio.meetingshare.R

/**
 * currentStatus is a position index into the chosen layout's option list, not a STATUS ordinal.
 * currentPage picks the layout and is also kept so that onClick can decode ids the same way.
 */
class FilterGroupPopupWindow(context: Activity, currentStatus: Int, currentPage: Int) : PopupWindow(context), View.OnClickListener {

    /**
     * Holds the inflated layout. init assigns it once, styles its children through it and finally
     * installs it as the content view.
     */
    private var view: View? = null
    /**
     * Stays null until setGroupStatusListener is called. onClick uses !! on it, so a tap before
     * registration throws instead of being ignored.
     */
    private var listener: OnStatusSelectListener? = null
    /**
     * Kotlin runs property initializers and init blocks in declaration order. This 0 is therefore
     * assigned first and then overwritten in init with the constructor argument.
     */
    private var currentPage: Int = 0

    /**
     * The join layout can report only STATUS_ALL, STATUS_GROUP_NO_START, STATUS_GROUPING and
     * STATUS_FINISH. The release layout can report every value except STATUS_GROUP_NO_START.
     * Ordinals do not line up with currentStatus: on the join page, index 2 highlights the
     * grouping option, which reports STATUS_GROUPING with ordinal 5.
     */
    enum class STATUS {
        STATUS_ALL, STATUS_GROUP_NO_START, STATUS_SIGN_NO_START, STATUS_SIGNING, STATUS_SIGN_FINISH, STATUS_GROUPING, STATUS_FINISH
    }

    /**
     * Receives the chosen filter once per tap. It is called before the popup dismisses itself, so
     * the popup is still showing while the callback runs.
     */
    interface OnStatusSelectListener {
        fun select(status: STATUS)
    }

    /**
     * Only one listener is held, and a later call replaces the earlier one.
     */
    fun setGroupStatusListener(listener: OnStatusSelectListener) {
        this.listener = listener
    }

    /**
     * The branch must test the same currentPage that init used, because each layout carries its
     * own set of ids. Every id registered in init appears in the matching branch, so each tap
     * produces exactly one callback. v!! throws if the framework passes null.
     */
    override fun onClick(v: View?) {
        if (currentPage == 0) {
            when (v!!.id) {
                R.id.filterAllGroup -> listener!!.select(STATUS.STATUS_ALL)
                R.id.filterGroupNoStart -> listener!!.select(STATUS.STATUS_GROUP_NO_START)
                R.id.filterGrouping -> listener!!.select(STATUS.STATUS_GROUPING)
                R.id.filterGroupFinish -> listener!!.select(STATUS.STATUS_FINISH)
            }
        } else {
            // The release options for grouping and finished report the same STATUS_GROUPING and
            // STATUS_FINISH values as the join layout. The listener can only tell the pages apart
            // by knowing which page it opened.
            when (v!!.id) {
                R.id.releaseFilterAllGroup -> listener!!.select(STATUS.STATUS_ALL)
                R.id.releaseFilterGroupSignNoStart -> listener!!.select(STATUS.STATUS_SIGN_NO_START)
                R.id.releaseFilterGroupSigning -> listener!!.select(STATUS.STATUS_SIGNING)
                R.id.releaseFilterGroupSignFinish -> listener!!.select(STATUS.STATUS_SIGN_FINISH)
                R.id.releaseFilterGrouping -> listener!!.select(STATUS.STATUS_GROUPING)
                R.id.releaseFilterGroupFinish -> listener!!.select(STATUS.STATUS_FINISH)
            }
        }
        // Dismissal follows the dispatch, so every tap both reports a status and closes the popup.
        // To reopen it with a new highlight, a new instance has to be built, because styling is
        // applied only in init.
        dismiss()
    }

    /**
     * The anchor view only supplies the window token and the message queue. The popup's position
     * comes from the fixed offsets, not from the anchor's location.
     */
    fun show(view: View, showHeight: Int) {
        // The animation style is set before the show call so that it applies to this appearance.
        this.animationStyle = R.style.popwin_anim_style
        // Posting defers showAtLocation to a later pass of the main thread instead of calling it
        // while the caller is still building its screen. With NO_GRAVITY the offsets are measured
        // from the top-left, so x 0 together with the full-screen width spans edge to edge. A
        // showHeight of 200 places the popup's top edge 200 pixels down.
        view.post { this.showAtLocation(view, Gravity.NO_GRAVITY, 0, showHeight) }
    }

    /**
     * Builds the whole popup in one pass: it measures the screen, sets the window flags, inflates
     * the layout chosen by currentPage, wires the clicks, applies the highlight and installs the
     * content view.
     */
    init {
        this.currentPage = currentPage
        // The width is read from the activity's default display, so the popup always matches the
        // physical screen width in pixels. On a display 1080 pixels wide, the popup is 1080 pixels
        // wide.
        val metrics = DisplayMetrics()
        context.windowManager.defaultDisplay.getMetrics(metrics)
        val width = metrics.widthPixels
        // A ColorDrawable of 0x00000000 has zero alpha, so the window frame itself is invisible
        // and only the inflated layout's own backgrounds show.
        this.setBackgroundDrawable(ColorDrawable(0x00000000))
        // Making the popup focusable lets it take key events while shown, so the back key closes
        // it instead of reaching the activity.
        this.isFocusable = true
        this.isTouchable = true
        this.width = width
        this.setBackgroundDrawable(ColorDrawable(0x00000000))
        // Page 0 shows the join-group filter, any other page the release-group filter
        if (currentPage == 0) {
            // The layout is inflated with a null parent, so its root layout parameters are not
            // applied. The popup's size comes from the width set above rather than from the layout
            // file.
            view = LayoutInflater.from(context).inflate(R.layout.pop_join_group_filter, null)
            // Each option routes its clicks to onClick on this instance. These four ids are
            // exactly the ones the page-0 branch of onClick decodes.
            view!!.findViewById<TextView>(R.id.filterAllGroup).setOnClickListener(this)
            view!!.findViewById<TextView>(R.id.filterGroupNoStart).setOnClickListener(this)
            view!!.findViewById<TextView>(R.id.filterGrouping).setOnClickListener(this)
            view!!.findViewById<TextView>(R.id.filterGroupFinish).setOnClickListener(this)
            // Index mapping for the join layout: 0 is all, 1 is not started, 2 is grouping and 3
            // is finished. Any other value matches no branch, and every option keeps whatever
            // styling the layout file gives it.
            when (currentStatus) {
                // Each branch restyles all four options, with the selected one getting white text
                // and the selected background and the rest getting the normal color and
                // group_background. The result therefore does not depend on the layout's default
                // styling.
                0 -> {
                    view!!.findViewById<TextView>(R.id.filterAllGroup).setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    view!!.findViewById<TextView>(R.id.filterAllGroup).setBackgroundResource(R.mipmap.filter_group_select_bg)
                    view!!.findViewById<TextView>(R.id.filterGroupNoStart).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterGroupNoStart).setBackgroundResource(R.drawable.group_background)
                    view!!.findViewById<TextView>(R.id.filterGrouping).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterGrouping).setBackgroundResource(R.drawable.group_background)
                    view!!.findViewById<TextView>(R.id.filterGroupFinish).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterGroupFinish).setBackgroundResource(R.drawable.group_background)
                }
                // For example, currentStatus 1 highlights the not-started option, and tapping it
                // reports STATUS_GROUP_NO_START.
                1 -> {
                    view!!.findViewById<TextView>(R.id.filterGroupNoStart).setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    view!!.findViewById<TextView>(R.id.filterGroupNoStart).setBackgroundResource(R.mipmap.filter_group_select_bg)
                    view!!.findViewById<TextView>(R.id.filterAllGroup).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterAllGroup).setBackgroundResource(R.drawable.group_background)
                    view!!.findViewById<TextView>(R.id.filterGrouping).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterGrouping).setBackgroundResource(R.drawable.group_background)
                    view!!.findViewById<TextView>(R.id.filterGroupFinish).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterGroupFinish).setBackgroundResource(R.drawable.group_background)
                }
                // Index 2 highlights the grouping option, which reports STATUS_GROUPING when
                // tapped.
                2 -> {
                    view!!.findViewById<TextView>(R.id.filterGrouping).setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    view!!.findViewById<TextView>(R.id.filterGrouping).setBackgroundResource(R.mipmap.filter_group_select_bg)
                    view!!.findViewById<TextView>(R.id.filterGroupNoStart).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterGroupNoStart).setBackgroundResource(R.drawable.group_background)
                    view!!.findViewById<TextView>(R.id.filterAllGroup).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterAllGroup).setBackgroundResource(R.drawable.group_background)
                    view!!.findViewById<TextView>(R.id.filterGroupFinish).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterGroupFinish).setBackgroundResource(R.drawable.group_background)
                }
                // Index 3 highlights the finished option. Tapping it reports STATUS_FINISH.
                3 -> {
                    view!!.findViewById<TextView>(R.id.filterGroupFinish).setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    view!!.findViewById<TextView>(R.id.filterGroupFinish).setBackgroundResource(R.mipmap.filter_group_select_bg)
                    view!!.findViewById<TextView>(R.id.filterGroupNoStart).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterGroupNoStart).setBackgroundResource(R.drawable.group_background)
                    view!!.findViewById<TextView>(R.id.filterGrouping).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterGrouping).setBackgroundResource(R.drawable.group_background)
                    view!!.findViewById<TextView>(R.id.filterAllGroup).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterAllGroup).setBackgroundResource(R.drawable.group_background)
                }
            }
        } else {
            // Any page other than 0 gets this six-option layout, so page values of 1, 2 or a
            // negative number all behave alike here and in onClick.
            view = LayoutInflater.from(context).inflate(R.layout.pop_release_group_filter, null)
            // These six ids match the else branch of onClick one to one.
            view!!.findViewById<TextView>(R.id.releaseFilterAllGroup).setOnClickListener(this)
            view!!.findViewById<TextView>(R.id.releaseFilterGroupSignNoStart).setOnClickListener(this)
            view!!.findViewById<TextView>(R.id.releaseFilterGroupSigning).setOnClickListener(this)
            view!!.findViewById<TextView>(R.id.releaseFilterGroupSignFinish).setOnClickListener(this)
            view!!.findViewById<TextView>(R.id.releaseFilterGrouping).setOnClickListener(this)
            view!!.findViewById<TextView>(R.id.releaseFilterGroupFinish).setOnClickListener(this)
            // Index mapping for the release layout: 0 is all, 1 is sign not started, 2 is signing,
            // 3 is sign finished, 4 is grouping and 5 is finished. Values outside 0 to 5 leave the
            // layout's default styling untouched.
            when (currentStatus) {
                // As on the join page, every branch touches all six options, so exactly one is
                // shown as selected when the index is in range.
                0 -> {
                    view!!.findViewById<TextView>(R.id.releaseFilterAllGroup).setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    view!!.findViewById<TextView>(R.id.releaseFilterAllGroup).setBackgroundResource(R.mipmap.filter_group_select_bg)
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupSignNoStart).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupSignNoStart).setBackgroundResource(R.drawable.group_background)
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupSigning).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupSigning).setBackgroundResource(R.drawable.group_background)
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupSignFinish).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupSignFinish).setBackgroundResource(R.drawable.group_background)
                    view!!.findViewById<TextView>(R.id.releaseFilterGrouping).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.releaseFilterGrouping).setBackgroundResource(R.drawable.group_background)
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupFinish).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupFinish).setBackgroundResource(R.drawable.group_background)
                }
                // Index 1 highlights the sign-not-started option, which reports
                // STATUS_SIGN_NO_START.
                1 -> {
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupSignNoStart).setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupSignNoStart).setBackgroundResource(R.mipmap.filter_group_select_bg)
                    view!!.findViewById<TextView>(R.id.releaseFilterAllGroup).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.releaseFilterAllGroup).setBackgroundResource(R.drawable.group_background)
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupSigning).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupSigning).setBackgroundResource(R.drawable.group_background)
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupSignFinish).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupSignFinish).setBackgroundResource(R.drawable.group_background)
                    view!!.findViewById<TextView>(R.id.releaseFilterGrouping).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.releaseFilterGrouping).setBackgroundResource(R.drawable.group_background)
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupFinish).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupFinish).setBackgroundResource(R.drawable.group_background)
                }
                // Index 2 highlights the signing option, which reports STATUS_SIGNING.
                2 -> {
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupSigning).setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupSigning).setBackgroundResource(R.mipmap.filter_group_select_bg)
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupSignNoStart).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupSignNoStart).setBackgroundResource(R.drawable.group_background)
                    view!!.findViewById<TextView>(R.id.releaseFilterAllGroup).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.releaseFilterAllGroup).setBackgroundResource(R.drawable.group_background)
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupSignFinish).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupSignFinish).setBackgroundResource(R.drawable.group_background)
                    view!!.findViewById<TextView>(R.id.releaseFilterGrouping).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.releaseFilterGrouping).setBackgroundResource(R.drawable.group_background)
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupFinish).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupFinish).setBackgroundResource(R.drawable.group_background)
                }
                // Index 3 highlights the sign-finished option, which reports STATUS_SIGN_FINISH.
                3 -> {
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupSignFinish).setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupSignFinish).setBackgroundResource(R.mipmap.filter_group_select_bg)
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupSignNoStart).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupSignNoStart).setBackgroundResource(R.drawable.group_background)
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupSigning).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupSigning).setBackgroundResource(R.drawable.group_background)
                    view!!.findViewById<TextView>(R.id.releaseFilterAllGroup).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.releaseFilterAllGroup).setBackgroundResource(R.drawable.group_background)
                    view!!.findViewById<TextView>(R.id.releaseFilterGrouping).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.releaseFilterGrouping).setBackgroundResource(R.drawable.group_background)
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupFinish).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupFinish).setBackgroundResource(R.drawable.group_background)
                }
                // Index 4 highlights the grouping option. It reports STATUS_GROUPING, whose
                // ordinal is 5, a worked case of index and ordinal differing.
                4 -> {
                    view!!.findViewById<TextView>(R.id.releaseFilterGrouping).setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    view!!.findViewById<TextView>(R.id.releaseFilterGrouping).setBackgroundResource(R.mipmap.filter_group_select_bg)
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupSignNoStart).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupSignNoStart).setBackgroundResource(R.drawable.group_background)
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupSigning).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupSigning).setBackgroundResource(R.drawable.group_background)
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupSignFinish).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupSignFinish).setBackgroundResource(R.drawable.group_background)
                    view!!.findViewById<TextView>(R.id.releaseFilterAllGroup).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.releaseFilterAllGroup).setBackgroundResource(R.drawable.group_background)
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupFinish).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupFinish).setBackgroundResource(R.drawable.group_background)
                }
                // Index 5 highlights the finished option, which reports STATUS_FINISH, with
                // ordinal 6.
                5 -> {
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupFinish).setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupFinish).setBackgroundResource(R.mipmap.filter_group_select_bg)
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupSignNoStart).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupSignNoStart).setBackgroundResource(R.drawable.group_background)
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupSigning).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupSigning).setBackgroundResource(R.drawable.group_background)
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupSignFinish).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.releaseFilterGroupSignFinish).setBackgroundResource(R.drawable.group_background)
                    view!!.findViewById<TextView>(R.id.releaseFilterAllGroup).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.releaseFilterAllGroup).setBackgroundResource(R.drawable.group_background)
                    view!!.findViewById<TextView>(R.id.releaseFilterGrouping).setTextColor(ContextCompat.getColor(context, R.color.colorGroupFilterNormal))
                    view!!.findViewById<TextView>(R.id.releaseFilterGrouping).setBackgroundResource(R.drawable.group_background)
                }
            }
        }
        // The content view is installed only after the clicks and styles are in place, so the
        // window never shows a partly configured layout.
        this.contentView = view
    }
}
