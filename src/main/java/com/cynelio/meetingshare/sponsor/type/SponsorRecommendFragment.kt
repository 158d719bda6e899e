/*
 * Shows a paged, pull-to-refresh list of sponsors supplied by the presenter, and lets the user
 * follow or unfollow one. initData asks the presenter for the current page, and the presenter
 * answers through setIntrestedData or netWorkError. setSponsor then either builds a new adapter
 * for page 1 or appends to the current one. Scrolling to the last row raises page and sets
 * loadingMore, so only one next-page request runs at a time; a response or an error clears it
 * again. A follow tap stores its row in layoutPosition so that setAttetionSuccess can update that
 * row when the result arrives.
 */
package com.cynelio.meetingshare.sponsor.type

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.Url
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.discount.bean.AddCouponBean
import com.cynelio.meetingshare.discount.bean.MeetingDetailCouponBean
import com.cynelio.meetingshare.sponsor.AttetionSuccessBean
import com.cynelio.meetingshare.sponsor.SponsorContact
import com.cynelio.meetingshare.sponsor.SponsorDetailActBean
import com.cynelio.meetingshare.sponsor.SponsorDetailBean
import com.cynelio.meetingshare.sponsor.SponsorPageActivity
import com.cynelio.meetingshare.sponsor.SponsorPresenter
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.ToastUtils

class SponsorRecommendFragment:BaseFragment<SponsorContact.presenter>(),SponsorContact.view,SwipeRefreshLayout.OnRefreshListener{

