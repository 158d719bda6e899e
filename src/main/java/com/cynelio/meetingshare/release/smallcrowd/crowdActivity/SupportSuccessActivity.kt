/*
 * Shows the page after a user has supported a small-crowd crowdfunding. It offers sharing the
 * crowdfunding, or jumping to the user's own crowdfunding list. The share link, name and cover
 * picture arrive as separate intent extras and are read once in initView. showShareDialog later
 * builds the share dialog from those three fields. The activity implements the whole
 * ActionPageContact.view interface, but it only reacts to its two buttons. Every presenter
 * callback is empty or passes straight to the base.
 */
package com.cynelio.meetingshare.release.smallcrowd.crowdActivity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.discount.bean.AddCouponBean
import com.cynelio.meetingshare.discount.bean.MeetingDetailCouponBean
import com.cynelio.meetingshare.mine.collect.CollectBean
import com.cynelio.meetingshare.mine.person.SettingInfoBean
import com.cynelio.meetingshare.release.action.JoinInfoBean
import com.cynelio.meetingshare.release.action.JoinItemBean
import com.cynelio.meetingshare.release.action.MeetingQuestionBean
import com.cynelio.meetingshare.release.action.ReleaseDetailBean
import com.cynelio.meetingshare.release.action.SpellShareBean
import com.cynelio.meetingshare.release.action.bean.ActionDetailMoreActBean
import com.cynelio.meetingshare.release.action.bean.SingleTicketBean
import com.cynelio.meetingshare.release.group.GroupDetailBean
import com.cynelio.meetingshare.release.pay.PayActivity
import com.cynelio.meetingshare.signup.ActionPageContact
import com.cynelio.meetingshare.signup.ActionPagePresenter
import com.cynelio.meetingshare.signup.h5.bean.MeetingSucBean
import com.cynelio.meetingshare.sponsor.AttetionSuccessBean
import com.cynelio.meetingshare.tools.crowd.my.MyCrowdActivity
import com.cynelio.meetingshare.widget.dialog.ShareDialog
import kotlinx.android.synthetic.main.activity_support_success.*

/**
 * 小众众筹详情支持成功页
 */
class SupportSuccessActivity : BaseActivity<ActionPageContact.presenter>(), ActionPageContact.view, View.OnClickListener {
    // The follow-sponsor callback is not used here and only passes to the base.
    override fun getAttentionSponsor(bean: AttetionSuccessBean) {
        super.getAttentionSponsor(bean)
    }

    // The share link comes from the extra under PayActivity.PARAM_LOAD_URL. Together with
    // crowdName and crowdPic, it fills the share dialog.
    private var shareUrl: String = ""
    private var crowdName: String = ""
    private var crowdPic: String = ""

    companion object {
        /**
         * Keys under which the caller passes the crowdfunding name and cover picture URL.
         */
        var PARAM_CROWD_NAME = "param_crowd_name"
        val PARAM_CROWD_PIC = "param_crowd_pic"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_support_success)
        initView()
        initClick()
    }

    private fun initView() {
        setTitle(getString(R.string.support_success))
        // All three extras are expected. They are stored in non-null String fields, so the caller
        // must set each one.
        shareUrl = intent.getStringExtra(PayActivity.PARAM_LOAD_URL)
        crowdName = intent.getStringExtra(PARAM_CROWD_NAME)
        crowdPic = intent.getStringExtra(PARAM_CROWD_PIC)
    }

    private fun initClick() {
        supportSuccessShare.setOnClickListener(this)
        supportLook.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.supportSuccessShare -> {
                showShareDialog()
            }
            R.id.supportLook -> {
                // Opens MyCrowdActivity and then finishes this page, so pressing back from the
                // list does not come back here.
                val intent = Intent(applicationContext, MyCrowdActivity::class.java)
                startActivity(intent)
                finish()
            }
            else -> {
            }
        }
    }

    private fun showShareDialog() {
        // Uses meeting type 3, the same as the creation success page, but takes its fields from
        // stored extras rather than parsing JSON.
        val shareDialog = ShareDialog(this).setMeetingType(3)
                .setIsHideButton(false)
                .setCoverUrl(crowdPic)
                .setShareTitle(crowdName)
                .setButtonText(getString(R.string.cancel))
                .setShareUrl(shareUrl)
                .build()
        // Tapping outside closes only the dialog. No dismiss listener is set, so this page stays
        // open afterwards.
        shareDialog.setCanceledOnTouchOutside(true)
        shareDialog.setPlatformShare { platform ->
            if (platform == ShareDialog.Platform.SHARE_NEXT) {
            }
        }
        shareDialog.show()
    }

    // The presenter is created by the base class through this factory and is bound to this view.
    override fun initPresenter(): ActionPageContact.presenter = ActionPagePresenter(this)

    // The detail-page callbacks below are not used here. Each one has an empty body or passes to
    // the base, so presenter results leave this page unchanged.
    override fun getCouponReceiveResult(bean: AddCouponBean) {
    }

    override fun setMeetingJoin(bean: JoinInfoBean) {
    }

    override fun setCollectSponSor(bean: CollectBean) {
    }

    override fun getSpellShare(spellShareBean: SpellShareBean) {
    }

    override fun setMeetingJoinData(bean: JoinItemBean) {
        super.setMeetingJoinData(bean)
    }

    override fun getMeetingSucData(bean: MeetingSucBean) {
        super.getMeetingSucData(bean)
    }

    override fun getMeetingDetailReceiveCoupon(bean: MeetingDetailCouponBean) {
    }

    override fun getsingleMeetingTicket(bean: SingleTicketBean) {
    }

    override fun getMeetingMoreRelated(bean: ActionDetailMoreActBean) {
    }

    override fun setMeetingQuestion(bean: MeetingQuestionBean) {
    }

    override fun setGroupDetailData(bean: GroupDetailBean) {
        super.setGroupDetailData(bean)
    }

    override fun setActionDetailData(bean: ReleaseDetailBean) {
        super.setActionDetailData(bean)
    }

    override fun setUserInfo(data: SettingInfoBean) {
    }
}
