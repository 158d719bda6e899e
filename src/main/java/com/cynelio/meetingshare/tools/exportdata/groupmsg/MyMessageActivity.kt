/*
 * Shows the user's message screen: two fixed summary rows (system messages and one other category)
 * above a swipeable, paged list of conversations. onCreate builds the views, then asks the
 * presenter for the first page and for the summaries, and onResume reloads page 1 again. Presenter
 * callbacks come back through the view methods: setMsgListData refills the adapter, setSysMsgData
 * fills the summary rows, and a successful pin or delete triggers another list request. The page,
 * totalCount and the two summary ids are shared state read by the scroll and click handlers.
 */
package com.cynelio.meetingshare.tools.exportdata.groupmsg

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View

import com.alibaba.fastjson.JSON
import com.tencent.bugly.Bugly
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.SwipeItemLayout

import kotlinx.android.synthetic.main.activity_message_layout.*

class MyMessageActivity : BaseActivity<ActGroupMsgContact.presenter>(), ActGroupMsgContact.view, SwipeRefreshLayout.OnRefreshListener {
    // Ids read from the summary entries in setSysMsgData and passed to the detail screens; they
    // stay 0 until that callback has run.
    private var sysInfoId = 0
    private var plInfoId = 0

    // The same list object is handed to the adapter, so the adapter's setData clears and refills
    // it and it always mirrors what is shown.
    private var datas: ArrayList<MyMsgBean.ResultBean>? = null

    private var msgListAdapter: MyMessageAdapter? = null

    // Total number of conversations reported by the server, compared with the loaded item count to
    // decide whether another page exists.
    private var totalCount: Int = 0

