/*
 * Shows a paged, pull-to-refresh list of further activities for one meeting id passed in the
 * intent. onCreate reads the id, wires the RecyclerView and swipe listener, then asks
 * ActionPagePresenter for page 1. Each reply arrives in getMeetingMoreRelated, which either builds
 * the adapter or appends to it, and switches between the list and the empty view. Reaching the end
 * of the list asks for the next page while fewer items are shown than the server total. A swipe
 * resets to page 1 and clears the adapter. page, totalPage and totalCount are shared by the reply
 * handler and the scroll listener, and each reply overwrites them.
 */
package com.cynelio.meetingshare.release.action

import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.discount.bean.AddCouponBean
import com.cynelio.meetingshare.discount.bean.MeetingDetailCouponBean
import com.cynelio.meetingshare.mine.collect.CollectBean
import com.cynelio.meetingshare.mine.person.SettingInfoBean
import com.cynelio.meetingshare.release.action.adapter.ActMoreActAdapter
import com.cynelio.meetingshare.release.action.bean.ActionDetailMoreActBean
import com.cynelio.meetingshare.release.action.bean.SingleTicketBean
import com.cynelio.meetingshare.release.group.GroupDetailBean
import com.cynelio.meetingshare.signup.ActionPageContact
import com.cynelio.meetingshare.signup.ActionPagePresenter
import com.cynelio.meetingshare.signup.h5.bean.MeetingSucBean
import com.cynelio.meetingshare.sponsor.AttetionSuccessBean
import com.cynelio.meetingshare.utils.StatusBarUtils

import kotlinx.android.synthetic.main.act_detail_more_act_list.*

