/*
 * Shows a read-only list of the meeting's tickets, taken from the preview data that the hosting
 * activity received in its intent. It implements the release-action view contract and creates a
 * ReleaseActionPresenter, but ignores every result callback; getSponsorListSuccess only defers to
 * the base class. All display work happens once, in initView, which onViewCreated calls.
 */
package com.cynelio.meetingshare.release.action

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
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
import com.cynelio.meetingshare.release.action.ticket.MeetingDetailTicketAdapter
import com.cynelio.meetingshare.release.sponsor.list.MySponsorListBean

class TicketInfoFragment : BaseFragment<ReleaseActionContact.presenter>(), ReleaseActionContact.view {
    override fun getSponsorListSuccess(sponsorListBean: MySponsorListBean) {
        super.getSponsorListSuccess(sponsorListBean)
    }

    private var meetingDetailAdapter: MeetingDetailTicketAdapter? = null
    private var ticketsDatas: List<ReleaseActionBean.ResultBean.MeetingTicketsBean>? = null
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with a null root, so the layout's root layout params are not resolved against
        // the container.
        return inflater!!.inflate(R.layout.fragment_ticket_info_layout, null)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    private fun initView(view: View?) {
        val activity = activity
        // The activity must carry a ReleaseActionBean.ResultBean under PARAM_PREVIEW_DATA; a
        // missing extra makes the force-unwrap below throw.
        val serializableExtra = activity!!.intent.getSerializableExtra(ReleaseActionActivity.PARAM_PREVIEW_DATA) as ReleaseActionBean.ResultBean?
        view!!.findViewById<RecyclerView>(R.id.tikcetInfoRecycler).layoutManager = LinearLayoutManager(activity,
            OrientationHelper.VERTICAL, false)
        // With a null or empty ticket list, no adapter is attached and the list stays blank.
        if (serializableExtra!!.meetingTickets != null && serializableExtra.meetingTickets.size > 0) {
            meetingDetailAdapter = MeetingDetailTicketAdapter(activity, serializableExtra.meetingTickets)
            view.findViewById<RecyclerView>(R.id.tikcetInfoRecycler).adapter = meetingDetailAdapter
        }
    }

    override fun initPresenter(): ReleaseActionContact.presenter {
        // Gives the presenter this fragment as its view.
        return ReleaseActionPresenter(this)
    }

    /**
     * The contract requires these callbacks; this fragment shows only ticket data and leaves them
     * all empty.
     */
    override fun setTagList(bean: TagListBean) {
    }

    override fun getEditMeeting(bean: EditGetReleaseBean) {
    }

    override fun getActionDisplaySuccess(bean: ReleaseActionBean) {
    }

    override fun getDraftSuccess(bean: DraftCountBean) {
    }

    override fun getDraftDetail(bean: ReleaseActionBean) {
    }

    override fun getDraftList(bean: DraftMeetingList) {
    }

    override fun getAddMeetingData(bean: ReleaseSuccessBean) {
    }

    override fun getDraftSave(bean: DraftMeetingSaveBean) {
    }

    override fun getRandomCoverSuccess(url: String) {
    }


    override fun delDraftSuccess(bean: DraftBean) {
    }

    override fun releaseActionSuccess(bean: ReleaseSuccessBean) {
    }

    override fun getSaveDraft(bean: DraftMeetingSaveBean) {
    }
}
