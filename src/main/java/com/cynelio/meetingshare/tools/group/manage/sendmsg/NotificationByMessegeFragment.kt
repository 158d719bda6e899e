/*
 * Lets the organizer write an in-app notice of up to 200 characters for a meeting and send it
 * through the presenter. The meeting id and enrollment count are copied from SendMsgActivity in
 * onAttach. The view is wired up in onActivityCreated, after onCreateView has produced it. A
 * TextWatcher keeps the send button's background and a characters-left counter in step with the
 * text. A click builds a JSON body and calls sendNotifycation, and the result returns through
 * sendNotifySuccess.
 */
package com.cynelio.meetingshare.tools.group.manage.sendmsg

import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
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
import com.cynelio.meetingshare.utils.ToastUtils

class NotificationByMessegeFragment : BaseFragment<GroupManagerContact.presenter>(), GroupManagerContact.view, View.OnClickListener {
    /**
     * Read from SendMsgActivity's shared values in onAttach. mid goes into the send request, and
     * enrollment goes into the header text.
     */
    private var mid = 0
    private var enrollment = 0
    private var meetingName: String? = null

    override fun getSignMeetingStats(meetingStatsBean: SignMeetingStatsBean) {
        TODO("not implemented")
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        mid = SendMsgActivity.mid
        enrollment = SendMsgActivity.enrollment
        meetingName = SendMsgActivity.meeting_name
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater!!.inflate(R.layout.notifybymessege_layout, null)
    }

    /**
     * Setup waits until here, after onCreateView has returned the layout, so the view!! lookups
     * below find a view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initData()
        initClick()
    }

    private fun initView() {

        // The enrollment count is formatted into the a_fwe_person string. With 25 enrolled, that
        // string receives 25 as its argument.
        view!!.findViewById<TextView>(R.id.notifyMsgEnrollMent).text = getString(R.string.a_fwe_person, enrollment)
        // The field starts empty, so the button starts gray. The watcher below changes it once the
        // user types.
        if (TextUtils.isEmpty(view!!.findViewById<EditText>(R.id.notifyEt).text.toString())) {
            view!!.findViewById<TextView>(R.id.sendMessegeBtn).background = ContextCompat.getDrawable(activity!!, R.drawable.shape_gray_color)
        }
        // The length filter caps the text at 200 characters, so the counter below never goes
        // negative.
        view!!.findViewById<EditText>(R.id.notifyEt).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(200))
        view!!.findViewById<EditText>(R.id.notifyEt).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The background only signals state visually. onClick checks for empty text again
                // before sending.
                if (s.isNotEmpty()) {
                    view!!.findViewById<TextView>(R.id.sendMessegeBtn).background = ContextCompat.getDrawable(activity!!, R.drawable.selector_bluetextck_clickbg)
                } else {
                    view!!.findViewById<TextView>(R.id.sendMessegeBtn).background = ContextCompat.getDrawable(activity!!, R.drawable.shape_gray_color)
                }
                // Because the filter stops the length at 200, this toast shows on each change that
                // leaves the text at the limit.
                if (s.length >= 200) {
                    ToastUtils.show("字数已达最大上限~")
                }
                // Shows the characters left. After typing 37 characters the counter reads 163.
                view!!.findViewById<TextView>(R.id.wordNumTv).text = (200 - s.length).toString()
            }

            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }
        })
    }

    private fun initClick() {
        view!!.findViewById<TextView>(R.id.sendMessegeBtn).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.sendMessegeBtn -> {
                // An empty field sends nothing and shows a toast instead.
                if (view!!.findViewById<EditText>(R.id.notifyEt).text.toString().isNotEmpty()) {
                    val params = HashMap<String, Any>()
                    params["token"] = SharedPreferencesUtil.getString(activity, AppConst.TOKEN, "")
                    params["mid"] = mid
                    params["content"] = view!!.findViewById<EditText>(R.id.notifyEt).text.toString()
                    // The type is always 0 for notices sent from this screen.
                    params["type"] = 0
                    // Kotlin's map minus builds a new map without the token for the log line. The
                    // params map sent below still contains it.
                    Log.e("params>>",JSON.toJSONString(params - "token"))
                    // The body is a JSON object, for example
                    // {"token":"…","mid":12,"content":"…","type":0}.
                    presenter!!.sendNotifycation(JSON.toJSONString(params))
                } else {
                    ToastUtils.show("请输入站内信内容~")
                }

            }
        }
    }

    /**
     * Only defers to the base implementation. The typed text and the button state are left as they
     * are.
     */
    override fun sendNotifySuccess() {
        super.sendNotifySuccess()
    }

    override fun initPresenter(): GroupManagerContact.presenter {

        // The presenter gets this fragment as its view, so the send result comes back to
        // sendNotifySuccess.
        return GroupManagerPresenter(this)

    }

    private fun initData() {

    }

    /**
     * These are part of the shared GroupManagerContact.view contract and are left empty on this
     * screen.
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
