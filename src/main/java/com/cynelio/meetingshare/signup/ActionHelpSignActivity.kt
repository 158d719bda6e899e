/*
 * Shows the paged list of people signed up for one meeting and offers two ways to sign someone up:
 * scanning a QR code once the camera permission is granted, or manual entry. onCreate wires the
 * views, and their setup immediately loads page 1. The presenter answers through getSignUserBean,
 * which fills or extends the adapter. Scrolling to the end loads the next page while fewer items
 * than the server total are shown. Pull-to-refresh, or returning from either sign-up screen,
 * reloads from page 1. The page, the total and the meeting id mid are state shared by all these
 * paths.
 */
package com.cynelio.meetingshare.signup

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.permission.PermissionRequestImpl
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.signup.bean.SignAuthorizeBean
import com.cynelio.meetingshare.signup.bean.SignHelpMeetingListBean
import com.cynelio.meetingshare.signup.bean.SignHelperCountBean
import com.cynelio.meetingshare.signup.bean.SignMeetingLatestBean
import com.cynelio.meetingshare.signup.bean.SignMeetingSignedListBean
import com.cynelio.meetingshare.signup.bean.SignMeetingStatsBean
import com.cynelio.meetingshare.signup.bean.SignUserMeetingBean
import com.cynelio.meetingshare.tools.group.manage.signin.SignInActivity
import com.cynelio.meetingshare.tools.group.manage.signin.SweepQrCodeActivity
import com.cynelio.meetingshare.utils.StatusBarUtils
import kotlinx.android.synthetic.main.activity_act_help_sign_page.*

class ActionHelpSignActivity : BaseActivity<ActionHelpSignContact.presenter>(), ActionHelpSignContact.view, PermissionResultListener, SwipeRefreshLayout.OnRefreshListener {

