/*
 * Shows the user's released groups as a paged list that can be filtered by status, and lets the
 * user open or delete them. getReleaseGroupFromServer sends a JSON body of token, page and an
 * optional status. The presenter answers through setMyReleaseGroupData or netWorkError. The fields
 * page, isLoadMore and isPageLoading are shared by the scroll listener, the filter event,
 * pull-to-refresh and refreshData. Each reset goes back to page 1 so the answer replaces the list,
 * and any non-empty answer makes the next answer append. The host activity must be a
 * MyGroupActivity, since requests, answers and errors cast to it to show or hide its loading view.
 */
package com.cynelio.meetingshare.tools.group.my.release

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.tools.group.FilterGroupEvent
import com.cynelio.meetingshare.tools.group.my.FilterGroupPopupWindow
import com.cynelio.meetingshare.tools.group.my.MyGroupActivity
import com.cynelio.meetingshare.tools.group.my.MyGroupBean
import com.cynelio.meetingshare.tools.group.manage.GroupManagerActivity
import com.cynelio.meetingshare.utils.DateUtil
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.LollipopDialog

import de.greenrobot.event.EventBus

import java.io.Serializable

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 *  description 我发布的活动
 */
class MyReleaseGroupFragment : BaseFragment<MyReleaseGroupContact.presenter>(), MyReleaseGroupContact.view, SwipeRefreshLayout.OnRefreshListener {
    private var contentView: View? = null
    private var myReleaseGroupAdapter: MyReleaseGroupAdapter? = null
    /**
     * Page number sent with each request; the scroll listener raises it before a load-more, and
     * netWorkError lowers it again.
     */
    private var page = 1//默认第一页
    /**
     * Never sent to the server; it only gates load-more, which the scroll listener tries once the
     * list holds at least this many rows.
     */
    private var pageSize = 10//默认10条
    /**
     * True after any non-empty answer, so the next answer is appended instead of replacing the
     * list; an empty answer sets it false, and the next scroll to the bottom then shows the
     * no-more tip instead of asking again.
     */
    private var isLoadMore = false//默认第一页
    /**
     * Blocks a second load-more while one is in flight; every answer, error and reset clears it.
     */
    private var isPageLoading = false
    /**
     * Rows shown by the adapter, which reads and changes this list directly.
     */
    private var releaseGroupDatas: MutableList<MyGroupBean.ResultBean>? = null
    /**
     * Holds only the rows of the latest answer.
     */
    private var releaseTempGroupDatas: List<MyGroupBean.ResultBean>? = null
    private var myGroupRecycler: RecyclerView? = null
    /**
     * Set by the first answer and never cleared, so the activity's loading view shows only for
     * requests made before any answer arrived.
     */
    private var isLoadingHasShow = false
    private var status = 0//0:未开始报名 1：正在报名 2：正在进行 3：已结束 4:报名已结束
    /**
     * While true, the status field is left out of the request.
     */
    private var isFilterAll = true
    /**
     * Row index picked by the last long-press; delSuccess reads it to remove that row.
     */
    private var delPos = 0

