/*
 * Shows the current user's sponsor entries as a swipeable pager and mirrors the shown entry into a
 * shared header panel. onCreate reads the starting page from the SELECT_POSITION extra and asks
 * the presenter for the list with the stored token. getSponsorListSuccess then builds one fragment
 * per entry, with verified ones first and unverified ones after, and attaches a page listener that
 * fills the header text, buttons and status bar for the visible page. The verify button, the
 * fragments' callbacks and onActivityResult hand off to other screens. When those report back,
 * this activity relaunches itself at the remembered position and finishes, so the list is rebuilt
 * from a fresh request.
 */
package com.cynelio.meetingshare.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.util.Log
import android.view.View

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.home.adapter.CommonPageAdapter
import com.cynelio.meetingshare.home.bean.HomeChannelsBean
import com.cynelio.meetingshare.home.fragment.HomeAuthSponsorFragment
import com.cynelio.meetingshare.home.fragment.HomeUnAuthSponsorFragment
import com.cynelio.meetingshare.release.sponsor.add.AddSponsorActivity
import com.cynelio.meetingshare.release.sponsor.auth.AuthSponsorActivity
import com.cynelio.meetingshare.release.sponsor.list.MySponsorListBean
import com.cynelio.meetingshare.release.sponsor.list.SponsorListContact
import com.cynelio.meetingshare.release.sponsor.list.SponsorListPresenter
import com.cynelio.meetingshare.sponsor.add.AddNewSponsorBean
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.widget.dialog.SponsorAuthVipDialog

import kotlinx.android.synthetic.main.activity_home_sponsor.*

