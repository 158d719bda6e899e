/*
 * Shows the signed-in user's joined group-buys in a paged list that supports pull-to-refresh and
 * can be filtered by status. onCreate registers with EventBus and creates the lists, onViewCreated
 * wires up the swipe layout and the scroll listener, and onActivityCreated sends the first
 * request. getGroupDataFromServer posts the token, the page and an optional status to the
 * presenter, which answers through setMyJoinData or netWorkError. The flags and page shared by
 * these methods decide the outcome: a refresh or a filter event resets page to 1 and clears
 * isLoadMore, so the next result replaces the list, while a scroll to the bottom raises page and
 * appends the next result.
 */
package com.cynelio.meetingshare.tools.group.my.join

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.Url
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.tools.group.FilterGroupEvent
import com.cynelio.meetingshare.tools.group.my.FilterGroupPopupWindow
import com.cynelio.meetingshare.tools.group.my.MyGroupActivity
import com.cynelio.meetingshare.tools.group.my.MyGroupBean
import com.cynelio.meetingshare.tools.group.my.join.h5.GroupJoinPageActivity
import com.cynelio.meetingshare.tools.vote.my.join.MyJoinGroupPresenter
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.ToastUtils
import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.fragment_my_release_group.*
import kotlinx.android.synthetic.main.item_my_join_group.view.*
import okhttp3.MediaType
import okhttp3.RequestBody
import java.util.ArrayList
import java.util.HashMap

class MyJoinGroupFragment : BaseFragment<MyJoinGroupContact.presenter>(), MyJoinGroupContact.view, SwipeRefreshLayout.OnRefreshListener {

