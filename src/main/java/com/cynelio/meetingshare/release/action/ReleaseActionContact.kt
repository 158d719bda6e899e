/*
 * Defines the model-view-presenter contract for releasing an action and managing its drafts. The
 * presenter interface takes requests as raw strings, result beans, parameter maps or draft ids.
 * The view interface receives the outcomes as beans, a cover URL string or a sponsor list. Apart
 * from two default no-op methods, both are pure interfaces, so the implementing classes decide
 * call order and threading.
 */
package com.cynelio.meetingshare.release.action

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView
import com.cynelio.meetingshare.home.bean.TagListBean
import com.cynelio.meetingshare.release.action.bean.EditGetReleaseBean
import com.cynelio.meetingshare.release.action.draft.DraftBean
import com.cynelio.meetingshare.release.action.draft.DraftCountBean
import com.cynelio.meetingshare.release.action.draft.DraftMeetingList
import com.cynelio.meetingshare.release.action.draft.DraftMeetingSaveBean
import com.cynelio.meetingshare.release.sponsor.list.MySponsorListBean

import java.util.HashMap

class ReleaseActionContact {

    interface view : BaseView {
        fun getAddMeetingData(bean: ReleaseSuccessBean)
        fun getEditMeeting(bean: EditGetReleaseBean)
        fun releaseActionSuccess(bean: ReleaseSuccessBean)
        fun getActionDisplaySuccess(bean: ReleaseActionBean)
        fun getSaveDraft(bean: DraftMeetingSaveBean)
        fun getDraftSuccess(bean: DraftCountBean)
        fun getDraftList(bean: DraftMeetingList)
        fun getDraftDetail(bean: ReleaseActionBean)
        fun delDraftSuccess(bean: DraftBean)
        fun getDraftSave(bean: DraftMeetingSaveBean)
        fun setTagList(bean: TagListBean)
        fun getRandomCoverSuccess(url: String)
        /**
         * Has an empty default body, so a view that never shows sponsors compiles without
         * overriding it.
         */
        fun getSponsorListSuccess(sponsorListBean: MySponsorListBean) {}
    }

    interface presenter : BasePresenter {
        fun addMeeting(params: String)
        fun editMeeting(params: String)
        fun releaseAction(releaseActionBean: ReleaseActionBean.ResultBean, releaseAgain: Boolean)
        fun getActionEchoDisplay(params: HashMap<String, Any>)
        /**
         * Overloaded with the String version below: callers either pass a structured ResultBean or
         * a parameter string they have already built.
         */
        fun saveDraft(releaseActionBean: ReleaseActionBean.ResultBean)
        fun saveDraft(params: String)
        fun getDraftCount()
        fun getDraftList(params: HashMap<String, Any>)
        fun getDraftDetail(draftId: String)
        fun delDraft(draftId: String)
        fun getTagList()
        fun getRandomActionCover()
        /**
         * Also a default no-op. A presenter that keeps this default never produces a sponsor list
         * for the view.
         */
        fun getSponsorList(token: String) {}
    }
}