    private var sponsorRefresh: SwipeRefreshLayout?=null
    private var sponsorRecycler: RecyclerView?=null
    private var typeAdapter: SponsorTypeAdapter?=null
    private var params:HashMap<String,Any>?=null
    /**
     * Total item count from the latest response, compared with the adapter's item count to decide
     * whether another page exists.
     */
    private var totalCount = 0
    private var page = 1
    /**
     * True while a next-page request is outstanding; it stops repeated idle scroll events from
     * requesting the same page twice.
     */
    private var loadingMore = false
    /**
     * Row whose follow button was last tapped; setAttetionSuccess reads it when the server
     * answers.
     */
    private var layoutPosition: Int? = 0
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_sponsor_type,null)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
    }

    /**
     * Only a page-1 load shows the spinner; later pages load without it. setSponsor or
     * netWorkError turns the spinner off again.
     */
    private fun initData() {
        if (page == 1){
            sponsorRefresh!!.setRefreshing(true)

        }
        presenter!!.getIntrestedSponsor(page)
    }

    private fun initView(view:View?){
        sponsorRefresh=view!!.findViewById(R.id.sponsorRefresh)
        sponsorRecycler=view.findViewById(R.id.sponsorRecycler)
        sponsorRefresh!!.setOnRefreshListener(this)
        sponsorRefresh!!.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light)
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        sponsorRecycler!!.run {
            layoutManager=linearLayoutManager
            addItemDecoration(object : RecyclerView.ItemDecoration(){
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.bottom=this@SponsorRecommendFragment.resources.getDimensionPixelOffset(R.dimen.dp10)
                }
            })
            addOnScrollListener(object : RecyclerView.OnScrollListener(){
                override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Load the next page once the list has been scrolled to its last item
                    if (newState==RecyclerView.SCROLL_STATE_IDLE){
                        val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
                        // Worked case: with 20 rows and last visible position 19, 19 <= 19 holds;
                        // if totalCount is 35, page 2 is requested; if totalCount is 20 and there
                        // are more than 5 rows, the no-more toast shows instead, and lists of 5
                        // rows or fewer show nothing.
                        if (linearLayoutManager.getItemCount() - 1 <= lastVisibleItemPosition){
                            if(linearLayoutManager.getItemCount() < totalCount){
                                if (!loadingMore) {
                                    loadingMore = true
                                    page++;
                                    initData()
                                }
                            } else if (linearLayoutManager.getItemCount() > 5){
                                ToastUtils.show(getString(R.string .no_more));
                            }
                        }
                    }

                }
            })
        }
    }

    /**
     * Resets paging to the first page, so the next response replaces the adapter rather than
     * appending to it.
     */
    override fun onRefresh() {
        page = 1
        loadingMore = false
        initData()
    }

    /**
     * Reloads page 1 every time the fragment resumes, on top of the load already started in
     * onViewCreated.
     */
    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    /**
     * Stores the total before the list is updated, so the next scroll check compares against the
     * fresh count.
     */
    override fun setIntrestedData(datas: SponsorTypeBean) {
        super.setIntrestedData(datas)
        totalCount = datas.total;
        loadingMore = false
        setSponsor(datas)
    }

    override fun netWorkError() {
        // A failed next page is stepped back, so the next scroll to the bottom asks for it again.
        if (loadingMore) page--
        loadingMore = false
        sponsorRefresh!!.setRefreshing(false)
    }

    private fun setSponsor(datas: SponsorTypeBean) {
        // A page-1 response gets a fresh adapter (two overlapping page-1 loads, from onViewCreated
        // and onResume, must not add up). Any other response is appended to the current adapter,
        // which must already exist from an earlier page-1 load.
        if(datas.currentPage == 1) {
            typeAdapter = SponsorTypeAdapter(context, datas.result)
            sponsorRecycler!!.adapter = typeAdapter
        }
        else{
            typeAdapter!!.addItem(datas.result);
        }
        // Set again after every response, replacing the previous listener, so a newly built
        // adapter also gets one.
        typeAdapter!!.setOnItemClickListener(object : SponsorTypeAdapter.OnItemClickListener{
            override fun onItemClick(datas: MutableList<SponsorTypeBean.ResultBean>, position: Int) {
                startActivity(Intent(context,SponsorPageActivity::class.java)
                        .putExtra(SponsorPageActivity.PARAM_SPONSOR_URL,Url.sponsorDetail(datas[position].id))
                        .putExtra(SponsorPageActivity.PARAM_SPONSOR_ISATTEST,datas[position].isAuth))
            }

            override fun onItemAttentionClick(datas: MutableList<SponsorTypeBean.ResultBean>, position: Int) {
                // Following needs a non-empty stored token; without one, the login screen opens
                // instead.
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(context, AppConst.TOKEN, ""))) {
                    layoutPosition=position
                    presenter!!.attetionSponsor(getAttentionParams(datas,position))
                } else {
                    CommonUtils.loginAct(activity)
                }
            }

        })
        sponsorRefresh!!.setRefreshing(false)
    }


    /**
     * Flag 0 shows the unfollow toast and flag 1 the follow toast; any other value shows no toast
     * but is still written into the stored row.
     */
    override fun setAttetionSuccess(bean: AttetionSuccessBean.ResultBean) {
        super.setAttetionSuccess(bean)
        if (bean.flag == 0) {
            ToastUtils.show(getString(R.string.cancel_attention_success))
        } else if (bean.flag == 1) {
            ToastUtils.show(getString(R.string.attention_success))
        }
        if (typeAdapter!=null) {
            typeAdapter!!.attention(layoutPosition!!, bean.flag)
        }
    }

    /**
     * Reuses one map and clears it on each call, so the JSON body only ever holds the single smid
     * key taken from the tapped entry's id.
     */
    private fun getAttentionParams(datas: MutableList<SponsorTypeBean.ResultBean>, position: Int):String {
        if (params==null) {
            params = HashMap()
        }else{
            params!!.clear()
        }
        params!!["smid"] =  datas[position].id
        return JSON.toJSONString(params)
    }

    override fun initPresenter(): SponsorContact.presenter {
        return SponsorPresenter(this)
    }

    /**
     * Does the same reset as onRefresh, for callers outside this fragment.
     */
    fun refreshData(){
        page = 1
        loadingMore = false
        initData()
    }

    /**
     * This and the following view callbacks belong to the shared SponsorContact.view contract and
     * do nothing in this list.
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
