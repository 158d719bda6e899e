/*
 * Shows a paged list of signed-up entries for the meeting whose id comes from the integer "MID"
 * argument, and lets the user message or call each entry. The presenter is asked for one page at a
 * time, and its reply arrives in setSignMeetingSignedList, which replaces or extends the adapter's
 * data. The fields page, isLoading and totalCount are shared by the scroll listener, the refresh
 * path and that reply to drive paging. A phone tap stores the number in tel first, and the
 * permission callback reads it once CALL_PHONE is granted.
 */
package com.cynelio.meetingshare.signup

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.permission.PermissionRequestImpl
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.signup.bean.SignAuthorizeBean
import com.cynelio.meetingshare.signup.bean.SignHelpMeetingListBean
import com.cynelio.meetingshare.signup.bean.SignHelperCountBean
import com.cynelio.meetingshare.signup.bean.SignMeetingLatestBean
import com.cynelio.meetingshare.signup.bean.SignMeetingSignedListBean
import com.cynelio.meetingshare.signup.bean.SignMeetingStatsBean
import com.cynelio.meetingshare.signup.bean.SignUserMeetingBean
import com.cynelio.meetingshare.tools.exportdata.ActDataBean
import com.cynelio.meetingshare.tools.exportdata.groupmsg.ActMessageActivity
import com.cynelio.meetingshare.utils.ToastUtils
import kotlinx.android.synthetic.main.fragment_signed_list_layout.*
import java.io.Serializable

class SignedListFragment : BaseFragment<ActionHelpSignContact.presenter>(), ActionHelpSignContact.view, PermissionResultListener {
    override fun setSignHelperMeetingList(bean: SignHelpMeetingListBean) {
    }

    override fun setHelpSignData() {
    }

    override fun authCancelStatus(bean: SignAuthorizeBean) {
    }

    override fun getAuthorizeStatus(bean: SignAuthorizeBean) {
    }

    override fun getSignMeetingStats(meetingStatsBean: SignMeetingStatsBean) {
    }

    override fun setSignHelperMeetingLatest(bean: SignMeetingLatestBean) {
    }

    override fun setSignHelperCount(bean: SignHelperCountBean) {
    }

    override fun getSignUserBean(bean: SignUserMeetingBean) {
    }

    override fun setSignMeetingSearch(bean: SignMeetingSignedListBean) {
    }

    override fun setSignMeetingUnsignedList(bean: SignMeetingSignedListBean) {
    }

    /**
     * Page 1 replaces the list and any later page is appended, so onRefresh must reset page before
     * requesting. totalCount is taken even from a failed reply.
     */
    override fun setSignMeetingSignedList(bean: SignMeetingSignedListBean) {
        totalCount =bean.total
        isLoading = false
        // A failed load of page 3 moves page back to 2, so the next bottom scroll asks for page 3
        // again instead of skipping it.
        if (!bean.isSuccess && page > 1){
            page -= 1
        }
        if (bean.isSuccess){
            if (page == 1){
                actionSignDataAdapter!!.setDatas(bean.result)
            }else{
                actionSignDataAdapter!!.addDatas(bean.result)
            }
        }
    }

    private var requestImpl: PermissionRequestImpl? = null
    private var actionSignDataAdapter: ActionSignDataAdapter? = null
    private var linearLayoutManager: LinearLayoutManager? = null

    override fun granted(permission: String) {
        when (permission) {  //权限通过
            Manifest.permission.CALL_PHONE -> {
                // Empty numbers and the placeholder literal both show a toast instead of dialing.
                if (tel.isEmpty() || "未设置" ==tel){
                    ToastUtils.show(resources.getString(R.string.bad_phone))
                }else{
                    // ACTION_CALL dials at once, which is why this runs only after CALL_PHONE is
                    // granted.
                    startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$tel")))
                }

            }
        }

    }
    override fun initPresenter(): ActionHelpSignContact.presenter {
        return ActionHelpSignPresenter(this)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null parent means the layout's root layout parameters are not applied.
        return inflater!!.inflate(R.layout.fragment_signed_list_layout, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requestImpl = PermissionRequestImpl(activity, this)
        initView()
        initData()
    }

    private fun initData() {
        // The argument is read again on every page request, so the fragment throws if it was
        // created without arguments.
        mid = arguments!!.getInt("MID")
        presenter!!.getSignMeetingSignedList(mid, page)
    }

    fun onRefresh() {
        // Resetting to 1 makes the next reply replace the list rather than append to it.
        page = 1
        initData()
    }
    private fun initView() {
        linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        signedDataRecycler.layoutManager = linearLayoutManager
        // The adapter starts with the fragment's initially empty list, and its rows are then
        // filled by setDatas and addDatas.
        actionSignDataAdapter = ActionSignDataAdapter(activity!!, signedItemDatas, false)
        signedDataRecycler.adapter = actionSignDataAdapter
        actionSignDataAdapter!!.setOnItemListener(object : ActionSignDataAdapter.OnItemListener {
            override fun clickMessage(bean: SignMeetingSignedListBean.ResultBean) {
                // The message screen gets the entry's name, order number and phone, plus the
                // current user's avatar from preferences, which falls back to an empty string.
                val actDataBean = ActDataBean.ResultBean().apply {
                    nickName = bean.name
                    orderno = bean.orderno
                    tel = bean.phone
                    avatar = SharedPreferencesUtil.getString(
                        activity,
                        AppConst.AVATAR, ""
                    )
                }
                startActivity(
                    Intent(
                        activity,
                        ActMessageActivity::class.java
                    ).putExtra("ActDataBeanItem", actDataBean as Serializable).putExtra("role", "SPONSOR")
                )
            }

            override fun clickPhone(bean: SignMeetingSignedListBean.ResultBean) {
                // The number must be stored before the request, because granted reads tel from the
                // field rather than from the clicked item.
                tel = bean.phone
                requestImpl!!.requestPermission(arrayOf(Manifest.permission.CALL_PHONE))
            }
        })

        signedDataRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Load the next page once scrolling stops at the bottom and more items remain
                if(newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading
                    && linearLayoutManager!!.findLastVisibleItemPosition() >= linearLayoutManager!!.itemCount - 1 && linearLayoutManager!!.itemCount < totalCount){
                    // isLoading blocks further page requests until the reply clears it. For
                    // example, with 20 items loaded, totalCount 45 and item 19 visible, page
                    // becomes 2. With 45 loaded, no request is made.
                    isLoading = true
                    page += 1
                    initData()
                }
            }
        })
    }

    private var totalCount = 0
    private var isLoading = false
    private var tel = ""
    private var signedItemDatas: MutableList<SignMeetingSignedListBean.ResultBean> = ArrayList()
    /**
     * Page numbers start at 1. They advance only from the scroll listener and go back only after a
     * failed reply.
     */
    private var page = 1
    private var mid = 0
}
