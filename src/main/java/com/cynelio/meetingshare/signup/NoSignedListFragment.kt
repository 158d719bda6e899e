/*
 * Shows a paged list of the people who have not signed in to one meeting, whose id is read from
 * the "MID" argument. initData asks the presenter for the current page, and the presenter answers
 * through setSignMeetingUnsignedList, which replaces the adapter's rows on page 1 and appends them
 * on later pages. When scrolling stops on the last row while fewer rows are loaded than the
 * reported total, the scroll listener raises page and fetches again; onRefresh goes back to page
 * 1. A phone tap stores the number in tel and requests CALL_PHONE, then granted dials it; a
 * message tap opens ActMessageActivity with that row's data.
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
import com.cynelio.meetingshare.signup.bean.SignAuthPeopleBean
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
import kotlinx.android.synthetic.main.fragment_no_sign_list_layout.*
import java.io.Serializable

class NoSignedListFragment : BaseFragment<ActionHelpSignContact.presenter>(), ActionHelpSignContact.view,PermissionResultListener {
    /**
     * Handed to the adapter when it is created; later rows reach the adapter through setDatas and
     * addDatas.
     */
    private var unSignedItemDatas: MutableList<SignMeetingSignedListBean.ResultBean> = mutableListOf()
    private var noSignListAdapter :ActionSignDataAdapter?= null
    private var mid = 0
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Total row count from the latest response. It starts at 0, so no extra pages load before the
     * first response arrives.
     */
    private var totalCount = 0
    /**
     * One-based page sent to the presenter; page 1 means the response replaces all rows.
     */
    private var page = 1
    /**
     * Number from the last phone tap, held until the permission result reaches granted.
     */
    private var tel: String = ""
    private var requestImpl: PermissionRequestImpl? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater!!.inflate(R.layout.fragment_no_sign_list_layout,null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Created before initView because the phone-tap callback dereferences requestImpl.
        requestImpl = PermissionRequestImpl(activity, this)
        initView()
    }

    private fun initView() {
        linearLayoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL, false)
        signedNoDataRecycler.layoutManager = linearLayoutManager
        noSignListAdapter = ActionSignDataAdapter(activity!!,unSignedItemDatas,false)
        signedNoDataRecycler.adapter = noSignListAdapter
        noSignListAdapter!!.setOnItemListener(object : ActionSignDataAdapter.OnItemListener{
            override fun clickPhone(bean: SignMeetingSignedListBean.ResultBean) {
                // Saved first because the permission result arrives later, in granted, and not
                // within this call.
                tel = bean!!.phone
                requestImpl!!.requestPermission(arrayOf(Manifest.permission.CALL_PHONE))
            }

            override fun clickMessage(bean: SignMeetingSignedListBean.ResultBean) {
                val actDataBean = ActDataBean.ResultBean()
                actDataBean.nickName = bean.loginName
                actDataBean.orderno = bean.orderno
                actDataBean.tel = bean.phone
                actDataBean.avatar = SharedPreferencesUtil.getString(activity, AppConst.AVATAR,"")
                startActivity(Intent(activity, ActMessageActivity::class.java)
                        .putExtra("ActDataBeanItem", actDataBean as Serializable)
                        .putExtra("role","SPONSOR"))
            }
        })
        signedNoDataRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Paging is checked only once scrolling settles, not on every scroll step.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    //获取最后一个可见的item，滑到底部且未加载完时加载下一页
                    val lastVisibleItemPos = linearLayoutManager!!.findLastVisibleItemPosition()
                    val itemCount = linearLayoutManager!!.itemCount
                    // Example: with 20 rows loaded, a total of 45 and the last visible position at
                    // 19, 19 <= 19 and 20 < 45, so page goes from 1 to 2. Once all 45 rows are
                    // loaded, 45 < 45 is false and paging stops.
                    if((itemCount-1) <= lastVisibleItemPos
                            && linearLayoutManager!!.itemCount < totalCount ){
                        page++
                        initData()
                    }

                }
            }
        })
        initData()
    }

    private fun initData() {
        // Read again on every fetch; the argument bundle must be set, or the !! throws.
        mid = arguments!!.getInt("MID")
        presenter!!.getSignMeetingUnsignedList(mid,page)
    }

    override fun setHelpSignData() {
    }

    override fun setSignHelperCount(bean: SignHelperCountBean) {
    }

    override fun setSignHelperMeetingLatest(bean: SignMeetingLatestBean) {
    }

    override fun setSignHelperMeetingList(bean: SignHelpMeetingListBean) {
    }

    override fun setSignMeetingSearch(bean: SignMeetingSignedListBean) {
    }

    override fun setSignMeetingSignedList(bean: SignMeetingSignedListBean) {

    }

    override fun setSignMeetingUnsignedList(bean: SignMeetingSignedListBean) {
        // The total is updated even when the response is not a success.
        totalCount = bean.total
        if(bean.isSuccess){
            // Replacing the rows on page 1 keeps a refresh from duplicating rows that are already
            // shown.
            if(page==1) noSignListAdapter!!.setDatas(bean.result) else noSignListAdapter!!.addDatas(bean.result)
        }
    }

    fun onRefresh(){
        // Resetting to page 1 makes the next response replace the list instead of appending to it.
        page = 1
        initData()
    }

    override fun initPresenter(): ActionHelpSignContact.presenter {
        return ActionHelpSignPresenter(this)
    }

    override fun getAuthorizeStatus(bean: SignAuthorizeBean) {

    }

    override fun authCancelStatus(bean: SignAuthorizeBean) {

    }

    override fun getSignMeetingStats(meetingStatsBean: SignMeetingStatsBean) {

    }

    override fun getSignUserBean(bean: SignUserMeetingBean) {
    }

    override fun granted(permission: String) {
        when(permission){
            Manifest.permission.CALL_PHONE->{
                // An empty number or the placeholder literal shows the bad_phone toast instead of
                // dialing.
                if(tel.isEmpty() || "未设置" == tel){
                    ToastUtils.show(resources.getString(R.string.bad_phone))
                }else{
                    // ACTION_CALL places the call directly, which is why the CALL_PHONE permission
                    // is requested first.
                    val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$tel"))
                    startActivity(intent)
                }

            }
        }
    }

}
