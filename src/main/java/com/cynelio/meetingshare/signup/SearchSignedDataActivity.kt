/*
 * Searches the signed-in attendee list of one meeting by keyword and pages through the matches.
 * The meeting id comes from the launching intent, and each search goes through the presenter with
 * the current page and key. The reply arrives in setSignMeetingSearch, which either replaces or
 * appends the adapter's rows depending on the page. From each row the user can dial the attendee,
 * but only after CALL_PHONE is granted through granted, or open a group-message screen for that
 * attendee. The other callbacks of the shared view contract do nothing here.
 */
package com.cynelio.meetingshare.signup

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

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
import com.cynelio.meetingshare.tools.exportdata.ActDataBean
import com.cynelio.meetingshare.tools.exportdata.groupmsg.ActMessageActivity
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils

import java.io.Serializable

class SearchSignedDataActivity : BaseActivity<ActionHelpSignContact.presenter>(), ActionHelpSignContact.view, PermissionResultListener {
    private var requestImpl: PermissionRequestImpl? = null
    private var signDataSearchAdapter: ActionSignDataAdapter? = null
    private var linearLayoutManager: LinearLayoutManager? = null

    /**
     * Meeting id read from the "MID" extra; it is 0 when the extra is absent.
     */
    private var mid = 0
    private var signedSearchDatas: MutableList<SignMeetingSignedListBean.ResultBean> = arrayListOf()
    /**
     * One-based page index sent with every search; the scroll listener increments it before asking
     * for the next page.
     */
    private var page = 1
    private var key = ""
    /**
     * Total match count reported by the server, compared with the adapter's item count to decide
     * whether more pages remain.
     */
    private var totalCount = 0
    /**
     * Phone number saved by clickPhone so that granted can dial it once the permission request
     * returns.
     */
    private var tel = ""

    /**
     * Runs as the PermissionResultListener callback after a request from requestImpl succeeds, so
     * tel already holds the number of the row the user tapped.
     */
    @SuppressLint("MissingPermission")
    override fun granted(permission: String) {
        when (permission) {
            Manifest.permission.CALL_PHONE -> {
                // An empty number or the "not set" placeholder cannot be dialed
                if (tel.isNotEmpty() && "未设置" != tel) {
                    val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$tel"))
                    startActivity(intent)
                } else {
                    ToastUtils.show(resources.getString(R.string.bad_phone))
                }
            }
        }
    }


    /**
     * The layout must be set before initView and initClick look up views. requestImpl is created
     * here so it exists before any row's phone button can be tapped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_data_search_page)
        requestImpl = PermissionRequestImpl(this, this)
        initView()
        initData()
        initClick()
    }

    private fun initData() {
        mid = intent.getIntExtra("MID", 0)
    }


    private fun initClick() {
        findViewById<TextView>(R.id.searchSignDataCancelTv).setOnClickListener {
            finish()
        }

        // Stores the typed text in key so that later page loads repeat the same query. Returning
        // false lets the editor also apply its default handling of the action.
        findViewById<EditText>(R.id.searchSignedKeyEt).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                key = findViewById<EditText>(R.id.searchSignedKeyEt).text.toString()
                page = 1
                search(key)
            }
            false
        }

        // The clear icon is made visible after every edit; nothing here hides it again.
        findViewById<EditText>(R.id.searchSignedKeyEt).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                findViewById<ImageView>(R.id.clearAcitonKeyIv).visibility = View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        findViewById<ImageView>(R.id.clearAcitonKeyIv).setOnClickListener {
            findViewById<EditText>(R.id.searchSignedKeyEt).text.clear()
        }
    }

    /**
     * Queries with the current page, so its rows either replace or extend the list depending on
     * that value when the reply arrives.
     */
    private fun search(searchKey: String) {
        presenter!!.getSignMeetingSearch(mid, page, searchKey)
    }


