/*
 * Drives a single form screen that creates a new event, edits or republishes an existing one, or
 * resumes a saved draft, and then releases it, previews it, saves it as a draft or hands it back
 * to the caller. onCreate seeds default lists, reads the intent to pick which presenter load to
 * start, and wires every row; loaded data comes back through the presenter callbacks into
 * backShow, which fills both the fields and the views. Sub-screens opened with
 * startActivityForResult return their choices through onActivityResult into the same fields. The
 * dates, the event name and the sponsor text are read back from the views rather than kept in
 * fields. checkChangeActionStatus enables the release button, and getReleaseData assembles the
 * outgoing ResultBean from fields and views for every exit path.
 */
package com.cynelio.meetingshare.release.action

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.kyleduo.switchbutton.SwitchButton
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.MainActivity
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.BrowserActivity
import com.cynelio.meetingshare.base.Url
import com.cynelio.meetingshare.base.permission.PermissionRequestImpl
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.base.selectPic.GetPathAndCrop
import com.cynelio.meetingshare.base.selectPic.UploadLocalPicListener
import com.cynelio.meetingshare.base.selectPic.presenter.SelectTheSysPicPresenter
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.datepicker.CustomDatePicker
import com.cynelio.meetingshare.datepicker.DateFormatUtils
import com.cynelio.meetingshare.home.bean.TagListBean
import com.cynelio.meetingshare.mine.release.MyNewReleaseActivity
import com.cynelio.meetingshare.release.action.bean.EditGetReleaseBean
import com.cynelio.meetingshare.release.action.condition.SignConditionActivity
import com.cynelio.meetingshare.release.action.draft.DraftBean
import com.cynelio.meetingshare.release.action.draft.DraftCountBean
import com.cynelio.meetingshare.release.action.draft.DraftListActivity
import com.cynelio.meetingshare.release.action.draft.DraftMeetingList
import com.cynelio.meetingshare.release.action.draft.DraftMeetingSaveBean
import com.cynelio.meetingshare.release.action.invoice.SetInvoiceActivity
import com.cynelio.meetingshare.release.action.ticket.SetUpTicketsActivity
import com.cynelio.meetingshare.release.detail.ActDetailActivity
import com.cynelio.meetingshare.release.map.SelectAddressActivity
import com.cynelio.meetingshare.release.postertemplate.PosterPreviewActivity
import com.cynelio.meetingshare.release.postertemplate.PosterTemplateActivity
import com.cynelio.meetingshare.release.sponsor.list.MySponsorListActivity
import com.cynelio.meetingshare.release.sponsor.list.MySponsorListBean
import com.cynelio.meetingshare.release.tag.TagActivity
import com.cynelio.meetingshare.release.tag.adapter.NewTagAdapter
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.DateUtil
import com.cynelio.meetingshare.utils.KeyBoardUtil
import com.cynelio.meetingshare.utils.MatchUtils
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.ActionTipDialog
import com.cynelio.meetingshare.widget.AutoClearEditText
import com.cynelio.meetingshare.widget.SelectorDialog
import com.cynelio.meetingshare.widget.dialog.ActionPromptDialog
import com.cynelio.meetingshare.widget.dialog.ShareDialog

import java.io.Serializable
import java.util.ArrayList
import java.util.Calendar

/**
 * Acts as the view side of ReleaseActionContact, as the click listener for most rows, and as the
 * PermissionResultListener for camera and storage requests made through requestImpl.
 */
