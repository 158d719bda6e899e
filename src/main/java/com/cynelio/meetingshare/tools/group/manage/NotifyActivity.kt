/*
 * Lets an organiser compose a change notice for a meeting's registrants from one of four fixed
 * templates and send it through the group-manager presenter. onCreate reads the meeting and
 * template data from the intent extras. initView then fills the template's fixed text around an
 * editable field, stores that text's length in numCount, and wires up the live character counter
 * and the send button. On send, getParams_2 reads the current view contents into a JSON body for
 * presenter.sendMsg, and sendMsgSuccess reports the one failure it recognises.
 */
package com.cynelio.meetingshare.tools.group.manage

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.discount.bean.ApplyTicketBean
import com.cynelio.meetingshare.mine.release.CancelAuthBean
import com.cynelio.meetingshare.release.action.ReleaseActionBean
import com.cynelio.meetingshare.signup.bean.SignMeetingStatsBean
import com.cynelio.meetingshare.tools.group.manage.bean.SendNotifycationBean
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils

/**
 * @PackgeName: com.cynelio.meetingshare.tools.group.manage
 */
class NotifyActivity : BaseActivity<GroupManagerContact.presenter>(), GroupManagerContact.view {
    // Length of the fixed template text around the user's input
    private var numCount: Int = 0
    /**
     * Sent back unchanged as templateId; if the extra is missing, getParams_2 throws at its
     * non-null assertion.
     */
    private var templateId: String? = null
    /**
     * Serves as the screen title and supplies the keyword that selects the template branch in
     * initView; if it is null, initView throws.
     */
    private var templateContent: String? = null
    private var mid: Int = 0
    private var enrollment: Int = 0
    private var meetingName: String? = null

