/*
 * Shows the message templates for one meeting in a list, along with the remaining message count,
 * and opens a purchase screen from a button. onAttach copies the meeting's details from
 * SendMsgActivity's shared values. Each onStart asks the presenter for templates, sending only the
 * token. The presenter answers through setMsgTemplate, which builds a fresh adapter from the
 * template list, the count and the meeting details, and writes the count to a label. That callback
 * calls view!!, so it relies on the view existing when the response arrives.
 */
package com.cynelio.meetingshare.tools.group.manage.sendmsg

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.discount.bean.ApplyTicketBean
import com.cynelio.meetingshare.mine.release.CancelAuthBean
import com.cynelio.meetingshare.release.action.ReleaseActionBean
import com.cynelio.meetingshare.signup.bean.SignMeetingStatsBean
import com.cynelio.meetingshare.tools.group.manage.GroupManagerContact
import com.cynelio.meetingshare.tools.group.manage.GroupManagerPresenter
import com.cynelio.meetingshare.tools.group.manage.adapter.MsgTempletAdapter
import com.cynelio.meetingshare.tools.group.manage.bean.TemplateBean

class MailFragment : BaseFragment<GroupManagerContact.presenter>(), GroupManagerContact.view ,View.OnClickListener{

    /**
     * Copied once in onAttach. Later changes to SendMsgActivity's values are not seen here until
     * the fragment is attached again.
     */
    private var mid = 0
    private var enrollment = 0
    private var meetingName: String? = null
    private var act_time: Long = 0
    private var act_location: String? = null

    private var msgTempletAdapter: MsgTempletAdapter? = null

    override fun getSignMeetingStats(meetingStatsBean: SignMeetingStatsBean) {
        TODO("not implemented")
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        mid = SendMsgActivity.mid
        enrollment = SendMsgActivity.enrollment
        meetingName = SendMsgActivity.meeting_name
        act_time = SendMsgActivity.act_time
        act_location = SendMsgActivity.act_location
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater!!.inflate(R.layout.fragment_mail_layout, null, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {

        // initView has to run before any template response, because it gives the RecyclerView the
        // layout manager that the adapter set in setMsgTemplate is drawn with.
        super.onViewCreated(view, savedInstanceState)

        initView()
        initData()
        initClick()

    }

    private fun initView() {

        view!!.findViewById<RecyclerView>(R.id.changesRecycler).layoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.VERTICAL,
            false
        )

    }

    private fun initClick() {
        view!!.findViewById<TextView>(R.id.mailBuyMessege).setOnClickListener(this)
    }

    /**
     * Only the buy button registers this listener, so any other id falls through the when without
     * effect.
     */
    override fun onClick(v: View?) {

        when (v!!.id) {
            R.id.mailBuyMessege -> {
                // The meeting name travels under the "shang_act_name" key, not a "meeting_name"
                // key, so the receiving activity has to read it by that name.
                activity!!.startActivity(
                    Intent(activity, BuyMessegeActivity::class.java)
                        .putExtra("mid", mid)
                        .putExtra("shang_act_name", meetingName)
                        .putExtra("act_time", act_time)
                        .putExtra("act_location", act_location)
                )
            }
        }
    }

    /**
     * Runs on every return to the foreground, so the template list and message count are fetched
     * again after a purchase. The body is a JSON object holding only the token, which is an empty
     * string when none is stored.
     */
    override fun onStart() {
        super.onStart()
        val params = HashMap<String, String>()
        params["token"] = SharedPreferencesUtil.getString(activity, AppConst.TOKEN, "")
        presenter!!.getMsgTemplate(JSON.toJSONString(params))
    }

    override fun setMsgTemplate(templateBean: TemplateBean) {
        super.setMsgTemplate(templateBean)
        // Every response builds a new adapter, so the template list and the message count it
        // checks are the latest ones.
        msgTempletAdapter =
            MsgTempletAdapter(
                activity,
                templateBean.result.list,
                mid,
                enrollment,
                templateBean.result.msgCount,
                meetingName,
                act_time,
                act_location
            )
        // The same RecyclerView set up in initView gets the new adapter, which replaces any
        // earlier one.
        val changesRecycler = view!!.findViewById<RecyclerView>(R.id.changesRecycler)
        changesRecycler.adapter = msgTempletAdapter
        val remainingMessegeCount =
            view!!.findViewById<TextView>(R.id.remainingMessegeCount)
        // The label shows the same msgCount that is passed to the adapter, so both agree for this
        // response.
        remainingMessegeCount.text = templateBean.result.msgCount.toString()
    }

    override fun initPresenter(): GroupManagerContact.presenter {

        // Built with this fragment as its view, so template responses come back to setMsgTemplate.
        return GroupManagerPresenter(this)

    }

    private fun initData() {

    }

    /**
     * These callbacks belong to the shared GroupManagerContact.view contract and do nothing on
     * this screen.
     */
    override fun getActionDisplaySuccess(bean: ReleaseActionBean) {
    }

    override fun getApplyOpenResult(bean: CancelAuthBean) {
    }

    override fun getCancelAuth(bean: CancelAuthBean) {
    }

    override fun getCouponMeetingTicket(bean: ApplyTicketBean) {
    }

}
