/*
 * Shows the user's followed sponsors as a paged list with pull-to-refresh, load-more on scroll and
 * a follow toggle on each row. initData sends the current page through the presenter, and the
 * presenter calls back setMyAttetionSponsorList, which creates, clears or appends to the adapter
 * and switches the empty view. Scrolling to the end raises page while fewer rows than the server
 * total are loaded, and refresh resets page to 1 so the next result replaces the list. A follow
 * tap saves its row in layoutPosition so setAttetionSuccess can update that row when the reply
 * arrives.
 */
package com.cynelio.meetingshare.mine.collect

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.alibaba.fastjson.JSON
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.discount.bean.AddCouponBean
import com.cynelio.meetingshare.discount.bean.MeetingDetailCouponBean
import com.cynelio.meetingshare.release.action.ReleaseDetailBean
import com.cynelio.meetingshare.sponsor.AttetionSuccessBean
import com.cynelio.meetingshare.sponsor.InterstedSponsorBean
import com.cynelio.meetingshare.sponsor.SponsorContact
import com.cynelio.meetingshare.sponsor.SponsorDetailActBean
import com.cynelio.meetingshare.sponsor.SponsorDetailActivity
import com.cynelio.meetingshare.sponsor.SponsorDetailBean
import com.cynelio.meetingshare.sponsor.SponsorPresenter
import com.cynelio.meetingshare.sponsor.type.SponsorTypeAdapter
import com.cynelio.meetingshare.sponsor.type.SponsorTypeBean
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_concern_sponsor.*

import java.util.HashMap

/**
 * 我的赞助商关注
 */
class MyConcernSponsorActivity : BaseActivity<SponsorContact.presenter>(), SponsorContact.view, SwipeRefreshLayout.OnRefreshListener {


    private var linearManager: LinearLayoutManager? = null
    /**
     * One map serves both request builders, so each builder clears it before filling it.
     */
    private var params: HashMap<String, Any>? = null


