/*
 * A popup as wide as the screen that lets the user pick one of three vote filters: all, voting or
 * finished. The constructor inflates the layout, makes this object the click handler for the three
 * option views, and highlights the option that matches the integer currentStatus. A tap turns the
 * tapped view into a STATUS, passes it to the listener, then dismisses the popup.
 * setVoteStatusListener must be called before the user can tap, because onClick dereferences the
 * listener with !!.
 */
package com.cynelio.meetingshare.tools.vote.my

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import com.cynelio.meetingshare.R


class FilterVotePopupWindow(context: Activity, currentStatus: Int) : PopupWindow(context), View.OnClickListener {

    /**
     * The declaration order ALL, VOTING, FINISH matches the integers 0, 1 and 2 that the
     * constructor's currentStatus uses and that MyVoteActivity maps back.
     */
    enum class STATUS {
        STATUS_ALL, STATUS_VOTING, STATUS_FINISH
    }

    interface OnStatusSelectListener{
        fun select(status: STATUS)
    }

    /**
     * This stays null until setVoteStatusListener is called, and onClick expects it to be set.
     */
    private  var listener: OnStatusSelectListener? = null

    init {
        // The display metrics give the screen width in pixels, and the popup's width is set to it.
        val dm = DisplayMetrics()
        context.windowManager.defaultDisplay.getMetrics(dm)
        val screenWidth = dm.widthPixels
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Being focusable lets the popup take input ahead of the activity while it is shown.
        isFocusable = true
        isTouchable = true
        width = screenWidth
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_vote_filter, null)
        contentView.findViewById<TextView>(R.id.filterAllVote).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.filterVoting).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.filterVoteFinish).setOnClickListener(this)
        // The chosen option gets white text on the select background, and the other two get the
        // normal filter colour on vote_background. For example, 1 highlights filterVoting. A value
        // outside 0..2 matches no branch, so all three keep their layout styling.
        when (currentStatus) {
            0 -> {
                contentView.findViewById<TextView>(R.id.filterAllVote).setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                contentView.findViewById<TextView>(R.id.filterAllVote).setBackgroundResource(R.mipmap.filter_vote_select_bg)
                contentView.findViewById<TextView>(R.id.filterVoting).setTextColor(ContextCompat.getColor(context, R.color.colorVoteFilterNormal))
                contentView.findViewById<TextView>(R.id.filterVoting).setBackgroundResource(R.drawable.vote_background)
                contentView.findViewById<TextView>(R.id.filterVoteFinish).setTextColor(ContextCompat.getColor(context, R.color.colorVoteFilterNormal))
                contentView.findViewById<TextView>(R.id.filterVoteFinish).setBackgroundResource(R.drawable.vote_background)
            }
            1 -> {
                contentView.findViewById<TextView>(R.id.filterVoting).setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                contentView.findViewById<TextView>(R.id.filterVoting).setBackgroundResource(R.mipmap.filter_vote_select_bg)
                contentView.findViewById<TextView>(R.id.filterAllVote).setTextColor(ContextCompat.getColor(context, R.color.colorVoteFilterNormal))
                contentView.findViewById<TextView>(R.id.filterAllVote).setBackgroundResource(R.drawable.vote_background)
                contentView.findViewById<TextView>(R.id.filterVoteFinish).setTextColor(ContextCompat.getColor(context, R.color.colorVoteFilterNormal))
                contentView.findViewById<TextView>(R.id.filterVoteFinish).setBackgroundResource(R.drawable.vote_background)
            }
            2 -> {
                contentView.findViewById<TextView>(R.id.filterVoteFinish).setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                contentView.findViewById<TextView>(R.id.filterVoteFinish).setBackgroundResource(R.mipmap.filter_vote_select_bg)
                contentView.findViewById<TextView>(R.id.filterVoting).setTextColor(ContextCompat.getColor(context, R.color.colorVoteFilterNormal))
                contentView.findViewById<TextView>(R.id.filterVoting).setBackgroundResource(R.drawable.vote_background)
                contentView.findViewById<TextView>(R.id.filterAllVote).setTextColor(ContextCompat.getColor(context, R.color.colorVoteFilterNormal))
                contentView.findViewById<TextView>(R.id.filterAllVote).setBackgroundResource(R.drawable.vote_background)
            }
        }
        setContentView(contentView)
    }

    override fun onClick(v: View?) {
        // Only the three option views are registered, so v is always one of them here.
        when (v!!.id) {
            R.id.filterAllVote -> {
                listener!!.select(STATUS.STATUS_ALL)
            }
            R.id.filterVoting -> {
                listener!!.select(STATUS.STATUS_VOTING)
            }
            R.id.filterVoteFinish -> {
                listener!!.select(STATUS.STATUS_FINISH)
            }
        }
        // The popup closes after every handled click, so each opening reports at most one choice.
        dismiss()
    }

    /**
     * The animation style is set before showing so that the show animation uses it.
     */
    fun show(view: View, showHeight: Int) {
        animationStyle = R.style.popwin_anim_style
        // Posting waits until the anchor view has been laid out. With NO_GRAVITY the popup is
        // placed showHeight pixels below the top of the window at x 0.
        view.post { showAtLocation(view, Gravity.NO_GRAVITY, 0, showHeight) }
    }

    /**
     * A later call replaces the earlier listener.
     */
    fun setVoteStatusListener(listener: OnStatusSelectListener)
    {
        this.listener = listener
    }
}
