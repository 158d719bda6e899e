/*
 * Each click opens a new SponsorVipDialog whose authenticate callbacks go to an
 * InitViewAuthenticateListener that reads this listener's activity.
 */
package com.cynelio.meetingshare.home

import android.view.View

import com.cynelio.meetingshare.widget.dialog.SponsorVipDialog

internal class InitViewClickListener(val activity: HomeSponsorActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        SponsorVipDialog(activity).setOnAuthenticateListener(
                InitViewAuthenticateListener(this)).show()

    }
}
