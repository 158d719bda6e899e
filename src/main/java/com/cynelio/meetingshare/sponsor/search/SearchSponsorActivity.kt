/*
 * Runs a sponsor search screen that sends the typed keyword and a page number to the presenter,
 * then shows the returned sponsors in a paged vertical list. Pressing search resets to page 1, and
 * scrolling to the bottom requests the next page while fewer items are loaded than the server's
 * total. The presenter answers through the view callbacks: setSearchData either replaces or
 * extends the adapter. A follow tap stores the row position and calls the presenter, and
 * setAttetionSuccess later updates that same row.
 */
package com.cynelio.meetingshare.sponsor.search

import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.discount.bean.AddCouponBean
import com.cynelio.meetingshare.discount.bean.MeetingDetailCouponBean
import com.cynelio.meetingshare.sponsor.AttetionSuccessBean
import com.cynelio.meetingshare.sponsor.InterstedSponsorBean
import com.cynelio.meetingshare.sponsor.SponsorContact
import com.cynelio.meetingshare.sponsor.SponsorDetailActBean
import com.cynelio.meetingshare.sponsor.SponsorDetailBean
import com.cynelio.meetingshare.sponsor.SponsorPresenter
import com.cynelio.meetingshare.sponsor.search.adapter.SearchSponsorAdapter
import com.cynelio.meetingshare.sponsor.type.SponsorTypeBean
import com.cynelio.meetingshare.utils.KeyBoardUtil
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils

class SearchSponsorActivity : BaseActivity<SponsorContact.presenter>(), SponsorContact.view, TextView.OnEditorActionListener, View.OnClickListener{

