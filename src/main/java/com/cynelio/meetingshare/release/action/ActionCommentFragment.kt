/*
 * A fragment that shows a comment layout and loads the avatar URL stored in shared preferences
 * under AppConst.AVATAR into the avatar image with Glide. It implements the release-action view
 * contract and builds a ReleaseActionPresenter, but its contract callbacks are empty apart from
 * one that forwards to super. The avatar load runs once, when the view is created.
 */
package com.cynelio.meetingshare.release.action

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.home.bean.TagListBean
import com.cynelio.meetingshare.release.action.bean.EditGetReleaseBean
import com.cynelio.meetingshare.release.action.draft.DraftBean
import com.cynelio.meetingshare.release.action.draft.DraftCountBean
import com.cynelio.meetingshare.release.action.draft.DraftMeetingList
import com.cynelio.meetingshare.release.action.draft.DraftMeetingSaveBean
import com.cynelio.meetingshare.release.sponsor.list.MySponsorListBean

import kotlinx.android.synthetic.main.fragment_comment_info_layout.*

class ActionCommentFragment : BaseFragment<ReleaseActionContact.presenter>(), ReleaseActionContact.view {
    // These contract callbacks do nothing, so presenter replies do not change this fragment.
    override fun getDraftSuccess(bean: DraftCountBean) {
    }

    override fun getSaveDraft(bean: DraftMeetingSaveBean) {
    }

    override fun setTagList(bean: TagListBean) {
    }

    override fun getEditMeeting(bean: EditGetReleaseBean) {
    }

    override fun delDraftSuccess(bean: DraftBean) {
    }

    override fun getActionDisplaySuccess(bean: ReleaseActionBean) {
    }

    override fun getDraftList(bean: DraftMeetingList) {
    }

    override fun getRandomCoverSuccess(url: String) {
    }

    override fun getDraftSave(bean: DraftMeetingSaveBean) {
    }

    override fun getDraftDetail(bean: ReleaseActionBean) {
    }

    override fun initPresenter(): ReleaseActionContact.presenter {
        return ReleaseActionPresenter(this)
    }

    override fun getAddMeetingData(bean: ReleaseSuccessBean) {
    }

    // This is the only callback that forwards to the super implementation.
    override fun getSponsorListSuccess(sponsorListBean: MySponsorListBean) {
        super.getSponsorListSuccess(sponsorListBean)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating with a null parent means the layout_ attributes on the layout's root are not
        // resolved against container.
        return inflater!!.inflate(R.layout.fragment_comment_info_layout, null)
    }

    // The avatar load waits until here because the synthetic iv_userAntar property only finds the
    // view after onCreateView has returned it.
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    private fun initView(view: View?) {
        // The placeholder shows while loading, the fallback covers a null model and the error
        // image covers a failed load. All three use the same default head image.
        Glide.with(context)
                .load(SharedPreferencesUtil.getString(context, AppConst.AVATAR, ""))
                .placeholder(R.mipmap.pl_head_default)
                .fallback(R.mipmap.pl_head_default)
                .error(R.mipmap.pl_head_default)
                .into(iv_userAntar)
    }

    override fun releaseActionSuccess(bean: ReleaseSuccessBean) {
    }
}
