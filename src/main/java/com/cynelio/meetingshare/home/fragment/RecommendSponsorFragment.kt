/*
 * Shows a paged list of recommended sponsors in a RecyclerView, asking the presenter for each page
 * and filling the list from the view callbacks. The first load starts once the activity is
 * created, and a host that registered an OnRefreshFinish listener hears when each load begins and
 * ends. Scrolling to the bottom while fewer rows than the server total are shown raises page and
 * requests the next one. isLoadingMore blocks overlapping requests until setIntrestedData or
 * netWorkError clears it. A follow tap sends a request whose reply updates that row, and coming
 * back from the detail page reloads from page one.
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

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.Url
import com.cynelio.meetingshare.discount.bean.AddCouponBean
import com.cynelio.meetingshare.discount.bean.MeetingDetailCouponBean
import com.cynelio.meetingshare.home.adapter.RecommendSponsorAdapter
import com.cynelio.meetingshare.sponsor.AttetionSuccessBean
import com.cynelio.meetingshare.sponsor.SponsorContact
import com.cynelio.meetingshare.sponsor.SponsorDetailActBean
import com.cynelio.meetingshare.sponsor.SponsorDetailBean
import com.cynelio.meetingshare.sponsor.SponsorPageActivity
import com.cynelio.meetingshare.sponsor.SponsorPresenter
import com.cynelio.meetingshare.sponsor.type.SponsorTypeBean

import kotlinx.android.synthetic.main.fragment_recommend_sponsor_layout.*

import java.util.HashMap

class RecommendSponsorFragment : BaseFragment<SponsorContact.presenter>(), SponsorContact.view{
    /**
     * The next page to request; a value of 1 marks a fresh load, so setIntrestedData clears
     * existing rows before adding.
     */
    private var page = 1
    private var linearLayoutManager: LinearLayoutManager?=null
    private var recommendSponsorAdapter: RecommendSponsorAdapter?=null
    private var contentView:View?=null
    /**
     * Holds the second argument of the last clickAttentListener call until setAttetionSuccess
     * hands it to onRefreshItemData.
     */
    private var sponSorId = 0
    /**
     * Total count from the latest response; more pages are requested only while the adapter shows
     * fewer items than this.
     */
    private var totalCount = 0
    private var onRefreshFinish:OnRefreshFinish?=null
    private var currentPage = 0
    private var totalPage = 0
    private var isLoadingMore = false


    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView = inflater!!.inflate(R.layout.fragment_recommend_sponsor_layout,null)
        return contentView
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initView runs first so the layout manager and scroll listener exist before any response
        // arrives.
        initView()
        initData()
    }

    private fun initData() {
        // Tells the host a load started; setIntrestedData or netWorkError signals the end.
        onRefreshFinish?.onRefreshBegin()
        presenter!!.getIntrestedSponsor(page)
    }

    private fun initView() {
        linearLayoutManager = LinearLayoutManager(this.activity,LinearLayoutManager.VERTICAL,false)
        recommendSponsorRecycler.setLayoutManager(linearLayoutManager)
        recommendSponsorRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取可见的最后一个
                    var lastVisibleItem: Int = linearLayoutManager!!.findLastVisibleItemPosition()
                    // This is the index of the last item: with 10 items it is 9, so a last visible
                    // position of 9 counts as reaching the bottom.
                    var totalItem: Int = linearLayoutManager!!.getItemCount() - 1
                    //判断是否滚动到底部
                    if (totalItem <= lastVisibleItem){
                        // Example: with totalCount 25 and 20 rows shown, the next page is
                        // requested; once all 25 rows plus the footer row are shown, 26 is not
                        // below 25 and loading stops.
                        if (linearLayoutManager!!.itemCount < totalCount && !isLoadingMore) {
                            isLoadingMore = true
                            page ++
                            initData()
                        }
                    }
                }
            }
        })
    }

    override fun setIntrestedData(datas: SponsorTypeBean) {
        super.setIntrestedData(datas)
        // Cleared before anything else so the next scroll to the bottom can ask for more.
        isLoadingMore = false
        totalCount = datas.total
        currentPage = datas.currentPage
        totalPage = datas.totalPages
        onRefreshFinish?.onRefreshFish()
        if (datas.result.size > 0){
            recommendSponsorNoDataLayout.visibility = View.GONE
            recommendSponsorRecycler.visibility = View.VISIBLE
            if (recommendSponsorAdapter == null) {
                // A footer row with type 1 is appended only for the last page, either a single
                // page or currentPage equal to totalPage, and is added to datas.result before the
                // adapter receives it.
                if (totalPage == 1 || currentPage == totalPage) {
                    var resultBean = SponsorTypeBean.ResultBean()
                    resultBean.type = 1
                    datas.result.add(resultBean)
                }
                recommendSponsorAdapter = RecommendSponsorAdapter(this.activity,datas.result)
                recommendSponsorRecycler.adapter = recommendSponsorAdapter
            } else{
                // Page 1 means a refresh, so old rows are removed before the new page is added.
                if (page == 1)
                    recommendSponsorAdapter!!.clearDatas()
                if (totalPage == 1 || currentPage == totalPage){
                    var resultBean = SponsorTypeBean.ResultBean()
                    resultBean.type = 1
                    datas.result.add(resultBean)
                }
                recommendSponsorAdapter!!.addDatas(datas.result)
            }
        }else{
            // An empty result shows the no-data layout and leaves the adapter's rows untouched.
            recommendSponsorNoDataLayout.visibility = View.VISIBLE
            recommendSponsorRecycler.visibility = View.GONE
        }
        // The listener is set again after every response, including empty ones once an adapter
        // exists.
        recommendSponsorAdapter?.setOnClickItemListener(object : RecommendSponsorAdapter.OnClickItemListener{
            override fun clickAttentListener(bean: SponsorTypeBean.ResultBean, isSuccessAttent: Int) {
                sponSorId = isSuccessAttent
                var hashMap = HashMap<String,Any>()
                // The request body is a JSON object with the single key "smid" holding the tapped
                // sponsor's id.
                hashMap.put("smid",bean.id)
                presenter!!.attetionSponsor(JSON.toJSONString(hashMap))
            }

            override fun clickItemListener(bean: SponsorTypeBean.ResultBean) {
                // Request code 3230 matches onActivityResult, which reloads the list whatever
                // result code comes back.
                startActivityForResult(Intent(this@RecommendSponsorFragment.activity, SponsorPageActivity::class.java)
                        .putExtra(SponsorPageActivity.PARAM_SPONSOR_URL, Url.sponsorDetail(bean.id))
                        .putExtra(SponsorPageActivity.PARAM_SPONSOR_ISATTEST, 1),3230)
            }
        })
    }

    override fun netWorkError() {
        // A failed next page is stepped back, so the next scroll to the bottom asks for it again.
        if (isLoadingMore) page--
        isLoadingMore = false
        onRefreshFinish?.onRefreshFish()
    }

    fun onRefresh(){
        Log.i("fxg","RecommendOnfresh")
        // Going back to page 1 makes the next response replace the list instead of extending it.
        page = 1
        initData()
    }



    /**
     * These callbacks from the shared sponsor view contract have no use in this list and do
     * nothing.
     */
    override fun getCouponReceiveResult(bean: AddCouponBean) {
    }

    override fun setAttetionSuccess(bean: AttetionSuccessBean.ResultBean) {
        super.setAttetionSuccess(bean)
        if (recommendSponsorAdapter != null)
            // The row is picked by the value saved at the last tap, and its state is set from the
            // reply's flag.
            recommendSponsorAdapter!!.onRefreshItemData(sponSorId,bean.flag)
    }

    override fun getSponsorDetail(bean: SponsorDetailBean) {
    }

    override fun getSponsorDetailCoupon(bean: MeetingDetailCouponBean) {

    }

    override fun getSponsorOpenAct(bean: SponsorDetailActBean) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            3230 ->{
                onRefresh()
            }
        }
    }

    /**
     * Must be called before onActivityCreated for the host to receive the first onRefreshBegin.
     */
    fun setOnRefreshFinish(onRefreshFinish: OnRefreshFinish){
        this.onRefreshFinish = onRefreshFinish
    }

    override fun initPresenter(): SponsorContact.presenter {
        return SponsorPresenter(this)
    }

    /**
     * onRefreshBegin fires when each request starts, and onRefreshFish fires after either a
     * response or a network error.
     */
    interface OnRefreshFinish{
        fun onRefreshBegin()
        fun onRefreshFish()
    }

}