    /**
     * Holds the server's total match count from the latest response. The scroll listener compares
     * it with the loaded item count to decide whether another page exists.
     */
    private var totalCount = 0
    /**
     * Page numbers start at 1. Page 1 always builds a new adapter, and any later page appends to
     * the existing one.
     */
    private var page = 1
    private var key = ""
    private var isLoadMore = false
    private var isLoading = false
    private var searchSponsorAdapter:SearchSponsorAdapter? = null
    /**
     * Holds the layout position of the last follow tap. Only one position is kept, so a second tap
     * before the first reply arrives overwrites it.
     */
    private var position = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sponsor_search_layout)
        initView()
        initClick()
    }

    private fun initView() {
        baseActionBar!!.visibility = View.GONE
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        val manager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)

        findViewById<RecyclerView>(R.id.sponsorSearchRecycler)
                .layoutManager =  manager

        findViewById<RecyclerView>(R.id.sponsorSearchRecycler).addItemDecoration(object :
            RecyclerView.ItemDecoration(){
            override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
                super.getItemOffsets(outRect, view, parent, state)
                // Skips the first child, so every item except the top one gets the dp10 gap above
                // it.
                if (parent!!.getChildLayoutPosition(view) != 0)
                    outRect!!.top = resources.getDimensionPixelOffset(R.dimen.dp10)
            }
        })
        findViewById<RecyclerView>(R.id.sponsorSearchRecycler).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        //取得当前加载出来的最后一个Item的position
                        val lastVisibleItemPosition = manager.findLastVisibleItemPosition()
                        // Runs only after scrolling stops with the last loaded item visible. For
                        // example, with 10 items loaded this holds when the last visible position
                        // is 9.
                        if (manager.itemCount - 1 <= lastVisibleItemPosition) {
                            // For example, if 10 items are loaded and the total is 25, the page
                            // number becomes 2 and another request is sent. If 25 items are
                            // loaded, nothing is fetched.
                            if (manager.itemCount < totalCount) {
                                if (!isLoading) {
                                    isLoading = true
                                    page ++
                                    initData()
                                }
                            }else if (manager.itemCount>8){
                                ToastUtils.show(getString(R.string.no_more))
                            }
                        }
                    }
                }
            }
        })
    }

    private fun initData() {
        val map = HashMap<String, Any?>()
        // Sends the last submitted keyword, not the field's current text, so later pages stay
        // consistent with the first search.
        map["name"] = key
        map["page"] = page
        presenter!!.searchSponsor(JSON.toJSONString(map))
    }

    private fun initClick() {
        findViewById<TextView>(R.id.sponsorCancelTv).setOnClickListener(this)
        findViewById<EditText>(R.id.sponsorSearchEt)
                .setOnEditorActionListener(this)
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.sponsorCancelTv->onBackPressed()

        }
    }


    override fun setSearchData(bean: InterstedSponsorBean) {
        super.setSearchData(bean)
        isLoading = false
        totalCount = bean.total
        // When the total is zero the empty layout is shown, and otherwise it is hidden. The
        // adapter is still set up below, even for an empty result.
        if (totalCount == 0){
            findViewById<View>(R.id.sponsorListNoDataView).findViewById<LinearLayout>(R.id.emptyContentLayout).visibility = View.VISIBLE
        }else{
            findViewById<View>(R.id.sponsorListNoDataView).findViewById<LinearLayout>(R.id.emptyContentLayout).visibility = View.GONE
        }
        // A first page, or the first response when no adapter exists yet, swaps in a fresh adapter
        // and drops the earlier rows.
        if (searchSponsorAdapter != null && page != 1){
            searchSponsorAdapter!!.addItem(bean.result)
        }else {
            searchSponsorAdapter = SearchSponsorAdapter(this, bean.result)
            findViewById<RecyclerView>(R.id.sponsorSearchRecycler)
                    .adapter = searchSponsorAdapter
        }
        //如果集合的大小为0表示没有数据了
        isLoadMore = bean.result.size > 0
        // Reattached after every page, so the listener always belongs to the adapter currently on
        // screen.
        searchSponsorAdapter!!.setOnAttentionListener(object :SearchSponsorAdapter.OnAttentionListener{
            override fun onAttention(id: Int, layoutPosition: Int) {
                position = layoutPosition
                val map = HashMap<String, Any>()
                // An empty string is sent as the token when none is stored.
                map["token"] = SharedPreferencesUtil.getString(applicationContext, AppConst.TOKEN, "")
                map["smid"] = id
                presenter!!.attetionSponsor(JSON.toJSONString(map))
            }
        })
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the keyboard's search action is handled. Other editor actions fall through
        // unchanged.
        if (actionId == EditorInfo.IME_ACTION_SEARCH){
            KeyBoardUtil.closeKeybord(findViewById<EditText>(R.id.sponsorSearchEt), applicationContext)
            val text = findViewById<EditText>(R.id.sponsorSearchEt).text.toString()
            // Blank input only shows a toast. The key and the current page are left as they were.
            if (text.isNotEmpty()) {
                key = text
                page = 1
                isLoading = false
                initData()
            }
            else
                ToastUtils.show(getString(R.string.enter_search_text))
        }
        // Returning false leaves the action unconsumed, so the framework's default handling still
        // runs.
        return false
    }
    override fun setAttetionSuccess(bean: AttetionSuccessBean.ResultBean) {
        super.setAttetionSuccess(bean)
        // A flag of 1 marks the sponsor as followed. Any other value is treated as an unfollow for
        // the stored position.
        if (bean.flag == 1){
            ToastUtils.show("关注成功")
            searchSponsorAdapter!!.attention(position)
        }else{
            ToastUtils.show("取关成功")
            searchSponsorAdapter!!.cancelAttention(position)
        }
    }
    /**
     * This callback and the three below are required by the view contract but do nothing on this
     * screen.
     */
    override fun getSponsorDetail(bean: SponsorDetailBean) {
    }

    override fun getCouponReceiveResult(bean: AddCouponBean) {
    }

    override fun getSponsorDetailCoupon(bean: MeetingDetailCouponBean) {
    }

    override fun getSponsorOpenAct(bean: SponsorDetailActBean) {
    }

    /**
     * Builds the presenter that all search and follow requests go through.
     */
    override fun initPresenter(): SponsorContact.presenter {
        return SponsorPresenter(this)
    }

    override fun setIntrestedData(datas: SponsorTypeBean) {
        super.setIntrestedData(datas)
    }

    override fun setMyAttetionSponsorList(datas: SponsorTypeBean) {
        super.setMyAttetionSponsorList(datas)
    }

    override fun setRecentVisitSponsor(datas: SponsorTypeBean) {
        super.setRecentVisitSponsor(datas)
    }
}
