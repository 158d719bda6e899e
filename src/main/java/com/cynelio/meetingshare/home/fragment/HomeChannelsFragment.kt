/*
 * Shows one channel's items in a vertical pull-to-refresh list, loading them page by page from the
 * presenter and appending pages as the user scrolls to the bottom. setChannelId, refreshData,
 * onRefresh and the load-more listener all request data through getCurrentChannelData with the
 * stored channelId, page and city. The presenter answers through setCurrentChannelData. The
 * refresh spinner's state acts as the mode flag: while it shows, the response replaces the
 * adapter, otherwise the response is appended to it. Because page, channelId and locationCity are
 * shared by all these paths, page must be reset to 1 before any fresh load.
 */
package com.cynelio.meetingshare.home.fragment

import android.graphics.Rect
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.home.HomeContact
import com.cynelio.meetingshare.home.HomePresenter
import com.cynelio.meetingshare.home.adapter.HomeChannelsAdapter
import com.cynelio.meetingshare.home.bean.CurrentChannelBean
import com.cynelio.meetingshare.home.bean.HeadLineAddReadBean
import com.cynelio.meetingshare.home.bean.TagListBean
import com.cynelio.meetingshare.signup.bean.SignHelperCountBean
import com.cynelio.meetingshare.signup.bean.SignMeetingLatestBean
import com.cynelio.meetingshare.tools.exportdata.groupmsg.BatchMessageBean
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.ToastUtils

