/*
 * Runs the form screen for creating, editing or re-releasing an event: cover image, name, online
 * or offline mode with address, start and end times, issuing sponsor, rich-text details, tickets,
 * sign-in fields and invoice settings. Most sections open a child screen through
 * startActivityForResult, each with its own request code, and the chosen values are kept in fields
 * such as ticketDatas, optionDatas, richTextHtml and selectSponsorData. The release, save and
 * preview buttons all run checkData first. Release then goes to postEditData when editing an
 * existing event, or sends the whole bean built by getReleaseData to presenter.addMeeting. Back
 * press asks for confirmation, and outside re-release it saves a draft before closing.
 */
package com.cynelio.meetingshare.release.action

import android.Manifest
import android.graphics.Color
import android.os.Build
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.gigamole.library.ShadowLayout
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.BrowserActivity
import com.cynelio.meetingshare.base.Url
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.base.permission.PermissionUtil
import com.cynelio.meetingshare.datepicker.CustomDatePicker
import com.cynelio.meetingshare.datepicker.DateFormatUtils
import com.cynelio.meetingshare.release.action.condition.SignConditionActivity
import com.cynelio.meetingshare.release.action.draft.DraftListActivity
import com.cynelio.meetingshare.release.action.invoice.SetInvoiceActivity
import com.cynelio.meetingshare.release.action.ticket.SetUpTicketsActivity
import com.cynelio.meetingshare.release.detail.ActDetailActivity
import com.cynelio.meetingshare.release.map.SelectAddressActivity
import com.cynelio.meetingshare.release.sponsor.list.MySponsorListActivity
import com.cynelio.meetingshare.utils.DateUtil
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.utils.UIUtils
import com.cynelio.meetingshare.widget.DYLoadingView
import com.cynelio.meetingshare.widget.MyActionScrollView
import com.cynelio.meetingshare.widget.dialog.ReleaseActOpenDialog
import crossoverone.statuslib.StatusUtil
import java.io.Serializable

/**
 * Serves as the view for its presenter, and by passing itself to PermissionUtil in
 * chooseActionCover it also serves as the listener for the storage-permission result.
 */