    private var contentView: View? = null
    private var myGroupRecycler: RecyclerView? = null
    /**
     * Backing list read directly by the adapter; joinTempGroupDatas holds only the most recent
     * response page.
     */
    private var joinGroupDatas: MutableList<MyGroupBean.ResultBean>? = null
    private var joinTempGroupDatas: MutableList<MyGroupBean.ResultBean>? = null
    private var myJoinGroupAdapter: MyJoinVoteAdapter? = null
    /**
     * True after a non-empty response, meaning a bottom scroll may ask for the next page and the
     * next result is appended instead of replacing the list.
     */
    private var isLoadMore = false
    /**
     * Blocks a second page request while one is in flight; cleared by either callback.
     */
    private var isPageLoading = false
    /**
     * Set after the first successful response, so the activity's loading view is shown only until
     * data first arrives.
     */
    private var isLoadingHasShow = false
    /**
     * Server status code sent when a filter other than "all" is active: 0, 2 or 3, as mapped in
     * onEventMainThread.
     */
    private var status: Int = 0
    private var page: Int = 1
    /**
     * Used only as the minimum item count before a bottom scroll triggers paging.
     */
    private var pageSize: Int = 10
    private var isFilterAll: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView = inflater!!.inflate(R.layout.fragment_my_release_group, null)
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getGroupDataFromServer()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy so events stop reaching a destroyed fragment.
        EventBus.getDefault().register(this)
        initData()
    }

    private fun initView(view: View?) {
        groupSwipeLayout.setOnRefreshListener(this)
        groupSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_green_light)
        myGroupRecycler = view!!.findViewById<RecyclerView>(R.id.myGroupRecycler)
        val layoutManager = object : LinearLayoutManager(activity) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }

            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        myGroupRecycler!!.layoutManager = layoutManager
        myGroupRecycler!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    // Fires when the last item is visible and the list holds at least pageSize
                    // items. For example, with 10 items and last visible index 9 the next page is
                    // requested; with 7 items nothing happens, not even the toast.
                    if (layoutManager.itemCount - 1 <= findLastVisibleItemPosition && layoutManager.itemCount >= pageSize) {
                        if (isLoadMore) {
                            if (!isPageLoading) {
                                isPageLoading = true
                                page++
                                getGroupDataFromServer()
                            }
                        } else {
                            // Reached when the last response was empty, so there is nothing
                            // further to fetch.
                            ToastUtils.show(getString(R.string.no_more))
                        }
                    }
                }
            }
        })
    }

    private fun initData() {
        joinGroupDatas = ArrayList()
        joinTempGroupDatas = ArrayList()
    }

    fun onEventMainThread(event: FilterGroupEvent) {
        // Only events whose currentItem is 0 are handled. Every handled event restarts from page 1
        // with the new filter.
        if (event.currentItem == 0) {
            if (event.status == FilterGroupPopupWindow.STATUS.STATUS_ALL) {
                isFilterAll = true
            } else if (event.status == FilterGroupPopupWindow.STATUS.STATUS_GROUP_NO_START) {
                isFilterAll = false
                status = 0
            } else if (event.status == FilterGroupPopupWindow.STATUS.STATUS_GROUPING) {
                isFilterAll = false
                status = 2
            } else if (event.status == FilterGroupPopupWindow.STATUS.STATUS_FINISH) {
                isFilterAll = false
                status = 3
            }
            page = 1
            isLoadMore = false
            isPageLoading = false
            getGroupDataFromServer()
        }
    }

    private fun getGroupDataFromServer() {
        // The cast requires this fragment to be hosted by MyGroupActivity.
        if (!isLoadingHasShow) {
            (activity as MyGroupActivity).showLoadingView()
        }
        val _param = HashMap<String, Any?>()
        val token = SharedPreferencesUtil.getString(activity, AppConst.TOKEN, "")
        _param["token"] = token
        _param["page"] = page
        // With the "all" filter the status key is omitted entirely instead of being sent with a
        // value.
        if (!isFilterAll) {
            _param["status"] = status
        }
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(_param))
        presenter!!.getMyJoinGroup(body)
    }

    override fun setMyJoinData(bean: MyGroupBean) {
        isLoadingHasShow = true
        isPageLoading = false
        (activity as MyGroupActivity).hideLoadingView()
        groupSwipeLayout.isRefreshing = false
        // Keeps a reference to the response's own list, which is then copied into, or appended to,
        // joinGroupDatas.
        joinTempGroupDatas = bean.result
        if (joinTempGroupDatas!!.size == 0) {
            emptyLayout.visibility = View.VISIBLE
            tv_groupBottomTip.visibility = View.GONE
        } else {
            emptyLayout.visibility = View.GONE
            tv_groupBottomTip.visibility = View.VISIBLE
        }
        // Replace path for page 1, refreshes and filter changes; a new adapter is attached each
        // time.
        if (!isLoadMore) {
            joinGroupDatas!!.clear()
            joinGroupDatas!!.addAll(joinTempGroupDatas!!)
            myJoinGroupAdapter = MyJoinVoteAdapter()
            myGroupRecycler!!.adapter = myJoinGroupAdapter
        } else {
            myJoinGroupAdapter!!.addItem(joinTempGroupDatas!!)
        }
        if (myJoinGroupAdapter!!.itemCount > 0) {
            emptyLayout.visibility = View.GONE
        } else {
            emptyLayout.visibility = View.VISIBLE
        }
        // For example, page 2 returns 10 items, so isLoadMore stays true; page 3 returns none, so
        // it becomes false and the next bottom scroll shows the "no more" toast.
        isLoadMore = joinTempGroupDatas!!.size > 0
    }

    override fun netWorkError() {
        // A next page is asked for with page already raised, so page steps back and the next
        // scroll to the bottom asks for the failed page again.
        if (isLoadMore) page--
        isPageLoading = false
        (activity as MyGroupActivity).hideLoadingView()
    }

    override fun onRefresh() {
        page = 1
        isLoadMore = false
        isPageLoading = false
        getGroupDataFromServer()
        // Posting with no delay hides the spinner on the next message-loop pass without waiting
        // for the response.
        groupSwipeLayout.postDelayed({ groupSwipeLayout.isRefreshing = false }, 0L)
    }

    override fun initPresenter(): MyJoinGroupContact.presenter {
        return MyJoinGroupPresenter(this)
    }

    inner class MyJoinVoteAdapter : RecyclerView.Adapter<MyJoinVoteAdapter.MyJoinVoteViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyJoinVoteViewHolder {
            // Inflated without a parent, so the item root's layout params from XML are not
            // applied.
            val view = View.inflate(context, R.layout.item_my_join_group, null)
            return MyJoinVoteViewHolder(context!!, view)
        }

        override fun getItemCount(): Int {
            return joinGroupDatas!!.size
        }

        override fun onBindViewHolder(holder: MyJoinVoteViewHolder, position: Int) {
            // The holder receives the whole list and indexes it by its own layoutPosition.
            holder!!.bindData(joinGroupDatas!!)
        }

        fun addItem(datas: List<MyGroupBean.ResultBean>) {
            joinGroupDatas!!.addAll(datas)
            notifyDataSetChanged()
        }

        inner class MyJoinVoteViewHolder(val context: Context, private val view: View) : RecyclerView.ViewHolder(view) {
            fun bindData(datas: List<MyGroupBean.ResultBean>?) {
                Glide.with(context).load((datas!![layoutPosition].pic)).into(view.joinGroupCover)
                view.joinGroupTitle.text = datas[layoutPosition].name
                view.groupPrice.text = getString(R.string.group_price, CommonUtils.formatMoney(datas[layoutPosition].money))
                view.scaleView.text = datas[layoutPosition].scale.toString()
                // Statuses 1 and 3 hide the countdown and status 2 shows and starts it. Any other
                // value leaves whatever visibility the recycled view last had.
                if ((datas[layoutPosition].status == 1) || (datas[layoutPosition].status == 3)) {
                    view.countDownLayout.visibility = View.GONE
                } else if (datas[layoutPosition].status == 2) {
                    view.countDownLayout.visibility = View.VISIBLE
                    view.countDownView.start(datas[layoutPosition].countDown)
                }

                // 1 is shown as waiting, 2 as success and 3 as failed, with the failed state in a
                // different colour.
                if (datas[layoutPosition].status == 1) {
                    view.groupStatus.text = getString(R.string.wait_spell_group)
                    view.groupStatus.setTextColor(ContextCompat.getColor(activity!!, R.color.spell_group_success))
                } else if (datas[layoutPosition].status == 2) {
                    view.groupStatus.text = getString(R.string.spell_group_success)
                    view.groupStatus.setTextColor(ContextCompat.getColor(activity!!, R.color.spell_group_success))
                } else if (datas[layoutPosition].status == 3) {
                    view.groupStatus.text = getString(R.string.spell_group_fail)
                    view.groupStatus.setTextColor(ContextCompat.getColor(activity!!, R.color.colorAB))
                }
                view.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val intent = Intent(context, GroupJoinPageActivity::class.java)
                        // Needed because the context passed to the holder may not be an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.putExtra(GroupJoinPageActivity.PARAM_JOIN_STATUS, datas[layoutPosition].status)
                        intent.putExtra(GroupJoinPageActivity.PARAM_JOIN_GROUPID, datas[layoutPosition].groupId)
                        // The detail page URL is built from the item's ticketId and sendCode.
                        intent.putExtra(GroupJoinPageActivity.PARAM_LOAD_URL, Url.getJoinDetailUrl(datas[layoutPosition].ticketId, datas[layoutPosition].sendCode))
                        context.startActivity(intent)
                    }
                })
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters in onDestroy, matching the register call in onCreate.
        EventBus.getDefault().unregister(this)
    }

}
