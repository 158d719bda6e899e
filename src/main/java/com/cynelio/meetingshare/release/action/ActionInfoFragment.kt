/*
 * Read-only preview page that shows an activity's introduction as HTML in a disabled editor. It is
 * registered as a ReleaseActionContact view backed by a ReleaseActionPresenter. Every presenter
 * callback is empty or forwards to the interface default, so the only work happens in initView.
 * initView runs after the layout exists and takes its data from the hosting activity's intent.
 */
package com.cynelio.meetingshare.release.action

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.home.bean.TagListBean
import com.cynelio.meetingshare.release.action.bean.EditGetReleaseBean
import com.cynelio.meetingshare.release.action.draft.DraftBean
import com.cynelio.meetingshare.release.action.draft.DraftCountBean
import com.cynelio.meetingshare.release.action.draft.DraftMeetingList
import com.cynelio.meetingshare.release.action.draft.DraftMeetingSaveBean
import com.cynelio.meetingshare.release.sponsor.list.MySponsorListBean

import kotlinx.android.synthetic.main.fragment_action_layout.*

class ActionInfoFragment : BaseFragment<ReleaseActionContact.presenter>(), ReleaseActionContact.view {
    // Inflated without a parent. The synthetic actionEditor reference used in initView only
    // resolves once this view exists, which is why initView is called from onViewCreated.
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_action_layout, null)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    override fun setTagList(bean: TagListBean) {
    }

    override fun getSaveDraft(bean: DraftMeetingSaveBean) {

    }

    override fun getAddMeetingData(bean: ReleaseSuccessBean) {
    }

    override fun getDraftSuccess(bean: DraftCountBean) {
    }

    override fun getDraftList(bean: DraftMeetingList) {
    }

    override fun getDraftDetail(bean: ReleaseActionBean) {
    }

    override fun getDraftSave(bean: DraftMeetingSaveBean) {
    }

    override fun delDraftSuccess(bean: DraftBean) {
    }

    override fun getActionDisplaySuccess(bean: ReleaseActionBean) {
    }

    override fun releaseActionSuccess(bean: ReleaseSuccessBean) {

    }

    override fun getEditMeeting(bean: EditGetReleaseBean) {
    }

    override fun getSponsorListSuccess(sponsorListBean: MySponsorListBean) {
        super.getSponsorListSuccess(sponsorListBean)
    }

    override fun getRandomCoverSuccess(url: String) {

    }

    // 预览模式：编辑器只读显示活动介绍
    private fun initView(view: View?) {
        // Expects a ReleaseActionBean.ResultBean under PARAM_PREVIEW_DATA. If the extra is
        // missing, the nullable cast yields null and the !! below throws.
        val data = activity.intent.getSerializableExtra(ReleaseActionActivity.PARAM_PREVIEW_DATA) as ReleaseActionBean.ResultBean?
        actionEditor.isEnabled = false
        // Turning off enabled, focusable and clickable together stops the editor from taking
        // input, so it acts only as a viewer.
        actionEditor.isFocusable = false
        actionEditor.isClickable = false
        actionEditor.html = data!!.introduction
    }

    override fun initPresenter(): ReleaseActionContact.presenter {
        return ReleaseActionPresenter(this)
    }

}
