/*
 * Runs the home screen: it binds the header controls, asks the presenter for the user's channels
 * and for the lists used by the channel switcher, and builds a tabbed ViewPager whose first page
 * is a recommend page and whose other pages are channel pages. Presenter results come back through
 * setChannels and setSwitchChannels, which fill mChannels, channelFragments and the switcher
 * lists. mChannels, channelFragments and the pager positions share one index. The chosen city is
 * kept in shared preferences under "location_city" and read back whenever a page is refreshed.
 * EventBus registration in onActivityCreated is undone in onDestroyView, and scanned QR results
 * are checked and routed to a meeting screen, an action page or a confirm dialog.
 */
package com.cynelio.meetingshare.home

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.tencent.bugly.Bugly
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.event.LocationDoneEvent
import com.cynelio.meetingshare.home.adapter.CommonPageAdapter
import com.cynelio.meetingshare.home.adapter.HomeNavigatorAdapter
import com.cynelio.meetingshare.home.bean.HeadLineAddReadBean
import com.cynelio.meetingshare.home.bean.HomeChannelsBean
import com.cynelio.meetingshare.home.bean.SwitchChannelBean
import com.cynelio.meetingshare.home.bean.TagListBean
import com.cynelio.meetingshare.home.city.ChooseCityActivity
import com.cynelio.meetingshare.home.fragment.HomeChannelsFragment
import com.cynelio.meetingshare.home.search.HomeSearchActivity
import com.cynelio.meetingshare.signup.bean.SignHelperCountBean
import com.cynelio.meetingshare.signup.bean.SignMeetingLatestBean
import com.cynelio.meetingshare.signup.h5.ActionPageActivity
import com.cynelio.meetingshare.tools.exportdata.groupmsg.BatchMessageBean
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.DataCleanUtil
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.channelswitch.SwitchChannelsPopWindow