    /**
     * Every extra is read with a non-null assertion, so starting this screen without extras
     * throws; an absent string key yields null and an absent int key yields 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notify)
        templateId = intent.extras!!.getString("templateId")
        templateContent = intent.extras!!.getString("templateContent")
        mid = intent.extras!!.getInt("mid")
        enrollment = intent.extras!!.getInt("enrollment")
        meetingName = intent.extras!!.getString("meetingName")
        initView()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        StatusBarUtils.setStatusBarColor(this@NotifyActivity, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this@NotifyActivity, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.login_back_button)
        numCount = 0
        setTitle(templateContent)
        setTitleTextColor(ContextCompat.getColor(this@NotifyActivity, R.color.colorBlack))
        var enrollmentView = findViewById<TextView>(R.id.changeNoticeEnrollment)
        enrollmentView.text = getString(R.string.enrollment_, enrollment)
        // Branches are tried in order on substrings (location, agenda, time, weather), so the
        // first match wins; if none matches, the layout's own text stays and numCount remains 0.
        if (templateContent!!.contains("地点")) {
            var templetView = findViewById<TextView>(R.id.changeNoticeTemplet)
            templetView.text = "亲爱的朋来用户，您报名的\"" + meetingName + "\""
            var noticeTextView = findViewById<TextView>(R.id.changeNoticeText)
            noticeTextView.text = "活动地点将改为："
            var enterTempletView = findViewById<EditText>(R.id.changeNoticeEnterTemplet)
            enterTempletView.hint = "请输入变更后的活动地点"
            var templetEndView = findViewById<TextView>(R.id.changeNoticeTempletEndText)
            templetEndView.text = "给您造成不便敬请谅解。"
            var countedTempletView = findViewById<TextView>(R.id.changeNoticeTemplet)
            // countedTempletView is the same view as templetView, read after its text was set, so
            // the meeting name counts. Example: a three-character name gives 17 + 8 + 11 = 36.
            numCount = countedTempletView.text.length + noticeTextView.text.length + templetEndView.text.length
        } else if (templateContent!!.contains("流程")) {
            var templetView = findViewById<TextView>(R.id.changeNoticeTemplet)
            templetView.text = "亲爱的朋来用户，您报名的\"" + meetingName + "\""
            var noticeTextView = findViewById<TextView>(R.id.changeNoticeText)
            noticeTextView.text = "活动流程将有所调整："
            var enterTempletView = findViewById<EditText>(R.id.changeNoticeEnterTemplet)
            enterTempletView.hint = "例如：嘉宾发言顺序提前"
            var templetEndView = findViewById<TextView>(R.id.changeNoticeTempletEndText)
            templetEndView.text = "相信这将会给您带来更完美的活动体验。"
            var countedTempletView = findViewById<TextView>(R.id.changeNoticeTemplet)
            numCount = countedTempletView.text.length + noticeTextView.text.length + templetEndView.text.length
        } else if (templateContent!!.contains("时间")) {
            var templetView = findViewById<TextView>(R.id.changeNoticeTemplet)
            templetView.text = "亲爱的朋来用户，您报名的\"" + meetingName + "\""
            var noticeTextView = findViewById<TextView>(R.id.changeNoticeText)
            noticeTextView.text = "活动时间将改为："
            var enterTempletView = findViewById<EditText>(R.id.changeNoticeEnterTemplet)
            enterTempletView.hint = "请输入变更后的活动时间"
            var templetEndView = findViewById<TextView>(R.id.changeNoticeTempletEndText)
            templetEndView.text = "给您造成的不便敬请谅解。"
            var countedTempletView = findViewById<TextView>(R.id.changeNoticeTemplet)
            numCount = countedTempletView.text.length + noticeTextView.text.length + templetEndView.text.length
        } else if (templateContent!!.contains("天气")) {
            var templetView = findViewById<TextView>(R.id.changeNoticeTemplet)
            templetView.text = "温馨提示：亲爱的朋来用户，活动当天天气\n可能会"
            var noticeTextView = findViewById<TextView>(R.id.changeNoticeText)
            // Hiding the view does not clear its text, so its layout text still counts toward
            // numCount and is still appended in getParams_2.
            noticeTextView.visibility = View.GONE
            var enterTempletView = findViewById<EditText>(R.id.changeNoticeEnterTemplet)
            enterTempletView.hint = "例如：暴雨，请带好雨具"
            var templetEndView = findViewById<TextView>(R.id.changeNoticeTempletEndText)
            templetEndView.text = "请您注意出行安全，期待活动中与您如期相遇！"
            var countedTempletView = findViewById<TextView>(R.id.changeNoticeTemplet)
            numCount = countedTempletView.text.length + noticeTextView.text.length + templetEndView.text.length
        }
        // Before any input, the counter shows only the fixed-text length.
        val contentNumView = findViewById<TextView>(R.id.changeNoticeWordNum)
        contentNumView.text = numCount.toString()

        findViewById<EditText>(R.id.changeNoticeEnterTemplet).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // s is the whole field content, so the counter shows the fixed length plus the input
            // length, not a running delta. With numCount at 36, the 100th character makes 136 and
            // shows a toast; every further change past the limit toasts again, but the input is
            // never truncated.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Warn once the whole message exceeds 135 characters
                if (s.length + numCount > 135) {
                    var msg = getString(R.string.msg_is_too_long)
                    ToastUtils.show(msg)
                }
                val contentNumView = findViewById<TextView>(R.id.changeNoticeWordNum)
                contentNumView.text = (s.length + (numCount)).toString()
            }
        })
        // The body is built at click time from the live views, so it reflects whatever is on
        // screen at that moment.
        findViewById<TextView>(R.id.changesSend).setOnClickListener {
            presenter!!.sendMsg(getParams_2())
        }
    }

    override fun sendMsgSuccess(msgBean: SendNotifycationBean) {
        super.sendMsgSuccess(msgBean)
        // Only this exact failure message gets a local toast; TextUtils.equals tolerates a null
        // msg. Other failures and all successes are left to the inherited handling called above.
        if (!msgBean.isSuccess && TextUtils.equals("短信条数不足", msgBean.msg)) {
            val msg = getString(R.string.msg_not_enugh)
            ToastUtils.show(msg)
        }
    }

    private fun getParams_2(): String {
        var params = HashMap<String, Any>()
        var contentNumView = findViewById<TextView>(R.id.changeNoticeWordNum)
        // contentNum is the counter's displayed text sent as a string, not a recomputed number.
        params["contentNum"] = contentNumView.text.toString()
        params["mid"] = mid
        // Joins the fixed parts and the input in display order into the full message;
        // variateContent below carries the input alone.
        params["templateContent"] = StringBuilder().append(findViewById<TextView>(R.id.changeNoticeTemplet).text.toString())
                .append(findViewById<TextView>(R.id.changeNoticeText).text)
                .append(findViewById<EditText>(R.id.changeNoticeEnterTemplet).text)
                .append(findViewById<TextView>(R.id.changeNoticeTempletEndText).text).toString()
        params["templateId"] = templateId!!
        params["variateContent"] = findViewById<EditText>(R.id.changeNoticeEnterTemplet).text.toString()
        return JSON.toJSONString(params);
    }

    /**
     * The presenter is constructed with this activity as its view, which is how sendMsg results
     * reach sendMsgSuccess here.
     */
    override fun initPresenter(): GroupManagerContact.presenter {
        return GroupManagerPresenter(this@NotifyActivity)
    }

    /**
     * Left empty: this screen only issues sendMsg, so the other view-contract results have nothing
     * to update here.
     */
    override fun getSignMeetingStats(meetingStatsBean: SignMeetingStatsBean) {

    }

    override fun getApplyOpenResult(bean: CancelAuthBean) {

    }

    override fun getActionDisplaySuccess(bean: ReleaseActionBean) {

    }

    override fun getCancelAuth(bean: CancelAuthBean) {

    }

    override fun getCouponMeetingTicket(bean: ApplyTicketBean) {
    }
}
