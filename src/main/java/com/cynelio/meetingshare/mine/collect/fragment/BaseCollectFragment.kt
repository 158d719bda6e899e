/*
 * Shows a paged, pull-to-refresh list of the user's saved items, with each concrete subclass
 * supplying the category type and the request for a given page. onViewCreated labels the header
 * and wires the list, then initData passes that page's observable to the presenter, and results
 * come back through the view callbacks setCollectData and netWorkError. The scroll listener,
 * onRefresh and the response handler share page, isLoadMore and totalCount, and together these
 * decide whether the next scroll fetches another page. A long press opens a confirm dialog and
 * records the row in delActPos, and the matching success callback later removes that row from the
 * adapter.
 */
package com.cynelio.meetingshare.mine.collect.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.Url
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.mine.collect.CrowdCollectBean
import com.cynelio.meetingshare.mine.collect.MyCollectBean
import com.cynelio.meetingshare.mine.collect.MyCollectContact
import com.cynelio.meetingshare.mine.collect.MyCollectPresenter
import com.cynelio.meetingshare.mine.collect.fragment.adapter.CollectCrowdAdapter
import com.cynelio.meetingshare.mine.collect.fragment.adapter.CollectsAdapter
import com.cynelio.meetingshare.signup.h5.ActionPageActivity
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.LollipopDialog

import io.reactivex.Observable

/**
 * Base for the collection list screens. Subclasses pick the category through type (read as getType_2()): 0 and 1
 * share CollectsAdapter and MyCollectBean, 3 uses CollectCrowdAdapter and CrowdCollectBean, and 2
 * draws nothing from the response.
 */
abstract class BaseCollectFragment : BaseFragment<MyCollectContact.presenter>(), MyCollectContact.view, SwipeRefreshLayout.OnRefreshListener {
    private var cancelParams: HashMap<String, Any>? = null
    private var collectsAdapter: CollectsAdapter? = null
    private var crowdAdapter: CollectCrowdAdapter? = null
    /**
     * Position of the row whose deletion is being confirmed; it is set before the dialog opens and
     * read by setActCollet, setSpellCollect and setCrowdCollect once the server accepts the
     * cancel.
     */
    var delActPos: Int = 0
    /** Returns the request observable for the given page; expected to be an Observable<String>. */
    abstract fun getUrl(page: Int): Any
    private var isLoadMore: Boolean = false
    override fun initPresenter(): MyCollectContact.presenter {
        return MyCollectPresenter(this)
    }

    private var layoutManager: LinearLayoutManager? = null
    /**
     * Total count from the latest parsed response; a value of 0 selects the empty state, and the
     * scroll listener reads it to decide whether to show the no-more toast.
     */
    private var totalCount: Int? = 0
    var pageSize: Int = 10
    var page: Int = 1
    val url: String? = ""
    abstract val type: Int

    fun getType_2(): Int = type

