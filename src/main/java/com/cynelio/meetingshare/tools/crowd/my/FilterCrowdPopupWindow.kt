/*
 * Shows a filter popup as wide as the screen, lists status buttons for one of two pages,
 * highlights the button for the status passed in, and reports the tapped button's status to a
 * registered listener. The constructor picks the layout from currentPage: 0 gives a four-button
 * layout, and any other value gives a seven-button layout. It wires every button to this class's
 * onClick and restyles the buttons for currentStatus before setting the inflated view as the
 * popup's content. onClick turns the tapped view's id into a STATUS constant and hands it to the
 * listener, so setCrowdStatusListener must be called before the user can tap a button. show then
 * places the popup at a caller-given vertical pixel offset once the anchor view can host it.
 */
package com.cynelio.meetingshare.tools.crowd.my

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
 * A PopupWindow that is also the click listener for every button it inflates. currentStatus is
 * used only while the view is built, while currentPage is kept so that onClick can tell which
 * layout is showing.
 */
class FilterCrowdPopupWindow(context: Activity, currentStatus: Int, currentPage: Int) : PopupWindow(context), View.OnClickListener {
    /**
     * 拼团页面：0全部1拼团中2拼团成功3拼团失败
     * 发布拼团页面：0全部1待运营发布2运营审核中3运营审核未通过4运营中5运营完成6运营失败
     */
    private var currentPage = 0
    /**
     * Inflated content, assigned once near the start of init and read only inside init. Every
     * later !! in init therefore runs after inflation has set it.
     */
    private var view: View? = null
    /**
     * Null until setCrowdStatusListener runs. onClick dereferences it with !!, so a tap on any
     * wired button before registration throws a NullPointerException.
     */
    private var listener: OnStatusSelectListener? = null

