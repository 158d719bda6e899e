/*
 * Lists the people authorized to sign in for one meeting, and lets the user grant a new
 * authorization by phone number, cancel or restore an existing one, or open a detail screen for a
 * person. The fragment is the view side of a presenter contract. It turns dialog results into JSON
 * requests on the presenter, and the presenter answers through authCancelStatus,
 * getAuthorizeStatus and setAuthSignPeople. Each successful grant or cancel reloads the list
 * through initData, which reads the meeting id from the "MID" argument, so that argument must be
 * set before the activity is created.
 */
package com.cynelio.meetingshare.signup

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.signup.bean.SignAuthPeopleBean
import com.cynelio.meetingshare.signup.bean.SignAuthorizeBean
import com.cynelio.meetingshare.signup.bean.SignHelpMeetingListBean
import com.cynelio.meetingshare.signup.bean.SignHelperCountBean
import com.cynelio.meetingshare.signup.bean.SignMeetingLatestBean
import com.cynelio.meetingshare.signup.bean.SignMeetingSignedListBean
import com.cynelio.meetingshare.signup.bean.SignMeetingStatsBean
import com.cynelio.meetingshare.signup.bean.SignUserMeetingBean
import com.cynelio.meetingshare.tools.group.manage.signin.SignBean
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.dialog.AuthSignConfirmDialog
import com.cynelio.meetingshare.widget.dialog.AuthSignFailDialog
import com.cynelio.meetingshare.widget.dialog.CancelAuthSignDialog
import com.cynelio.meetingshare.widget.dialog.NewAuthSignDialog

class AuthSignUpFragment : BaseFragment<ActionHelpSignContact.presenter>(), ActionHelpSignContact.view {

