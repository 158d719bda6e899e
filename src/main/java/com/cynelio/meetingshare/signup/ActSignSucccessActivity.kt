/*
 * Shows the outcome screen after a sign-up or group-ticket payment and polls the server until that
 * outcome is known. onCreate reads the ticket type, mid and order number from the intent. It
 * starts a Timer that keeps calling initData, and it asks the presenter for event details and
 * related events. Presenter callbacks fill the view: getMeetingSucData ends polling once a reply's
 * code differs from errorCode, then may show a QR poster dialog and the group status.
 * setActionDetailData stores the cover, name and text that the share dialog uses later. Saving the
 * poster goes through a storage permission request, and the grant callback writes the captured
 * bitmap.
 */
package com.cynelio.meetingshare.signup

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Environment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.Url
import com.cynelio.meetingshare.base.permission.PermissionRequestImpl
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.datepicker.DateFormatUtils
import com.cynelio.meetingshare.discount.bean.AddCouponBean
import com.cynelio.meetingshare.discount.bean.MeetingDetailCouponBean
import com.cynelio.meetingshare.mine.collect.CollectBean
import com.cynelio.meetingshare.mine.person.SettingInfoBean
import com.cynelio.meetingshare.order.OrderListActivity
import com.cynelio.meetingshare.release.action.ActInterestMoreActivity
import com.cynelio.meetingshare.release.action.JoinInfoBean
import com.cynelio.meetingshare.release.action.JoinItemBean
import com.cynelio.meetingshare.release.action.MeetingQuestionBean
import com.cynelio.meetingshare.release.action.ReleaseDetailBean
import com.cynelio.meetingshare.release.action.SpellShareBean
import com.cynelio.meetingshare.release.action.TicketFillContentActivity
import com.cynelio.meetingshare.release.action.adapter.ActDetailMoreActAdapter
import com.cynelio.meetingshare.release.action.bean.ActionDetailMoreActBean
import com.cynelio.meetingshare.release.action.bean.SingleTicketBean
import com.cynelio.meetingshare.release.group.GroupDetailBean
import com.cynelio.meetingshare.signup.h5.bean.MeetingSucBean
import com.cynelio.meetingshare.sponsor.AttetionSuccessBean
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.GroupTicketimerUtils
import com.cynelio.meetingshare.utils.ImageUtils
import com.cynelio.meetingshare.utils.MatchUtils
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.utils.UIUtils
import com.cynelio.meetingshare.widget.TicketShareDialog
import com.cynelio.meetingshare.widget.dialog.ShareDialog

import kotlinx.android.synthetic.main.activity_sign_success.*

import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

class ActSignSucccessActivity : BaseActivity<ActionPageContact.presenter>(), View.OnClickListener, ActionPageContact.view, PermissionResultListener {
    /**
     * Read from the intent before initView runs; only the value 2 switches the header to the plain
     * sign-up look, and any other value keeps the layout's defaults until a group reply arrives.
     */
    private var ticketType: Int = 0
    private var timer: Timer? = null
    /**
     * Counts timer ticks across runs of the task; it is only touched on the timer thread.
     */
    private lateinit var timerTask: TimerTask
    private var count = 0
    /**
     * Starts as the intent's value and is replaced by the server's mid when event details arrive,
     * so later share links and detail screens use that value.
     */
    private var mid = 0
    private var orderNo = ""
    /**
     * Request code for the order list screen; onActivityResult matches on it to decide whether
     * this screen should close too.
     */
    private var GOJOINPANEL=1;
    /**
     * Replies whose errorCode equals this value are ignored, so polling continues; any other code
     * is taken as final.
     */
    private var errorCode = -131

    private var requestImpl: PermissionRequestImpl? = null
    /**
     * Set when the poster's download button is pressed and read later in granted, because saving
     * has to wait for the permission result.
     */
    private var downloadQrBitmap: Bitmap? = null
    /**
     * Remaining members needed for the group, kept only for the share title built in
     * showShareDialog.
     */
    private var requireNum = 0

