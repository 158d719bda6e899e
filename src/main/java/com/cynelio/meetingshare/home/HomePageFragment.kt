/*
 * Shows the home screen: a pull-to-refresh list of fixed header rows, a banner and a paged list of
 * activities, plus a city picker, search and a QR scanner. The presenter is asked for data and
 * answers through the view callbacks, which pass banners and activity pages on to
 * MultiTypeAdapter. The fields page, currentLabel, city and pro are shared by every request.
 * Refresh, label switches and city changes reset page to 1 before calling refreshLabelData. Scan
 * results are routed to the native activity detail screen, the H5 activity page, or a confirm
 * dialog that opens an external link.
 */
package com.cynelio.meetingshare.home

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.tencent.bugly.Bugly
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.HomeBean
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.event.LocationDoneEvent
import com.cynelio.meetingshare.home.adapter.MultiTypeAdapter
import com.cynelio.meetingshare.home.bean.CategoryBean
import com.cynelio.meetingshare.home.bean.CurrentChannelBean
import com.cynelio.meetingshare.home.bean.HeadLineAddReadBean
import com.cynelio.meetingshare.home.bean.HomeBinnerBean
import com.cynelio.meetingshare.home.bean.HomeChannelsBean
import com.cynelio.meetingshare.home.bean.HomeHeadLineBean
import com.cynelio.meetingshare.home.bean.HomeHeadLinesBean
import com.cynelio.meetingshare.home.bean.HomeOnlineActBean
import com.cynelio.meetingshare.home.bean.HomeRecommendBean
import com.cynelio.meetingshare.home.bean.HomeWonderfulActBean
import com.cynelio.meetingshare.home.bean.MsgInfoListBean
import com.cynelio.meetingshare.home.bean.MsgInteractBean
import com.cynelio.meetingshare.home.bean.MsgUnreadBean
import com.cynelio.meetingshare.home.bean.SwitchChannelBean
import com.cynelio.meetingshare.home.bean.TagListBean
import com.cynelio.meetingshare.home.city.ChooseAddressActivity
import com.cynelio.meetingshare.home.city.ChooseCityActivity
import com.cynelio.meetingshare.home.search.HomeSearchActivity
import com.cynelio.meetingshare.signup.bean.SignHelperCountBean
import com.cynelio.meetingshare.signup.bean.SignMeetingLatestBean
import com.cynelio.meetingshare.signup.h5.ActionPageActivity
import com.cynelio.meetingshare.tools.crowd.more.ToolsMoreCrowdBean
import com.cynelio.meetingshare.tools.exportdata.groupmsg.BatchMessageBean
import com.cynelio.meetingshare.tools.group.more.ToolsMoreGroupBean
import com.cynelio.meetingshare.tools.vote.more.ToolsMoreVoteBean
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils

import de.greenrobot.event.EventBus

/**
 * Acts as the presenter's view (created in initPresenter) and as the swipe layout's refresh
 * listener, so presenter replies and pull gestures both end up in the adapter calls below.
 */
