/*
 * Lists the user's meeting drafts ten per page, with pull-to-refresh, load-more on scroll and
 * swipe-to-delete rows. It is the view of the release-action presenter but uses only its
 * draft-list and delete callbacks. Every refresh resets page to 1 and asks the presenter for data.
 * getDraftList then either builds a fresh adapter, when the swipe spinner is showing, or appends
 * to the existing one. Opening a draft starts the release screen for a result, and a successful
 * result closes this list too.
 */
package com.cynelio.meetingshare.release.action.draft

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.widget.TextView

import com.tencent.bugly.Bugly
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.home.bean.TagListBean
import com.cynelio.meetingshare.release.action.ReleaseActActivity
import com.cynelio.meetingshare.release.action.ReleaseActionActivity
import com.cynelio.meetingshare.release.action.ReleaseActionBean
import com.cynelio.meetingshare.release.action.ReleaseActionContact
import com.cynelio.meetingshare.release.action.ReleaseActionPresenter
import com.cynelio.meetingshare.release.action.ReleaseSuccessBean
import com.cynelio.meetingshare.release.action.bean.EditGetReleaseBean
import com.cynelio.meetingshare.release.sponsor.list.MySponsorListBean
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.SwipeItemLayout

class DraftListActivity : BaseActivity<ReleaseActionContact.presenter>(), ReleaseActionContact.view, SwipeRefreshLayout.OnRefreshListener {
    private var draftAdapter: DraftAdapter? = null
    /**
     * One-based page number sent to the server; onRefresh resets it and the scroll listener raises
     * it.
     */
    private var page = 1
    private var pageSize = 10
    /**
     * The server's total draft count from the last response, used to decide whether more pages
     * exist.
     */
    private var totalCount = 0
    override fun onResume() {
        super.onResume()
        Log.i("fxg", "onResume")
        // Reloads page 1 every time the screen becomes visible, including the first time after
        // onCreate and on return from a draft.
        onRefresh()
    }
    override fun setTagList(bean: TagListBean) {
    }

    override fun releaseActionSuccess(bean: ReleaseSuccessBean) {
    }

    override fun getEditMeeting(bean: EditGetReleaseBean) {
    }

    override fun getDraftSuccess(bean: DraftCountBean) {
    }

    override fun getSaveDraft(bean: DraftMeetingSaveBean) {
    }

    override fun getDraftSave(bean: DraftMeetingSaveBean) {
    }

    override fun getDraftDetail(bean: ReleaseActionBean) {
    }

    override fun getRandomCoverSuccess(url: String) {
    }

    override fun delDraftSuccess(bean: DraftBean) {
        // Reloads from page 1; the reply goes through getDraftList's refresh branch.
        onRefresh()
    }

    override fun getActionDisplaySuccess(bean: ReleaseActionBean) {
    }

    override fun getAddMeetingData(bean: ReleaseSuccessBean) {
    }

    override fun getSponsorListSuccess(sponsorListBean: MySponsorListBean) {
        super.getSponsorListSuccess(sponsorListBean)
    }

    override fun getDraftList(bean: DraftMeetingList) {
        Log.i("fxg","getDraftList")
        totalCount = bean.total
        findViewById<TextView>(R.id.tv_draftTotalNum).text = "草稿(" + totalCount + ")"
        // The spinner state picks the branch. onRefresh and initView turn it on, so refresh
        // replies build a new adapter over bean.result itself.
        if(findViewById<SwipeRefreshLayout>(R.id.draftListSwip).isRefreshing){
            draftAdapter = DraftAdapter(applicationContext, bean.result)
            findViewById<RecyclerView>(R.id.draftListRecycler).adapter = draftAdapter
        }else{
            // Load-more replies append; on page 1 the old rows are cleared first, so the list is
            // replaced rather than doubled.
            if(bean.result.size <= totalCount &&draftAdapter != null){
                if(page == 1){
                    draftAdapter!!.data.clear()
                }
                draftAdapter!!.addItem(bean.result)
            }
        }
        findViewById<SwipeRefreshLayout>(R.id.draftListSwip).isRefreshing = false
        // Installed after every reply, because the refresh branch may have just made a new adapter
        // that has no listener.
        draftAdapter!!.setClickItem(object : DraftAdapter.OnClickMsgItem{
            override fun clickDel(msgBean: DraftMeetingList.ResultBean) {
                // Only asks the server to delete; the list reloads when delDraftSuccess arrives.
                presenter!!.delDraft(msgBean.draftsId.toString())
            }
            override fun clickItem(msgBean: DraftMeetingList.ResultBean) {
                // Request code 9001 ties this launch to the check in onActivityResult.
                startActivityForResult(Intent(this@DraftListActivity, ReleaseActActivity::class.java)
                        .putExtra(ReleaseActionActivity.ACTION_DRAFTID_INT, msgBean.draftsId)
                    .putExtra(ReleaseActionActivity.ACTION_DRAFTID_LIST,true)
                    ,9001)
            }
        })
    }
    private fun initData() {
        presenter!!.getDraftList(hashMapOf<String,Any>().also {
            it["page"] = page
            it["pageSize"] = pageSize
        })
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from a draft opened here passes OK on to this screen's caller and
        // closes the list.
        if(resultCode== Activity.RESULT_OK&&requestCode==9001){
            setResult(RESULT_OK)
            finish()
        }
    }
    private fun initView() {
        setTitleTextColor(R.color.colorBlack)
        setTitle("草稿箱")
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        baseActionBarView!!.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        setBackDrawable(R.mipmap.login_back_button)
        // Starting with the spinner on means the first reply takes the refresh branch and creates
        // the adapter.
        findViewById<SwipeRefreshLayout>(R.id.draftListSwip).isRefreshing = true
        val linearLayoutManager = LinearLayoutManager(Bugly.applicationContext, OrientationHelper.VERTICAL, false)
        findViewById<RecyclerView>(R.id.draftListRecycler).layoutManager = linearLayoutManager
        findViewById<SwipeRefreshLayout>(R.id.draftListSwip).setOnRefreshListener(this)
        findViewById<RecyclerView>(R.id.draftListRecycler).addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(Bugly.applicationContext))
        findViewById<RecyclerView>(R.id.draftListRecycler).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (android.support.v7.widget.RecyclerView.SCROLL_STATE_IDLE == newState) {
                    val last = linearLayoutManager.findLastVisibleItemPosition()
                    // Fires when the last item is visible after scrolling stops. For example, with
                    // 10 rows, a total of 23 and last visible position 9, the check gives 9 <= 9
                    // and 10 < 23, so page 2 is loaded.
                    if (linearLayoutManager.itemCount - 1 <= last) {
                        if (linearLayoutManager.itemCount < totalCount) {
                            page++
                            initData()
                        } else if (linearLayoutManager.itemCount > 8) {
                            ToastUtils.show(getString(R.string.no_more))
                        }
                    }
                }
            }
        })
    }

    override fun initPresenter(): ReleaseActionContact.presenter {
        return ReleaseActionPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_draft_list_layout)
        initView()
    }

    override fun onRefresh() {
        Log.i("fxg","onRefresh")
        page = 1
        findViewById<SwipeRefreshLayout>(R.id.draftListSwip).isRefreshing = true
        initData()
    }
}
