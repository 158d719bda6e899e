/*
 * Screen for publishing or editing an activity listing. It picks the end time, then handles the
 * presenter's replies to a publish, an edit or a display-setting request. On a successful publish
 * or edit it opens one of two dialogs, chosen by the RaActOpenswitch switch. Both dialogs end by
 * finishing the activity, after an optional jump to MyNewReleaseActivity when mid is 0. The fields
 * mid, draftId and richTextHtml are shared state read by those success paths. initEndTimerPicker
 * reads the start-time text at the moment it is called.
 */
package com.cynelio.meetingshare.release.action

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.View
import android.widget.TextView
import com.kyleduo.switchbutton.SwitchButton
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.datepicker.CustomDatePicker
import com.cynelio.meetingshare.datepicker.DateFormatUtils
import com.cynelio.meetingshare.mine.release.MyNewReleaseActivity
import com.cynelio.meetingshare.release.action.bean.EditGetReleaseBean
import com.cynelio.meetingshare.utils.MatchUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.DYLoadingView
import com.cynelio.meetingshare.widget.dialog.ActionPromptDialog
import com.cynelio.meetingshare.widget.dialog.ShareDialog

class ReleaseActActivity : BaseActivity<ReleaseActionContact.presenter>(), ReleaseActionContact.view, PermissionResultListener {

    //活动的结束时间
    private var endDatePick: CustomDatePicker? = null

    /**
     * Added to the start time to give the picker's initial end time, so with 0 the picker opens on
     * the start time itself.
     */
    private val intervalTime = 0L

    /**
     * When 0, a successful result also opens MyNewReleaseActivity before this screen closes; any
     * other value only returns RESULT_OK.
     */
    private var mid: Int = 0
    /**
     * A non-zero value makes a successful publish delete this draft through the presenter.
     */
    private var draftId: Int = 0
    /**
     * Converted with MatchUtils.toText to become the share text in the no-promotion dialog.
     */
    private var richTextHtml: String = ""
    private fun initEndTimerPicker() {
        val beginTimeStr = findViewById<TextView>(R.id.RaStartTimeTv).text.toString()
        // Parses the start-time label; a value of 0 is treated as no usable start time.
        var beginTime = DateFormatUtils.str2Long(beginTimeStr, true)
        if (beginTime == 0L) {
            // Falls back to now, so an unset start time still gives the picker a valid initial
            // value.
            beginTime = System.currentTimeMillis()
        }
        val endTime = beginTime + intervalTime

        val endTimeStr = DateFormatUtils.long2Str(endTime, true)
        // The picker's range runs from the computed end time up to the fixed upper limit passed
        // below.
        endDatePick = CustomDatePicker(this, object : CustomDatePicker.Callback {
            override fun onTimeSelected(timestamp: Long) {
                // Reads the start label again at selection time, because the start time may have
                // changed after the picker was built. A selection earlier than the start is
                // rejected with a toast and leaves the end label untouched.
                if (timestamp < DateFormatUtils.str2Long(findViewById<TextView>(R.id.RaStartTimeTv).text.toString(), true)) {
                    ToastUtils.show("活动结束时间不能早于活动开始时间")
                    return
                }
                findViewById<TextView>(R.id.RaEndTimeTv).text = DateFormatUtils.long2Str(timestamp, true)

                findViewById<TextView>(R.id.RaEndTimeTv).setTextColor(ContextCompat.getColor(this@ReleaseActActivity, R.color.color_96959A))
                // The release button only gets the highlight colour once checkMustFillStatus
                // reports every required field is filled.
                if (checkMustFillStatus()){
                    findViewById<TextView>(R.id.RaReleaseTv).setBackgroundColor(ContextCompat.getColor(this@ReleaseActActivity, R.color.color_4398FF))
                }
            }

            override fun onTimeCancel() {
                // Cancelling resets the label to the placeholder string and the grey hint colour.
                findViewById<TextView>(R.id.RaEndTimeTv).text = getString(R.string.act_release_i_str)
                findViewById<TextView>(R.id.RaEndTimeTv).setTextColor(ContextCompat.getColor(this@ReleaseActActivity, R.color.color_B9BFCA))
            }
        }, endTimeStr, "2999-01-01 00:00")
        endDatePick!!.isCancelable = true
        endDatePick!!.setCanShowPreciseTime(true)
        endDatePick!!.setScrollLoop(false) // 不允许循环滚动
        endDatePick!!.setCanShowAnim(true)
    }