class HomePageFragment : BaseFragment<HomeContact.presenter>(), HomeContact.view,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set in onCreateView; inflated with a null root, so the root's own XML layout params are not
     * applied.
     */
    private lateinit var contentView: View
    private var multiTypeAdapter: MultiTypeAdapter? = null
    /**
     * totalCount and totalPage are copied from the latest reply and handed to the adapter together
     * with page.
     */
    private var totalCount: Int = 0
    private var totalPage: Int = 0
    /**
     * Sent with every list request; replaced by the city label text after a location event, or by
     * the picked city.
     */
    private var city = "全国"
    /**
     * Never reassigned in this class, so each request sends the same value it starts with.
     */
    private var pro = ""
    /**
     * Last located or picked city; passed to the address picker so it can show the current choice.
     */
    private var locationCity: String = "全国"
    /**
     * Chooses the endpoint in refreshLabelData and is compared against replies so that stale ones
     * are dropped.
     */
    private var currentLabel = "推荐"
    /**
     * Handed to the adapter by reference, so the two header entries added in initData are visible
     * to it without another setter call.
     */
    private val mDataList = ArrayList<Any>()
    /**
     * Replaced by the reply's own list in setWonderfulActs, so after the first reply it is no
     * longer the list given to the adapter's constructor.
     */
    private var mActionDataList = ArrayList<Any>()
    private var mBannerData: MutableList<HomeBinnerBean.ResultBean> = ArrayList()
    private var mActionLabelDataList = ArrayList<Any>()
    /**
     * 1-based; set back to 1 on refresh, label change or city change, raised by loadMore, then
     * overwritten by the server's currentPage.
     */
    private var page = 1
    /**
     * Only the "推荐" endpoint receives this; getChannelLabelData is called without a page size.
     */
    private var pageSize = 10
    /**
     * Request codes that onActivityResult uses to tell a city pick from a scan result.
     */
    private val GET_CITY_INFO = 2092//获取城市信息
    private val SCAN_REQUESTCODE = 3002

    override fun initPresenter(): HomeContact.presenter {
        return HomePresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        contentView = inflater!!.inflate(R.layout.activity_homepage_fragment, null)
        return contentView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registers so that onEventMainThread, which greenrobot EventBus delivers on the main
        // thread, receives LocationDoneEvent.
        EventBus.getDefault().register(this)
        //填充statusBar高度
        val mFakeStatusBarView = view!!.findViewById<View>(R.id.homePageFillHeightView)
        StatusBarUtils.fillHeight(mFakeStatusBarView)
        //设置statusBar为白色背景
        StatusBarUtils.setStatusBarColor(activity!! , R.color.colorWhite)
        //设置状态栏字体图标为深色
        StatusBarUtils.StatusBarLightMode(activity!!, 3)
        //view
        initView()
        //loadData
        initData()
    }

    private fun initView() {
        // The layout manager is set here, before initData attaches the adapter.
        view!!.findViewById<ParentRecyclerView>(R.id.homeParentRecyclerView).initLayoutManager()
        view!!.findViewById<SwipeRefreshLayout>(R.id.homeSwipeRefresh).setOnRefreshListener(this)
        view!!.findViewById<SwipeRefreshLayout>(R.id.homeSwipeRefresh).setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light
        )
        //click
        view!!.findViewById<LinearLayout>(R.id.homePageAddrLayout).setOnClickListener(object :
                View.OnClickListener {
            override fun onClick(v: View?) {
                // The result comes back to onActivityResult under GET_CITY_INFO.
                startActivityForResult(Intent(context, ChooseAddressActivity::class.java)
                        .putExtra(HomeFragment.PARAM_LOCATION_CITY, locationCity), GET_CITY_INFO)
            }
        })

        view!!.findViewById<ImageView>(R.id.homePageScanIv).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // A stored token equal to the default "" counts as logged out and leads to login;
                // otherwise the scanner opens and reports back under SCAN_REQUESTCODE.
                var token = SharedPreferencesUtil.getString(context, AppConst.TOKEN, "")
                if (token == "") {
                    CommonUtils.loginAct(activity!!)
                } else {
                    startActivityForResult(Intent(activity, QrcodeActivity::class.java), SCAN_REQUESTCODE)
                }
            }
        })

        // The search layout and the search text both open the same search screen.
        view!!.findViewById<LinearLayout>(R.id.searchActionLayout).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(activity, HomeSearchActivity::class.java))
            }
        })

        view!!.findViewById<TextView>(R.id.homePageSearchEditTv).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(activity, HomeSearchActivity::class.java))
            }
        })
    }

    private fun initData() {
        // The spinner starts visible; reRefreshFinish hides it after a reply or a network error.
        view!!.findViewById<SwipeRefreshLayout>(R.id.homeSwipeRefresh).isRefreshing = true
        multiTypeAdapter = MultiTypeAdapter(activity!!, mDataList, mActionDataList , mBannerData)
        // loadMore fetches the next page of the current label; actLabel switches label from page
        // 1. For example, loadMore on page 2 of "推荐" calls getWonderActData(3, 10, pro, city).
        multiTypeAdapter!!.setLoadMoreAdapterListener(object : MultiTypeAdapter.OnloadMoreAdapterListener {
            override fun loadMore() {
                page++
                refreshLabelData(currentLabel)
            }

            override fun actLabel(label: String) {
                page = 1
                currentLabel = label
                refreshLabelData(currentLabel)
            }
        })
        // The adapter receives these two fixed entries as the first items of mDataList, before it
        // is attached.
        mDataList.add("Top")
        val categoryBean =  CategoryBean()
        mDataList.add(categoryBean)
        view!!.findViewById<ParentRecyclerView>(R.id.homeParentRecyclerView).adapter = multiTypeAdapter
        multiTypeAdapter!!.notifyDataSetChanged()
        // Initial load: banners, plus page 1 of "推荐" with city "全国".
        presenter!!.getBinnerData()
        presenter!!.getWonderActData(page, pageSize, pro, city)// 推荐标签

    }

    /**
     * The stored "location_city" only decides whether to save; the label shows locationCity, or
     * "全国" when that is empty. With no stored city and no location in the event, the label reads
     * "全国" and locationCity is saved. The city sent to the server is then read back from the
     * label, so "全国" is sent when no city is known.
     */
    fun onEventMainThread(event:LocationDoneEvent) {
        var lastCity: String? = SharedPreferencesUtil.getString(context, "location_city", "")
        if (event.location != null) {
            locationCity = event.location!!.city
            lastCity = locationCity
        }

        if (TextUtils.isEmpty(lastCity)) {
            view!!.findViewById<TextView>(R.id.homePageCityTv).text = "全国"
            SharedPreferencesUtil.saveString(context, "location_city", locationCity)
        } else {
            if (TextUtils.isEmpty(locationCity)) {
                view!!.findViewById<TextView>(R.id.homePageCityTv).text = "全国"
            } else {
                view!!.findViewById<TextView>(R.id.homePageCityTv).text = locationCity
            }
        }
        page = 1
        city = view!!.findViewById<TextView>(R.id.homePageCityTv).text.toString()
        refreshLabelData(currentLabel)
    }

    override fun setWonderfulActs(wonderfulActBean: HomeWonderfulActBean) {
        super.setWonderfulActs(wonderfulActBean)
        // Only "推荐" asks this endpoint; a reply that arrives after another label was picked is
        // dropped, so it cannot fill that label's page.
        if (currentLabel != "推荐") return
        // The spinner goes off 2 s later. page follows the server's currentPage, so a loadMore
        // that the server clamps does not leave the counter ahead.
        reRefreshFinish(2000)
        page = wonderfulActBean.currentPage
        totalCount = wonderfulActBean.total
        totalPage = wonderfulActBean.totalPages
        // The field now points at the reply's list, and that list is passed to the adapter with
        // the totals.
        mActionDataList = wonderfulActBean.result as java.util.ArrayList<Any>
        multiTypeAdapter!!.setActionData(mActionDataList,totalCount,page,totalPage)
    }

    /**
     * No label check here; stale replies are filtered by the two-argument overload below before
     * they reach this one.
     */
    override fun setChannelActions(channelActions: HomeWonderfulActBean) {
        super.setChannelActions(channelActions)
        reRefreshFinish(2000)
        page = channelActions.currentPage
        totalCount = channelActions.total
        totalPage = channelActions.totalPages
        mActionLabelDataList = channelActions.result as java.util.ArrayList<Any>
        multiTypeAdapter!!.setActionData(mActionLabelDataList,totalCount,page,totalPage)
    }

    override fun setChannelActions(channelActions: HomeWonderfulActBean, channelName: String) {
        // A reply for a label the user has since left is dropped, so it cannot fill the page now
        // selected.
        if (channelName == currentLabel) setChannelActions(channelActions)
    }

    /**
     * An empty reply is padded in place with three blank ResultBean entries, so the banner still
     * has three slots to show.
     */
    override fun setBinner(binners: List<HomeBinnerBean.ResultBean>) {
        super.setBinner(binners)
        if (binners.isEmpty()) {
            var mbiners = binners as MutableList<HomeBinnerBean.ResultBean>
            for (i in 0 until 3) {
                mbiners.add(HomeBinnerBean.ResultBean())
            }
        }
        multiTypeAdapter!!.setBannerData(binners)
    }

    /**
     * "推荐" uses getWonderActData with pageSize; any other label uses getChannelLabelData with the
     * label name. For example, label "A" on page 1 calls getChannelLabelData(1, "A", pro, city).
     */
    private fun refreshLabelData(label: String) {
        if (label == "推荐") {
            presenter!!.getWonderActData(page, pageSize, pro, city)
        } else {
            presenter!!.getChannelLabelData(page, label, pro, city)
        }
    }

    /**
     * After an error the spinner stays up for 10 s. If no banners were ever loaded, the same three
     * blank placeholders as an empty banner reply are set.
     */
    override fun netWorkError() {
        super.netWorkError()
        reRefreshFinish(10000)
        if (multiTypeAdapter != null) {
            if (multiTypeAdapter!!.getbannerData().size == 0) {
                var mbiners = ArrayList<HomeBinnerBean.ResultBean>()
                for (i in 0 until 3) {
                    mbiners.add(HomeBinnerBean.ResultBean())
                }
                multiTypeAdapter!!.setBannerData(mbiners)
            }
        }
    }

    /**
     * Pull-to-refresh reloads page 1 of the current label only; banners are not requested again.
     */
    override fun onRefresh() {
        page = 1
        refreshLabelData(currentLabel)
    }

    /**
     * Only schedules when the spinner is showing. Handler() binds to the calling thread's Looper.
     * The delayed runnable looks the view up again with safe calls, because the fragment's view
     * may be gone when it runs.
     */
    private fun reRefreshFinish(time:Long){
        if (view!!.findViewById<SwipeRefreshLayout>(R.id.homeSwipeRefresh) != null) {
            if (view!!.findViewById<SwipeRefreshLayout>(R.id.homeSwipeRefresh).isRefreshing) {
                android.os.Handler().postDelayed(object : Runnable {
                    override fun run() {
                        if (view?.findViewById<SwipeRefreshLayout>(R.id.homeSwipeRefresh) != null) {
                            view?.findViewById<SwipeRefreshLayout>(R.id.homeSwipeRefresh)?.isRefreshing = false
                        }
                    }
                }, time)
            }
        }
    }

    private fun handleResult(result : String) { //跳转到二级页面
        // Patterns.WEB_URL also matches links without a scheme; those fail the http:/https: test
        // below and get the toast.
        val valid = Patterns.WEB_URL.matcher(result)
        if (valid.matches()) {
            if (isEventsHost(result)) {//跳转活动h5页
                // Only the last path segment is parsed. For example, a link ending in
                // "meeting/123" yields 123 and opens the detail screen. With a trailing "/" the
                // last segment is empty, toIntOrNull gives null, and the H5 page is used.
                val urlArr = result.split("/")
                val lastThree = urlArr[urlArr.size - 1] //截取extra
                val meetingId = lastThree.toIntOrNull()
                // Links that contain "meeting" and end in an integer id open the native detail
                // screen by id. Other links on the same host load in the H5 page, with id 0 and
                // empty name and cover.
                if (result.contains("meeting") && meetingId != null) {//跳活动详情
                    CommonUtils.actionDetailAct(activity!!, meetingId)
                } else {
                    startActivity(Intent(Bugly.applicationContext, ActionPageActivity::class.java)
                            .putExtra(ActionPageActivity.PARAM_MEETING_URL, result)
                            .putExtra(ActionPageActivity.PARAM_MEETING_ID, 0)
                            .putExtra(ActionPageActivity.PARAM_MEETING_TYPE, 1)
                            .putExtra(ActionPageActivity.PARAM_MEETING_NAME, "")
                            .putExtra(ActionPageActivity.PARAM_MEETING_COVERURL, ""))
                }
            } else {
                // Valid links on other hosts are opened only after the user confirms in
                // showDialog.
                if (result.contains("http:")||result.contains("https:")){//加载外链
                    showDialog(result)
                }else{
                    ToastUtils.show("不是有效的活动链接")
                }
            }
        } else {
            ToastUtils.show("不是有效的活动链接")
        }
    }

    /**
     * 链接确认弹框
     */
    private fun showDialog(result: String) {
        // Confirming dismisses the dialog and sends ACTION_VIEW for the link to whatever app
        // handles it. Cancel only dismisses.
        AlertDialog.Builder(activity)
                .setTitle("是否打开链接")
                .setMessage(result)
                .setPositiveButton("确定", DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    val uri = Uri.parse(result)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                })
                .setNegativeButton("取消", DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                })
                .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both branches run only for RESULT_OK; cancelled pickers and scans change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GET_CITY_INFO) {
                // An empty pick is saved and sent as city, while the label falls back to "全国". For
                // example, cityR "" shows "全国" but requests carry "".
                val cityR = data!!.getStringExtra(ChooseCityActivity.PARAM_CITY)
                locationCity = cityR
                city = locationCity
                SharedPreferencesUtil.saveString(context, "location_city", cityR)
                view!!.findViewById<TextView>(R.id.homePageCityTv).text =
                    if (TextUtils.isEmpty(cityR)) "全国" else cityR
                page = 1
                refreshLabelData(currentLabel)
            }
            if (requestCode == SCAN_REQUESTCODE) {
                //处理扫描结果
                if (data != null) {
                    val bundle = data.extras
                    if (bundle == null) {
                        return
                    }
                    // result_type 1 carries the decoded text and 2 means decoding failed; any
                    // other value is ignored.
                    if (bundle.getInt("result_type") == 1) {
                        val code = bundle.getString("result_string")
                        //取得二维码内容进行相关处理
                        handleResult(code)
                    } else if (bundle.getInt("result_type") == 2) {
                        ToastUtils.show("解析二维码失败")
                    }
                }
            }
        }
    }

    /**
     * From here on, each contract callback either passes straight to the BaseFragment version or
     * does nothing; this screen fills only banners and activity lists.
     */
    override fun clearData() {
        super.clearData()
    }

    override fun setDelMsgSuccess(delSuc: BatchMessageBean) {
    }

    override fun isShowInvitedSponsorDialog(invitedSponsorCount: Int) {
        super.isShowInvitedSponsorDialog(invitedSponsorCount)
    }

    override fun setChannels(channels: List<HomeChannelsBean.ResultBean>) {
        super.setChannels(channels)
    }

    override fun setCurrentChannelData(currentChannelBean: CurrentChannelBean) {
        super.setCurrentChannelData(currentChannelBean)
    }

    override fun setData(datas: MutableList<HomeBean.ResultBean.GroupBean>) {
        super.setData(datas)
    }

    override fun setHeadLineData(headLineBean: HomeHeadLineBean) {
        super.setHeadLineData(headLineBean)
    }

    override fun setHeadLineAddRead(bean: HeadLineAddReadBean) {
    }

    override fun setHeadLines(headLines: List<HomeHeadLinesBean.ResultBean>) {
        super.setHeadLines(headLines)
    }

    override fun setHeadOnlineAct(actbean: HomeOnlineActBean) {
        super.setHeadOnlineAct(actbean)
    }

    /**
     * 消息未读数
     */
    override fun setInfoUnread(infoUnreadbean: MsgUnreadBean) {
        super.setInfoUnread(infoUnreadbean)
    }

    override fun setInteractInfoList(infoInteractBean: MsgInteractBean) {
        super.setInteractInfoList(infoInteractBean)
    }

    override fun setMoreHeadLines(headLines: List<HomeHeadLinesBean.ResultBean>) {
        super.setMoreHeadLines(headLines)
    }

    override fun setRecommends(recommends: List<HomeRecommendBean.ResultBean>) {
        super.setRecommends(recommends)
    }

    override fun setSwitchChannels(
        showChannels: List<SwitchChannelBean.ResultBean.ShowChannelsBean>,
        hideChannels: List<SwitchChannelBean.ResultBean.HideChannelsBean>
    ) {
        super.setSwitchChannels(showChannels, hideChannels)
    }

    override fun setSystemInfoList(sysInfoListBean: MsgInfoListBean) {
        super.setSystemInfoList(sysInfoListBean)
    }

    override fun setTopMsgSuccess(topSuc: BatchMessageBean) {
    }

    override fun setTagList(bean: TagListBean) {
    }

    override fun setWonderfulCrowds(wonderfulCrowd: ToolsMoreCrowdBean) {
        super.setWonderfulCrowds(wonderfulCrowd)
    }

    override fun setWonderfulGroups(wonderfulGroup: ToolsMoreGroupBean) {
        super.setWonderfulGroups(wonderfulGroup)
    }

    override fun setWonderfulVotes(wonderfulVote: ToolsMoreVoteBean) {
        super.setWonderfulVotes(wonderfulVote)
    }

    override fun setSignHelperCount(bean: SignHelperCountBean){
    }

    override fun setSignHelperMeetingLatest(bean: SignMeetingLatestBean) {
    }
}
