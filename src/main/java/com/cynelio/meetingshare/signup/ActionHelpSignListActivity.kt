/*
 * Lists the meetings the user can sign others into, loads them page by page from the presenter,
 * and opens ActionHelpSignActivity for the chosen meeting. initView wires up the RecyclerView,
 * pull-to-refresh and the scroll listener, then triggers the first load. Every load goes through
 * initData with the current page. setSignHelperMeetingList replaces the list on page 1 and appends
 * later pages. page and totalCount are the shared state: a refresh resets page to 1, and reaching
 * the bottom increments it while fewer items are loaded than the server total.
 */
package com.cynelio.meetingshare.signup

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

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

class ActionHelpSignListActivity : BaseActivity<ActionHelpSignContact.presenter>(),ActionHelpSignContact.view, SwipeRefreshLayout.OnRefreshListener{

    private var actionSignAdapter:ActionSignAdapter?=null
    private var linearManager: LinearLayoutManager? = null
    /**
     * This list is given to ActionSignAdapter at construction, and the activity then changes it
     * only through the adapter's setData and addDatas.
     */
    private val datas=ArrayList<SignHelpMeetingListBean.ResultBean>()
    /**
     * Holds the server-reported total from the last successful response. It stays zero until then,
     * which blocks paging before the first load.
     */
    private var totalCount=0
    private var page=1
    private var loading=false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_act_help_sign_list_page)
        initView()
    }
    private fun initView(){
        StatusBarUtils.setStatusBarColor(this,R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this,3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle(getString(R.string.helpSignUp_str))
        setTitleTextColor(ContextCompat.getColor(this,R.color.colorBlack))
        linearManager=LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        findViewById<RecyclerView>(R.id.actionSignRecycler).layoutManager=linearManager
        actionSignAdapter=ActionSignAdapter(this,datas)
        findViewById<RecyclerView>(R.id.actionSignRecycler).adapter=actionSignAdapter

        findViewById<SwipeRefreshLayout>(R.id.signUpedListSwipeRefresh).setOnRefreshListener(this)
        findViewById<SwipeRefreshLayout>(R.id.signUpedListSwipeRefresh).setColorSchemeResources(android.R.color.holo_blue_light,android.R.color.holo_blue_bright,android.R.color.holo_orange_light,android.R.color.holo_green_light)
        findViewById<RecyclerView>(R.id.actionSignRecycler).addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState==RecyclerView.SCROLL_STATE_IDLE){
                    // This fires when the last visible item is the last loaded one. With
                    // totalCount 25 and 20 items loaded, stopping at index 19 raises page to 2 and
                    // fetches the remaining 5. After that, 25 is no longer below 25 and paging
                    // stops.
                    if (linearManager!!.findLastVisibleItemPosition()>=linearManager!!.itemCount-1){
                        if (linearManager!!.itemCount<totalCount && !loading){
                            loading=true
                            page ++
                            initData()
                        }
                    }
                }
            }
        })
        actionSignAdapter!!.setOnItemSignBtnListener(object : ActionSignAdapter.OnItemSignBtnListener{
            override fun beginSign(mid: Int) {
                // The meeting id from the tapped row is passed under the "MID" extra.
                startActivity(Intent(this@ActionHelpSignListActivity,ActionHelpSignActivity::class.java).putExtra("MID",mid))
            }
        })

        // This runs last so the adapter and listeners exist before the first response arrives.
        setHelpSignData()
    }

    override fun setHelpSignData() {
        initData()
    }

    private fun initData() {
        presenter!!.getSignHelperMeetingList(page)
    }

    override fun onRefresh() {
        page=1
        initData()
    }

    override fun setSignHelperMeetingList(bean: SignHelpMeetingListBean) {
        // The spinner is cleared 1.5 seconds later rather than immediately, and only if a refresh
        // started it.
        if (findViewById<SwipeRefreshLayout>(R.id.signUpedListSwipeRefresh).isRefreshing){
            Handler().postDelayed(object : Runnable{
                override fun run() {
                    findViewById<SwipeRefreshLayout>(R.id.signUpedListSwipeRefresh).isRefreshing=false
                }
            },1500)
        }
        loading=false
        // On failure the list and totalCount stay as they were, and the page goes back.
        if (!bean.isSuccess && page>1){
            page--
        }
        if (bean.isSuccess){
            totalCount=bean.total
            // Page 1 replaces the list, so a refresh drops previously appended pages, while later
            // pages append.
            if (page==1){
                actionSignAdapter!!.setData(bean.result)
            }else{
                actionSignAdapter!!.addDatas(bean.result)
            }
        }
    }

    override fun initPresenter(): ActionHelpSignContact.presenter {
        return ActionHelpSignPresenter(this)
    }
    /**
     * The remaining view callbacks are required by the contract but have no role on this screen.
     */
    override fun authCancelStatus(bean: SignAuthorizeBean) {

    }

    override fun getSignUserBean(bean: SignUserMeetingBean) {

    }

    override fun getAuthorizeStatus(bean: SignAuthorizeBean) {

    }



    override fun setSignHelperCount(bean: SignHelperCountBean) {

    }

    override fun setSignHelperMeetingLatest(bean: SignMeetingLatestBean) {

    }

    override fun setSignMeetingUnsignedList(bean: SignMeetingSignedListBean) {

    }




    override fun setSignMeetingSignedList(bean: SignMeetingSignedListBean) {

    }

    override fun setSignMeetingSearch(bean: SignMeetingSignedListBean) {

    }

    override fun getSignMeetingStats(meetingStatsBean: SignMeetingStatsBean) {
    }
}
