/*
 * Validates and prepares the form used to release an activity. checkData checks the required
 * inputs in a fixed order, shows the first failing rule in the ActToastTv banner and hides it two
 * seconds later. checkMustFillStatus applies the same rules without any message, so listeners can
 * recolor the RaReleaseTv button. Both methods copy the current text of the form views into the
 * at* fields on every call, so those fields only hold what the latest check read. initOptions
 * seeds the default sign-up fields, and initStartTimerPicker builds the start time picker, whose
 * selection callback re-runs the silent check.
 */
package com.cynelio.meetingshare.release.action

import android.os.Handler
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.datepicker.CustomDatePicker
import com.cynelio.meetingshare.datepicker.DateFormatUtils
import com.cynelio.meetingshare.utils.DateUtil
import com.cynelio.meetingshare.utils.ToastUtils
import java.util.ArrayList

/**
 * Serves as the view side of ReleaseActionContact, with the presenter type set through the
 * BaseActivity type argument, and receives permission results through PermissionResultListener.
 */
class ReleaseActActivity : BaseActivity<ReleaseActionContact.presenter>(), ReleaseActionContact.view , PermissionResultListener {

    /**
     * When true, both checks also require the start time to be later than the moment the check
     * runs.
     */
    private var isReleaseAgain: Boolean = false
    /**
     * When true, the address rule is skipped, but the sponsor rule still applies.
     */
    private var isSelectOnLine: Boolean = false
    /**
     * Must be assigned before either check runs, because both dereference it with !! and would
     * throw on null; a datas list of exactly one entry counts as no picture uploaded.
     */
    internal var releaseActPicGridAdapter: ReleaseActionPicGridAdapter? = null
    /**
     * Starts as an empty list, so the !! in initOptions holds unless the field is later set to
     * null.
     */
    private var optionDatas: MutableList<ReleaseActionBean.ResultBean.FillFieldsBean>? = ArrayList()
    /**
     * Filled by each check from the view text, not while the user types.
     */
    private var atNameStr: String? = null
    private var atStartTime: String? = null
    private var atEndTime: String? = null
    private var atAddress: String? = null
    private var atSponsorName: String? = null

