/*
 * Loads a paged list of recently visited sponsors through the presenter and shows it in a
 * RecyclerView, or an empty-state layout when a response has no items. page starts at 1. When
 * scrolling stops on the last row and fewer rows are loaded than totalCount, page is incremented
 * and the next page is requested, with loadingMore blocking overlapping requests. Each response
 * either creates the adapter or appends to it, clearing it first when page is 1, and on the last
 * page an extra row of type 1 is added at the end. The host's OnRefreshFinish hears when each
 * request starts and ends. A follow tap goes through the presenter and a row tap opens the sponsor
 * page, and returning from that page reloads from page 1.
 */
package com.cynelio.meetingshare.home.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.Url
import com.cynelio.meetingshare.discount.bean.AddCouponBean
import com.cynelio.meetingshare.discount.bean.MeetingDetailCouponBean
import com.cynelio.meetingshare.home.adapter.RecommendSponsorAdapter
import com.cynelio.meetingshare.sponsor.AttetionSuccessBean
import com.cynelio.meetingshare.sponsor.InterstedSponsorBean
import com.cynelio.meetingshare.sponsor.SponsorContact
import com.cynelio.meetingshare.sponsor.SponsorDetailActBean
import com.cynelio.meetingshare.sponsor.SponsorDetailBean
import com.cynelio.meetingshare.sponsor.SponsorPageActivity
import com.cynelio.meetingshare.sponsor.SponsorPresenter
import com.cynelio.meetingshare.sponsor.type.SponsorTypeBean

class LatedSponsorFragment :BaseFragment<SponsorContact.presenter>(), SponsorContact.view {

    private var contentView: View ?=null
    private var linearManager: LinearLayoutManager ?=null
    private var latedSponsorAdapter: RecommendSponsorAdapter ?=null
    /**
     * Despite its name, this stores the adapter position of the last follow tap, which
     * setAttetionSuccess uses to update that row.
     */
    private var sponSorId=0
    /**
     * The server's total item count, compared with the adapter's item count to decide whether
     * another page exists.
     */
    private var totalCount=0
    private var totalPage=0
    /**
     * The page number that the next request will send.
     */
    private var page=1
    /**
     * The page number the server reports for the latest response.
     */
    private var currentPage=0
    /**
     * Stays true from a scroll-triggered request until its response or error arrives.
     */
    private var loadingMore=false
    private var onFinishListener: OnRefreshFinish ?=null

    /**
     * This override and the two below only delegate to the base view.
     */
    override fun setIntrestedData(datas: SponsorTypeBean) {
        super.setIntrestedData(datas)

    }

    override fun setMyAttetionSponsorList(datas: SponsorTypeBean) {
        super.setMyAttetionSponsorList(datas)
    }

