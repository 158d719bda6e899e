/*
 * Shows a paged, pull-to-refresh list of recently visited sponsors and lets the user open a
 * sponsor or follow it. Pull-to-refresh, onResume and refreshData all set page back to 1 and call
 * initData, which turns the page into JSON and asks the presenter for it. Scrolling to the bottom
 * raises page and calls initData again. Responses come back through setRecentVisitSponsor into
 * setSponsor, which builds or extends the adapter and clears the loading state; netWorkError also
 * clears it. A follow tap stores its row in layoutPosition, so setAttetionSuccess can update that
 * row when the result arrives.
 */
package com.cynelio.meetingshare.sponsor.type

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.Url
import com.cynelio.meetingshare.discount.bean.AddCouponBean
import com.cynelio.meetingshare.discount.bean.MeetingDetailCouponBean
import com.cynelio.meetingshare.sponsor.AttetionSuccessBean
import com.cynelio.meetingshare.sponsor.InterstedSponsorBean
import com.cynelio.meetingshare.sponsor.SponsorContact
import com.cynelio.meetingshare.sponsor.SponsorDetailActBean
import com.cynelio.meetingshare.sponsor.SponsorDetailBean
import com.cynelio.meetingshare.sponsor.SponsorPageActivity
import com.cynelio.meetingshare.sponsor.SponsorPresenter
import com.cynelio.meetingshare.utils.ToastUtils