    /**
     * Returns true only when every rule passes, in this order: picture, title, start time, start
     * against now on a repeat release, end time, address for offline activities, then sponsor; it
     * stops at the first failure, so only one message shows at a time.
     */
    private fun checkData(): Boolean {
        atNameStr = findViewById<EditText>(R.id.RaActionNameEt).text.toString()
        atStartTime = findViewById<TextView>(R.id.RaStartTimeTv).text.toString()
        atEndTime = findViewById<TextView>(R.id.RaEndTimeTv).text.toString()
        atAddress = findViewById<TextView>(R.id.RaAddressTv).text.toString()
        atSponsorName = findViewById<TextView>(R.id.RaNoSponsorTv).text.toString()
        // Only a size of exactly one fails here; any other size passes this rule.
        if (releaseActPicGridAdapter!!.datas.size == 1) {
            findViewById<TextView>(R.id.ActToastTv).text = "请上传活动图片"
            findViewById<TextView>(R.id.ActToastTv).visibility = View.VISIBLE
            // The banner is hidden by a runnable posted 2000 ms later; every failing branch below
            // repeats this show-then-hide pattern with its own message.
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    findViewById<TextView>(R.id.ActToastTv).visibility = View.GONE
                }
            }, 2000)
            return false
        }
        if (TextUtils.isEmpty(atNameStr)) {
            findViewById<TextView>(R.id.ActToastTv).text = "请填写活动标题"
            findViewById<TextView>(R.id.ActToastTv).visibility = View.VISIBLE
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    findViewById<TextView>(R.id.ActToastTv).visibility = View.GONE
                }
            }, 2000)
            return false
        }

        // The start counts as unset when its text is empty or still equals the act_release_h_str
        // resource, which onTimeCancel writes back.
        if (atStartTime == "" || atStartTime == getString(R.string.act_release_h_str)) {
            findViewById<TextView>(R.id.ActToastTv).text = "请选择活动开始时间"
            findViewById<TextView>(R.id.ActToastTv).visibility = View.VISIBLE
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    findViewById<TextView>(R.id.ActToastTv).visibility = View.GONE
                }
            }, 2000)
            return false
        } else {
            if (isReleaseAgain) {
                //再次发布时,如果活动开始时间早于当前时间,需提醒更改
                val nowDateTime = System.currentTimeMillis()
                // The parsed start is compared directly with System.currentTimeMillis(); because
                // the test is <=, a start equal to the current instant is also rejected.
                val startingTime = DateUtil.formatDate(atStartTime)
                if (startingTime <= nowDateTime) {
                    findViewById<TextView>(R.id.ActToastTv).text = "活动开始时间不能早于当前时间,请重新选择"
                    findViewById<TextView>(R.id.ActToastTv).visibility = View.VISIBLE
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            findViewById<TextView>(R.id.ActToastTv).visibility = View.GONE
                        }
                    }, 2000)
                    return false
                }
            }
            // The end counts as unset when its text is empty or equals act_release_i_str; start
            // and end are not compared here, because that ordering is enforced in the start picker
            // callback when a start is picked.
            if (atEndTime == "" || atEndTime == getString(R.string.act_release_i_str)) {
                findViewById<TextView>(R.id.ActToastTv).text = "请选择活动结束时间"
                findViewById<TextView>(R.id.ActToastTv).visibility = View.VISIBLE
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        findViewById<TextView>(R.id.ActToastTv).visibility = View.GONE
                    }
                }, 2000)
                return false
            } else {
                if (!isSelectOnLine) {  //不是线上活动才需要必填具体地址
                    // For offline activities, the address counts as unset when it is empty or
                    // equals act_release_p_str.
                    if (atAddress == "" || atAddress == getString(R.string.act_release_p_str)) {
                        findViewById<TextView>(R.id.ActToastTv).text = "请选择活动具体地址"
                        findViewById<TextView>(R.id.ActToastTv).visibility = View.VISIBLE
                        Handler().postDelayed(object : Runnable {
                            override fun run() {
                                findViewById<TextView>(R.id.ActToastTv).visibility = View.GONE
                            }
                        }, 2000)
                        return false
                    } else {
                        // The sponsor fails only when its text exactly equals act_ra_d_str, so an
                        // empty sponsor text passes this rule.
                        if (atSponsorName == getString(R.string.act_ra_d_str)) {
                            findViewById<TextView>(R.id.ActToastTv).text = "请选择主办方"
                            findViewById<TextView>(R.id.ActToastTv).visibility = View.VISIBLE
                            Handler().postDelayed(object : Runnable {
                                override fun run() {
                                    findViewById<TextView>(R.id.ActToastTv).visibility = View.GONE
                                }
                            }, 2000)
                            return false
                        } else {
                            return true
                        }
                    }
                } else {
                    // The online branch skips the address and checks only the sponsor.
                    if (atSponsorName == getString(R.string.act_ra_d_str)) {
                        findViewById<TextView>(R.id.ActToastTv).text = "请选择主办方"
                        findViewById<TextView>(R.id.ActToastTv).visibility = View.VISIBLE
                        Handler().postDelayed(object : Runnable {
                            override fun run() {
                                findViewById<TextView>(R.id.ActToastTv).visibility = View.GONE
                            }
                        }, 2000)
                        return false
                    } else {
                        return true
                    }
                }
            }
        }
    }

    /**
     * Uses the same rules and order as checkData but touches no views besides reading them, so it
     * can run on focus changes and picker selections without flashing messages; a rule change must
     * be made in both methods to keep them in step.
     */
    internal fun checkMustFillStatus(): Boolean {
        atNameStr = findViewById<EditText>(R.id.RaActionNameEt).text.toString()
        atStartTime = findViewById<TextView>(R.id.RaStartTimeTv).text.toString()
        atEndTime = findViewById<TextView>(R.id.RaEndTimeTv).text.toString()
        atAddress = findViewById<TextView>(R.id.RaAddressTv).text.toString()
        atSponsorName = findViewById<TextView>(R.id.RaNoSponsorTv).text.toString()
        if (releaseActPicGridAdapter!!.datas.size == 1) {
            return false
        }
        if (TextUtils.isEmpty(atNameStr)) {
            return false
        }

        if (atStartTime == "" || atStartTime == getString(R.string.act_release_h_str)) {
            return false
        } else {
            if (isReleaseAgain) {
                //再次发布时,如果活动开始时间早于当前时间,需提醒更改
                val nowDateTime = System.currentTimeMillis()
                val startingTime = DateUtil.formatDate(atStartTime)
                if (startingTime <= nowDateTime) {
                    return false
                }
            }
            if (atEndTime == "" || atEndTime == getString(R.string.act_release_i_str)) {
                return false
            } else {
                if (!isSelectOnLine) {  //不是线上活动才需要必填具体地址
                    if (atAddress == "" || atAddress == getString(R.string.act_release_p_str)) {
                        return false
                    } else {
                        if (atSponsorName == getString(R.string.act_ra_d_str)) {
                            return false
                        } else {
                            return true
                        }
                    }
                } else {
                    if (atSponsorName == getString(R.string.act_ra_d_str)) {
                        return false
                    } else {
                        return true
                    }
                }
            }
        }
    }

    /**
     * Installs a focus listener on the title field: each time the field loses focus, the release
     * button gets the color_4398FF resource when every rule passes and color_CCDEFF otherwise.
     */
    private fun checkMustFillListener() {
        atNameStr = findViewById<EditText>(R.id.RaActionNameEt).text.toString()
        atStartTime = findViewById<TextView>(R.id.RaStartTimeTv).text.toString()
        atEndTime = findViewById<TextView>(R.id.RaEndTimeTv).text.toString()
        atAddress = findViewById<TextView>(R.id.RaAddressTv).text.toString()
        atSponsorName = findViewById<TextView>(R.id.RaNoSponsorTv).text.toString()
        findViewById<EditText>(R.id.RaActionNameEt).onFocusChangeListener =
                object : View.OnFocusChangeListener {
                    override fun onFocusChange(v: View, hasFocus: Boolean) {
                        if (!hasFocus) {
                            if (checkMustFillStatus()) {
                                findViewById<TextView>(R.id.RaReleaseTv).setBackgroundColor(
                                        ContextCompat.getColor(
                                                this@ReleaseActActivity,
                                                R.color.color_4398FF
                                        )
                                )
                            } else {
                                findViewById<TextView>(R.id.RaReleaseTv).setBackgroundColor(
                                        ContextCompat.getColor(
                                                this@ReleaseActActivity,
                                                R.color.color_CCDEFF
                                        )
                                )
                            }
                        }
                    }
                }

    }

    /**
     * Appends two required default fields: content "姓名" with type 0, then "手机号" with type 1, both
     * with null options. The inclusive range 0..1 gives exactly two passes, and each further call
     * appends duplicates.
     */
    private fun initOptions() {
        for (i in 0..1) {
            val contentBean = ReleaseActionBean.ResultBean.FillFieldsBean()
            if (i == 0) {
                contentBean.type = 0
                contentBean.options = null
                contentBean.content = "姓名"
                contentBean.isrequire = 1
            } else if (i == 1) {
                contentBean.type = 1
                contentBean.options = null
                contentBean.content = "手机号"
                contentBean.isrequire = 1
            }
            optionDatas!!.add(contentBean)
        }
    }


    /**
     * Stays null until initStartTimerPicker runs.
     */
    private var startDatePick: CustomDatePicker? = null

    //所有时间格式都为yyyy-MM-dd HH:mm
    private fun initStartTimerPicker() {
        //获取当前时间
        val now = DateFormatUtils.long2Str(System.currentTimeMillis(), true)
        // The picker's lower bound is the current time, formatted with long2Str(..., true) into
        // the same text form the start field uses; the upper bound is the fixed string passed
        // after the callback.
        startDatePick = CustomDatePicker(this@ReleaseActActivity, object : CustomDatePicker.Callback {
            override fun onTimeSelected(timestamp: Long) {
                //判断开始活动时间不能比结束早
                val endTime = DateFormatUtils.str2Long(findViewById<TextView>(R.id.RaEndTimeTv).text.toString(), true)
                // Only a nonzero end value is compared. Because the test is <=, a pick equal to
                // the end is also refused: with the end at 09:00, picking 09:00 or 10:00 on the
                // same day shows the toast and leaves the start text unchanged.
                if (endTime != 0L && endTime <= timestamp) {
                    //重新选择
                    ToastUtils.show("活动开始时间不能晚于活动结束时间")
                } else {
                    findViewById<TextView>(R.id.RaStartTimeTv).text = DateFormatUtils.long2Str(timestamp, true)
                    findViewById<TextView>(R.id.RaStartTimeTv).setTextColor(
                            ContextCompat.getColor(
                                    this@ReleaseActActivity,
                                    R.color.color_96959A
                            )
                    )
                    // Only the complete case recolors the button here; an incomplete result leaves
                    // its current color in place.
                    if (checkMustFillStatus()) {
                        findViewById<TextView>(R.id.RaReleaseTv).setBackgroundColor(
                                ContextCompat.getColor(
                                        this@ReleaseActActivity,
                                        R.color.color_4398FF
                                )
                        )
                    }
                }
            }

            override fun onTimeCancel() {
                // Cancelling writes the placeholder back even if a start was chosen earlier, so
                // later checks treat the start as unset and the text returns to the color_B9BFCA
                // resource.
                findViewById<TextView>(R.id.RaStartTimeTv).text = getString(R.string.act_release_h_str)
                findViewById<TextView>(R.id.RaStartTimeTv).setTextColor(ContextCompat.getColor(this@ReleaseActActivity, R.color.color_B9BFCA))
            }
        }, now, "2999-01-01 00:00")
        //允许点击屏幕或物理返回键关闭
        startDatePick!!.setCancelable(true)
        //显示时和分
        startDatePick!!.setCanShowPreciseTime(true)
        //不允许循环滚动
        startDatePick!!.setScrollLoop(false)
        //允许滚动动画
        startDatePick!!.setCanShowAnim(true)
    }

}
