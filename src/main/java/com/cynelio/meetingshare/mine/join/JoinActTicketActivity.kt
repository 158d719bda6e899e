/*
 * Shows the tickets of one order as swipeable pages and handles the actions on them. The order
 * number comes from the launching intent, and the presenter loads the tickets. Its setTicketInfo
 * callback then builds the pager adapter. The adapter's callbacks turn page actions into presenter
 * calls for detail, update and send, or into a camera permission request. When that permission is
 * granted, the face liveness screen opens for the visible ticket, and a successful result reloads
 * the order. currentItem is shared by the arrow callbacks and the swipe listener so both step from
 * the same page.
 */
package com.cynelio.meetingshare.mine.join

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.util.Log
import com.alibaba.fastjson.JSON
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.permission.PermissionRequestImpl
import com.cynelio.meetingshare.base.permission.PermissionRequestListener
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.face.FaceLivenessExpActivity
import com.cynelio.meetingshare.face.MyFaceConfig
import com.cynelio.meetingshare.mine.join.adapter.TicketPagerAdapter
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.GiftTicketDialog
import kotlinx.android.synthetic.main.activity_join_ticket.*

class JoinActTicketActivity : BaseActivity<MyJoinContact.presenter>(), MyJoinContact.view, PermissionResultListener {

    private var ticketPagerAdapter: TicketPagerAdapter? = null
    var ticketDatas: List<JoinTicketInfo.ResultBean>? = null
    var request: PermissionRequestListener? = null
    // Index of the visible page. It is reapplied after every reload, so refreshing the tickets
    // keeps the user on the same page.
    var currentItem: Int = 0
    private var config: MyFaceConfig? = null
    // Request code that onActivityResult matches to recognise the face screen's result.
    private var GET_FACE_CODE: Int = 0x01
    // Order number of the tickets shown. It is also passed to the face screen, which returns it.
    private var orderno: String = ""

