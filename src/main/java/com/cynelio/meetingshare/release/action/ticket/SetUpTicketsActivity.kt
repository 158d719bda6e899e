/*
 * Lets the user build and manage the ticket list of an activity, held in `datas` and shown by a
 * RecyclerView through `SetUpTicketAdapter`. `onCreate` reads the incoming tickets and the
 * activity's date range from the Intent, then sets up the title bar, the list and the adapter
 * listeners. Adding and editing go through `AddNewTicketActivity`, and the results come back in
 * `onActivityResult`, which changes `datas` and calls `bindData` again. For an existing activity,
 * the show/hide, sold-out, group and sort actions go to the presenter, and `editPostion` records
 * which row the later `get*` callback applies to. Pressing back returns the whole list to the
 * caller as a Serializable extra with result code 0x0C9.
 */
package com.cynelio.meetingshare.release.action.ticket

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.text.TextUtils
import android.util.Log
import android.view.View

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.release.action.ReleaseActionBean
import com.cynelio.meetingshare.release.action.bean.GroupTicketSortBean
import com.cynelio.meetingshare.release.action.ticket.add.AddNewTicketActivity
import com.cynelio.meetingshare.release.action.ticket.add.AddNewTicketResultBean
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.LollipopDialog
import com.cynelio.meetingshare.widget.draghelper.ItemTouchHelperAdapter
import com.cynelio.meetingshare.widget.draghelper.ItemTouchHelperCallBack

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_set_up_ticket.*

class SetUpTicketsActivity : BaseActivity<SetUpTicketsContact.presenter>(), SetUpTicketsContact.view {
    // Required override with an empty body; the tickets arrive through `initIntent` instead.
    override fun setData() {

    }

    // `onActivityResult` tells an add result from an edit result by these two request codes.
    private val ADD_TICKET_REQUEST_CODE = 0X01
    private val EDIT_TICKET_REQUEST_CODE = 0X02
    //活动开始时间，活动结束时间，添加票是必要参数
    private var activityStartDate: Long = 0
    // Both dates default to 0 when the extra is missing, and both are passed unchanged to
    // `AddNewTicketActivity` for adding and for editing.
    private var activityEndDate: Long = 0
    // When true, `initIntent` resets the sales and coupon fields of every incoming ticket.
    private var isReleaseAgain: Boolean = false
    // Nonzero means an existing activity is being edited. It turns on the operate buttons in
    // `bindData` and is the condition for sending a sort request. It defaults to 0 when
    // "isEditActMid" is absent.
    private var mid: Int = 0
    // Row index that the presenter callbacks write to. The item listeners set it before each
    // presenter call, because `getTicketShow`, `getTicketStart` and `getGroupTicketStart` read
    // only this field to find their row.
    private var editPostion: Int = 0

    // Intent extra keys for the activity time range, used both when reading this screen's Intent
    // and when starting `AddNewTicketActivity`.
    companion object {
        val PARAM_ACTIVITY_START_TIME_LONG: String = "activity_start_date"
        val PARAM_ACTIVITY_END_TIME_LONG: String = "activity_end_date"
    }


    // Handed to the adapter when it is created. Every later add, edit or removal here is followed
    // by `bindData` or a notify call so the list redraws.
    private var datas: MutableList<ReleaseActionBean.ResultBean.MeetingTicketsBean>? = null
    private var setUpTicketAdapter: SetUpTicketAdapter? = null
    private var ticketItemTouchHelper: ItemTouchHelper? = null