class ActInterestMoreActivity : BaseActivity<ActionPageContact.presenter>(), ActionPageContact.view,
        SwipeRefreshLayout.OnRefreshListener {
    override fun initPresenter(): ActionPageContact.presenter {
        return ActionPagePresenter(this)
    }

    // Of the ActionPageContact callbacks, only getMeetingMoreRelated drives this screen; the rest
    // do nothing or forward to super.
    override fun setActionDetailData(bean: ReleaseDetailBean) {
        super.setActionDetailData(bean)
    }

    override fun setMeetingQuestion(bean: MeetingQuestionBean) {
    }

    override fun getMeetingSucData(bean: MeetingSucBean) {
        super.getMeetingSucData(bean)
    }

    override fun getAttentionSponsor(bean: AttetionSuccessBean) {
        super.getAttentionSponsor(bean)
    }

    override fun setMeetingJoin(bean: JoinInfoBean) {
    }

    override fun setUserInfo(data: SettingInfoBean) {
    }

    override fun getCouponReceiveResult(bean: AddCouponBean) {
    }

    override fun getMeetingDetailReceiveCoupon(bean: MeetingDetailCouponBean) {
    }

    override fun setGroupDetailData(bean: GroupDetailBean) {
        super.setGroupDetailData(bean)
    }

    override fun getSpellShare(spellShareBean: SpellShareBean) {
    }

    // page is taken from the server reply rather than kept from the local counter, so the next
    // scroll request increments the page the server reports.
    override fun getMeetingMoreRelated(bean: ActionDetailMoreActBean) {
        isLoading = false
        page = bean.currentPage
        totalCount = bean.total
        totalPage = bean.totalPages
        Log.i("fxg", "page:$page")
        Log.i("fxg", "totalCount:$totalCount")
        Log.i("fxg", "totalPage:$totalPage")
        Log.i("fxg", "bean size:" + bean.result.size)
        // A total of zero or less shows the empty layout and adds nothing to the list.
        if (totalCount > 0) {
            moreActNoDataLayout.visibility = View.GONE
            moreActRecycler.visibility = View.VISIBLE
            // moreActAdapter is null only until the first non-empty reply. A refresh clears it but
            // keeps it, so refreshed data also goes through addDatas.
            if (moreActAdapter == null) {
                // On the last page, if at least four items exist in total, an extra ResultBean
                // with type 1 is appended after the real results. With a total of 3, nothing is
                // added.
                if (page == totalPage) {
                    if (totalCount >= 4) {
                        val item = ActionDetailMoreActBean.ResultBean()
                        item.type = 1
                        bean.result.add(item)
                    }
                }
                moreActAdapter = ActMoreActAdapter(this, bean.result)
                moreActRecycler.adapter = moreActAdapter
            } else {
                if (page == totalPage) {
                    if (totalCount >= 4) {
                        val item = ActionDetailMoreActBean.ResultBean()
                        item.type = 1
                        bean.result.add(item)
                    }
                }
                moreActAdapter!!.addDatas(bean.result)
            }
        } else {
            moreActNoDataLayout.visibility = View.VISIBLE
            moreActRecycler.visibility = View.GONE
        }

        // The spinner started by initData is hidden two seconds after the reply rather than at
        // once. If it has already stopped, nothing is posted.
        if (moreActSwipRefresh.isRefreshing) {
            Handler().postDelayed(Runnable { moreActSwipRefresh.isRefreshing = false }, 2000L)
        }
    }

    override fun setCollectSponSor(bean: CollectBean) {
    }

    override fun getsingleMeetingTicket(bean: SingleTicketBean) {
    }

    override fun setMeetingJoinData(bean: JoinItemBean) {
        super.setMeetingJoinData(bean)
    }

    private var moreActAdapter: ActMoreActAdapter? = null

    // page is the page to request next; pageSize fixes 10 results per request.
    private var page = 1
    private var pageSize = 10
    // Meeting id from the intent; it is 0 when the extra is absent.
    private var mid = 0
    // Both are filled from each reply, and totalCount also caps paging in the scroll listener.
    private var totalPage = 0
    private var totalCount = 0
    // True from a request until its reply arrives.
    private var isLoading = false

    private var linearManager: LinearLayoutManager? = null
    // The content view comes first because the synthetic view properties used by initView resolve
    // against it. mid must be read before initData sends it.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_detail_more_act_list)
        mid = intent.getIntExtra(MORE_ACT, 0)
        initView()
        initData()
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.login_back_button)
        setTitle("更多活动")

        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        moreActSwipRefresh.setOnRefreshListener(this)
        moreActSwipRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android
                .R.color
                .holo_blue_bright, android.R.color.holo_orange_light, android.R.color
                .holo_green_light)

        linearManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        moreActRecycler.layoutManager = linearManager
        moreActRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Load the next page once the list has been scrolled to its end
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    val lastVisibleItemPosition = linearManager!!
                            .findLastVisibleItemPosition()
                    Log.i("fxg", "lastVisibleItemPosition:$lastVisibleItemPosition")
                    Log.i("fxg", "linearManager!!.itemCount:" + linearManager!!.itemCount)
                    // Example with totalCount 25 and pages of 10: after page 1, itemCount is 10.
                    // Stopping with position 9 visible passes 9 <= 9 and 10 < 25, so page 2 is
                    // requested. After page 3 adds 5 items plus the type 1 item, itemCount is 26,
                    // which is not below 25, so paging stops.
                    if (linearManager!!.itemCount - 1 <= lastVisibleItemPosition
                            && (linearManager!!.itemCount) < totalCount && !isLoading) {
                        page++
                        initData()
                    }
                }

            }

        })
    }

    private fun initData() {
        // The spinner is shown for every request, including pages triggered by scrolling.
        moreActSwipRefresh.isRefreshing = true
        isLoading = true
        presenter!!.meetingMoreRelated(mid, page, pageSize)
    }

    // page is reset before the adapter is cleared and data reloaded, so the page 1 reply lands on
    // an empty adapter.
    override fun onRefresh() {
        page = 1
        moreActAdapter?.clearDatas()
        initData()
    }

    companion object {
        /**
         * Intent extra key from which onCreate reads the meeting id.
         */
        var MORE_ACT = "PARAM_MORE_ACT_MID"
    }
}
