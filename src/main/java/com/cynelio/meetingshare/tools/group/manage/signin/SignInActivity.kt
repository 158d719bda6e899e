/*
 * Shows the three sign-in choices for a meeting (scan an electronic ticket, type a sign-in code,
 * or sign in by device) and sends each tap to its own flow. Touches and clicks go to the same
 * three areas. onTouch posts a delayed message that the handler turns into a pressed look, and
 * clearPressedStatus restores the plain look when the finger leaves or lifts. Scanning first asks
 * for the camera permission, and only the granted callback opens the scanner. The scan result
 * comes back through onActivityResult and is packed with the stored token and the meeting id into
 * JSON for the result screen.
 */
package com.cynelio.meetingshare.tools.group.manage.signin

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.permission.PermissionRequestImpl
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.discount.bean.ApplyTicketBean
import com.cynelio.meetingshare.mine.release.CancelAuthBean
import com.cynelio.meetingshare.release.action.ReleaseActionBean
import com.cynelio.meetingshare.signup.bean.SignMeetingStatsBean
import com.cynelio.meetingshare.tools.group.manage.GroupManagerContact
import com.cynelio.meetingshare.tools.group.manage.GroupManagerPresenter
import com.cynelio.meetingshare.utils.ToastUtils

class SignInActivity : BaseActivity<GroupManagerContact.presenter>(), GroupManagerContact.view, View.OnClickListener, View.OnTouchListener, PermissionResultListener {
    private val MSG_TINT = 1
    /**
     * Request code for the scanner screen, started from granted and checked again in
     * onActivityResult.
     */
    private val GET_SWEEP_INFO = 1
    private val GET_ENTERCODE_INFO = 2
    /**
     * Where the current touch went down, in the touched view's own coordinates; ACTION_MOVE
     * measures drift from here to tell when the finger has left the view.
     */
    private var downX = 0f
    private var downY = 0f

    /**
     * Created in onCreate before initClick wires any listener, so sweepElectronicTicket can rely
     * on it being non-null.
     */
    private var requestImpl: PermissionRequestImpl? = null
    /**
     * Meeting id from the launching intent, 0 if absent; forwarded to the code-entry screen and
     * into the scan result JSON.
     */
    private var mid :Int? =0

    override fun initPresenter(): GroupManagerContact.presenter {
        return GroupManagerPresenter(this)
    }

    override fun getCancelAuth(bean: CancelAuthBean) {
    }

    override fun getApplyOpenResult(bean: CancelAuthBean) {
    }

    override fun getCouponMeetingTicket(bean: ApplyTicketBean) {
    }

    override fun getActionDisplaySuccess(bean: ReleaseActionBean) {
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in)

        requestImpl = PermissionRequestImpl(this, this)