    override fun setSearchData(bean: InterstedSponsorBean) {
        super.setSearchData(bean)
    }


    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView=inflater!!.inflate(R.layout.fragment_lated_sponsor_layout,null)
        return contentView
    }

    /**
     * Setup runs here because initView reads the fragment's view, which exists only after
     * onCreateView; the first request then goes out for page 1.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initData()
    }

    private fun initData() {
        // beginRefresh fires on every request, including next-page loads, and is paired with
        // onFinish in setRecentVisitSponsor or netWorkError.
        if(onFinishListener!=null){
            onFinishListener!!.beginRefresh()
        }
        val paramsMap= HashMap<String, Any>()
        // The request body is a JSON object with just the page number, for example {"page":2}.
        paramsMap["page"]=page
        val paramsJson= JSON.toJSONString(paramsMap)
        presenter!!.getRecentVisitSponsor(paramsJson)
    }

    private fun initView() {
        // The manager is kept in a field so that the scroll listener can ask for the last visible
        // position and the item count.
        linearManager= LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,false)
        view.findViewById<RecyclerView>(R.id.latedSponsorRecycler).layoutManager = linearManager
        view.findViewById<RecyclerView>(R.id.latedSponsorRecycler).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取最后一个可见的itemPosition
                    val lastVisibleItemPosition = linearManager!!.findLastVisibleItemPosition()
                    // For example, with 10 rows loaded, the last visible position 9 passes this
                    // check (9 <= 9); if totalCount is 25, then 10 < 25, so page 2 is requested.
                    if ((linearManager!!.itemCount - 1) <= lastVisibleItemPosition) {
                        if (!loadingMore && linearManager!!.itemCount < totalCount) {
                            loadingMore=true
                            // page is advanced before the request; netWorkError steps it back
                            // if the request fails.
                            page++
                            initData()
                        }
                    }
                }
            }
        })
    }

    override fun setRecentVisitSponsor(datas: SponsorTypeBean) {
        super.setRecentVisitSponsor(datas)
        // The paging totals are stored before the UI is updated, so the next scroll check uses the
        // new totalCount.
        totalCount=datas.total
        totalPage=datas.totalPages
        currentPage=datas.currentPage
        // Clearing the flag lets the next scroll to the bottom start another load.
        loadingMore=false
        if(onFinishListener!=null){
            onFinishListener!!.onFinish()
        }
        if(datas.result.size>0){
            view.findViewById<LinearLayout>(R.id.latedSponsorNoDataLayout).visibility=View.GONE
            view.findViewById<RecyclerView>(R.id.latedSponsorRecycler).visibility=View.VISIBLE
            if(latedSponsorAdapter==null){
                // A single page, or a currentPage equal to totalPages (for example 3 of 3), marks
                // the last page, so one ResultBean with type 1 is added to the response list as
                // its final row.
                if (totalPage==1||currentPage==totalPage){
                    val endBean=SponsorTypeBean.ResultBean()
                    endBean.type=1
                    datas.result.add(endBean)
                }
                latedSponsorAdapter= RecommendSponsorAdapter(activity,datas.result)
                view.findViewById<RecyclerView>(R.id.latedSponsorRecycler).adapter=latedSponsorAdapter
            }else{
                // page is 1 here only after onRefresh, so the old rows are cleared before the
                // fresh first page is added.
                if(page==1){
                    latedSponsorAdapter!!.clearDatas()
                }
                if (totalPage==1||currentPage==totalPage){
                    val endBean=SponsorTypeBean.ResultBean()
                    endBean.type=1
                    datas.result.add(endBean)
                }
                latedSponsorAdapter!!.addDatas(datas.result)
            }
            // The click listener is set again on every non-empty response, replacing the previous
            // one.
            latedSponsorAdapter!!.setOnClickItemListener(object : RecommendSponsorAdapter.OnClickItemListener{
                override fun clickAttentListener(bean: SponsorTypeBean.ResultBean, position: Int) {
                    sponSorId=position
                    val paramsMap=HashMap<String,Any>()
                    // The follow request body is {"smid": <sponsor id>}; the row position is
                    // remembered above for when the result arrives.
                    paramsMap["smid"]=bean.id
                    presenter!!.attetionSponsor(JSON.toJSONString(paramsMap))
                }

                override fun clickItemListener(bean: SponsorTypeBean.ResultBean) {
                    // Opens the sponsor page with the detail URL and ISATTEST set to 1; request
                    // code 3231 is what onActivityResult checks before reloading.
                    startActivityForResult(Intent(activity,SponsorPageActivity::class.java)
                            .putExtra(SponsorPageActivity.PARAM_SPONSOR_URL,Url.sponsorDetail(bean.id))
                            .putExtra(SponsorPageActivity.PARAM_SPONSOR_ISATTEST,1),3231)
                }

            })
        }else{
            view.findViewById<LinearLayout>(R.id.latedSponsorNoDataLayout).visibility=View.VISIBLE
            view.findViewById<RecyclerView>(R.id.latedSponsorRecycler).visibility=View.GONE
        }
    }

    override fun netWorkError() {
        // A failed next page is stepped back, so the next scroll to the bottom asks for it again.
        if (loadingMore) page--
        loadingMore=false
        if(onFinishListener!=null){
            onFinishListener!!.onFinish()
        }
    }

    /**
     * Applies the returned flag to the row at the position stored by the last follow tap.
     */
    override fun setAttetionSuccess(bean: AttetionSuccessBean.ResultBean) {
        super.setAttetionSuccess(bean)
        if(latedSponsorAdapter!=null){
            latedSponsorAdapter!!.onRefreshItemData(sponSorId,bean.flag)
        }
    }


    /**
     * Resets paging to page 1 and requests again; the response then clears the adapter before
     * adding rows.
     */
    fun onRefresh(){
        Log.i("fxg","LatedSponsorOnfresh")
        page=1
        initData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code for request 3231 triggers a reload, including when the user backs out
        // without a change.
        if(requestCode==3231){
            onRefresh()
        }
    }

    fun setOnFinishListener(onRefreshFinish: OnRefreshFinish){
        this.onFinishListener=onRefreshFinish
    }

    override fun initPresenter(): SponsorContact.presenter {
        return SponsorPresenter(this)
    }

    /**
     * This and the three callbacks below are part of the presenter's view contract but have no use
     * in this list, so they are left empty.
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
     * beginRefresh is called when a request starts; onFinish is called when the recent-visit
     * response arrives or the request fails.
     */
    interface OnRefreshFinish{
        fun onFinish()
        fun beginRefresh()
    }

}
