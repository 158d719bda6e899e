/*
 * Shows one paged message thread and lets the user send new messages and phone the other party.
 * onCreate reads the intent extras, builds the list, requests the first page and wires the clicks.
 * Each request goes through the presenter as a JSON string, and the replies come back in
 * setActMsgData and getConsultBean. The fields page, totalCount, sponsorId, sponsorUid and
 * anotherUid are shared by the loader, the scroll listener and the callbacks. The server reply
 * overwrites the three ids, so later requests use the ids it returned.
 */
package com.cynelio.meetingshare.tools.exportdata.groupmsg

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.permission.PermissionRequestImpl
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.tools.exportdata.ActDataBean
import com.cynelio.meetingshare.utils.KeyBoardUtil
import com.cynelio.meetingshare.utils.ToastUtils

import kotlinx.android.synthetic.main.activity_send_message.*

import java.text.SimpleDateFormat

/**
 * 活动消息 聊天 activity
 */

class ActMessageActivity : BaseActivity<ActGroupMsgContact.presenter>(), ActGroupMsgContact.view,
    SwipeRefreshLayout.OnRefreshListener, PermissionResultListener {

    private var actDataBean: ActDataBean.ResultBean? = null
    private var orderNo: String? = null
    /**
     * Zero means the id was not supplied. When this and the next two ids are all zero, initInfoMsg
     * switches to the order-number or information-id query.
     */
    private var sponsorId = 0
    private var sponsorUid = 0
    private var avatar: String? = null
    private var tel: String? = null
    private var informationDetailId = 0
    private var anotherUid = 0
    private var simpleDateFormat: SimpleDateFormat? = null
    /**
     * Total number of messages reported by the server. The scroll listener compares it with the
     * adapter's item count to decide whether older pages remain.
     */
    var totalCount = 0
    /**
     * Starts false and becomes true 1.5 s after the first scroll state change, and is never reset.
     * Until then, reaching the top does not load more.
     */
    var isScrolledFinish: Boolean = false
    /**
     * One-based page index. It is incremented to load older messages and reset to 1 after a send.
     */
    var page = 1
    private var pageSize = 10
    /**
     * Tells getConsultBean whether the reply came from a send-button click.
     */
    private var isSendClickPost //是否点击了发送按钮请求数据
            = false
    private var requestImpl: PermissionRequestImpl? = null
    private var isKeyboardShown = false
    /**
     * "SPONSOR" picks the sponsor-to-user spec type in createConsult. Any other value picks
     * user-to-sponsor.
     */
    private var role = "SPONSOR"
    var consultAdapter: ConsultAdapter? = null
    /**
     * The same list instance is handed to the adapter, which then changes it through setDataList
     * and addData.
     */
    private var datas: MutableList<InformationInitBean.ResultBean>? = null

    companion object {
        val CONSULT_SPONSOR_USER = "CONSULT-SPONSOR-USER" //主办方给用户私信
        val CONSULT_USER_SPONSOR = "CONSULT-USER-SPONSOR" //用户给主办方私信
    }

    /**
     * The order matters: requestImpl must exist before the phone icon is clicked, and initData
     * must fill the ids and orderNo before initInfoMsg picks a query.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_send_message)
        requestImpl = PermissionRequestImpl(this, this)
        initData()
        initView()
        initInfoMsg()
        initClick()
    }

    private fun initData() {
        informationDetailId = intent.getIntExtra("informationDetailId", 0)
        anotherUid = intent.getIntExtra("uid", 0) //对方uid
        sponsorId = intent.getIntExtra("sid", 0)
        sponsorUid = intent.getIntExtra("sponsorUid", 0)
        simpleDateFormat = SimpleDateFormat("HH:mm")
        role = intent.getStringExtra("role")
        // A nonzero informationDetailId means the screen was opened from a message, so the order
        // bean is neither read nor used.
        if (informationDetailId == 0) {
            actDataBean = intent.getSerializableExtra("ActDataBeanItem") as ActDataBean.ResultBean?
            if (actDataBean != null) {
                orderNo = actDataBean!!.orderno
                title = actDataBean!!.nickName
                tel = actDataBean!!.tel
                avatar = actDataBean!!.avatar
            }
        }
    }


    private fun initView() {
        // The title uses the nickname and falls back to the login name when the nickname is empty.
        if (actDataBean != null) {
            if (!TextUtils.isEmpty(actDataBean!!.nickName)) {
                title = actDataBean!!.nickName
            } else {
                title = actDataBean!!.loginName
            }
        }
        //打电话
        rightFiterIcon.visibility = View.VISIBLE
        rightFiterIcon.setImageResource(R.mipmap.ic_iphone)
        rightFiterIcon.setOnClickListener {
            if (!TextUtils.isEmpty(tel)) {
                // The result arrives later through onRequestPermissionsResult, which routes to
                // granted or denied.
                requestImpl!!.requestPermission(arrayOf(Manifest.permission.CALL_PHONE))
            } else {
                ToastUtils.show("手机号为空！")
            }
        }

        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        messgeRecyclerView.layoutManager = linearLayoutManager
        datas = ArrayList()
        consultAdapter = ConsultAdapter(this, datas as ArrayList<InformationInitBean.ResultBean>)
        messgeRecyclerView.adapter = consultAdapter
        messgeRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(-1) is false only when the list is at its top. For example,
                // with totalCount 25 and 10 items loaded, page 2 is requested; once 25 items are
                // shown, loading stops.
                if (!messgeRecyclerView.canScrollVertically(-1)) { //滑动到顶部了
                    Log.i("fxg", "滑动到顶部")
                    if (isScrolledFinish && consultAdapter!!.itemCount < totalCount && consultAdapter!!.itemCount >= page * pageSize) {
                        page++
                        initInfoMsg()
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Every state change posts another delayed task, but each one only sets the flag
                // to true.
                Handler().postDelayed({
                    isScrolledFinish = true
                }, 1500)
            }
        })
    }

    fun initInfoMsg() {
        // There are three query modes: ids present, order number, or information id. For example,
        // ids 0/0/0 with informationDetailId 7 sends informationId 7 with page and pageSize.
        if (sponsorId == 0 && sponsorUid == 0 && anotherUid == 0) {
            Log.i("fxg", "sponsorId == 0 && sponsorUid == 0 && anotherUid == 0")
            if (informationDetailId == 0) {
                //用户申请消息列表
                val resultBean = HashMap<String, Any>()
                resultBean["orderno"] = orderNo!!
                resultBean["page"] = page
                resultBean["pageSize"] = pageSize
                presenter!!.getActMsgData(JSON.toJSONString(resultBean))
            } else {//消息
                val messageParams = HashMap<String, Any>()
                messageParams["informationId"] = informationDetailId
                messageParams["page"] = page
                messageParams["pageSize"] = pageSize
                presenter!!.getActMsgData(JSON.toJSONString(messageParams))
            }
        } else {

            // These ids may be ones that setActMsgData copied from an earlier server reply.
            val bean = HashMap<String, Any>()
            bean["sponsorId"] = sponsorId
            bean["sponsorUid"] = sponsorUid
            bean["anotherUid"] = anotherUid
            bean["page"] = page
            bean["pageSize"] = pageSize
            presenter!!.getActMsgData(JSON.toJSONString(bean))

        }
    }

    private fun initClick() {

        // Empty input is ignored. A send resets paging to page 1 and lays out from the top, so the
        // reloaded list replaces the old one.
        tv_sendMsg.setOnClickListener {
            if (TextUtils.isEmpty(et_message.text)) {
                return@setOnClickListener
            } else {
                isSendClickPost = true
                val layoutManager = messgeRecyclerView.layoutManager as LinearLayoutManager
                layoutManager.stackFromEnd = false
                messgeRecyclerView.layoutManager = layoutManager
                page = 1
                createConsult()
                // Cleared only after createConsult, because createConsult reads the message text
                // from this field.
                et_message.text.clear()
            }
        }
        tv_onlineMsg.setOnClickListener {
            //去发送消息
            if (anotherUid == sponsorUid) {
                Toast.makeText(this, "不能给自己发消息哦", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else {
                tv_onlineMsg.visibility = View.GONE
                layout_sendMsg.visibility = View.VISIBLE
                et_message.requestFocus()
                KeyBoardUtil.openKeybord(et_message, this)
                val recyclerLayoutManager = messgeRecyclerView.layoutManager as LinearLayoutManager
                // stackFromEnd anchors the items to the bottom so the newest message stays above
                // the input panel.
                recyclerLayoutManager.stackFromEnd = true
                messgeRecyclerView.layoutManager = recyclerLayoutManager
            }
        }
        // Detects the soft keyboard by how much of the window is hidden. For example, a root
        // height of 1920 with a visible bottom of 1100 gives 820, which is more than 640, so the
        // keyboard counts as open. Open with at least 5 items: stack from the bottom. Closed:
        // stack from the top, and scroll to the last item only on the pass where it has just
        // closed.
        et_message.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            window.decorView.getWindowVisibleDisplayFrame(r)
            //获取屏幕的高度
            val screenHeight = window.decorView.rootView.height
            //计算出可见屏幕的高度
            val displayHeight = r.bottom
            //获得屏幕整体的高度差
            val heightDifference = screenHeight - displayHeight

            //边界：总数据大于一屏，底部开始展示消息
            //边界：总数据小于一屏，顶部开始展示消息
            //边界： 面板收起，加载顶部消息
            if (heightDifference > screenHeight / 3) {
                isKeyboardShown = true
                if (consultAdapter != null && consultAdapter!!.itemCount >= 5) {
                    val recyclerLayoutManager = messgeRecyclerView.layoutManager as LinearLayoutManager
                    recyclerLayoutManager.stackFromEnd = true
                    messgeRecyclerView.layoutManager = recyclerLayoutManager
                }
            } else {
                val recyclerLayoutManager = messgeRecyclerView.layoutManager as LinearLayoutManager
                recyclerLayoutManager.stackFromEnd = false
                messgeRecyclerView.layoutManager = recyclerLayoutManager
                if (isKeyboardShown && consultAdapter != null && consultAdapter!!.itemCount >= 1) {
                    messgeRecyclerView.smoothScrollToPosition(consultAdapter!!.itemCount - 1)
                }
                isKeyboardShown = false
            }
        }
    }

    //发送消息
    private fun createConsult() {
        val msgContent = et_message.text.toString()
        val bean = HashMap<String, Any>()
        bean["anotherUid"] = anotherUid
        bean["sponsorId"] = sponsorId
        bean["sponsorUid"] = sponsorUid
        bean["content"] = msgContent
        // An exact match with "SPONSOR" is required; anything else, including other letter cases,
        // counts as the user role.
        if (role == "SPONSOR") {
            bean["specType"] = CONSULT_SPONSOR_USER
        } else {
            bean["specType"] = CONSULT_USER_SPONSOR
        }
        presenter!!.createConsult(JSON.toJSONString(bean))
    }

    /**
     * Takes the total and the three ids from the reply, replacing the values from the intent. The
     * title and phone are filled from the reply only when no phone was known yet.
     */
    override fun setActMsgData(infoInitBean: InformationInitBean) {
        super.setActMsgData(infoInitBean)
        totalCount = infoInitBean.total
        anotherUid = infoInitBean.anotherUid
        sponsorId = infoInitBean.sponsorId
        sponsorUid = infoInitBean.sponsorUid
        if (anotherUid == sponsorUid) {
            ToastUtils.show("不能给自己发消息哦")
        }
        if (TextUtils.isEmpty(tel)) {
            tel = infoInitBean.tel
            if (!TextUtils.isEmpty(infoInitBean.nickName)) {
                title = infoInitBean.nickName
            } else {
                title = "用户" + infoInitBean.tel
            }
        }
        // Page 1 replaces the whole list and scrolls to the newest item. Any other page is passed
        // to addData as older history.
        if (page == 1) {

            consultAdapter!!.setDataList(infoInitBean.result)
            if (consultAdapter!!.itemCount > 0) {
                messgeRecyclerView.smoothScrollToPosition(consultAdapter!!.itemCount - 1)
            }
        } else {//加载更多
            consultAdapter!!.addData(infoInitBean.result)
        }
    }

    /**
     * Callbacks of the shared view contract that this screen does not use.
     */
    override fun setMsgListData(msglistData: MyMsgBean) {
    }

    override fun setSysMsgData(sysMsgData: MySysMsgBean) {
    }

    override fun setSysInfoList(sysMsgBean: SystemMsgBean) {
    }

    /**
     * Called when a send completes. It reloads the thread, forcing page 1 when the send came from
     * the button, then clears the flag for the next send.
     */
    override fun getConsultBean(consultBean: CreateConsultBean) {
        if (!isSendClickPost) {
            initInfoMsg()
        } else {
            page = 1
            initInfoMsg()
        }
        isSendClickPost = false
    }


    @SuppressLint("MissingPermission")
    override fun granted(permission: String) {
        when (permission) {
            Manifest.permission.CALL_PHONE -> {
                // An empty number and the literal "未设置" marker both show the bad-phone message
                // instead of dialling.
                if (tel!!.isEmpty() || "未设置" == tel) {
                    ToastUtils.show(resources.getString(R.string.bad_phone))
                } else {
                    // ACTION_CALL places the call directly without a dialer screen. This is why
                    // CALL_PHONE is requested first and the lint check is suppressed above.
                    val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$tel"))
                    startActivity(intent)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the system result to requestImpl, which calls back granted, denied or
        // deniedForever on this activity.
        requestImpl!!.onPermissionCallBack(requestCode, permissions, grantResults)
    }

    override fun denied(permission: String) {
        super.denied(permission)
    }

    override fun deniedForever(permission: String) {
        super.deniedForever(permission)
    }

    override fun setUserInfoList(userInfo: UserInfoBean) {
    }

    override fun setSysDetail(sysDetail: SysDetailInfoBean) {

    }

    override fun setTopMsgSuccess(topSuc: BatchMessageBean) {
    }

    override fun setDelMsgSuccess(delSuc: BatchMessageBean) {
    }

    override fun setBatchMsgSuccess(batchMsgBean: BatchMessageBean) {
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Closes the soft keyboard on et_message after the default back handling.
        KeyBoardUtil.closeKeybord(et_message, this)
    }

    override fun initPresenter(): ActGroupMsgContact.presenter {
        return ActGroupMsgPresenter(this)
    }

    override fun onRefresh() {
        // A swipe-refresh asks for the next older page, the same way as reaching the top of the
        // list.
        page++
        initInfoMsg()
    }
}
