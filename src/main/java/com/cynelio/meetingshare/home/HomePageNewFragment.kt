/*
 * Drives the home screen: a header with city picker, scan and search entries, a banner carousel,
 * and a tab strip whose first page is a recommendation fragment followed by one fragment per tag.
 * Start-up is a chain. onActivityCreated sizes the banner frame and asks the presenter for tags,
 * setTagList builds the pages through initMagicIndicator, and that method requests banners, whose
 * callback setBinner fills the carousel and reloads the visible page. currentCity is the shared
 * filter passed to every page reload; the city picker result changes it and a location event
 * resets it. One swipe-refresh layout serves all pages, which show, hide and enable it through
 * listener callbacks. Scanned QR text goes through handleResult, which opens an activity detail,
 * an in-app web page or a confirm dialog.
 */
package com.cynelio.meetingshare.home

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.fastjson.JSONObject
import com.baidu.idl.face.platform.utils.DensityUtils
import com.bumptech.glide.Glide
import com.tencent.bugly.Bugly
import com.tmall.ultraviewpager.UltraViewPager
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.HomeBean
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BrowserActivity
import com.cynelio.meetingshare.base.Url
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.event.LocationDoneEvent
import com.cynelio.meetingshare.home.adapter.CommonPageAdapter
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
import com.cynelio.meetingshare.home.fragment.HomeActionFragment
import com.cynelio.meetingshare.home.fragment.HomeLabelActionFragment
import com.cynelio.meetingshare.home.groupact.GroupActListActivity
import com.cynelio.meetingshare.home.search.HomeSearchActivity
import com.cynelio.meetingshare.release.action.ActionDetailActivity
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
import com.cynelio.meetingshare.widget.RoundAngleImageView
import com.cynelio.meetingshare.widget.UIndicator
import com.cynelio.meetingshare.widget.VerticalSwipeRefreshLayout

