/*
 * Collapses the advanced settings on click. It hides their layout, shows the moreSetting entry
 * again and scrolls back to the top.
 */
package com.cynelio.meetingshare.release.action

import android.view.View
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import com.cynelio.meetingshare.R

internal class ReleaseActionHideMoreListener(private val activity: ReleaseActionActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.findViewById<RelativeLayout>(R.id.advanceSettingLayout).visibility = View.GONE
        activity.findViewById<TextView>(R.id.moreSetting).visibility = View.VISIBLE
        // Posting defers the scroll until after the layout pass triggered by the visibility
        // change.
        activity.mHandler.post { activity.findViewById<ScrollView>(R.id.actionScrollView).fullScroll(View.FOCUS_UP) }
    }
}