    /**
     * Serialises the paging state with Gson, so on page 2 the map holds token, currentpage 2 and
     * pagesize 10; a HashMap gives no fixed key order in the JSON.
     */
    fun getParams(): String {
        var param: HashMap<String, Any> = HashMap<String, Any>()
        param.put("token", SharedPreferencesUtil.getString(activity, AppConst.TOKEN, ""))
        param.put("currentpage", page)
        param.put("pagesize", pageSize)
        return Gson().toJson(param)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating with a null root means any layout params on the layout's root element are not
        // applied.
        return inflater.inflate(R.layout.base_collect_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        view!!.findViewById<TextView>(R.id.recommendTv).text =
                if (getType_2() == 0)
                    getString(R.string.recomment_act)
                else if (getType_2() == 1)
                    getString(R.string.rec_spell)
                else if (getType_2() == 2)
                    getString(R.string.rec_vote)
                else getString(R.string.rec_crowd)
        view!!.findViewById<SwipeRefreshLayout>(R.id.collectSwipe).setOnRefreshListener(this)
        view!!.findViewById<SwipeRefreshLayout>(R.id.collectSwipe).setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_blue_bright, android.R.color.holo_orange_light,
                android.R.color.holo_green_light
        )
        // The spinner starts on, so it shows until the first setCollectData or netWorkError turns
        // it off.
        view!!.findViewById<SwipeRefreshLayout>(R.id.collectSwipe).isRefreshing = true
        layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.collectRecycler).layoutManager = layoutManager
        view!!.findViewById<RecyclerView>(R.id.collectRecycler).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Paging fires only when scrolling stops on the last row and the first page was
                // full. With pageSize 10, a list of 7 items never asks for page 2. The check reads
                // whichever adapter the type uses, so a type 3 list pages too.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager!!.findLastVisibleItemPosition() >= layoutManager!!.itemCount - 1 && ((collectsAdapter ?: crowdAdapter)?.itemCount ?: 0) >= pageSize) {
                    // isLoadMore starts false and onRefresh sets it false again; a response that
                    // brings rows sets it true, as in the sibling lists.
                    if (isLoadMore) {
                        page++
                        initData()
                    } else if (totalCount!! > 7) {
                        ToastUtils.show(getString(R.string.no_more))
                    }
                }
            }

        })
    }

    /**
     * Resetting to page 1 makes the next response build a new adapter instead of appending to the
     * current one.
     */
    override fun onRefresh() {
        page = 1
        isLoadMore = false
        initData()
        // The spinner is switched on after the request is issued, and the response or error
        // handler switches it off.
        view!!.findViewById<SwipeRefreshLayout>(R.id.collectSwipe).isRefreshing = true

    }

    private fun initData() {
        // Only the generic argument is unchecked here, so a getUrl result that is not an
        // Observable at all throws ClassCastException at this cast.
        @Suppress("UNCHECKED_CAST")
        presenter!!.getCollectData(getUrl(page) as Observable<String>)
    }

    override fun setCollectData(result: String) {
        super.setCollectData(result)
        view!!.findViewById<SwipeRefreshLayout>(R.id.collectSwipe).isRefreshing = false
        when (getType_2()) {
            1, 0 -> {
                // Types 0 and 1 share this payload shape, with total for the count and result for
                // the page's rows.
                var data: MyCollectBean = JSON.parseObject(result, MyCollectBean::class.java)
                totalCount = data.total
                if (totalCount == 0) {
                    view!!.findViewById<LinearLayout>(R.id.collectNoDataLayout).visibility = View.VISIBLE
                    view!!.findViewById<RecyclerView>(R.id.collectRecycler).visibility = View.GONE
                    // Only the empty-state text differs between type 0 and type 1.
                    if (getType_2() == 0)
                        view!!.findViewById<TextView>(R.id.noCollectActTv).text = "您还没有收藏的活动哦"
                    else
                        view!!.findViewById<TextView>(R.id.noCollectActTv).text = "您还没有收藏的组团哦"
                } else {
                    view!!.findViewById<LinearLayout>(R.id.collectNoDataLayout).visibility = View.GONE
                    view!!.findViewById<RecyclerView>(R.id.collectRecycler).visibility = View.VISIBLE
                }
                if (totalCount!! > 0) {
                    view!!.findViewById<SwipeRefreshLayout>(R.id.collectSwipe).isRefreshing = false
                    var myCollectBeans: MutableList<MyCollectBean.ResultBean> = data.result
                    // Paging goes on while a page brings rows. A following page is added below the
                    // rows shown; page 1 builds a new adapter, so a refresh shows the latest response.
                    isLoadMore = myCollectBeans.size > 0
                    // Later pages keep the existing adapter and its click listener, so returning
                    // here skips rebuilding both.
                    if (page > 1) {
                        collectsAdapter!!.datas.addAll(myCollectBeans)
                        collectsAdapter!!.notifyDataSetChanged()
                        return
                    }
                    collectsAdapter = CollectsAdapter(context, myCollectBeans)
                    view!!.findViewById<RecyclerView>(R.id.collectRecycler).adapter = collectsAdapter
                    collectsAdapter?.setOnItemClickListener(object : CollectsAdapter.OnItemClickListener {
                        override fun onItemClick(meetingId: Int, name: String, coverUrl: String) {
                            // A type 0 row opens through CommonUtils, and a type 1 row opens
                            // ActionPageActivity.
                            if (getType_2() == 0) {
                                CommonUtils.actionDetailAct(context, meetingId)
                            } else
                                startActivity(Intent(context, ActionPageActivity::class.java).apply {
                                    // This branch is reached only for type 1, so the spell detail
                                    // URL is the one passed.
                                    putExtra(ActionPageActivity.PARAM_MEETING_URL, if (getType_2() == 0)
                                        Url.getMeetingDetailUrl(meetingId) else Url.getSpellDetailUrl(meetingId))
                                    putExtra(ActionPageActivity.PARAM_MEETING_ID, meetingId)
                                    putExtra(ActionPageActivity.PARAM_MEETING_TYPE, getType_2())
                                    putExtra(ActionPageActivity.PARAM_MEETING_NAME, name)
                                    putExtra(ActionPageActivity.PARAM_MEETING_COVERURL, coverUrl)
                                })

                        }

                        override fun onItemLongClick(meetingId: Int, position: Int) {
                            delActCollect(meetingId, position)

                        }

                    })
                }
            }
            2 -> {

            }
            3 -> {

                // The crowd payload nests its count and rows one level deeper, under
                // result.totalCount and result.result.
                var data: CrowdCollectBean = JSON.parseObject(result, CrowdCollectBean::class.java)
                totalCount = data.result.totalCount
                if (totalCount == 0) {

                    // For type 3 only emptyLayout is toggled, and the recycler's visibility is
                    // left as it is.
                    view!!.findViewById<RelativeLayout>(R.id.emptyLayout).visibility = View.VISIBLE
                } else {
                    view!!.findViewById<RelativeLayout>(R.id.emptyLayout).visibility = View.GONE
                }
                if (totalCount!! > 0) {
                    view!!.findViewById<SwipeRefreshLayout>(R.id.collectSwipe).isRefreshing = false
                    var crowdBeans: MutableList<CrowdCollectBean.ResultBeanX.ResultBean> = data.result.result
                    isLoadMore = crowdBeans.size > 0
                    if (page > 1) {
                        crowdAdapter!!.datas.addAll(crowdBeans)
                        crowdAdapter!!.notifyDataSetChanged()
                        return
                    }
                    crowdAdapter = CollectCrowdAdapter(context, crowdBeans)
                    view!!.findViewById<RecyclerView>(R.id.collectRecycler).adapter = crowdAdapter
                    crowdAdapter?.setOnItemClickListener(object : CollectCrowdAdapter.OnItemClickListener {
                        override fun onItemClick(meetingId: Int, name: String, coverUrl: String, type: Int) {
                            // Here the row's own type, not the fragment's, picks the destination:
                            // 0 opens through CommonUtils, and any other value builds the crowd
                            // URL from that type and id.
                            if (type == 0) {
                                CommonUtils.actionDetailAct(context, meetingId)
                            } else {
                                startActivity(Intent(context, ActionPageActivity::class.java).apply {
                                    putExtra(ActionPageActivity.PARAM_MEETING_URL, Url.getCrowdDetailUrl(type, meetingId))
                                    putExtra(ActionPageActivity.PARAM_MEETING_ID, meetingId)
                                    putExtra(ActionPageActivity.PARAM_MEETING_TYPE, type)
                                    putExtra(ActionPageActivity.PARAM_MEETING_NAME, name)
                                    putExtra(ActionPageActivity.PARAM_MEETING_COVERURL, coverUrl)
                                })

                            }

                        }

                        override fun onItemLongClick(meetingId: Int, position: Int) {
                            delActCollect(meetingId, position)

                        }


                    })

                }
            }
        }


    }

    override fun netWorkError() {
        // A failed next page is stepped back, so the next scroll to the end asks for it again.
        if (page > 1) page--
        view!!.findViewById<SwipeRefreshLayout>(R.id.collectSwipe).isRefreshing = false
    }

    private fun initDialog() {

    }

    private fun delActCollect(mid: Int, position: Int) {
        // The position is stored before the dialog opens because the removal happens later, in an
        // asynchronous success callback that receives no position.
        delActPos = position
        LollipopDialog.Builder(activity).setContent(getString(R.string.delete_event_sure))
                .setCancelable(true).setPositiveButtonText(getString(R.string.sure))
                .setNegativeButtonText(getString(R.string.cancel))
                .setDialogListener { id ->
                    if (LollipopDialog.ButtonId.BUTTON_POSITIVE === id) {
                        val body: HashMap<String, Any> = HashMap<String, Any>()
                        when (getType_2()) {
                            // Types 0, 1 and 2 key the id as mid, and type 3 keys it as id.
                            0, 1, 2 -> body["mid"] = mid
                            else -> body["id"] = mid
                        }
                        // Types 0, 1 and 3 each go to their own cancel call, and each call has a
                        // matching success callback below.
                        when (getType_2()) {
                            0 -> presenter!!.cancelActCollect(JSON.toJSONString(body))
                            1 -> presenter!!.cancelSpellCollect(JSON.toJSONString(body))
                            3 -> presenter!!.cancelCrowdCollect(JSON.toJSONString(body))

                        }
                    }
                }.build().show()
    }

    override fun setActCollet() {
        super.setActCollet()
        // Removes the confirmed row from the shared activity and spell adapter after the server
        // accepts an activity cancel.
        collectsAdapter!!.deItem(delActPos)
    }

    override fun setSpellCollect() {
        super.setSpellCollect()
        collectsAdapter!!.deItem(delActPos)
    }

    override fun setCrowdCollect() {
        super.setCrowdCollect()
        // The crowd adapter removes rows through delItem, while the collects adapter uses deItem.
        crowdAdapter!!.delItem(delActPos)
    }

    private fun getRandomData() {
        presenter!!.getRandomData(getType_2())
    }

    private fun cancelAttetion() {

    }


}
