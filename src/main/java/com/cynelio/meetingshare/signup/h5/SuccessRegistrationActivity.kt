/*
 * Shows a web page after registration, titled for either the group-buy ("spell") flow or a
 * successful opening, and answers calls the page makes through its bridge. Callers pass the URL,
 * the spell flag and an id as intent extras, using the keys in the companion object. onCreate sets
 * the layout, initView reads the extras and registers the "webViewClick" handler, and initData
 * loads the URL. An INVITE_SPELL_GROUP call from the page opens a share dialog and asks the
 * presenter to record the share for the stored id; the reply comes back in getSpellShare.
 */
package com.cynelio.meetingshare.signup.h5

import android.os.Bundle
import android.util.Log

import com.alibaba.fastjson.JSON
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.discount.bean.AddCouponBean
import com.cynelio.meetingshare.discount.bean.MeetingDetailCouponBean
import com.cynelio.meetingshare.mine.collect.CollectBean
import com.cynelio.meetingshare.mine.person.SettingInfoBean
import com.cynelio.meetingshare.release.action.JoinInfoBean
import com.cynelio.meetingshare.release.action.JoinItemBean
import com.cynelio.meetingshare.release.action.MeetingQuestionBean
import com.cynelio.meetingshare.release.action.ReleaseDetailBean
import com.cynelio.meetingshare.release.action.SpellShareBean
import com.cynelio.meetingshare.release.action.bean.ActionDetailMoreActBean
import com.cynelio.meetingshare.release.action.bean.SingleTicketBean
import com.cynelio.meetingshare.release.group.GroupDetailBean
import com.cynelio.meetingshare.signup.ActionPageContact
import com.cynelio.meetingshare.signup.ActionPagePresenter
import com.cynelio.meetingshare.signup.h5.bean.MeetingSucBean
import com.cynelio.meetingshare.sponsor.AttetionSuccessBean
import com.cynelio.meetingshare.utils.MatchUtils
import com.cynelio.meetingshare.widget.ProgressBridgeWebView
import com.cynelio.meetingshare.widget.dialog.ShareDialog

class SuccessRegistrationActivity : BaseActivity<ActionPageContact.presenter>(), ActionPageContact.view {
    override fun getMeetingDetailReceiveCoupon(bean: MeetingDetailCouponBean) {
    }

    override fun getCouponReceiveResult(bean: AddCouponBean) {
    }

    override fun setMeetingQuestion(bean: MeetingQuestionBean) {
    }

    override fun getMeetingMoreRelated(bean: ActionDetailMoreActBean) {
    }

    override fun setCollectSponSor(bean: CollectBean) {

    }

    override fun getMeetingSucData(bean: MeetingSucBean) {
        super.getMeetingSucData(bean)
    }

    override fun getAttentionSponsor(bean: AttetionSuccessBean) {
        super.getAttentionSponsor(bean)
    }

    override fun setGroupDetailData(bean: GroupDetailBean) {
        super.setGroupDetailData(bean)
    }

    override fun setMeetingJoinData(bean: JoinItemBean) {
        super.setMeetingJoinData(bean)
    }

    override fun setMeetingJoin(bean: JoinInfoBean) {

    }

    override fun setActionDetailData(bean: ReleaseDetailBean) {
        super.setActionDetailData(bean)
    }
    override fun setUserInfo(data: SettingInfoBean) {

    }

    override fun getsingleMeetingTicket(bean: SingleTicketBean) {
    }
    /**
     * Holds the PARAM_SPELL_ID extra, or 0 when it is missing. getParams_2 reads it later, so
     * initView must set it before the page can send an invite.
     */
    private var spellId: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_success_registration_layout)
        // initView runs before initData so the bridge handler is registered before the page starts
        // loading.
        initView()
        initData()
    }

    private fun initView() {
        var isSpell = intent.getBooleanExtra(PARAM_SPELL_STATUS, false)
        spellId = intent.getIntExtra(PARAM_SPELL_ID, 0)
        // A true spell flag gives spell_group_msg as the title; a missing or false flag gives
        // open_spell_success.
        val title = if (isSpell) R.string.spell_group_msg else R.string.open_spell_success
        setTitle(getString(title))
        // The page sends a JSON string whose "action" picks the behaviour. Only INVITE_SPELL_GROUP
        // does anything, and it passes the "data" string on to showShareDialog. Every other action
        // is only logged.
        findViewById<ProgressBridgeWebView>(R.id.successRigisterationWeb).registerHandler("webViewClick", { json, callBack ->
            val action = JSON.parseObject(json).getString("action")
            Log.e("spell_action>>", action)
            if (action == "INVITE_SPELL_GROUP") {
                var data = JSON.parseObject(json).getString("data")
                Log.i("spell_action>>", data)
                showShareDialog(data)
            }

        })

    }

    private fun initData() {
        val url = intent.getStringExtra(PARAM_LOAD_URL)
        var spellJson = intent.getStringExtra(PARAM_SPELL_DATA)
        findViewById<ProgressBridgeWebView>(R.id.successRigisterationWeb).loadUrl(url)
    }

    /**
     * Expects data to be a JSON object with meetingname, link, pic and introduction. The
     * introduction goes through MatchUtils.toText before it becomes the share text, and the dialog
     * button shows the cancel string.
     */
    private fun showShareDialog(data: String) {
        val jSONObject = JSON.parseObject(data)
        val title = jSONObject.getString("meetingname")
        val url = jSONObject.getString("link")
        val cover = jSONObject.getString("pic")
        val description = jSONObject.getString("introduction")
        val text = getString(R.string.cancel)
        val shareDialog = ShareDialog(this)
                .setMeetingType(1)
                .setIsHideButton(false)
                .setCoverUrl(cover)
                .setShareTitle(title)
                .setShareContent(MatchUtils.toText(description))
                .setButtonText(text)
                .setShareUrl(url)
                .build()
        shareDialog.setPlatformShare(object : ShareDialog.OnPlatformShareListener {
            override fun platformClick(platform: ShareDialog.Platform) {
                when (platform) {
                    ShareDialog.Platform.SHARE_NEXT -> {

                    }

                    else -> {

                    }
                }
            }
        })
        // The share is reported to the presenter as soon as the dialog opens, not after the user
        // picks a platform.
        presenter!!.spellShare(getParams_2())
        shareDialog.show()
    }

    /**
     * Builds the request body from the stored id. For example, id 42 gives {"mid":42}.
     */
    private fun getParams_2(): String {
        val params = hashMapOf<String, Int>()
        params.put("mid", spellId)
        return JSON.toJSONString(params)
    }

    /**
     * Only logs whether the server accepted the share report.
     */
    override fun getSpellShare(spellShareBean: SpellShareBean) {
        Log.i("fxg", "----------------------")
        Log.i("fxg", "isSuccess:${spellShareBean.isSuccess()}")
        Log.i("fxg", "----------------------")

    }


    override fun initPresenter(): ActionPageContact.presenter {
        return ActionPagePresenter(this)
    }


    /**
     * Intent extra keys shared with the screens that start this activity.
     */
    companion object {
        var PARAM_LOAD_URL = "param_load_url"
        var BACK = 1
        val PARAM_SPELL_DATA = "param_spell_data"
        val PARAM_SPELL_STATUS = "param_spell_status"
        val PARAM_SPELL_ID = "params_spell_id"
    }

    /**
     * Sends back RESULT_OK with the intent this activity was started with, so the caller receives
     * its own extras again.
     */
    override fun onBackPressed() {
        setResult(RESULT_OK,intent)
        finish()
    }
}