    init {
        // The constructor parameter shadows the property, so this explicit copy is what lets
        // onClick, which runs long after construction, branch on the page.
        this.currentPage = currentPage
        // The width comes from the activity's default display metrics in pixels. For example, on a
        // screen 1080 pixels wide the popup is set to 1080 pixels, which is the full screen once
        // show places it at x = 0.
        val dm = DisplayMetrics()
        val windowManager = context.windowManager
        windowManager.defaultDisplay.getMetrics(dm)
        val width = dm.widthPixels
        // ColorDrawable(0) is a color with every ARGB channel zero, so fully transparent. The
        // popup window draws nothing of its own behind the inflated layout.
        setBackgroundDrawable(ColorDrawable(0))
        // A focusable PopupWindow takes key input while it is open, so the back key dismisses it
        // rather than reaching the activity underneath.
        isFocusable = true
        isTouchable = true
        setWidth(width)
        // Sets the same transparent background a second time; the new drawable replaces the
        // identical one set above.
        setBackgroundDrawable(ColorDrawable(0))

        // Only exactly 0 selects the four-button layout. Every other currentPage value, including
        // negatives, falls through to the seven-button layout in the else branch.
        if (currentPage == 0) {
            // Inflated with a null root, so layout_* attributes on the XML root have no parent to
            // apply to, and the width set above governs the popup's size.
            view = LayoutInflater.from(context).inflate(R.layout.pop_join_crowd_filter, null)
            // All four buttons share this object as their listener; onClick tells them apart only
            // by view id.
            view!!.findViewById<TextView>(R.id.filterAllCrowd).setOnClickListener(this)
            view!!.findViewById<TextView>(R.id.filterCrowding).setOnClickListener(this)
            view!!.findViewById<TextView>(R.id.filterCrowdSuccess).setOnClickListener(this)
            view!!.findViewById<TextView>(R.id.filterCrowdFail).setOnClickListener(this)

            // On this page currentStatus is matched against 0 to 3, one value per button in the
            // order all, filterCrowding, filterCrowdSuccess, filterCrowdFail. Only the first case
            // is written as a STATUS ordinal. Any other value, such as 4 or -1, matches nothing
            // and leaves all four buttons in whatever style the layout XML gives them.
            when (currentStatus) {
                // Each branch restyles all four buttons. The chosen one gets white text and the
                // filter_crowd_select_bg image, and the other three get colorCrowdFilterNormal
                // text and the crowd_background drawable. Because every branch touches all four,
                // exactly one button looks selected after any matched value.
                STATUS.STATUS_ALL.ordinal -> {
                    view!!.findViewById<TextView>(R.id.filterAllCrowd).setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    view!!.findViewById<TextView>(R.id.filterAllCrowd).setBackgroundResource(R.mipmap.filter_crowd_select_bg)

                    view!!.findViewById<TextView>(R.id.filterCrowding).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterCrowding).setBackgroundResource(R.drawable.crowd_background)
                    view!!.findViewById<TextView>(R.id.filterCrowdSuccess).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterCrowdSuccess).setBackgroundResource(R.drawable.crowd_background)
                    view!!.findViewById<TextView>(R.id.filterCrowdFail).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterCrowdFail).setBackgroundResource(R.drawable.crowd_background)
                }
                // A plain literal compared with the raw currentStatus; this case and the two below
                // it do not go through STATUS.
                1 -> {
                    view!!.findViewById<TextView>(R.id.filterCrowding).setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    view!!.findViewById<TextView>(R.id.filterCrowding).setBackgroundResource(R.mipmap.filter_crowd_select_bg)

                    view!!.findViewById<TextView>(R.id.filterAllCrowd).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterAllCrowd).setBackgroundResource(R.drawable.crowd_background)
                    view!!.findViewById<TextView>(R.id.filterCrowdSuccess).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterCrowdSuccess).setBackgroundResource(R.drawable.crowd_background)
                    view!!.findViewById<TextView>(R.id.filterCrowdFail).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterCrowdFail).setBackgroundResource(R.drawable.crowd_background)
                }
                2 -> {
                    view!!.findViewById<TextView>(R.id.filterCrowdSuccess).setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    view!!.findViewById<TextView>(R.id.filterCrowdSuccess).setBackgroundResource(R.mipmap.filter_crowd_select_bg)

                    view!!.findViewById<TextView>(R.id.filterCrowding).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterCrowding).setBackgroundResource(R.drawable.crowd_background)
                    view!!.findViewById<TextView>(R.id.filterAllCrowd).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterAllCrowd).setBackgroundResource(R.drawable.crowd_background)
                    view!!.findViewById<TextView>(R.id.filterCrowdFail).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterCrowdFail).setBackgroundResource(R.drawable.crowd_background)
                }
                3 -> {
                    view!!.findViewById<TextView>(R.id.filterCrowdFail).setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    view!!.findViewById<TextView>(R.id.filterCrowdFail).setBackgroundResource(R.mipmap.filter_crowd_select_bg)

                    view!!.findViewById<TextView>(R.id.filterCrowding).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterCrowding).setBackgroundResource(R.drawable.crowd_background)
                    view!!.findViewById<TextView>(R.id.filterCrowdSuccess).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterCrowdSuccess).setBackgroundResource(R.drawable.crowd_background)
                    view!!.findViewById<TextView>(R.id.filterAllCrowd).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterAllCrowd).setBackgroundResource(R.drawable.crowd_background)
                }
            }
        }
        else {
            // Seven buttons whose ids differ from the other layout's, for example
            // releaseFilterAllCrowd in place of filterAllCrowd. The else branch of onClick matches
            // exactly these seven ids.
            view = LayoutInflater.from(context).inflate(R.layout.pop_release_crowd_filter, null)
            view!!.findViewById<TextView>(R.id.releaseFilterAllCrowd).setOnClickListener(this)
            view!!.findViewById<TextView>(R.id.filterCrowdWaitRelease).setOnClickListener(this)
            view!!.findViewById<TextView>(R.id.filterCrowdAuditing).setOnClickListener(this)
            view!!.findViewById<TextView>(R.id.filterCrowdAuditFail).setOnClickListener(this)
            view!!.findViewById<TextView>(R.id.filterReleaseCrowding).setOnClickListener(this)
            view!!.findViewById<TextView>(R.id.filterReleaseCrowdSuccess).setOnClickListener(this)
            view!!.findViewById<TextView>(R.id.filterReleaseCrowdFail).setOnClickListener(this)

            // Here every case is a STATUS ordinal, so currentStatus is read in enum declaration
            // order from 0 to 6. For example, 4 equals STATUS_CROWDING.ordinal and highlights
            // filterReleaseCrowding, while 7 or a negative value matches no branch and leaves the
            // layout's default styling.
            when (currentStatus) {
                // Same scheme as the other page, but the selected button gets the
                // filter_group_select_bg image. Each branch again resets all seven buttons, so
                // adding a button means updating every branch.
                STATUS.STATUS_ALL.ordinal -> {
                    view!!.findViewById<TextView>(R.id.releaseFilterAllCrowd).setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    view!!.findViewById<TextView>(R.id.releaseFilterAllCrowd).setBackgroundResource(R.mipmap.filter_group_select_bg)

                    view!!.findViewById<TextView>(R.id.filterCrowdWaitRelease).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterCrowdWaitRelease).setBackgroundResource(R.drawable.crowd_background)
                    view!!.findViewById<TextView>(R.id.filterCrowdAuditing).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterCrowdAuditing).setBackgroundResource(R.drawable.crowd_background)
                    view!!.findViewById<TextView>(R.id.filterCrowdAuditFail).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterCrowdAuditFail).setBackgroundResource(R.drawable.crowd_background)

                    view!!.findViewById<TextView>(R.id.filterReleaseCrowding).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterReleaseCrowding).setBackgroundResource(R.drawable.crowd_background)
                    view!!.findViewById<TextView>(R.id.filterReleaseCrowdSuccess).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterReleaseCrowdSuccess).setBackgroundResource(R.drawable.crowd_background)
                    view!!.findViewById<TextView>(R.id.filterReleaseCrowdFail).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterReleaseCrowdFail).setBackgroundResource(R.drawable.crowd_background)
                }
                // Ordinal 1, so a currentStatus of 1 lands here on this page.
                STATUS.STATUS_CROWD_WAIT_RELEASE.ordinal -> {
                    view!!.findViewById<TextView>(R.id.filterCrowdWaitRelease).setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    view!!.findViewById<TextView>(R.id.filterCrowdWaitRelease).setBackgroundResource(R.mipmap.filter_group_select_bg)

                    view!!.findViewById<TextView>(R.id.releaseFilterAllCrowd).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.releaseFilterAllCrowd).setBackgroundResource(R.drawable.crowd_background)
                    view!!.findViewById<TextView>(R.id.filterCrowdAuditing).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterCrowdAuditing).setBackgroundResource(R.drawable.crowd_background)
                    view!!.findViewById<TextView>(R.id.filterCrowdAuditFail).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterCrowdAuditFail).setBackgroundResource(R.drawable.crowd_background)

                    view!!.findViewById<TextView>(R.id.filterReleaseCrowding).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterReleaseCrowding).setBackgroundResource(R.drawable.crowd_background)
                    view!!.findViewById<TextView>(R.id.filterReleaseCrowdSuccess).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterReleaseCrowdSuccess).setBackgroundResource(R.drawable.crowd_background)
                    view!!.findViewById<TextView>(R.id.filterReleaseCrowdFail).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterReleaseCrowdFail).setBackgroundResource(R.drawable.crowd_background)
                }
                // This branch uses the filter_group_select_bg image for the selected button, like
                // the other release branches.
                STATUS.STATUS_CROWD_AUDITING.ordinal -> {
                    view!!.findViewById<TextView>(R.id.filterCrowdAuditing).setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    view!!.findViewById<TextView>(R.id.filterCrowdAuditing).setBackgroundResource(R.mipmap.filter_group_select_bg)

                    view!!.findViewById<TextView>(R.id.filterCrowdWaitRelease).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterCrowdWaitRelease).setBackgroundResource(R.drawable.crowd_background)
                    view!!.findViewById<TextView>(R.id.releaseFilterAllCrowd).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.releaseFilterAllCrowd).setBackgroundResource(R.drawable.crowd_background)
                    view!!.findViewById<TextView>(R.id.filterCrowdAuditFail).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterCrowdAuditFail).setBackgroundResource(R.drawable.crowd_background)

                    view!!.findViewById<TextView>(R.id.filterReleaseCrowding).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterReleaseCrowding).setBackgroundResource(R.drawable.crowd_background)
                    view!!.findViewById<TextView>(R.id.filterReleaseCrowdSuccess).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterReleaseCrowdSuccess).setBackgroundResource(R.drawable.crowd_background)
                    view!!.findViewById<TextView>(R.id.filterReleaseCrowdFail).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterReleaseCrowdFail).setBackgroundResource(R.drawable.crowd_background)
                }
                STATUS.STATUS_CROWD_AUDIT_FAIL.ordinal -> {
                    view!!.findViewById<TextView>(R.id.filterCrowdAuditFail).setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    view!!.findViewById<TextView>(R.id.filterCrowdAuditFail).setBackgroundResource(R.mipmap.filter_group_select_bg)

                    view!!.findViewById<TextView>(R.id.filterCrowdWaitRelease).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterCrowdWaitRelease).setBackgroundResource(R.drawable.crowd_background)
                    view!!.findViewById<TextView>(R.id.filterCrowdAuditing).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterCrowdAuditing).setBackgroundResource(R.drawable.crowd_background)
                    view!!.findViewById<TextView>(R.id.releaseFilterAllCrowd).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.releaseFilterAllCrowd).setBackgroundResource(R.drawable.crowd_background)

                    view!!.findViewById<TextView>(R.id.filterReleaseCrowding).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterReleaseCrowding).setBackgroundResource(R.drawable.crowd_background)
                    view!!.findViewById<TextView>(R.id.filterReleaseCrowdSuccess).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterReleaseCrowdSuccess).setBackgroundResource(R.drawable.crowd_background)
                    view!!.findViewById<TextView>(R.id.filterReleaseCrowdFail).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterReleaseCrowdFail).setBackgroundResource(R.drawable.crowd_background)
                }
                // Ordinal 4 highlights filterReleaseCrowding. The enum constant's position, not
                // the button's place in the layout, decides which branch a number reaches.
                STATUS.STATUS_CROWDING.ordinal -> {
                    view!!.findViewById<TextView>(R.id.filterReleaseCrowding).setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    view!!.findViewById<TextView>(R.id.filterReleaseCrowding).setBackgroundResource(R.mipmap.filter_group_select_bg)

                    view!!.findViewById<TextView>(R.id.filterCrowdWaitRelease).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterCrowdWaitRelease).setBackgroundResource(R.drawable.crowd_background)
                    view!!.findViewById<TextView>(R.id.filterCrowdAuditing).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterCrowdAuditing).setBackgroundResource(R.drawable.crowd_background)
                    view!!.findViewById<TextView>(R.id.filterCrowdAuditFail).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterCrowdAuditFail).setBackgroundResource(R.drawable.crowd_background)
                    view!!.findViewById<TextView>(R.id.releaseFilterAllCrowd).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.releaseFilterAllCrowd).setBackgroundResource(R.drawable.crowd_background)

                    view!!.findViewById<TextView>(R.id.filterReleaseCrowdSuccess).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterReleaseCrowdSuccess).setBackgroundResource(R.drawable.crowd_background)
                    view!!.findViewById<TextView>(R.id.filterReleaseCrowdFail).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterReleaseCrowdFail).setBackgroundResource(R.drawable.crowd_background)
                }
                STATUS.STATUS_CROWD_SUCCESS.ordinal -> {
                    view!!.findViewById<TextView>(R.id.filterReleaseCrowdSuccess).setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    view!!.findViewById<TextView>(R.id.filterReleaseCrowdSuccess).setBackgroundResource(R.mipmap.filter_group_select_bg)

                    view!!.findViewById<TextView>(R.id.filterCrowdWaitRelease).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterCrowdWaitRelease).setBackgroundResource(R.drawable.crowd_background)
                    view!!.findViewById<TextView>(R.id.filterCrowdAuditing).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterCrowdAuditing).setBackgroundResource(R.drawable.crowd_background)
                    view!!.findViewById<TextView>(R.id.filterCrowdAuditFail).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterCrowdAuditFail).setBackgroundResource(R.drawable.crowd_background)

                    view!!.findViewById<TextView>(R.id.filterReleaseCrowding).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterReleaseCrowding).setBackgroundResource(R.drawable.crowd_background)
                    view!!.findViewById<TextView>(R.id.releaseFilterAllCrowd).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.releaseFilterAllCrowd).setBackgroundResource(R.drawable.crowd_background)

                    view!!.findViewById<TextView>(R.id.filterReleaseCrowdFail).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterReleaseCrowdFail).setBackgroundResource(R.drawable.crowd_background)
                }
                // STATUS_CROWD_FAIL is the last constant, ordinal 6, so this is the highest
                // currentStatus that restyles anything.
                STATUS.STATUS_CROWD_FAIL.ordinal -> {
                    view!!.findViewById<TextView>(R.id.filterReleaseCrowdFail).setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    view!!.findViewById<TextView>(R.id.filterReleaseCrowdFail).setBackgroundResource(R.mipmap.filter_group_select_bg)

                    view!!.findViewById<TextView>(R.id.filterCrowdWaitRelease).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterCrowdWaitRelease).setBackgroundResource(R.drawable.crowd_background)
                    view!!.findViewById<TextView>(R.id.filterCrowdAuditing).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterCrowdAuditing).setBackgroundResource(R.drawable.crowd_background)
                    view!!.findViewById<TextView>(R.id.filterCrowdAuditFail).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterCrowdAuditFail).setBackgroundResource(R.drawable.crowd_background)

                    view!!.findViewById<TextView>(R.id.filterReleaseCrowding).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterReleaseCrowding).setBackgroundResource(R.drawable.crowd_background)
                    view!!.findViewById<TextView>(R.id.filterReleaseCrowdSuccess).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.filterReleaseCrowdSuccess).setBackgroundResource(R.drawable.crowd_background)
                    view!!.findViewById<TextView>(R.id.releaseFilterAllCrowd).setTextColor(ContextCompat.getColor(context, R.color.colorCrowdFilterNormal))
                    view!!.findViewById<TextView>(R.id.releaseFilterAllCrowd).setBackgroundResource(R.drawable.crowd_background)
                }
            }
        }
        // Assigned only after the branches finish, so the popup's content is the fully styled
        // tree; before this line the popup has no content view to show.
        contentView = view
    }

    /**
     * Declaration order matters because init compares currentStatus with ordinal. Inserting,
     * removing or reordering constants changes which button a given number highlights, on every
     * release-page branch and on the first branch of the other page.
     */
    enum class STATUS {
        STATUS_ALL,
        STATUS_CROWD_WAIT_RELEASE,
        STATUS_CROWD_AUDITING,
        STATUS_CROWD_AUDIT_FAIL,
        STATUS_CROWDING,
        STATUS_CROWD_SUCCESS,
        STATUS_CROWD_FAIL
    }

    /**
     * Branches on currentPage first because both layouts send clicks here; a view id not listed in
     * the active branch does nothing.
     */
    override fun onClick(v: View?) {
        // The four buttons here report STATUS_ALL, STATUS_CROWDING, STATUS_CROWD_SUCCESS and
        // STATUS_CROWD_FAIL, the same constants the seven-button page uses for its matching
        // buttons. This branch never calls dismiss, so the popup stays open after a selection.
        if (currentPage == 0) {
            // The framework passes the clicked view to onClick, so v is the tapped button here.
            when (v!!.id) {
                R.id.filterAllCrowd -> {
                    listener!!.select(STATUS.STATUS_ALL)
                }
                R.id.filterCrowding -> {
                    listener!!.select(STATUS.STATUS_CROWDING)
                }
                R.id.filterCrowdSuccess -> {
                    listener!!.select(STATUS.STATUS_CROWD_SUCCESS)
                }
                R.id.filterCrowdFail -> {
                    listener!!.select(STATUS.STATUS_CROWD_FAIL)
                }
            }
        }
        else {
            // Each of the seven ids maps to one STATUS constant, and each constant appears once.
            when (v!!.id) {
                R.id.releaseFilterAllCrowd -> {
                    listener!!.select(STATUS.STATUS_ALL)
                }
                R.id.filterCrowdWaitRelease -> {
                    listener!!.select(STATUS.STATUS_CROWD_WAIT_RELEASE)
                }
                R.id.filterCrowdAuditing -> {
                    listener!!.select(STATUS.STATUS_CROWD_AUDITING)
                }
                R.id.filterCrowdAuditFail -> {
                    listener!!.select(STATUS.STATUS_CROWD_AUDIT_FAIL)
                }
                R.id.filterReleaseCrowding -> {
                    listener!!.select(STATUS.STATUS_CROWDING)
                }
                R.id.filterReleaseCrowdSuccess -> {
                    listener!!.select(STATUS.STATUS_CROWD_SUCCESS)
                }
                R.id.filterReleaseCrowdFail -> {
                    listener!!.select(STATUS.STATUS_CROWD_FAIL)
                }
            }
            // Runs after any click on this page, once listener.select has returned, so the
            // listener sees the popup still showing when it is called.
            dismiss()
        }
    }

    /**
     * showHeight is the y offset in pixels from the top-left of the window that view belongs to.
     * With x fixed at 0 and no gravity, the full-width popup sits flush left at that height.
     */
    fun show(view: View, showHeight: Int) {
        // Set before showing because a PopupWindow applies its animation style when it is shown,
        // not while it is already on screen.
        animationStyle = R.style.PopupAnimation
        // Posting defers showAtLocation until the view's message queue runs it, by which time the
        // view is attached and its window token exists. Calling it directly during activity setup
        // can fail because the token is not yet available.
        view.post { showAtLocation(view, Gravity.NO_GRAVITY, 0, showHeight) }
    }

    /**
     * Replaces any earlier listener. It must be called before the user taps a button, because
     * onClick uses listener!!.
     */
    fun setCrowdStatusListener(listener: OnStatusSelectListener) {
        this.listener = listener
    }

    /**
     * Receives the STATUS of the tapped button. On the seven-button page the popup is dismissed
     * right after select returns; on the other page it is left open.
     */
    interface OnStatusSelectListener {
        fun select(status: STATUS)
    }
}