    private fun showShareDialog(addMeetingBean: ReleaseSuccessBean) {
        // With the switch on, a prompt dialog with only a dismiss button is shown; with it off,
        // the share dialog is shown instead.
        if (findViewById<SwitchButton>(R.id.RaActOpenswitch).isChecked) {
            ActionPromptDialog(this)
                    .setTitle(getString(R.string.prompt_success))
                    .setContent(getString(R.string.prompt_success_content))
                    .setCancelTv(getString(R.string.knowItStr))
                    .isShowPromptBg(true)
                    .isShowSureTv(false)
                    .isShowBlockView(false)
                    .setOnPromPtClickListener(object : ActionPromptDialog.OnPromPtClickListener {
                        override fun onNegative() {
                            super.onNegative()
                            if (mid == 0) {
                                startActivity(Intent(this@ReleaseActActivity, MyNewReleaseActivity::class.java))
                            }
                            // Hands the incoming intent back as the result so the caller sees
                            // RESULT_OK.
                            setResult(Activity.RESULT_OK, intent)
                            this@ReleaseActActivity.finish()
                        }

                    }).show()
        } else {
            showNoPromotionDialog(addMeetingBean)
        }
    }

    private fun showNoPromotionDialog(addMeetingBean: ReleaseSuccessBean) {
        val shareDialog = ShareDialog(this@ReleaseActActivity)

                .setMeetingType(0)
                .setSuccessText(1)
                .setIsHideButton(false)
                .setCoverUrl(addMeetingBean.result.pic)
                .setShareTitle(addMeetingBean.result.name)
                .setShareContent(MatchUtils.toText(richTextHtml))
                .setButtonText("查看我的发布")
                .setShareUrl(addMeetingBean.result.shareLink)
                .build()
        shareDialog.setPlatformShare(object : ShareDialog.OnPlatformShareListener {
            /**
             * 平台选择
             * @param platform          选择的平台
             */
            override fun platformClick(platform: ShareDialog.Platform) {
                // Only the SHARE_NEXT choice closes the screen here; other platforms are left to
                // the dialog itself.
                if (platform == ShareDialog.Platform.SHARE_NEXT) {
                    if (mid == 0) {
                        startActivity(Intent(this@ReleaseActActivity, MyNewReleaseActivity::class.java))
                    }
                    setResult(Activity.RESULT_OK, intent)
                    this@ReleaseActActivity.finish()
                }
            }

        })
        // Any dismissal also finishes the activity, so closing the share dialog leaves the screen
        // even without a platform choice.
        shareDialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                this@ReleaseActActivity.finish()
            }
        })

        shareDialog.show()
    }

    override fun getAddMeetingData(bean: ReleaseSuccessBean) {
        // The loading view is stopped before the result is checked, so it disappears on both
        // success and failure.
        findViewById<DYLoadingView>(R.id.RelaseActLoadingView).stop()
        findViewById<DYLoadingView>(R.id.RelaseActLoadingView).visibility = View.GONE
        if (bean.isSuccess) {
            //发布成功则删除草稿
            if (draftId != 0) {
                // The draft id is sent as a string; drafts are only deleted after a successful
                // publish.
                presenter!!.delDraft(draftId.toString())
            }
            showShareDialog(bean)

        } else ToastUtils.show(bean.msg)
    }

    override fun getEditMeeting(bean: EditGetReleaseBean) {
        Log.i("fxg","getEditMeeting isSuccess:"+bean.isSuccess)
        Log.i("fxg","getEditMeeting msg:"+bean.msg)
        findViewById<DYLoadingView>(R.id.RelaseActLoadingView).stop()
        findViewById<DYLoadingView>(R.id.RelaseActLoadingView).visibility = View.GONE
        if (bean.isSuccess) {
            // Copies the edit result into a ReleaseSuccessBean so the publish and edit flows share
            // showShareDialog.
            var successDialog = ReleaseSuccessBean()
            successDialog.result = ReleaseSuccessBean.ResultBean()
            successDialog.result.name = bean.result.name
            successDialog.result.pic = bean.result.pic
            successDialog.result.shareLink = bean.result.shareLink
            successDialog.result.content = bean.result.content
            successDialog.result.mid = bean.result.mid
            showShareDialog(successDialog)
        } else ToastUtils.show(bean.msg)
    }


    override fun getActionDisplaySuccess(bean: ReleaseActionBean) {
        // Forwards the result to updateSeeShow.
        updateSeeShow(bean.result)
    }
}
