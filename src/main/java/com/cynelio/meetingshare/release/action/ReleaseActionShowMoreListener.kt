/*
 * Expands the advanced settings on click. It shows their layout, hides the moreSetting entry and
 * scrolls to the bottom so the revealed section is visible.
 */
package com.cynelio.meetingshare.release.action

import android.view.View
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import com.cynelio.meetingshare.R

internal class ReleaseActionShowMoreListener(private val activity: ReleaseActionActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.findViewById<RelativeLayout>(R.id.advanceSettingLayout).visibility = View.VISIBLE
        activity.findViewById<TextView>(R.id.moreSetting).visibility = View.GONE
        // Posted for the same reason as the collapse scroll, so it runs after the expanded layout
        // has been measured.
        activity.mHandler.post { activity.findViewById<ScrollView>(R.id.actionScrollView).fullScroll(View.FOCUS_DOWN) }
    }
}