    private fun initView() {
        baseActionBarView!!.visibility = View.GONE
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.searchSignDataRecycler).layoutManager = linearLayoutManager
        // The adapter is built over signedSearchDatas; later updates go through setDatas and
        // addDatas.
        signDataSearchAdapter = ActionSignDataAdapter(this, signedSearchDatas, true)
        findViewById<RecyclerView>(R.id.searchSignDataRecycler).adapter = signDataSearchAdapter
        signDataSearchAdapter!!.setOnItemListener(object : ActionSignDataAdapter.OnItemListener {
            override fun clickPhone(bean: SignMeetingSignedListBean.ResultBean) {
                tel = bean.phone
                requestImpl!!.requestPermission(arrayOf(Manifest.permission.CALL_PHONE))
            }

            override fun clickMessage(bean: SignMeetingSignedListBean.ResultBean) {
                // Builds the message target from the attendee's login name, order number and
                // phone. The avatar comes from shared preferences under AppConst.AVATAR, or is
                // empty when unset. The screen is opened with role "SPONSOR".
                val dataBean = ActDataBean.ResultBean()
                dataBean.nickName = bean.loginName
                dataBean.orderno = bean.orderno
                dataBean.tel = bean.phone
                dataBean.avatar = SharedPreferencesUtil.getString(this@SearchSignedDataActivity, AppConst.AVATAR, "")
                startActivity(Intent(this@SearchSignedDataActivity, ActMessageActivity::class.java)
                        .putExtra("ActDataBeanItem", dataBean as Serializable)
                        .putExtra("role", "SPONSOR"))
            }

        })
        findViewById<RecyclerView>(R.id.searchSignDataRecycler).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // With 20 items loaded, the last visible position at 19 and totalCount 45, the
                // test 19 <= 19 holds and 20 < 45, so page 2 is requested. Once 45 items are
                // loaded, scrolling to the bottom requests nothing more.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastItemPosition = linearLayoutManager!!.findLastVisibleItemPosition()
                    //判断是否滚动到底部
                    if (linearLayoutManager!!.itemCount - 1 <= lastItemPosition) {
                        if (linearLayoutManager!!.itemCount < totalCount) {
                            page++
                            search(key)
                        }
                    }
                }

            }
        })
    }

    /**
     * totalCount is updated from the reply before isSuccess is checked. A total of zero swaps the
     * list for the no-data text. Otherwise page 1 replaces the rows and any later page appends
     * them.
     */
    override fun setSignMeetingSearch(bean: SignMeetingSignedListBean) {
        totalCount = bean.total
        if (bean.isSuccess) {
            if (totalCount == 0) {
                findViewById<TextView>(R.id.searchSignNoDataTv).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.searchSignDataRecycler).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.searchSignNoDataTv).visibility = View.GONE
                findViewById<RecyclerView>(R.id.searchSignDataRecycler).visibility = View.VISIBLE
                if (page == 1) {
                    signDataSearchAdapter!!.setDatas(bean.result)
                } else {
                    signDataSearchAdapter!!.addDatas(bean.result)
                }
            }
        }
    }

    /**
     * This callback and the other empty ones below belong to the shared contract but are not used
     * by the search screen.
     */
    override fun getAuthorizeStatus(bean: SignAuthorizeBean) {

    }

    override fun authCancelStatus(bean: SignAuthorizeBean) {

    }

    /**
     * Supplies the presenter that getPresenter returns; it is given this activity as its view for
     * the callbacks.
     */
    override fun initPresenter(): ActionHelpSignContact.presenter {
        return ActionHelpSignPresenter(this)
    }

    override fun setHelpSignData() {

    }

    override fun setSignHelperCount(bean: SignHelperCountBean) {

    }

    override fun setSignHelperMeetingList(bean: SignHelpMeetingListBean) {

    }

    override fun setSignHelperMeetingLatest(bean: SignMeetingLatestBean) {

    }

    override fun getSignMeetingStats(meetingStatsBean: SignMeetingStatsBean) {

    }

    override fun setSignMeetingUnsignedList(bean: SignMeetingSignedListBean) {

    }

    override fun getSignUserBean(bean: SignUserMeetingBean) {

    }

    override fun setSignMeetingSignedList(bean: SignMeetingSignedListBean) {

    }
}