    // The order of these calls matters. `initIntent` fills `datas` before `initView` decides
    // whether to show the sort button and before `bindData` builds the adapter from it.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_up_ticket)
        initIntent()
        initView()
        bindData()
        initEvent()
    }


    private fun initIntent(){
        // Starts as an empty list, so the later `datas!!` calls hold even when no "ticketDatas"
        // extra was passed.
        datas = ArrayList()
        activityStartDate = intent.getLongExtra(PARAM_ACTIVITY_START_TIME_LONG, 0)
        activityEndDate = intent.getLongExtra(PARAM_ACTIVITY_END_TIME_LONG, 0)
        isReleaseAgain = intent.getBooleanExtra("isReleaseAgain",false)
        mid = intent.getIntExtra("isEditActMid",0)
        if(intent.getSerializableExtra("ticketDatas")!=null){
            var serializableExtra = intent.getSerializableExtra("ticketDatas")
            // Unchecked cast: the extra must be a list of `MeetingTicketsBean`.
            datas = serializableExtra as MutableList<ReleaseActionBean.ResultBean.MeetingTicketsBean>
            Log.e("ticketDatas>>",JSON.toJSONString(datas))
        }
        //再次发布
        if(isReleaseAgain){
            // Clears `hasSold` and `isBindCoupon` on every ticket, so a re-released activity
            // starts from zero. For example, two tickets with `hasSold` 5 and 3 both end at 0.
            if(datas!!.size>0){
                var size = datas!!.size
                for (i in 0 until size) {
                    datas!![i].hasSold = 0
                    datas!![i].isBindCoupon = 0
                }
            }
        }

    }

    private fun initView(){
        setTitle(getString(R.string.ticket_setting))
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        baseActionBarView!!.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        setBackDrawable(R.mipmap.login_back_button)
        doneTvView!!.setTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        doneTvView!!.visibility = View.VISIBLE
        // This branch overrides the VISIBLE set just above: the sort button shows only when at
        // least one ticket exists.
        if(datas!=null&&datas!!.size>0) {
            doneTvView!!.visibility = View.VISIBLE
            doneTvView!!.text = getString(R.string.sort)
        }else{
            doneTvView!!.visibility = View.GONE
        }
        // Two-state toggle keyed on the button text. While it reads "sort", a click shows the drag
        // handles and switches the text to "done". Otherwise the click leaves sort mode and, for
        // an existing activity, sends the new order.
        doneTvView!!.setOnClickListener(View.OnClickListener {

            if(TextUtils.equals(getString(R.string.sort),doneTvView!!.text.toString())){
                doneTvView!!.text = getString(R.string.done)
                setUpTicketAdapter!!.showSortBtn()
            }else{
                //票排序
                var datas = setUpTicketAdapter!!.datas
                var tids  = ArrayList<Int>()
                if(datas.size>0){
                    var size = datas.size
                    for (i in 0 until size){
                        var bean = datas!![i]
                        Log.i("fxg", "tid:" + bean.tid)
                        // Collects tids in the displayed order. For example, rows with tids 7, 9
                        // and 12, with the last one dragged to the top, give [12, 7, 9].
                        tids.add(bean.tid!!)
                    }
                }
                if(mid!=0){
                    var hashMap = HashMap<String,Any>()
                    hashMap.put("mid",mid)
                    hashMap.put("tids",tids)
                    // Sent as a JSON object with the keys "mid" and "tids". `getTicketSort` does
                    // nothing, so the reply does not change the screen.
                    presenter!!.ticketSort(JSONObject.toJSONString(hashMap))
                }

                // The text and handles are reset right away, whether or not a request was sent.
                doneTvView!!.text = getString(R.string.sort)
                setUpTicketAdapter!!.hideSortBtn()
            }
        })


        // Vertical scrolling of the RecyclerView itself is switched off.
        val linearLayoutManager = object : LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        ticketRecycler.layoutManager = linearLayoutManager
        val dimensionPixelOffset =  resources.getDimensionPixelOffset(R.dimen.dp2)
        val topOffset =  resources.getDimensionPixelOffset(R.dimen.dp10)
        // Each row gets a top offset of the dp10 dimension.
        ticketRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect!!.top = topOffset
            }
        })
        // Turns off the swipe-back gesture for this screen.
        mSwipeBackLayout!!.setEnableGesture(false)

    }

    // Runs at start-up and after every add, edit or confirmed delete. The adapter is created only
    // once; after that it is just notified. The item listener and drag listener are registered
    // again on every call, while the ItemTouchHelper is attached only once.
    private fun bindData(){
        if(setUpTicketAdapter==null){
            setUpTicketAdapter = SetUpTicketAdapter(this,datas!!)
            ticketRecycler.setAdapter(setUpTicketAdapter)
        }else{
            setUpTicketAdapter!!.notifyDataSetChanged()
        }
        //编辑已有活动时显示操作按钮
        if(mid!=0){
            // The operate buttons appear only when editing an existing activity (`mid` != 0).
            setUpTicketAdapter!!.showOperateBtn(true)
        }
        //点击按钮设置监听
        setUpTicketAdapter!!.setOnHandleItemListner(object : SetUpTicketAdapter.OnHandleItemListner{
            // Works on the first entry of `groupTickets`, so the ticket must have at least one.
            // The request is sent only when that entry has a `groupTicketNo`.
            // `getGroupTicketStart` then flips its `onoff` when the server reports success.
            override fun onItemGroup(bean: ReleaseActionBean.ResultBean.MeetingTicketsBean,position:Int) {
                //开启成团
                setTicketLoadingView.visibility = View.VISIBLE
                setTicketLoadingView.start()
                editPostion = position
                if(!TextUtils.isEmpty(bean.groupTickets[0].groupTicketNo)){
                    presenter!!.ticketGroupStart(bean.tid,bean.groupTickets[0].groupTicketNo)
                }else{
                    setTicketLoadingView.stop()
                    setTicketLoadingView.visibility = View.GONE
                }
            }
            // The server toggle is answered in `getTicketStart`, which flips `ticketStatus` for
            // row `editPostion` when the server reports success.
            override fun onItemSold(bean: ReleaseActionBean.ResultBean.MeetingTicketsBean,position: Int) {

                //售罄
                setTicketLoadingView.visibility = View.VISIBLE
                setTicketLoadingView.start()
                editPostion = position
                presenter!!.ticketStart(bean.tid)

            }

            // Answered in `getTicketShow`, which flips `isSwitch` only when the server reports
            // success.
            override fun onItemShow(bean: ReleaseActionBean.ResultBean.MeetingTicketsBean,position:Int) {
                //显示隐藏
                setTicketLoadingView.visibility = View.VISIBLE
                setTicketLoadingView.start()
                editPostion = position
                presenter!!.ticketShow(bean.tid)
            }

            // Sends the ticket together with its position. The edit screen returns "position",
            // which `onActivityResult` uses to find the row to update or remove.
            override fun onItemEdit(position: Int) {
                //编辑信息
                this@SetUpTicketsActivity.startActivityForResult(Intent(this@SetUpTicketsActivity,
                        AddNewTicketActivity::class.java)
                        .putExtra("ticket",datas!![position] as Serializable)
                        .putExtra("position",position)
                        .putExtra("isEdit",true)
                        .putExtra(SetUpTicketsActivity.PARAM_ACTIVITY_START_TIME_LONG, activityStartDate)
                        .putExtra(SetUpTicketsActivity.PARAM_ACTIVITY_END_TIME_LONG, activityEndDate)
                        .putExtra("MID", mid)
                ,EDIT_TICKET_REQUEST_CODE)
            }
            // Deletion waits for confirmation in `initLollipopDialog`.
            override fun onItemDel(position: Int) {
                //删除
                initLollipopDialog(position)
            }
        })
        //引入拖拽效果
        if(ticketItemTouchHelper==null){
            ticketItemTouchHelper = ItemTouchHelper(ItemTouchHelperCallBack(setUpTicketAdapter as ItemTouchHelperAdapter))
            // Drag moves are handled by the adapter through `ItemTouchHelperCallBack`.
            ticketItemTouchHelper!!.attachToRecyclerView(ticketRecycler)
        }
        var itemTouchHelper = ticketItemTouchHelper!!
        // When the adapter's drag handle is touched, the row is handed to the ItemTouchHelper to
        // start a drag.
        setUpTicketAdapter!!.setOnDragListener(object : SetUpTicketAdapter.OnDragListener{
            override fun onDrag(viewHolder: RecyclerView.ViewHolder) {
                itemTouchHelper.startDrag(viewHolder)
            }
        })
        //输出排序前票信息
        var datas = setUpTicketAdapter!!.datas
        if(datas.size>0){
            var size = datas.size
            for (i in 0 until size){
                var bean = datas!![i]
                Log.i("fxg", "dragBeforeTid:" + bean.tid)
            }
        }
    }




    // Opens `AddNewTicketActivity` in add mode. The new ticket comes back under
    // `ADD_TICKET_REQUEST_CODE`.
    private fun initEvent(){
       ActTicketAddLayout.setOnClickListener{
           startActivityForResult(Intent(this@SetUpTicketsActivity,
                       AddNewTicketActivity::class.java)
                       .putExtra(SetUpTicketsActivity.PARAM_ACTIVITY_START_TIME_LONG, activityStartDate)
                       .putExtra(SetUpTicketsActivity.PARAM_ACTIVITY_END_TIME_LONG, activityEndDate)
                       .putExtra("isEdit",false)
                       .putExtra("MID", mid)
                   ,ADD_TICKET_REQUEST_CODE)
           this.overridePendingTransition(R.anim.left_enteranim, R.anim.right_exitanim)

       }

    }

    // Only the positive button acts. It removes the ticket from the local list and rebinds, with
    // no presenter call. Cancel just closes the dialog.
    private fun initLollipopDialog(position:Int) {
        val lollipopDialog = LollipopDialog.Builder(this@SetUpTicketsActivity)
                .setContent(getString(R.string.delete_event_sure))
                .setCancelable(true)
                .setPositiveButtonText(getString(R.string.sure))
                .setNegativeButtonText(getString(R.string.cancel))
                .setDialogListener(object : LollipopDialog.LollipopDialogListener {
                    override fun onClick(id: LollipopDialog.ButtonId?) {
                        when(id) {
                            LollipopDialog.ButtonId.BUTTON_POSITIVE -> {
                                datas!!.removeAt(position)
                                bindData()
                            }
                            else -> {}
                        }
                    }
                }).build()
        lollipopDialog.show()

    }


    /**
     * 添加、编辑、删除票的回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //添加票回调
        if(requestCode==ADD_TICKET_REQUEST_CODE){
            // Only result code 0x0C9 is handled. Any other code, such as leaving the add screen
            // with back, leaves the list unchanged.
            if(resultCode == 0x0C9){
                var serializableExtra = data!!.getSerializableExtra("ticket")
                var addTicketBean = serializableExtra as ReleaseActionBean.ResultBean.MeetingTicketsBean
                Log.i("fxg","addTicketBean Result:"+ JSONObject.toJSON(addTicketBean))
                // The new ticket is appended at the end. The list now has at least one entry, so
                // the sort button is shown with "sort" text.
                datas!!.add(addTicketBean)
                //添加后，展示排序按钮
                if(datas!=null&&datas!!.size>0) {
                    doneTvView!!.visibility = View.VISIBLE
                    doneTvView!!.text = getString(R.string.sort)
                }else{
                    doneTvView!!.visibility = View.GONE
                }
                bindData()
            }
        }else if(requestCode==EDIT_TICKET_REQUEST_CODE){
            if(resultCode == 0x0C9) {
                    // The extra key "opearate" is read as written and must carry "Edit" or
                    // "Delete".
                    var action = data!!.getStringExtra("opearate")
                    if(action=="Edit"){
//编辑票回调
                    var serializableExtra = data!!.getSerializableExtra("ticket")
                    var addTicketBean = serializableExtra as ReleaseActionBean.ResultBean.MeetingTicketsBean
                        Log.i("fxg", "EditTicketBean Result:" + JSONObject.toJSON(addTicketBean))
                        // Falls back to row 0 when "position" is missing.
                        var index = data!!.getIntExtra("position", 0)
                        editPostion = index
                        editTicketBack(addTicketBean!!, index)

                }else if(action =="Delete"){
                    //编辑删除回调
                    var  index = data!!.getIntExtra("position", 0)
                    // Removes the element found at `index`, then only notifies the adapter without
                    // calling `bindData`.
                    datas!!.remove(datas!![index])
                    if(setUpTicketAdapter!=null){
                       setUpTicketAdapter!!.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * 编辑票回调
     * 更新数据
     */
    private fun editTicketBack(ticketBean: ReleaseActionBean.ResultBean.MeetingTicketsBean, editPostion:Int  ) {
        // Copies the edited fields onto the existing bean instead of replacing it. Fields not
        // listed here, such as `tid`, `isSwitch` and `ticketStatus`, keep their current values.
        Log.i("fxg", "editTicketBack:" + JSONObject.toJSON(ticketBean))
        //编辑属性
        datas!![editPostion].name = ticketBean.name
        datas!![editPostion].price = ticketBean.price
        datas!![editPostion].maxCount = ticketBean.maxCount
        datas!![editPostion].beginTime = ticketBean.beginTime
        datas!![editPostion].endTime = ticketBean.endTime
        datas!![editPostion].amount = ticketBean.amount
        datas!![editPostion].isCustomTicketTime = ticketBean.isCustomTicketTime
        datas!![editPostion].description = ticketBean.description
         //编辑成团
        if(ticketBean.groupTickets!=null&&ticketBean.groupTickets!!.size>0){
            // A non-empty group list from the edit result replaces the stored one.
            datas!![editPostion].groupTickets = ticketBean.groupTickets
        }
        // If the stored list or the edited list is empty, the stored list becomes an empty list.
        // Otherwise the first entry receives scale, price, `waitHour`, number and `onoff`. For
        // example, an edited group ticket with an empty `onoff` is stored with `onoff` = "on".
        if(datas!![editPostion].groupTickets!=null) {
            if (!(datas!![editPostion].groupTickets!!.size > 0
                            && ticketBean!!.groupTickets != null
                            && ticketBean!!.groupTickets!!.size > 0)) {
                //编辑成团为空
                datas!![editPostion].groupTickets =  (ArrayList<ReleaseActionBean.ResultBean.MeetingTicketsBean.GroupTicketsBean>())
            } else {
                datas!![editPostion].groupTickets[0].groupScale = ticketBean!!.groupTickets[0].groupScale
                datas!![editPostion].groupTickets[0].groupPrice = ticketBean!!.groupTickets[0].groupPrice
                datas!![editPostion].groupTickets[0].waitHour = ticketBean!!.groupTickets[0].waitHour
                datas!![editPostion].groupTickets[0].groupTicketNo = ticketBean!!.groupTickets[0].groupTicketNo
                //设置开启成团的字段
                if (TextUtils.isEmpty(ticketBean!!.groupTickets[0].onoff)) {
                    datas!![editPostion].groupTickets[0].onoff = "on"
                    // Rebinds and returns early, so the empty `onoff` copy below is skipped.
                    bindData()
                    return
                }
                datas!![editPostion].groupTickets[0].onoff = ticketBean!!.groupTickets[0].onoff
            }
        }else{
            //编辑成团为空
            datas!![editPostion].groupTickets =  (ArrayList<ReleaseActionBean.ResultBean.MeetingTicketsBean.GroupTicketsBean>())
        }

        // Redraws the list after the edited fields have been applied.
        bindData()
    }

    /**
     * 显示隐藏票
     */
    override fun getTicketShow(bean: AddNewTicketResultBean) {
        // The loading view started by `onItemShow` is stopped first, whatever the outcome.
        setTicketLoadingView.stop()
        setTicketLoadingView.visibility = View.GONE
        if(bean.isSuccess){
            // On success `isSwitch` flips: 1 becomes 0, and any other value becomes 1. On failure
            // the server message is shown and the row stays as it was.
            datas!![editPostion].isSwitch = if(datas!![editPostion].isSwitch==1) 0 else 1
            setUpTicketAdapter!!.notifyItemChanged(editPostion)

        }else{
            ToastUtils.showToast(bean.msg)
        }
    }

    /**
     * 售罄
     */
    override fun getTicketStart(bean: AddNewTicketResultBean) {
        // Stops the loading view started by `onItemSold`.
        setTicketLoadingView.stop()
        setTicketLoadingView.visibility = View.GONE
        //售罄或者非售罄
        if(bean.isSuccess){
            datas!![editPostion].ticketStatus = if(datas!![editPostion].ticketStatus==2) 4 else 2
            setUpTicketAdapter!!.notifyItemChanged(editPostion)
        }else{
            ToastUtils.showToast(bean.msg)
        }

    }

    /**
     * 成团
     */
    override fun getGroupTicketStart(bean: AddNewTicketResultBean) {
        // Stops the loading view started by `onItemGroup`.
        setTicketLoadingView.stop()
        setTicketLoadingView.visibility = View.GONE
        //开启或关闭成团
        if(!bean.isSuccess){
            ToastUtils.showToast(bean.msg)
            return
        }
        datas!![editPostion].isGroupStart = datas!![editPostion].groupTickets[0].onoff != "on"
        datas!![editPostion].groupTickets[0].onoff = if(datas!![editPostion].groupTickets[0].onoff=="on") "off" else "on"
        // Only the affected row is redrawn.
        setUpTicketAdapter!!.notifyItemChanged(editPostion)
    }
    /**
     * 返回上一级，并且携带票信息的参数
     */
    override fun onBackPressed() {
        // The whole list, including local additions, edits, deletions and drag order, goes back to
        // the caller under "ticketDatas".
        var intent = Intent()
        var bundle = Bundle()
        Log.e("datas>>",JSON.toJSONString(datas))
        bundle.putSerializable("ticketDatas",datas as Serializable)
        intent.putExtras(bundle)
        this@SetUpTicketsActivity.setResult(0x0C9,intent)

        // `setResult` above has to run before this call, because `super.onBackPressed` finishes
        // the activity.
        super.onBackPressed()
    }

    // The presenter receives this activity as its view, so its replies arrive in the `get*`
    // methods above.
    override fun initPresenter(): SetUpTicketsContact.presenter = SetUpTicketsPresenter(this)
    // The sort reply is not used; the button text and handles were already reset when the request
    // was sent.
    override fun getTicketSort(bean: GroupTicketSortBean) {

    }


}