class HomeChannelsFragment : BaseFragment<HomeContact.presenter>(),HomeContact.view,
        SwipeRefreshLayout.OnRefreshListener{

    private var homeChannelsAdapter:HomeChannelsAdapter?=null
    /**
     * One-based page index sent with each request; onRefresh and refreshData reset it to 1, and
     * load-more increments it.
     */
    private var page: Int =1
    private var locationCity=""
    private  var channelId:Int?=0
    /**
     * Total item count from the last response; load-more compares the loaded item count against it
     * to decide whether another page exists.
     */
    private var totalCount:Int?=0

    override fun setSignHelperMeetingLatest(bean: SignMeetingLatestBean) {
        TODO("not implemented")
    }

    override fun setSignHelperCount(bean: SignHelperCountBean) {
        TODO("not implemented")
    }

    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater!!.inflate(R.layout.home_label_fragment, null)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView looks up children of the inflated view, so it can only run once onCreateView
        // has returned a view.
        initView()
    }

    private fun initView() {

        view.findViewById<SwipeRefreshLayout>(R.id.ISwip).setOnRefreshListener(this)
        view.findViewById<SwipeRefreshLayout>(R.id.ISwip)
                .setColorSchemeResources(android.R.color.holo_blue_light,
                        android.R.color.holo_blue_bright, android.R.color.holo_orange_light,
                        android.R.color.holo_green_light)

        val layoutManager = LinearLayoutManager(context, OrientationHelper.VERTICAL, false)
        view.findViewById<RecyclerView>(R.id.IRecycler).layoutManager = layoutManager
        val spacing10=activity.resources.getDimensionPixelOffset(R.dimen.dp10)
        view.findViewById<RecyclerView>(R.id.IRecycler).addItemDecoration(object :RecyclerView.ItemDecoration(){
            override fun getItemOffsets(
                outRect: Rect?,
                view: View?,
                parent: RecyclerView?,
                state: RecyclerView.State?
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // The first item gets no top gap and every later item gets dp10 above it, so
                // positions 1, 2 and on are each pushed down by spacing10 pixels.
                if (parent!!.getChildLayoutPosition(view)==0){
                    outRect!!.top=0
                }else{
                    outRect!!.top=spacing10
                }
            }
        })

        //加载更多
        view.findViewById<RecyclerView>(R.id.IRecycler).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    // Acts only when scrolling stops with the last item visible. With 10 items
                    // loaded and a total of 25, 10 < 25, so the next page is requested. With 25 of
                    // 25 loaded, the end message shows only when more than 4 items are listed.
                    if (layoutManager.itemCount - 1 <= lastVisibleItemPosition) {
                        if (layoutManager.itemCount < totalCount!!) {
                            // page is now above 1, so setChannelId does not start the spinner and
                            // the response is appended rather than replacing the list.
                            page++
                            setChannelId(channelId!!,locationCity)
                        } else {
                            // 提示已经到了最后
                            if (layoutManager.itemCount > 4) {
                                ToastUtils.show(getString(R.string.no_more))
                            }

                        }

                    }



                }

            }
        })
    }

    fun setChannelId(channelId: Int,chooseCity:String) {
        this.channelId=channelId
        // The spinner is started only for the first page; setCurrentChannelData reads this state
        // to choose between replacing and appending.
        if (page==1&&view.findViewById<SwipeRefreshLayout>(R.id.ISwip)!=null) {
            view.findViewById<SwipeRefreshLayout>(R.id.ISwip).isRefreshing = true
        }
        this.locationCity=chooseCity
        Log.e("currentChannelPARAM>","channelId:"+channelId+" page:"+page +" chooseCity:"+chooseCity)
        presenter?.getCurrentChannelData(channelId,page,chooseCity)
    }

    override fun setCurrentChannelData(currentChannelBean: CurrentChannelBean) {
        super.setCurrentChannelData(currentChannelBean)
        Log.e("currentChannelBean", JSON.toJSONString(currentChannelBean))
        totalCount =currentChannelBean.total
        // A refreshing state means a first-page load, so a new adapter is built. Otherwise the
        // page is appended to the existing adapter, which an earlier first-page response must
        // already have created.
        if (view.findViewById<SwipeRefreshLayout>(R.id.ISwip).isRefreshing) {
            homeChannelsAdapter = HomeChannelsAdapter(context, currentChannelBean.result!!)
            view.findViewById<RecyclerView>(R.id.IRecycler).adapter = homeChannelsAdapter
        }else{
            homeChannelsAdapter!!.addItem(currentChannelBean.result!!)
        }
        // Clearing the spinner here makes the next response append unless a new refresh or
        // first-page load starts it again.
        view.findViewById<SwipeRefreshLayout>(R.id.ISwip).isRefreshing=false
        // The listener is set again after every response, so a freshly built adapter also opens
        // the detail screen for the clicked item's id.
        homeChannelsAdapter!!.setOnItemClickListener(object :HomeChannelsAdapter.OnItemClickListener{
            override fun onItemClick(datas: MutableList<CurrentChannelBean.ResultBean>, position: Int) {
                CommonUtils.actionDetailAct(context,datas[position].id)
            }

        })

    }

    override fun onRefresh() {
        // Going back to page 1 and starting the spinner makes the response rebuild the list from
        // scratch.
        page=1
        view.findViewById<SwipeRefreshLayout>(R.id.ISwip).isRefreshing=true
        presenter!!.getCurrentChannelData(channelId!!,page,locationCity)
    }

    /**
     * Like setChannelId, this stores channelId, so later pull-to-refresh and load-more
     * use the new channel.
     */
    fun refreshData(channelId:Int,city:String){
        // Unlike setChannelId, this always resets page and starts the spinner, so switching
        // channel replaces the list instead of appending to it.
        page=1
        this.channelId=channelId
        locationCity =city
        view.findViewById<SwipeRefreshLayout>(R.id.ISwip).isRefreshing=true
        Log.e("token ", " channelId "+channelId +" city "+city)
        presenter!!.getCurrentChannelData(channelId,page,city)
    }

    /**
     * The presenter receives this fragment as its view so it can deliver results to
     * setCurrentChannelData.
     */
    override fun initPresenter(): HomeContact.presenter {
        return HomePresenter(this)
    }

    override fun setDelMsgSuccess(delSuc: BatchMessageBean) {
    }

    override fun setHeadLineAddRead(bean: HeadLineAddReadBean) {
    }

    override fun setTagList(bean: TagListBean) {
    }

    override fun setTopMsgSuccess(topSuc: BatchMessageBean) {
    }
}
