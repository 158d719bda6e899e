/*
 * Shows one group ticket and a paged list of groups still waiting for members, and lets the user
 * start a new group or join a waiting one. onCreate reads the ticket and activity beans from the
 * intent, initView fills the header and installs a scroll listener, and initData asks the
 * presenter for the page held in `page`. setGroupTicketWaitList takes the reply, stores the total
 * and current page, and either fills or extends the adapter or shows the empty-state layout. Both
 * join paths build a one-item ticket list and open TicketFillContentActivity for a result; a
 * RESULT_OK reply to SELECT_TICKET makes this screen return RESULT_OK and close.
 */
package com.cynelio.meetingshare.release.action

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.View

import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.release.action.adapter.GroupTicketWaitedAdapter
import com.cynelio.meetingshare.release.action.bean.GroupTicketItemBean
import com.cynelio.meetingshare.release.action.bean.GroupTicketWaitListBean
import com.cynelio.meetingshare.release.action.bean.SingleTicketItemBean
import com.cynelio.meetingshare.release.action.ticket.MeetingTicketContact
import com.cynelio.meetingshare.release.action.ticket.MeetingTicketPresenter
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.StatusBarUtils
import kotlinx.android.synthetic.main.act_wait_group_list.*

import java.io.Serializable

class GroupTicketWaitListActivity : BaseActivity<MeetingTicketContact.presenter>(), MeetingTicketContact.view {

    companion object {
        val PARAM_BEAN="tid_bean_params"
        val PARAM_ACT_BEAN="act_bean_params"
        val PARAM_ACT_CAN_GROUP="act_can_group"
    }
    /**
     * Group ticket passed in through PARAM_BEAN; the join methods and the empty-list branch
     * dereference it with !!.
     */
    private var bean:GroupTicketItemBean.ResultBean?=null
    private var groupTicWaitedAdapter:GroupTicketWaitedAdapter?=null