    // Page number sent with every list request; onRefresh resets it to 1 and the scroll handler
    // increments it.
    private var page = 1
    private var pageSize = 30

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_layout)
        // Views must exist before the requests go out, because the callbacks write straight into
        // them.
        initView()
        initData()

        initSysData()
    }

    private fun initSysData() {
        presenter!!.getSysMsg()
    }

    private fun initData() {
        // Request body is a JSON object holding the current page and pageSize values.
        val hashMap = HashMap<String, Any>()
        hashMap["page"] = page
        hashMap["pageSize"] = pageSize

        val postInfoJson = JSON.toJSONString(hashMap)

        presenter!!.getMsgList(postInfoJson)
    }

    private fun initView() {
        setTitle("消息")

        val linearManager = LinearLayoutManager(this, OrientationHelper.VERTICAL, false)

        myMsgRecyclerView.layoutManager = linearManager

        myMsgRecyclerView.addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(Bugly.applicationContext))

        datas = ArrayList()

        // The adapter keeps this list reference, so later changes to its contents happen through
        // the adapter.
        msgListAdapter = MyMessageAdapter(this, datas!!)

        myMsgRecyclerView.adapter = msgListAdapter

        mySysMsg_SwipeRefresh.setOnRefreshListener(this)

        // Tapping a row opens its detail, passing the information id and role; pin and delete send
        // the id as a string, and their success callbacks request the list again.
        msgListAdapter!!.setClickItem(object : MyMessageAdapter.OnClickMsgItem {
            override fun clickItem(msgBean: MyMsgBean.ResultBean) {
                startActivity(Intent(this@MyMessageActivity, ActMessageActivity::class.java)
                        .putExtra("informationDetailId", msgBean.informationId).putExtra("role", msgBean.role))
            }

            override fun clickTop(msgBean: MyMsgBean.ResultBean) {
                presenter!!.setTopMsg(msgBean.informationId.toString())
            }

            override fun clickDel(msgBean: MyMsgBean.ResultBean) {
                presenter!!.setDelMsg(msgBean.informationId.toString())
            }
        })

        // Opens the system message list with sysInfoId, which is 0 if no SYSTEM summary has
        // arrived yet.
        layout_sys_msgItem.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@MyMessageActivity, MySystemMsgActivity::class.java)
                        .putExtra("sysInfomationId", sysInfoId))
            }
        })

        layout_pl_msgItem.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@MyMessageActivity, PlTeamInfoListActivity::class.java)
                        .putExtra("plInfomationId", plInfoId))
            }
        })

        // Paging check, run only once scrolling stops: with totalCount 45 and 30 rows shown, the
        // last visible position 29 satisfies 30 - 1 <= 29, and 30 < 45, so page becomes 2 and a
        // new request goes out.
        myMsgRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastVisiblePosition = linearManager.findLastVisibleItemPosition()
                    if (linearManager.itemCount - 1 <= lastVisiblePosition) {
                        if (linearManager.itemCount < totalCount) {
                            page++
                            initData()
                        } else {
                            // The "no more" toast is shown only when more than 8 rows are loaded,
                            // so a short list reaching its end stays silent.
                            if (linearManager.itemCount > 8) {
                                ToastUtils.show(getString(R.string.no_more))
                            }
                        }
                    }
                }
            }
        })

    }

    override fun initPresenter(): ActGroupMsgContact.presenter {
        return ActGroupMsgPresenter(this)
    }

    override fun getConsultBean(consultBean: CreateConsultBean) {
    }

    // Pull-to-refresh and onResume both land here, going back to page 1 before requesting.
    override fun onRefresh() {
        page = 1
        initData()
    }

    override fun setUserInfoList(userInfo: UserInfoBean) {
    }

    override fun setSysInfoList(sysMsgBean: SystemMsgBean) {
    }

    override fun setBatchMsgSuccess(batchMsgBean: BatchMessageBean) {
    }

    // Reloads from page 1, so the response replaces the list rather than being appended to it.
    override fun setDelMsgSuccess(delSuc: BatchMessageBean) {
        if (delSuc.isSuccess) {
            onRefresh()
        }
    }

    override fun setTopMsgSuccess(topSuc: BatchMessageBean) {
        if (topSuc.isSuccess) {
            onRefresh()
        }
    }

    // Each entry whose category is exactly "SYSTEM" fills the system row, and every other category
    // fills the second row. When several entries share a kind, the last one wins, because each
    // overwrites the id and texts. The unread badge and the content line are hidden when the count
    // is 0 or the content is empty.
    override fun setSysMsgData(sysMsgData: MySysMsgBean) {
        val size = sysMsgData.result.size

        for (i in 0 until size) {
            val bean = sysMsgData.result[i]
            if (bean.category == "SYSTEM") {
                sysInfoId = bean.informationId
                tv_createSysTime.text = bean.time.toString()

                if (bean.unReadCount == 0) {
                    tv_unreadSys_news.visibility = View.GONE
                } else {
                    tv_unreadSys_news.visibility = View.VISIBLE
                    tv_unreadSys_news.text = bean.unReadCount.toString()
                }

                if (!TextUtils.isEmpty(bean.content)) {
                    tv_sysMsgcontent.visibility = View.VISIBLE
                    tv_sysMsgcontent.text = bean.content
                } else {
                    tv_sysMsgcontent.visibility = View.GONE
                }

            } else {
                plInfoId = bean.informationId
                tv_pl_createTime.text = bean.time.toString()

                if (bean.unReadCount == 0) {
                    tv_pl_unread_news.visibility = View.GONE
                } else {
                    tv_pl_unread_news.visibility = View.VISIBLE
                    tv_pl_unread_news.text = bean.unReadCount.toString()
                }

                if (!TextUtils.isEmpty(bean.content)) {
                    tv_plMsgContent.visibility = View.VISIBLE
                    tv_plMsgContent.text = bean.content
                } else {
                    tv_plMsgContent.visibility = View.GONE
                }

            }
        }

    }

    override fun setSysDetail(sysDetail: SysDetailInfoBean) {
    }

    // Stops the refresh spinner and records the total before handing the rows to the adapter:
    // page 1 replaces everything it showed, and later pages are appended to the loaded rows.
    override fun setMsgListData(msglistData: MyMsgBean) {
        mySysMsg_SwipeRefresh.isRefreshing = false

        totalCount = msglistData.total

        val result = msglistData.result

        if (page > 1) {
            val merged = ArrayList<MyMsgBean.ResultBean>(datas!!)
            merged.addAll(result)
            msgListAdapter!!.setData(merged)
        } else {
            msgListAdapter!!.setData(result)
        }
    }

    // Runs after onCreate as well, so the first screen opening issues a page-1 request from both
    // places.
    override fun onResume() {
        super.onResume()
        onRefresh()
    }
}