class ReleaseActActivity : BaseActivity<ReleaseActionContact.presenter>(),
        ReleaseActionContact.view, PermissionResultListener {


    /**
     * Stays null until the start-time row is first tapped, then is rebuilt by initStartTimerPicker
     * before every show, so the non-null assertion at the show call holds.
     */
    private var startDatePick: CustomDatePicker? = null
    /**
     * Rebuilt by initEndTimerPicker on each accepted tap of the end-time row, just before
     * endDatePick is shown.
     */
    private var endDatePick: CustomDatePicker? = null
    /**
     * Each child screen is started with its own request code, so a returning result can be matched
     * to the section that sent it. These codes are distinct, and the draft list uses the literal
     * 9002 in place of a field.
     */
    private var CHOOSE_LOCATION_REQUEST_CODE = 4
    private var RICH_TEXT_REQUEST_CODE = 8
    private var SIGN_COND_REQUEST_CODE = 3
    private var TICKET_SET_REQUEST_CODE = 1
    private var INVOICE_SET_REQUEST_CODE = 2
    private var SPONSOR_ADD_REQUEST_CODE = 5
    //是否是线上馆活动
    private var isSelectOnLine = false
    //签到条件及报名条件信息
    private var optionDatas: MutableList<ReleaseActionBean.ResultBean.FillFieldsBean>? = mutableListOf()
    //门票设置信息
    private var ticketDatas: MutableList<ReleaseActionBean.ResultBean.MeetingTicketsBean>? = mutableListOf()
    //是否是活动具体复制信息
    private var isImportActData = false
    //富文本信息
    private var richTextHtml = ""
    //出票方
    private var sponsorName: String? = null
    /**
     * Paired with sponsorName to build the single sponsor entry shown on the preview screen.
     */
    private var sponsorPic: String? = null
    /**
     * Sent to the sign-condition screen under "param_isface" together with the current options.
     */
    private var isFace = 0
    //该活动是否是已售活动
    private var isSold = false
    //是否是重新编辑后的活动版本
    private var isReleaseAgain = false
    //发票设置标识
    private var invoiceFlag = 0
    //活动开启时间与结束时间时间间隔
    private val intervalTime: Long = 0
    //选择的出票方id
    private var selectSponsorData: List<Int>? = null
    //广告图
    var bannerPic = ""
    //储存活动id
    private var mid = 0
    //存储草稿id
    private var draftId = 0
    //存储草稿个数
    private var draftNum = 0
    /**
     * 出票方认证状态
     * true : 已认证
     * false : 未认证、认证失败
     */
    private var sponsorIsAuth = false
    /**
     * Raised by both cover-image views just before the permission request starts.
     */
    var isLoadBannerPic = false

    private fun initClick() {
        // The listener reports the scroll offset in pixels, and px2dp turns it into dp before the
        // 215 dp test. For example, 600 px on a 3x screen is 200 dp, which keeps the transparent
        // header. From 215 dp on, the header turns opaque white with dark, unshadowed text and
        // plain icons.
        findViewById<MyActionScrollView>(R.id.RaScrollView)
                .setOnScrollListener { scrollYDp ->
                    if (UIUtils.px2dp(scrollYDp) >= 215) {
                        Log.e("fxg", "scrollYDp >= 215")
                        StatusUtil.setUseStatusBarColor(this, Color.parseColor("#ffffff"), Color.WHITE)
                        StatusUtil.setSystemStatus(this, true, true)
                        findViewById<LinearLayout>(R.id.RaTitleBarLayout)
                                .setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
                        findViewById<ImageView>(R.id.actBackIv)
                                .setImageResource(R.mipmap.icon_nav_back)
                        findViewById<TextView>(R.id.previewTv)
                                .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                        findViewById<TextView>(R.id.saveTv)
                                .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                        findViewById<TextView>(R.id.draftTv)
                                .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                        findViewById<TextView>(R.id.previewTv).setShadowLayer(0f,0f,0f,ContextCompat.getColor(this, R.color.transparent))
                        findViewById<TextView>(R.id.saveTv).setShadowLayer(0f,0f,0f,ContextCompat.getColor(this, R.color.transparent))
                        findViewById<TextView>(R.id.draftTv).setShadowLayer(0f,0f,0f,ContextCompat.getColor(this, R.color.transparent))
                        findViewById<ShadowLayout>(R.id.shadowPreLayout).visibility = View.GONE
                        findViewById<ShadowLayout>(R.id.shadowSaveLayout).visibility = View.GONE
                        findViewById<ShadowLayout>(R.id.shadowDraftLayout).visibility = View.GONE
                        findViewById<ImageView>(R.id.previewIv).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.saveIv).visibility = View.VISIBLE
                        // The draft icon and its shadow frame appear only while draftNum is above
                        // zero, so an empty draft box shows no draft entry in either header style.
                        if (draftNum == 0) {
                            findViewById<ImageView>(R.id.draftIv).visibility = View.GONE
                        } else {
                            findViewById<ImageView>(R.id.draftIv).visibility = View.VISIBLE
                        }
                    } else {
                        // Below 215 dp the header is transparent, its text is white with a black
                        // shadow so it stays readable over the cover image, and the shadow frames
                        // replace the plain icons.
                        Log.e("fxg", "scrollYDp < 215")
                        StatusUtil.setUseStatusBarColor(this, Color.parseColor("#00000000"), Color.WHITE)
                        StatusUtil.setSystemStatus(this, true, true)
                        findViewById<LinearLayout>(R.id.RaTitleBarLayout)
                                .setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
                        findViewById<ImageView>(R.id.actBackIv)
                                .setImageResource(R.mipmap.icon_act_nav_back)
                        findViewById<TextView>(R.id.previewTv)
                                .setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
                        findViewById<TextView>(R.id.saveTv)
                                .setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
                        findViewById<TextView>(R.id.draftTv)
                                .setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
                        findViewById<TextView>(R.id.previewTv).setShadowLayer(1f,2f,2f,ContextCompat.getColor(this, R.color.colorBlack))
                        findViewById<TextView>(R.id.saveTv).setShadowLayer(1f,2f,2f,ContextCompat.getColor(this, R.color.colorBlack))
                        findViewById<TextView>(R.id.draftTv).setShadowLayer(1f,2f,2f,ContextCompat.getColor(this, R.color.colorBlack))
                        findViewById<ShadowLayout>(R.id.shadowPreLayout).visibility = View.VISIBLE
                        findViewById<ShadowLayout>(R.id.shadowSaveLayout).visibility = View.VISIBLE
                        if (draftNum == 0) {
                            findViewById<ShadowLayout>(R.id.shadowDraftLayout).visibility = View.GONE
                        } else {
                            findViewById<ShadowLayout>(R.id.shadowDraftLayout).visibility = View.VISIBLE
                        }
                        findViewById<ImageView>(R.id.previewIv).visibility = View.GONE
                        findViewById<ImageView>(R.id.saveIv).visibility = View.GONE
                        findViewById<ImageView>(R.id.draftIv).visibility = View.GONE
                    }
                }
        // The toast is a warning only and does not cut the text. It fires once the name reaches 30
        // characters, and only for a new event, where mid is 0.
        findViewById<EditText>(R.id.RaActionNameEt).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length >= 30 && mid == 0) {
                    ToastUtils.showToast("最多只能输入30个字符哦")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Tapping the name field turns its cursor back on if it was hidden.
        findViewById<EditText>(R.id.RaActionNameEt).setOnClickListener {
            if (!findViewById<EditText>(R.id.RaActionNameEt).isCursorVisible) {
                findViewById<EditText>(R.id.RaActionNameEt).isCursorVisible = true
            }
        }

        // Choosing offline marks the offline radio and shows the address row. checkMustFillStatus
        // then recolours the release button from the current form state.
        findViewById<LinearLayout>(R.id.RaOffLineLayout).setOnClickListener {
            isSelectOnLine = false
            findViewById<ImageView>(R.id.RaOffLineIv).setBackgroundResource(R.mipmap.btn_act_radio_pre)
            findViewById<ImageView>(R.id.RaOnLineIv).setBackgroundResource(R.mipmap.btn_act_radio_nor)
            findViewById<LinearLayout>(R.id.RaAddressLayout)
                    .visibility = View.VISIBLE
            findViewById<TextView>(R.id.RaLineActDetailTv).visibility = View.GONE
            if (checkMustFillStatus()) {
                findViewById<TextView>(R.id.RaReleaseTv)
                        .setBackgroundColor(ContextCompat.getColor(this, R.color.color_4398FF))
            }
        }

        // Choosing online hides the address row and shows the online-detail label, leaving the
        // other required fields unchanged.
        findViewById<LinearLayout>(R.id.RaOnLineLayout).setOnClickListener {
            isSelectOnLine = true
            findViewById<ImageView>(R.id.RaOffLineIv).setBackgroundResource(R.mipmap.btn_act_radio_nor)
            findViewById<ImageView>(R.id.RaOnLineIv).setBackgroundResource(R.mipmap.btn_act_radio_pre)
            findViewById<LinearLayout>(R.id.RaAddressLayout)
                    .visibility = View.GONE
            findViewById<TextView>(R.id.RaLineActDetailTv).visibility = View.VISIBLE
            if (checkMustFillStatus()) {
                findViewById<TextView>(R.id.RaReleaseTv)
                        .setBackgroundColor(ContextCompat.getColor(this, R.color.color_4398FF))
            }
        }

        findViewById<LinearLayout>(R.id.RaAddressLayout).setOnClickListener {
            var intent = Intent(this, SelectAddressActivity::class.java)
            startActivityForResult(intent, CHOOSE_LOCATION_REQUEST_CODE)
        }

        // The picker is rebuilt on each tap and opens on the current moment.
        findViewById<TextView>(R.id.RaStartTimeTv).setOnClickListener {
            initStartTimerPicker()
            val now = System.currentTimeMillis()
            val beginTime = DateFormatUtils.long2Str(now, true)
            startDatePick!!.show(beginTime)
        }

        // The end picker is built only when a start or end time is already present. Otherwise a
        // toast asks the user to choose the start first.
        findViewById<TextView>(R.id.RaEndTimeTv).setOnClickListener {
            val startYmdTime = findViewById<TextView>(R.id.RaStartTimeTv).text.toString()
            val endYmdTime = findViewById<TextView>(R.id.RaEndTimeTv).text.toString()
            if (startYmdTime.isEmpty() && endYmdTime.isEmpty()) {
                ToastUtils.show(getString(R.string.choose_start_time_first))
            } else {
                initEndTimerPicker()
                // The end picker opens at the chosen start plus intervalTime. Because intervalTime
                // is fixed at 0, it opens exactly at the start time.
                val endTime = DateFormatUtils.long2Str(
                        DateFormatUtils.str2Long(findViewById<TextView>(R.id.RaStartTimeTv).text.toString(), true) + intervalTime, true)
                endDatePick!!.show(endTime)
            }
        }

        // The current sponsor ids are sent along so the list screen can show them. With the auth
        // flag set to false, the result comes back under SPONSOR_ADD_REQUEST_CODE.
        findViewById<TextView>(R.id.RaNoSponsorTv).setOnClickListener {
            startActivityForResult(Intent(this, MySponsorListActivity::class.java)
                    .putExtra("sponsorIds", selectSponsorData as Serializable)
                    .putExtra(MySponsorListActivity.PARAM_AUTH_FLAG_BOOLEAN, false), SPONSOR_ADD_REQUEST_CODE)
        }

        findViewById<TextView>(R.id.RaXieyiTv).setOnClickListener {
            startActivity(Intent(this, BrowserActivity::class.java)
                    .putExtra(BrowserActivity.PARAM_H5_URL_STRING, Url.toUserAgreement()))
        }

        // The current HTML is passed so the editor opens on the existing text, and the edited text
        // returns under RICH_TEXT_REQUEST_CODE.
        findViewById<RelativeLayout>(R.id.RaActDetailLayout).setOnClickListener {
            startActivityForResult(Intent(this, ActDetailActivity::class.java)
                    .putExtra(ActDetailActivity.PARAM_ACT_DETAIL_INFO, richTextHtml), RICH_TEXT_REQUEST_CODE)
        }

        // Ticket setup needs both times. A blank label, or one that still shows its placeholder
        // resource text, stops the screen from opening and shows a toast.
        findViewById<RelativeLayout>(R.id.RaTicketSetLayout).setOnClickListener {
            if (findViewById<TextView>(R.id.RaStartTimeTv)
                            .text.isEmpty() || findViewById<TextView>(R.id.RaEndTimeTv)
                            .text.isEmpty() || findViewById<TextView>(R.id.RaStartTimeTv)
                            .text == getString(R.string.act_release_h_str) || findViewById<TextView>(R.id.RaEndTimeTv)
                            .text == getString(R.string.act_release_i_str)) {
                ToastUtils.show("请先选择活动开始与活动结束时间")
            } else {
                // For data imported from another event, each existing ticket's sales window is
                // reset before the ticket screen opens. Sales begin now and end at the event end
                // minus intervalTime, which with intervalTime at 0 is exactly the event end.
                if (ticketDatas != null && ticketDatas!!.size > 0 && isImportActData) {
                    val end = DateFormatUtils.str2Long(findViewById<TextView>(R.id.RaEndTimeTv).text.toString(), true)
                    if (ticketDatas != null && ticketDatas!!.size > 0) {
                        for (i in ticketDatas!!.indices) {
                            ticketDatas!![i].beginTime = System.currentTimeMillis()
                            ticketDatas!![i].endTime = end - intervalTime
                        }
                    }
                }
                // Besides the ticket list, the ticket screen gets the event start and end
                // converted by DateUtil.formatDate, plus isReleaseAgain and mid so it can tell a
                // new event from an edited one.
                startActivityForResult(Intent(this, SetUpTicketsActivity::class.java)
                        .putExtra("ticketDatas", ticketDatas as Serializable)
                        .putExtra(SetUpTicketsActivity.PARAM_ACTIVITY_START_TIME_LONG, DateUtil.formatDate(findViewById<TextView>(R.id.RaStartTimeTv).text.toString()))
                        .putExtra(SetUpTicketsActivity.PARAM_ACTIVITY_END_TIME_LONG, DateUtil.formatDate(findViewById<TextView>(R.id.RaEndTimeTv).text.toString()))
                        .putExtra("isReleaseAgain", isReleaseAgain)
                        .putExtra("isEditActMid", mid), TICKET_SET_REQUEST_CODE)
                overridePendingTransition(R.anim.left_enteranim, R.anim.right_exitanim)
            }
        }

        // The sign-condition screen gets the current field list with isFace, isSold, mid and
        // isReleaseAgain, and its result returns under SIGN_COND_REQUEST_CODE.
        findViewById<RelativeLayout>(R.id.RaSignInfoLayout).setOnClickListener {
            startActivityForResult(Intent(this, SignConditionActivity::class.java)
                    .putExtra("options", optionDatas as Serializable)
                    .putExtra("param_isface", isFace)
                    .putExtra("isSold", isSold)
                    .putExtra("mid", mid)
                    .putExtra("isReleaseAgain", isReleaseAgain)
                    , SIGN_COND_REQUEST_CODE)
            overridePendingTransition(R.anim.left_enteranim, R.anim.right_exitanim)
        }

        // The invoice screen opens on the current invoiceFlag.
        findViewById<LinearLayout>(R.id.RaInvoiceLayout).setOnClickListener {
            startActivityForResult(Intent(this, SetInvoiceActivity::class.java)
                    .putExtra(SetInvoiceActivity.INVOICE_FLAG, invoiceFlag), INVOICE_SET_REQUEST_CODE)
            overridePendingTransition(R.anim.left_enteranim, R.anim.right_exitanim)
        }

        // The placeholder and the loaded image both lead to the same permission request for
        // choosing a cover.
        findViewById<ImageView>(R.id.RaPicLoadIv).setOnClickListener {
            isLoadBannerPic = true
            chooseActionCover()
        }

        findViewById<ImageView>(R.id.RaPicIv).setOnClickListener {
            isLoadBannerPic = true
            chooseActionCover()
        }

        // Removing the cover brings the placeholder back and clears bannerPic. Because checkData
        // and checkMustFillStatus treat a visible placeholder as no image, the form stays
        // incomplete until a new cover is chosen.
        findViewById<RelativeLayout>(R.id.RaPicCloseLayout).setOnClickListener {
            findViewById<ImageView>(R.id.RaPicLoadIv).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.RaPicLayout).visibility = View.GONE
            bannerPic = ""
        }

        // The loading view starts before the request is sent.
        findViewById<TextView>(R.id.RaReleaseTv).setOnClickListener {
            if (checkData()) {
                findViewById<DYLoadingView>(R.id.RelaseActLoadingView).visibility = View.VISIBLE
                findViewById<DYLoadingView>(R.id.RelaseActLoadingView).start()
                // An existing event (mid not 0) that is not a re-release is updated through
                // postEditData's field map. A new event or a re-release is sent as the full
                // release bean serialized to JSON by fastjson.
                if (mid != 0 && !isReleaseAgain) {
                    postEditData()
                } else {
                    presenter!!.addMeeting(JSONObject.toJSONString(getReleaseData()))
                }
            }
        }

        findViewById<ImageView>(R.id.releaseActOpenIv).setOnClickListener {
            ReleaseActOpenDialog(this).show()
        }

        findViewById<ImageView>(R.id.RaPicTipIv).setOnClickListener {
            startActivity(Intent(this, ActBannerTipActivity::class.java))
        }

        findViewById<RelativeLayout>(R.id.actBackRelayout).setOnClickListener {
            onBackPressed()
        }

        // The preview reuses the release bean but replaces its sponsors with one entry made from
        // the selected sponsor's logo and name. Its status is 1 when sponsorIsAuth is true and 0
        // otherwise.
        findViewById<TextView>(R.id.previewTv).setOnClickListener {
            if (checkData()) {
                var resultBean: ReleaseActionBean.ResultBean = getReleaseData()
                var sponsorsBean = ReleaseActionBean.ResultBean.SponsorsBean()
                var sponsorsList = mutableListOf<ReleaseActionBean.ResultBean.SponsorsBean>()
                sponsorsBean.logo = sponsorPic
                sponsorsBean.name = sponsorName
                sponsorsBean.status = if (sponsorIsAuth) 1 else 0
                resultBean.sponsors = sponsorsList
                resultBean.sponsors.add(sponsorsBean)
                startActivity(Intent(this, PreviewActionActivity::class.java)
                        .putExtra(ReleaseActionActivity.PARAM_PREVIEW_DATA, resultBean as Serializable))
            }
        }

        // A draft is saved only when the form passes the same checkData rules used for release.
        findViewById<TextView>(R.id.saveTv).setOnClickListener {
            if (checkData()) {
                presenter!!.saveDraft(JSONObject.toJSONString(getReleaseData()))
            }
        }

        // When a draftId is held, this button just closes the screen. Otherwise it opens the draft
        // list with request code 9002.
        findViewById<TextView>(R.id.draftTv).setOnClickListener {
            if (draftId != 0) {
                finish()
            } else {
                startActivityForResult(Intent(this, DraftListActivity::class.java), 9002)
            }
        }
    }

    /**
     * 二次编辑提交事件
     */
    private fun postEditData() {
        // Every value goes in as a string. Numbers and coordinates are converted with toString,
        // the two times pass through DateUtil.formatDate, and the ticket and sign-in lists are
        // sent as JSON text made by fastjson.
        var params: MutableMap<String, String> = HashMap()
        params["mid"] = mid.toString()
        params["type"] = "02"
        params["image"] = bannerPic
        params["status"] = "01"
        params["theme"] = findViewById<EditText>(R.id.RaActionNameEt).text.toString()
        // The address values come from the selectAddress fields and addressLon and addressLat,
        // which the chosen location fills in.
        params["area_code"] = selectAddressAreaCode.toString()
        params["province"] = selectAddressProvince
        params["city"] = selectAddressCity
        params["address"] = selectAddressDetail
        params["longitude"] = addressLon.toString()
        params["latitude"] = addressLat.toString()
        params["begin_time"] = DateUtil.formatDate(findViewById<TextView>(R.id.RaStartTimeTv).text.toString()).toString()
        params["end_time"] = DateUtil.formatDate(findViewById<TextView>(R.id.RaEndTimeTv).text.toString()).toString()
        params["description"] = richTextHtml
        params["fill_fields"] = JSONObject.toJSONString(optionDatas)
        // Only the release click calls this, after checkData has returned true. That check rules
        // out a null selectSponsorData, so the assertion holds. Ids [3, 7] are sent as "3,7".
        params["coop_sponsor_ids"] = selectSponsorData!!.joinToString(",")
        params["meeting_tickets"] = JSONObject.toJSONString(ticketDatas)
        presenter!!.updateNewMeeting(params)
    }

    /**
     * The conditions are tested in order, and the first one that matches decides the result. A
     * failing check shows its own toast and returns false, and the method returns true when no
     * condition matches.
     */
    private fun checkData(): Boolean {
        when {
            // A visible upload placeholder means no cover image has been chosen.
            findViewById<ImageView>(R.id.RaPicLoadIv).visibility == View.VISIBLE -> {
                ToastUtils.show("请选择活动广告图哦!")
                return false
            }
            findViewById<EditText>(R.id.RaActionNameEt).text.isNullOrEmpty() -> {
                ToastUtils.show("请输入活动名称!")
                return false
            }
            // The regex strips every whitespace run, so a name made only of spaces or line breaks
            // counts as empty.
            findViewById<EditText>(R.id.RaActionNameEt).text.replace("\\s*".toRegex(), "").replace("\n", "").isEmpty() -> {
                ToastUtils.show("请输入活动名称!")
                return false
            }
            // Only a null list counts as having no sponsor, so an empty list passes this check.
            selectSponsorData == null -> {
                ToastUtils.show("请先添加出票方哦!")
                return false
            }
            // An unchosen time still shows its placeholder string resource, so comparing the label
            // with that resource text detects a missing choice.
            findViewById<TextView>(R.id.RaStartTimeTv).text == getString(R.string.act_release_h_str) -> {
                ToastUtils.show("请选择活动开始时间!")
                return false
            }
            findViewById<TextView>(R.id.RaEndTimeTv).text == getString(R.string.act_release_i_str) -> {
                ToastUtils.show("请选择活动结束时间!")
                return false
            }
            // The service-agreement box must be ticked before anything is submitted.
            !findViewById<CheckBox>(R.id.RaXieyiCb).isChecked -> {
                ToastUtils.showToast("请先勾选同意免费票夹服务协议哦")
                return false
            }
            isSelectOnLine -> {
                addressProvince = ""
                addressCity = ""
                addressAreaName = ""
                addressDetail = ""
                addressArea = 0
                addressLon = ""
                addressLat = ""
            }
            richTextHtml.isEmpty() -> {
                ToastUtils.show("请编辑活动详情信息!")
                return false
            }
            // An empty ticket list or an empty sign-in field list blocks submission, each with its
            // own toast.
            ticketDatas!!.size == 0 -> {
                ToastUtils.show("请设置门票信息!")
                return false
            }
            optionDatas!!.size == 0 -> {
                ToastUtils.show("请设置签到条件信息!")
                return false
            }
            // When editing an existing event, a blank sponsorName stops submission and asks the
            // user to pick the sponsor again.
            mid > 0 -> {
                if (sponsorName.isNullOrEmpty()) {
                    ToastUtils.showToast("出票方未认证过，请重新选择哦~")
                    return false
                }
            }
            else -> return true
        }
        return true
    }

    /**
     * 检测必填项是否都已填写
     */
    fun checkMustFillStatus(): Boolean {
        // Uses almost the same rules as checkData but shows no toasts. For tickets and sign-in it
        // reads the summary labels against their "not set" resource texts instead of the list
        // sizes. Every call colours the release button blue when all rules pass and grey
        // otherwise, then returns the same result.
        return if (findViewById<ImageView>(R.id.RaPicLoadIv).visibility == View.GONE
                && !findViewById<EditText>(R.id.RaActionNameEt).text.isNullOrEmpty()
                && findViewById<EditText>(R.id.RaActionNameEt).text.replace("\\s*".toRegex(), "").replace("\n", "").isNotEmpty()
                && selectSponsorData != null
                && findViewById<TextView>(R.id.RaStartTimeTv).text != getString(R.string.act_release_h_str)
                && findViewById<TextView>(R.id.RaEndTimeTv).text != getString(R.string.act_release_i_str)
                && findViewById<TextView>(R.id.RaTicketNumberTv).text != getString(R.string.act_ticket_set_0_str)
                && findViewById<TextView>(R.id.RaSignInfoNumberTv).text != getString(R.string.act_sign_conditoion_set_1_str)
                && richTextHtml.isNotEmpty()
        ) {
            findViewById<TextView>(R.id.RaReleaseTv)
                    .setBackgroundColor(ContextCompat.getColor(this, R.color.color_4398FF))
            true
        } else {
            findViewById<TextView>(R.id.RaReleaseTv)
                    .setBackgroundColor(ContextCompat.getColor(this, R.color.color_D6D6D6))
            false
        }
    }

    /**
     * Builds the start-time picker with a fixed lower bound and an upper bound at the end of the
     * year five years after the current one. Choosing a time writes it straight into the start
     * label.
     */
    private fun initStartTimerPicker() {
        val now = System.currentTimeMillis()
        val format = DateFormatUtils.long2Str(now, false)
        // Only the first "-"-separated part of the formatted date is read as the year. For a year
        // Y, the picker's range ends on the last second of year Y + 5.
        val strings = format.split("-")
        var now_year = strings[0].toInt()
        var timeYear = now_year + 5
        startDatePick = CustomDatePicker(this, object : CustomDatePicker.ResultHandler {
            override fun handle(time: String) {
                //出票方活动开始时间
                findViewById<TextView>(R.id.RaStartTimeTv).text = time
            }
        }, "2018-01-01 00:00:00", "$timeYear-12-31 23:59:59")
        startDatePick!!.showSpecificTime(false)
        startDatePick!!.setIsLoop(false)
    }

    private fun initEndTimerPicker() {
        // The end picker's lower bound is the chosen start plus intervalTime, and its upper bound
        // is five years after that year.
        val now = DateFormatUtils.str2Long(findViewById<TextView>(R.id.RaStartTimeTv).text.toString(), true) + intervalTime
        val format = DateFormatUtils.long2Str(now, false)
        val strings = format.split("-")
        var now_year = strings[0].toInt()
        var timeYear = now_year + 5
        //出票方活动开始时间
        val startTime = DateFormatUtils.long2Str(now, true)
        endDatePick = CustomDatePicker(this, object : CustomDatePicker.ResultHandler {
            override fun handle(time: String) {
            }
        }, startTime, "$timeYear-12-31 23:59:59")
        endDatePick!!.showSpecificTime(false)
        endDatePick!!.setIsLoop(false)
    }

    /**
     * Both branches ask for confirmation in a dialog that cannot be dismissed by touching outside
     * it, and "cancel" simply keeps the screen open.
     */
    override fun onBackPressed() {
        // During a re-release, confirming discards the unsaved changes and closes without saving a
        // draft.
        if (isReleaseAgain) {
            ReleaseActOpenDialog(
                    this,
                    "活动信息修改暂未保存哦，退出后无法获取活动信息\n" +
                    "修改内容，确认退出吗？",
                    "取消",
                    "确认退出"
                    )
                    .setCanceledOnTouchOutside(false)
                    .setOnCustomerClickListener(object : ReleaseActOpenDialog.onClickListener {
                        override fun onNoClick() {

                        }

                        override fun onYesClick() {
                            finish()
                        }
                    })
                    .show()
        } else {
            // Outside re-release, confirming saves the current form as a draft even if it is
            // incomplete, because checkData is not run here.
            ReleaseActOpenDialog(
                    this,
                    "退出将保存已修改的内容至草稿箱\n" +
                            "退出后可在草稿箱中继续编辑发布",
                    "取消",
                    "保存并退出"
            )
                    .setCanceledOnTouchOutside(false)
                    .setOnCustomerClickListener(object : ReleaseActOpenDialog.onClickListener {
                        override fun onNoClick() {

                        }

                        override fun onYesClick() {
                            var result: ReleaseActionBean.ResultBean = getReleaseData()
                            // The two config switches are written into the bean as 1 or 0 before
                            // it is serialized.
                            if (checkNewConfig) {
                                result.config = 1
                            } else {
                                result.config = 0
                            }

                            if (checkRegisterConfig) {
                                result.reg_config = 1
                            } else {
                                result.reg_config = 0
                            }

                            // The screen shows the toast and closes right after sending the save
                            // request, without waiting for its result.
                            presenter!!.saveDraft(JSONObject.toJSONString(result))
                            showLong("已保存活动编辑信息")
                            finish()
                        }
                    })
                    .show()
        }
    }

    /**
     * Choosing a cover starts with a request for external-storage write permission, and the result
     * goes to this activity as the PermissionResultListener.
     */
    fun chooseActionCover() {
        // On systems older than Jelly Bean no request is made, so nothing further happens on tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //        进行权限请求
            PermissionUtil.getInstance(
                    mContext
                    , listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    , this
                    , getString(R.string.write_external_storage)
            )
                    .requestPermission()
        }
    }
}
