/*
 * Shows a sponsor-authentication offer screen with two buttons: one closes the screen, the other
 * sends the user to login when no token is stored, or else opens the sponsor list in
 * authentication mode. The activity implements the home view contract only so it can build a
 * HomePresenter. Every callback of that contract is empty, so presenter results never change this
 * screen. onCreate must set the layout before initView and initClick, because both look up views
 * that exist only after inflation.
 */
package com.cynelio.meetingshare

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.home.HomeContact
import com.cynelio.meetingshare.home.HomePresenter
import com.cynelio.meetingshare.home.bean.HeadLineAddReadBean
import com.cynelio.meetingshare.home.bean.TagListBean
import com.cynelio.meetingshare.release.sponsor.list.MySponsorListActivity
import com.cynelio.meetingshare.signup.bean.SignHelperCountBean
import com.cynelio.meetingshare.signup.bean.SignMeetingLatestBean
import com.cynelio.meetingshare.tools.exportdata.groupmsg.BatchMessageBean
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.StatusBarUtils

import java.io.Serializable
import java.util.ArrayList

class AuthNowActivity : BaseActivity<HomeContact.presenter>(), View.OnClickListener, HomeContact.view {
    /**
     * These presenter callbacks are required by HomeContact.view and do nothing on this screen.
     */
    override fun setDelMsgSuccess(delSuc: BatchMessageBean) {
    }

    override fun setHeadLineAddRead(bean: HeadLineAddReadBean) {
    }

    override fun setTopMsgSuccess(topSuc: BatchMessageBean) {
    }

    override fun setSignHelperMeetingLatest(bean: SignMeetingLatestBean) {
    }

    override fun setSignHelperCount(bean: SignHelperCountBean) {
    }
    override fun setTagList(bean: TagListBean) {
        //标签接口
    }
    override fun initPresenter(): HomeContact.presenter {
        return HomePresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth_now_layout)
        initView()
        initClick()
    }

    private fun initView() {
        setTitle(getString(R.string.VIP))
        val tv = titleView
        // The !! throws if BaseActivity has no title view yet. The title text turns white and the
        // action bar takes the same dark color as the status bar, so the header reads as one band.
        tv!!.setTextColor(ContextCompat.getColor(applicationContext, R.color.colorWhite))
        StatusBarUtils.setStatusBarColor(this, R.color.color282B3C)
        val actionBarView = baseActionBarView
        actionBarView!!.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.color282B3C))
    }

    private fun initClick() {
        findViewById<TextView>(R.id.notConsiderTv).setOnClickListener(this)
        findViewById<TextView>(R.id.authNowTv).setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        // The !! throws on a null view. Ids other than the two buttons fall to the empty else
        // branch.
        when (v!!.id) {
            // A stored token that is missing (read as the "" default) or empty means the user is
            // not logged in, so the login screen opens instead.
            com.cynelio.meetingshare.R.id.authNowTv ->
                if (TextUtils.isEmpty(SharedPreferencesUtil.getString(applicationContext, AppConst.TOKEN, ""))) {
                    CommonUtils.loginAct(this@AuthNowActivity)
                } else {
                    // The cast to Serializable picks the Serializable overload of putExtra. The
                    // list screen gets an empty sponsorIds list and the auth flag set to true.
                    startActivity(Intent(applicationContext,
                            MySponsorListActivity::class.java)
                            .putExtra("sponsorIds", ArrayList<Int>() as Serializable)
                            .putExtra(MySponsorListActivity.PARAM_AUTH_FLAG_BOOLEAN, true))

                }
            // Declining just closes this screen without any result.
            com.cynelio.meetingshare.R.id.notConsiderTv -> finish()
            else -> {
            }
        }
    }
}