    companion object {
        var PARAM_TICKET_ORDER = "param_ticket_info"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_join_ticket)
        //去除订单推送信息.
        SharedPreferencesUtil.saveString(applicationContext, "PUSH_ORDER", "")
        //初始化监听.
        request = PermissionRequestImpl(this, this)
        //初始化配置.
        config = MyFaceConfig(this)
        // initFace dereferences config, so config must be created above first. initData runs last
        // because its load ends in setTicketInfo, which needs the pager set up by initView.
        initView()
        initFace()
        initData()
    }

    override fun initPresenter(): MyJoinContact.presenter {
        return MyJoinPresenter(this)
    }

    private fun initView() {
        setTitle(getString(R.string.my_ticket))
        baseActionBar!!.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.color2B))
        StatusBarUtils.setStatusBarColor(this, R.color.color2B)

        val dp10 = resources.getDimensionPixelOffset(R.dimen.dp10)
        val dp17 = resources.getDimensionPixelOffset(R.dimen.dp17)
        // With clipping off and side padding, neighbouring tickets peek in at the edges, and
        // pageMargin keeps a gap between them.
        ticketPager.clipToPadding = false
        ticketPager.setPadding(dp17, 0, dp17, 0)
        ticketPager.pageMargin = dp10
    }

    private fun initFace() {
        //增加动作.
        config!!.addFaceAction()
        //初始化人脸.
        config!!.initLib()
    }

    private fun initData() {
        val param = intent.getStringExtra(PARAM_TICKET_ORDER)
        // The intent must carry PARAM_TICKET_ORDER, because orderno is a non-null String and a
        // missing extra fails here.
        orderno = param
        // An empty order number sends no request, so the pager stays without an adapter.
        if (!TextUtils.isEmpty(orderno)) {
            val maps = HashMap<String, String>()
            maps.put("orderno", orderno)
            presenter!!.getTicketInfo(JSON.toJSONString(maps))
        }
    }

    override fun setJoinData(joinBean: MyJoinBean) {
        super.setJoinData(joinBean)

    }

    // Runs after every load, including the reloads after an update or a face check, and rebuilds
    // the adapter from the new list each time.
    override fun setTicketInfo(result: List<JoinTicketInfo.ResultBean>) {
        super.setTicketInfo(result)
        Log.e("RESULT>>", JSON.toJSONString(result))
        ticketDatas = result
        ticketPagerAdapter = TicketPagerAdapter(this, result, object : TicketPagerAdapter.OnPagerClickListener {
            override fun getTicketId(tid: Int) {
                presenter!!.getTicketDetail(tid.toString())
            }

            override fun collectFaceInfo() {
                request!!.requestPermission(android.Manifest.permission.CAMERA)
            }

            override fun updateTicketInfo(tid: Int, datas: MutableList<MyticketInfoBean.ResultBean.ListBean>) {
                val param = HashMap<String, Any>()
                param["list"] = datas
                presenter!!.updateTicketInfo(tid.toString(), JSON.toJSONString(param))
            }

            override fun onSendTicket(tid: Int) {
                GiftTicketDialog(this@JoinActTicketActivity, object : GiftTicketDialog.OnSendTicketCallBack {
                    override fun send(phone: String?) {
                        val params = HashMap<String, Any?>()
                        params.put("loginname", phone!!)
                        params.put("tid", tid)
                        Log.e("PARAMS>>", JSON.toJSONString(params))
                        presenter!!.sendTicket(JSON.toJSONString(params))
                    }
                }).show()
            }

            // Steps back and clamps at the first page. From index 0 the value drops to -1 and is
            // reset to 0.
            override fun front() {
                currentItem--
                if (currentItem < 0) {
                    currentItem = 0
                }
                ticketPager.setCurrentItem(currentItem)
            }

            // Steps forward and clamps at the last page. With 3 tickets on index 2 the value
            // becomes 3 and is set back to 2.
            override fun next() {
                currentItem++
                if (currentItem > ticketDatas!!.size - 1) {
                    currentItem = ticketDatas!!.size - 1
                }
                ticketPager.setCurrentItem(currentItem)
            }

        })
        ticketPager.adapter = ticketPagerAdapter
        ticketPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Keeps currentItem in step with swipes so the arrow buttons move from the page
            // actually shown.
            override fun onPageSelected(position: Int) {
                currentItem = position
                ticketPagerAdapter!!.refreshTicketInfoView()
            }

        })
        // Restores the page held before the rebuild, or the first page on the initial load.
        ticketPager.setCurrentItem(currentItem)
    }

    override fun sendTicketSuccess() {
        super.sendTicketSuccess()
        //发送成功.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun updateTicketSuccess(updateResult: UpdateTicketBean) {
        // A failed update only shows the server message. The tickets are reloaded in both cases so
        // the pages show server state.
        if (!updateResult.isSuccess) {
            val msg = updateResult.msg
            ToastUtils.show(msg)
        }
        initData()
    }

    override fun setTicketDetail(myTicketBean: MyticketInfoBean) {
        super.setTicketDetail(myTicketBean)
        // Passes the detail rows to the adapter, which refreshes the ticket view with them.
        val list = myTicketBean.result.list
        ticketPagerAdapter!!.notifyRefreshAdapter(list)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to the permission helper, which answers through granted, denied or
        // deniedForever.
        request!!.onPermissionCallBack(requestCode, permissions, grantResults)
    }

    override fun granted(permission: String) {
        if (permission == android.Manifest.permission.CAMERA) {
            // The ticket is picked by the pager's visible position, so the face check applies to
            // the page the user is on.
            Log.e("ticketWhat>", ticketDatas!![ticketPager.currentItem].tid.toString())
            startActivityForResult(Intent(this@JoinActTicketActivity, FaceLivenessExpActivity::class.java)
                    .putExtra(FaceLivenessExpActivity.PARAM_TID, ticketDatas!![ticketPager.currentItem].tid)
                    .putExtra("param_orderno", orderno), GET_FACE_CODE)
        }
    }

    override fun denied(permission: String) {
        super.denied(permission)
    }

    override fun deniedForever(permission: String) {
        super.deniedForever(permission)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reacts only to a successful face check started by granted. The order number is read from
        // the returned intent, and nothing is reloaded if it is empty.
        if (requestCode == GET_FACE_CODE && resultCode == Activity.RESULT_OK) {
            val orderno = data!!.getStringExtra("param_orderno")
            Log.e("ORDERNO>", orderno)
            if (!TextUtils.isEmpty(orderno)) {
                val maps = HashMap<String, String>()
                maps.put("orderno", orderno)
                presenter!!.getTicketInfo(JSON.toJSONString(maps))
            }
        }
    }
}