    private var actionAuthedPeopleAdapter: ActionAuthedPeopleAdapter? = null
    /**
     * Meeting id taken from the arguments in initData; it stays 0 until then and is sent with
     * every request and to the detail screen.
     */
    private var mid = 0
    /**
     * Handed to the adapter when it is built, then reassigned to each successful server result.
     */
    private var authedPeopleDatas: MutableList<SignAuthPeopleBean.ResultBean> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater!!.inflate(R.layout.fragment_auth_sign_layout, null)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        // Nested scrolling is off so the list scrolls as part of the outer NestedScrollView, and
        // it is not focusable so it cannot take focus and move that outer view.
        view!!.findViewById<RecyclerView>(R.id.authedPeopleRecycler).isNestedScrollingEnabled = false
        view!!.findViewById<RecyclerView>(R.id.authedPeopleRecycler).setHasFixedSize(false)
        view!!.findViewById<RecyclerView>(R.id.authedPeopleRecycler).isFocusable = false
        view!!.findViewById<RecyclerView>(R.id.authedPeopleRecycler).layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        actionAuthedPeopleAdapter = ActionAuthedPeopleAdapter(requireActivity(), authedPeopleDatas)
        view!!.findViewById<RecyclerView>(R.id.authedPeopleRecycler).adapter = actionAuthedPeopleAdapter
        actionAuthedPeopleAdapter!!.setAuthDetailListener(object : ActionAuthedPeopleAdapter.OnAuthCancelAuthDetailListener {
            // An isCancel of 0 marks an active authorization, so the dialog offers to cancel it;
            // any other value offers to grant it again through signAuth.
            override fun onAuthCancel(phone: String, isCancel: Int) {
                if (isCancel == 0) {
                    CancelAuthSignDialog(requireActivity()).setCancelAuthContent(phone)
                            .setCancelAuthListener(object : CancelAuthSignDialog.OnCancelAuthClickListener {
                                override fun cancelAuth() {
                                    signAuthCancel(phone)
                                }
                            }).show()
                } else {
                    CancelAuthSignDialog(requireActivity()).setAgainAuthContent(phone)
                            .setCancelAuthListener(object : CancelAuthSignDialog.OnCancelAuthClickListener {
                                override fun cancelAuth() {
                                    signAuth(phone)
                                }
                            }).show()
                }
            }

            // The detail screen gets the meeting id, the person's uid and their phone as the
            // extras "MID", "UID" and "PHONE".
            override fun onAuthDetail(uid: Int, phone: String) {
                startActivity(Intent(requireActivity(), AuthSignDetailActivity::class.java)
                        .putExtra("MID", mid)
                        .putExtra("UID", uid)
                        .putExtra("PHONE", phone))
            }
        })
        // Adding someone takes two dialogs: the first collects the phone number and the second
        // confirms it before any request is sent.
        view!!.findViewById<TextView>(R.id.addAuthSignTv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                NewAuthSignDialog(requireActivity())
                        .setOnBtnClickListener(object : NewAuthSignDialog.OnBtnClickListener {
                            override fun clickAuthBtn(phone: String) {
                                AuthSignConfirmDialog(requireActivity()).setTitleContent(phone)
                                        .setOnBtnClickListener(object : AuthSignConfirmDialog.OnBtnClickListener {
                                            override fun clickAuthBtn() {
                                                // The entered number is compared with the stored
                                                // login phone, which is empty when none is stored.
                                                // The user's own number gets a fail dialog instead
                                                // of a request.
                                                val str = SharedPreferencesUtil.getString(requireActivity(), AppConst.LOGIN_PHONE, "")
                                                if (phone == str) {
                                                    AuthSignFailDialog(requireActivity()).setFailContent("您已经有签到权限").show()
                                                } else {
                                                    signAuth(phone)
                                                }

                                            }
                                        }).show()
                            }
                        })
                        .show()
            }
        })
        initData()
    }

    private fun initData() {
        // arguments!! throws when the fragment has no arguments, and getInt gives 0 when "MID" is
        // absent.
        mid = arguments!!.getInt("MID")
        presenter!!.getAuthSignPeopleData(mid.toString())
    }

    fun onRefresh() {
        initData()
    }
    /**
     * Counts the adapter's entries whose isCancel is 0. For example, four active and two cancelled
     * entries give num 4, so the add button stays visible, while a fifth active entry hides it.
     */
    private fun checkStatus() {
        var num = 0
        for (i in 0 until actionAuthedPeopleAdapter!!.datas.size) {
            if (actionAuthedPeopleAdapter!!.datas[i].isCancel == 0) {
                num++
            }
        }
        // At most five active authorizations; hide the add button once reached
        if (num < 5) {
            view!!.findViewById<TextView>(R.id.addAuthSignTv).visibility = View.VISIBLE
        } else {
            view!!.findViewById<TextView>(R.id.addAuthSignTv).visibility = View.GONE
        }
    }

    /**
     * Sends a JSON object with the keys loginname (the phone) and mid (the meeting id).
     * signAuthCancel builds the same shape for the presenter's cancel call.
     */
    private fun signAuth(phone: String) {
        val hashMap = hashMapOf<String, Any>()
        hashMap["loginname"] = phone
        hashMap["mid"] = mid
        val json = JSON.toJSONString(hashMap)
        presenter!!.signAuthorize(json)
    }

    private fun signAuthCancel(phone: String) {
        val hashMap = hashMapOf<String, Any>()
        hashMap["loginname"] = phone
        hashMap["mid"] = mid
        val json = JSON.toJSONString(hashMap)
        presenter!!.signAuthCancel(json)
    }

    /**
     * A successful cancel or restore reloads the list; on failure nothing on screen changes.
     */
    override fun authCancelStatus(bean: SignAuthorizeBean) {
        if (bean.isSuccess) {
            initData()
        }
    }

    /**
     * Only a successful response touches the views, and it first resets the outer scroll to the
     * top.
     */
    override fun setAuthSignPeople(bean: SignAuthPeopleBean) {
        super.setAuthSignPeople(bean)
        if (bean.isSuccess) {
            view!!.findViewById<NestedScrollView>(R.id.authSignScrollView).scrollTo(0, 0)
            if (bean.result.size > 0) {
                view!!.findViewById<RecyclerView>(R.id.authedPeopleRecycler).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.authSignNoDataLayout).visibility = View.GONE
                authedPeopleDatas = bean.result
                // The new list reference is kept in authedPeopleDatas and passed to the adapter's
                // addDatas before the add-button limit is checked again.
                actionAuthedPeopleAdapter!!.addDatas(authedPeopleDatas)
                view!!.findViewById<RecyclerView>(R.id.authedPeopleRecycler).scrollToPosition(0)
                checkStatus()
            } else {
                // With no results the empty-state layout is shown, and checkStatus is not run, so
                // the add button keeps its last visibility.
                view!!.findViewById<RecyclerView>(R.id.authedPeopleRecycler).visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.authSignNoDataLayout).visibility = View.VISIBLE
            }
        }
    }

    /**
     * On success a toast confirms the grant and the list reloads. On failure the screen scrolls to
     * the top and the server's msg is shown in a fail dialog.
     */
    override fun getAuthorizeStatus(bean: SignAuthorizeBean) {
        if (bean.isSuccess) {
            ToastUtils.showGravityToast("授权成功！")
            initData()
        } else {
            view!!.findViewById<NestedScrollView>(R.id.authSignScrollView).scrollTo(0, 0)
            AuthSignFailDialog(requireActivity()).setFailContent(bean.msg).show()
        }
    }

    /**
     * The contract's meeting-list, search and stats callbacks are not used by this screen and are
     * left empty.
     */
    override fun setSignMeetingSearch(bean: SignMeetingSignedListBean) {}

    override fun setHelpSignData() {}

    override fun setSignMeetingUnsignedList(bean: SignMeetingSignedListBean) {}

    override fun setSignMeetingSignedList(bean: SignMeetingSignedListBean) {}


    /**
     * The presenter is built with this fragment as its view, and its callbacks come back to the
     * methods above.
     */
    override fun initPresenter(): ActionHelpSignContact.presenter = ActionHelpSignPresenter(this)
    override fun setSignHelperMeetingList(bean: SignHelpMeetingListBean) {}
    override fun setSignHelperMeetingLatest(bean: SignMeetingLatestBean) {}
    override fun setSignHelperCount(bean: SignHelperCountBean) {}
    /**
     * Delegates to the inherited implementation without any handling of its own.
     */
    override fun setSignResult(signBean: SignBean) {
        super.setSignResult(signBean)
    }

    override fun getSignUserBean(bean: SignUserMeetingBean) {

    }

    override fun getSignMeetingStats(meetingStatsBean: SignMeetingStatsBean) {
    }
}
