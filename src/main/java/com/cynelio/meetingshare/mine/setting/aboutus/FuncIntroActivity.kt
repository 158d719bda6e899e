/*
 * Pages through the release list and shows it in a RecyclerView with pull-to-refresh. initData
 * turns the spinner on and asks the presenter for the current page, passing page and pageSize as a
 * JSON string. The answer comes back through setFunVersionList, which stores the total, fills or
 * replaces the adapter rows and wires row taps to FuncDetailActivity. Pulling down restarts at
 * page 1, and reaching the bottom asks for the next page while fewer rows than the total are
 * loaded.
 */
package com.cynelio.meetingshare.mine.setting.aboutus

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.alibaba.fastjson.JSON
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.mine.setting.changephone.ChangePhoneContact
import com.cynelio.meetingshare.mine.setting.changephone.ChangePhonePresenter
import com.cynelio.meetingshare.utils.StatusBarUtils
import kotlinx.android.synthetic.main.act_fun_introduce.*
import java.util.HashMap

class FuncIntroActivity : BaseActivity<ChangePhoneContact.presenter>(), ChangePhoneContact.view,
        SwipeRefreshLayout.OnRefreshListener {

    private var funIntroAdapter: FuncIntorAdapter? = null

    private var linearManager: LinearLayoutManager? = null

    /**
     * The total entry count from the latest response, compared with the loaded rows to decide
     * whether another page exists.
     */
    private var totalCount:Int = 0
    /**
     * 1-based page index sent to the presenter; onRefresh resets it to 1.
     */
    private var page = 1
    private var pageSize = 10
    /**
     * True from sending a page request until its response arrives.
     */
    private var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_fun_introduce)
        initView()
        initData()
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle("功能介绍")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        funIntroLayout.setOnRefreshListener(this)
        funIntroLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_green_light)

        linearManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        funIntroRecyclerView.layoutManager = linearManager

        // Load the next page once the list stops at its last item and more items remain
        funIntroRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The check runs only when scrolling settles at rest, and only if the last row is
                // visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        linearManager!!.findLastVisibleItemPosition() >= linearManager!!.itemCount - 1) {
                    // Example with pageSize 10 and a total of 25: at 10 rows and then 20 rows this
                    // requests pages 2 and 3; at 25 rows itemCount is no longer below totalCount,
                    // so no further page is requested.
                    if (!isLoading && linearManager!!.itemCount < totalCount) {
                        page += 1
                        initData()
                    }
                }
            }
        })

    }

    private fun initData() {
        funIntroLayout.isRefreshing = true
        isLoading = true
        val params = HashMap<String, Any>()
        params["page"] = page
        params["pageSize"] = pageSize
        presenter!!.getFunVersionList(JSON.toJSONString(params))
    }

    override fun onRefresh() {
        page = 1
        initData()
    }

    override fun setFunVersionList(bean: FuncIntroBean) {
        isLoading = false
        // The spinner clears two seconds after the response arrives rather than at once.
        Handler().postDelayed({
            funIntroLayout.isRefreshing = false
        }, 2000)

        totalCount = bean.total

        if (bean.result.size > 0) {
            funIntroRecyclerView.visibility = View.VISIBLE
            funIntroNoDataLayout.visibility = View.GONE
            if (funIntroAdapter == null) {
                funIntroAdapter = FuncIntorAdapter(this, bean.result)
                funIntroRecyclerView.adapter = funIntroAdapter
            } else {
                // Page 1 means a refresh, so the old rows are dropped before the new ones are
                // appended.
                if (page == 1) {
                    funIntroAdapter!!.clearDatas()
                }
                funIntroAdapter!!.addDatas(bean.result)
            }
        } else {
            // Any empty result, on any page, hides the list and shows the empty layout.
            funIntroRecyclerView.visibility = View.GONE
            funIntroNoDataLayout.visibility = View.VISIBLE
        }

        // The click listener is set again on every response, replacing the previous one. The
        // adapter stays null, and so no listener is set, until the first non-empty page arrives.
        funIntroAdapter?.setItemListener(object : FuncIntorAdapter.ItemClickListener {
            override fun clickItem(bean: FuncIntroBean.ResultBean) {
                startActivity(Intent(this@FuncIntroActivity, FuncDetailActivity::class.java)
                        .putExtra("FUN_BEAN", bean))
            }
        })

    }


    override fun initPresenter(): ChangePhoneContact.presenter = ChangePhonePresenter(this)


}
