/*
 * Handles "authenticate now" in the SponsorVipDialog raised from the sponsor list, using the
 * activity held by SponsorListClickAuthListener. It takes the unauthenticated sponsor at the
 * activity's current position and puts its id alone in the selection list. It then sends that list
 * as a JSON array string to AuthSponsorActivity and waits for AUTH_CODE_SPONSOR.
 */
package com.cynelio.meetingshare.home

import android.content.Intent

import com.alibaba.fastjson.JSON
import com.cynelio.meetingshare.release.sponsor.auth.AuthSponsorActivity
import com.cynelio.meetingshare.release.sponsor.list.MySponsorListBean
import com.cynelio.meetingshare.widget.dialog.SponsorVipDialog

class SponsorListUnAuthAuthenticateListener internal constructor(private val parent: SponsorListClickAuthListener) : SponsorVipDialog.OnAuthenticateListener {

    override fun clickImmeAuthenticate() {
        // Clearing first keeps the selection to a single id, even after earlier taps.
        parent.activity.selectSponsorData!!.clear()

        // When the authenticated count is zero, currentPosition already indexes the
        // unauthenticated list. With no unauthenticated entries, neither branch runs.
        if (parent.activity.authDataSize == 0 && parent.activity.unAuthDataSize > 0) {
            parent.activity.selectSponsorData!!.add(parent.activity.unAuthDataList[parent.activity.currentPosition].id)
            parent.activity.startActivityForResult(Intent(parent.activity.applicationContext, AuthSponsorActivity::class.java).putExtra(AuthSponsorActivity.PARAM_SPONSOR_ID, JSON.toJSONString(parent.activity.selectSponsorData)), HomeSponsorActivity.AUTH_CODE_SPONSOR)
        } else if (parent.activity.authDataSize > 0 && parent.activity.unAuthDataSize > 0) {
            // 当前位置减去已认证数量，得到未认证列表中的下标
            parent.activity.selectSponsorData!!.add(parent.activity.unAuthDataList[parent.activity.currentPosition - parent.activity.authDataSize].id)
            parent.activity.startActivityForResult(Intent(parent.activity.applicationContext, AuthSponsorActivity::class.java).putExtra(AuthSponsorActivity.PARAM_SPONSOR_ID, JSON.toJSONString(parent.activity.selectSponsorData)), HomeSponsorActivity.AUTH_CODE_SPONSOR)
        }

    }

    /**
     * Does nothing; the dialog's later choice starts no request.
     */
    override fun clickLaterAuthenticate() {

    }
}
