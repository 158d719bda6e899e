/*
 * Shows a sponsor's profile screen: it reads the sponsor id from the launching intent, asks the
 * presenter for the profile, the sponsor's coupons and a paged list of the sponsor's activities,
 * and the results come back through the overridden view methods that fill the UI. The profile
 * callback picks one of two header layouts by verified status, and each header has its own back,
 * follow, message and phone buttons. More activities are requested when the list stops scrolling
 * at its last item. The tel and sponsorUid fields are filled only by the profile callback, so
 * message and dial actions taken before it arrives use 0 and an empty number. Dialing goes through
 * a CALL_PHONE permission request whose result arrives in granted.
 */
package com.cynelio.meetingshare.sponsor

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View

import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.permission.PermissionRequestImpl
import com.cynelio.meetingshare.base.permission.PermissionRequestListener
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.discount.adapter.SponsorDetailCouponAdapter
import com.cynelio.meetingshare.discount.bean.AddCouponBean
import com.cynelio.meetingshare.discount.bean.MeetingDetailCouponBean
import com.cynelio.meetingshare.release.action.ReleaseDetailBean
import com.cynelio.meetingshare.tools.exportdata.groupmsg.ActMessageActivity
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.utils.UIUtils

import kotlinx.android.synthetic.main.activity_sponsor_detail.*

