/*
 * Shows the sign-up check list of one authorized person for one meeting, with a total count, the
 * person's phone and an empty-state message. onCreate builds the views and adapter first. initData
 * then reads MID, UID and PHONE from the intent and asks the presenter for the current page.
 * getSignUserBean takes the resulting SignUserMeetingBean and either replaces or appends the
 * adapter rows. Pull-to-refresh resets the page to 1 and repeats the request, and the other
 * contract callbacks do nothing here.
 */
package com.cynelio.meetingshare.signup

import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.signup.bean.SignAuthorizeBean
import com.cynelio.meetingshare.signup.bean.SignHelpMeetingListBean
import com.cynelio.meetingshare.signup.bean.SignHelperCountBean
import com.cynelio.meetingshare.signup.bean.SignMeetingLatestBean
import com.cynelio.meetingshare.signup.bean.SignMeetingSignedListBean
import com.cynelio.meetingshare.signup.bean.SignMeetingStatsBean
import com.cynelio.meetingshare.signup.bean.SignUserMeetingBean
import com.cynelio.meetingshare.utils.StatusBarUtils
import kotlinx.android.synthetic.main.activity_act_auth_detail_page.*

class AuthSignDetailActivity : BaseActivity<ActionHelpSignContact.presenter>(), ActionHelpSignContact.view, SwipeRefreshLayout.OnRefreshListener {

    private var mid: Int = 0
    private var authSignPersonDatas: MutableList<SignUserMeetingBean.ResultBean> = ArrayList()
    private var authSignDetailAdapter: ActionHelpSignAdapter? = null
    // Holds bean.total from the latest response and decides between showing the list and the
    // no-data text.
    private var totalCount: Int = 0
    private var uid: Int = 0
    private var phone: String = ""
    // Page number sent with each request: 1 makes the response replace the adapter rows, and any
    // other value makes it append them.
    private var page:Int = 1


    override fun setSignHelperMeetingList(bean: SignHelpMeetingListBean) {
    }

    override fun setHelpSignData() {

    }

    override fun setSignHelperMeetingLatest(bean: SignMeetingLatestBean) {
    }

    override fun setSignMeetingSearch(bean: SignMeetingSignedListBean) {
    }

    override fun getSignMeetingStats(meetingStatsBean: SignMeetingStatsBean) {
    }

    override fun setSignHelperCount(bean: SignHelperCountBean) {
    }

    override fun setSignMeetingUnsignedList(bean: SignMeetingSignedListBean) {
    }

    override fun setSignMeetingSignedList(bean: SignMeetingSignedListBean) {
    }

    override fun getSignUserBean(bean: SignUserMeetingBean) {
        // The count and the authorized-person label are updated even when isSuccess is false,
        // while list visibility changes only on success.
        totalCount = bean.total
        signUpedPeopleNumTv.text = totalCount.toString()
        authedSignPeopleTv.text = "被授权人：" + phone
        if (bean.isSuccess) {
            // For example, total 0 hides the recycler and shows the no-data text, while total 12
            // with page 1 replaces all rows with bean.result.
            if (totalCount > 0) {
                authSignDetailRecycler.visibility = View.VISIBLE
                authSignDetailNoDataTv.visibility = View.GONE
                if (page == 1){
                    // The non-null assertion depends on initView having created the adapter before
                    // any response arrives.
                    authSignDetailAdapter!!.setData(bean.result)
                }else{
                    authSignDetailAdapter!!.addDatas(bean.result)
                }
            }else{
                authSignDetailRecycler.visibility = View.GONE
                authSignDetailNoDataTv.visibility = View.VISIBLE
            }
        }
        // The spinner stays visible for another 1500 ms after the data is bound, and only then is
        // hidden.
        if (signUpedDetailSwipeRefresh.isRefreshing) {
            Handler().postDelayed({
                signUpedDetailSwipeRefresh.isRefreshing = false
            }, 1500)
        }
    }

    override fun authCancelStatus(bean: SignAuthorizeBean) {

    }

    override fun getAuthorizeStatus(bean: SignAuthorizeBean) {
    }

    override fun initPresenter(): ActionHelpSignContact.presenter {
        return ActionHelpSignPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_act_auth_detail_page)

        // initView must run before initData, because the adapter and refresh listener set up there
        // are needed once the request returns.
        initView()
        initData()
    }

    private fun initData() {
        // The spinner is shown for both the first load and every pull-to-refresh, since both go
        // through here.
        signUpedDetailSwipeRefresh.isRefreshing = true
        mid = intent.getIntExtra("MID", 0)
        uid = intent.getIntExtra("UID", 0)
        phone = intent.getStringExtra("PHONE")

        // Ids are sent as strings, and a missing MID or UID extra arrives as 0.
        presenter!!.signUserCheckList(uid.toString(), mid.toString(), page)
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle(getString(R.string.auth_sign_detail_str))
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))

        signUpedDetailSwipeRefresh.setOnRefreshListener(this)
        signUpedDetailSwipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_green_light)
        authSignDetailRecycler.isNestedScrollingEnabled = false
        authSignDetailRecycler.setHasFixedSize(false)
        authSignDetailRecycler.isFocusable = false
        authSignDetailRecycler.layoutManager = LinearLayoutManager(this , LinearLayoutManager.VERTICAL,false)
        // The adapter starts with authSignPersonDatas, which is empty until a response fills it.
        authSignDetailAdapter = ActionHelpSignAdapter(this,authSignPersonDatas)
        authSignDetailRecycler.adapter = authSignDetailAdapter
    }

    override fun onRefresh() {
        // Resetting to 1 makes the next response replace the list instead of appending to it.
        page = 1
        initData()
    }


}
