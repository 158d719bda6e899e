/*
 * Shows one event's detail page and lets the user register, collect, share, claim coupons and
 * browse related events. onCreate reads the event id into mid in initView, then initData and
 * initMoreActData ask the presenter for the detail and related lists. initView must run first,
 * since both requests use mid. The presenter answers through the view callbacks below.
 * setActionDetailData stores the response in bean and copies address, times, cover and share text
 * into fields, which the click handlers read later. Until that callback arrives, bean is null and
 * the registration buttons only show a no-tickets toast.
 */
package com.cynelio.meetingshare.release.action

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.tmall.ultraviewpager.UltraViewPager
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.Url
import com.cynelio.meetingshare.base.permission.PermissionRequestImpl
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.datepicker.DateFormatUtils
import com.cynelio.meetingshare.discount.bean.AddCouponBean
import com.cynelio.meetingshare.discount.bean.MeetingDetailCouponBean
import com.cynelio.meetingshare.mine.collect.CollectBean
import com.cynelio.meetingshare.mine.person.SettingInfoBean
import com.cynelio.meetingshare.release.action.adapter.ActDetailMoreActAdapter
import com.cynelio.meetingshare.release.action.adapter.ActDetailSponsorAdapter
import com.cynelio.meetingshare.release.action.bean.ActionDetailMoreActBean
import com.cynelio.meetingshare.release.action.bean.SingleTicketBean
import com.cynelio.meetingshare.release.group.GroupDetailBean
import com.cynelio.meetingshare.signup.ActionPageContact
import com.cynelio.meetingshare.signup.ActionPagePresenter
import com.cynelio.meetingshare.signup.h5.ActionPageActivity
import com.cynelio.meetingshare.signup.h5.bean.MeetingSucBean
import com.cynelio.meetingshare.sponsor.AttetionSuccessBean
import com.cynelio.meetingshare.sponsor.SponsorDetailActivity
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.MatchUtils
import com.cynelio.meetingshare.utils.TicketCountDownTimerUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.utils.UIUtils
import com.cynelio.meetingshare.utils.Utils
import com.cynelio.meetingshare.widget.MyWebView
import com.cynelio.meetingshare.widget.RecyclerViewSpacesItemDecoration
import com.cynelio.meetingshare.widget.SelectorDialog
import com.cynelio.meetingshare.widget.dialog.ReceiveCouponDialog
import com.cynelio.meetingshare.widget.dialog.ShareDialog

import crossoverone.statuslib.StatusUtil

import java.util.Timer

import kotlinx.android.synthetic.main.activity_action_detail.*