class ReleaseActionActivity : BaseActivity<ReleaseActionContact.presenter>(),
    ReleaseActionContact.view,
    View.OnClickListener,PermissionResultListener {
    /**
     * Intent extra keys shared with the screens this one talks to; PARAM_GROUP_TAGS_INFO and
     * PARAM_ISFACE are declared var, so any code can reassign them.
     */
    companion object {
        var PARAM_GROUP_TAGS_INFO = "param_group_tags_info"
        val ACTION_MID_INT="mid"//活动id
        val ACTION_DRAFTID_INT="draftId"//草稿id
        val ACTION_DRAFTID_LIST="draftIdList"   //从草稿箱进来的固定KEY
        //发布活动参数
        val PARAM_ACTION_DATA = "param_action_data"
        //预览活动参数
        val PARAM_PREVIEW_DATA = "param_preview_data"
        //是否再次发布
        val PARAM_IS_REPUB = "param_is_repub"
        //是否单个签到
        var PARAM_ISFACE = "param_isface"
    }

    /**
     * Created in initView with this activity as both host and listener; onRequestPermissionsResult
     * forwards to it, and it reports back through granted or denied.
     */
    private var requestImpl: PermissionRequestImpl? = null
    //选择系统相机等图片
    private var selectPicPresenter:SelectTheSysPicPresenter? = null

    //标签列表数据
    private var selectTagDatas:MutableList<ReleaseActionBean.ResultBean.TagsBean>?=null
    private var currentYear: Int = 0
    private var currentMonth: Int = 0
    private var currentDay: Int = 0
    private var startDatePick:CustomDatePicker?=null
    private var endDatePick:CustomDatePicker?=null
    private var startDateHour: Int = 0
    private var startDateMimute: Int = 0
    private var startYear: Int = 0
    private var startMonth: Int = 0
    private var startDay: Int = 0
    private var endDateYear: Int = 0
    private var endDateMonth: Int = 0
    private var endDateDay: Int = 0
    private var endDateHour: Int = 0
    private var endDateMimute: Int = 0
    /**
     * Null means no offline address has been chosen; checkMustFill, checkReleaseData and
     * getReleaseData branch on that. It is set by the location result or by backShow, and backShow
     * nulls it again for the all-online marker address.
     */
    private var addressBean: ReleaseActionBean.ResultBean.AddressBean?=null
    /**
     * Nonzero means the form belongs to a saved draft. It comes from the intent or from
     * getDraftSave, and it makes releaseActionSuccess delete that draft and onBackPressed finish
     * without returning data.
     */
    private  var draftId:Int=0
    /**
     * True when the screen was opened from the draft list. In that case the draft detail is loaded
     * instead of the event echo, and the draft button just finishes back to the list.
     */
    private var draftListResult:Boolean=false
    private var isReleaseAgain:Boolean=false//是否再次发布
    /**
     * A value above zero means an existing event is being edited or republished; it selects the
     * release button text, the echo request and the plain back behaviour.
     */
    private var mid: Int = 0//活动id
    //如果是修改,保存原来的参数
    private var activityStartDate = 0L
    private var activityEndDate = 0L

    //活动标签
    private var selectTagStr:String = ""
    //活动封面url
    private var coverUrl:String=""

    /**
     * onActivityResult dispatches on these codes, so they must stay distinct from one another,
     * from 9002 and from the AppConst camera, gallery and crop codes handled in its second chain.
     */
    private var TICKET_SET_REQUEST_CODE = 1
    private var INVOICE_SET_REQUEST_CODE = 2
    private var SIGN_COND_REQUEST_CODE = 3
    private var CHOOSE_LOCATION_REQUEST_CODE = 4
    private var CHOOSE_TAG_REQUEST_CODE = 5
    private var CHOOSE_SPONSOR_REQUEST_CODE = 6
    private var TEMPLATE_PIC_REQUEST_CODE = 7
    private var RICH_TEXT_REQUEST_CODE = 8
    /**
     * The next three fields are parallel comma-joined strings in the same sponsor order.
     * getReleaseData splits them and pairs entries by index, so "A,B", "logoA,logoB" and "1,0"
     * yield two sponsors with status 1 and 0.
     */
    private var sponsorLogoData = ""
    private var sponsorName = ""
    private var sponsorAuth=""

    /**
     * Ids of the chosen sponsors; an empty list blocks both checkMustFill and checkReleaseData,
     * while a null list passes those checks.
     */
    private var selectSponsorData:MutableList<Int>? = mutableListOf()

    /**
     * HTML of the event description, sent to ActDetailActivity for editing and used as the share
     * text after release.
     */
    private var richTextHtml = ""

    private var tags= mutableListOf<ReleaseActionBean.ResultBean.TagsBean>()
    /**
     * Sign-up fields; initData seeds it with the two required defaults and the sign-condition
     * result or backShow replace it wholesale.
     */
    private var optionDatas:MutableList<ReleaseActionBean.ResultBean.FillFieldsBean>?=null//报名条件

    /**
     * Ticket list shared by reference with the outgoing bean; entries with isCustomTicketTime 0
     * get their sale window recomputed from the event end time.
     */
    private var ticketDatas:MutableList<ReleaseActionBean.ResultBean.MeetingTicketsBean>?=null//门票

    /**
     * Nonzero means invoices are supported; the invoice row text follows it.
     */
    private var invoiceFlag: Int = 0//是否支持开发票
    private var isFace: Int = 0//是否单个签到
    /**
     * Set by backShow from whether tickets exist and passed on to the sign-condition screen.
     */
    private var isSold:Boolean = false//是否售卖
    /**
     * Only round-tripped through the sign-condition screen; nothing else here reads it.
     */
    private var aisignFlag: Int = 0


    //选中的第一个赞助商logo
    private var selectFirstSponsorLogo: String?=null
    /**
     * Stored from the sponsor result together with selectFirstSponsorLogo.
     */
    private var selectFirstSponsorAuth:Int=0
    private var selectAuthDatas:MutableList<MySponsorListBean.ResultBean.AuthBean>?=null
    private var selectUnAuthDatas:MutableList<MySponsorListBean.ResultBean.UnAuthBean>?=null

    var mHandler:Handler = Handler()
    /**
     * Created once in initHdTagRecyclerView; showSelectTag dereferences it with !!, so it needs
     * initView to have run first.
     */
    private var tagAdapter: NewTagAdapter? = null
    /**
     * Hot tags built from the R.array.tags resource, each with type 0.
     */
    private var tagDatas = mutableListOf<ReleaseActionBean.ResultBean.TagsBean>()
    /**
     * Five minutes in milliseconds (5*60*1000 = 300000). Ticket sales for non-custom tickets end
     * this long before the event ends, and the end picker opens this long after the start.
     */
    private val intervalTime = 5*60*1000

    /**
     * The init order matters: initData creates the lists that backShow later clears and refills,
     * and initView creates tagAdapter and the permission helpers that backShow and the cover
     * chooser dereference.
     */
    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_release_action)
        // The swipe-back gesture is turned off for this form.
        getSwipeBackLayout().setEnableGesture(false)
        StatusBarUtils.setStatusBarColor(this,R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this,3)
        initData()
        initIntent()
        initActionBar()
        initView()
        initDraftData()

    }

    /**
     * Only asks for the draft count; getDraftSuccess shows or hides the draft entry, and onResume
     * repeats the request.
     */
    private fun initDraftData(){
        presenter!!.getDraftCount()
    }

    /**
     * When the caller handed over a locally kept unfinished ResultBean, the user is asked whether
     * to import it. Nothing is restored until they pick the import button in openDialog.
     */
    private fun initBackShowData() {
       val serializableExtra = intent.getSerializableExtra(MainActivity.PARAM_LOCAL_ACTION_RELEASE_DATA) as ReleaseActionBean.ResultBean?
        if (serializableExtra != null) {
             openDialog(serializableExtra)
        }
    }

    /**
     * Chooses one of three loads. Coming from the draft list fetches the draft detail; mid 0 asks
     * for a random cover; any other mid fetches the event echo with the token, mid and an isRepub
     * flag.
     */
    private fun initIntent() {
        mid = intent.getIntExtra(ACTION_MID_INT, 0)
        draftId = intent.getIntExtra(ACTION_DRAFTID_INT,0)
        isReleaseAgain =intent.getBooleanExtra(PARAM_IS_REPUB, false)
        draftListResult=intent.getBooleanExtra(ACTION_DRAFTID_LIST, false)

        // The draft path skips the local back-show prompt, because the draft detail already fills
        // the form.
        if (draftListResult){
            presenter!!.getDraftDetail(draftId.toString())

        }else {
            if (mid == 0){
                presenter!!.getRandomActionCover()
            }else {
              showLoadingView()
                val map = HashMap<String, Any>()
                val token=SharedPreferencesUtil.getString(applicationContext, AppConst.TOKEN, "")
                map["token"] = token
                map["mid"] = mid
                // The server receives republish as 1 and a plain edit as 0.
                map["isRepub"] =if (isReleaseAgain) 1 else 0
                presenter!!.getActionEchoDisplay(map)
                }



        // Runs for both the new and the edit branch, so a locally kept bean can still be offered
        // on top of an echo load.
        initBackShowData()


        }
    }

    /**
     * Gives every list a fresh empty instance so later code can use !! on them, then appends the
     * default sign-up fields.
     */
    private fun initData() {
        ticketDatas = ArrayList()
        optionDatas = ArrayList()//用于添加报名条件
        selectSponsorData = ArrayList<Int>()
        selectAuthDatas= ArrayList<MySponsorListBean.ResultBean.AuthBean>()
        selectUnAuthDatas = ArrayList<MySponsorListBean.ResultBean.UnAuthBean>()
        selectTagDatas = ArrayList<ReleaseActionBean.ResultBean.TagsBean>()
        initOptions()
    }


    /**
     * Preview and save share checkMustFill and differ only by its flag.
     */
    private fun initActionBar() {
        setBackDrawable(R.mipmap.icon_login_close)
        setTitleBackground(R.color.colorWhite)
        setActionTitle(true)
        findViewById<TextView>(R.id.tv_preview).setOnClickListener { checkMustFill(false) }
        findViewById<TextView>(R.id.tv_save).setOnClickListener { checkMustFill(true) }

        // Opened from the draft list, the button returns to it. Otherwise it opens the list under
        // 9002, and a RESULT_OK reply to that code finishes this screen in onActivityResult.
        findViewById<TextView>(R.id.tv_draft).setOnClickListener {
            if (draftListResult){
                finish()
            }else {
                startActivityForResult(Intent(this, DraftListActivity::class.java),9002)
            }
        }
        findViewById<RelativeLayout>(R.id.layout_addPoster).setOnClickListener { chooseActionCover() }
        findViewById<RelativeLayout>(R.id.layout_previewPoster).setOnClickListener { chooseActionCover() }
        // Every edit clears the name row highlight and re-evaluates the release button.
        findViewById<AutoClearEditText>(R.id.idAutoClear).addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                val actionField = findViewById<AutoClearEditText>(R.id.idAutoClear)
                val actionNameStr = actionField.text.toString()
                findViewById<LinearLayout>(R.id.actionNameLayout).setBackgroundColor(
                    ContextCompat.getColor(applicationContext,R.color.colorWhite))
                // The limit only warns: a 31-character name shows the toast but the text is kept
                // and can still be sent.
                if (actionNameStr.length > 30){
                    ToastUtils.showToast("活动名称不能超过30个字符")
                }
                checkChangeActionStatus()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }



    /**
     * Validation for preview and draft save. Except for the cover, which gets a toast, it stops at
     * the first missing item and tints its row color_FEF1F1. The order is cover, sponsors, name,
     * start time, end time, then the offline address.
     */
    private fun checkMustFill(isSaveNotPreview:Boolean){
        if (TextUtils.isEmpty(coverUrl)){
            ToastUtils.showToast("请选择活动海报")
            return
        }
        // Only an empty list stops here; a null sponsor list passes through.
        if (selectSponsorData != null && selectSponsorData!!.size == 0){
            findViewById<View>(R.id.actionSponsorLayout).findViewById<RelativeLayout>(R.id.commonAcitonLayout).setBackgroundColor(
                ContextCompat.getColor(applicationContext,R.color.color_FEF1F1))
            return
        }

        val actionField = findViewById<AutoClearEditText>(R.id.idAutoClear)
        val actionNameStr = actionField.text.toString()
        if (TextUtils.isEmpty(actionNameStr)){
            findViewById<LinearLayout>(R.id.actionNameLayout).setBackgroundColor(
                ContextCompat.getColor(applicationContext,R.color.color_FEF1F1))
            return
        }
        val startDate = findViewById<TextView>(R.id.idStartTime)
        val startDateText = startDate.text
        if (TextUtils.isEmpty(startDateText)){
                findViewById<LinearLayout>(R.id.startTimeLayout).setBackgroundColor(
                    ContextCompat.getColor(applicationContext,R.color.color_FEF1F1))
            return
            }

        val endDate = findViewById<TextView>(R.id.idEndTime)
        val endDateText = endDate.text
        if (TextUtils.isEmpty(endDateText)){
            // A missing end time tints the same startTimeLayout row, which onClick also resets
            // when idEndTime is tapped.
            findViewById<LinearLayout>(R.id.startTimeLayout).setBackgroundColor(
                ContextCompat.getColor(applicationContext,R.color.color_FEF1F1))
            return
        }
        // The online and offline boxes are driven through setSelected in this screen, so the
        // selected state, not the checked state, tells which mode is active.
        val selected = findViewById<CheckBox>(R.id.actionLocationCheckOffLineCb).isSelected
        if (selected && addressBean == null){
            findViewById<View>(R.id.actionLocationLayout).findViewById<RelativeLayout>(R.id.actionAddressLayout).setBackgroundColor(
                ContextCompat.getColor(applicationContext,R.color.color_FEF1F1))
            return
        }

        // Saving sends the assembled bean to the presenter, whose reply arrives in getDraftSave.
        // Preview passes the same bean to PreviewActionActivity.
        if (isSaveNotPreview){
            presenter!!.saveDraft(getReleaseData())
        }else {
            startActivity(Intent(this,PreviewActionActivity::class.java).putExtra(PARAM_PREVIEW_DATA,getReleaseData()))
        }
    }

    /**
     * Appends two required fields, type 0 for name and type 1 for phone. It does not clear first,
     * so callers invoke it only on an empty list to end up with exactly these two entries.
     */
    private fun initOptions(){
        for (i in 0..1){
           val bean = ReleaseActionBean.ResultBean.FillFieldsBean()
            if (i == 0){
                bean.type = 0
                bean.options = null
                bean.content = "姓名"
                bean.isrequire = 1
            } else if (i == 1){
                bean.type = 1
                bean.options = null
                bean.content = "手机号"
                bean.isrequire = 1
            }
            optionDatas!!.add(bean)
        }
        Log.e("OPTIONDATA>> ",JSON.toJSONString(optionDatas))
    }

    /**
     * The release button starts disabled until checkChangeActionStatus finds the required fields.
     * Republish wins over edit when both apply, so a republish with mid > 0 still shows the
     * release-again text.
     */
    private fun initView() {

        findViewById<TextView>(R.id.releaseAction).isEnabled = false
        if (isReleaseAgain){
            findViewById<TextView>(R.id.releaseAction).text = getString(R.string.release_again)
        } else if (mid > 0){
            findViewById<TextView>(R.id.releaseAction).text = getString(R.string.save_edition)
        } else {
            findViewById<TextView>(R.id.releaseAction).text = getString(R.string.release_actionStr)
        }

        // The tag list must exist before any backShow, because showSelectTag relies on tagAdapter.
        initHdTagRecyclerView()

        doneTvView!!.setOnClickListener { }

        findViewById<LinearLayout>(R.id.userAgreement).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(this@ReleaseActionActivity,BrowserActivity::class.java).putExtra(BrowserActivity.PARAM_H5_URL_STRING,Url.toUserAgreement()))
            }
        })

        // Both helpers must exist before the cover chooser or the permission callbacks run, since
        // those use them with !!.
        requestImpl = PermissionRequestImpl(this,this)
        selectPicPresenter = SelectTheSysPicPresenter(this@ReleaseActionActivity)
        findViewById<ImageView>(R.id.chooseImage).setOnClickListener(this)
        // The address row reuses a shared row layout. The right-hand text is hidden and the
        // left-hand text carries both the hint and the chosen address, which
        // checkChangeActionStatus and onBackPressed read.
        findViewById<View>(R.id.actionLocationLayout).findViewById<TextView>(R.id.actionHintName).text = resources.getString(R.string.action_address)
        findViewById<View>(R.id.actionLocationLayout).findViewById<TextView>(R.id.idContentText).visibility = View.GONE
        findViewById<View>(R.id.actionLocationLayout).findViewById<TextView>(R.id.idContentTextLeft).visibility = View.VISIBLE
        CommonUtils.setHintTextSize(findViewById<View>(R.id.actionLocationLayout).findViewById<TextView>(R.id.idContentTextLeft),getString(R.string.action_address_hint),12)
        findViewById<View>(R.id.actionSponsorLayout).findViewById<TextView>(R.id.actionHintLeftName).text = resources.getString(R.string.sponsor)
        CommonUtils.setHintTextSize(findViewById<View>(R.id.actionSponsorLayout).findViewById<TextView>(R.id.idContentLeftText),getString(R.string.mandatory),12)
        findViewById<View>(R.id.actionSponsorLayout).setOnClickListener(this)
        findViewById<View>(R.id.actionDetailLayout).findViewById<TextView>(R.id.actionHintName).text = resources.getString(R.string.action_detail)
        CommonUtils.setHintTextSize(findViewById<View>(R.id.actionDetailLayout).findViewById<TextView>(R.id.idContentText),getString(R.string.not_set_invoice),12)
        findViewById<View>(R.id.actionDetailLayout).setOnClickListener(this)
        // The label row title is built from HTML so the two parts get different colours.
        findViewById<View>(R.id.actionLabelLayout).findViewById<TextView>(R.id.actionHintName).text = Html.fromHtml("<font color='#2E2E2E'>活动标签</font><font color='#BBBBBB'>(推荐)</font>")
        findViewById<View>(R.id.actionLabelLayout).findViewById<View>(R.id.line).visibility = View.GONE
        findViewById<View>(R.id.actionLabelLayout).findViewById<TextView>(R.id.idContentText).visibility = View.GONE
        CommonUtils.setHintTextSize(findViewById<View>(R.id.actionLabelLayout).findViewById<TextView>(R.id.idContentText),getString(R.string.not_set_invoice),12)
        findViewById<View>(R.id.actionLabelLayout).setOnClickListener(this)
        CommonUtils.setHintTextSize(findViewById<TextView>(R.id.idStartTime),getString(R.string.action_start_time),12)
        findViewById<LinearLayout>(R.id.startTimeLayout).setOnClickListener(this)
        findViewById<TextView>(R.id.idEndTime).setOnClickListener(this)
        CommonUtils.setHintTextSize(findViewById<TextView>(R.id.idEndTime),getString(R.string.action_end_time),12)
        CommonUtils.setHintTextSize(findViewById<AutoClearEditText>(R.id.idAutoClear),resources.getString(R.string.actionName),12)
        findViewById<View>(R.id.ticketSettingLayout).findViewById<TextView>(R.id.actionHintName).text = "门票费用"
        CommonUtils.setHintTextSize(findViewById<View>(R.id.ticketSettingLayout).findViewById<TextView>(R.id.idContentText),getString(R.string.not_set_invoice),12)
        findViewById<View>(R.id.ticketSettingLayout).setOnClickListener(this)
        findViewById<View>(R.id.signConditionLayout).findViewById<TextView>(R.id.actionHintName).text = resources.getString(R.string.sign_condition)
        CommonUtils.setHintTextSize(findViewById<View>(R.id.signConditionLayout).findViewById<TextView>(R.id.idContentText),getString(R.string.not_set_invoice),12)
        findViewById<View>(R.id.signConditionLayout).setOnClickListener(this)
        findViewById<View>(R.id.invoiceSetLayout).findViewById<TextView>(R.id.actionHintName).text = resources.getString(R.string.invoice_setting)
        CommonUtils.setHintTextSize(findViewById<View>(R.id.invoiceSetLayout).findViewById<TextView>(R.id.idContentText),getString(R.string.not_set_invoice),12)
        findViewById<View>(R.id.invoiceSetLayout).setOnClickListener(this)

        // New forms start in offline mode, with the address row visible.
        selectActionOffLine()

        findViewById<View>(R.id.commentLayout).findViewById<TextView>(R.id.switchHintName).text = resources.getString(R.string.action_commentStr)
        findViewById<View>(R.id.searchLayout).findViewById<TextView>(R.id.switchHintName).text = resources.getString(R.string.action_search)

        findViewById<View>(R.id.actionLocationLayout).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.actionOnLineLayout).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.actionOffLineLayout).setOnClickListener(this)
        findViewById<CheckBox>(R.id.actionLocationCheckOnLineCb).setOnClickListener(this)
        findViewById<CheckBox>(R.id.actionLocationCheckOffLineCb).setOnClickListener(this)
        findViewById<TextView>(R.id.releaseAction).setOnClickListener(this)
        findViewById<ImageView>(R.id.promotionalIv).setOnClickListener(this)
        findViewById<View>(R.id.actionSponsorLayout).setOnClickListener(this)
        // The three settings listeners are separate nested classes that reach back into the
        // activity through act.
        findViewById<TextView>(R.id.moreSetting).setOnClickListener(MoreSettingClickListener(this))
        findViewById<SwitchButton>(R.id.promotionalSwitch).setOnClickListener(PromotionalSwitchClickListener(this))
        findViewById<TextView>(R.id.moreExpandSetting).setOnClickListener(MoreExpandSettingClickListener(this))


    }


    /**
     * Expands the optional settings: it swaps the expand label for the collapse label and shows
     * the comment switch row and the promotion row. MoreExpandSettingClickListener reverses
     * exactly these four views.
     */
    private class MoreSettingClickListener(val act: ReleaseActionActivity) : View.OnClickListener {

        override fun onClick(v: View) {
            act.findViewById<TextView>(R.id.moreSettingLV).visibility = View.GONE
            act.findViewById<TextView>(R.id.moreExpandSettingLV).visibility = View.VISIBLE
            act.findViewById<View>(R.id.commentLayout).visibility = View.VISIBLE
            act.findViewById<RelativeLayout>(R.id.promotionalLv).visibility = View.VISIBLE
        }

    }

    /**
     * Keeps the promotion info icon visible only while the switch is on; the icon opens
     * ActionTipDialog in onClick.
     */
    private class PromotionalSwitchClickListener(val act: ReleaseActionActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            if (act.findViewById<SwitchButton>(R.id.promotionalSwitch).isChecked){
                act.findViewById<ImageView>(R.id.promotionalIv).visibility = View.VISIBLE
            } else {
                act.findViewById<ImageView>(R.id.promotionalIv).visibility = View.GONE
            }
        }

    }

    private class MoreExpandSettingClickListener(val act: ReleaseActionActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            act.findViewById<TextView>(R.id.moreSettingLV).visibility = View.VISIBLE
            act.findViewById<TextView>(R.id.moreExpandSettingLV).visibility = View.GONE
            act.findViewById<View>(R.id.commentLayout).visibility = View.GONE
            act.findViewById<RelativeLayout>(R.id.promotionalLv).visibility = View.GONE
        }
    }

    /**
     * Fills the horizontal hot-tag list. Tapping a tag makes it the only selected tag, replacing
     * anything chosen before, including a list returned by TagActivity.
     */
    private fun initHdTagRecyclerView() {
        //热门活动标签数组
        val hotTagArray = resources.getStringArray(R.array.tags)
        for (i in hotTagArray.indices) {
            var bean = ReleaseActionBean.ResultBean.TagsBean()
            bean.type = 0
            bean.content = hotTagArray[i]
            tagDatas!!.add(bean)
        }
        //活动标签
        findViewById<RecyclerView>(R.id.labelRecycler).layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        // The adapter is built once and only notified on later calls. A second call would still
        // append the hot tags again, because tagDatas is never cleared.
        if (tagAdapter == null) {
            tagAdapter = NewTagAdapter(this, tagDatas)
            findViewById<RecyclerView>(R.id.labelRecycler).adapter = tagAdapter
        } else {
            tagAdapter!!.notifyDataSetChanged()
        }

       tagAdapter!!.setOnSelectListener(object : NewTagAdapter.onSelectListener{
           override fun selectItem(bean: ReleaseActionBean.ResultBean.TagsBean) {
               //标签选择
               selectTagStr = bean.content
               selectTagDatas!!.clear()
               selectTagDatas!!.add(bean)
           }

       })
    }

    /**
     * A new picker is built on each showBeginDate call, limited to the range from now to a fixed
     * far-future bound. The callback treats an end value of 0 as no end chosen; otherwise a start
     * at or after the end is refused, so with an end of 10:00 a start of 10:00 is rejected.
     */
    private fun initStartTimerPicker(){
        val today = DateFormatUtils.long2Str(System.currentTimeMillis(), true)
        startDatePick = CustomDatePicker(
            this,
            object : CustomDatePicker.Callback {
                override fun onTimeSelected(timestamp: Long) {
                    val endTimeMillisecond = DateFormatUtils.str2Long(findViewById<TextView>(R.id.idEndTime).text.toString(), true)
                    if (endTimeMillisecond != 0L && endTimeMillisecond <= timestamp){
                        ToastUtils.show("活动开始时间不能晚于活动结束时间")
                        return
                    }
                    findViewById<TextView>(R.id.idStartTime).text = DateFormatUtils.long2Str(timestamp, true)
                    Log.i("fxg", "idStartTime")
                    checkChangeActionStatus()
                }

                // Cancelling clears the start time, which disables the release button again
                // through checkChangeActionStatus.
                override fun onTimeCancel() {
                   findViewById<TextView>(R.id.idStartTime).text = ""
                    checkChangeActionStatus()
                }
            },
            today,  "2999-01-01 00:00"
        )
        if (startDatePick != null) {
            startDatePick!!.setCancelable(true)
            startDatePick!!.setCanShowPreciseTime(true)
            startDatePick!!.setScrollLoop(false)
            startDatePick!!.setCanShowAnim(true)
        }
    }

    /**
     * The earliest selectable end is the current start plus intervalTime, so a 09:00 start allows
     * 09:05 at the earliest.
     */
    private fun initEndTimerPicker(){
        val beginTime = findViewById<TextView>(R.id.idStartTime).text.toString()
        val dayMillionSeconds = DateFormatUtils.str2Long(beginTime, true) + intervalTime
        val endTime = DateFormatUtils.long2Str(dayMillionSeconds, true)
        endDatePick = CustomDatePicker(this, object : CustomDatePicker.Callback{
            override fun onTimeSelected(timestamp: Long) {
                val beginMillionSeconds = DateFormatUtils.str2Long(findViewById<TextView>(R.id.idStartTime).text.toString(), true)
                // The callback only refuses an end strictly before the start; the picker's lower
                // bound is what keeps the five-minute gap.
                if (timestamp < beginMillionSeconds){
                    ToastUtils.show("活动结束时间不能早于活动开始时间")
                    return
                }
                findViewById<TextView>(R.id.idEndTime).text = DateFormatUtils.long2Str(timestamp, true)
                // An accepted end re-times every non-custom ticket: sales open now and close
                // intervalTime before the new end, so an 18:00 end closes sales at 17:55.
                if (ticketDatas != null && ticketDatas!!.size > 0){
                    var index = 0;
                    while (index < ticketDatas!!.size){
                        if (ticketDatas!![index].isCustomTicketTime == 0){
                            ticketDatas!![index].beginTime = System.currentTimeMillis()
                            ticketDatas!![index].endTime = timestamp - intervalTime
                        }
                        index++
                    }
                }
                Log.i("fxg", "idEndTime")
                checkChangeActionStatus()
            }

            override fun onTimeCancel() {
                findViewById<TextView>(R.id.idEndTime).text = ""
                checkChangeActionStatus()
            }

        },endTime, "2999-01-01 00:00")
        if (endDatePick != null) {
            endDatePick!!.setCancelable(true)
            endDatePick!!.setCanShowPreciseTime(true)
            endDatePick!!.setScrollLoop(false)
            endDatePick!!.setCanShowAnim(true)
        }
    }

    /**
     * The cancel-side button carries the import label and is the only one that restores the data
     * through backShow. The sure-side button leaves the form empty.
     */
    private fun openDialog(actionResult: ReleaseActionBean.ResultBean) {
        ActionPromptDialog(this)
                .setTitle(getString(R.string.prompt))
                .setContent("你有未创建完成的活动，需要导入上次的数据吗？")
                .setSureTv("重新编辑").setCancelTv("确定导入")
                .setOnPromPtClickListener(object : ActionPromptDialog.OnPromPtClickListener{
                    override fun onNegative() {
                        super.onNegative()
                            backShow(actionResult)
                    }

                    override fun onPositive() {
                    }
                })
                .show()
    }

    /**
     * Central click dispatch for every row registered with setOnClickListener(this) in initView.
     */
    @SuppressLint("WrongConstant")
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.startTimeLayout -> {
                findViewById<LinearLayout>(R.id.startTimeLayout).setBackgroundColor(
                    ContextCompat.getColor(applicationContext,R.color.colorWhite))
                showBeginDate()
            }
            R.id.idEndTime -> {
               findViewById<LinearLayout>(R.id.startTimeLayout).setBackgroundColor(
                    ContextCompat.getColor(applicationContext,R.color.colorWhite))
                showEndDate()
            }
            // The ticket screen is given both event times as millisecond bounds, so it only opens
            // once both are filled.
            R.id.ticketSettingLayout -> {
                val startTime = findViewById<TextView>(R.id.idStartTime).text
                val endTime = findViewById<TextView>(R.id.idEndTime).text
                if (startTime.isNotEmpty() && endTime.isNotEmpty()){
                    goToTicketSetting()
                } else {
                    ToastUtils.show("请先选择活动开始与活动结束时间")
                }

            }

            R.id.signConditionLayout -> {
                goToSignCondition()
            }

            R.id.invoiceSetLayout -> {
                goToInvoiceSetting()
            }

            // Online mode hides the address row and shows the online hint text. The address
            // already in addressBean is left alone and only ignored by getReleaseData.
            R.id.actionOnLineLayout,
            R.id.actionLocationCheckOnLineCb -> {
               findViewById<CheckBox>(R.id.actionLocationCheckOnLineCb).setSelected(true)
                findViewById<CheckBox>(R.id.actionLocationCheckOffLineCb).setSelected(false)
                findViewById<TextView>(R.id.onLineActDetailTv).visibility = if (findViewById<CheckBox>(R.id.actionLocationCheckOnLineCb).isSelected) View.VISIBLE else View.GONE
                findViewById<View>(R.id.actionLocationLayout).visibility = View.GONE
                findViewById<TextView>(R.id.offLineTv).setTextColor(ContextCompat.getColor(applicationContext,R.color.colorTextHint))
                findViewById<TextView>(R.id.onLineTv).setTextColor(ContextCompat.getColor(applicationContext,R.color.actionBarColor))
                checkChangeActionStatus()
            }

            // Both the offline row and its box lead to the same switch.
            R.id.actionOffLineLayout,
            R.id.actionLocationCheckOffLineCb -> {

                selectActionOffLine()
            }
            // Tapping the address row also clears the highlight left by checkMustFill.
            R.id.actionLocationLayout -> {
                findViewById<View>(R.id.actionLocationLayout).findViewById<RelativeLayout>(R.id.actionAddressLayout).setBackgroundColor(
                    ContextCompat.getColor(applicationContext,R.color.colorWhite))
                goToChooseLocation()
            }
            R.id.releaseAction -> {
                checkReleaseData()
            }
            R.id.actionSponsorLayout -> {
                findViewById<View>(R.id.actionSponsorLayout).findViewById<RelativeLayout>(R.id.commonAcitonLayout).setBackgroundColor(
                    ContextCompat.getColor(applicationContext,R.color.colorWhite))
                goToSponsorList()
            }

            R.id.chooseImage -> {
                chooseActionCover()

            }
            R.id.promotionalIv -> {
                ActionTipDialog(this@ReleaseActionActivity,R.style.TransationDialog).show()
            }
            R.id.actionDetailLayout -> {
                goToRichText()
            }
            R.id.actionLabelLayout -> {
                goToChooseLabel()
            }

        }

    }

    /**
     * The reverse of the online branch in onClick. If the stored address carries the online site
     * label, its text is cleared so no pseudo-address shows in the offline row.
     */
    private fun selectActionOffLine() {
        findViewById<CheckBox>(R.id.actionLocationCheckOnLineCb).isSelected = false
        findViewById<CheckBox>(R.id.actionLocationCheckOffLineCb).isSelected = true
        findViewById<View>(R.id.actionLocationLayout).visibility = if (findViewById<CheckBox>(R.id.actionLocationCheckOffLineCb).isSelected) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.onLineActDetailTv).visibility = View.GONE
        findViewById<TextView>(R.id.onLineTv).setTextColor(ContextCompat.getColor(applicationContext,R.color.colorTextHint))
        findViewById<TextView>(R.id.offLineTv).setTextColor(ContextCompat.getColor(applicationContext,R.color.actionBarColor))
        if (addressBean != null){
            if (addressBean!!.site == "线上活动"){
                findViewById<View>(R.id.actionLocationLayout).findViewById<TextView>(R.id.idContentTextLeft).text = ""
            }
        }
    }

    /**
     * Passes the current HTML in so the editor opens with it, and the result returns under
     * RICH_TEXT_REQUEST_CODE.
     */
    private fun goToRichText() {
        startActivityForResult(Intent(this,ActDetailActivity::class.java).putExtra(ActDetailActivity.PARAM_ACT_DETAIL_INFO,richTextHtml),RICH_TEXT_REQUEST_CODE)
    }

    /**
     * Validation before release, using toasts instead of row tints. The order is cover, sponsors,
     * name, start, republish start after now, end, mode chosen, then offline address. After that
     * the bean is built and sent, and the reply arrives in releaseActionSuccess.
     */
    private fun checkReleaseData(){
        if (TextUtils.isEmpty(coverUrl)){
            ToastUtils.showToast("请选择活动海报")
            return
        }
        if (selectSponsorData != null && selectSponsorData!!.size == 0){
            ToastUtils.show("请选择举办活动的主办方")
            return
        }
        val actionField = findViewById<AutoClearEditText>(R.id.idAutoClear)
        val actionNameStr = actionField.text
        if (TextUtils.isEmpty(actionNameStr)){
            ToastUtils.show("请填写活动名称")
            return
        }
        if (TextUtils.isEmpty(findViewById<TextView>(R.id.idStartTime).text.toString())){
            ToastUtils.show("请填写活动开始时间")
            return
        }
        // A republished event must start later than now; otherwise both times are cleared so the
        // user has to pick them again.
        if (isReleaseAgain){
            val currentTimeStamp = System.currentTimeMillis()
            val startDateLong = DateUtil.formatDate(findViewById<TextView>(R.id.idStartTime).text.toString())
            if (startDateLong <= currentTimeStamp){
                ToastUtils.show("活动开始时间不能早于当前时间,请重新选择")
                findViewById<TextView>(R.id.idStartTime).text = ""
                findViewById<TextView>(R.id.idEndTime).text= ""
                return
            }
        }

        val endDate = findViewById<TextView>(R.id.idEndTime)
        val endDateStr = endDate.text.toString()
        if (TextUtils.isEmpty(endDateStr)){
            ToastUtils.show("请填写活动结束时间")
            return
        }
        if (!findViewById<CheckBox>(R.id.actionLocationCheckOnLineCb).isSelected && !findViewById<CheckBox>(R.id.actionLocationCheckOffLineCb).isSelected){
            ToastUtils.show("活动类型未选择")
            return
        }
        if (findViewById<CheckBox>(R.id.actionLocationCheckOffLineCb).isSelected && addressBean == null){
            ToastUtils.show("请选择活动举办地址")
            return
        }
        val releaseData = getReleaseData()
        // The loading view shown here is hidden in releaseActionSuccess.
        showLoadingView()

        // Online events are sent with blank province, city and district, keeping only the online
        // site label.
        if (releaseData.address.site == getString(R.string.online_act)){
            releaseData.address.provice=""
            releaseData.address.city=""
            releaseData.address.dist=""
        }
        presenter!!.releaseAction(releaseData,isReleaseAgain)
    }



    /**
     * Builds a fresh ResultBean on every call from the fields and the displayed texts. It has side
     * effects: it may add a default ticket to ticketDatas and refill optionDatas, and the bean
     * shares those lists by reference.
     */
    private fun getReleaseData(): ReleaseActionBean.ResultBean {
        val releaseActionBean = ReleaseActionBean.ResultBean()
        releaseActionBean.pic = coverUrl
        releaseActionBean.sid = selectSponsorData
        releaseActionBean.sponsorName = findViewById<View>(R.id.actionSponsorLayout).findViewById<TextView>(R.id.idContentLeftText).text.toString()
        // The sponsor strings are split on commas and paired by index, so the logo and auth
        // strings need at least as many entries as the names. An empty sponsorName splits into one
        // empty entry and so yields one sponsor with an empty name.
        var sponsorNameList = sponsorName.split(",").toList()
        var sponsorLogoList = sponsorLogoData.split(",").toList()
        var sponsorAuthList = sponsorAuth.split(",").toList()

        releaseActionBean.sponsors = mutableListOf()
        for (i in 0 until sponsorNameList.size) {
            var bean = ReleaseActionBean.ResultBean.SponsorsBean()
            bean.name = sponsorNameList[i]
            bean.logo = sponsorLogoList[i]
            // An empty auth entry becomes status 0; any other entry is parsed as an int.
            if (!TextUtils.isEmpty(sponsorAuthList[i])){
                bean.status = sponsorAuthList[i].toInt()
            }else{
                bean.status = 0
            }
            releaseActionBean.sponsors.add(bean)
        }
        releaseActionBean.token=SharedPreferencesUtil.getString(applicationContext,AppConst.TOKEN,"")
        // Online mode sends a new address that holds only the online site label. Offline mode
        // sends addressBean itself, or keeps the bean's own default when none was chosen.
        if (findViewById<CheckBox>(R.id.actionLocationCheckOnLineCb).isSelected){
            val bean = ReleaseActionBean.ResultBean.AddressBean()
            bean.site = getString(R.string.online_act)
            releaseActionBean.address = bean
        } else {
            if (addressBean != null){
                releaseActionBean.address = addressBean!!
            }
        }
        // Tags are set only when some are selected; otherwise the bean keeps its default.
        if (selectTagDatas!!.size != 0){
            releaseActionBean.tags = selectTagDatas!!
        }

        releaseActionBean.meetingName = findViewById<AutoClearEditText>(R.id.idAutoClear).text.toString()
        // Both times are parsed back from the displayed text, so the views are the only source of
        // the chosen dates.
        releaseActionBean.meetingStartTime = DateUtil.formatDate(findViewById<TextView>(R.id.idStartTime).text.toString())
        releaseActionBean.meetingEndTime = DateUtil.formatDate(findViewById<TextView>(R.id.idEndTime).text.toString())
        releaseActionBean.introduction = richTextHtml

        // With no tickets set, a free default ticket is added to ticketDatas itself. Its sales run
        // from now until 300000 ms (five minutes) before the end, and because it stays in the
        // list, later calls do not add a second one.
        if (ticketDatas != null && ticketDatas!!.size ==0){
            val ticketBean = ReleaseActionBean.ResultBean.MeetingTicketsBean()
            ticketBean.name="普通票"
            ticketBean.price=0.00
            ticketBean.beginTime = System.currentTimeMillis()
            ticketBean.endTime = DateUtil.formatDate(findViewById<TextView>(R.id.idEndTime).text.toString())-300000
            ticketBean.maxCount = -1
            ticketBean.amount = -1
            ticketBean.description=""
            ticketBean.isCustomTicketTime = 0
            ticketBean.minCount=1
            ticketBean.isSwitch = 1
            ticketDatas!!.add(ticketBean)
        }
        if (releaseActionBean.meetingTickets != null && releaseActionBean.meetingTickets.size > 0) {
            val endDateStr = findViewById<TextView>(R.id.idEndTime).text.toString()
            val endTimeMillisecond = DateFormatUtils.str2Long(endDateStr, true)
            for (index in 0 until releaseActionBean.meetingTickets.size){
                if (releaseActionBean.meetingTickets[index].isCustomTicketTime == 0){
                    releaseActionBean.meetingTickets[index].beginTime = System.currentTimeMillis()
                    releaseActionBean.meetingTickets[index].endTime = endTimeMillisecond - intervalTime
                }
            }
        }
        // The outgoing bean holds the same ticket list object the screen keeps editing.
        releaseActionBean.meetingTickets = ticketDatas
        Log.e("optionDatas>>",JSON.toJSONString(optionDatas))
        // An emptied sign-up list falls back to the two default required fields.
        if (optionDatas!!.size > 0){
            releaseActionBean.fillFields = optionDatas!!
        } else {
            initOptions()
            releaseActionBean.fillFields = optionDatas!!
        }
        releaseActionBean.invoiceFlag = invoiceFlag
        // Each switch is sent as 1 when on and 0 when off.
        releaseActionBean.commentFlag = if (findViewById<View>(R.id.commentLayout).findViewById<SwitchButton>(R.id.switchButton).isChecked) 1 else 0
        releaseActionBean.isOpen = if (findViewById<SwitchButton>(R.id.promotionalSwitch).isChecked) 1 else 0
        releaseActionBean.isFace = isFace
        return releaseActionBean
    }

    /**
     * The current sponsor ids go along so the list can show them as selected; the result comes
     * back under CHOOSE_SPONSOR_REQUEST_CODE as comma strings and ids.
     */
    private fun goToSponsorList() {
        startActivityForResult(Intent(this, MySponsorListActivity::class.java).putExtra("sponsorIds",
                selectSponsorData as Serializable).putExtra(MySponsorListActivity.PARAM_AUTH_FLAG_BOOLEAN,false),
                CHOOSE_SPONSOR_REQUEST_CODE)
    }

    /**
     * The current selection goes along under PARAM_GROUP_TAGS_INFO, and TagActivity returns both a
     * joined string and a list.
     */
    private fun goToChooseLabel() {
        startActivityForResult(Intent(this,TagActivity::class.java).putExtra(PARAM_GROUP_TAGS_INFO,
            selectTagDatas as Serializable),CHOOSE_TAG_REQUEST_CODE)
    }

    /**
     * For an existing address, the city and site are passed with the back-show flag so the map
     * screen opens on them.
     */
    private fun goToChooseLocation() {
        val intent = Intent(this, SelectAddressActivity::class.java)
        if (addressBean != null){
            intent.putExtra(SelectAddressActivity.PARAM_ADDRESS_CITY,addressBean!!.city)
            intent.putExtra(SelectAddressActivity.PARAM_ADDRESS_STREETS,addressBean!!.site)
            intent.putExtra(SelectAddressActivity.PARAM_BACKSHOW,true)
        }
        startActivityForResult(intent,CHOOSE_LOCATION_REQUEST_CODE)
    }

    /**
     * The sign-condition screen gets the fields, flags and mode it needs, and replies with
     * resultCode 201, which onActivityResult requires.
     */
    private fun goToSignCondition() {
        startActivityForResult(Intent(this, SignConditionActivity::class.java).putExtra("options", optionDatas as Serializable).putExtra("aisignFlag",aisignFlag).putExtra(
            PARAM_ISFACE,isFace).putExtra("isSold",isSold).putExtra("isReleaseAgain", isReleaseAgain),SIGN_COND_REQUEST_CODE)
        overridePendingTransition(R.anim.left_enteranim, R.anim.right_exitanim)
    }

    private fun goToInvoiceSetting() {
        startActivityForResult(Intent(this, SetInvoiceActivity::class.java).putExtra(SetInvoiceActivity.INVOICE_FLAG, invoiceFlag),INVOICE_SET_REQUEST_CODE)
        overridePendingTransition(R.anim.left_enteranim, R.anim.right_exitanim)
    }

    /**
     * The ticket list and both event times in milliseconds go along; the edited list comes back
     * only with resultCode 201.
     */
    private fun goToTicketSetting() {
        startActivityForResult(Intent(this, SetUpTicketsActivity::class.java).putExtra("ticketDatas", ticketDatas as Serializable)
                .putExtra(SetUpTicketsActivity.PARAM_ACTIVITY_START_TIME_LONG, DateUtil.formatDate(findViewById<TextView>(R.id.idStartTime).text.toString()))
                .putExtra(SetUpTicketsActivity.PARAM_ACTIVITY_END_TIME_LONG, DateUtil.formatDate(findViewById<TextView>(R.id.idEndTime).text.toString())).putExtra("isReleaseAgain",isReleaseAgain), TICKET_SET_REQUEST_CODE)
         overridePendingTransition(R.anim.left_enteranim, R.anim.right_exitanim)
    }

    /**
     * Item 1 asks for the camera permission, item 2 for the storage permission, and item 3 opens
     * the poster template list directly. Camera and gallery open only after granted.
     */
    private fun chooseActionCover(){

        SelectorDialog.Builder(this)
                .addItem(1, getString(R.string.camera))
                .addItem(2, getString(R.string.gallery_recommend))
                .addItem(3, getString(R.string.post_template))
                .setCancelable(true)
                .setOnSelectedListener(object : SelectorDialog.OnSelectedListener {

                    override fun onSelected(i: Int, s: String?) {
                        when(i){
                            1 -> requestImpl!!.requestPermission(Manifest.permission.CAMERA)//直接获取拍照权限

                            2 -> requestImpl!!.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)//直接获取相册权限

                            3 -> onPickFromTemplate()

                        }
                    }
                })
                .build()
                .show()

    }

    /**
     * Maps each granted permission to the matching picker; the picked image comes back under the
     * AppConst request codes.
     */
    override fun granted(permission: String) {
        when(permission){
            Manifest.permission.CAMERA ->selectPicPresenter!!.openCamera()
            Manifest.permission.WRITE_EXTERNAL_STORAGE ->selectPicPresenter!!.openGallery()
        }
    }

    /**
     * On denial the toast shows only the permission string.
     */
    override fun denied(permission: String) {
        ToastUtils.show(permission)
    }

    /**
     * requestImpl must see every result, or granted and denied are never called.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        requestImpl!!.onPermissionCallBack(requestCode,permissions,grantResults)
    }


    private fun onPickFromTemplate() {
        startActivityForResult(Intent(this, PosterTemplateActivity::class.java),TEMPLATE_PIC_REQUEST_CODE)
    }
    /**
     * The keyboard is closed first so it does not cover the picker, and the picker is rebuilt each
     * time before it opens on the current time.
     */
    private fun showBeginDate() {
        // 开始日期
        KeyBoardUtil.closeKeybord(findViewById(R.id.idAutoClear), this)
        initStartTimerPicker()
        val today = DateFormatUtils.long2Str(System.currentTimeMillis(), true)
        startDatePick!!.show(today)
    }

    /**
     * Shows an hour and minute picker preset to now and joins the chosen time to the given date
     * string through R.string.date_add_h_m. It refuses times not after now and times later than a
     * nonzero end, and otherwise writes the start text.
     */
    private fun showBeginTime(selectEndTimeMillons:Long,selectTimeString:String,curTimeString:String){
        val instance = Calendar.getInstance()
        var hour = instance[Calendar.HOUR_OF_DAY]
        var minute = instance[Calendar.MINUTE]
        var curMillons = DateUtil.formatSelectDate(getString(R.string.date_add_h_m,curTimeString,hour,minute))

        val timePicker = TimePickerDialog(this,
                object : TimePickerDialog.OnTimeSetListener {
                    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minuteDay: Int) {
                        var millionSeconds = DateUtil.formatSelectDate(getString(R.string.date_add_h_m,selectTimeString,hourOfDay,minuteDay))
                            startDateHour = hourOfDay
                            startDateMimute = minuteDay
                            if (millionSeconds <= curMillons){
                                ToastUtils.show("活动开始时间不能早于当前时间")
                            } else {
                                if (selectEndTimeMillons != 0L && selectEndTimeMillons < millionSeconds){
                                    ToastUtils.show("活动开始时间不能晚于活动结束时间")
                                } else {
                                    findViewById<TextView>(R.id.idStartTime).text = DateUtil.formatData(millionSeconds)
                                }
                            }
                    }

                }, hour, minute, true)
        timePicker.show()
    }

    /**
     * The end picker opens only when at least one of the two times is filled, and it is preset to
     * start plus intervalTime.
     */
    private fun showEndDate() {
        KeyBoardUtil.closeKeybord(findViewById(R.id.idAutoClear), this)
        val startDateStr = findViewById<TextView>(R.id.idStartTime).text.toString()
        val endDateStr = findViewById<TextView>(R.id.idEndTime).text.toString()
        if (startDateStr.isEmpty() && endDateStr.isEmpty()){
            ToastUtils.show(getString(R.string.choose_start_time_first))
        } else {
            initEndTimerPicker()
            val beginTime = findViewById<TextView>(R.id.idStartTime).text.toString()
            val dayMillionSeconds = DateFormatUtils.str2Long(beginTime, true) + intervalTime
            endDatePick!!.show(DateFormatUtils.long2Str(dayMillionSeconds,true))

        }
    }

    /**
     * Joins the chosen hour and minute to the given end date and accepts the result only when it
     * is not before the given start; the dialog opens at 00:00.
     */
    private fun showEndTime(selectStartTimeMillons:Long,selectEndTimeString:String){
        val timePicker = TimePickerDialog(this,
                object : TimePickerDialog.OnTimeSetListener {
                    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minuteDay: Int) {
                        var millionSeconds = DateUtil.formatSelectDate(getString(R.string.date_add_h_m,selectEndTimeString,hourOfDay,minuteDay))
                            endDateHour = hourOfDay
                            endDateMimute = minuteDay
                            if (millionSeconds >= selectStartTimeMillons){
                                findViewById<TextView>(R.id.idEndTime).text = DateUtil.formatData(millionSeconds)
                            } else {
                                ToastUtils.show("活动结束时间不能早于活动开始时间")
                            }
                    }

                }, 0, 0, true)
        timePicker.show()
    }

    /**
     * There are two independent chains. The first handles the form sub-screens by request code,
     * mostly needing only non-null data, while tickets and sign-up fields also need resultCode
     * 201. The second runs only on RESULT_OK and handles the camera, gallery, crop and draft-list
     * replies.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == TICKET_SET_REQUEST_CODE) {
            if (resultCode == 201 && data != null) {
                // Replaces the list object, so a bean built earlier by getReleaseData keeps the
                // old list.
                ticketDatas = data.getSerializableExtra("ticketDatas") as MutableList<ReleaseActionBean.ResultBean.MeetingTicketsBean>
                if (ticketDatas != null && ticketDatas!!.size > 0) {
                    findViewById<View>(R.id.ticketSettingLayout).findViewById<TextView>(R.id.idContentText).text = "已设置"
                }
            }
        } else if (requestCode == SIGN_COND_REQUEST_CODE) {
            if (resultCode == 201 && data != null) {
                optionDatas = data.getSerializableExtra("options") as MutableList<ReleaseActionBean.ResultBean.FillFieldsBean>
                Log.e("optionDatas : ", JSON.toJSONString(optionDatas))
                aisignFlag = data.getIntExtra("aisignFlag",0)
                isFace = data.getIntExtra(PARAM_ISFACE, 0)
                Log.e("isFace >>",isFace.toString())
                if (optionDatas != null && optionDatas!!.size > 0) {
                    findViewById<View>(R.id.signConditionLayout).findViewById<TextView>(R.id.idContentText).text = "已设置"
                }
            }
        } else if (requestCode == CHOOSE_LOCATION_REQUEST_CODE) {
            if (data != null) {
                addressBean = data.getSerializableExtra(AppConst.ADDRESS_INFO) as ReleaseActionBean.ResultBean.AddressBean
                // When province and city match, the shorter address_1 format (city, district,
                // site) is used; otherwise address_2 also puts the province first. backShow uses
                // the same rule.
                if (addressBean!!.provice == addressBean!!.city){
                    findViewById<View>(R.id.actionLocationLayout).findViewById<TextView>(R.id.idContentTextLeft).text = getString(R.string.address_1
                            , addressBean!!.city, addressBean!!.dist, addressBean!!.site)
                } else {
                    findViewById<View>(R.id.actionLocationLayout).findViewById<TextView>(R.id.idContentTextLeft).text = getString(R.string.address_2
                    , addressBean!!.provice, addressBean!!.city, addressBean!!.dist, addressBean!!.site)
                }

                checkChangeActionStatus()
            }
        } else if (requestCode == CHOOSE_TAG_REQUEST_CODE) {
            if (data != null) {
              selectTagStr = data.getStringExtra(TagActivity.PARAM_TAG_INFO_STRING)
                selectTagDatas!!.clear()
                selectTagDatas!!.addAll(data.getSerializableExtra(TagActivity.PARAM_TAG_INFO) as MutableList<ReleaseActionBean.ResultBean.TagsBean>)
                showSelectTag()
            }
        } else if (requestCode == INVOICE_SET_REQUEST_CODE) {
            if (data != null) {
                invoiceFlag = data.getIntExtra(SetInvoiceActivity.INVOICE_FLAG, 0)
                if (invoiceFlag != 0) {
                    findViewById<View>(R.id.invoiceSetLayout).findViewById<TextView>(R.id.idContentText).text = getString(R.string.support_bill)
                } else {
                    findViewById<View>(R.id.invoiceSetLayout).findViewById<TextView>(R.id.idContentText).text = getString(R.string.not_support_bill)
                }
            }
        } else if (requestCode == CHOOSE_SPONSOR_REQUEST_CODE) {
            if (data != null) {

                // All three strings come back comma-joined in the same order, which getReleaseData
                // relies on when it pairs them by index.
                sponsorName = data.getStringExtra("sponsorNames")
                sponsorLogoData = data.getStringExtra("sponsorLogos")
                sponsorAuth = data.getStringExtra("sponsorAuths")
                selectSponsorData = data.getSerializableExtra("sponsorIds") as MutableList<Int>?
                selectFirstSponsorLogo = data.getStringExtra("sponsorFirstLogo")
                selectFirstSponsorAuth = data.getIntExtra("sponsorFirstAuth",0)
                findViewById<View>(R.id.actionSponsorLayout).findViewById<TextView>(R.id.idContentLeftText).text = sponsorName
                }
            // The release button is rechecked even when the sponsor screen returned no data.
            checkChangeActionStatus()
        } else if(requestCode == TEMPLATE_PIC_REQUEST_CODE){
           if (data != null){
               // A template poster URL becomes the cover straight away, with no crop or upload
               // step.
               coverUrl = data.getStringExtra(PosterPreviewActivity.PARAM_POSTER_SELECT_URL)
               findViewById<RelativeLayout>(R.id.layout_addPoster).visibility = View.GONE
               findViewById<RelativeLayout>(R.id.layout_previewPoster).visibility = View.VISIBLE
               Glide.with(applicationContext).load(coverUrl).into(this.findViewById<ImageView>(R.id.actionCover))
           }
            checkChangeActionStatus()
        } else if (requestCode == RICH_TEXT_REQUEST_CODE) {
            if (data !=null){
                // The row shows the set marker only for non-empty HTML, but an empty result still
                // replaces the stored HTML.
                richTextHtml = data.getStringExtra(ActDetailActivity.PARAM_ACT_DETAIL_INFO)
                if (!TextUtils.isEmpty(richTextHtml)){
                    findViewById<View>(R.id.actionDetailLayout).findViewById<TextView>(R.id.idContentText).text = "已设置"

                }
            }
        }


        if (resultCode == Activity.RESULT_OK) {

            // Camera and gallery images go through the crop step with the fixed arguments 100 and
            // 49, and the crop result comes back under AppConst.CROP_IMAGE.
            if (requestCode == AppConst.OPENCAMERA) {

                GetPathAndCrop.getInstance().cropCameraPic(this,100,49)

            } else if (requestCode == AppConst.OPENGALLERY) {

                GetPathAndCrop.getInstance().cropGalleryPic(this,data!!.data,100,49)

            }else if (requestCode == AppConst.CROP_IMAGE) {
                // The cropped image is uploaded, and only the URL handed to getLocalPic becomes
                // the cover.
                GetPathAndCrop.getInstance().uploadLocalSelectPic(this,object :UploadLocalPicListener{
                    override fun getLocalPic(picUrl: String) {
                        super.getLocalPic(picUrl)

                        findViewById<RelativeLayout>(R.id.layout_addPoster).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.layout_previewPoster).visibility = View.VISIBLE
                        Glide.with(this@ReleaseActionActivity).load(picUrl).into(this@ReleaseActionActivity.findViewById<ImageView>(R.id.actionCover))
                        coverUrl = picUrl
                        checkChangeActionStatus()
                    }

                    override fun onLoading() {
                        super.onLoading()

                    }
                })
            } else if (requestCode == 9002){
                finish()
            }
        }
    }

    /**
     * Enables release only when the cover, the sponsor row label, the name and both times are
     * non-empty. Online mode then needs nothing more, while offline mode also needs the displayed
     * address text.
     */
    private fun checkChangeActionStatus(){
        val sponsorName = findViewById<View>(R.id.actionSponsorLayout).findViewById<TextView>(R.id.actionHintLeftName).text
        val actionName = findViewById<LinearLayout>(R.id.actionNameLayout).findViewById<AutoClearEditText>(R.id.idAutoClear).text
        val startTime = findViewById<TextView>(R.id.idStartTime).text
        val endTime = findViewById<TextView>(R.id.idEndTime).text
        if (TextUtils.isEmpty(coverUrl) || TextUtils.isEmpty(sponsorName) || TextUtils.isEmpty(actionName) || TextUtils.isEmpty(startTime)
            || TextUtils.isEmpty(endTime)) {
            findViewById<TextView>(R.id.releaseAction).isEnabled = false
        } else {
            if (findViewById<CheckBox>(R.id.actionLocationCheckOnLineCb).isSelected){
            findViewById<TextView>(R.id.releaseAction).isEnabled = true
           }else {
            findViewById<TextView>(R.id.releaseAction).isEnabled = !TextUtils.isEmpty(findViewById<View>(R.id.actionLocationLayout).findViewById<TextView>(R.id.idContentTextLeft).text)
                        }
        }
    }

    /**
     * Tells the adapter which tag to highlight and scrolls to the last item whose content equals
     * selectTagStr. A comma-joined value such as "a,b" from backShow matches no item, so nothing
     * scrolls.
     */
    fun showSelectTag(){
        tagAdapter!!.setBackShowTag(selectTagStr)
        for (index in 0 until tagAdapter!!.itemCount){
            if (tagAdapter!!.datas!![index].content == selectTagStr){
                findViewById<RecyclerView>(R.id.labelRecycler).scrollToPosition(index)
            }
        }
        tagAdapter!!.notifyDataSetChanged()
    }




    /**
     * The presenter receives this view so its replies reach the callbacks below.
     */
    override fun initPresenter(): ReleaseActionContact.presenter {
        return ReleaseActionPresenter(this)
    }

    //获取选择后原先保存的数据
    override fun getActionDisplaySuccess(bean: ReleaseActionBean) {
        // The echo load closes the loading view opened in initIntent, then fills the form from the
        // loaded event.
        super.hideLoadingView()
        backShow(bean.result)

    }




    /**
     * Restores the whole form from a ResultBean, whether from the echo, a draft or the local
     * import. It rebuilds the sponsor strings, the times, the mode and address, tags, tickets,
     * sign-up fields, the invoice flag and both switches, then rechecks the release button.
     */
    private fun backShow(releaseActionBean: ReleaseActionBean.ResultBean) {

        Glide.with(this).load(releaseActionBean.pic).into(this.findViewById<ImageView>(R.id.actionCover))
        // A null picture leaves coverUrl empty, which keeps release disabled until a cover is
        // chosen.
        coverUrl = if (releaseActionBean.pic != null) releaseActionBean.pic else ""
        findViewById<RelativeLayout>(R.id.layout_addPoster).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.layout_previewPoster).visibility = View.VISIBLE
        Glide.with(applicationContext).load(coverUrl).into(this@ReleaseActionActivity.findViewById<ImageView>(R.id.actionCover))

        sponsorName = ""
        sponsorLogoData = ""
        sponsorAuth = ""
        // Each sponsor must carry non-null sid and status, since both are read with !!.
        selectSponsorData!!.clear()
        if (releaseActionBean.sponsors != null && releaseActionBean.sponsors.size > 0) {
            for (i in 0 until releaseActionBean.sponsors.size) {
                selectSponsorData!!.add(releaseActionBean.sponsors[i].sid!!)
                // Only the last sponsor gets no trailing comma, so two sponsors A and B give "A,B"
                // with logos and statuses joined the same way.
                if (i == releaseActionBean.sponsors.size - 1) {
                    sponsorName += releaseActionBean.sponsors[i].name
                    sponsorLogoData += releaseActionBean.sponsors[i].logo
                    sponsorAuth += releaseActionBean.sponsors[i].status!!.toString()
                } else {
                    sponsorName += releaseActionBean.sponsors[i].name + ","
                    sponsorLogoData += releaseActionBean.sponsors[i].logo + ","
                    sponsorAuth += releaseActionBean.sponsors[i].status!!.toString() + ","
                }
            }
        }

            // The ids finally kept are the bean's own sid list, which replaces the list just
            // rebuilt from sponsors.
            selectSponsorData = releaseActionBean.sid

            // Without sponsor entries, the row falls back to the bean's sponsorName text.
            if (TextUtils.isEmpty(sponsorName)){
                findViewById<View>(R.id.actionSponsorLayout).findViewById<TextView>(R.id.idContentLeftText).text = releaseActionBean.sponsorName
            }else {
                findViewById<View>(R.id.actionSponsorLayout).findViewById<TextView>(R.id.idContentLeftText).text = sponsorName
            }

        findViewById<AutoClearEditText>(R.id.idAutoClear).setText(releaseActionBean.meetingName)
        // A time of zero or less leaves the field unchanged. Republishing moves the start to now
        // plus 120000 ms (two minutes), so a republish done at 10:00 starts at 10:02.
        if (releaseActionBean.meetingStartTime > 0){
            if (isReleaseAgain){
                findViewById<TextView>(R.id.idStartTime).text = DateUtil.formatData(System.currentTimeMillis()+120000)
            }else {
                findViewById<TextView>(R.id.idStartTime).text = DateUtil.formatData(releaseActionBean.meetingStartTime)
            }
        }
        if (releaseActionBean.meetingEndTime > 0){
            if (isReleaseAgain){
                // The original duration is kept, so a 14:00 to 16:00 event republished at 10:00
                // gets 10:02 to 12:02.
                findViewById<TextView>(R.id.idEndTime).text = DateUtil.formatData(System.currentTimeMillis()+120000+(releaseActionBean.meetingEndTime-releaseActionBean.meetingStartTime))
            }else {
                findViewById<TextView>(R.id.idEndTime).text = DateUtil.formatData(releaseActionBean.meetingEndTime)
            }
        }
        activityStartDate = releaseActionBean.meetingStartTime
        activityEndDate = releaseActionBean.meetingEndTime
        addressBean = ReleaseActionBean.ResultBean.AddressBean()
        // The instance created just before is replaced, so addressBean ends up null whenever the
        // bean carries no address.
        addressBean = releaseActionBean.address
        if (addressBean != null) {

            // The mode is online exactly when the site equals the online label, and the offline
            // box is set to the opposite.
            findViewById<CheckBox>(R.id.actionLocationCheckOnLineCb).isSelected = TextUtils.equals("线上活动", addressBean!!.site)
            findViewById<CheckBox>(R.id.actionLocationCheckOffLineCb).isSelected = !TextUtils.equals("线上活动", addressBean!!.site)
            findViewById<TextView>(R.id.onLineActDetailTv).visibility = if (findViewById<CheckBox>(R.id.actionLocationCheckOnLineCb).isSelected) View.VISIBLE else View.GONE
            findViewById<View>(R.id.actionLocationLayout).visibility = if (findViewById<CheckBox>(R.id.actionLocationCheckOffLineCb).isSelected) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.onLineTv).setTextColor(ContextCompat.getColor(applicationContext,if (findViewById<CheckBox>(R.id.actionLocationCheckOnLineCb).isSelected) R.color.actionBarColor else R.color.colorTextHint))
        if (addressBean!!.provice == addressBean!!.city){
            findViewById<View>(R.id.actionLocationLayout).findViewById<TextView>(R.id.idContentTextLeft).text = getString(R.string.address_1
                    , addressBean!!.city, addressBean!!.dist, addressBean!!.site)
        } else {
            findViewById<View>(R.id.actionLocationLayout).findViewById<TextView>(R.id.idContentTextLeft).text = getString(R.string.address_2
                    , addressBean!!.provice, addressBean!!.city, addressBean!!.dist, addressBean!!.site)
        }
            // An address whose four parts all carry the online label is treated as none: its text
            // is cleared, addressBean is nulled and the row returns to its hint.
            if (TextUtils.equals("线上活动", addressBean!!.site) && TextUtils.equals("线上活动", addressBean!!.city) && TextUtils.equals("线上活动", addressBean!!.dist) && TextUtils.equals("线上活动", addressBean!!.provice)){
                findViewById<View>(R.id.actionLocationLayout).findViewById<TextView>(R.id.actionHintName).text = resources.getString(R.string.action_address)
                findViewById<View>(R.id.actionLocationLayout).findViewById<TextView>(R.id.idContentTextLeft).text = ""
                addressBean = null
                findViewById<View>(R.id.actionLocationLayout).findViewById<TextView>(R.id.idContentText).visibility = View.GONE
                findViewById<View>(R.id.actionLocationLayout).findViewById<TextView>(R.id.idContentTextLeft).visibility = View.VISIBLE
                CommonUtils.setHintTextSize(findViewById<View>(R.id.actionLocationLayout).findViewById<TextView>(R.id.idContentTextLeft),getString(R.string.action_address_hint),12)
            }

        }

        if (!TextUtils.isEmpty(releaseActionBean.introduction)){
            findViewById<View>(R.id.actionDetailLayout).findViewById<TextView>(R.id.idContentText).text = "已设置"
        }
        // A null introduction is stored as an empty string.
        richTextHtml = if (releaseActionBean.introduction != null) releaseActionBean.introduction  else  ""

        selectTagDatas!!.clear()
        if (releaseActionBean.tags != null && releaseActionBean.tags.size > 0) {
            selectTagDatas!!.addAll(releaseActionBean.tags)
        }
        if (selectTagDatas != null && selectTagDatas!!.size > 0){
            // The first tag is set as the selection for showSelectTag, and it is replaced below by
            // the comma-joined list when tags exist.
            selectTagStr = selectTagDatas!![0].content
        }
        showSelectTag()
        if (selectTagDatas != null && selectTagDatas!!.size == 0){
            CommonUtils.setHintTextSize(findViewById<View>(R.id.actionLabelLayout).findViewById<TextView>(R.id.idContentText),getString(R.string.not_set_invoice),12)
        }else {

            // Joins the tag contents with commas and no trailing comma, so tags x and y show as
            // "x,y".
            val labelSb = StringBuilder()
            for (i in 0 until selectTagDatas!!.size){
                if (i == selectTagDatas!!.size-1){
                    labelSb.append(selectTagDatas!![i].content)
                }else {
                    labelSb.append(selectTagDatas!![i].content)
                    labelSb.append(",")
                }
            }
            selectTagStr = labelSb.toString()
            findViewById<View>(R.id.actionLabelLayout).findViewById<TextView>(R.id.idContentText).text = selectTagStr
        }

        ticketDatas!!.clear()
        if (releaseActionBean.meetingTickets != null) {
            ticketDatas!!.addAll(releaseActionBean.meetingTickets)
        }
        val releaseEndTime = findViewById<TextView>(R.id.idEndTime).text.toString()
        val endTimeMillisecond = DateFormatUtils.str2Long(releaseEndTime, true)
        // Non-custom tickets are re-timed from the restored end text. Custom tickets in a
        // republish get both times set to Long.MAX_VALUE, and in an edit they keep their loaded
        // times.
        if (ticketDatas != null && ticketDatas!!.size > 0){

            var ticketIndex = 0
            while (ticketIndex < ticketDatas!!.size){
                if (ticketDatas!![ticketIndex].isCustomTicketTime == 0){
                    ticketDatas!![ticketIndex].beginTime = System.currentTimeMillis()
                    ticketDatas!![ticketIndex].endTime = endTimeMillisecond - intervalTime
                } else if (isReleaseAgain){
                    ticketDatas!![ticketIndex].beginTime = Long.MAX_VALUE
                    ticketDatas!![ticketIndex].endTime = Long.MAX_VALUE
                }
                ticketIndex++
            }
        }
        // Whether tickets were loaded decides isSold, which the sign-condition screen receives.
        if (ticketDatas!!.size > 0) {
            findViewById<View>(R.id.ticketSettingLayout).findViewById<TextView>(R.id.idContentText).text = "已设置"
            isSold = true
        } else {
            findViewById<View>(R.id.ticketSettingLayout).findViewById<TextView>(R.id.idContentText).text = ""
            isSold = false
        }
        // The sign-up fields are replaced wholesale. An empty loaded list stays empty until
        // getReleaseData falls back to the defaults.
        optionDatas!!.clear()
        if (releaseActionBean.fillFields != null) {
            optionDatas!!.addAll(releaseActionBean.fillFields)
        }
        isFace = releaseActionBean.isFace
        if (optionDatas!!.size > 0) {
            findViewById<View>(R.id.signConditionLayout).findViewById<TextView>(R.id.idContentText).text = "已设置"
        }

        invoiceFlag = releaseActionBean.invoiceFlag
        if (invoiceFlag != 0) {
            findViewById<View>(R.id.invoiceSetLayout).findViewById<TextView>(R.id.idContentText).text = getString(R.string.support_bill)
        } else {
            findViewById<View>(R.id.invoiceSetLayout).findViewById<TextView>(R.id.idContentText).text = getString(R.string.not_support_bill)
        }
        findViewById<View>(R.id.commentLayout).findViewById<SwitchButton>(R.id.switchButton).isChecked = releaseActionBean.commentFlag != 0
        findViewById<SwitchButton>(R.id.promotionalSwitch).isChecked = releaseActionBean.isOpen != 0


        checkChangeActionStatus()

    }

    /**
     * On success, the draft this form came from is deleted before the share dialog opens. On
     * failure, the server message is shown after one second on a new Handler.
     */
    override fun releaseActionSuccess(bean: ReleaseSuccessBean) {
        super.hideLoadingView()
        hideLoadingView()
        if (bean.isSuccess){
      if (draftId !=0){
          presenter!!.delDraft(draftId.toString())
         }
            showShareDialog(bean)
            }else{
            Handler().postDelayed({
                Toast.makeText(this@ReleaseActionActivity,bean.msg,Toast.LENGTH_LONG).show()
                },1000)
            }

    }


    /**
     * With promotion on, a notice comes first and the share dialog follows when it is dismissed
     * through its cancel button. Otherwise the share dialog opens directly.
     */
    private fun showShareDialog(bean: ReleaseSuccessBean) {
        // 如果开启推广显示推广提示弹窗
        if (findViewById<SwitchButton>(R.id.promotionalSwitch).isChecked){
            ActionPromptDialog(this)
                    .setTitle(getString(R.string.prompt_success))
                    .setContent(getString(R.string.prompt_success_content))
                    .setCancelTv(getString(R.string.knowIt))
                    .isShowPromptBg(true)
                    .isShowSureTv(false)
                    .isShowBlockView(false)
                    .setOnPromPtClickListener(object : ActionPromptDialog.OnPromPtClickListener {
                        override fun onPositive() {
                            super.onPositive()

                        }

                        override fun onNegative() {
                            super.onNegative()
                            showNoPromotionDialog(bean)
                        }
                    }).show()
        }else {
            showNoPromotionDialog(bean)
        }
    }
    /**
     * Sharing uses the returned name, cover and link with the description stripped to text. The
     * next button opens the user's releases only for a new event, then sets result -1 (RESULT_OK)
     * and finishes; any dismissal also finishes.
     */
    private fun showNoPromotionDialog(bean: ReleaseSuccessBean) {
        val shareDialog = ShareDialog(this)
                .setMeetingType(0)
                .setSuccessText(1)
                .setIsHideButton(false)
                .setCoverUrl(bean.result.pic)
                .setShareTitle(bean.result.name)
                .setShareContent(MatchUtils.toText(richTextHtml))
                .setButtonText("查看我的发布")
                .setShareUrl(bean.result.shareLink)
                .build()
        shareDialog.setPlatformShare {
                    if (it == ShareDialog.Platform.SHARE_NEXT){
                        if (mid == 0){
                            startActivity(Intent(this@ReleaseActionActivity, MyNewReleaseActivity::class.java))
                        }
                        setResult(-1,intent)
                        finish()
                    }
                }
        shareDialog.setOnDismissListener { finish()  }
        shareDialog.show()
    }

    /**
     * A count of 0 hides both the draft entry and its badge; otherwise the badge shows the count.
     */
    override fun getDraftSuccess(bean: DraftCountBean) {
        if (bean.result==0){
            findViewById<TextView>(R.id.tv_draftNum).visibility=View.GONE
            findViewById<TextView>(R.id.tv_draft).visibility=View.GONE
        }else{
            findViewById<TextView>(R.id.tv_draftNum).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tv_draft).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tv_draftNum).text=bean.result.toString()
        }
    }

    /**
     * Same restore path as the echo load, used for a draft opened from the draft list.
     */
    override fun getDraftDetail(bean: ReleaseActionBean) {
        super.hideLoadingView()
        val result = bean.result
        backShow(result)
    }
    override fun getAddMeetingData(bean: ReleaseSuccessBean) {

    }


    override fun getDraftList(bean: DraftMeetingList) {
    }


    override fun getEditMeeting(bean: EditGetReleaseBean) {
    }

    /**
     * Keeping the new draft id makes a later release delete this draft and makes back finish
     * without returning data.
     */
    override fun getDraftSave(bean: DraftMeetingSaveBean) {
        draftId = bean.result.draftsId
        ToastUtils.showToast("草稿保存成功")
        presenter!!.getDraftCount()




    }

    override fun delDraftSuccess(bean: DraftBean) {

    }

    /**
     * Refreshes the draft badge each time the screen returns, for example after the draft list was
     * visited.
     */
    override fun onResume() {
        super.onResume()
        presenter!!.getDraftCount()
    }

    /**
     * Hands an empty ResultBean back under PARAM_ACTION_DATA with result -1 (RESULT_OK) and
     * closes.
     */
    private fun clearActionReleaseData(){
        val intent = intent
        intent.putExtra(PARAM_ACTION_DATA,ReleaseActionBean.ResultBean())
        setResult(-1, intent)
        finish()
    }

    //标签数据
    override fun setTagList(bean: TagListBean) {
    }

    override fun getRandomCoverSuccess(url: String) {
    }

    override fun getSaveDraft(bean: DraftMeetingSaveBean) {

    }

    /**
     * For a draft, back just finishes. For a new event, an all-empty form goes back normally, and
     * anything else is returned to the caller as a ResultBean under PARAM_ACTION_DATA with result
     * -1 (RESULT_OK). Editing an existing event goes back normally.
     */
    override fun onBackPressed() {
        if (draftId!=0){
            finish()
        }else if (mid <=0){
            // getReleaseData runs before the emptiness check, so its side effects on the ticket
            // and sign-up lists happen even when the form turns out to be empty.
            val releaseData = getReleaseData()
            // Emptiness is judged only from the displayed texts of the sponsor, name, both times,
            // address, detail and label rows; the cover and switches are not considered.
            if (TextUtils.isEmpty(findViewById<View>(R.id.actionSponsorLayout).findViewById<TextView>(R.id.idContentLeftText).text)
                    && TextUtils.isEmpty(findViewById<AutoClearEditText>(R.id.idAutoClear).text)
                    && TextUtils.isEmpty(findViewById<TextView>(R.id.idStartTime).text)
                    && TextUtils.isEmpty(findViewById<TextView>(R.id.idEndTime).text)
                    && TextUtils.isEmpty(findViewById<View>(R.id.actionLocationLayout).findViewById<TextView>(R.id.idContentTextLeft).text)
                    && TextUtils.isEmpty(findViewById<View>(R.id.actionDetailLayout).findViewById<TextView>(R.id.idContentText).text)
                    && TextUtils.isEmpty(findViewById<View>(R.id.actionLabelLayout).findViewById<TextView>(R.id.idContentText).text)){
                super.onBackPressed()
                return
            }

            intent.putExtra(PARAM_ACTION_DATA,releaseData)
            setResult(-1,intent)
            finish()
        }else{
            super.onBackPressed()
        }
    }

}
