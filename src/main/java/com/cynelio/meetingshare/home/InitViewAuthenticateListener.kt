/*
 * Handles the "authenticate now" choice in a SponsorVipDialog opened by InitViewClickListener,
 * reading the home activity through that parent. It puts the id of the unauthenticated sponsor at
 * the current position into the selection list as its only entry, then starts AuthSponsorActivity
 * for a result under AUTH_CODE_SPONSOR.
 */
package com.cynelio.meetingshare.home

import android.content.Intent

import com.alibaba.fastjson.JSON
import com.cynelio.meetingshare.release.sponsor.auth.AuthSponsorActivity
import com.cynelio.meetingshare.release.sponsor.list.MySponsorListBean
import com.cynelio.meetingshare.widget.dialog.SponsorVipDialog

class InitViewAuthenticateListener internal constructor(private val parent: InitViewClickListener) : SponsorVipDialog.OnAuthenticateListener {

    override fun clickImmeAuthenticate() {
        // Cleared first so the JSON array sent below holds only the one id chosen here.
        parent.activity.selectSponsorData!!.clear()

        // With 3 authenticated and 2 unauthenticated entries, position 4 reads unAuthDataList[1];
        // with 0 authenticated, position 1 is used unchanged. If the unauthenticated count is 0,
        // no screen starts.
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
     * Has no effect: no screen starts and the selection is left as it was.
     */
    override fun clickLaterAuthenticate() {

    }
}
