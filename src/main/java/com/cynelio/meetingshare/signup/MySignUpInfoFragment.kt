/*
 * Shows, page by page, the people the current user has checked in for one meeting. The meeting id
 * comes from the "MID" argument and the user id from shared preferences. initData asks the
 * presenter for the current page, and the reply arrives in getSignUserBean. That callback updates
 * the count header and either replaces the adapter's rows for page 1 or appends them for later
 * pages. Reaching the last row while fewer rows are loaded than the reported total moves to the
 * next page (one request at a time; a failed page is asked for again), and onRefresh starts again
 * from page 1.
 */
package com.cynelio.meetingshare.signup

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.signup.bean.SignAuthorizeBean
import com.cynelio.meetingshare.signup.bean.SignHelpMeetingListBean
import com.cynelio.meetingshare.signup.bean.SignHelperCountBean
import com.cynelio.meetingshare.signup.bean.SignMeetingLatestBean
import com.cynelio.meetingshare.signup.bean.SignMeetingSignedListBean
import com.cynelio.meetingshare.signup.bean.SignMeetingStatsBean
import com.cynelio.meetingshare.signup.bean.SignUserMeetingBean

/**
 * 授权人签到时查看*的个人签到信息列表
 */
class MySignUpInfoFragment : BaseFragment<ActionHelpSignContact.presenter>(), ActionHelpSignContact.view {
    /**
     * Starts as the empty list given to the adapter. After each reply it points to that reply's
     * result, so it holds only the latest page and not everything loaded.
     */
    private var signInfoDatas: MutableList<SignUserMeetingBean.ResultBean> = ArrayList()
    private var linearLayoutManager: LinearLayoutManager? = null
    private var mySignUpInfoAdapter: ActionHelpSignAdapter? = null
    /**
     * Page numbers start at 1. Page 1 decides between replacing and appending rows in
     * getSignUserBean.
     */
    private var page = 1
    /**
     * The server-reported total. Once the adapter holds this many rows, paging stops.
     */
    private var totalCount = 0
    private var mid = 0
    // True while a next-page request started by the scroll listener has not been answered yet.
    private var isLoading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_my_sign_info_layout, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The fragment's view exists by now, so the findViewById calls work. initView must run
        // first so that the adapter is ready when the presenter calls back.
        initView()
        initData()
    }

    private fun initView() {
        linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.authSignInfoRecycler).layoutManager = linearLayoutManager
        mySignUpInfoAdapter = ActionHelpSignAdapter(activity!!, signInfoDatas)
        view!!.findViewById<RecyclerView>(R.id.authSignInfoRecycler).adapter = mySignUpInfoAdapter
        view!!.findViewById<RecyclerView>(R.id.authSignInfoRecycler).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Loading is checked only when scrolling stops. For example, with 20 rows, the
                // last visible position at 19 and a total of 25, page becomes 2 and another fetch
                // starts. At 25 rows the itemCount < totalCount test fails and no more pages are
                // requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //是否滑到底部
                    if (!isLoading && linearLayoutManager!!.findLastVisibleItemPosition() >= linearLayoutManager!!.itemCount - 1 && linearLayoutManager!!.itemCount < totalCount) {
                        // The page is increased before the fetch so that initData sends the new
                        // page number.
                        isLoading = true
                        page++
                        initData()
                    }
                }
            }
        })
    }

    private fun initData() {
        // uid is 0 when no user id has been stored.
        val uid = SharedPreferencesUtil.getInt(activity!!, AppConst.UID, 0)
        // The fragment must be created with an arguments bundle, since arguments is dereferenced
        // with !!. "MID" is read again on every fetch and is 0 when absent.
        mid = arguments!!.getInt("MID")
        presenter!!.signUserCheckList(uid.toString(), mid.toString(), page)
    }

    /**
     * Called from outside to reload. With page reset to 1, the reply replaces the rows instead of
     * appending them.
     */
    fun onRefresh() {
        page = 1
        initData()
    }

    override fun getSignUserBean(bean: SignUserMeetingBean) {
        // A failed reply leaves the list as it is and is handled like a network error.
        if (!bean.isSuccess) {
            netWorkError()
            return
        }
        isLoading = false
        totalCount = bean.total
        signInfoDatas = bean.result
        // The header shows the server total, not the number of rows loaded so far.
        view!!.findViewById<TextView>(R.id.mySignNumTv).text = "我已签到：" + totalCount + "人"
        // An empty first page hides the list and shows the empty-state text instead.
        if (signInfoDatas.size > 0) {
            view!!.findViewById<RecyclerView>(R.id.authSignInfoRecycler).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.authSignInfoNoTv).visibility = View.GONE
            // Page 1 replaces the adapter's rows, and any later page appends to them.
            if (page == 1) {
                mySignUpInfoAdapter!!.setData(signInfoDatas)
            } else {
                mySignUpInfoAdapter!!.addDatas(signInfoDatas)
            }
        } else if (page == 1) {
            view!!.findViewById<RecyclerView>(R.id.authSignInfoRecycler).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.authSignInfoNoTv).visibility = View.VISIBLE
        }
    }

    override fun netWorkError() {
        // A failed next page is stepped back, so the next scroll to the bottom asks for it again.
        if (page > 1) {
            page -= 1
        }
        isLoading = false
    }

    /**
     * This and the following contract callbacks are not used by this fragment and do nothing.
     */
    override fun setHelpSignData() {
    }

    override fun setSignHelperCount(bean: SignHelperCountBean) {
    }

    override fun setSignHelperMeetingList(bean: SignHelpMeetingListBean) {
    }

    override fun setSignHelperMeetingLatest(bean: SignMeetingLatestBean) {
    }

    override fun setSignMeetingSearch(bean: SignMeetingSignedListBean) {
    }

    override fun setSignMeetingSignedList(bean: SignMeetingSignedListBean) {
    }

    override fun setSignMeetingUnsignedList(bean: SignMeetingSignedListBean) {
    }

    override fun getSignMeetingStats(meetingStatsBean: SignMeetingStatsBean) {
    }

    override fun getAuthorizeStatus(bean: SignAuthorizeBean) {
    }

    override fun authCancelStatus(bean: SignAuthorizeBean) {
    }

    /**
     * The fragment gets its own ActionHelpSignPresenter, bound to itself as the view that receives
     * getSignUserBean.
     */
    override fun initPresenter(): ActionHelpSignContact.presenter {
        return ActionHelpSignPresenter(this)
    }
}