    // 活动信息bean
    private var actBean:ReleaseDetailBean?=null
    //总条数
    private var totalCount=0
    // 页码(从1开始)
    private var page=1
    /**
     * Copied from bean in initView and sent with every list request; it stays 0 if bean is null.
     */
    private var tid=0
    private var linearManager:LinearLayoutManager?=null
    /**
     * Reused by both join methods, which clear it and add one ticket, so exactly one entry is
     * passed on each time.
     */
    private var ticketDatas: MutableList<MeetingTicketQuestionBean>? = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_wait_group_list)
        // Both extras must be present, because the non-null casts throw on a missing value.
        bean = intent.getSerializableExtra(PARAM_BEAN) as GroupTicketItemBean.ResultBean
        actBean = intent.getSerializableExtra(PARAM_ACT_BEAN) as ReleaseDetailBean
        // initView must run first so tid is set before initData sends the first request.
        initView()
        initData()
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(
            this,
            3
        )
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.login_back_button)
        setTitle("查看所有团")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        linearManager=LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        groupTicketRecycler.layoutManager=linearManager
        groupTicketRecycler.addOnScrollListener(object:RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 滑到底部可以继续获取
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Example: with 20 rows loaded and row 19 last visible, 20 - 1 <= 19 holds; if
                    // totalCount is 35, then 20 < 35, so page goes up by one and the next page is
                    // requested.
                    var lastVisibleItem=linearManager!!.findLastVisibleItemPosition()
                    var totalItemCount = linearManager!!.itemCount
                    // 是否到达底部
                    if (totalItemCount - 1 <= lastVisibleItem) {
                        if (totalItemCount < totalCount.toInt()) {
                            page++
                            initData()
                        }
                    }
                }
            }
        })

        // Header text comes only from the passed ticket; price is prefixed with the money sign
        // string.
        if(bean!=null){
            tid=bean!!.tid
            waitGroupNameTv.text=bean!!.name
            waitGroupScaleTv.text="${bean!!.groupScale.toString()}人团"
            waitGroupPriceTv.text=getString(R.string.money_sign)+bean!!.groupPrice.toString()
            if(bean!!.remainCount==-1){ // 无限张
                waitGroupRemainTv.text="剩余无限张"
            }else{
                waitGroupRemainTv.text="剩余${bean!!.remainCount}张"
            }
        }
        // Tapping the empty-state layout starts a new group with content type 0.
        groupWaitNoLayout.setOnClickListener {
            joinGroupBtn(bean!!,0)
        }
    }

    /**
     *  加入团
     */
    fun joinGroupBtn(bean:GroupTicketItemBean.ResultBean,type:Int){
        val token = SharedPreferencesUtil.getString(this, AppConst.TOKEN, "")
        //MeetingTicketQuestionBean 加入参数
        val ticketBean=MeetingTicketQuestionBean()
        ticketBean.ticketName=bean.name
        ticketBean.price=bean.groupPrice
        ticketBean.tid=bean.tid
        ticketDatas!!.clear()
        ticketDatas!!.add(ticketBean)
        if(!TextUtils.isEmpty(token)){
            val bundle= Bundle()
            bundle.putSerializable("releaseActionBean",actBean as Serializable?)
            bundle.putSerializable("ticketQuestionList",ticketDatas as Serializable)
            // The request code SELECT_TICKET is what onActivityResult checks before closing this
            // screen.
            startActivityForResult(Intent(this, TicketFillContentActivity::class.java)
                .putExtra("ticketTotalNum",1)
                .putExtra("ticketTotalPrice",bean.groupPrice)
                .putExtra(TicketFillContentActivity.PARAM_GROUP_TICKET_NO,bean.groupTicketNo)
                .putExtra(TicketFillContentActivity.PARAM_GROUP_NO,bean.groupNo)
                .putExtra(TicketFillContentActivity.PARAM_MID,actBean!!.result.mid)
                .putExtra(TicketFillContentActivity.PARAM_CONTENT_TICKET_TYPE,type)
                .putExtras(bundle)
                , GroupTicketSelectActivity.SELECT_TICKET)
        }else{
            CommonUtils.loginAct(this)
        }
    }

    private fun initData(){
        Log.i("fxg", "group tid:" + tid)
        // The spinner started here is stopped and hidden in setGroupTicketWaitList.
        GtWaitLoadingView.start()
        presenter!!.getGroupTicketWaitList(tid,page)
    }

    override fun setGroupTicketData(bean: GroupTicketItemBean) {

    }

    override fun setGroupTicketWaitList(bean: GroupTicketWaitListBean) {
        GtWaitLoadingView.stop()
        GtWaitLoadingView.visibility= View.GONE
        // page is overwritten with the server's currentPage, so the next scroll-triggered
        // increment counts from what the server returned.
        totalCount=bean.total
        page=bean.currentPage
        if(bean.result.size>0){
            groupWaitNoLayout.visibility= View.GONE
            groupTicketRecycler.visibility= View.VISIBLE
            // The first page with rows creates the adapter; later pages are appended with
            // addDatas.
            if(groupTicWaitedAdapter==null){
                groupTicWaitedAdapter= GroupTicketWaitedAdapter(this,bean.result)
                groupTicketRecycler.adapter=groupTicWaitedAdapter
            }else{
                groupTicWaitedAdapter!!.addDatas(bean.result)
            }
            // The listener is set again after every page. timeFinish resets to page 1 and drops
            // the adapter, so the reply replaces the list instead of being appended.
            groupTicWaitedAdapter!!.setOnClickGroupListener(object:GroupTicketWaitedAdapter.OnClickJoinGroupListener{
                override fun clickJoinGroup(bean: GroupTicketWaitListBean.ResultBean) {
                    oneKeyJoinGroup(bean)
                }

                override fun timeFinish() {
                  page=1
                  groupTicWaitedAdapter=null
                  initData()
                }
            })
        }else{
            // Any reply with no rows shows the empty-state layout and hides the list.
            groupWaitNoLayout.visibility= View.VISIBLE
            groupTicketRecycler.visibility= View.GONE
            if(this.bean!!.remainCount!=-1){ // 团票非无限张
                // Example: with 3 tickets left and a group scale of 5, a full group cannot form,
                // so the start-group prompt is hidden and only the "no one has joined yet" tip
                // stays.
                if(this.bean!!.remainCount<this.bean!!.groupScale){
                    groupWaitNoTv.visibility=View.GONE
                    groupWaitNoTipTv.text="还没有人拼团哦"
                }
            }
        }
    }

    // 一键参团
    fun oneKeyJoinGroup(bean:GroupTicketWaitListBean.ResultBean){
        val token = SharedPreferencesUtil.getString(this, AppConst.TOKEN, "")
        //MeetingTicketQuestionBean
        val ticketBean=MeetingTicketQuestionBean()
        ticketBean.ticketName=this.bean!!.name
        ticketBean.price=this.bean!!.groupPrice
        ticketBean.tid=this.bean!!.tid
        ticketDatas!!.clear()
        ticketDatas!!.add(ticketBean)
        if(!TextUtils.isEmpty(token)){
            val bundle= Bundle()
            bundle.putSerializable("releaseActionBean",actBean as Serializable?)
            bundle.putSerializable("ticketQuestionList",ticketDatas as Serializable)
            startActivityForResult(Intent(this, TicketFillContentActivity::class.java)
                .putExtra("ticketTotalNum",1)
                .putExtra("ticketTotalPrice",this.bean!!.groupPrice)
                .putExtra(TicketFillContentActivity.PARAM_GROUP_TICKET_NO,this.bean!!.groupTicketNo)
                .putExtra(TicketFillContentActivity.PARAM_GROUP_NO,bean.groupNo)
                .putExtra(TicketFillContentActivity.PARAM_MID,this.actBean!!.result.mid)
                .putExtra(TicketFillContentActivity.PARAM_CONTENT_TICKET_TYPE, 1)
                .putExtras(bundle)
                , GroupTicketSelectActivity.SELECT_TICKET)
        }else{
            CommonUtils.loginAct(this)
        }
    }

    override fun setSingleTicketData(bean: SingleTicketItemBean) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for SELECT_TICKET is passed up, with this screen's own intent;
        // other results leave the screen open.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == GroupTicketSelectActivity.SELECT_TICKET){
                setResult(Activity.RESULT_OK,intent)
                this.finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the adapter recycles every row, which stops the rows' countdowns; a countdown
        // ending after this would reload through the presenter, which is gone by now.
        groupTicketRecycler.adapter = null
    }

    /**
     * This presenter's list replies arrive in setGroupTicketWaitList.
     */
    override fun initPresenter(): MeetingTicketContact.presenter {
        return MeetingTicketPresenter(this)
    }
}