class RecentVisitFragment : BaseFragment<SponsorContact.presenter>(), SponsorContact.view, SwipeRefreshLayout.OnRefreshListener {
    private var sponsorRefresh: SwipeRefreshLayout? = null
    private var sponsorRecycler: RecyclerView? = null
    /**
     * A 1-based page number sent with each request; it is reset to 1 on refresh and incremented
     * when the list is scrolled to the bottom.
     */
    private var page = 1
    /**
     * One map is shared by both request builders, and each clears it before filling it, so it only
     * ever holds the key of the last request built.
     */
    private var params: HashMap<String, Any>? = null
    private var typeAdapter: SponsorTypeAdapter? = null
    /**
     * The total reported by the last response; it is compared with the adapter's item count to
     * decide whether another page exists.
     */
    private var totalCount = 0
    /**
     * The row of the last follow tap, read back in setAttetionSuccess; a second tap before the
     * first reply arrives overwrites it.
     */
    private var layoutPosition: Int? = 0
    /**
     * Blocks a second next-page request while one is in flight; setSponsor and netWorkError clear
     * it.
     */
    private var isLoadingMore = false

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_sponsor_type, null)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
    }

    private fun initView(view: View?) {
        sponsorRefresh = view!!.findViewById(R.id.sponsorRefresh)
        sponsorRecycler = view.findViewById(R.id.sponsorRecycler)
        sponsorRefresh!!.setOnRefreshListener(this)
        sponsorRefresh!!.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_green_light)

        var linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        sponsorRecycler!!.layoutManager = linearLayoutManager
        sponsorRecycler!!.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
                super.getItemOffsets(outRect, view, parent, state)
                // Every row, including the last, gets a dp10 gap below it.
                outRect.bottom = resources.getDimensionPixelOffset(R.dimen.dp10)
            }
        })
        sponsorRecycler!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // The check runs only once scrolling has settled, so a single fling asks for at
                // most one page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //加载更多
                    val lastVisiableItem = linearLayoutManager.findLastVisibleItemPosition()
                    val totalItemCount = linearLayoutManager.itemCount
                    //是否滑到底部
                    val isBottom = totalItemCount - 1 <= lastVisiableItem
                    if (isBottom) {
                        // For example, with 20 rows loaded and a total of 45, page 2 is requested;
                        // once 45 rows are loaded, the else branch runs instead.
                        if (linearLayoutManager.itemCount < totalCount) {
                            if (!isLoadingMore) {
                                isLoadingMore = true
                                page++
                                initData()
                            }
                        } else {
                            // The "no more" toast appears only for lists longer than five rows, so
                            // a short, complete list stays silent at its end.
                            if (linearLayoutManager.itemCount > 5) {
                                ToastUtils.show(getString(R.string.no_more))
                            }
                        }
                    }
                }
            }
        })
    }

    private fun initData() {
        // The refresh spinner is shown only for page 1; later pages load without it.
        if (page == 1) sponsorRefresh!!.isRefreshing = true
        Log.e("getRecentVisitParam ", getRecentVisitParam())
        presenter!!.getRecentVisitSponsor(getRecentVisitParam())
    }

    override fun onRefresh() {
        page = 1
        initData()
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads from page 1, so coming back from the sponsor page shows fresh data
        // and drops any later pages that were loaded.
        onRefresh()
    }

    override fun setRecentVisitSponsor(datas: SponsorTypeBean) {
        super.setRecentVisitSponsor(datas)
        setSponsor(datas)
    }

    override fun netWorkError() {
        // A failed next page is stepped back, so the next scroll to the bottom asks for it again.
        if (isLoadingMore) page--
        isLoadingMore = false
        // The spinner is hidden whichever page failed.
        sponsorRefresh!!.isRefreshing = false
    }

    override fun setAttetionSuccess(bean: AttetionSuccessBean.ResultBean) {
        super.setAttetionSuccess(bean)
        // A flag of 0 means unfollowed and 1 means followed; any other value shows no toast but is
        // still passed to the adapter.
        if (bean.flag == 0) {
            ToastUtils.show(getString(R.string.cancel_attention_success))
        } else if (bean.flag == 1) {
            ToastUtils.show(getString(R.string.attention_success))
        }
        if (typeAdapter != null) {
            typeAdapter!!.attention(layoutPosition!!, bean.flag)
        }
    }

    private fun setSponsor(datas: SponsorTypeBean) {
        isLoadingMore = false
        totalCount = datas.total
        // The empty view depends only on the reported total, not on how many rows are in this
        // page.
        if (totalCount == 0) {
            view!!.findViewById<RelativeLayout>(R.id.emptyLayout).visibility = View.VISIBLE
        } else {
            view!!.findViewById<RelativeLayout>(R.id.emptyLayout).visibility = View.GONE
        }
        // A page-1 response replaces the adapter and any other response appends to it.
        if (datas.currentPage == 1) {
            typeAdapter = SponsorTypeAdapter(requireContext(), datas.result)
            sponsorRecycler!!.adapter = typeAdapter
        } else {
            // Appending relies on an adapter already made by an earlier page-1 response.
            typeAdapter!!.addItem(datas.result)
        }

        // The click listener is set again after every response, replacing the previous one.
        typeAdapter!!.setOnItemClickListener(object : SponsorTypeAdapter.OnItemClickListener {
            override fun onItemClick(datas: MutableList<SponsorTypeBean.ResultBean>, position: Int) {
                // The detail URL is built from the row's id, and the row's isAuth value is passed
                // along with it.
                startActivity(Intent(context, SponsorPageActivity::class.java)
                        .putExtra(SponsorPageActivity.PARAM_SPONSOR_URL, Url.sponsorDetail(datas[position].id))
                        .putExtra(SponsorPageActivity.PARAM_SPONSOR_ISATTEST, datas[position].isAuth))
            }

            override fun onItemAttentionClick(datas: MutableList<SponsorTypeBean.ResultBean>, position: Int) {
                layoutPosition = position
                presenter!!.attetionSponsor(getAttentionParams(datas, position))
            }

        })
        sponsorRefresh!!.isRefreshing = false
    }

    /**
     * For example, page 2 gives {"page":2}.
     */
    private fun getRecentVisitParam(): String {
        if (params == null) {
            params = HashMap()
        } else {
            params!!.clear()
        }
        params!!["page"] = page

        return JSON.toJSONString(params)
    }

    private fun getAttentionParams(datas: List<SponsorTypeBean.ResultBean>, position: Int): String {
        if (params == null) {
            params = HashMap()
        } else {
            params!!.clear()
        }
        // The follow request carries only the tapped row's id under the key smid.
        params!!["smid"] = datas[position].id

        return JSON.toJSONString(params)
    }

    override fun initPresenter(): SponsorContact.presenter {
        return SponsorPresenter(this)
    }

    override fun setIntrestedData(datas: SponsorTypeBean) {
        super.setIntrestedData(datas)

    }

    override fun setSearchData(bean: InterstedSponsorBean) {
        super.setSearchData(bean)
    }

    /**
     * Does the same as onRefresh, for callers outside this fragment.
     */
    fun refreshData() {
        page = 1
        initData()
    }

    /**
     * These callbacks of the shared sponsor view contract are left empty in this list.
     */
    override fun getCouponReceiveResult(bean: AddCouponBean) {
    }

    override fun getSponsorDetail(bean: SponsorDetailBean) {
    }

    override fun getSponsorDetailCoupon(bean: MeetingDetailCouponBean) {
    }

    override fun getSponsorOpenAct(bean: SponsorDetailActBean) {
    }

}
