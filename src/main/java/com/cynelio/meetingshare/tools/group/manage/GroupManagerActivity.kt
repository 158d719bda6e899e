/*
 * Runs the management dashboard for one published meeting or group activity. It reads the beans
 * and a mode value from the launching intent, fills the header, counts and promotion status, and
 * attaches a handler to each tile. Presenter requests return through the overridden view
 * callbacks, which update actionBean and the status labels. The flags isEidting, isEidtTicket and
 * isEditAction are set before a cancel request. The callbacks read them afterwards to decide
 * whether to reopen the ticket editor or the release screen, and onActivityResult then refreshes
 * or finishes.
 */
package com.cynelio.meetingshare.tools.group.manage

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.permission.PermissionRequestImpl
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.discount.DiscountSetActivity
import com.cynelio.meetingshare.discount.bean.ApplyTicketBean
import com.cynelio.meetingshare.mine.release.CancelAuthBean
import com.cynelio.meetingshare.mine.release.MyReleaseBean
import com.cynelio.meetingshare.release.action.ReleaseActActivity
import com.cynelio.meetingshare.release.action.ReleaseActionActivity
import com.cynelio.meetingshare.release.action.ReleaseActionBean
import com.cynelio.meetingshare.release.action.ticket.SetUpTicketsActivity
import com.cynelio.meetingshare.release.chart.ChartActivity
import com.cynelio.meetingshare.signup.AuthSignActivity
import com.cynelio.meetingshare.signup.bean.SignMeetingStatsBean
import com.cynelio.meetingshare.tools.exportdata.ActDataActivity
import com.cynelio.meetingshare.tools.group.manage.sendmsg.SendMsgActivity
import com.cynelio.meetingshare.tools.group.manage.signin.SignInActivity
import com.cynelio.meetingshare.tools.group.my.MyGroupBean
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.ImageUtils
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.utils.Utils
import com.cynelio.meetingshare.widget.DYLoadingView
import com.cynelio.meetingshare.widget.RoundAngleImageView
import com.cynelio.meetingshare.widget.dialog.LogOffDialog
import com.cynelio.meetingshare.widget.dialog.ShareDialog

import java.io.Serializable

/**
 * Serves as the presenter's view and as the permission listener. manageType decides the data
 * source: 1 reads from actionBean, and any other value reads from groupBean, for the mid, name,
 * share fields and counts in the branching handlers.
 */
class GroupManagerActivity : BaseActivity<GroupManagerContact.presenter>(), GroupManagerContact.view, PermissionResultListener {

    /**
     * Set together with startTime from a successful getActionDisplaySuccess and sent to
     * SetUpTicketsActivity as the meeting's time range; both stay 0 until that callback succeeds.
     */
    private var endTime: Long = 0
    private var startTime: Long = 0
    /**
     * Meeting record from ACTION_PARAM_SERIALIZABLE, or for a group launch the fields of groupBean
     * with the same names; initData and the promotion callbacks dereference it with !! whatever
     * manageType is.
     */
    var actionBean: MyReleaseBean.ResultBean? = null
    var groupBean: MyGroupBean.ResultBean? = null
    /**
     * Comes from MANAGE_TYPE_INT; a missing extra leaves -1, which follows the groupBean branch
     * everywhere because only 1 is tested.
     */
    var manageType = -1
    private var position: Int = 0
    /**
     * Starts empty and is replaced by the server's meetingTickets in getActionDisplaySuccess; this
     * list is what the ticket editor receives.
     */
    private var ticketDatas: MutableList<ReleaseActionBean.ResultBean.MeetingTicketsBean>? = ArrayList()

    /**
     * Request code for AuthSignActivity; its return, with any result code, makes onActivityResult
     * refetch the sign-up and sign-in counts.
     */
    private val SIGN_REQUESTCODE = 3007
    //用于判断当前是否 处于取消审核状态,取消审核后，弹出编辑menu
    private var isEidting: Boolean = false

    //为true时，门票数据返回后跳转到门票编辑页
    var isEidtTicket: Boolean = false
    //为true时，取消推广后跳转到活动编辑页
    var isEditAction: Boolean = false
    /**
     * Turns true only when getCouponMeetingTicket gets a successful, non-empty list, and nothing
     * here sets it back to false.
     */
    private var isHavePriceTicket: Boolean = false