//发起人详情页
class SponsorDetailActivity :
    BaseActivity<SponsorContact.presenter>(),
    SponsorContact.view,
    PermissionResultListener {

    // Keys callers use for this screen's intent extras; initIntent reads both.
    companion object {
        var PARAM_SPONSOR_BEAN = "sponsorBean"   //发起人信息
        var PARAM_SPONSOR_ID = "sponsorId"      //发起人Id
    }

    // Stays 0 when the intent has no id extra, and that 0 is still sent in every request built
    // here.
    private var sponsorId = 0       //发起人id
    // Set from the profile response in getSponsorDetail and 0 until then, so a chat opened earlier
    // gets 0 as the receiver.
    private var sponsorUid = 0      //聊天时传给消息页的发起人uid
    private var sponsorBean: ReleaseDetailBean.ResultBean.SponsorsBean? = null
    private var sponsorActionAdapter: SponsorDetailActAdapter? = null    //发起人动态
    private var sponsorDetailCouponAdapter: SponsorDetailCouponAdapter? = null    //优惠券
    // Empty until the profile arrives; granted checks for empty before opening the dialer.
    private var tel: String = ""      //电话号码
    // Server total of activities, compared with the adapter's item count to decide whether another
    // page exists.
    private var totalCount = 0
    // Compared with page in getSponsorOpenAct to detect the last page.
    private var totalPages = 0
    // Page to request next; the scroll listener increments it, and each response overwrites it
    // with the server's currentPage.
    private var page = 1            //请求第一页
    private var currentPage = 0
    private var linearLayoutManager: LinearLayoutManager? = null
    private var couponLayoutManager: LinearLayoutManager? = null

    private var request: PermissionRequestListener? = null    //权限访问


    //页面创建入口
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sponsor_detail)

        // Must exist before any phone button is clicked, because the click handlers call it with
        // !!.
        request = PermissionRequestImpl(this, this)

        // Runs before initData and initSponsorActData because both put sponsorId into their
        // requests.
        initIntent()

        initView()

        initData()

        // Requests the first activity page, since page starts at 1.
        initSponsorActData()
    }


    //init Views
    private fun initView() {
        // Both headers draw their own back buttons, so the base action bar is hidden.
        baseActionBar!!.visibility = View.GONE

        linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        sdActRecycler.layoutManager = linearLayoutManager
        sdActRecycler.isNestedScrollingEnabled = false
        sdActRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Example: totalCount 12 with 10 items loaded gives a last visible position of
                    // 9 >= 9 and 10 < 12, so page becomes the next number and another request goes
                    // out. The footer entry added on the last page also counts in itemCount.
                    if (linearLayoutManager!!.findLastVisibleItemPosition()
                        >= linearLayoutManager!!.itemCount - 1 &&
                        linearLayoutManager!!.itemCount < totalCount &&
                        page == currentPage
                    ) {
                        //滑动到底部加载更多
                        page++
                        initSponsorActData()
                    }
                }
            }
        })

        couponLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        sponsorCouponRecycler.layoutManager = couponLayoutManager


        unAuthBackLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                onBackPressed()
            }

        })

        AuthTopBackLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                onBackPressed()
            }

        })

        // The request carries only smid for both follow and unfollow; the flag in
        // setAttetionSuccess tells which state resulted.
        unAuthAttentTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val map = hashMapOf<String, Any>()
                map["smid"] = sponsorId
                presenter!!.attetionSponsor(JSONObject.toJSONString(map))
            }
        })
        //已经关注过的发起人，再次点击视为取消关注
        authAttentTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val map = hashMapOf<String, Any>()
                map["smid"] = sponsorId
                presenter!!.attetionSponsor(JSONObject.toJSONString(map))
            }
        })

        // Both message buttons send the same extras; the sender uid comes from shared preferences
        // and is 0 when none is stored.
        AuthMsgIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                startActivity(
                    Intent(this@SponsorDetailActivity, ActMessageActivity::class.java)
                        .putExtra("sid", sponsorId)   //发起人id
                        .putExtra("sponsorUid", sponsorUid)   //消息接收方的uid
                        .putExtra(
                            "uid",
                            SharedPreferencesUtil.getInt(this@SponsorDetailActivity, AppConst.UID, 0)
                        )   //消息发送方的uid
                        .putExtra("informationDetailId", 0)    //聊天的信息id
                        .putExtra("role", "USER")
                )
            }

        })

        unAuthMsgIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                startActivity(
                    Intent(this@SponsorDetailActivity, ActMessageActivity::class.java)
                        .putExtra("sid", sponsorId)   //发起人id
                        .putExtra("sponsorUid", sponsorUid)   //消息接收方的uid
                        .putExtra(
                            "uid",
                            SharedPreferencesUtil.getInt(this@SponsorDetailActivity, AppConst.UID, 0)
                        )   //消息发送方的uid
                        .putExtra("informationDetailId", 0)    //聊天的信息id
                        .putExtra("role", "USER")


                )
            }

        })

        // A click only asks for CALL_PHONE; the dialer opens later in granted.
        AuthPhoneIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                request!!.requestPermission(arrayOf(Manifest.permission.CALL_PHONE))
            }

        })

        unAuthPhoneIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                request!!.requestPermission(arrayOf(Manifest.permission.CALL_PHONE))
            }

        })


    }

    private fun initIntent() {
        // The extra is cast to SponsorsBean, so any other serializable type under this key throws
        // ClassCastException.
        if (intent.getSerializableExtra(PARAM_SPONSOR_BEAN) != null) {
            sponsorBean =
                intent.getSerializableExtra(PARAM_SPONSOR_BEAN) as ReleaseDetailBean.ResultBean.SponsorsBean
        }
        sponsorId = intent.getIntExtra(PARAM_SPONSOR_ID, 0)
    }

    // Profile and coupon requests are sent one after the other, and nothing here orders their
    // responses.
    private fun initData() {
        val map = hashMapOf<String, Any>()
        map["id"] = sponsorId
        presenter!!.getSponsorDetail(JSONObject.toJSONString(map))

        presenter!!.sponsorDetailCoupon(sponsorId)
    }

    private fun initSponsorActData() {
        val map = hashMapOf<String, Any>()
        map["id"] = sponsorId
        map["page"] = page
        presenter!!.getSponSorOpenAct(JSONObject.toJSONString(map))
    }

    override fun initPresenter(): SponsorContact.presenter {
        return SponsorPresenter(this)
    }


    // Only one header layout is made visible, and only that layout's text and image fields are
    // filled. Verified sponsors get the dark status bar colour and unverified ones the blue one.
    override fun getSponsorDetail(bean: SponsorDetailBean) {
        //isAuth 为 1 表示已认证

        if (bean.result.isAuth == 1) {
            StatusBarUtils.setStatusBarColor(this, R.color.color_333333)
            StatusBarUtils.StatusBarLightMode(this, 3)
            unAuthTopLayout.visibility = View.GONE
            AuthTopLayout.visibility = View.VISIBLE
            Glide.with(this).load(
                UIUtils.loadStr(
                    bean.result.logo,
                    50,
                    50
                )
            )
                .into(AuthHeadIv)

            AuthNameTv.text = bean.result.name

            // isAttention 1 shows the followed label, and any other value shows the follow label.
            if (bean.result.isAttention == 1) {
                authAttentTv.text = "已关注"
            } else {
                authAttentTv.text = "关注"
            }

            AuthSignCountTv.text = "总报名人数 " + bean.result.snum

            AuthActCountTv.text = "总活动数 " + bean.result.mnum


        } else {
            StatusBarUtils.setStatusBarColor(this, R.color.color_4398FF)
            StatusBarUtils.StatusBarLightMode(this, 3)
            unAuthTopLayout.visibility = View.VISIBLE
            AuthTopLayout.visibility = View.GONE

            Glide.with(this).load(
                UIUtils.loadStr(
                    bean.result.logo,
                    50,
                    50
                )
            )
                .into(unAuthHeadIv)

            unAuthNameTv.text = bean.result.name

            if (bean.result.isAttention == 1) {
                unAuthAttentTv.text = "已关注"
            } else {
                unAuthAttentTv.text = "关注"
            }
            unAuthSignCountTv.text = "总报名人数 " + bean.result.snum

            unAuthActCountTv.text = "总活动数 " + bean.result.mnum
        }

        // Set after either branch so the phone and message buttons in both headers use the same
        // values.
        tel = bean.result.tel
        sponsorUid = bean.result.sponsorUid

        //发起人介绍
        if (TextUtils.isEmpty(bean.result.introduction)) {
            //页面不显示发起人简介
            sdIntroductTv.visibility = View.GONE
        } else {
            sdIntroductTv.visibility = View.VISIBLE
            sdIntroductTv.text = bean.result.introduction
        }

    }

    //发起人动态
    override fun getSponsorOpenAct(bean: SponsorDetailActBean) {
        // Paging state is taken from the response, so the next scroll increments from the server's
        // currentPage rather than the local count.
        totalCount = bean.total
        totalPages = bean.totalPages
        page = bean.currentPage
        currentPage = bean.currentPage
        if (bean.result.size > 0) {
            sdNoActLayout.visibility = View.GONE
            sdActRecycler.visibility = View.VISIBLE

            if (sponsorActionAdapter == null) {
                // Example: total 7 over 2 pages; on page 2 an entry with type 1 is appended after
                // the real items. With a total of 4 or less, no such entry is added.
                if (totalCount > 4 && page == totalPages) {     //最后一页追加一条 type 为 1 的条目
                    val bean1 = SponsorDetailActBean.ResultBean()
                    bean1.setType(1)
                    bean.result.add(bean1)
                }
                // The first non-empty page creates the adapter, and later pages are appended to it
                // with addDatas.
                sponsorActionAdapter = SponsorDetailActAdapter(
                    this,
                    bean.result as ArrayList<SponsorDetailActBean.ResultBean>
                )
                sdActRecycler.adapter = sponsorActionAdapter


            } else {
                if (totalCount > 4 && page == totalPages) {
                    val bean1 = SponsorDetailActBean.ResultBean()
                    bean1.setType(1)
                    bean.result.add(bean1)
                }
                sponsorActionAdapter!!.addDatas(bean.result as ArrayList<SponsorDetailActBean.ResultBean>)
            }
        } else {
            // An empty page shows the no-activity layout and hides the list, even when earlier
            // pages are already in the adapter.
            sdNoActLayout.visibility = View.VISIBLE
            sdActRecycler.visibility = View.GONE
        }


    }

    // Flag 1 means the sponsor is now followed. Both header buttons are updated, whichever one is
    // visible.
    override fun setAttetionSuccess(bean: AttetionSuccessBean.ResultBean) {
        if (bean.flag == 1) {
            unAuthAttentTv.text = "已关注"
            authAttentTv.text = "已关注"
            ToastUtils.show("关注成功")
        } else {
            unAuthAttentTv.text = "关注"
            authAttentTv.text = "关注"
            ToastUtils.show("取消关注成功")
        }
    }

    //优惠券
    override fun getSponsorDetailCoupon(bean: MeetingDetailCouponBean) {
        // A failed response leaves the coupon section as it was.
        if (bean.isSuccess) {
            if (bean.result != null && bean.result.size > 0) {
                couponDetailLayout.visibility = View.VISIBLE
                // The adapter is created once, and later responses, such as the reload after
                // receiving a coupon, replace its data through updateData.
                if (sponsorDetailCouponAdapter == null) {
                    sponsorDetailCouponAdapter = SponsorDetailCouponAdapter(this, bean.result)
                    sponsorCouponRecycler.adapter = sponsorDetailCouponAdapter

                } else {
                    sponsorDetailCouponAdapter!!.updateData(bean.result)

                }

                //领取优惠券
                sponsorDetailCouponAdapter!!.setReceiveCouponListener(object :
                    SponsorDetailCouponAdapter.OnReceiveCouponListener {
                    override fun clickReceiveCoupon(couponId: Int) {
                        val hashMapTemp = HashMap<String, String>(1)
                        hashMapTemp["couponId"] = couponId.toString()
                        presenter!!.couponReceive(JSONObject.toJSONString(hashMapTemp))
                    }

                })
            } else {
                // A successful response with a null or empty list hides the whole coupon section.
                couponDetailLayout.visibility = View.GONE
            }

        }
    }

    //领取优惠券
    override fun getCouponReceiveResult(bean: AddCouponBean) {
        // After a successful receive, the coupon list is requested again so the section reflects
        // the new state. On failure, the server message is shown instead.
        if (bean.isSuccess) {
            showErrorTipView("领取成功")
            presenter!!.sponsorDetailCoupon(sponsorId)

        } else {
            showErrorTipView(bean.msg)
        }
    }

    // Shows the message in an in-page label for 1500 ms, and then a delayed task hides the label.
    private fun showErrorTipView(content: String) {
        SponsorDetailToastTv.visibility = View.VISIBLE
        SponsorDetailToastTv.text = content
        Handler().postDelayed({
            SponsorDetailToastTv.visibility = View.GONE
        }, 1500)
    }


    // Called by the permission helper once CALL_PHONE is granted. ACTION_DIAL only opens the
    // dialer with tel filled in, and an empty tel shows the bad_phone string instead.
    override fun granted(permission: String) {
        if (permission == Manifest.permission.CALL_PHONE) {
            if (!TextUtils.isEmpty(tel)) {
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)))
            } else {
                ToastUtils.show(resources.getString(R.string.bad_phone))
            }
        }
    }

}
