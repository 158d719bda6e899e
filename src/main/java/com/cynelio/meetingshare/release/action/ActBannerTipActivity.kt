/*
 * Shows a fixed explanation screen that only inflates its layout and styles the status bar and
 * title bar. It implements the release-action view contract and creates a ReleaseActionPresenter,
 * but nearly every contract callback is empty. Presenter results therefore leave the screen
 * unchanged.
 */
package com.cynelio.meetingshare.release.action

import android.os.Bundle
import android.support.v4.content.ContextCompat

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.home.bean.TagListBean
import com.cynelio.meetingshare.release.action.bean.EditGetReleaseBean
import com.cynelio.meetingshare.release.action.draft.DraftBean
import com.cynelio.meetingshare.release.action.draft.DraftCountBean
import com.cynelio.meetingshare.release.action.draft.DraftMeetingList
import com.cynelio.meetingshare.release.action.draft.DraftMeetingSaveBean
import com.cynelio.meetingshare.release.sponsor.list.MySponsorListBean
import com.cynelio.meetingshare.utils.StatusBarUtils

class ActBannerTipActivity : BaseActivity<ReleaseActionContact.presenter>(), ReleaseActionContact
.view {
    // Supplies the presenter for this view. Nothing in this class uses it afterwards.
    override fun initPresenter(): ReleaseActionContact.presenter {
        return ReleaseActionPresenter(this)
    }

    // All callbacks from here through getDraftSave do nothing, so any reply that reaches them has
    // no visible effect.
    override fun releaseActionSuccess(bean: ReleaseSuccessBean) {
    }

    override fun getAddMeetingData(bean: ReleaseSuccessBean) {
    }

    override fun getSaveDraft(bean: DraftMeetingSaveBean) {
    }

    override fun getDraftDetail(bean: ReleaseActionBean) {
    }

    override fun getEditMeeting(bean: EditGetReleaseBean) {
    }

    override fun getActionDisplaySuccess(bean: ReleaseActionBean) {
    }

    override fun getRandomCoverSuccess(url: String) {
    }

    override fun getDraftSuccess(bean: DraftCountBean) {
    }

    override fun delDraftSuccess(bean: DraftBean) {
    }

    override fun setTagList(bean: TagListBean) {
    }

    override fun getDraftList(bean: DraftMeetingList) {
    }

    override fun getDraftSave(bean: DraftMeetingSaveBean) {
    }

    // This is the one callback that forwards to the super implementation, so whatever default the
    // contract or base defines still runs.
    override fun getSponsorListSuccess(sponsorListBean: MySponsorListBean) {
        super.getSponsorListSuccess(sponsorListBean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_release_banner_tip)
        // The status bar and title bar are both set to white, and the title text is black, so the
        // top of the screen is one light area.
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.login_back_button)
        setTitle("首页海报说明")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
    }
}
