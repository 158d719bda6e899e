/*
 * Routes taps in the unauthenticated sponsor list by isAuth. For -1 or 2 it offers authentication
 * through SponsorVipDialog; for 0 it shows that review is in progress. Editing opens
 * AddSponsorActivity with the bean unless review is pending.
 */
package com.cynelio.meetingshare.home

import android.content.Intent

import com.cynelio.meetingshare.home.fragment.HomeUnAuthSponsorFragment
import com.cynelio.meetingshare.release.sponsor.add.AddSponsorActivity
import com.cynelio.meetingshare.release.sponsor.list.MySponsorListBean
import com.cynelio.meetingshare.widget.dialog.SponsorAuthVipDialog
import com.cynelio.meetingshare.widget.dialog.SponsorVipDialog

import java.io.Serializable

class SponsorListClickAuthListener internal constructor(internal val activity: HomeSponsorActivity) : HomeUnAuthSponsorFragment.ClickAuthListener {

    override fun clickUnAuthSponsor(bean: MySponsorListBean.ResultBean.UnAuthBean) {
        // An isAuth value other than -1, 0 or 2 shows no dialog.
        if (bean.isAuth == -1 || bean.isAuth == 2) {
            SponsorVipDialog(activity).setOnAuthenticateListener(SponsorListUnAuthAuthenticateListener(this)).show()
        } else if (bean.isAuth == 0) { // 审核中
            SponsorAuthVipDialog(activity).show()
        }
    }

    override fun clickAuth(bean: MySponsorListBean.ResultBean.UnAuthBean) {
        if (bean.isAuth == 0) { // 审核中
            activity.showErrorTipToast("认证审核中，暂不可编辑")
        } else {
            // The bean is passed as a Serializable extra, and the result returns to the activity
            // under request code 113.
            activity.startActivityForResult(Intent(activity, AddSponsorActivity::class.java).putExtra(AddSponsorActivity.PARAM_EDIT_SPONSOR_BEAN, bean as Serializable), 113)
        }
    }
}