import de.greenrobot.event.EventBus

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class HomePageNewFragment : BaseFragment<HomeContact.presenter>(), HomeContact.view, SwipeRefreshLayout.OnRefreshListener{

    /**
     * Inflated root returned by onCreateView; the rest of the class looks views up through the
     * fragment's view instead.
     */
    private var contentView: View? = null
    /**
     * Created anew on every initMagicIndicator call and installed as the indicator's navigator.
     */
    private var commonNavigator: CommonNavigator? = null
    private var commonNavigatorAdapter: CommonNavigatorAdapter? = null
    /**
     * Index of the last selected tab page, written in onPageSelected; onRefresh reads it to pick
     * which page to reload, and 0 means the recommendation page.
     */
    private var currentPosition: Int = 0
    /**
     * Built only once; the null check in initMagicIndicator uses it so a second tag list does not
     * append a second set of pages to homeFragments.
     */
    private var homeFragmentAdapter: CommonPageAdapter? = null
    /**
     * Replaced whenever banners arrive or a network error is reported.
     */
    private var uPager: universalPager? = null
    /**
     * Index 0 always holds a HomeActionFragment and indices from 1 hold HomeLabelActionFragment
     * pages in tag order; every cast in this class depends on that layout.
     */
    private var homeFragments = mutableListOf<Fragment>()

    /**
     * Together with bannerHeight this is only an aspect ratio, 345:135, used to size the banner
     * frame from the screen width.
     */
    private var bannerWidth = 345
    private var bannerHeight = 135
    /**
     * City filter passed to every page reload; "全国" is the nationwide default that also appears on
     * the city label.
     */
    private var currentCity = "全国"
    /**
     * Request codes that let onActivityResult tell the city picker result apart from the scanner
     * result.
     */
    private val GET_CITY_INFO = 2092
    private val SCAN_REQUESTCODE = 3002

    /**
     * Inflated without a parent, so the container plays no part in the root's layout params; the
     * view is attached by the fragment framework.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        contentView = inflater!!.inflate(R.layout.fragment_new_homepage_layout,null)
        return contentView

    }

    /**
     * Runs in a fixed order: subscribe to events, style the status bar, wire listeners, size the
     * banner frame, then request tags. The tab pages and banners appear only later, through the
     * presenter callbacks.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Paired with the unregister in onDestroyView so events never reach a fragment whose view
        // is gone.
        EventBus.getDefault().register(this)
        StatusBarUtils.fillHeight(view!!.findViewById(R.id.homePageNewFillHeightView))
        //修改状态栏底色（白色）
        StatusBarUtils.setStatusBarColor(activity as Activity,R.color.colorWhite)
        //修改状态栏字体颜色
        StatusBarUtils.StatusBarLightMode(activity as Activity,3)
        initView()
        initUtralViewPagerFrameLayout()
        initData()
    }

    /**
     * Unregisters before the view is torn down, because the event handler reads views through the
     * fragment's view.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * greenrobot EventBus calls a method with this name on the main thread. A finished location
     * lookup resets the filter to nationwide, reloads the recommendation page and, if a tag page
     * is showing, reloads that page too.
     */
    fun onEventMainThread(event: LocationDoneEvent){
        view!!.findViewById<TextView>(R.id.homePageCityTv).text = "全国"
        currentCity = "全国"
        if(homeFragments.size>0){
            (homeFragments[0] as HomeActionFragment).onRefreshData(currentCity)
        }
        // currentItem above 0 means a tag page is showing; the pager index maps straight into
        // homeFragments because the adapter was built from that list.
        if(view!!.findViewById<ViewPager>(R.id.homePageMagicViewPager)!!.currentItem>0){
            (homeFragments[view!!.findViewById<ViewPager>(R.id.homePageMagicViewPager)!!.currentItem] as HomeLabelActionFragment).refreshData((view!!.findViewById<ViewPager>(R.id.homePageMagicViewPager)!!.currentItem),"",currentCity)
        }
    }

    /**
     * Banner frame height = screen width ÷ (345 ÷ 135). Example: a 1080 px wide screen gives 1080
     * ÷ 2.556 ≈ 422.6, truncated to 422 px. The cast needs the frame's parent to be a
     * LinearLayout.
     */
    private fun initUtralViewPagerFrameLayout(){
        val wm:WindowManager = activity.windowManager
        val width = wm.defaultDisplay.width
        val layoutParams = view!!.findViewById<FrameLayout>(R.id.uiTraViewpagerFrameLayout).layoutParams as LinearLayout.LayoutParams
        val newHeight:Double = (bannerWidth.toDouble()/bannerHeight.toDouble())
        layoutParams.height = (width.toDouble()/newHeight).toInt()
        view!!.findViewById<FrameLayout>(R.id.uiTraViewpagerFrameLayout).layoutParams = layoutParams
    }


    /**
     * Only the tag list is requested here; banners and page content follow from setTagList.
     */
    private fun initData(){
        presenter!!.getTagList()
    }

    private fun initView(){
        // Pull-to-refresh calls back into onRefresh of this fragment.
        view!!.findViewById<VerticalSwipeRefreshLayout>(R.id.homeLabelRefreshLayout).setOnRefreshListener(this)
        view!!.findViewById<VerticalSwipeRefreshLayout>(R.id.homeLabelRefreshLayout).setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_green_light)

        // The offset is 0 when the app bar is fully expanded and negative while it collapses, so
        // refresh is possible only with the bar fully open and a downward drag otherwise expands
        // the bar.
        view!!.findViewById<AppBarLayout>(R.id.appbarLayout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
                view!!.findViewById<VerticalSwipeRefreshLayout>(R.id.homeLabelRefreshLayout).setEnabled(i >= 0)
            }
        })

        view!!.findViewById<LinearLayout>(R.id.homePageAddrLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Sends the current city so the picker can show it; the chosen city comes back
                // under GET_CITY_INFO.
                startActivityForResult(Intent(context, ChooseAddressActivity::class.java).putExtra(HomeFragment.PARAM_LOCATION_CITY,currentCity),GET_CITY_INFO)
            }
        })

        view!!.findViewById<ImageView>(R.id.homePageScanIv).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val token = SharedPreferencesUtil.getString(context,AppConst.TOKEN,"")
                // An empty stored token means no login, so the user is sent to login instead of
                // the scanner.
                if(token.isEmpty()){
                    CommonUtils.loginAct(activity)
                }else{
                    startActivityForResult(Intent(activity,QrcodeActivity::class.java),SCAN_REQUESTCODE)
                }
            }
        })

        view!!.findViewById<ViewPager>(R.id.homePageMagicViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
                Log.i("fxg","state:"+state)
                // State 1 is dragging and 2 is settling: refresh is turned off while a horizontal
                // swipe is in progress so it is not read as a pull, and back on once the pager
                // settles. State 0 (idle) leaves it unchanged.
                if (state == 1) {
                    view!!.findViewById<VerticalSwipeRefreshLayout>(R.id.homeLabelRefreshLayout).setEnabled(false)
                } else if (state == 2) {
                    view!!.findViewById<VerticalSwipeRefreshLayout>(R.id.homeLabelRefreshLayout).setEnabled(true)
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {

            }


        })

        /*
        * 搜索跳转
         */
        view!!.findViewById<LinearLayout>(R.id.searchActionLayout).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(activity,HomeSearchActivity::class.java))
            }
        })

        // The search text is only a button here; typing happens on the search screen.
        view!!.findViewById<TextView>(R.id.homePageSearchEditTv).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(activity,HomeSearchActivity::class.java))
            }
        })

        /*
        * 点击进入线上见面会列表
         */
        view!!.findViewById<RelativeLayout>(R.id.onlineActLayout).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(activity,HomeOnlineActActivity::class.java))
            }
        })

        /*
        * 头条列表
         */
        view!!.findViewById<RelativeLayout>(R.id.penglaiNewsLayout).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(activity,HomeHeadLineListActivity::class.java))
            }
        })

        /*
        * 团购列表
         */
        view!!.findViewById<RelativeLayout>(R.id.groupBuyListLayout).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(activity,GroupActListActivity::class.java))

            }
        })
    }

    private fun searchAction(){
        view!!.findViewById<TextView>(R.id.homePageSearchEditTv).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Uses server banners, or five placeholders when the list is empty, then starts a 3000 ms
     * looping auto-scroll. Because initMagicIndicator requests banners only after filling
     * homeFragments, the page reloads below find the pages in place on first load.
     */
    override fun setBinner(binners: List<HomeBinnerBean.ResultBean>) {
        super.setBinner(binners)
        Log.e("fxg", "banners:" + JSONObject.toJSONString(binners))
        if(binners.size>0){
            uPager = universalPager(view!!.findViewById(R.id.ultra_viewpager),activity,getBannerList(binners))
            view!!.findViewById<UltraViewPager>(R.id.ultra_viewpager).adapter = uPager
            // The indicator is bound to the pager inside UltraViewPager, which owns the real page
            // positions.
            view!!.findViewById<UIndicator>(R.id.indicator).attachToViewPager(view!!.findViewById<UltraViewPager>(R.id.ultra_viewpager).viewPager)
        }else{
            uPager = universalPager(view!!.findViewById(R.id.ultra_viewpager),activity,getLocalBannerList())
            view!!.findViewById<UltraViewPager>(R.id.ultra_viewpager).adapter = uPager
            view!!.findViewById<UIndicator>(R.id.indicator).attachToViewPager(view!!.findViewById<UltraViewPager>(R.id.ultra_viewpager).viewPager)
        }
        view!!.findViewById<UltraViewPager>(R.id.ultra_viewpager).setAutoScroll(3000)
        view!!.findViewById<UltraViewPager>(R.id.ultra_viewpager).setInfiniteLoop(true)
        // Each banner arrival also reloads the recommendation page and any visible tag page with
        // the current city.
        if(homeFragments.size >0){
            (homeFragments[0] as HomeActionFragment).onRefreshData(currentCity)
        }
        if(view!!.findViewById<ViewPager>(R.id.homePageMagicViewPager)!!.currentItem>0){
            (homeFragments[view!!.findViewById<ViewPager>(R.id.homePageMagicViewPager)!!.currentItem] as HomeLabelActionFragment).refreshData((view!!.findViewById<ViewPager>(R.id.homePageMagicViewPager)!!.currentItem),"",currentCity)
        }
        // When a pull-refresh started this load, the spinner is cleared 1500 ms later whether or
        // not the pages have finished.
        if(view!!.findViewById<VerticalSwipeRefreshLayout>(R.id.homeLabelRefreshLayout).isRefreshing){
            Handler().postDelayed(Runnable {
                // Uses ?. so that a view destroyed during the delay makes the runnable do nothing.
                view?.findViewById<VerticalSwipeRefreshLayout>(R.id.homeLabelRefreshLayout)?.setRefreshing(false)
            }, 1500)

        }
    }

    /**
     * Pager adapter over a fixed list of prebuilt views; each page's object is its view, which is
     * why isViewFromObject compares the two directly.
     */
    class universalPager(viewPager: UltraViewPager,context: Context,views:List<View>): PagerAdapter(){

        val views = views
        val viewPager = viewPager
        val context: Context = context

        override fun isViewFromObject(view: View?, obj: Any?): Boolean {
            return view == obj
        }

        override fun getCount(): Int {

            return views.size
        }

        /**
         * Removes from the given container. The parent check in
         * instantiateItem covers a view still attached elsewhere.
         */
        override fun destroyItem(container: ViewGroup?, position: Int, obj: Any?) {
            container?.removeView(views[position])
        }

        override fun instantiateItem(container: ViewGroup?, position: Int): Any {
            val view = views[position]
            // addView fails for a child that already has a parent, so a view still attached from
            // an earlier position is detached first.
            if(view.parent!=null){
                (view.parent as ViewGroup).removeView(view)
            }
            container!!.addView(view)
            return view
        }

    }

    /**
     * Falls back to five placeholder banners; unlike setBinner it sets no auto-scroll and reloads
     * no pages.
     */
    override fun netWorkError() {
        super.netWorkError()
        uPager = universalPager(view!!.findViewById(R.id.ultra_viewpager),activity,getLocalBannerList())
        view!!.findViewById<UltraViewPager>(R.id.ultra_viewpager).adapter = uPager
        view!!.findViewById<UIndicator>(R.id.indicator).attachToViewPager(view!!.findViewById<UltraViewPager>(R.id.ultra_viewpager).viewPager)
        Toast.makeText(activity,"无网络，请检查您的网络",Toast.LENGTH_SHORT).show()
    }


    /**
     * Reused across setTagList calls; it is cleared and refilled each time before the strip is
     * rebuilt.
     */
    private var tagList = mutableListOf<String>()

    /**
     * Titles are "推荐" followed by the tags. Example: tags ["A","B"] give titles ["推荐","A","B"] and
     * pages [HomeActionFragment, label page, label page]. Pages are created only on the first
     * call; later calls rebuild titles and navigator but keep the existing pages.
     */
    private fun initMagicIndicator(taglist: MutableList<String>){
        view!!.findViewById<MagicIndicator>(R.id.homePageMagicIndicator).setBackgroundColor(Color.WHITE)

        commonNavigator = CommonNavigator(activity)
        val titleList = mutableListOf<String>()
        titleList.add("推荐")
        for(i in 0 until (taglist.size)){
            titleList.add(taglist[i])
        }
        if(homeFragmentAdapter == null){
            // One named channel per title, giving CommonPageAdapter the page titles in the same
            // order as homeFragments.
            var channelList = mutableListOf<HomeChannelsBean.ResultBean>()
            for(i in 0 until (titleList.size)){
                val bean = HomeChannelsBean.ResultBean()
                bean.name = titleList[i]
                if(i==0){
                    val homeActionFragment = HomeActionFragment()
                    // Lets the page show or hide the shared refresh spinner and turn
                    // pull-to-refresh on or off while it scrolls.
                    homeActionFragment.setRefreshFinishListener(object : HomeActionFragment.onRefreshIsFinishListener {
                        override fun isFinish() {
                            view!!.findViewById<VerticalSwipeRefreshLayout>(R.id.homeLabelRefreshLayout).isRefreshing = false
                        }
                        override fun beginRefresh() {
                            view!!.findViewById<VerticalSwipeRefreshLayout>(R.id.homeLabelRefreshLayout).isRefreshing = true
                        }
                        override fun swipeRefreshIsEnable(isEnable: Boolean) {
                            view!!.findViewById<VerticalSwipeRefreshLayout>(R.id.homeLabelRefreshLayout).isEnabled = isEnable
                        }
                    })
                    homeFragments.add(homeActionFragment)
                }else{
                    val homeLabelActionFragment = HomeLabelActionFragment()
                    homeLabelActionFragment.setRefreshFinishListener(object : HomeLabelActionFragment.onRefreshIsFinishListener {
                        override fun isFinish() {
                            view!!.findViewById<VerticalSwipeRefreshLayout>(R.id.homeLabelRefreshLayout).isRefreshing = false
                        }
                        override fun beginRefresh() {
                            view!!.findViewById<VerticalSwipeRefreshLayout>(R.id.homeLabelRefreshLayout).isRefreshing = true
                        }
                        override fun swipeRefreshIsEnable(isEnable: Boolean) {
                            view!!.findViewById<VerticalSwipeRefreshLayout>(R.id.homeLabelRefreshLayout).isEnabled = isEnable
                        }
                    })
                    homeFragments.add(homeLabelActionFragment)
                }
                channelList.add(bean)
            }
            // Pages are held by the hosting activity's fragment manager, not this fragment's child
            // manager.
            homeFragmentAdapter = CommonPageAdapter(activity.supportFragmentManager,homeFragments,channelList)
        }
        view!!.findViewById<ViewPager>(R.id.homePageMagicViewPager).adapter = homeFragmentAdapter
        // Every rebuild starts on the recommendation page.
        view!!.findViewById<ViewPager>(R.id.homePageMagicViewPager).currentItem = 0

        // Each call adds another listener to the pager; it forwards scroll events to the indicator
        // and loads a tag page when it is selected.
        view!!.findViewById<ViewPager>(R.id.homePageMagicViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
                view!!.findViewById<MagicIndicator>(R.id.homePageMagicIndicator).onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                view!!.findViewById<MagicIndicator>(R.id.homePageMagicIndicator).onPageScrolled(position,positionOffset,positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                view!!.findViewById<MagicIndicator>(R.id.homePageMagicIndicator).onPageSelected(position)
                // Kept so onRefresh reloads whichever page the user last selected.
                currentPosition = position
                // Selecting a tag page loads that tag's data in the city the label shows.
                // Reselecting page 0 reloads nothing.
                if(position>0){
                    // titleList has the recommendation title at index 0, so titleList[position] is
                    // the tag name of the page at that index.
                    val homeLabelActionFragment = homeFragments[position] as HomeLabelActionFragment
                    homeLabelActionFragment.setChannelData(titleList[position],"",currentCity)
                }
            }
        })

        // 15 dp padding on each side; adjust mode makes the titles share the strip's width instead
        // of scrolling.
        commonNavigator!!.leftPadding = DensityUtils.dip2px(activity,15f)
        commonNavigator!!.rightPadding = DensityUtils.dip2px(activity,15f)
        commonNavigator!!.isAdjustMode = true
        commonNavigator!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleList.size
            }

            // Titles fade from gray to black as they become selected; a tap moves the pager to
            // that title's page.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ColorTransitionPagerTitleView(context)
                titleView.normalColor = Color.GRAY
                titleView.selectedColor = Color.BLACK
                titleView.text = titleList[index]
                titleView.setOnClickListener {
                    view!!.findViewById<ViewPager>(R.id.homePageMagicViewPager).currentItem = index
                }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(context)
            }
        }
        view!!.findViewById<MagicIndicator>(R.id.homePageMagicIndicator).navigator = commonNavigator
        // Keeps the indicator in step with the pager's scroll and selection.
        ViewPagerHelper.bind(view!!.findViewById<MagicIndicator>(R.id.homePageMagicIndicator),view!!.findViewById<ViewPager>(R.id.homePageMagicViewPager))

        // Asked for only after pages exist, so setBinner can reload them.
        presenter!!.getBinnerData()

    }

    /**
     * One banner view per server item, in the server's order.
     */
    private fun getBannerList(bannerList:List<HomeBinnerBean.ResultBean>):List<View>{

        val viewList = mutableListOf<View>()
        val size = bannerList.size
        for (i in 0 until size) {
            viewList.add(generateBannerView(bannerList[i]))
        }
        return viewList
    }

    /**
     * Five banners from empty beans; with no picture to load, Glide shows the default banner image
     * through its fallback or error drawable.
     */
    private fun getLocalBannerList():List<View>{
        val viewList = mutableListOf<View>()
        for(i in 0 until 5){
            viewList.add(generateBannerView(HomeBinnerBean.ResultBean()))
        }
        return viewList
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GET_CITY_INFO) {
                // Saved under "location_city" in shared preferences. An empty result shows "全国" on
                // the label, but currentCity stays empty and is passed to the pages as is.
                currentCity = data!!.getStringExtra(ChooseCityActivity.PARAM_CITY)
                SharedPreferencesUtil.saveString(context,"location_city",currentCity)
                view!!.findViewById<TextView>(R.id.homePageCityTv).text = if(TextUtils.isEmpty(currentCity)) "全国" else currentCity
                if (homeFragments.size >0){
                    Log.i("fxg","chooseCity:"+currentCity)
                    (homeFragments[0] as HomeActionFragment).onRefreshData(currentCity)
                }

                if(view!!.findViewById<ViewPager>(R.id.homePageMagicViewPager)!!.currentItem>0){
                    Log.i("fxg","chooseCity:"+currentCity)
                    (homeFragments[view!!.findViewById<ViewPager>(R.id.homePageMagicViewPager)!!.currentItem] as HomeLabelActionFragment).refreshData((view!!.findViewById<ViewPager>(R.id.homePageMagicViewPager)!!.currentItem),"",currentCity)
                }
            }
            // result_type 1 carries the decoded text and 2 marks a decode failure; any other value
            // is ignored.
            if (requestCode == SCAN_REQUESTCODE) {
                if (null == data) {
                    return
                }
                val bundle = data.extras ?: return
                if (bundle.getInt("result_type") == 1) {
                    val result = bundle.getString("result_string")
                    handleResult(result)
                } else if (bundle.getInt("result_type") == 2) {
                    ToastUtils.show("解析二维码失败")
                }
            }
        }
    }

    /**
     * Routing: text that is not a web URL is rejected; events-site links with "recommender" open
     * the activity detail with a recommender, links with "meeting" open the detail by id, and
     * other events-site links open ActionPageActivity with id 0. Other http or https links ask for
     * confirmation first. The contains checks scan the whole text, host included, and are
     * case-sensitive.
     */
    private fun handleResult(result: String) {
        if (Patterns.WEB_URL.matcher(result).matches()) {
            if (isEventsHost(result)) {
                // Splitting on "/" keeps empty segments, so a trailing slash leaves an empty last
                // element. The fixed-offset lookups below then read the wrong segment, and an
                // empty or non-numeric segment is rejected with a toast.
                val pathArr = result.split("/")

                // 推荐链接：倒数第三段为活动id，最后一段为推荐人
                if (result.contains("recommender", false)) {
                    // Example: ".../meeting/123/recommender/abc" splits so that the last segment
                    // is "abc" (the recommender) and the third from last is "123" (the activity
                    // id). A path with fewer than three segments is rejected.
                    val recommender = pathArr[pathArr.size - 1]
                    val activitId = pathArr.getOrNull(pathArr.size - 3)?.toIntOrNull()
                    if (activitId == null) {
                        ToastUtils.show("不是有效的活动链接")
                        return
                    }
                    CommonUtils.actionDetailAct(activity, activitId, recommender)
                } else {
                    if (result.contains("meeting", false)) {
                        // Example: ".../meeting/45" ends in "45", so activity 45 opens; a
                        // non-numeric last segment is rejected with a toast.
                        val activitId = pathArr.getOrNull(pathArr.size - 1)?.toIntOrNull()
                        if (activitId == null) {
                            ToastUtils.show("不是有效的活动链接")
                            return
                        }
                        CommonUtils.actionDetailAct(activity, activitId)
                    } else {
                        startActivity(

                            Intent(Bugly.applicationContext, ActionPageActivity::class.java)
                                .putExtra(ActionPageActivity.PARAM_MEETING_URL, result)
                                .putExtra(ActionPageActivity.PARAM_MEETING_ID, 0)
                                .putExtra(ActionPageActivity.PARAM_MEETING_TYPE, 1)
                                .putExtra(ActionPageActivity.PARAM_MEETING_NAME, "")
                                .putExtra(ActionPageActivity.PARAM_MEETING_COVERURL, "")
                        )
                    }
                }
            } else {
                // Patterns.WEB_URL also accepts bare domains such as "abc.com"; those lack a
                // scheme here and are rejected rather than offered for opening.
                if (result.contains("http:", false) || result.contains("https:", false)) {
                    showDialog(result)
                } else {
                    ToastUtils.show("不是有效的活动链接")
                }
            }
        } else {
            ToastUtils.show("不是有效的活动链接")
        }
    }

    /**
     * Asks before leaving the app; on confirm, ACTION_VIEW hands the link to whichever app can
     * open it.
     */
    private fun showDialog(url:String){
        AlertDialog.Builder(activity)
            .setTitle("是否打开链接")
            .setMessage(url)
            .setPositiveButton("确定",object:DialogInterface.OnClickListener{
                override fun onClick(dialogInterface: DialogInterface, i: Int) {
                    dialogInterface.dismiss()
                    val uri: Uri = Uri.parse(url)
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
            })
            .setNegativeButton("取消",DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
            .show()
    }

    /**
     * Wraps a rounded, stretched (FIT_XY) image in a RelativeLayout with a 15 dp margin on every
     * side. A tap goes by type: -1 opens link_url in the browser screen, 0 opens the activity
     * detail, 1 opens ActionDetailActivity with the group-buy detail URL; any other type does
     * nothing.
     */
    private fun generateBannerView(bean: HomeBinnerBean.ResultBean):View{
        val bannerImg = RoundAngleImageView(activity)
        val relBannerImg = RelativeLayout(activity)
        val marginParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        marginParams.setMargins(DensityUtils.dip2px(activity,15f), DensityUtils.dip2px(activity,
            15f), DensityUtils.dip2px(activity,15f),DensityUtils.dip2px(activity,15f))
        // Built from the margin params so the 15 dp margins carry over to the image inside the
        // RelativeLayout.
        val layoutParams = RelativeLayout.LayoutParams(marginParams)
        bannerImg.scaleType = ImageView.ScaleType.FIT_XY
        bannerImg.layoutParams = layoutParams
        Glide.with(activity)
            .load(bean.pic_url)
            .fallback(R.mipmap.home_banner_def)
            .error(R.mipmap.home_banner_def)
            .into(bannerImg)
        // The click is set on the wrapper, so the margin area around the image responds too.
        relBannerImg.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if(bean.type == -1){
                    context.startActivity(Intent(context, BrowserActivity::class.java)
                        .putExtra(BrowserActivity.PARAM_H5_URL_STRING, bean.link_url))
                }else if(bean.type == 0){
                    CommonUtils.actionDetailAct(activity,bean.mid)
                }else if(bean.type == 1){
                    val intent = Intent(context, ActionDetailActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent.putExtra(ActionPageActivity.PARAM_MEETING_URL, Url.getSpellDetailUrl(bean.mid))
                        .putExtra(ActionPageActivity.PARAM_MEETING_ID,bean.mid)
                        .putExtra(ActionPageActivity.PARAM_MEETING_TYPE,1)
                        .putExtra(ActionPageActivity.PARAM_MEETING_NAME,bean.name)
                        .putExtra(ActionPageActivity.PARAM_MEETING_COVERURL,bean.pic_url))
                }
            }
        })
        relBannerImg.addView(bannerImg)
        return relBannerImg
    }

    /**
     * Re-requests banners and reloads the selected page directly; when the banner callback arrives
     * it also reloads pages and clears the spinner.
     */
    override fun onRefresh() {

        Log.e("fxg", "HomePage onRefresh")
        presenter!!.getBinnerData()

        if(currentPosition>0){
            (homeFragments[currentPosition] as HomeLabelActionFragment).refreshData(currentPosition,"",currentCity)
        }else{
            // Before tags arrive homeFragments is empty, so nothing is reloaded.
            if(homeFragments.size >0){
                (homeFragments[currentPosition] as HomeActionFragment).onRefreshData(currentCity)
            }
        }
    }

    /**
     * Replaces the tag names with the server's and rebuilds the tab strip from them.
     */
    override fun setTagList(bean: TagListBean) {
        Log.i("fxg","bean.size:"+bean.result.size)
        if(tagList.size > 0){
            tagList.clear()
        }
        for(i in 0 until (bean.result.size)){
            tagList.add(bean.result[i].tagName)
        }
        initMagicIndicator(tagList)
    }

    override fun initPresenter(): HomeContact.presenter {
        // The presenter holds this fragment as its view and answers through the set methods below.
        return HomePresenter(this)
    }

    /**
     * This and the following overrides only pass their data to the inherited implementations; the
     * home screen itself shows none of it.
     */
    override fun setChannels(channels: List<HomeChannelsBean.ResultBean>) {
        super.setChannels(channels)
    }

    override fun setChannelActions(channelActions: HomeWonderfulActBean) {
        super.setChannelActions(channelActions)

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

    override fun setHeadLines(headLines: List<HomeHeadLinesBean.ResultBean>) {
        super.setHeadLines(headLines)

    }

    override fun setHeadOnlineAct(actbean: HomeOnlineActBean) {
        super.setHeadOnlineAct(actbean)

    }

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

    override fun setWonderfulActs(wonderfulActBean: HomeWonderfulActBean) {
        super.setWonderfulActs(wonderfulActBean)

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

    override fun setSignHelperCount(bean: SignHelperCountBean) {
    }

    override fun clearData() {
        super.clearData()

    }

    override fun isShowInvitedSponsorDialog(isShowDialog: Int) {
        super.isShowInvitedSponsorDialog(isShowDialog)

    }

    override fun setSignHelperMeetingLatest(bean: SignMeetingLatestBean) {
    }

    override fun setTopMsgSuccess(topSuc: BatchMessageBean) {
    }

    override fun setDelMsgSuccess(delSuc: BatchMessageBean) {
    }

    override fun setHeadLineAddRead(bean: HeadLineAddReadBean) {
    }
}

/** True when the link's host is the events site or one of its subdomains; both home screens use it. */
internal fun isEventsHost(url: String): Boolean {
    val uri = Uri.parse(if (url.contains("://")) url else "http://$url")
    // Text with no host part is never treated as an events link.
    val host = uri.host ?: return false
    // Matches ignore case and accept the exact host or a subdomain; the leading dot rejects hosts
    // that merely end with the same letters.
    return host.equals("events.example", true) || host.endsWith(".events.example", true)
}