    /**
     * Registering here and unregistering in onDestroy keeps FilterGroupEvent arriving for the
     * fragment's whole life, even while its view is gone.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView = inflater!!.inflate(R.layout.fragment_my_release_group, null)
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView reads getView(), which is set only after onCreateView returns, so it has to run
        // here.
        initView(view)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The first request waits for the activity, because it reads the token through activity
        // and casts activity to MyGroupActivity.
        getReleaseGroupFromServer()
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        releaseGroupDatas = mutableListOf()
        releaseTempGroupDatas = mutableListOf()
    }

    /**
     * 初始化view
     */
    private fun initView(view: View?) {
        (getView())!!.findViewById<SwipeRefreshLayout>(R.id.groupSwipeLayout).setOnRefreshListener(this)
        (getView())!!.findViewById<SwipeRefreshLayout>(R.id.groupSwipeLayout).setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light)
        myGroupRecycler = view!!.findViewById<RecyclerView>(R.id.myGroupRecycler)
        // Vertical-only layout manager; the scroll listener below reads its item count and its
        // last visible position.
        val linearLayoutManager = object : LinearLayoutManager(activity) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }

            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        myGroupRecycler!!.layoutManager = linearLayoutManager

        myGroupRecycler!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // The check runs each time scrolling comes to rest, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滚动
                    val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
                    // Example: with 10 rows, itemCount - 1 is 9, so this branch runs once row 9,
                    // the last one, is visible.
                    if (linearLayoutManager.itemCount - 1 <= lastVisibleItemPosition) {//滑动到底部了
                        // Lists shorter than pageSize count as complete: with 7 rows, neither a
                        // next-page request nor the no-more tip happens.
                        if (linearLayoutManager.itemCount >= pageSize) {
                            if (isLoadMore) {
                                // The page is advanced before the request, and stepped back if it
                                // fails. A first-page load followed by two scrolls to the bottom asks
                                // for pages 2 and 3 in turn, the second only once page 2 has arrived.
                                if (!isPageLoading) {
                                    isPageLoading = true
                                    page++
                                    getReleaseGroupFromServer()
                                }
                            } else {
                                (getView())!!.findViewById<TextView>(R.id.tv_groupBottomTip).visibility = View.VISIBLE
                                // Reached while isLoadMore is false; no request is sent.
                                val noMore = getString(R.string.no_more)
                                ToastUtils.show(noMore)
                            }
                        }
                    }
                }
            }

        })
    }

    //筛选状态
    fun onEventMainThread(event: FilterGroupEvent) {
        // Only events whose currentItem is 1 are handled; other events leave this list untouched.
        if (event.currentItem == 1) {
            // STATUS_ALL keeps the last status value but drops it from the request through
            // isFilterAll; each other filter maps to a status code from 0 to 4, following the
            // legend on the status field.
            if (event.status == FilterGroupPopupWindow.STATUS.STATUS_ALL) {
                isFilterAll = true
            } else if (event.status == FilterGroupPopupWindow.STATUS.STATUS_SIGN_NO_START) {
                status = 0
                isFilterAll = false
            } else if (event.status == FilterGroupPopupWindow.STATUS.STATUS_SIGNING) {
                status = 1
                isFilterAll = false
            } else if (event.status == FilterGroupPopupWindow.STATUS.STATUS_GROUPING) {
                status = 2
                isFilterAll = false
            } else if (event.status == FilterGroupPopupWindow.STATUS.STATUS_FINISH) {
                status = 3
                isFilterAll = false
            } else if (event.status == FilterGroupPopupWindow.STATUS.STATUS_SIGN_FINISH) {
                status = 4
                isFilterAll = false
            }
            // Any filter change restarts at page 1 in replace mode; clearing isPageLoading lets a
            // later load-more go out even if an older request is still pending.
            page = 1//默认第一页
            isLoadMore = false//默认第一页
            isPageLoading = false
            getReleaseGroupFromServer()
        }
    }

    /**
     * 获取开团数据
     */
    private fun getReleaseGroupFromServer() {
        // The loading view appears only until the first answer has arrived.
        if (!isLoadingHasShow) {
            (activity as MyGroupActivity).showLoadingView()
        }
        val map = hashMapOf<String, Any>()
        // The token stored under AppConst.TOKEN goes with every request.
        val token = SharedPreferencesUtil.getString(activity, AppConst.TOKEN, "")
        map["token"] = token
        map["page"] = page
        // Example: the STATUS_SIGNING filter gives {"token":..., "page":1, "status":1}; the all
        // filter sends only token and page.
        if (!isFilterAll) {
            map["status"] = status
        }
        // fastjson turns the map into the body, sent as application/json in UTF-8.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(map))
        presenter!!.getMyReleaseGroupData(body)
    }

    override fun setMyReleaseGroupData(bean: MyGroupBean) {
        // The flags are reset before the view check, so an answer that arrives after the view is
        // gone still clears isPageLoading.
        isLoadingHasShow = true
        isPageLoading = false
        (activity as MyGroupActivity).hideLoadingView()
        // An answer that arrives after the view is destroyed leaves the list as it is.
        if (getView() == null) return
        (getView())!!.findViewById<SwipeRefreshLayout>(R.id.groupSwipeLayout).isRefreshing = false

        releaseTempGroupDatas = bean.result
        // Sets the empty layout and the bottom tip from this answer alone; the itemCount check
        // below then sets the empty layout again from the whole list.
        if (releaseTempGroupDatas!!.size == 0) {
            (getView())!!.findViewById<RelativeLayout>(R.id.emptyLayout).visibility = View.VISIBLE
            (getView())!!.findViewById<TextView>(R.id.tv_groupBottomTip).visibility = View.GONE
        } else {
            (getView())!!.findViewById<RelativeLayout>(R.id.emptyLayout).visibility = View.GONE
            (getView())!!.findViewById<TextView>(R.id.tv_groupBottomTip).visibility = View.VISIBLE
        }
        // Replace mode clears the shared list, refills it with this answer, then attaches a new
        // adapter over it.
        if (!isLoadMore) {
            releaseGroupDatas!!.clear()
            releaseGroupDatas!!.addAll(releaseTempGroupDatas!!)
            myReleaseGroupAdapter = MyReleaseGroupAdapter()
            myGroupRecycler!!.adapter = myReleaseGroupAdapter
        } else {
            // Append mode: for example, a 4-row page 2 after a 10-row page 1 gives 14 rows.
            myReleaseGroupAdapter!!.addItem(releaseTempGroupDatas!!)
        }
        //加载的数据如果有一条就让它显示，都没有就显示空布局
        if (myReleaseGroupAdapter!!.itemCount > 0) {
            (getView())!!.findViewById<RelativeLayout>(R.id.emptyLayout).visibility = View.GONE
        } else {
            (getView())!!.findViewById<RelativeLayout>(R.id.emptyLayout).visibility = View.VISIBLE
        }
        // Example: page 3 answers with 0 rows, so isLoadMore turns false, and later scrolls only
        // show the no-more tip until a reset.
        isLoadMore = releaseTempGroupDatas!!.size > 0
    }

    override fun netWorkError() {
        // A next page is asked for with page already raised, so page steps back and the next
        // scroll to the bottom asks for the failed page again.
        if (isLoadMore) page--
        isPageLoading = false
        (activity as MyGroupActivity).hideLoadingView()
    }

    /**
     * Pull-to-refresh restarts at page 1 in replace mode.
     */
    override fun onRefresh() {
        page = 1 //默认第一页
        isLoadMore = false //默认第一页
        isPageLoading = false
        getReleaseGroupFromServer()
        (getView())!!.findViewById<SwipeRefreshLayout>(R.id.groupSwipeLayout).postDelayed(object : Runnable {
            // Posted with no delay, this hides the spinner on the next pass of the main loop,
            // without waiting for the answer.
            override fun run() {
                (getView())!!.findViewById<SwipeRefreshLayout>(R.id.groupSwipeLayout).isRefreshing = false
            }
        }, 0)
    }

    override fun initPresenter(): MyReleaseGroupContact.presenter {
        // The presenter gets this fragment as its view and calls back setMyReleaseGroupData,
        // netWorkError and delSuccess.
        return MyReleaseGroupPresenter(this)
    }

    /**
     * Public way to reload; it resets state the same way onRefresh does, but leaves the spinner
     * alone.
     */
    fun refreshData() {
        // Resets to page 1 so the response replaces the list.
        page = 1 //默认第一页
        isLoadMore = false //默认第一页
        isPageLoading = false
        getReleaseGroupFromServer()
    }

    override fun delSuccess() {
        // Runs the interface's own delSuccess first, then removes the long-pressed row.
        super<MyReleaseGroupContact.view>.delSuccess()
        // delPos is the index stored by the last long-press; removing that row moves every later
        // row up by one.
        myReleaseGroupAdapter!!.delItem(delPos)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The adapter keeps no list of its own: it reads and edits the fragment's releaseGroupDatas,
     * so item counts always follow that shared list.
     */
    inner class MyReleaseGroupAdapter : RecyclerView.Adapter<MyReleaseGroupAdapter.MyReleaseGroupViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyReleaseGroupViewHolder {
            val context = this@MyReleaseGroupFragment.context
            // Inflated with no parent, so the row's root layout params are not applied.
            val view = View.inflate(context, R.layout.item_my_release_group, null)
            return MyReleaseGroupViewHolder(context!!, view)
        }

        override fun getItemCount(): Int {
            return releaseGroupDatas!!.size
        }

        override fun onBindViewHolder(holder: MyReleaseGroupViewHolder, position: Int) {
            holder!!.bindData(releaseGroupDatas!![position])
        }

        /**
         * Appends to the shared list and redraws every row.
         */
        fun addItem(datas: List<MyGroupBean.ResultBean>) {
            releaseGroupDatas!!.addAll(datas)
            notifyDataSetChanged()
        }

        /**
         * Removes the row from the shared list and notifies only that position, so just that row
         * animates out.
         */
        fun delItem(delPos: Int) {
            releaseGroupDatas!!.removeAt(delPos)
            notifyItemRemoved(delPos)
        }

        inner class MyReleaseGroupViewHolder(private val context: Context, private val view: View) : RecyclerView.ViewHolder(view) {
            fun bindData(myResultBean: MyGroupBean.ResultBean) {
                // Logs each bound row as JSON at error level.
                Log.e("myResultBean", JSON.toJSONString(myResultBean))
                // Glide loads the cover image from pic into the row's cover view.
                Glide.with(context).load(myResultBean.pic).into(view.findViewById<ImageView>(R.id.releaseGroupCover))
                (view.findViewById<TextView>(R.id.releaseGroupTitle)).text = myResultBean.name
                (view.findViewById<TextView>(R.id.timeAndAdress)).text = getString(R.string.group_time_address, DateUtil.formatData(myResultBean.startTime), myResultBean.city)
                (view.findViewById<TextView>(R.id.signNum)).text = getString(R.string.has_sign, myResultBean.applyCount)
                // Each status code from 0 to 4, and -1, sets its own label and colour; any other
                // code leaves the label unchanged.
                if (myResultBean.status == 0) {//未开始
                    (view.findViewById<TextView>(R.id.groupStatus)).text = getString(R.string.group_not_start)
                    (view.findViewById<TextView>(R.id.groupStatus)).setTextColor(ContextCompat.getColor(activity!!, R.color.colorAB))
                } else if (myResultBean.status == 1) {//报名中
                    (view.findViewById<TextView>(R.id.groupStatus)).text = getString(R.string.group_signing)
                    (view.findViewById<TextView>(R.id.groupStatus)).setTextColor(ContextCompat.getColor(activity!!, R.color.spell_group_success))
                } else if (myResultBean.status == 2) {//拼团中
                    (view.findViewById<TextView>(R.id.groupStatus)).text = getString(R.string.group_ing)
                    (view.findViewById<TextView>(R.id.groupStatus)).setTextColor(ContextCompat.getColor(activity!!, R.color.spell_group_success))
                } else if (myResultBean.status == 3) {//已完成
                    (view.findViewById<TextView>(R.id.groupStatus)).text = getString(R.string.group_done)
                    (view.findViewById<TextView>(R.id.groupStatus)).setTextColor(ContextCompat.getColor(activity!!, R.color.colorAB))
                } else if (myResultBean.status == 4) {//报名已结束
                    (view.findViewById<TextView>(R.id.groupStatus)).text = getString(R.string.group_stop_sign)
                    (view.findViewById<TextView>(R.id.groupStatus)).setTextColor(ContextCompat.getColor(activity!!, R.color.colorAB))
                } else if (myResultBean.status == -1) {//已删除
                    (view.findViewById<TextView>(R.id.groupStatus)).text = getString(R.string.already_del)
                    (view.findViewById<TextView>(R.id.groupStatus)).setTextColor(ContextCompat.getColor(activity!!, R.color.colorAB))
                }
                // Listeners are set again on each bind, so they capture the bean of the row bound
                // now.
                view.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Rows with status -1 only show a toast; every other row opens the manager
                        // screen.
                        if (myResultBean.status > -1) {
                            // layoutPosition is read at click time, so the row passed on is the
                            // one now at this place in the list.
                            val resultBean = releaseGroupDatas!![layoutPosition]
                            Log.e("resultBean ", JSON.toJSONString(resultBean))
                            // Uses request code 1; the extras carry the row index, the row itself
                            // as Serializable, and manage type 2.
                            startActivityForResult(Intent(activity, GroupManagerActivity::class.java)
                                    .putExtra(GroupManagerActivity.GROUP_POSITION_INT, layoutPosition)
                                    .putExtra(GroupManagerActivity.GROUP_PARAM_SERIALIZABLE, releaseGroupDatas!![layoutPosition] as Serializable)
                                    .putExtra(GroupManagerActivity.MANAGE_TYPE_INT, 2), 1)
                        } else {
                            val has_del = getString(R.string.cur_meeting_already_del)
                            ToastUtils.show(has_del)
                        }
                    }
                })

                view.setOnLongClickListener(object : View.OnLongClickListener {
                    override fun onLongClick(v: View?): Boolean {
                        // Stored for delSuccess, which removes this row once the presenter reports
                        // the delete.
                        delPos = layoutPosition//标识需要删除的具体是那一条
                        delSpellItem(myResultBean)
                        // Returning true consumes the long-press, so no click follows it.
                        return true
                    }
                })
            }

            /**
             * 删除条目
             */
            fun delSpellItem(myResultBean: MyGroupBean.ResultBean) {
                // Confirmation dialog; cancelling or dismissing it sends nothing.
                LollipopDialog.Builder(activity)
                        .setContent(getString(R.string.delete_event_sure))
                        .setCancelable(true)
                        .setPositiveButtonText(getString(R.string.sure))
                        .setNegativeButtonText(getString(R.string.cancel))
                        .setDialogListener(object : LollipopDialog.LollipopDialogListener {
                            override fun onClick(id: LollipopDialog.ButtonId) {
                                // Only the positive button acts.
                                if (LollipopDialog.ButtonId.BUTTON_POSITIVE == id) {
                                    // Only groups with no sign-ups are sent for deletion; for
                                    // example, applyCount 3 shows the cannot-delete toast instead.
                                    if (myResultBean.applyCount == 0) {
                                        val delMap = hashMapOf<String, Any>()
                                        // The request is JSON {"mid": ...}, naming the group by
                                        // its mid.
                                        delMap["mid"] = myResultBean.mid
                                        presenter!!.delItem(JSON.toJSONString(delMap))
                                    } else {
                                        val cant = getString(R.string.cannot_del)
                                        ToastUtils.show(cant)
                                    }
                                }
                            }
                        }).build().show()
            }
        }
    }
}
