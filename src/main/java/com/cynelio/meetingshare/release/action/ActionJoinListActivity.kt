/*
 * Shows a paged list of users who signed up for one meeting, with pull-to-refresh and load-more on
 * scroll. onCreate reads the meeting id, and initData sends page, pageSize and mid as JSON to the
 * ActionPagePresenter. The answer arrives in setMeetingJoinData: page 1 builds a fresh
 * JoinUserListAdapter and scroll listener, and later pages append to it. The page counter is the
 * shared state: refresh resets it, the scroll listener advances it, and the result handler reads
 * it. The other view callbacks do nothing or forward to the interface defaults.
 */
package com.cynelio.meetingshare.release.action

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.discount.bean.AddCouponBean
import com.cynelio.meetingshare.discount.bean.MeetingDetailCouponBean
import com.cynelio.meetingshare.mine.collect.CollectBean
import com.cynelio.meetingshare.mine.person.SettingInfoBean
import com.cynelio.meetingshare.release.action.bean.ActionDetailMoreActBean
import com.cynelio.meetingshare.release.action.bean.SingleTicketBean
import com.cynelio.meetingshare.release.group.GroupDetailBean
import com.cynelio.meetingshare.signup.ActionPageContact
import com.cynelio.meetingshare.signup.ActionPagePresenter
import com.cynelio.meetingshare.signup.h5.ActionPageActivity
import com.cynelio.meetingshare.signup.h5.bean.MeetingSucBean
import com.cynelio.meetingshare.sponsor.AttetionSuccessBean
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils

import kotlinx.android.synthetic.main.activity_action_join_list.*

class ActionJoinListActivity : BaseActivity<ActionPageContact.presenter>(), ActionPageContact.view,
    SwipeRefreshLayout.OnRefreshListener {
    override fun setMeetingQuestion(bean: MeetingQuestionBean) {

    }

    override fun getMeetingMoreRelated(bean: ActionDetailMoreActBean) {

    }

    override fun setGroupDetailData(bean: GroupDetailBean) {
        super.setGroupDetailData(bean)
    }

    override fun setCollectSponSor(bean: CollectBean) {

    }

    override fun getMeetingSucData(bean: MeetingSucBean) {
        super.getMeetingSucData(bean)
    }

    override fun getMeetingDetailReceiveCoupon(bean: MeetingDetailCouponBean) {

    }

    override fun getCouponReceiveResult(bean: AddCouponBean) {

    }

    override fun setActionDetailData(bean: ReleaseDetailBean) {
        super.setActionDetailData(bean)
    }

    override fun getsingleMeetingTicket(bean: SingleTicketBean) {
    }

    override fun setMeetingJoin(bean: JoinInfoBean) {
    }

    // Page to request next, starting at 1. A response is treated as belonging to this page.
    private var page: Int = 1
    private var pageSize: Int = 10
    // Total sign-up count reported by the server. It is compared with the loaded item count to
    // decide whether another page exists.
    private var totalCount: Int = 0
    private var joinListAdapter: JoinUserListAdapter? = null
    override fun setUserInfo(data: SettingInfoBean) {

    }

    override fun getSpellShare(spellShareBean: SpellShareBean) {

    }

    // Meeting id from the intent, or 0 when the extra is absent.
    private var mid: Int = 0
    override fun getAttentionSponsor(bean: AttetionSuccessBean) {
        super.getAttentionSponsor(bean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_action_join_list)
        mid = intent.getIntExtra(ActionPageActivity.PARAM_MEETING_ID, 0)
        initView()
        initData()
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        //设置退出图标
        setBackDrawable(R.mipmap.login_back_button)
        //设置标题
        setTitle("已报名" )
        //设置标题颜色
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        actionJoinSwipeRefresh.setOnRefreshListener(this)
    }

    // The request body is a fastjson object of page, pageSize and mid. The presenter must already
    // exist, because the !! throws otherwise.
    private fun initData() {
        val map = HashMap<String, Any>()
        map["page"] = page
        map["pageSize"] = pageSize
        map["mid"] = mid
        presenter!!.getMeetingJoinData(JSON.toJSONString(map))
    }

    // Restarting from page 1 makes the response replace the adapter instead of appending to it.
    override fun onRefresh() {
        page = 1
        initData()
    }

    override fun setMeetingJoinData(bean: JoinItemBean) {
        super.setMeetingJoinData(bean)
        // The spinner is cleared on every response, including load-more responses.
        actionJoinSwipeRefresh.isRefreshing = false
        totalCount = bean.total
        if (page == 1) {
            joinListAdapter = JoinUserListAdapter(this, bean.result)
            //创建并设置Adapter
            val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            acJoinRecyclerView.layoutManager = linearLayoutManager
            acJoinRecyclerView.adapter = joinListAdapter
            acJoinRecyclerView.clearOnScrollListeners()
            acJoinRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 判断是否滚动到底部
                        val lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                        // More is loaded only once scrolling is idle and the last item is visible.
                        // With total 25 and pageSize 10, page 1 gives 10 items, and 10 < 25
                        // requests page 2. After page 3 there are 25 items, which is not below 25,
                        // so the no-more toast shows instead.
                        if (linearLayoutManager.itemCount - 1 <= lastVisibleItem) {
                            // 加载更多功能的代码
                            if (linearLayoutManager.itemCount < totalCount) {
                                page++;
                                initData()
                            } else {
                                // Lists of 8 items or fewer end silently, without the toast.
                                if (linearLayoutManager.itemCount > 8) {
                                    ToastUtils.show(getString(R.string.no_more))
                                }
                            }
                        }
                    }
                }
            })
        } else {
            // Later pages append to the adapter that page 1 created.
            joinListAdapter!!.addData(bean.result)
        }
    }

    override fun initPresenter(): ActionPageContact.presenter {
        return ActionPagePresenter(this)
    }

}