    private var page = 1

    /**
     * Size of the related-events page asked for in initActDetailData.
     */
    private var pageSize = 4
    private var coverUrl = ""
    private var meetingName: String? = ""
    private var shareContent = ""
    private var shareUrl = ""
    private var groupNo=""
    private var finalReplyHandled = false
    private var posterShown = false

    override fun setGroupDetailData(bean: GroupDetailBean) {
        super.setGroupDetailData(bean)
    }

    override fun setMeetingJoinData(bean: JoinItemBean) {
        super.setMeetingJoinData(bean)
    }

    override fun getAttentionSponsor(bean: AttetionSuccessBean) {
        super.getAttentionSponsor(bean)
    }

    override fun initPresenter(): ActionPageContact.presenter {
        return ActionPagePresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_success)
        // Must exist before any permission request, since onRequestPermissionsResult and the
        // poster download both dereference it with !!.
        requestImpl = PermissionRequestImpl(this, this)
        ticketType = intent.getIntExtra(TicketFillContentActivity.PARAM_CONTENT_TICKET_TYPE, 0)
        // initView has to run before initData is first called on the timer thread, because it
        // reads mid and orderNo from the intent and then schedules the task.
        initView()
        initActDetailData()
        initClick()
    }

    companion object {
        var PARAM_MID = "param_mid"
        var PARAM_ORDERNO = "param_orderno"
        val PARAM_SHARE_URL = "param_share_url"
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        if (ticketType == 2) {
            signSucTypeIv.setImageResource(R.mipmap.icon_normal_sign_success)
            signSucTypeTv.text = "报名成功"
            signSucTypeTv.setTextColor(ContextCompat.getColor(this, R.color.color_00C14A))
            signSucTipTv.text = "请注意活动时间和地点，千万不要错过哦"
            signSucActDetailLayout.visibility = View.VISIBLE
            signSucGroupLayout.visibility = View.GONE
        }
        mid = intent.getIntExtra(PARAM_MID, 0)
        Log.i("fxg", "actSuc mid:" + mid)
        // Must be set before the timer is scheduled with zero delay, because the first tick sends
        // orderNo right away.
        orderNo = intent.getStringExtra(PARAM_ORDERNO)

        // poll the sign-up result every 2 seconds, at most 10 times
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {

                count++
                if (count >= 10) {
                    runOnUiThread {
                        hideLoadingView()
                    }
                    timer?.cancel()
                } else {
                    runOnUiThread {
                        showLoadingView()
                    }
                    initData()
                }
            }
        }
        // Zero delay and a 2000 ms period, with the count check above, give requests at 0, 2000 …
        // 16000 ms (ticks 1 to 9); tick 10 at 18000 ms hides the loading view and cancels the
        // timer, so at most nine requests go out.
        timer!!.schedule(timerTask, 0, 2000)
    }

    /**
     * Layout for a paid group that still lacks members: the event details are hidden, and the
     * group panel shows with its hint and invite button.
     */
    private fun startGroupSucStatus() {
        signSucTypeIv.setImageResource(R.mipmap.icon_normal_sign_success)
        signSucTypeTv.text = "已支付"
        signSucTypeTv.setTextColor(ContextCompat.getColor(this, R.color.color_00C14A))
        signSucTipTv.text = "快去邀请好友，尽快成团吧"
        signSucActDetailLayout.visibility = View.GONE
        signSucGroupLayout.visibility = View.VISIBLE
        signSucGroupTipTv.visibility = View.VISIBLE
        signSucInvitateTv.visibility = View.VISIBLE

    }

    /**
     * Layout for a group that is already complete: both the event details and the group panel
     * show, while the hint and invite button are hidden.
     */
    private fun JoinGroupSucStatus() {
        signSucTypeIv.setImageResource(R.mipmap.icon_group_successt)
        signSucTypeTv.text = "拼团成功"
        signSucTypeTv.setTextColor(ContextCompat.getColor(this, R.color.color_FF5C5C))
        signSucTipTv.text = "请注意活动时间和地点，千万不要错过哦"
        signSucActDetailLayout.visibility = View.VISIBLE
        signSucGroupLayout.visibility = View.VISIBLE
        signSucGroupTipTv.visibility = View.GONE
        signSucInvitateTv.visibility = View.GONE

    }

    /**
     * Runs on the timer thread and from the group countdown's finish callback; each call sends one
     * success-status request keyed by mid and orderNo.
     */
    internal fun initData() {
        val map = HashMap<String, Any>()
        map["mid"] = mid
        map["orderno"] = orderNo
        presenter?.getMeetingSuccessData(JSON.toJSONString(map))

    }

    /**
     * Fires both requests once, at creation; their replies come back through setActionDetailData
     * and getMeetingMoreRelated.
     */
    private fun initActDetailData() {
        val map = HashMap<String, Any>()
        map["mid"] = mid
        presenter!!.getActionDetailData(JSON.toJSONString(map))
        presenter!!.meetingMoreRelated(mid, page, pageSize)
    }

    private fun showShareDialog() {
        // The title combines requireNum with the current meetingName, so it depends on
        // setActionDetailData and getMeetingSucData having run first. meetingName keeps the plain
        // name, so tapping again builds the same title.
        val shareTitle = "仅差${requireNum}人-我参加了拼团" + meetingName + ",快来一起报名吧。"
        // The link carries both the event mid and the groupNo taken from the last success reply.
        shareUrl = Url.getMeetingGroupShareUrl(mid, groupNo)
        val shareDialog = ShareDialog(this).setMeetingType(0).setIsHideButton(false)
                .setCoverUrl(coverUrl).setShareTitle(shareTitle).setShareContent(shareContent)
                .setButtonText("取消").setShareUrl(shareUrl).build()
        shareDialog.setCanceledOnTouchOutside(true)

        // The platform callback is left empty, so choosing a platform triggers nothing extra here.
        shareDialog.setPlatformShare(object : ShareDialog.OnPlatformShareListener {
            override fun platformClick(platform: ShareDialog.Platform) {
            }
        })

        shareDialog.show()

    }

    private fun initClick() {
        signSuccessSeeTicketTv.setOnClickListener(this)
        signSucActOrderIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Opened for a result under GOJOINPANEL, so an OK from the order list also closes
                // this screen.
                startActivityForResult(Intent(applicationContext, OrderListActivity::class.java),GOJOINPANEL)
            }
        })
        signSucMoreInterestTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                startActivity(Intent(this@ActSignSucccessActivity, ActInterestMoreActivity::class.java).putExtra(ActInterestMoreActivity.MORE_ACT, mid))

            }
        })
        asActDetailLayout.setOnClickListener(object : View.OnClickListener {

            override fun onClick(p0: View?) {
                CommonUtils.actionDetailAct(this@ActSignSucccessActivity, mid)
            }
        })

        signSucInvitateTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                showShareDialog()
            }
        })
    }

    /**
     * Only the see-ticket view is registered with this listener; the other views use their own
     * anonymous listeners, which are set in initClick.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.signSuccessSeeTicketTv -> {
                startActivityForResult(Intent(applicationContext, OrderListActivity::class.java),GOJOINPANEL)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i("fxg","ActSignSuccess onActivityResult")
        Log.i("fxg","ActSignSuccess onActivityResult resultCode:"+resultCode)
        Log.i("fxg","ActSignSuccess onActivityResult requestCode:"+requestCode)
        // Only GOJOINPANEL is handled, and only RESULT_OK forwards OK to this screen's caller and
        // finishes; cancelling the order list leaves this screen open.
        when (requestCode) {
            GOJOINPANEL -> {
                if (resultCode == Activity.RESULT_OK) {
                    Log.i("fxg","ActSignSuccess GOJOINPANEL")
                    setResult(Activity.RESULT_OK,intent)
                    finish()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the system result on to the helper, which then calls granted, denied or
        // deniedForever on this activity.
        requestImpl!!.onPermissionCallBack(requestCode, permissions, grantResults)
    }

    override fun granted(permission: String) {
        when (permission) {
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                val sdcardRoot = (Environment.getExternalStorageDirectory()).absolutePath//获得当前文件路径 /storage/emulated/0/

                // Nothing is saved if the permission arrives before a download click has captured
                // a bitmap.
                if (downloadQrBitmap != null) {
                    // The file goes under the external storage root, and its name joins mid with
                    // the current milliseconds, so repeated saves of the same event get different
                    // names.
                    ImageUtils.savePhotoToSDCard(applicationContext, downloadQrBitmap, sdcardRoot, "/sharePic${mid}${System.currentTimeMillis()}")
                    var dialogStr: String = getString(R.string.save_pic_success)

                    ToastUtils.show("$dialogStr")
                }
            }
        }
    }

    override fun denied(permission: String) {
    }

    override fun deniedForever(permission: String) {
    }

    override fun getCouponReceiveResult(bean: AddCouponBean) {
    }

    override fun getMeetingDetailReceiveCoupon(bean: MeetingDetailCouponBean) {
    }

    override fun getsingleMeetingTicket(bean: SingleTicketBean) {
    }

    override fun getSpellShare(spellShareBean: SpellShareBean) {
    }

    override fun setMeetingJoin(bean: JoinInfoBean) {
    }

    override fun setUserInfo(data: SettingInfoBean) {
    }

    override fun setCollectSponSor(bean: CollectBean) {
    }

    override fun setMeetingQuestion(bean: MeetingQuestionBean) {
    }

    /**
     * The grid manager set last is the one in effect and places the related events in two columns;
     * with the pageSize of 4, a full page fills two rows.
     */
    override fun getMeetingMoreRelated(bean: ActionDetailMoreActBean) {
        signSucInterestRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val layoutManager = GridLayoutManager(this@ActSignSucccessActivity, 2, GridLayoutManager.VERTICAL, false)
        var adapter = ActDetailMoreActAdapter(this, bean.result)
        signSucInterestRecycler.layoutManager = layoutManager
        signSucInterestRecycler.adapter = adapter
    }

    @SuppressLint("SetTextI18n")
    override fun setActionDetailData(bean: ReleaseDetailBean) {
        // The first cover image is preferred, and the single pic field is the fallback when the
        // covers list is empty.
        if (bean.result.covers.size>0){
            Glide.with(this).load(bean.result.covers.get(0)).into(signSucActPicIv)
        }else{
            Glide.with(this).load(bean.result.pic).into(signSucActPicIv)
        }

        signSucActNameIv.text = bean.result.meetingName
        // Both bounds pass through DateFormatUtils.long2Str, with true as the second argument,
        // after being converted to Long.
        signSucActTimeIv.text = "时间:" + DateFormatUtils.long2Str(bean.result.startTime.toLong(), true) + "-" + DateFormatUtils.long2Str(bean.result.endTime.toLong(), true)
        signSucActAddrIv.text = "地点:" + bean.result.address
        mid = bean.result.mid
        // The share cover always uses pic, even when the header above showed the first cover
        // instead.
        coverUrl = bean.result.pic
        // The introduction is turned into text by MatchUtils.toText, and then each
        // non-breaking-space entity becomes a plain space, so the share text carries no markup.
        shareContent = MatchUtils.toText(bean.result.introduction)
        shareContent = shareContent.replace("&nbsp;", " ")
        meetingName = bean.result.meetingName
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }

    override fun onBackPressed() {
        // Back always reports RESULT_OK to the caller, the same as returning OK from the order
        // list.
        setResult(Activity.RESULT_OK,intent)
        finish()
    }
    override fun getMeetingSucData(bean: MeetingSucBean) {
        super.getMeetingSucData(bean)
        Log.e("fxg", "getMeetingSucData Bean:" + JSON.toJSONString(bean))
        // The first reply with a code other than errorCode ends the loading view and cancels the
        // whole Timer, so no further ticks send requests.
        if (bean.errorCode != errorCode && !finalReplyHandled) {
            finalReplyHandled = true
            hideLoadingView()
            timer!!.cancel()
            // A showPoster of 1 opens the ticket dialog with the QR for result.url; any other
            // value skips the poster.
            if (bean.result.showPoster == 1 && !posterShown) {//显示二维码
                posterShown = true
                ToastUtils.showGravityToast("正在生成海报中...")

                val mTicketShareDialog = TicketShareDialog(this, R.style.AddressStyle)
                mTicketShareDialog.showQrCode(bean.result.url)
                mTicketShareDialog.setTicketName(bean.result.name, bean.result.applyCount.toString())
                mTicketShareDialog.setOnDownLoadQrCodeListener(object : TicketShareDialog.OnDownLoadQrCodeListener {
                    override fun onDownClick(qrCodeIv: View) {
                        // The QR view is captured at click time and the permission is requested
                        // afterwards, so the bitmap is ready when granted runs.
                        downloadQrBitmap = loadBitmapFromView(qrCodeIv)
                        requestImpl!!.requestPermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        )
                    }
                })
                mTicketShareDialog.show()
            }

            if (bean.result.groupInfo!=null){
                groupNo= bean.result.groupInfo.groupNo
                Glide.with(this)
                        .load(UIUtils.loadStr(bean.result.groupInfo.leadAvatar, 40, 40))
                        .into(signSucGroupLeadIv)

                // A requireNum of 0 means the group is complete; otherwise requireNum is kept for
                // the invite title, so for example 3 shows as still needing 3 people.
                if (bean.result.groupInfo.requireNum == 0) {
                    JoinGroupSucStatus()
                    signSucSignNumTv.text = "已成团"
                } else {
                    startGroupSucStatus()
                    requireNum = bean.result.groupInfo.requireNum
                    signSucSignNumTv.text = "还差" + bean.result.groupInfo.requireNum + "人"
                }
                signSucSignNameTv.text = bean.result.groupInfo.leaderNickname
                // A countdown of zero or less hides the timer text; a positive value starts a 1000
                // ms tick countdown that calls initData once when it ends, sending a single fresh
                // request because the polling Timer is already cancelled.
                if (bean.result.groupInfo.groupCountDown <= 0) {
                    signSucTimeTv.visibility = View.INVISIBLE
                } else {
                    signSucTimeTv.visibility = View.VISIBLE
                    GroupTicketimerUtils(signSucTimeTv, bean.result.groupInfo.groupCountDown, 1000, false)
                            .setOnFinishListener(object : GroupTicketimerUtils.FinishListener {
                                override fun countDownFinish() {
                                    finalReplyHandled = false
                                    initData()
                                }
                            }).start()

                }
                signSucGroupJoinTv.text = bean.result.groupInfo.groupScale.toString() + "人团"
            }

        }

    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of the view's current size, for example 300×300
     * pixels becomes 360,000 bytes. The view must already be laid out, because Bitmap.createBitmap
     * rejects a width or height of zero.
     */
    private fun loadBitmapFromView(v: View): Bitmap {
        val w = v.width
        val h = v.height
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val c = Canvas(bmp)
        // Laying the view out at 0,0 with its own size puts the drawing at the bitmap's origin,
        // whatever its position in the dialog.
        v.layout(0, 0, w, h)
        v.draw(c)
        return bmp
    }
}