class HomeSponsorActivity : BaseActivity<SponsorListContact.presenter>(), SponsorListContact.view {
    // Created only on the first response that has entries. Later calls see it non-null and leave
    // the pager's adapter as it is.
    private var homeSponsorAdapter: CommonPageAdapter? = null
    // Pages in pager order: every verified fragment, then every unverified one. A list index is a
    // pager position, and the casts in the page listener depend on this order.
    private var fragmentList = mutableListOf<Fragment>()
    // Replaced by the response's list. Its index equals the pager position for positions below
    // authDataSize.
    private var authDataList = mutableListOf<MySponsorListBean.ResultBean.AuthBean>()
    // Its index equals the pager position minus authDataSize. For example, with 2 verified and 3
    // unverified entries, pager position 3 maps to index 1.
    var unAuthDataList = mutableListOf<MySponsorListBean.ResultBean.UnAuthBean>()
    // Counts from the last response, zero until one arrives. The three-way branching on these two
    // values picks which list a pager position reads from and which header style applies.
    var authDataSize: Int = 0
    var unAuthDataSize: Int = 0
    // Pager position of the page being shown. It is seeded from the launch extra, updated in
    // onPageSelected, and passed back as SELECT_POSITION whenever the activity relaunches itself.
    var currentPosition: Int = 0
    // Scratch list of sponsor ids, sent to AuthSponsorActivity as a JSON array. Each use clears it
    // first, so it holds exactly one id when sent.
    var selectSponsorData: MutableList<Int>? = mutableListOf()
    // Stays false until the user first changes page. ViewPager does not report the starting page
    // through onPageSelected, so until then onPageScrolled fills the header. Once this is true,
    // onPageScrolled returns at once and onPageSelected alone does the work.
    private var isOnPageSelected = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_sponsor)
        // Defaults to page 0 when the launch intent carries no position.
        currentPosition = intent.getIntExtra("SELECT_POSITION", 0)
        initView()
        initData()
    }

    private fun initData() {
        // Reads the token saved under AppConst.TOKEN, or an empty string when none is stored, and
        // requests the list. The answer comes back through getSponsorListSuccess.
        presenter!!.getSponsorList(SharedPreferencesUtil.getString(applicationContext, AppConst.TOKEN, ""))
    }

    private fun initView() {
        // Hides the base class's action bar. The layout has its own two back areas for the empty
        // and list states, and both finish the activity.
        baseActionBarView!!.visibility = View.GONE
        sponsorPageBackLayout.setOnClickListener { finish() }
        sponsorBackLayout.setOnClickListener { finish() }
        createSponsorTv.setOnClickListener {
            // For this request, onActivityResult acts only on result codes 201 (relaunch at the
            // current page) and 202 (relaunch at the first page).
            startActivityForResult(Intent(this, AddSponsorActivity::class.java), ADD_SPONSOR_REQUEST_CODE)
        }

        // Converts currentPosition to an index into unAuthDataList and sends that one id for
        // verification. With only unverified entries, the pager position is the index; with both
        // kinds, it is shifted back by authDataSize. With only verified entries, or before the
        // list loads, neither branch runs and the tap does nothing.
        authenTv.setOnClickListener {
            // Cleared so the JSON carries only this tap's id.
            selectSponsorData!!.clear()
            if (authDataSize == 0 && unAuthDataSize > 0) {//只有未开通的类目
                selectSponsorData!!.add(unAuthDataList[currentPosition].id)
                startActivityForResult(Intent(applicationContext, AuthSponsorActivity::class.java)
                        .putExtra(AuthSponsorActivity.PARAM_SPONSOR_ID, JSON.toJSONString(selectSponsorData)),
                        AUTH_CODE_SPONSOR)
            } else if (authDataSize > 0 && unAuthDataSize > 0) {//有已开通的类目，也有未开通的类目
                // For example, authDataSize 2 and currentPosition 4 select unAuthDataList[2]. The
                // page listener shows this button only on unverified pages, which sit at positions
                // of at least authDataSize.
                selectSponsorData!!.add(unAuthDataList[currentPosition - authDataSize].id)
                startActivityForResult(Intent(applicationContext, AuthSponsorActivity::class.java)
                        .putExtra(AuthSponsorActivity.PARAM_SPONSOR_ID, JSON.toJSONString(selectSponsorData)),
                        AUTH_CODE_SPONSOR)
            }
        }

        // Opens the same dialog that a verified fragment opens through clickAuthSponsorBtn.
        sponsorVipRelayout.setOnClickListener { SponsorAuthVipDialog(this).show() }
    }

    // Rebuilds the pager from the response. The counts are stored first because the page listener
    // and the verify button branch on them. With no entries at all, only the empty-state layout is
    // shown. Otherwise one fragment is created per entry, with its click callbacks bound to this
    // activity.
    override fun getSponsorListSuccess(sponsorListBean: MySponsorListBean) {
        super.getSponsorListSuccess(sponsorListBean)
        Log.i("fxg", "getSponsorListSuccess")
        authDataSize = sponsorListBean.result.auth.size
        unAuthDataSize = sponsorListBean.result.unAuth.size
        if (sponsorListBean.result.auth.size == 0 && sponsorListBean.result.unAuth.size == 0) {//没有类目，去创建
            sponSorNoDataLayout.visibility = View.VISIBLE
            sponsorListLayout.visibility = View.GONE
            // The empty state uses the blue status bar. With entries, the page listener chooses
            // this blue or the dark color per page.
            StatusBarUtils.setStatusBarColor(this, R.color.color_4398FF)
            StatusBarUtils.StatusBarLightMode(this, 3)
        } else {//有类目
            sponSorNoDataLayout.visibility = View.GONE
            sponsorListLayout.visibility = View.VISIBLE
            val data = mutableListOf<HomeChannelsBean.ResultBean>()
            // A single placeholder bean is added once per page, so the adapter's second list has
            // the same length as fragmentList.
            val channelBean = HomeChannelsBean.ResultBean()
            if (sponsorListBean.result.auth.size > 0) {//已认证列表
                // Keeps a reference to the response's own list rather than copying it.
                authDataList = sponsorListBean.result.auth
                for (i in 0 until sponsorListBean.result.auth.size) {
                    data.add(channelBean)
                    val homeAuthSponsorFragment = HomeAuthSponsorFragment()
                    homeAuthSponsorFragment.setOnClickAuthListener(object : HomeAuthSponsorFragment.OnClickAuthListener {
                        override fun clickAuthBtn(bean: MySponsorListBean.ResultBean.AuthBean) {
                            // Opens AddSponsorActivity in edit mode with the tapped entry under
                            // request code 113. onActivityResult handles that request only when it
                            // returns result code 201 or 202.
                            startActivityForResult(Intent(this@HomeSponsorActivity, AddSponsorActivity::class.java)
                                    .putExtra(AddSponsorActivity.PARAM_EDIT_SPONSOR_BEAN, bean)
                                    .putExtra(AddSponsorActivity.PARAM_EDIT_SPONSOR_TYPE, 1),
                                    113)
                        }

                        // Only shows the dialog; nothing is reported back to this activity.
                        override fun clickAuthSponsorBtn(bean: MySponsorListBean.ResultBean.AuthBean) {
                            val sponsorAuthVipDialog = SponsorAuthVipDialog(this@HomeSponsorActivity)
                            sponsorAuthVipDialog.show()//显示归属已认证vip dialog

                        }
                    })
                    fragmentList.add(homeAuthSponsorFragment)
                }
            }

            if (sponsorListBean.result.unAuth.size > 0) {//未认证列表
                // Kept the same way as authDataList.
                unAuthDataList = sponsorListBean.result.unAuth
                for (i in 0 until sponsorListBean.result.unAuth.size) {
                    data.add(channelBean)
                    val homeUnAuthSponsorFragment = HomeUnAuthSponsorFragment()
                    homeUnAuthSponsorFragment.setClickAuthListener(SponsorListClickAuthListener(this))
                    // Appended after all verified fragments, which fixes the authDataSize offset
                    // used everywhere else.
                    fragmentList.add(homeUnAuthSponsorFragment)
                }
            }

            // Adapter creation and the jump to currentPosition happen only once.
            if (homeSponsorAdapter == null) {
                homeSponsorAdapter = CommonPageAdapter(supportFragmentManager, fragmentList, data)
                homeSponsorViewPager.adapter = homeSponsorAdapter
                // The starting page. After a relaunch, this is the page the user was on before.
                homeSponsorViewPager.currentItem = currentPosition
                // Gap of 25 pixels between neighbouring pages.
                homeSponsorViewPager.pageMargin = 25
            }
        }

        // Registered on every successful response, including the empty one. The same
        // header-filling code appears in both callbacks: onPageScrolled covers the starting page,
        // and onPageSelected covers every later one.
        homeSponsorViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                Log.i("fxg", "onPageScrolled")
                if (isOnPageSelected) return
                // Verified-only list: the pager position indexes authDataList directly. The header
                // uses the dark background and status bar, and all verification controls are
                // hidden.
                if (unAuthDataSize == 0 && authDataSize > 0) {
                    // Ignores scroll events reported for a neighbouring page, so the header shows
                    // only the page the pager started on.
                    if (position == currentPosition) {
                        (fragmentList[position] as HomeAuthSponsorFragment).setData(authDataList[position])
                        sponsorTopLayout.setBackgroundResource(R.mipmap.bg_head_vip)
                        StatusBarUtils.setStatusBarColor(this@HomeSponsorActivity, R.color.color_333333)
                        StatusBarUtils.StatusBarLightMode(this@HomeSponsorActivity, 3)

                        // Each detail line is hidden when its value is null or empty, and
                        // otherwise shown with that value. Address and phone follow the same rule
                        // below.
                        if (TextUtils.isEmpty(authDataList[position].introduction)) {
                            sponsorDetailContentTv.visibility = View.GONE
                        } else {
                            sponsorDetailContentTv.visibility = View.VISIBLE
                            sponsorDetailContentTv.text = authDataList[position].introduction
                        }
                        if (TextUtils.isEmpty(authDataList[position].address)) {
                            sponsorDetailAddressTv.visibility = View.GONE
                        } else {
                            sponsorDetailAddressTv.visibility = View.VISIBLE
                            sponsorDetailAddressTv.text = authDataList[position].address
                        }
                        if (TextUtils.isEmpty(authDataList[position].tel)) {
                            sponsorDetailPhoneTv.visibility = View.GONE
                        } else {
                            sponsorDetailPhoneTv.visibility = View.VISIBLE
                            sponsorDetailPhoneTv.text = authDataList[position].tel
                        }

                        // Verified pages never show the review label, the verify button or the
                        // membership row.
                        certAuditTv.visibility = View.GONE
                        authenTv.visibility = View.GONE
                        sponsorVipRelayout.visibility = View.GONE
                    }
                } else if (authDataSize == 0 && unAuthDataSize > 0) {
                    // Unverified-only list: the pager position indexes unAuthDataList directly,
                    // and the blue header is used.
                    if (position == currentPosition) {
                        (fragmentList[position] as HomeUnAuthSponsorFragment).setData(unAuthDataList[position])
                        sponsorTopLayout.setBackgroundResource(R.mipmap.bg_head_blue)
                        StatusBarUtils.setStatusBarColor(this@HomeSponsorActivity, R.color.color_4398FF)
                        StatusBarUtils.StatusBarLightMode(this@HomeSponsorActivity, 3)

                        if (TextUtils.isEmpty(unAuthDataList[position].introduction)) {
                            sponsorDetailContentTv.visibility = View.GONE
                        } else {
                            sponsorDetailContentTv.visibility = View.VISIBLE
                            sponsorDetailContentTv.text = unAuthDataList[position].introduction
                        }
                        if (TextUtils.isEmpty(unAuthDataList[position].address)) {
                            sponsorDetailAddressTv.visibility = View.GONE
                        } else {
                            sponsorDetailAddressTv.visibility = View.VISIBLE
                            sponsorDetailAddressTv.text = unAuthDataList[position].address
                        }
                        if (TextUtils.isEmpty(unAuthDataList[position].tel)) {
                            sponsorDetailPhoneTv.visibility = View.GONE
                        } else {
                            sponsorDetailPhoneTv.visibility = View.VISIBLE
                            sponsorDetailPhoneTv.text = unAuthDataList[position].tel
                        }

                        // Any isAuth value other than -1, 0 or 2 leaves the button, review label
                        // and membership row as an earlier page set them.
                        if (unAuthDataList[position].isAuth == -1) {//未认证
                            certAuditTv.visibility = View.GONE
                            authenTv.visibility = View.VISIBLE
                            authenTv.text = "去认证"
                            sponsorVipRelayout.visibility = View.VISIBLE
                        } else if (unAuthDataList[position].isAuth == 0) {//认证中
                            certAuditTv.visibility = View.VISIBLE
                            authenTv.visibility = View.GONE
                            sponsorVipRelayout.visibility = View.GONE
                        } else if (unAuthDataList[position].isAuth == 2) {//审核失败，重新认证
                            certAuditTv.visibility = View.GONE
                            authenTv.visibility = View.VISIBLE
                            authenTv.text = "审核失败，重新认证"
                            sponsorVipRelayout.visibility = View.VISIBLE
                        }
                    }
                } else if (authDataSize > 0 && unAuthDataSize > 0) {
                    // Mixed list: positions below authDataSize are verified pages. The rest are
                    // unverified pages at index position minus authDataSize.
                    if (position < authDataSize) {
                        if (position == currentPosition) {
                            (fragmentList[position] as HomeAuthSponsorFragment).setData(authDataList[position])

                            sponsorTopLayout.setBackgroundResource(R.mipmap.bg_head_vip)
                            StatusBarUtils.setStatusBarColor(this@HomeSponsorActivity, R.color.color_333333)
                            StatusBarUtils.StatusBarLightMode(this@HomeSponsorActivity, 3)

                            if (TextUtils.isEmpty(authDataList[position].introduction)) {
                                sponsorDetailContentTv.visibility = View.GONE
                            } else {
                                sponsorDetailContentTv.visibility = View.VISIBLE
                                sponsorDetailContentTv.text = authDataList[position].introduction
                            }
                            if (TextUtils.isEmpty(authDataList[position].address)) {
                                sponsorDetailAddressTv.visibility = View.GONE
                            } else {
                                sponsorDetailAddressTv.visibility = View.VISIBLE
                                sponsorDetailAddressTv.text = authDataList[position].address
                            }
                            if (TextUtils.isEmpty(authDataList[position].tel)) {
                                sponsorDetailPhoneTv.visibility = View.GONE
                            } else {
                                sponsorDetailPhoneTv.visibility = View.VISIBLE
                                sponsorDetailPhoneTv.text = authDataList[position].tel
                            }

                            certAuditTv.visibility = View.GONE
                            authenTv.visibility = View.GONE
                            sponsorVipRelayout.visibility = View.GONE
                        }
                    } else if (position == currentPosition) {
                        (fragmentList[position] as HomeUnAuthSponsorFragment).setData(unAuthDataList[position - authDataSize])
                        sponsorTopLayout.setBackgroundResource(R.mipmap.bg_head_blue)
                        StatusBarUtils.setStatusBarColor(this@HomeSponsorActivity, R.color.color_4398FF)
                        StatusBarUtils.StatusBarLightMode(this@HomeSponsorActivity, 3)

                        // For example, authDataSize 2 and position 2 read unAuthDataList[0].
                        if (TextUtils.isEmpty(unAuthDataList[position - authDataSize].introduction)) {
                            sponsorDetailContentTv.visibility = View.GONE
                        } else {
                            sponsorDetailContentTv.visibility = View.VISIBLE
                            sponsorDetailContentTv.text = unAuthDataList[position - authDataSize].introduction
                        }
                        if (TextUtils.isEmpty(unAuthDataList[position - authDataSize].address)) {
                            sponsorDetailAddressTv.visibility = View.GONE
                        } else {
                            sponsorDetailAddressTv.visibility = View.VISIBLE
                            sponsorDetailAddressTv.text = unAuthDataList[position - authDataSize].address
                        }
                        if (TextUtils.isEmpty(unAuthDataList[position - authDataSize].tel)) {
                            sponsorDetailPhoneTv.visibility = View.GONE
                        } else {
                            sponsorDetailPhoneTv.visibility = View.VISIBLE
                            sponsorDetailPhoneTv.text = unAuthDataList[position - authDataSize].tel
                        }

                        if (unAuthDataList[position - authDataSize].isAuth == -1) {//未认证
                            certAuditTv.visibility = View.GONE
                            authenTv.visibility = View.VISIBLE
                            authenTv.text = "去认证"
                            sponsorVipRelayout.visibility = View.VISIBLE
                        } else if (unAuthDataList[position - authDataSize].isAuth == 0) {//认证中
                            certAuditTv.visibility = View.VISIBLE
                            authenTv.visibility = View.GONE
                            sponsorVipRelayout.visibility = View.GONE
                        } else if (unAuthDataList[position - authDataSize].isAuth == 2) {//审核失败，重新认证
                            certAuditTv.visibility = View.GONE
                            authenTv.visibility = View.VISIBLE
                            authenTv.text = "审核失败，重新认证"
                            sponsorVipRelayout.visibility = View.VISIBLE
                        }
                    }
                }
            }

            // Runs on every page change. It records the new position, so the verify button and any
            // relaunch target this page. It also sets the flag that turns off the onPageScrolled
            // path for good.
            override fun onPageSelected(position: Int) {
                Log.i("fxg", "onPageSelected")
                currentPosition = position
                isOnPageSelected = true
                // Same three cases as onPageScrolled, but without the currentPosition check,
                // because the position here is always the newly selected page.
                if (unAuthDataSize == 0 && authDataSize > 0) {
                    (fragmentList[position] as HomeAuthSponsorFragment).setData(authDataList[position])
                    sponsorTopLayout.setBackgroundResource(R.mipmap.bg_head_vip)
                    StatusBarUtils.setStatusBarColor(this@HomeSponsorActivity, R.color.color_333333)
                    StatusBarUtils.StatusBarLightMode(this@HomeSponsorActivity, 3)

                    if (TextUtils.isEmpty(authDataList[position].introduction)) {
                        sponsorDetailContentTv.visibility = View.GONE
                    } else {
                        sponsorDetailContentTv.visibility = View.VISIBLE
                        sponsorDetailContentTv.text = authDataList[position].introduction
                    }
                    if (TextUtils.isEmpty(authDataList[position].address)) {
                        sponsorDetailAddressTv.visibility = View.GONE
                    } else {
                        sponsorDetailAddressTv.visibility = View.VISIBLE
                        sponsorDetailAddressTv.text = authDataList[position].address
                    }
                    if (TextUtils.isEmpty(authDataList[position].tel)) {
                        sponsorDetailPhoneTv.visibility = View.GONE
                    } else {
                        sponsorDetailPhoneTv.visibility = View.VISIBLE
                        sponsorDetailPhoneTv.text = authDataList[position].tel
                    }

                    certAuditTv.visibility = View.GONE
                    authenTv.visibility = View.GONE
                    sponsorVipRelayout.visibility = View.GONE
                } else if (authDataSize == 0 && unAuthDataSize > 0) {
                    (fragmentList[position] as HomeUnAuthSponsorFragment).setData(unAuthDataList[position])
                    sponsorTopLayout.setBackgroundResource(R.mipmap.bg_head_blue)
                    StatusBarUtils.setStatusBarColor(this@HomeSponsorActivity, R.color.color_4398FF)
                    StatusBarUtils.StatusBarLightMode(this@HomeSponsorActivity, 3)
                    if (TextUtils.isEmpty(unAuthDataList[position].introduction)) {
                        sponsorDetailContentTv.visibility = View.GONE
                    } else {
                        sponsorDetailContentTv.visibility = View.VISIBLE
                        sponsorDetailContentTv.text = unAuthDataList[position].introduction
                    }
                    if (TextUtils.isEmpty(unAuthDataList[position].address)) {
                        sponsorDetailAddressTv.visibility = View.GONE
                    } else {
                        sponsorDetailAddressTv.visibility = View.VISIBLE
                        sponsorDetailAddressTv.text = unAuthDataList[position].address
                    }
                    if (TextUtils.isEmpty(unAuthDataList[position].tel)) {
                        sponsorDetailPhoneTv.visibility = View.GONE
                    } else {
                        sponsorDetailPhoneTv.visibility = View.VISIBLE
                        sponsorDetailPhoneTv.text = unAuthDataList[position].tel
                    }

                    if (unAuthDataList[position].isAuth == -1) {//未认证
                        certAuditTv.visibility = View.GONE
                        authenTv.visibility = View.VISIBLE
                        authenTv.text = "去认证"
                        sponsorVipRelayout.visibility = View.VISIBLE
                    } else if (unAuthDataList[position].isAuth == 0) {//认证中
                        certAuditTv.visibility = View.VISIBLE
                        authenTv.visibility = View.GONE
                        sponsorVipRelayout.visibility = View.GONE
                    } else if (unAuthDataList[position].isAuth == 2) {//审核失败，重新认证
                        certAuditTv.visibility = View.GONE
                        authenTv.visibility = View.VISIBLE
                        authenTv.text = "审核失败，重新认证"
                        sponsorVipRelayout.visibility = View.VISIBLE
                    }
                } else if (authDataSize > 0 && unAuthDataSize > 0) {
                    // For example, with 1 verified and 2 unverified entries, positions 0, 1 and 2
                    // map to authDataList[0], unAuthDataList[0] and unAuthDataList[1].
                    if (position < authDataSize) {
                        (fragmentList[position] as HomeAuthSponsorFragment).setData(authDataList[position])
                        sponsorTopLayout.setBackgroundResource(R.mipmap.bg_head_vip)
                        StatusBarUtils.setStatusBarColor(this@HomeSponsorActivity, R.color.color_333333)
                        StatusBarUtils.StatusBarLightMode(this@HomeSponsorActivity, 3)
                        if (TextUtils.isEmpty(authDataList[position].introduction)) {
                            sponsorDetailContentTv.visibility = View.GONE
                        } else {
                            sponsorDetailContentTv.visibility = View.VISIBLE
                            sponsorDetailContentTv.text = authDataList[position].introduction
                        }
                        if (TextUtils.isEmpty(authDataList[position].address)) {
                            sponsorDetailAddressTv.visibility = View.GONE
                        } else {
                            sponsorDetailAddressTv.visibility = View.VISIBLE
                            sponsorDetailAddressTv.text = authDataList[position].address
                        }
                        if (TextUtils.isEmpty(authDataList[position].tel)) {
                            sponsorDetailPhoneTv.visibility = View.GONE
                        } else {
                            sponsorDetailPhoneTv.visibility = View.VISIBLE
                            sponsorDetailPhoneTv.text = authDataList[position].tel
                        }

                        certAuditTv.visibility = View.GONE
                        authenTv.visibility = View.GONE
                        sponsorVipRelayout.visibility = View.GONE
                    } else {
                        (fragmentList[position] as HomeUnAuthSponsorFragment).setData(unAuthDataList[position - authDataSize])
                        sponsorTopLayout.setBackgroundResource(R.mipmap.bg_head_blue)
                        StatusBarUtils.setStatusBarColor(this@HomeSponsorActivity, R.color.color_4398FF)
                        StatusBarUtils.StatusBarLightMode(this@HomeSponsorActivity, 3)
                        if (TextUtils.isEmpty(unAuthDataList[position - authDataSize].introduction)) {
                            sponsorDetailContentTv.visibility = View.GONE
                        } else {
                            sponsorDetailContentTv.visibility = View.VISIBLE
                            sponsorDetailContentTv.text = unAuthDataList[position - authDataSize].introduction
                        }
                        if (TextUtils.isEmpty(unAuthDataList[position - authDataSize].address)) {
                            sponsorDetailAddressTv.visibility = View.GONE
                        } else {
                            sponsorDetailAddressTv.visibility = View.VISIBLE
                            sponsorDetailAddressTv.text = unAuthDataList[position - authDataSize].address
                        }
                        if (TextUtils.isEmpty(unAuthDataList[position - authDataSize].tel)) {
                            sponsorDetailPhoneTv.visibility = View.GONE
                        } else {
                            sponsorDetailPhoneTv.visibility = View.VISIBLE
                            sponsorDetailPhoneTv.text = unAuthDataList[position - authDataSize].tel
                        }
                        if (unAuthDataList[position - authDataSize].isAuth == -1) {//未认证
                            certAuditTv.visibility = View.GONE
                            authenTv.visibility = View.VISIBLE
                            authenTv.text = "去认证"
                            sponsorVipRelayout.visibility = View.VISIBLE
                        } else if (unAuthDataList[position - authDataSize].isAuth == 0) {//认证中
                            certAuditTv.visibility = View.VISIBLE
                            authenTv.visibility = View.GONE
                            sponsorVipRelayout.visibility = View.GONE
                        } else if (unAuthDataList[position - authDataSize].isAuth == 2) {//审核失败，重新认证
                            certAuditTv.visibility = View.GONE
                            authenTv.visibility = View.VISIBLE
                            authenTv.text = "审核失败，重新认证"
                            sponsorVipRelayout.visibility = View.VISIBLE
                        }
                    }
                }
            }

            // Scroll state changes need no handling.
            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }


    // Shows a message in the in-page toast view and hides it 1500 ms later through a Handler on
    // the calling thread's looper. If a second call comes 1000 ms after the first, the first hide
    // still fires 500 ms later and removes the new text early.
    fun showErrorTipToast(content: String) {
        MySponsorDetailToastTv.visibility = View.VISIBLE
        MySponsorDetailToastTv.text = content
        Handler().postDelayed({ MySponsorDetailToastTv.visibility = View.GONE }, 1500)
    }

    // Only passes the call to the inherited implementation; the pager is not changed here.
    override fun deleteSponsorSuccess(bean: AddNewSponsorBean) {
        super.deleteSponsorSuccess(bean)
    }

    // Returns a SponsorListPresenter bound to this activity as its view.
    override fun initPresenter(): SponsorListContact.presenter {
        return SponsorListPresenter(this)
    }

    // Dispatches on the result code first and the request code second. RESULT_OK matters only for
    // the verification request, while 201 and 202 relaunch for any request.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i("fxg", "resultCode:" + resultCode)
        Log.i("fxg", "requestCode:" + requestCode)
        when (resultCode) {
            RESULT_OK -> {
                when (requestCode) {
                    AUTH_CODE_SPONSOR -> {
                        // Relaunches at the same page so the new verification state comes from a
                        // fresh list request.
                        startActivity(Intent(this, HomeSponsorActivity::class.java)
                                .putExtra("SELECT_POSITION", currentPosition))
                        finish()
                    }
                }
            }

            // Relaunches at the page the user was on.
            201 -> {
                startActivity(Intent(this, HomeSponsorActivity::class.java)
                        .putExtra("SELECT_POSITION", currentPosition))
                finish()
            }

            // Resets to the first page before relaunching.
            202 -> {
                currentPosition = 0
                startActivity(Intent(this, HomeSponsorActivity::class.java)
                        .putExtra("SELECT_POSITION", currentPosition))
                finish()
            }

        }
    }

    // Request codes for startActivityForResult. onActivityResult matches only AUTH_CODE_SPONSOR;
    // results for ADD_SPONSOR_REQUEST_CODE and 113 take effect only through result codes 201 and
    // 202.
    companion object {
        val AUTH_CODE_SPONSOR = 114
        val ADD_SPONSOR_REQUEST_CODE = 116
    }
}