    /**
     * Total count reported by the server, compared with the loaded row count to decide whether
     * another page exists.
     */
    private var totalCount: Int = 0
    private var typeAdapter: SponsorTypeAdapter? = null
    /**
     * Page number starting at 1; page 1 shows the refresh spinner and makes the result handler
     * clear old rows.
     */
    private var page: Int = 1
    /**
     * Row of the latest follow tap; only the most recent tap is kept, and setAttetionSuccess reads
     * it.
     */
    private var layoutPosition: Int? = 0
    /**
     * True while a list request is waiting for its result; load-more is not sent again meanwhile.
     */
    private var isLoading: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_concern_sponsor)
        initView()
        initData()
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle("我的关注")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        concernSponsorRefresh.setOnRefreshListener(this)
        concernSponsorRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_green_light)
        // 使用线性布局器
        linearManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        concernSponsorRecycler.setLayoutManager(linearManager)
        concernSponsorRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
                super.getItemOffsets(outRect, view, parent, state)
                // Every row gets a bottom gap of dp10.
                outRect!!.bottom = resources.getDimensionPixelOffset(R.dimen.dp10)
            }
        })
        concernSponsorRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val findLastVisibleItemPosition = linearManager!!.findLastVisibleItemPosition()
                // True once the last row is visible, e.g. 10 rows loaded and last visible index 9
                // gives 9 <= 9.
                if (linearManager!!.itemCount - 1 <= findLastVisibleItemPosition) {
                    // With total 25 and 10 rows loaded, page goes to 2 and the next page is
                    // requested; when all rows are loaded, the no-more toast appears only if there
                    // are more than 5 rows.
                    if (linearManager!!.itemCount < totalCount) {
                        if (isLoading) return
                        page++
                        initData()
                    } else if (linearManager!!.itemCount > 5) {
                        ToastUtils.show(getString(R.string.no_more))
                    }
                }
            }

        })
    }

    /**
     * The presenter gets this activity as its view and reports results through the set and get
     * callbacks below.
     */
    override fun initPresenter(): SponsorContact.presenter = SponsorPresenter(this)

    private fun initData() {
        // The spinner is shown only for a first-page load; load-more requests run without it.
        if (page == 1) {
            concernSponsorRefresh.isRefreshing = true
        }
        isLoading = true
        presenter!!.getMyAttetitonSponsorList(getMyAttentionParams())
    }

    /**
     * Builds the list request body, e.g. {"page":2}.
     */
    private fun getMyAttentionParams(): String {
        if (params == null) {
            params = HashMap()
        } else {
            params!!.clear()
        }
        params!!["page"] = page
        return JSON.toJSONString(params)
    }

    /**
     * Builds the follow-toggle body holding the tapped sponsor's id under smid.
     */
    private fun getAttentionParams(datas: MutableList<SponsorTypeBean.ResultBean>, position: Int): String {
        if (params == null) {
            params = HashMap()
        } else {
            params!!.clear()
        }
        params!!["smid"] = datas[position].id
        return JSON.toJSONString(params)
    }

    override fun onRefresh() {
        // Resetting to page 1 makes setMyAttetionSponsorList clear the adapter, so refresh
        // replaces rows rather than appending.
        page = 1
        initData()
    }

    override fun setMyAttetionSponsorList(datas: SponsorTypeBean) {
        super.setMyAttetionSponsorList(datas)
        isLoading = false
        if (concernSponsorRefresh.isRefreshing) {
            // The spinner is hidden 1500 ms after the data arrives, not at once.
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    concernSponsorRefresh.isRefreshing = false
                }
            }, 1500)
        }
        totalCount = datas.total
        // A total of 0 shows the no-data layout and hides both the list and the bottom view.
        if (totalCount == 0) {
            concernSponsorNoDataLayout.visibility = View.VISIBLE
            concernSponsorRecycler.visibility = View.GONE
            concernSponSorBottomView.visibility = View.GONE
        } else {
            concernSponsorNoDataLayout.visibility = View.GONE
            concernSponsorRecycler.visibility = View.VISIBLE
            concernSponSorBottomView.visibility = View.VISIBLE
            // The first result creates the adapter; later results append, after clearing first
            // when page is 1.
            if (typeAdapter == null) {
                typeAdapter = SponsorTypeAdapter(this, datas.result)
                concernSponsorRecycler.adapter = typeAdapter
            } else {
                if (page == 1) {
                    typeAdapter!!.clearData()
                }
                typeAdapter!!.addItem(datas.result)
            }
            // The click listener is set again on every result and replaces the earlier one.
            typeAdapter!!.setOnItemClickListener(object : SponsorTypeAdapter.OnItemClickListener {
                override fun onItemClick(datas: MutableList<SponsorTypeBean.ResultBean>, position: Int) {


                    val result = datas[position]


                    // Copies the list item's fields into the sponsor bean type that
                    // SponsorDetailActivity takes as an extra; the id goes in both sid and a
                    // separate extra.
                    val sponsorBean = ReleaseDetailBean.ResultBean.SponsorsBean()

                    sponsorBean.attentionNum = result.anum
                    sponsorBean.isAttention = result.isAttention
                    sponsorBean.introduction = result.introduction
                    sponsorBean.isAuth = result.isAuth
                    sponsorBean.logo = result.logo
                    sponsorBean.mnum = result.mnum
                    sponsorBean.name = result.name
                    sponsorBean.sid = result.id

                    startActivity(Intent(this@MyConcernSponsorActivity, SponsorDetailActivity::class.java)
                            .putExtra(SponsorDetailActivity.PARAM_SPONSOR_BEAN, sponsorBean).putExtra(SponsorDetailActivity.PARAM_SPONSOR_ID, datas[position].id))
                }

                override fun onItemAttentionClick(datas: MutableList<SponsorTypeBean.ResultBean>, position: Int) {
                    // The position is saved before the request so the reply callback knows which
                    // row to update.
                    layoutPosition = position
                    presenter!!.attetionSponsor(getAttentionParams(datas, position))
                }

            })
        }
    }

    override fun setAttetionSuccess(bean: AttetionSuccessBean.ResultBean) {
        super.setAttetionSuccess(bean)
        // Flag 0 means unfollowed and 1 means followed; any other value shows no toast but is
        // still passed to the adapter.
        when {
            bean.flag == 0 -> ToastUtils.show(getString(R.string.cancel_attention_success))
            bean.flag == 1 -> ToastUtils.show(getString(R.string.attention_success))
        }
        if (typeAdapter != null) {
            // Updates the follow state of the row saved in layoutPosition using the flag from the
            // server.
            typeAdapter!!.attention(layoutPosition!!, bean.flag)
        }
    }

    /**
     * This screen uses only the list and follow callbacks, so the detail and coupon callbacks do
     * nothing.
     */
    override fun getCouponReceiveResult(bean: AddCouponBean) {
    }

    override fun getSponsorDetail(bean: SponsorDetailBean) {
    }

    override fun getSponsorDetailCoupon(bean: MeetingDetailCouponBean) {
    }

    override fun getSponsorOpenAct(bean: SponsorDetailActBean) {
    }

    /**
     * Only the default handling runs for the interested, recent-visit and search results.
     */
    override fun setIntrestedData(datas: SponsorTypeBean) {
        super.setIntrestedData(datas)
    }

    override fun setRecentVisitSponsor(datas: SponsorTypeBean) {
        super.setRecentVisitSponsor(datas)
    }

    override fun setSearchData(bean: InterstedSponsorBean) {
        super.setSearchData(bean)
    }
}