    // Request code shared by the scan and manual-entry screens, so onActivityResult treats a
    // return from either the same way.
    private val SCAN_REQUESTCODE = 3003
    private var actionHelpSignAdapter: ActionHelpSignAdapter? = null
    // Backing list handed to the adapter in initView.
    private val signUpedPeopleData = mutableListOf<SignUserMeetingBean.ResultBean>()
    // One-based page index sent to the presenter; reset to 1 on refresh and incremented by the
    // scroll listener.
    private var page = 1
    // True while a next-page request started by the scroll listener has not been answered yet.
    private var isLoadingMore = false
    private var linearManager: LinearLayoutManager? = null
    // Server-reported total from the last response; the scroll listener stops paging once the
    // adapter holds this many items.
    private var totalCount = 0
    // Meeting id, read from the launching intent's MID extra on every load and forwarded to both
    // sign-up screens.
    private var mid = 0
    private var requestImpl: PermissionRequestImpl? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_act_help_sign_page)
        // Must exist before initClick wires the scan button, which requests the camera permission
        // through it; a grant arrives in granted.
        requestImpl = PermissionRequestImpl(this, this)
        // initView runs before initClick because it triggers the first load, which sets mid before
        // either sign-up button can forward it.
        initView()
        initClick()
    }

    /**
     * 绑定View
     */
    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle(getString(R.string.actionSign_str))
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        signUpedSwipeRefresh.setOnRefreshListener(this)
        signUpedSwipeRefresh.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_green_light
        )
        linearManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        signUpedRecyclerView.layoutManager = linearManager
        actionHelpSignAdapter = ActionHelpSignAdapter(this, signUpedPeopleData)
        signUpedRecyclerView.adapter = actionHelpSignAdapter
        signUpedRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastPosition = linearManager!!.findLastVisibleItemPosition()
                    //滑动到最后一条且还有未加载的数据时加载更多
                    if (linearManager!!.itemCount - 1 <= lastPosition) {
                        if (!isLoadingMore && linearManager!!.itemCount < totalCount) {
                            //页数+1
                            isLoadingMore = true
                            page += 1
                            initData()
                        }
                    }
                }
            }
        })
        setHelpSignData()
    }

    /**
     *事件
     */
    private fun initClick() {
        scanCodeSignUpLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                requestImpl!!.requestPermission(arrayOf(Manifest.permission.CAMERA))
            }
        })
        inputSignUpLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                startActivityForResult(Intent(this@ActionHelpSignActivity, HandleSignUpActivity::class.java)
                        .putExtra(SignInActivity.MID, mid), SCAN_REQUESTCODE)
            }
        })
    }

    override fun setHelpSignData() {
        initData()
    }

    /**
     * 获取数据
     */
    private fun initData() {
        // Shows the spinner, which getSignUserBean later sees and schedules to hide.
        signUpedSwipeRefresh.isRefreshing = true
        // Defaults to 0 when the intent has no MID extra.
        mid = intent.getIntExtra("MID", 0)
        // Current user id from preferences, or 0 if none is stored.
        val uid = SharedPreferencesUtil.getInt(this, AppConst.UID, 0)
        presenter!!.signUserCheckList(uid.toString(), mid.toString(), page)
    }

    override fun onRefresh() {
        // Restarting at page 1 makes getSignUserBean replace the list rather than extend it.
        page = 1
        initData()
    }

    override fun getSignUserBean(bean: SignUserMeetingBean) {
        // The total and its count label update even when isSuccess is false; only the list and the
        // empty state wait for success.
        totalCount = bean.total
        signUpedPeopleNumTv.text = totalCount.toString()
        if (bean.isSuccess) {
            if (totalCount > 0) {
                signUpedRecyclerView.visibility = View.VISIBLE
                signUpedNoDataTv.visibility = View.GONE
                // Page 1 goes through setData and later pages through addDatas, matching the reset
                // in onRefresh and the increment in the scroll listener.
                if (page == 1) {
                    actionHelpSignAdapter!!.setData(bean.result)
                } else {
                    actionHelpSignAdapter!!.addDatas(bean.result)
                }
            } else {
                signUpedRecyclerView.visibility = View.GONE
                signUpedNoDataTv.visibility = View.VISIBLE
            }
        } else if (page > 1) {
            page -= 1
        }
        isLoadingMore = false
        // The spinner stays visible for 1500 ms after the response before it is hidden.
        if (signUpedSwipeRefresh.isRefreshing) {
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    signUpedSwipeRefresh.isRefreshing = false
                }
            }, 1500)
        }
    }

    override fun netWorkError() {
        // A failed next page is stepped back, so the next scroll to the bottom asks for it again.
        if (page > 1) {
            page -= 1
        }
        isLoadingMore = false
        signUpedSwipeRefresh.isRefreshing = false
    }

    /**
     * 权限通过
     */
    override fun granted(permission: String) {
        when (permission) {
            Manifest.permission.CAMERA -> {
                // Passes mid so the scanner works on the same meeting as this list.
                startActivityForResult(Intent(applicationContext, SweepQrCodeActivity::class.java).putExtra(SignInActivity.MID, mid), SCAN_REQUESTCODE)
                return
            }
            else -> return
        }
    }

    /**
     * 回调获取数据
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code for this request, including cancellation, reloads from page 1 so new
        // sign-ups appear.
        if (requestCode == SCAN_REQUESTCODE) {
            onRefresh()
        }
    }

    /**
     * 绑定P层
     */
    override fun initPresenter(): ActionHelpSignContact.presenter {
        return ActionHelpSignPresenter(this)
    }

    override fun authCancelStatus(bean: SignAuthorizeBean) {
    }

    override fun getAuthorizeStatus(bean: SignAuthorizeBean) {
    }

    override fun getSignMeetingStats(meetingStatsBean: SignMeetingStatsBean) {
    }

    override fun setSignHelperCount(bean: SignHelperCountBean) {
    }

    override fun setSignHelperMeetingLatest(bean: SignMeetingLatestBean) {
    }

    override fun setSignHelperMeetingList(bean: SignHelpMeetingListBean) {
    }

    override fun setSignMeetingSearch(bean: SignMeetingSignedListBean) {
    }

    override fun setSignMeetingSignedList(bean: SignMeetingSignedListBean) {
    }

    override fun setSignMeetingUnsignedList(bean: SignMeetingSignedListBean) {
    }

}