class ActionDetailActivity : BaseActivity<ActionPageContact.presenter>(),
    ActionPageContact.view, PermissionResultListener, SwipeRefreshLayout.OnRefreshListener {

    private var actionDetailSponsorAdapter: PreviewSponsorAdapter? = null
    // Latest detail response, replaced on every refresh. It stays null until setActionDetailData
    // runs, which is why every registration handler checks it before building a Bundle.
    private var bean: ReleaseDetailBean? = null
    private var coverVpAdapter: CoverViewPagerAdapter? = null
    private var endTime: Long = 0
    private var isCreated = false
    // Copied from the response. 0 hides the registration count label, and the value is forwarded
    // to TicketSelectActivity under "isNeedApplyInfo".
    private var isNeedApplyInfo: Int = 0
    private var meetingType: Int = 0
    // Event id from the launching intent, defaulting to 0 when the extra is absent. Every
    // presenter request and the share URL are built from it.
    private var mid = 0
    private var receiveCouponDialog: ReceiveCouponDialog? = null
    private var sponsorDecoration: RecyclerViewSpacesItemDecoration? = null
    private var requestImpl: PermissionRequestImpl? = null
    private var smid = 0
    // First entry of result.sponsors. It is assigned only in setActionDetailData when that list is
    // non-empty, and both sponsor click handlers read its sid.
    private var sponsorBean: ReleaseDetailBean.ResultBean.SponsorsBean? = null
    private var startTime: Long = 0
    private var topCoverAdapter: ManyPictureAdapter? = null
    // Empty unless the intent carries a non-empty recommender extra. It is passed on to
    // TicketSelectActivity when the user registers.
    private var recommender: String = ""
    private var tel: String = ""
    // coverUrl, meetingName, shareContent and loadUrl are filled from the detail response and only
    // read by showShareDialog. Sharing before data arrives uses empty strings.
    private var coverUrl: String = ""
    private var meetingName: String = ""
    private var shareContent: String = ""
    private var loadUrl: String = ""
    private var address: String = ""
    // ImageViews built for the cover banner, one per cover URL. The adapter and the position label
    // both use this list's size.
    private var topCoverIvlist = mutableListOf<ImageView>()
    private var timer = Timer()
    // Paging sent with the related-events request: the first page with four items per page.
    private var page = 1
    private var pageSize = 4
    // Banner aspect ratio 375:250. Banner images are requested at screen width with height
    // width×250/375, e.g. 1080 px wide gives 720 px high.
    private var bannerWidth: Int = 375
    private var bannerHeight: Int = 250
    // Aspect ratio 105:70 for the single related-event picture, e.g. 1080 px wide gives
    // 1080×70/105 = 720 px high.
    private var actPicWidth: Int = 105
    private var actPicHeight: Int = 70

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_action_detail)
        setFitSystemWindows(false)
        // The status bar starts transparent so the banner shows beneath it. The scroll listener
        // switches it to white once the page is scrolled far enough.
        StatusUtil.setUseStatusBarColor(this, Color.parseColor("#00000000"), Color.WHITE)
        StatusUtil.setSystemStatus(this, true, true)
        isCreated = true
        requestImpl = PermissionRequestImpl(this, this)
        // Order matters: initView reads mid from the intent before initData and initMoreActData
        // send it to the presenter.
        initView()
        initData()
        initMoreActData()
    }

    // Requests related events for mid using page and pageSize. The presenter delivers the answer
    // to getMeetingMoreRelated.
    private fun initMoreActData() {
        presenter!!.meetingMoreRelated(mid, page, pageSize)
    }

    private fun initView() {
        baseActionBarView!!.visibility = View.GONE
        // Shows the refresh spinner at once. setActionDetailData later clears it and disables
        // pull-to-refresh.
        actionPageSwipeRefresh.isRefreshing = true
        actionPageSwipeRefresh.setColorSchemeResources(
            android.R.color.holo_blue_light, android.R.color.holo_blue_bright,
            android.R.color.holo_orange_light, android.R.color.holo_green_light
        )

        adShareLayout.setOnClickListener({
            showShareDialog()
        })

        // A missing extra leaves mid at 0, which is still sent to the presenter as is.
        mid = intent.getIntExtra(ActionPageActivity.PARAM_MEETING_ID, 0)

        if (!TextUtils.isEmpty(intent.getStringExtra(ActionPageActivity.PARAM_MEETING_RECOMENDER))) {
            recommender = intent.getStringExtra(ActionPageActivity.PARAM_MEETING_RECOMENDER)
        }

        // Plain registration button. Without a stored login token it opens login. Otherwise it
        // needs a loaded bean with at least one ticket and isSaling == 1, and then opens
        // TicketSelectActivity with the whole bean serialized.
        signUpBtn.setOnClickListener {
            if (TextUtils.isEmpty(
                    SharedPreferencesUtil.getString(
                        applicationContext,
                        AppConst.TOKEN,
                        ""
                    )
                )
            ) {
                CommonUtils.loginAct(this@ActionDetailActivity)
            } else {
                // All five conditions must hold. The null checks come first so the later !!
                // dereferences cannot hit a null bean or result.
                if (bean != null && bean?.result != null && bean?.result?.meetingTickets != null && bean!!.result.meetingTickets.size > 0 && bean!!.result.isSaling == 1) {
                    // meetingStatus values 3 and 4 are refused with the same no-tickets-on-sale
                    // toast as an event without tickets.
                    if (bean!!.result?.meetingStatus != 3 && bean!!.result?.meetingStatus != 4) {
                        val bundle = Bundle()
                        bundle.putSerializable("releaseActionBean", bean)
                        bundle.putString("recommender", recommender)
                        bundle.putInt("isNeedApplyInfo", isNeedApplyInfo!!)
                        startActivity(
                            Intent(
                                this@ActionDetailActivity,
                                TicketSelectActivity::class.java
                            ).putExtras(bundle)
                        )
                    } else {
                        ToastUtils.showToast("该活动没有正在出售中的票，暂时无法报名")
                    }
                } else {
                    ToastUtils.showToast("该活动没有正在出售中的票，暂时无法报名")
                }
            }
        }

        // Single-ticket button shown inside the group layout. It behaves like signUpBtn, except it
        // does not check isSaling, so it opens ticket selection whenever tickets exist and the
        // status is not 3 or 4.
        adGroupNorSignLayout.setOnClickListener {
            if (TextUtils.isEmpty(
                    SharedPreferencesUtil.getString(
                        applicationContext,
                        AppConst.TOKEN,
                        ""
                    )
                )
            ) {
                CommonUtils.loginAct(this@ActionDetailActivity)
            } else {
                if (bean != null && bean?.result != null && bean?.result?.meetingTickets != null && bean!!.result.meetingTickets.size > 0) {
                    if (bean!!.result?.meetingStatus != 3 && bean!!.result?.meetingStatus != 4) {
                        val bundle = Bundle()
                        bundle.putSerializable("releaseActionBean", bean)
                        bundle.putString("recommender", recommender)
                        bundle.putInt("isNeedApplyInfo", isNeedApplyInfo!!)
                        startActivity(
                            Intent(
                                this@ActionDetailActivity,
                                TicketSelectActivity::class.java
                            ).putExtras(bundle)
                        )
                    } else {
                        ToastUtils.showToast("该活动没有正在出售中的票，暂时无法报名")
                    }
                } else {
                    ToastUtils.showToast("该活动没有正在出售中的票，暂时无法报名")
                }
            }
        }

        // Group-ticket button. It uses the same login and ticket checks but opens
        // GroupTicketSelectActivity with mid as an extra. It sends neither recommender nor
        // isNeedApplyInfo.
        adGroupSignBtLayout.setOnClickListener {
            if (TextUtils.isEmpty(
                    SharedPreferencesUtil.getString(
                        applicationContext,
                        AppConst.TOKEN,
                        ""
                    )
                )
            ) {
                CommonUtils.loginAct(this@ActionDetailActivity)
            } else {
                if (bean != null && bean?.result != null && bean?.result?.meetingTickets != null && bean!!.result?.meetingTickets?.size!! > 0) {
                    if (bean!!.result?.meetingStatus != 3 && bean!!.result?.meetingStatus != 4) {
                        val bundle = Bundle()
                        bundle.putSerializable("releaseActionBean", bean)
                        // mid travels both as a dedicated extra and, indirectly, inside the
                        // serialized bean.
                        this@ActionDetailActivity.startActivity(
                            Intent(
                                this@ActionDetailActivity,
                                GroupTicketSelectActivity::class.java
                            ).putExtra(GroupTicketSelectActivity.PARAM_ACTION_MID, mid)
                                .putExtras(bundle)
                        )
                    } else {
                        ToastUtils.showToast("该活动没有正在出售中的票，暂时无法报名")
                    }
                } else {
                    ToastUtils.showToast("该活动没有正在出售中的票，暂时无法报名")
                }
            }
        }

        // Adds the event to the system calendar using the times, name and address stored by
        // setActionDetailData. Before data arrives these are 0 and empty strings.
        actionDetailTimeLayout.setOnClickListener {
            Utils.setSysCalender(
                applicationContext,
                startTime,
                endTime,
                meetingName,
                address
            )
        }

        actionDetailAddrLayout.setOnClickListener {
            // The address "线上活动" (online event) has no place to show, so the map picker is only
            // offered for other addresses.
            if (address != "线上活动") {
                openMap(address)
            }
        }

        // Switches the title bar by scroll offset. At 215 dp or more it becomes white with dark
        // back and share icons; below that it turns transparent again with the banner-style icons.
        // The check runs on every scroll event, so crossing back and forth toggles both ways.
        adScrollView.setOnScrollListener {
            // px2dp converts the pixel offset so the threshold is the same on every screen
            // density.
            if (UIUtils.px2dp(it.toFloat()) >= 215) {
                StatusUtil.setUseStatusBarColor(
                    this@ActionDetailActivity,
                    Color.parseColor("#ffffff"),
                    Color.WHITE
                )
                StatusUtil.setSystemStatus(this@ActionDetailActivity, true, true)
                ActDetailTitleLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        this@ActionDetailActivity,
                        R.color.colorWhite
                    )
                )
                actDetailBackIv.setImageResource(R.mipmap.icon_nav_back)
                actDetailShareIv.setImageResource(R.mipmap.nav_ic_share)
            } else {
                StatusUtil.setUseStatusBarColor(
                    this@ActionDetailActivity,
                    Color.parseColor("#00000000"),
                    Color.WHITE
                )
                StatusUtil.setSystemStatus(this@ActionDetailActivity, true, true)
                ActDetailTitleLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        this@ActionDetailActivity,
                        R.color.transparent
                    )
                )
                actDetailBackIv.setImageResource(R.mipmap.icon_act_nav_back)
                actDetailShareIv.setImageResource(R.mipmap.nav_act_ic_share)
            }
        }

        // Sends {"mid": mid} as JSON. The presenter's reply goes to setCollectSponSor, which flips
        // the collect button state.
        collectLayout.setOnClickListener {
            val map = HashMap<String, Any>()
            map["mid"] = mid
            presenter!!.getCollectSponSor(JSON.toJSONString(map))
        }

        adMoreInterestTv.setOnClickListener {
            startActivity(
                Intent(
                    this@ActionDetailActivity,
                    ActInterestMoreActivity::class.java
                ).putExtra(ActInterestMoreActivity.MORE_ACT, mid)
            )
        }

        // Both sponsor areas open SponsorDetailActivity with the stored sponsorBean and its sid.
        // They do nothing until setActionDetailData has found at least one sponsor.
        adSponsorLayout.setOnClickListener {
            if (sponsorBean == null) return@setOnClickListener
            this@ActionDetailActivity.startActivity(
                Intent(
                    this@ActionDetailActivity,
                    SponsorDetailActivity::class.java
                ).putExtra(SponsorDetailActivity.PARAM_SPONSOR_BEAN, sponsorBean)
                    .putExtra(SponsorDetailActivity.PARAM_SPONSOR_ID, sponsorBean!!.sid)
            )
        }
        adSponLayout.setOnClickListener {
            if (sponsorBean == null) return@setOnClickListener
            this@ActionDetailActivity.startActivity(
                Intent(
                    this@ActionDetailActivity,
                    SponsorDetailActivity::class.java
                ).putExtra(SponsorDetailActivity.PARAM_SPONSOR_BEAN, sponsorBean)
                    .putExtra(SponsorDetailActivity.PARAM_SPONSOR_ID, sponsorBean!!.sid)
            )
        }

        adBackLayout.setOnClickListener(View.OnClickListener {
            onBackPressed()
        })

        // Coupon banner. After the login check it asks the presenter for this event's coupons,
        // which arrive in getMeetingDetailReceiveCoupon.
        actCouponTipRelayout.setOnClickListener(View.OnClickListener {
            if (TextUtils.isEmpty(
                    SharedPreferencesUtil.getString(
                        applicationContext,
                        AppConst.TOKEN,
                        ""
                    )
                )
            ) {
                CommonUtils.loginAct(this@ActionDetailActivity)
            } else {
                presenter!!.meetingDetailReceiveCoupon(mid)
            }
        })
    }

    // Loads or reloads the event detail. It is used at start, by pull-to-refresh, when the
    // countdown ends and on request code 1230 in onActivityResult.
    private fun initData() {
        actionPageSwipeRefresh.isRefreshing = true
        val map = HashMap<String, Any>()
        map["mid"] = mid
        presenter!!.getActionDetailData(JSON.toJSONString(map))
    }

    // Asks for the first six registrants of mid. setMeetingJoinData shows the total, but nothing
    // in this class calls this method.
    private fun initJoinData() {
        val map = HashMap<String, Any>()
        map["page"] = 1
        map["pageSize"] = 6
        map["mid"] = mid
        presenter!!.getMeetingJoinData(JSON.toJSONString(map))
    }

    // Offers two map apps. The item ids 1 and 2 given to addItem are the values matched in
    // onSelected.
    private fun openMap(address: String) {
        SelectorDialog.Builder(this)
            .addItem(
                1,
                getString(R.string.baidu_map)
            )
            .addItem(
                2,
                getString(R.string.gaode_map)
            )
            .setCancelable(true)
            .setOnSelectedListener(object : SelectorDialog.OnSelectedListener {
                override fun onSelected(position: Int, item: String?) {
                    // Any other position does nothing, so cancelling the dialog opens no app.
                    when (position) {
                        1 -> {
                            Utils.openBaidu(applicationContext, address)
                        }

                        2 -> {
                            Utils.openGaode(applicationContext, address)
                        }
                    }
                }
            })
            .build().show()
    }

    // Builds the share dialog from the fields filled by setActionDetailData, with meetingType and
    // a cancel button.
    private fun showShareDialog() {
        val shareDialog =
            ShareDialog(this).setMeetingType(meetingType).setIsHideButton(false)
                .setCoverUrl(coverUrl)
                .setShareTitle(meetingName)
                .setShareContent(shareContent)
                .setButtonText("取消")
                .setShareUrl(loadUrl).build()
        shareDialog.setCanceledOnTouchOutside(true)

        // The platform-share callback is an empty lambda, so nothing extra happens in this
        // activity after a platform is chosen.
        shareDialog.setPlatformShare { }
        shareDialog.show()
    }

    override fun initPresenter(): ActionPageContact.presenter {
        return ActionPagePresenter(this)
    }

    // Reply to the collect request. On success it toggles the icon and label based on the current
    // label. On failure it leaves them unchanged.
    override fun setCollectSponSor(bean: CollectBean) {
        if (bean.isSuccess!!) {
            // The current label decides the direction: "收藏" (collect) becomes "已收藏" (collected),
            // and any other text goes back to "收藏".
            if (collectTv.text.equals("收藏")) {
                collectIv.setImageResource(R.mipmap.icon_action_collect_pre)
                collectTv.text = "已收藏"
            } else {
                collectIv.setImageResource(R.mipmap.icon_action_collect_nor)
                collectTv.text = "收藏"
            }
        }
    }

    // Renders the whole detail response. It picks which registration control to show, fills the
    // banner, sponsor events, price, title, time, address, introduction and sponsor header. It
    // also stores the values that the click handlers and share dialog read later.
    override fun setActionDetailData(bean: ReleaseDetailBean) {
        super.setActionDetailData(bean)
        Log.i("fxg", "ActionDetailBean:" + JSONObject.toJSONString(bean))
        // After two seconds the spinner stops and pull-to-refresh is disabled. From then on,
        // reloads come only from the countdown, onActivityResult or onRefresh if the layout is
        // re-enabled.
        Handler().postDelayed(Runnable {
            actionPageSwipeRefresh.isRefreshing = false
            actionPageSwipeRefresh.isEnabled = false
        }, 2000)
        this.bean = bean
        // A value of 0 hides the registration count. Any other value shows "报名" (registration)
        // with soldTicket.
        isNeedApplyInfo = bean.result.isNeedApplyInfo//判断是否需要填写报名表
        if (isNeedApplyInfo == 0) {
            actionPageSignNumTv.visibility = View.GONE
        } else {
            actionPageSignNumTv.visibility = View.VISIBLE
            actionPageSignNumTv.text = "报名 ${bean.result.soldTicket}"
        }

        // With tickets, a positive countTime shows only the countdown button. Otherwise the group
        // layout, group info or plain button is chosen. Without tickets the plain button shows,
        // and its click handler then reports that nothing is on sale.
        if (bean.result.meetingTickets != null && bean.result.meetingTickets.size > 0) {
            // While countTime is positive, every other registration control is hidden and the
            // countdown button ticks every 1000 ms. When it finishes, initData reloads and the
            // callback runs again.
            if (bean.result.countTime > 0) {
                signUpCountBtn.visibility = View.VISIBLE
                adGroupSignLayout.visibility = View.GONE
                signUpBtn.visibility = View.GONE
                adGroupInfoLayout.visibility = View.GONE
                TicketCountDownTimerUtils(
                    signUpCountBtn,
                    bean.result.countTime,
                    1000
                ).setOnFinishListener(object : TicketCountDownTimerUtils.FinishListener {
                    override fun countDownFinish() {
                        initData()
                    }
                }).start()
            } else {
                signUpCountBtn.visibility = View.GONE
                // With group tickets, both minimum prices are shown as "¥N起" (from ¥N). If
                // groupInfo exists, the info layout replaces the group sign layout.
                if (bean.result.hasGroupTicket == 1) {
                    adGroupSignLayout.visibility = View.VISIBLE
                    signUpBtn.visibility = View.GONE
                    adGroupInfoLayout.visibility = View.GONE
                    adGroupNorSignPriceTv.text =
                        "¥${Utils.formatDoubleToInt(bean.result.singleMinPrice)}起"
                    adGroupSignPriceTv.text =
                        "¥${Utils.formatDoubleToInt(bean.result.groupMinPrice)}起"
                    // A non-null groupInfo overrides the visibility set just above. The price
                    // texts are still written even though that layout ends up hidden.
                    if (bean.result.groupInfo != null) {
                        adGroupInfoLayout.visibility = View.VISIBLE
                        adGroupSignLayout.visibility = View.GONE
                    }
                } else {
                    adGroupInfoLayout.visibility = View.GONE
                    adGroupSignLayout.visibility = View.GONE
                    signUpBtn.visibility = View.VISIBLE
                }
            }
        } else {
            // No tickets: only the plain button is made visible here. The other registration
            // layouts keep whatever visibility they had before.
            signUpBtn.visibility = View.VISIBLE
        }

//判断是否有优惠券
        if (bean.result.hasCoupon == 1) {
            // With a coupon the "more events" text gets a 30 dp bottom margin, otherwise 10 dp,
            // alongside showing or hiding the coupon banner.
            val paramsTwo = adMoreInterestTv.layoutParams as LinearLayout.LayoutParams
            paramsTwo.bottomMargin = UIUtils.dp2px(30f)
            adMoreInterestTv.layoutParams = paramsTwo
            actCouponTipRelayout.visibility = View.VISIBLE
        } else {
            val paramsTwo = adMoreInterestTv.layoutParams as LinearLayout.LayoutParams
            paramsTwo.bottomMargin = UIUtils.dp2px(10f)
            adMoreInterestTv.layoutParams = paramsTwo
            actCouponTipRelayout.visibility = View.GONE
        }
        coverUrl = bean.result.pic
        // The introduction is converted to plain text for the share summary, and HTML
        // non-breaking-space entities are turned into spaces. The !! requires toText to return a
        // value.
        shareContent = MatchUtils.toText(bean.result.introduction)!!.replace("&nbsp;", " ")
        // The share link is built from the response's mid, not from the intent extra.
        loadUrl = Url.getMeetingDetailShareUrl(bean.result.mid)
        meetingName = bean.result.meetingName

        if (bean.result.hasGroupTicket == 1) {
            actionPageTagIv.visibility = View.VISIBLE
        } else {
            actionPageTagIv.visibility = View.GONE
        }

        // One FIT_XY ImageView per cover URL, each loaded at screen width with a 375:250 height
        // and a default banner on error or null.
        topCoverIvlist = mutableListOf()
        if (bean.result.covers.size > 0) {
            for (i in 0 until bean.result.covers.size) {
                val iv = ImageView(this)
                iv.scaleType = ImageView.ScaleType.FIT_XY
                Glide.with(this).load(loadStr(
                    bean.result.covers[i],
                    UIUtils.getScreenWidth(),
                    (UIUtils.getScreenWidth() * (bannerHeight)) / bannerWidth
                )) //请求图片行地址
                    .error(R.mipmap.act_banner_def)
                    .fallback(R.mipmap.act_banner_def)
                    .into(iv)
                topCoverIvlist.add(iv)
            }
            // The position label starts at "1/N", where N is the list size after these covers are
            // added.
            adBannerPosTv.text = "1/${topCoverIvlist.size}"
        }
        // A new adapter is created on every detail response, over the list rebuilt above.
        coverVpAdapter = CoverViewPagerAdapter(actDetailViewpager, this, topCoverIvlist)
        actDetailViewpager.adapter = coverVpAdapter
        actDetailViewpager.setOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(position: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // The modulo keeps the label within 1..N. With 3 covers, position 4 shows "2/3".
                adBannerPosTv.text = "${(position % topCoverIvlist.size) + 1}/${topCoverIvlist.size}"
            }

        })

        // Auto-scroll every 3000 ms and infinite looping are turned on only for more than one
        // cover, so a single banner stays still.
        if (bean.result.covers.size > 1) {
            actDetailViewpager.setAutoScroll(3000)
            actDetailViewpager.setInfiniteLoop(true)
        }

        // One related sponsor event shows as a single card that opens its own detail page. Two or
        // more go into a horizontal list.
        if (bean.result.sponsorMeetings.size == 1) {
            adSponsorOneActLayout.visibility = View.VISIBLE
            adSponsorActRecycler.visibility = View.GONE
            actDetailLineView.visibility = View.VISIBLE
            val sponsorbean = bean.result.sponsorMeetings[0]
            Glide.with(this).load(
                loadStr(
                    sponsorbean.pic,
                    UIUtils.getScreenWidth(),
                    (UIUtils.getScreenWidth() * (actPicHeight)) / actPicWidth
                )
            ) //请求图片行地址
                .error(R.mipmap.list_def)
                .fallback(R.mipmap.list_def)
                .into(adSponsorOneActPicIv)
            adSponsorOneActNameTv.text = sponsorbean.name
            if (sponsorbean.hasGroupTicket == 1) {
                adSponsorOneActGroupTagIv.visibility = View.VISIBLE
            } else {
                adSponsorOneActGroupTagIv.visibility = View.GONE
            }
            adSponsorOneActPriceTv.text = sponsorbean.moneyTxt
            adSponsorOneActLayout.setOnClickListener {
                CommonUtils.actionDetailAct(this@ActionDetailActivity, sponsorbean.mid)
            }
        } else if (bean.result.sponsorMeetings.size > 1) {
            adSponsorOneActLayout.visibility = View.GONE
            adSponsorActRecycler.visibility = View.VISIBLE
            actDetailLineView.visibility = View.VISIBLE
            val dataList = ArrayList<ReleaseDetailBean.ResultBean.SponsorMeetingsBean>()
            // At most three events are shown. With 5 entries only indexes 0 to 2 are added;
            // exactly 2 adds both.
            if (bean.result.sponsorMeetings.size == 2) {
                dataList.add(bean.result.sponsorMeetings[0])
                dataList.add(bean.result.sponsorMeetings[1])
            } else if (bean.result.sponsorMeetings.size >= 3) {
                dataList.add(bean.result.sponsorMeetings[0])
                dataList.add(bean.result.sponsorMeetings[1])
                dataList.add(bean.result.sponsorMeetings[2])
            }

            val actDetailSponsorAdapter = ActDetailSponsorAdapter(this, dataList)

            adSponsorActRecycler.layoutManager = LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL, false
            )

            // The list is stretched to the full screen width before the adapter is attached.
            adSponsorActRecycler.layoutParams.width = UIUtils.getScreenWidth()

            // Each item gets a 10 dp right gap through the spacing decoration's "right_decoration"
            // key. The previous decoration is replaced on every refresh.
            val dec = HashMap<String, Int>()
            dec["right_decoration"] = UIUtils.dp2px(10f)//右边紧邻的间隔宽度
            val decoration =
                RecyclerViewSpacesItemDecoration(dec)
            sponsorDecoration?.let { adSponsorActRecycler.removeItemDecoration(it) }
            sponsorDecoration = decoration
            adSponsorActRecycler.addItemDecoration(decoration)
            adSponsorActRecycler.adapter = actDetailSponsorAdapter
        } else {
            // No sponsor events: the whole section and its divider line are hidden.
            adSponsorOneActRelative.visibility = View.GONE
            actDetailLineView.visibility = View.GONE
        }

        // maxPrice 0.0 shows "免费" (free). If price equals maxPrice, one value is shown. Otherwise
        // a min–max range appears: price 50 and maxPrice 200 show "50" and "200".
        if (bean.result.maxPrice == 0.0) {
            actionPagePriceLayout.visibility = View.GONE
            actionPageSinglePriceLayout.visibility = View.GONE
            actionPagePriceTv.visibility = View.VISIBLE
            actionPagePriceTv.text = "免费"
        } else {
            if (bean.result.price == bean.result.maxPrice) {
                actionPagePriceLayout.visibility = View.GONE
                actionPageSinglePriceLayout.visibility = View.VISIBLE
                actionPagePriceTv.visibility = View.GONE
                actionPageSingleValueTv.text = Utils.formatDoubleToInt(bean.result.price)
            } else {
                actionPagePriceLayout.visibility = View.VISIBLE
                actionPageSinglePriceLayout.visibility = View.GONE
                actionPagePriceTv.visibility = View.GONE
                // A zero minimum price is written as the literal "0" rather than passed through
                // formatDoubleToInt.
                actionPageMinValueTv.text =
                    if (bean.result.price == 0.0) "0" else Utils.formatDoubleToInt(bean.result.price)
                actionPageMaxValueTv.text = Utils.formatDoubleToInt(bean.result.maxPrice)
            }
        }


        actionPageNameTv.text = bean.result.meetingName
        actionPageBrowseNumTv.text = "浏览 ${bean.result.viewNum}"
        // collect == 1 starts the button in the collected state. setCollectSponSor later toggles
        // from whatever label this sets.
        if (bean.result.collect == 1) {
            collectIv.setImageResource(R.mipmap.icon_action_collect_pre)
            collectTv.text = "已收藏"
        } else {
            collectIv.setImageResource(R.mipmap.icon_action_collect_nor)
            collectTv.text = "收藏"
        }
        address = bean.result.address
        // Times arrive as numbers and are stored as Long for the calendar handler. The same values
        // are formatted, with the flag set to true, into the "start - end" label.
        startTime = bean.result.startTime.toLong()
        endTime = bean.result.endTime.toLong()
        actionPageTimeTv.text = "${DateFormatUtils.long2String(
            bean.result.startTime.toLong(),
            true
        )} - ${DateFormatUtils.long2String(bean.result.endTime.toLong(), true)}"
        actionPageAddressTv.text = bean.result.address

        // An empty introduction hides the section. Otherwise the HTML is shown in the WebView with
        // a word-wrap style prepended so long words break.
        if (TextUtils.isEmpty(bean.result.introduction)) {
            adActDetailLayout.visibility = View.GONE
        } else {
            actionPageEditor.setInputEnabled(false)
            val body =
                "<style>div,p{word-wrap: break-word;}</style>${bean.result.introduction}"
            myWebView.loadUrl(body)
            myWebView.loadDataWithBaseURL(
                null,
                Utils.getHtmlData(body),
                "text/html",
                "utf-8",
                null
            )
            // When the finger lifts, the WebView's hit test is read. If it hit a link
            // (SRC_ANCHOR_TYPE), the link's URL is opened with ACTION_VIEW.
            myWebView.setOnTouchScreenListener(object : MyWebView.OnTouchScreenListener {
                override fun onReleaseScreen() {
                    Log.i("fxg", "onReleaseScreen")
                    val result: WebView.HitTestResult = myWebView.getHitTestResult()
                    val type = result.getType()
                    val extra = myWebView.getHitTestResult().getExtra()
                    if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data = Uri.parse(extra)
                        startActivity(intent)
                    }
                }

                override fun onTouchScreen() {
                    Log.i("fxg", "onTouchScreen")
                }
            })
        }

        // Only the first sponsor is used: it is saved for the sponsor click handlers and its logo,
        // name and auth badge fill the header.
        if (bean.result.sponsors.size > 0) {
            sponsorBean = bean.result.sponsors[0]
            val sponsorsBean = bean.result.sponsors[0]
            // The logo URL goes through UIUtils.loadStr at 80×80, not through this class's
            // loadStr.
            Glide.with(this).load(UIUtils.loadStr(sponsorsBean.logo, 80, 80))
                .into(adSponsorHeadIv)
            adSponsorNameIv.text = sponsorsBean.name
            if (sponsorsBean.isAuth == 1) {
                adSponsorIv.visibility = View.VISIBLE
            } else {
                adSponsorIv.visibility = View.GONE
            }
        }

        // Stops the spinner after one second. The two-second callback above also disables it.
        Handler().postDelayed({
            actionPageSwipeRefresh.isRefreshing = false
        }, 1000)
    }


    // Builds an image URL with a processing query: auto-orient, fill-resize to width×height,
    // quality 100. For example "a.jpg", 1080, 720 gives
    // "a.jpg?x-oss-process=image/auto-orient,1/resize,m_fill,w_1080,h_720/quality,q_100".
    fun loadStr(imgaeUrl: String, width: Int, height: Int): String {
        val quality = 100
        val splitPic =
            "${imgaeUrl}${"?x-oss-process=image/auto-orient,1/resize,m_fill,"}w_${width},h_${height}/quality,q_${quality}"
        Log.i("fxg", "splitPic:$splitPic")
        return splitPic
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        requestImpl!!.onPermissionCallBack(requestCode, permissions, grantResults)
    }

    // Only CALL_PHONE is handled. An empty tel or "未设置" (not set) shows the bad-phone toast;
    // otherwise the dialer opens with "tel:" plus the number.
    override fun granted(permission: String) {
        if (permission == Manifest.permission.CALL_PHONE) {
            if (tel.length == 0 || "未设置" == tel) {
                ToastUtils.show(resources.getString(R.string.bad_phone))
            } else {
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$tel")))
            }
        }
    }

    override fun denied(permission: String) {
        super.denied(permission)
    }

    override fun deniedForever(permission: String) {
        super.deniedForever(permission)
    }

    override fun getAttentionSponsor(bean: AttetionSuccessBean) {
        super.getAttentionSponsor(bean)
        hideLoading()
        actionDetailSponsorAdapter!!.controlAttenttionBtnStatus(smid, bean.result.flag)
        // flag 0 means the follow was removed and shows "取消关注成功" (unfollowed). Any other flag
        // shows "关注成功" (followed).
        if (bean.result.flag == 0) {
            ToastUtils.showToast("取消关注成功")
        } else {
            ToastUtils.showToast("关注成功")
        }
    }

    override fun setMeetingJoin(bean: JoinInfoBean) {
    }

    // Related events fill a two-column vertical grid. An empty result leaves the grid without an
    // adapter.
    override fun getMeetingMoreRelated(bean: ActionDetailMoreActBean) {
        if (bean.result.size > 0) {
            val gridLayoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
            val groupDetailAdapter = ActDetailMoreActAdapter(
                this,
                bean.result
            )
            adInterestRecycler.layoutManager = gridLayoutManager
            // Nested scrolling is turned off so the grid doesn't scroll separately inside the
            // page's scroll view.
            adInterestRecycler.isNestedScrollingEnabled = false
            adInterestRecycler.adapter = groupDetailAdapter
        }
    }

    // Pull-to-refresh reloads the detail. setActionDetailData disables the swipe layout two
    // seconds after each load.
    override fun onRefresh() {
        initData()
    }

    // Overwrites the registration label with the total from the join-list response.
    override fun setMeetingJoinData(bean: JoinItemBean) {
        super.setMeetingJoinData(bean)
        actionPageSignNumTv.text = "报名 ${bean.total}"
    }

    override fun getMeetingDetailReceiveCoupon(bean: MeetingDetailCouponBean) {
        if (bean.isSuccess!!) {
            showReceiveCouponDialog(bean)
        }
    }

    // Keeps one coupon dialog for the activity's lifetime. A showing dialog gets updateData; a
    // hidden one is shown again.
    private fun showReceiveCouponDialog(bean: MeetingDetailCouponBean) {
        if (receiveCouponDialog == null) {
            receiveCouponDialog = ReceiveCouponDialog(this, bean)
            receiveCouponDialog!!.show()
        } else {
            if (receiveCouponDialog!!.isShowing) {
                receiveCouponDialog!!.updateData(bean)
            } else {
                receiveCouponDialog!!.show()
            }
        }
        // The receive listener is set again on each call, so the latest listener sends the claim
        // request.
        receiveCouponDialog!!.setReceiveCouponListener(object :
            ReceiveCouponDialog.OnClickReceiveCouponListener {
            override fun onReceiveCoupon(couponId: Int) {
                val paramMap = HashMap<String, Any>(1)
                // The coupon id is sent as a string under "couponId". The result arrives in
                // getCouponReceiveResult.
                paramMap["couponId"] = couponId.toString()
                presenter!!.couponReceive(JSONObject.toJSONString(paramMap))
            }
        })
    }

    // On success the dialog shows "领取成功" (claimed) and the coupon list is requested again. The
    // reply returns through showReceiveCouponDialog, which updates the open dialog. On failure the
    // server message is shown in the dialog.
    override fun getCouponReceiveResult(bean: AddCouponBean) {
        if (bean.isSuccess) {
            receiveCouponDialog?.setErrorTip("领取成功")
            presenter!!.meetingDetailReceiveCoupon(mid)
        } else {
            receiveCouponDialog!!.setErrorTip(bean.msg)
        }
    }

    // Hides any loading view and cancels the Timer when the activity is destroyed.
    override fun onDestroy() {
        super.onDestroy()
        hideLoadingView()
        timer.cancel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i("fxg", "requestCode:$requestCode")
        Log.i("fxg", "resultCode:$resultCode")
        // Only request code 1230 triggers a reload of the detail; other results are ignored.
        if (requestCode == 1230) {
            initData()
        }
    }


    // Pager adapter over a fixed list of ImageViews. Each page object is the ImageView itself.
    class CoverViewPagerAdapter : PagerAdapter {

        // 界面列表
        val views: List<ImageView>
        val viewPager: UltraViewPager
        val context: Context

        /**
         * 构造器
         */
        constructor(viewPager: UltraViewPager, context: Context, views: List<ImageView>) {
            this.viewPager = viewPager
            this.context = context
            this.views = views
        }

        /**
         * A View can have only one parent, so an image still attached elsewhere is detached before
         * it is added to the container.
         */
        override fun instantiateItem(container: ViewGroup?, position: Int): Any {
            val view = views[position]
            if (view.parent != null) {
                val parent = view.parent as ViewGroup
                parent.removeView(view)
            }
            container!!.addView(view)
            return views[position]
        }

        /**
         * Removes the page from the container argument.
         */
        override fun destroyItem(container: ViewGroup?, position: Int, `object`: Any?) {
            container?.removeView(`object` as View)
        }

        /**
         * Pages are identified by identity: a view matches only the ImageView returned from
         * instantiateItem.
         */
        override fun isViewFromObject(view: View?, `object`: Any?): Boolean {
            return view == `object`
        }

        /**
         * 获取当前界面数
         */
        override fun getCount(): Int {
            return views.size
        }
    }

    override fun getMeetingSucData(bean: MeetingSucBean) {
        super.getMeetingSucData(bean)
    }

    override fun getsingleMeetingTicket(bean: SingleTicketBean) {
    }

    override fun setUserInfo(data: SettingInfoBean) {
    }

    override fun setGroupDetailData(bean: GroupDetailBean) {
        super.setGroupDetailData(bean)
    }

    override fun getSpellShare(spellShareBean: SpellShareBean) {
    }

    override fun setMeetingQuestion(bean: MeetingQuestionBean) {
    }
}