    /**
     * Not assigned in this class; granted() hands it as is to ImageUtils.savePhotoToSDCard.
     */
    var downloadQrBitmap: Bitmap? = null
    private var applyCount = 0
    /**
     * Holds bean.msg from an unsuccessful getActionDisplaySuccess; stays an empty string until one
     * arrives.
     */
    var displayFailStr: String = ""
    /**
     * Created first thing in onCreate; onRequestPermissionsResult dereferences it with !!, so
     * results must not arrive before onCreate has run.
     */
    var requestImpl: PermissionRequestImpl? = null

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the system's permission result to requestImpl; granted, denied and deniedForever
        // below are the listener side of that helper.
        requestImpl!!.onPermissionCallBack(requestCode, permissions, grantResults)
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is acted on; any other granted permission falls through the when
     * with no effect.
     */
    override fun granted(permission: String) {
        when (permission) {
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                // The image goes to the external storage root under "/sharePic" followed by the
                // mode's mid, e.g. manageType 1 with mid 42 gives "/sharePic42". The success toast
                // follows the call directly.
                ImageUtils.savePhotoToSDCard(this@GroupManagerActivity.applicationContext, this@GroupManagerActivity.downloadQrBitmap,
                        Environment.getExternalStorageDirectory().absolutePath,
                        "/sharePic${if (manageType == 1) actionBean!!.mid else groupBean!!.mid}")
                ToastUtils.show(getString(R.string.save_pic_success))
            }
        }
    }

    /**
     * A denial, temporary or permanent, does nothing: no file is written and no toast is shown.
     */
    override fun denied(permission: String) {
    }
    override fun deniedForever(permission: String) {
    }

    /**
     * Builds the presenter with this activity as its view.
     */
    override fun initPresenter(): GroupManagerContact.presenter {
        return GroupManagerPresenter(this)
    }

    /**
     * The order matters: initIntent must load the beans and manageType before initView and
     * initData read them. initClick runs last, once the screen state exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.group_manger_layout)
        requestImpl = PermissionRequestImpl(this, this)
        initIntent()
        initView()
        initData()
        initClick()
    }

    private fun initIntent() {
        // Turns off the swipe-back gesture for this screen.
        swipeBackLayout.setEnableGesture(false)
        // The nullable casts leave null when an extra is missing, so a wrong or absent extra
        // surfaces later at the first !!.
        groupBean = intent.getSerializableExtra(GROUP_PARAM_SERIALIZABLE) as MyGroupBean.ResultBean?
        actionBean = intent.getSerializableExtra(ACTION_PARAM_SERIALIZABLE) as MyReleaseBean.ResultBean?
                ?: JSON.parseObject(JSON.toJSONString(groupBean), MyReleaseBean.ResultBean::class.java)
        manageType = intent.getIntExtra(MANAGE_TYPE_INT, -1)
        Log.e("MANAGE_TYPE_INT : ", manageType.toString())
        position = intent.getIntExtra(GROUP_POSITION_INT, 0)
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle("活动管理")
        setTitleTextColor(ContextCompat.getColor(this@GroupManagerActivity, R.color.colorBlack))
        // Shows the share icon in the base title bar; initClick makes it open showShareDialog.
        findViewById<ImageView>(R.id.baseShareIv).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.baseShareIv).setImageResource(R.mipmap.nav_ic_share)

    }

    @SuppressLint("SetTextI18n")
    private fun initData() {
        // In meeting mode a share request goes out on every run of initData, in addition to the
        // one sent when the share dialog is built.
        if(manageType == 1){
            presenter!!.meetingShare(getParams_2())
        }
        // With isOpen 1 the button reads as cancel-promotion, and authStatus picks the badge. 0
        // gives orange text on pale yellow (under review), 2 gives grey (failed), 1 gives white on
        // blue (promoting), and any other value such as -1 hides it. Any isOpen other than 1 shows
        // the apply label and hides the badge.
        if (actionBean!!.isOpen == 1) {
            findViewById<TextView>(R.id.gmExtendTv).text = "取消推广"
            if (actionBean!!.authStatus == 0) {
                findViewById<TextView>(R.id.gmActAuditStatusTv).visibility = TextView.VISIBLE
                findViewById<TextView>(R.id.gmActAuditStatusTv).setBackgroundColor(ContextCompat.getColor(this@GroupManagerActivity, R.color.color_FFEFCD))
                findViewById<TextView>(R.id.gmActAuditStatusTv).setTextColor(ContextCompat.getColor(this@GroupManagerActivity, R.color.color_FF9144))
                findViewById<TextView>(R.id.gmActAuditStatusTv).text = "推广审核中..."
            } else if (actionBean!!.authStatus == 2) {
                findViewById<TextView>(R.id.gmActAuditStatusTv).visibility = TextView.VISIBLE
                findViewById<TextView>(R.id.gmActAuditStatusTv).setBackgroundColor(ContextCompat.getColor(this@GroupManagerActivity, R.color.color_E9EDF1))
                findViewById<TextView>(R.id.gmActAuditStatusTv).setTextColor(ContextCompat.getColor(this@GroupManagerActivity, R.color.color_999))
                findViewById<TextView>(R.id.gmActAuditStatusTv).text = "推广审核失败"
            } else if (actionBean!!.authStatus == 1) {
                findViewById<TextView>(R.id.gmActAuditStatusTv).visibility = TextView.VISIBLE
                findViewById<TextView>(R.id.gmActAuditStatusTv).setBackgroundColor(ContextCompat.getColor(this@GroupManagerActivity, R.color.color_4398FF))
                findViewById<TextView>(R.id.gmActAuditStatusTv).setTextColor(ContextCompat.getColor(this@GroupManagerActivity, R.color.colorWhite))
                findViewById<TextView>(R.id.gmActAuditStatusTv).text = "推广中"
            } else {
                findViewById<TextView>(R.id.gmActAuditStatusTv).visibility = TextView.GONE
            }
        } else {
            findViewById<TextView>(R.id.gmExtendTv).text = "申请推广"
            findViewById<TextView>(R.id.gmActAuditStatusTv).visibility = TextView.GONE
        }

        // The list_def placeholder stays until Glide finishes loading the meeting picture.
        Glide.with(this)
                .load(actionBean!!.pic)
                .placeholder(R.mipmap.list_def)
                .into(findViewById<RoundAngleImageView>(R.id.gmActPicIv))
        findViewById<TextView>(R.id.gmActNameTv).text = actionBean!!.name
        findViewById<TextView>(R.id.gmIncomeTv).text = Utils.formatDoubleToInt(actionBean!!.generalIncome)
        // These counts come from the intent's bean; getSignMeetingStats later overwrites the
        // sign-up and sign-in figures with server values.
        findViewById<TextView>(R.id.gmSignUpNumTv).text = actionBean!!.applyCount.toString()
        findViewById<TextView>(R.id.gmSignInNumTv).text = actionBean!!.signCount.toString()
        findViewById<TextView>(R.id.gmBrowseNumTv).text = actionBean!!.viewCount.toString()
        // A hasGroupTicket of 1 shows the group-ticket badge; any other value hides it.
        if (actionBean!!.hasGroupTicket == 1) {
            findViewById<ImageView>(R.id.gmGroupTicketIv).visibility = ImageView.VISIBLE
        } else {
            findViewById<ImageView>(R.id.gmGroupTicketIv).visibility = ImageView.GONE
        }
        // Fetches ticket and time data. On first load isEidtTicket is false, so
        // getActionDisplaySuccess only caches the result.
        initTicketStatusData()

        val map = HashMap<String, Any>()
        map["mid"] = actionBean!!.mid
        // Asks for the meeting's coupon ticket list as {"mid": ...} JSON; getCouponMeetingTicket
        // receives the answer.
        presenter!!.couponMeetingTicketList(JSONObject.toJSONString(map))
    }

    private fun initClick() {
        findViewById<ImageView>(R.id.baseShareIv).setOnClickListener {
            showShareDialog()
        }

        findViewById<LinearLayout>(R.id.gmActDetailLayout).setOnClickListener {
            // Opens the detail screen with actionBean's mid in both modes.
            CommonUtils.actionDetailAct(this@GroupManagerActivity, actionBean!!.mid)
        }

        findViewById<LinearLayout>(R.id.gmSignActLayout).setOnClickListener {
            // Meeting mode starts AuthSignActivity for a result so the counts refresh on return.
            // Group mode starts SignInActivity without one, so nothing refreshes afterwards. Both
            // put the mid under SignInActivity.MID.
            if (manageType == 1) {
                startActivityForResult(Intent(applicationContext, AuthSignActivity::class.java)
                        .putExtra(SignInActivity.MID, actionBean!!.mid), SIGN_REQUESTCODE)
            } else {
                startActivity(Intent(applicationContext, SignInActivity::class.java)
                        .putExtra(SignInActivity.MID, groupBean!!.mid))
            }
        }

        // The edit, ticket, poster, delete and extend tiles use listener classes that hold this
        // activity. Through it they can reach the public flags, openDialog and
        // openEditTicketDialog.
        findViewById<LinearLayout>(R.id.gmEditActLayout).setOnClickListener(EditActClickListener(this))

        findViewById<LinearLayout>(R.id.gmTicketLayout).setOnClickListener(EditClickListener(this))

        findViewById<LinearLayout>(R.id.gmBillLayout).setOnClickListener {
            if (manageType == 1) {
                // The invoice screen opens only when the mode's invoiceFlag is above 0; zero or a
                // negative value shows the no-invoice toast.
                if (actionBean!!.invoiceFlag > 0) {
                    startActivity(Intent(applicationContext, BillInfoActivity::class.java)
                            .putExtra(BillInfoActivity.MID, actionBean!!.mid))
                } else {
                    ToastUtils.show(getString(R.string.cur_act_not_invoice_info))
                }
            } else {
                if (groupBean!!.invoiceFlag > 0) {
                    startActivity(Intent(applicationContext, BillInfoActivity::class.java)
                            .putExtra(BillInfoActivity.MID, groupBean!!.mid))
                } else {
                    ToastUtils.show(getString(R.string.cur_act_not_invoice_info))
                }
            }
        }

        findViewById<LinearLayout>(R.id.gmPosterLayout).setOnClickListener(PosterClickListener(this))

        findViewById<LinearLayout>(R.id.gmSignUpDataLayout).setOnClickListener {
            // Passes the mode's mid, actionBean and manageType, so the data screen gets the same
            // mode that drives this one.
            startActivity(Intent(applicationContext, ActDataActivity::class.java)
                    .putExtra(MEETINGID, if (manageType == 1) actionBean!!.mid else groupBean!!.mid)
                    .putExtra(MEETINGBEAN, actionBean)
                    .putExtra(MANAGE_TYPE_INT, manageType))
        }

        findViewById<LinearLayout>(R.id.gmActDataPanelLayout).setOnClickListener {
            // Uses the literal key "MID" with actionBean's mid in both modes.
            startActivity(Intent(applicationContext, ChartActivity::class.java)
                    .putExtra("MID", actionBean!!.mid))
        }

        findViewById<LinearLayout>(R.id.gmActMsgLayout).setOnClickListener {
            // The message screen needs at least one sign-up in the mode's applyCount; 0 shows a
            // toast. Meeting mode sends actionBean.time as the time, and group mode sends
            // groupBean.startTime.
            if ((if (manageType == 1) actionBean!!.applyCount else groupBean!!.applyCount) > 0) {
                startActivity(Intent(applicationContext, SendMsgActivity::class.java)
                        .putExtra("mid", if (manageType == 1) actionBean!!.mid else groupBean!!.mid)
                        .putExtra("meeting_name", if (manageType == 1) actionBean!!.name else groupBean!!.name)
                        .putExtra("enrollment", if (manageType == 1) actionBean!!.applyCount else groupBean!!.applyCount)
                        .putExtra("act_location", if (manageType == 1) actionBean!!.city else groupBean!!.city)
                        .putExtra("act_time", if (manageType == 1) actionBean!!.time else groupBean!!.startTime)
                )
            } else {
                ToastUtils.show("当前活动暂无人报名")
            }
        }

        findViewById<TextView>(R.id.gmDelActTv).setOnClickListener(DeleteClickListener(this))

        findViewById<RelativeLayout>(R.id.gmExtendLayout).setOnClickListener(PromoteClickListener(this))

        findViewById<RelativeLayout>(R.id.gmAgainActLayout).setOnClickListener {
            // Republishing opens the release screen with PARAM_IS_REPUB true as a plain start, so
            // no result comes back here.
            startActivity(Intent(this@GroupManagerActivity, ReleaseActActivity::class.java)
                    .putExtra(ReleaseActionActivity.ACTION_MID_INT, actionBean!!.mid)
                    .putExtra(ReleaseActionActivity.PARAM_IS_REPUB, true))
        }

        findViewById<LinearLayout>(R.id.gmDiscountLayout).setOnClickListener {
            startActivity(Intent(this@GroupManagerActivity, DiscountSetActivity::class.java)
                    .putExtra("mid", actionBean!!.mid))
        }

    }

    /**
     * After a delete the caller gets RESULT_OK and this screen closes.
     */
    override fun delSuccess() {
        super.delSuccess()
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun getSignMeetingStats(meetingStatsBean: SignMeetingStatsBean) {
        // Replaces the bean-based counts with server statistics, requested after returning from
        // AuthSignActivity.
        findViewById<TextView>(R.id.gmSignUpNumTv).text = "${meetingStatsBean.result.applyCount}"
        findViewById<TextView>(R.id.gmSignInNumTv).text = "${meetingStatsBean.result.signCount}"
    }

    private fun actionStatus() {
    }


    /**
     * Produces a one-key JSON object such as {"mid":42}; the manageType branch decides which
     * bean's mid ends up under the key.
     */
    private fun getParams_2(): String {
        val mKeyValue = HashMap<String, Any>()
        mKeyValue["mid"] = actionBean!!.mid
        if(manageType == 1){
            mKeyValue["mid"] = actionBean!!.mid
        }else{
            mKeyValue["mid"] = groupBean!!.mid
        }
        return JSON.toJSONString(mKeyValue)
    }

    /**
     * Asks before editing a meeting under promotion. On confirm, authStatus 0 sets isEidting and
     * calls cancelAuth, whose reply in getCancelAuth opens the release screen. authStatus 1 calls
     * cancelOpen, whose reply in cancelOpenSuccess opens it only when isEditAction is set.
     */
    fun openDialog() {
        LogOffDialog(this).setTitle("编辑活动", "该活动正在进行推广审核，编辑活动会取消审核，要继续编辑吗？", "继续编辑", "再想想")
                .setClickDoneListener(object : LogOffDialog.ClickDoneListener {
                    override fun doneLogOff() {
                        // The loading view shown here is stopped and hidden again in getCancelAuth
                        // or cancelOpenSuccess.
                        findViewById<DYLoadingView>(R.id.ActManagerLoadingView).visibility = View.VISIBLE
                        findViewById<DYLoadingView>(R.id.ActManagerLoadingView).start()
                        //未审核
                        if (actionBean!!.authStatus == 0) {
                            isEidting = true
                            val map = HashMap<String, Any>()
                            map["mid"] = actionBean!!.mid
                            presenter!!.cancelAuth(JSON.toJSONString(map))
                        } else if (actionBean!!.authStatus == 1) {
                            //已推广
                            val map = HashMap<String, Any>()
                            map["mid"] = actionBean!!.mid
                            presenter!!.cancelOpen(JSON.toJSONString(map))
                        }

                    }

                    override fun rightBtn() {
                    }


                }).show()
    }


    /**
     * Makes the same requests as openDialog. The difference comes from isEidtTicket: when it is
     * set, the cancel callbacks refetch ticket data through initTicketStatusData, and
     * getActionDisplaySuccess then opens SetUpTicketsActivity instead of the release screen.
     */
    fun openEditTicketDialog() {
        LogOffDialog(this).setTitle("编辑门票", "该活动正在进行推广审核，编辑门票会取消审核，要继续编辑吗？", "继续编辑", "再等等")
                .setClickDoneListener(object : LogOffDialog.ClickDoneListener {
                    override fun doneLogOff() {
                        findViewById<DYLoadingView>(R.id.ActManagerLoadingView).visibility = View.VISIBLE
                        findViewById<DYLoadingView>(R.id.ActManagerLoadingView).start()
                        //未审核
                        if (actionBean!!.authStatus == 0) {
                            isEidting = true
                            val map = HashMap<String, Any>()
                            map["mid"] = actionBean!!.mid
                            presenter!!.cancelAuth(JSON.toJSONString(map))
                        } else if (actionBean!!.authStatus == 1) {
                            //已推广
                            val map = HashMap<String, Any>()
                            map["mid"] = actionBean!!.mid
                            presenter!!.cancelOpen(JSON.toJSONString(map))
                        }

                    }

                    override fun rightBtn() {
                    }


                }).show()
    }

    private fun showShareDialog() {
        // Meeting mode passes meeting type 0 and any other mode passes 1. Content, cover, title
        // and link all come from the mode's bean.
        ShareDialog(this).setMeetingType(if (manageType == 1) 0 else 1).setIsHideButton(false).setShareContent(if (manageType == 1) actionBean!!.content else groupBean!!.content)
                .setCoverUrl(if (manageType == 1) actionBean!!.pic else groupBean!!.pic).setShareTitle(if (manageType == 1) actionBean!!.name else groupBean!!.name).setButtonText("取消").setShareUrl(if (manageType == 1) actionBean!!.shareLink else groupBean!!.shareLink).build().apply {
                    setPlatformShare(SharePlatformListener)
                    // While the dialog is being built, meetingShare (meeting mode) or spellShare
                    // (other modes) is sent with getParams_2's JSON.
                    if(manageType == 1){
                        presenter!!.meetingShare(getParams_2())
                    }else{
                        presenter!!.spellShare(getParams_2())
                    }
                }.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i("fxg", "onActivityResult")
        // Request 8881 comes from the release-screen launches in cancelOpenSuccess and
        // getCancelAuth. RESULT_OK passes 8882 to this screen's caller and closes it.
        if (requestCode == 8881) {
            Log.i("fxg", "requestCode == 8881")
            if (resultCode == Activity.RESULT_OK) {
                setResult(8882)
                finish()
            } else if (resultCode == 8883) {
                //更新数据
                if (actionBean != null) {
                    // Result 8883 marks the meeting as open and under review and clears isEidting.
                    // initData then redraws the status and repeats its requests. Other result
                    // codes change nothing.
                    actionBean!!.authStatus = 0
                    actionBean!!.isOpen = 1
                    isEidting = false
                    initData()
                }

            }
        }
        if (requestCode == SIGN_REQUESTCODE) {
            Log.i("fxg", "requestCode == SIGN_REQUESTCODE")
            //重新获取签到数据，
            if (actionBean != null) {
                // Refetches the counts whatever the result code was, passing the mid as a string.
                presenter!!.signMeetingStats(actionBean!!.mid.toString())
            }
        }
    }

    fun initTicketStatusData() {
        Log.e("fxg", "initTicketStatusData")
        val map = HashMap<String, Any>()
        // The token comes from shared preferences and is an empty string when none is stored.
        val token: String = SharedPreferencesUtil.getString(applicationContext, AppConst.TOKEN, "")
        map["token"] = token
        map["mid"] = actionBean!!.mid
        map["isRepub"] = 0
        // Unlike the other requests, this one is sent as a map rather than a JSON string, with
        // isRepub 0 next to the token and mid.
        presenter!!.getActionEchoDisplay(map)
    }

    /**
     * On success it caches the tickets and time range. If isEidtTicket is set, the flag is cleared
     * before SetUpTicketsActivity opens with request 1021, so a later refetch only caches. On
     * failure it stores only the message, leaving the earlier cached data unchanged.
     */
    override fun getActionDisplaySuccess(bean: ReleaseActionBean) {
        Log.i("fxg", "getActionDisplaySuccess")
        Log.i("fxg", "json:" + JSONObject.toJSONString(bean))
        if (bean.isSuccess) {
            ticketDatas = bean.result.meetingTickets
            startTime = bean.result.meetingStartTime
            endTime = bean.result.meetingEndTime
            Log.e("fxg", "ticketDatas json:" + JSONObject.toJSONString(ticketDatas))
            if (isEidtTicket) {
                //取消
                isEidtTicket = false
                val it = Intent(this, SetUpTicketsActivity::class.java)
                        .putExtra("ticketDatas", ticketDatas as Serializable)
                        .putExtra(SetUpTicketsActivity.PARAM_ACTIVITY_START_TIME_LONG, startTime)
                        .putExtra(SetUpTicketsActivity.PARAM_ACTIVITY_END_TIME_LONG, endTime)
                        .putExtra("isReleaseAgain", false)
                startActivityForResult(it.putExtra("isEditActMid", actionBean!!.mid), 1021)
            }
        } else {
            displayFailStr = bean.msg
        }
    }

    /**
     * After promotion is cancelled, the screen shows the apply state with isOpen 0. isEidtTicket
     * is tested before isEditAction, so ticket editing wins when both are set. With neither set,
     * only the UI changes.
     */
    override fun cancelOpenSuccess() {
        super.cancelOpenSuccess()
        findViewById<DYLoadingView>(R.id.ActManagerLoadingView).stop()
        findViewById<DYLoadingView>(R.id.ActManagerLoadingView).visibility = View.GONE
        actionBean!!.isOpen = 0
        findViewById<TextView>(R.id.gmExtendTv).text = "申请推广"
        findViewById<TextView>(R.id.gmActAuditStatusTv).visibility = TextView.GONE
        if (isEidtTicket) {
            initTicketStatusData()

        } else if (isEditAction) {
            startActivityForResult(Intent(this, ReleaseActActivity::class.java)
                    .putExtra(ReleaseActionActivity.ACTION_MID_INT, actionBean!!.mid), 8881)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun getApplyOpenResult(bean: CancelAuthBean) {
        findViewById<DYLoadingView>(R.id.ActManagerLoadingView).stop()
        findViewById<DYLoadingView>(R.id.ActManagerLoadingView).visibility = View.GONE
        if (!bean.isSuccess) {
            ToastUtils.show(bean.msg)
            return
        }
        //更新数据
        actionBean!!.authStatus = 0
        actionBean!!.isOpen = 1
        Log.i("fxg", "bean isSuccess:" + bean.isSuccess)
        Log.i("fxg", "bean msg:" + bean.msg)
        findViewById<TextView>(R.id.gmExtendTv).text = "取消推广"
        findViewById<TextView>(R.id.gmActAuditStatusTv).visibility = TextView.VISIBLE
        findViewById<TextView>(R.id.gmActAuditStatusTv).setBackgroundColor(ContextCompat.getColor(this@GroupManagerActivity, R.color.color_FFEFCD))
        findViewById<TextView>(R.id.gmActAuditStatusTv).setTextColor(ContextCompat.getColor(this@GroupManagerActivity, R.color.color_FF9144))
        findViewById<TextView>(R.id.gmActAuditStatusTv).text = "推广审核中..."
    }

    override fun getCouponMeetingTicket(bean: ApplyTicketBean) {
        if (bean.isSuccess) {
            // A failed response or an empty or null result leaves isHavePriceTicket as it was.
            if (bean.result != null && bean.result.size > 0) {
                isHavePriceTicket = true
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun getCancelAuth(bean: CancelAuthBean) {
        Log.i("fxg", "bean isSuccess:" + bean.isSuccess)
        Log.i("fxg", "bean msg:" + bean.msg)
        findViewById<DYLoadingView>(R.id.ActManagerLoadingView).stop()
        findViewById<DYLoadingView>(R.id.ActManagerLoadingView).visibility = View.GONE
        if (!bean.isSuccess) {
            isEidting = false
            ToastUtils.show(bean.msg)
            return
        }
        actionBean!!.isOpen = 0
        actionBean!!.authStatus = -1
        findViewById<TextView>(R.id.gmActAuditStatusTv).visibility = TextView.GONE
        findViewById<TextView>(R.id.gmExtendTv).text = "申请推广"

        if (isEidting) {
            if (isEidtTicket) {
                initTicketStatusData()

            } else {
                //取消审核，需要修改活动信息并重新发活动
                startActivityForResult(Intent(this, ReleaseActActivity::class.java)
                        .putExtra(ReleaseActionActivity.ACTION_MID_INT, actionBean!!.mid), 8881)

            }
        }

    }

    /**
     * Intent extra keys for launching this screen. MEETINGID, MEETINGBEAN and MANAGE_TYPE_INT are
     * also used when starting ActDataActivity.
     */
    companion object {
        val GROUP_PARAM_SERIALIZABLE = "group_param"
        val GROUP_POSITION_INT = "position"
        val GROUP_STATUS_INT = "status"
        val PARAM_ISSTOP = "param_isstop"
        val ACTION_PARAM_SERIALIZABLE = "action_param"
        val MANAGE_TYPE_INT = "type"
        val MEETINGID = "meetingid"
        val MEETINGBEAN = "meetingBean"
    }

}