        initView()
        initData()
        initClick()
    }

    private fun initView() {
        setTitle(getString(R.string.sign_type))
    }

    private fun initData() {
        // Reads the extra stored under the MID key; a missing extra gives 0.
        mid = intent.getIntExtra(MID,0)
    }

    /**
     * Read once, when initClick runs. While it is false the device area is INVISIBLE, so it keeps
     * its space in the layout but is neither seen nor touched.
     */
    private var isdevice : Boolean = false
    private fun initClick() {
        findViewById<RelativeLayout>(R.id.deviceSignArea).visibility = if (isdevice){
            View.VISIBLE
        }else{
            View.INVISIBLE
        }
        // Each area gets both listeners. onTouch drives the pressed look and returns false, so the
        // same gesture still reaches onClick.
        findViewById<RelativeLayout>(R.id.sweepElectronicTicketArea).setOnTouchListener(this)
        findViewById<RelativeLayout>(R.id.enterSignNumArea).setOnTouchListener(this)
        findViewById<RelativeLayout>(R.id.deviceSignArea).setOnTouchListener(this)
        findViewById<RelativeLayout>(R.id.sweepElectronicTicketArea).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.enterSignNumArea).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.deviceSignArea).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Ids other than the three areas fall through with no action.
        when (v!!.id) {
            R.id.sweepElectronicTicketArea -> sweepElectronicTicket()
            R.id.enterSignNumArea -> enterCode()
            R.id.deviceSignArea -> deviceSign()
        }
    }

    // 扫电子票
    private fun sweepElectronicTicket() {
        // Does not open the scanner directly. PermissionRequestImpl reports back through granted,
        // denied or deniedForever, and only granted continues the flow.
        requestImpl!!.requestPermission(arrayOf(Manifest.permission.CAMERA))
    }

    // 输入签到码
    private fun enterCode() {
        // The code-entry screen receives the same meeting id this screen was given.
        startActivityForResult(
                Intent(applicationContext, EnterSignCodeActivity::class.java)
                .putExtra(MID,mid),
                GET_ENTERCODE_INFO)
    }


    // 设备签到
    private fun deviceSign() {
        // Plain start with no request code and no meeting id, so no result comes back here.
        startActivity(Intent(applicationContext,DeviceSignActivity::class.java))// 设备列表
    }

    override fun getSignMeetingStats(meetingStatsBean: SignMeetingStatsBean) {
        TODO("not implemented")
    }

    // 手指按下时 要变色的View
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Returns false for every action, so the view keeps its normal click handling; this method
        // only changes appearance.
        when (event!!.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x//横坐标
                downY = event.y//纵坐标
                // The message names the pressed area in obj; its what is MSG_TINT.
                val msg = Message()
                msg.what = MSG_TINT
                msg.obj = when (v!!.id) {
                    R.id.sweepElectronicTicketArea -> TYPE.SWEEP
                    R.id.enterSignNumArea -> TYPE.ENTERNUM
                    else -> TYPE.DEVICE
                }
                // Because of the 10 ms delay, the handler applies the pressed look just after the
                // press rather than inside this callback.
                handler.sendMessageDelayed(msg, 10)
            }


            MotionEvent.ACTION_MOVE -> {
                val moveX = event.x - downX
                val moveY = event.y - downY

                // 手指移出View范围时取消按下效果
                when {
                    // moveX plus downX is the current x inside the view, so this tests x below 0,
                    // past the left edge. Example: down at 30, finger now at -5, moveX = -35, and
                    // 35 > 30 clears the pressed look.
                    moveX < 0 -> if (Math.abs(moveX) > downX) {
                        handler.removeMessages(MSG_TINT)
                        clearPressedStatus(v!!)
                    }
                    // Tests whether current x is past the view's width (right minus left).
                    // Example: width 200, down at 150, now at 210 gives 60 + 150 = 210 > 200, so
                    // the look is cleared.
                    moveX > 0 -> if (Math.abs(moveX) + downX > v!!.right - v.left) {
                        handler.removeMessages(MSG_TINT)
                        clearPressedStatus(v)
                    }
                }

                when {
                    // Same check vertically: a current y beyond the height (bottom minus top)
                    // means the finger slid off the bottom.
                    moveY > 0 -> if (Math.abs(moveY) + downY > v!!.bottom - v.top) {
                        handler.removeMessages(MSG_TINT)
                        clearPressedStatus(v)
                    }
                    // A current y below 0 means the finger slid off the top edge.
                    moveY < 0 -> if (Math.abs(moveY) > downY) {
                        handler.removeMessages(MSG_TINT)
                        clearPressedStatus(v!!)
                    }
                }


            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->{
                // Lifting or cancelling always restores the plain look, whether or not the finger
                // moved off first.
                clearPressedStatus(v!!)
                handler.removeMessages(MSG_TINT)
            }
        }

        return false
    }

    /**
     * Reverses the handler's pressed state for the touched area. It hides the overlay icon, sets a
     * white background and draws the top icon fully opaque (alpha 255). Unknown ids change
     * nothing.
     */
    private fun clearPressedStatus(v: View) {
        when(v.id){
            R.id.sweepElectronicTicketArea -> {
                findViewById<ImageView>(R.id.sweepElectronicTicketIcon).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.sweepElectronicTicketArea).
                        setBackgroundColor(ContextCompat.getColor(applicationContext,R.color.colorWhite))
                val drawable1 = ContextCompat.getDrawable(applicationContext,R.mipmap.ic_qdfsh_1_pressed)
                // setCompoundDrawables uses the drawable's bounds as given; without setBounds they
                // stay zero and the icon would not show.
                drawable1!!.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
                drawable1.alpha = 255
                findViewById<TextView>(R.id.sweepElectronicTicketText).setCompoundDrawables(null,drawable1,null,null)
            }
            R.id.enterSignNumArea ->{
                findViewById<ImageView>(R.id.enterCheckinCodeIcon).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.enterSignNumArea).
                        setBackgroundColor(ContextCompat.getColor(applicationContext,R.color.colorWhite))

                val drawable2 = ContextCompat.getDrawable(applicationContext,R.mipmap.ic_qdfsh_2_pressed)
                drawable2!!.setBounds(0, 0, drawable2.minimumWidth, drawable2.minimumHeight)
                drawable2.alpha = 255
                findViewById<TextView>(R.id.enterCheckinCodeText).setCompoundDrawables(null,drawable2,null,null)
            }
            R.id.deviceSignArea ->{
                findViewById<ImageView>(R.id.deviceSignIcon).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.deviceSignArea).
                        setBackgroundColor(ContextCompat.getColor(applicationContext,R.color.colorWhite))

                val drawable3 = ContextCompat.getDrawable(applicationContext,R.mipmap.ic_qdfsh_3_pressed)
                drawable3!!.setBounds(0, 0, drawable3.minimumWidth, drawable3.minimumHeight)
                drawable3.alpha = 255
                findViewById<TextView>(R.id.deviceSignText).setCompoundDrawables(null,drawable3,null,null)
            }
        }
    }





    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // This result arrives only after the camera permission was granted and the scanner was
            // opened from granted.
            if (requestCode == GET_SWEEP_INFO){// 扫二维码返回
                val extras = data!!.extras
                // The scanner reports result_type 1 for a decoded code and 2 for failure; any
                // other value does nothing.
                if (extras.getInt("result_type") == 1) {// 成功
                    val result = extras.getString("result_string")

                    // Packs the decoded text, type 0, the token saved under AppConst.TOKEN (empty
                    // string if none) and the meeting id into one JSON string. SignResultActivity
                    // receives it under PARAM_SIGN_DATA.
                    val jsonMap = HashMap<String, Any?>()
                    jsonMap["code"]  = result
                    jsonMap["type"] = 0
                    jsonMap["token"] = SharedPreferencesUtil.getString(applicationContext, AppConst.TOKEN,"")
                    jsonMap["mid"] = mid!!

                    startActivity(Intent(applicationContext, SignResultActivity::class.java)
                        .putExtra(SignResultActivity.PARAM_SIGN_DATA,JSON.toJSONString(jsonMap)))

                } else if (extras.getInt("result_type") == 2) {// 失败
                    ToastUtils.show(getString(R.string.bad_qrcode))
                }
            }else if (requestCode == GET_ENTERCODE_INFO){//获取签到码返回

            }
        }


    }


    // ============ 动态效果 =====================

    private val handler = object : Handler() {
        // Applies the pressed look for the area named in msg.obj. It shows the overlay icon, swaps
        // in the grey stroke background and draws the top icon at half opacity (alpha 127).
        // clearPressedStatus undoes each step.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.obj) {
                TYPE.SWEEP -> {
                    findViewById<ImageView>(R.id.sweepElectronicTicketIcon).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.sweepElectronicTicketArea).
                            background = ContextCompat.getDrawable(applicationContext,R.drawable.shape_stroke03_grey_bg)
                    val drawable1 = ContextCompat.getDrawable(applicationContext,R.mipmap.ic_qdfsh_1_pressed)
                    drawable1!!.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
                    drawable1.alpha = 127
                    findViewById<TextView>(R.id.sweepElectronicTicketText).setCompoundDrawables(null,drawable1,null,null)
                }
                TYPE.ENTERNUM -> {
                    findViewById<ImageView>(R.id.enterCheckinCodeIcon).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.enterSignNumArea).
                            background = ContextCompat.getDrawable(applicationContext,R.drawable.shape_stroke03_grey_bg)

                    val drawable2 = ContextCompat.getDrawable(applicationContext,R.mipmap.ic_qdfsh_2_pressed)
                    drawable2!!.setBounds(0, 0, drawable2.minimumWidth, drawable2.minimumHeight)
                    drawable2.alpha = 127
                    findViewById<TextView>(R.id.enterCheckinCodeText).setCompoundDrawables(null,drawable2,null,null)
                }
                TYPE.DEVICE -> {
                    findViewById<ImageView>(R.id.deviceSignIcon).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.deviceSignArea).
                            background = ContextCompat.getDrawable(applicationContext,R.drawable.shape_stroke03_grey_bg)

                    val drawable3 = ContextCompat.getDrawable(applicationContext,R.mipmap.ic_qdfsh_3_pressed)
                    drawable3!!.setBounds(0, 0, drawable3.minimumWidth, drawable3.minimumHeight)
                    drawable3.alpha = 127
                    findViewById<TextView>(R.id.deviceSignText).setCompoundDrawables(null,drawable3,null,null)

                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // The posted tint messages carry what MSG_TINT, so this drops any still queued when the
        // screen stops.
        handler.removeMessages(MSG_TINT)

    }

    // 签到方式
    enum class TYPE {
        /**
         * Values carried in the handler's msg.obj to name which area was pressed.
         */
        SWEEP,
        ENTERNUM,
        DEVICE
    }

    /**
     * A camera grant opens the scanner for a result under GET_SWEEP_INFO; other permissions are
     * ignored.
     */
    override fun granted(permission: String) {
        Log.e("grantedpermission",permission)
        when (permission) {
            Manifest.permission.CAMERA -> {
                startActivityForResult(
                        Intent(applicationContext, SweepQrCodeActivity::class.java),
                        GET_SWEEP_INFO)
            }

        }
    }

    override fun deniedForever(permission: String) {
    }

    /**
     * A one-time denial is only logged, so the tap ends without the scanner opening.
     */
    override fun denied(permission: String) {
        Log.e("deniedpermission",permission)
    }


    companion object {
        /**
         * Extra key used both to read this screen's meeting id and to pass it on to the code-entry
         * screen.
         */
        var MID = "mid"
    }
}
