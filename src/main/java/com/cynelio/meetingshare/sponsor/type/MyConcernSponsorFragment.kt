/*
 * Shows the sponsors the user follows as a paged, pull-to-refresh list, using SponsorPresenter for
 * network calls. initData sends a JSON body holding the current page, and the presenter answers
 * through setMyAttetionSponsorList. Page 1 replaces the adapter, while later pages are appended to
 * it. Scrolling to the last row asks for the next page while fewer than total items are loaded.
 * Follow taps remember the row position, and setAttetionSuccess uses it to update that row.
 */
package com.cynelio.meetingshare.sponsor.type

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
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
import com.cynelio.meetingshare.sponsor.SponsorContact
import com.cynelio.meetingshare.sponsor.SponsorDetailActBean
import com.cynelio.meetingshare.sponsor.SponsorDetailBean
import com.cynelio.meetingshare.sponsor.SponsorPageActivity
import com.cynelio.meetingshare.sponsor.SponsorPresenter
import com.cynelio.meetingshare.utils.ToastUtils

/**
 * 我的关注
 */

class MyConcernSponsorFragment : BaseFragment<SponsorContact.presenter>(),
        SponsorContact.view,SwipeRefreshLayout.OnRefreshListener {
    /**
     * One map is reused for every request and cleared first, so each JSON body holds only that
     * request's key.
     */
    private var params: HashMap<String, Any>? = null
    private var sponsorRecycler: RecyclerView? =null
    private var sponsorRefresh: SwipeRefreshLayout? =null
    /**
     * Total number of followed sponsors reported by the server. It is compared with the loaded
     * item count to decide whether more pages exist.
     */
    private var totalCount: Int= 0
    private var typeAdapter: SponsorTypeAdapter?=null
    /**
     * Page to request next. It starts at 1, goes up on scroll and is reset to 1 by refresh.
     */
    private var page =1
    /**
     * Set while a list request is running so scroll events don't start a second load. It is
     * cleared in setSponsor.
     */
    private var isLoading = false
    /**
     * Row of the last follow tap, saved until setAttetionSuccess arrives.
     */
    private var layoutPosition: Int?=0

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View?{
        return inflater!!.inflate(R.layout.fragment_sponsor_type,null)

    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view!!)
       initData()

    }

    private fun initView(view: View) {
        sponsorRefresh = view.findViewById(R.id.sponsorRefresh) as SwipeRefreshLayout
        sponsorRecycler = view.findViewById(R.id.sponsorRecycler) as RecyclerView
        sponsorRefresh!!.setOnRefreshListener(this)
        sponsorRefresh!!.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_green_light)
        val linearLayoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        sponsorRecycler!!.layoutManager = linearLayoutManager
        sponsorRecycler!!.addItemDecoration(object : RecyclerView.ItemDecoration(){
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
                super.getItemOffsets(outRect, view, parent, state)
                // Adds a 10dp gap under every item.
                outRect.bottom  = resources.getDimensionPixelOffset(R.dimen.dp10)
            }
        })
        sponsorRecycler!!.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Runs only when scrolling stops. For example, with total 23 and 20 items loaded,
                // stopping at row 19 gives 20 - 1 <= 19 and 20 < 23, so page 2 is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
                    if (linearLayoutManager.getItemCount() - 1 <=  findLastVisibleItemPosition) {
                        if (linearLayoutManager.getItemCount()< totalCount) {
                            if (!isLoading) {
                                page++
                                initData()
                            }

                        } else {
                            //如果加载不到5条，就不提示了
                            if(linearLayoutManager.getItemCount()>5){
                                ToastUtils.show(getString(R.string.no_more))
                            }

                        }
                    }
                }
            }
        })
    }

    private fun initData() {
        // Only the first page shows the refresh spinner. Later pages load quietly.
        if(page==1) {
            sponsorRefresh!!.isRefreshing = true
        }
        isLoading = true
        presenter!!.getMyAttetitonSponsorList(getMyAttentionParams())
    }


 override fun onResume() {
        super.onResume()
    }
    override fun setMyAttetionSponsorList(datas: SponsorTypeBean) {

        super.setMyAttetionSponsorList(datas)
        setSponsor(datas)
    }

    private fun setSponsor(datas:SponsorTypeBean){
        // The loading flag is cleared as soon as any response arrives, which allows the next page
        // request.
        isLoading = false
        //数据总数
        totalCount = datas.total
        // A total of 0 shows the empty layout, and any other total hides it.
        if(totalCount==0){
            (view!!.findViewById(R.id.emptyLayout) as RelativeLayout).visibility = View.VISIBLE
        }else{
            (view!!.findViewById(R.id.emptyLayout) as RelativeLayout).visibility = View.GONE
        }
        // A page-1 response replaces the old list with a new adapter; otherwise the page is
        // appended to the existing adapter.
        if(datas.currentPage == 1) {
            typeAdapter = SponsorTypeAdapter(context,datas.result)
            sponsorRecycler!!.adapter = typeAdapter
        }else{
            typeAdapter!!.addItem(datas.result)
        }
        // The listener is set again after every response. This also covers a new adapter created
        // for page 1.
        typeAdapter!!.setOnItemClickListener(object : SponsorTypeAdapter.OnItemClickListener{
            override fun onItemClick(datas: MutableList<SponsorTypeBean.ResultBean>, position: Int) {
                startActivity(Intent(context,SponsorPageActivity::class.java)
                        .putExtra(SponsorPageActivity.PARAM_SPONSOR_URL,Url.sponsorDetail(datas[position].id))
                        .putExtra(SponsorPageActivity.PARAM_SPONSOR_ISATTEST,datas[position].isAuth))
            }

            override fun onItemAttentionClick(datas: MutableList<SponsorTypeBean.ResultBean>, position: Int) {
                // The position must be saved before the request, because the response carries only
                // the flag.
                layoutPosition = position
                presenter!!.attetionSponsor(getAttentionParams(datas, position))
            }
        })
        sponsorRefresh!!.isRefreshing= false

    }

    override fun setAttetionSuccess(bean: AttetionSuccessBean.ResultBean) {
        super.setAttetionSuccess(bean)
        // flag 0 means unfollowed and 1 means followed. The same flag is passed on to the adapter.
        if(bean.flag==0){
            ToastUtils.show(getString(R.string.cancel_attention_success))
        }else if(bean.flag==1){
            ToastUtils.show(getString(R.string.attention_success))
        }

        if(typeAdapter!=null){
            typeAdapter!!.attention(layoutPosition!!,bean.flag);
        }
    }

    override fun onRefresh() {
        // Resetting to page 1 makes the response replace the adapter instead of appending to it.
        page = 1
        initData()
    }

    private fun getMyAttentionParams():String{
        // Reuses the existing map after clearing it, or creates one on first use. For example,
        // page 2 produces {"page":2}.
        params = params?.apply { clear() }?:HashMap<String ,Any>()
        params!!.put("page",page)
        return JSON.toJSONString(params)
    }

    private fun getAttentionParams(datas: MutableList<SponsorTypeBean.ResultBean>, position: Int):String{
        params = params?.apply { clear() }?:HashMap<String ,Any>()
        // The sponsor id is sent as "smid", for example {"smid":id}.
        params!!.put("smid",datas[position].id)
        return JSON.toJSONString(params)
    }
    override fun initPresenter(): SponsorContact.presenter {
        return SponsorPresenter(this)
    }

    fun refreshData() {
        // Does the same as onRefresh, for callers outside the fragment.
        page = 1
      initData()
    }

    /**
     * These view callbacks are part of SponsorContact.view, and this screen takes no action on
     * them.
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