import de.greenrobot.event.EventBus

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class HomeFragment : BaseFragment<HomeContact.presenter>(), HomeContact.view, View.OnClickListener {


    /**
     * Starts empty and is filled only from a LocationDoneEvent that carries a location; it is
     * handed to the city chooser as its extra.
     */
    private var locationCity: String = ""// 定位城市

    private var contentView: View? = null
    private var msgIcon: ImageView? = null      //消息图标
    private var homeSearchView: LinearLayout? = null     //搜索框
    private var cityLayoutView: LinearLayout? = null     //选择城市点击
    private var magicIndicatorView: MagicIndicator? = null
    private var homeLabelViewPager: ViewPager? = null
    private var commonPageAdapter: CommonPageAdapter? = null

    /**
     * Index 0 is a recommend placeholder added by setChannels, so server channel n sits at index n
     * + 1, matching channelFragments and the pager position.
     */
    private var mChannels: MutableList<HomeChannelsBean.ResultBean> = ArrayList()//频道列表
    private var channelFragments: MutableList<Fragment> = ArrayList()
    private var mShowChannels: MutableList<SwitchChannelBean.ResultBean.ShowChannelsBean> = ArrayList()
    private var mHideChannels: MutableList<SwitchChannelBean.ResultBean.HideChannelsBean> = ArrayList()
    private var homeNavigatorAdapter: HomeNavigatorAdapter? = null
    private var indicatorSelectChannelPopIv: ImageView? = null
    private var homeFragmentTitileLayout: RelativeLayout? = null

    private var commonNavigator: CommonNavigator? = null
    /**
     * Both request codes are matched in onActivityResult to tell a city choice from a scan result.
     */
    private val GET_CITY_INFO = 1
    private val SCAN_REQUESTCODE = 6981

    /**
     * The layout is inflated without a parent; initView(view) then binds the fields and click
     * listeners before the view is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        contentView = inflater.inflate(R.layout.activity_home_fragment, null)
        initView(contentView!!)
        return contentView
    }

    /**
     * This runs after onCreateView, so view is set when initView() and initData() call view!!; the
     * EventBus registration here is paired with the unregister in onDestroyView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        EventBus.getDefault().register(this)
        initView()
        initData()
    }

    /**
     * Received on the main thread through the EventBus naming convention for handlers. With no
     * stored city, the label shows 全国 and the located city is stored. With a stored city, the
     * label shows it only when no located city is known; otherwise it shows 全国.
     */
    fun onEventMainThread(event: LocationDoneEvent) {
        val cityCode = SharedPreferencesUtil.getString(context, "location_city", "")
        if (event.location != null) {
            locationCity = event.location.city
        }
        Log.e("定位城市>",locationCity)
        if (TextUtils.isEmpty(cityCode)) {
            view!!.findViewById<TextView>(R.id.cityTv).text = "全国"
            SharedPreferencesUtil.saveString(context, "location_city", locationCity)
        } else {
            if (TextUtils.isEmpty(locationCity)) {
                view!!.findViewById<TextView>(R.id.cityTv).setText(cityCode)
            } else {
                view!!.findViewById<TextView>(R.id.cityTv).setText("全国")
            }
        }
    }

    private fun initView() {
        val fillHeightView = view!!.findViewById<View>(R.id.fillHeightView)
        StatusBarUtils.fillHeight(fillHeightView)
    }

    /**
     * The city label starts as 全国 until a location or a choice arrives. Both requests send the
     * stored token, which is empty when the user is logged out.
     */
    private fun initData() {
        view!!.findViewById<TextView>(R.id.cityTv).setText("全国")
        presenter!!.getChannels(SharedPreferencesUtil.getString(context, AppConst.TOKEN, ""))
        presenter!!.getSwitchChannels(SharedPreferencesUtil.getString(context, AppConst.TOKEN, ""))
    }

    private fun initView(view: View) {
        msgIcon = view.findViewById(R.id.msg_icon)
        homeSearchView = view.findViewById(R.id.homeSearch)
        cityLayoutView = view.findViewById(R.id.cityLayout)
        magicIndicatorView = view.findViewById(R.id.magicIndicator)
        homeLabelViewPager = view.findViewById(R.id.homeLabelViewPager)
        homeFragmentTitileLayout = view.findViewById(R.id.homeFragmentTitle)
        indicatorSelectChannelPopIv = view.findViewById(R.id.indicatorSelectChannelPopIv)

        msgIcon!!.setOnClickListener(this)
        homeSearchView!!.setOnClickListener(this)
        indicatorSelectChannelPopIv!!.setOnClickListener(this)
        cityLayoutView!!.setOnClickListener(this)
        view.findViewById<View>(R.id.ivScan).setOnClickListener(this)

        // Scroll callbacks are forwarded to the indicator by hand. onPageSelected also pushes the
        // channel id and stored city into the selected channel page.
        homeLabelViewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                magicIndicatorView!!.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                magicIndicatorView!!.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                magicIndicatorView!!.onPageSelected(position)
                // For a page other than the recommend page, e.g. position 2 with 5 channels, 2 % 5
                // = 2 > 0, so fragment 2 gets mChannels[2].channelId; position 0 is skipped
                // because RecommendFragment has no channel id.
                if (position % mChannels.size > 0) {
                    val fragment = channelFragments!![position] as HomeChannelsFragment
                    val channelId = mChannels!![position].channelId!!
                    val cityCode = SharedPreferencesUtil.getString(context, "location_city", "")
                    fragment.setChannelId(channelId, cityCode)
                }
            }
        })
    }

    /**
     * The channel switcher and the scanner both need a non-empty stored token; without one the
     * user is sent to login.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.cityLayout -> {      //切换城市
                val intent = Intent(context, ChooseCityActivity::class.java)
                        .putExtra(PARAM_LOCATION_CITY, locationCity)
                startActivityForResult(intent, GET_CITY_INFO)
            }
            R.id.homeSearch -> {      //跳转搜索界面
                startActivity(Intent(activity, HomeSearchActivity::class.java))
            }
            R.id.indicatorSelectChannelPopIv -> {
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(context, AppConst.TOKEN, ""))) {
                    // The popup is built from the lists that setSwitchChannels last filled. Its
                    // dismiss listener fetches the channels again, so setChannels updates the tabs
                    // after any edits.
                    val window = SwitchChannelsPopWindow(requireActivity().applicationContext, mShowChannels, mHideChannels)
                    window.show(view!!.findViewById(R.id.homeFragmentTitle))
                    window.setOnChannelsChangeCallBack(object : SwitchChannelsPopWindow.OnChannelsChangeCallBack {
                        override fun onAdd(channel: HomeChannelsBean.ResultBean) {
                            // fastjson turns the map into a JSON body such as
                            // {"token":"…","channelId":7} for the presenter request.
                            val map = HashMap<String, Any?>()
                            map["token"] = SharedPreferencesUtil.getString(context, AppConst.TOKEN, "")
                            map["channelId"] = channel.channelId
                            presenter!!.addChannel(JSON.toJSONString(map))
                            // setChannels creates fragments only on its first call, so an added
                            // channel gets its page here, appended at the end so indexes stay in
                            // line with the refetched channel list.
                            channelFragments.add(channelFragments.size, HomeChannelsFragment())
                        }

                        override fun onDel(channel: HomeChannelsBean.ResultBean, delPos: Int) {
                            val map = HashMap<String, Any?>()
                            map["token"] = SharedPreferencesUtil.getString(context, AppConst.TOKEN, "")
                            map["channelId"] = channel.channelId
                            presenter!!.delChannel(JSON.toJSONString(map))
                            commonPageAdapter!!.hideFragment(delPos)
                        }
                    })
                    window.setOnDismissListener {
                        presenter!!.getChannels(SharedPreferencesUtil.getString(context, AppConst.TOKEN, ""))
                    }

                } else {
                    showLoginDialog()
                }

            }
            R.id.ivScan -> {
                val token = SharedPreferencesUtil.getString(context, AppConst.TOKEN, "")
                if (token.isEmpty()) {
                    CommonUtils.loginAct(requireActivity())
                } else {
                    startActivityForResult(Intent(activity, QrcodeActivity::class.java), SCAN_REQUESTCODE)
                }
            }

        }
    }

    private fun showLoginDialog() {
        CommonUtils.loginAct(requireActivity())
    }

    /**
     * The list is rebuilt on every call with a synthetic recommend entry (channelId -1) put in
     * front; three server channels give four entries, indexes 1 to 3 being the server ones.
     */
    override fun setChannels(channels: List<HomeChannelsBean.ResultBean>) {
        if (mChannels.size > 0) {
            mChannels!!.clear()
        }
        mChannels!!.addAll(channels)
        val channelsBean = HomeChannelsBean.ResultBean()
        channelsBean.name = getString(R.string.recomment)
        channelsBean.channelId = -1
        mChannels!!.add(0, channelsBean)

        // Fragments are created only while no pager adapter exists, i.e. on the first call:
        // RecommendFragment for index 0 and a HomeChannelsFragment for each later index.
        if (commonPageAdapter == null) {
            for (index in 0 until mChannels!!.size) {
                if (index == 0) {
                    channelFragments!!.add(RecommendFragment())
                } else {
                    channelFragments!!.add(HomeChannelsFragment())

                }
            }
        }
        // A fresh CommonNavigator is built on every call, but it is attached to the indicator only
        // on the first call, when homeNavigatorAdapter is still null; later calls just notify the
        // existing adapter.
        commonNavigator = CommonNavigator(activity)
        if (homeNavigatorAdapter == null) {
            magicIndicatorView!!.navigator = commonNavigator
            homeNavigatorAdapter = HomeNavigatorAdapter(requireContext(), mChannels!!)
            commonNavigator!!.adapter = homeNavigatorAdapter
        } else {
            homeNavigatorAdapter!!.notifyDataSetChanged()
        }
        // A tap on a tab title moves the pager to that position, and the page listener then
        // handles the switch.
        homeNavigatorAdapter!!.setOnIndicatorClickListener(object : HomeNavigatorAdapter.OnIndicatorClickListener {
            override fun onClick(postion: Int) {
                homeLabelViewPager!!.currentItem = postion
            }
        })

        // The pager adapter is created once and bound to the indicator with ViewPagerHelper; later
        // channel lists only trigger notifyDataSetChanged on the same fragment list.
        if (commonPageAdapter == null) {

            commonPageAdapter = CommonPageAdapter(requireActivity().supportFragmentManager, channelFragments!!, mChannels)

            homeLabelViewPager!!.adapter = commonPageAdapter
            homeLabelViewPager!!.currentItem = 0

            ViewPagerHelper.bind(magicIndicatorView, homeLabelViewPager)
        } else {
            commonPageAdapter!!.notifyDataSetChanged()
        }
    }

    override fun setSwitchChannels(showChannels: List<SwitchChannelBean.ResultBean.ShowChannelsBean>,
                                   hideChannels: List<SwitchChannelBean.ResultBean.HideChannelsBean>) {
        super.setSwitchChannels(showChannels, hideChannels)

        // Both lists are cleared first, then filled again on every call.
        mShowChannels.clear()
        // An id -1 recommend entry leads the show list, mirroring the placeholder setChannels puts
        // at index 0 of mChannels.
        val bean = SwitchChannelBean.ResultBean.ShowChannelsBean()
        bean.name = getString(R.string.recomment)
        bean.id = -1
        mShowChannels.add(0, bean)
        mShowChannels.addAll(showChannels)
        mHideChannels.clear()
        mHideChannels.addAll(hideChannels)
    }

    /**
     * The base handling runs first, then a short toast tells the user there is no network.
     */
    override fun netWorkError() {
        super.netWorkError()
        Toast.makeText(activity, "无网络，请检查您的网络", Toast.LENGTH_SHORT).show()
    }

    /**
     * A city choice is stored, shown as 全国 when empty, and the channels are fetched again. The
     * recommend page is refreshed with the city, and so is the current channel page when one is
     * selected.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == GET_CITY_INFO) {
            val cityCode = data!!.getStringExtra(ChooseCityActivity.PARAM_CITY)
            SharedPreferencesUtil.saveString(context, "location_city", cityCode)
            view!!.findViewById<TextView>(R.id.cityTv).text = if (TextUtils.isEmpty(cityCode)) "全国" else cityCode
            presenter!!.getChannels(SharedPreferencesUtil.getString(context, AppConst.TOKEN, ""))
            if (channelFragments!!.size > 0) {
                // Index 0 of channelFragments is always the RecommendFragment added first by
                // setChannels, so this cast holds once any fragments exist.
                val fragment = channelFragments!![0] as RecommendFragment
                fragment.refreshData(cityCode)
            }
            if (homeLabelViewPager!!.currentItem > 0) {
                val fragment = channelFragments!![homeLabelViewPager!!.currentItem] as HomeChannelsFragment
                val channelId = mChannels!![homeLabelViewPager!!.currentItem].channelId!!
                fragment.refreshData(channelId, cityCode)
            }
            SharedPreferencesUtil.saveString(context, "location_city", cityCode)
        }
        // The scan branch does not check resultCode. Only extras are read: result_type 1 carries
        // the decoded text, 2 means decoding failed, and any other value is ignored.
        if (requestCode == SCAN_REQUESTCODE) {
            if (data == null) {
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

    /**
     * The text must first match Android's WEB_URL pattern. A match without a scheme only gets past
     * the host check when it contains the site host; otherwise it needs "http:" or "https:" to
     * reach the dialog.
     */
    private fun handleResult(result: String) {
        val pattern = Patterns.WEB_URL
        if (!pattern.matcher(result).matches()) {
            ToastUtils.show("不是有效的活动链接")
            return
        }
        if (result.contains("meetinghost.example")) {//官网链接
            val split = result.split("/".toRegex()).toTypedArray()
            // With a trailing slash, e.g. ".../detail/42/", the split ends in an empty segment, so
            // toIntOrNull yields null and the link is rejected.
            if (result.contains("meeting")) {
                //无报名活动链接
                // The meeting id is the last path segment, so ".../detail/123" gives 123. A
                // non-numeric last segment is reported as an invalid link.
                val meetingId = split[split.size - 1].toIntOrNull()
                if (meetingId == null) {
                    ToastUtils.show("不是有效的活动链接")
                    return
                }
                CommonUtils.actionDetailAct(requireActivity(), meetingId)
            } else {
                //有报名活动链接
                startActivity(Intent(Bugly.applicationContext, ActionPageActivity::class.java)
                        .putExtra(ActionPageActivity.PARAM_MEETING_URL, result)
                        .putExtra(ActionPageActivity.PARAM_MEETING_ID, 0)
                        .putExtra(ActionPageActivity.PARAM_MEETING_TYPE, 1)
                        .putExtra(ActionPageActivity.PARAM_MEETING_NAME, "")
                        .putExtra(ActionPageActivity.PARAM_MEETING_COVERURL, ""))
            }
        } else if (result.contains("http:") || result.contains("https:")) {
            showDialog(result)
        } else {
            ToastUtils.show("不是有效的活动链接")

        }
    }

    /**
     * The URL is shown for confirmation; only the positive button parses it and hands it to any
     * app that handles ACTION_VIEW, and the negative button just closes the dialog.
     */
    private fun showDialog(url: String) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("是否打开链接")
                .setMessage(url)
                .setPositiveButton("确定") { dialog, _ ->
                    dialog.dismiss()
                    val uri = Uri.parse(url)
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
                .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                .show()
    }


    /**
     * The presenter is a HomePresenter built with this fragment as its view.
     */
    override fun initPresenter(): HomeContact.presenter {
        return HomePresenter(this)
    }

    /**
     * Refreshes only the recommend page with the stored city, and only after setChannels has run,
     * since mChannels is empty before that.
     */
    fun refreshData() {
        if (mChannels.size > 0) {
            val fragment = channelFragments!![0] as RecommendFragment
            val cityCode = SharedPreferencesUtil.getString(context, "location_city", "")
            fragment.refreshData(cityCode)
        }
    }

    /**
     * The stored token is blanked after the cache is cleared, so the token checks in onClick then
     * send the user to login.
     */
    override fun clearData() {
        super.clearData()
        DataCleanUtil.clearAllCache(Bugly.applicationContext)
        SharedPreferencesUtil.saveString(Bugly.applicationContext, AppConst.TOKEN, "")
    }

    /**
     * Unregistering here matches the registration in onActivityCreated, so a recreated view
     * registers again without a double subscription.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun setTagList(bean: TagListBean) {

    }

    override fun setDelMsgSuccess(delSuc: BatchMessageBean) {

    }

    override fun setTopMsgSuccess(topSuc: BatchMessageBean) {

    }

    override fun setSignHelperCount(bean: SignHelperCountBean) {
        TODO("not implemented")
    }

    override fun setSignHelperMeetingLatest(bean: SignMeetingLatestBean) {
    }


    override fun setHeadLineAddRead(bean: HeadLineAddReadBean) {
    }

    companion object {

        /**
         * Extra key that carries the located city to ChooseCityActivity.
         */
        var PARAM_LOCATION_CITY = "param_location_city"
    }

}
