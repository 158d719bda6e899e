/*
 * Drives the screen for creating, re-editing or republishing an event. It reads the event id,
 * draft id and republish flag from the launching intent, then sets up the cover grid, the default
 * start time and the tag list. After that it picks one load path. A draft id loads that draft.
 * With no event id, imported data opens a dialog, and with no imported data a fresh form starts. A
 * nonzero event id requests the stored event. onCreate must run initIntent and initView before
 * initData, because the branch reads those ids and the fresh path writes to
 * releaseActPicGridAdapter.
 */
package com.cynelio.meetingshare.release.action

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.View
import android.widget.TextView
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.MainActivity
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.permission.PermissionRequestImpl
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.base.selectPic.presenter.SelectTheSysPicPresenter
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.datepicker.CustomDatePicker
import com.cynelio.meetingshare.datepicker.DateFormatUtils
import com.cynelio.meetingshare.widget.DYLoadingView
import com.cynelio.meetingshare.widget.dialog.ActionPromptDialog
import crossoverone.statuslib.StatusUtil
import android.Manifest
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.alibaba.fastjson.JSONObject
import com.gigamole.library.ShadowLayout
import com.cynelio.meetingshare.base.BrowserActivity
import com.cynelio.meetingshare.base.Url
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
import com.cynelio.meetingshare.widget.MyActionScrollView
import com.cynelio.meetingshare.widget.dialog.ReleaseActOpenDialog
import java.io.Serializable
import android.text.TextUtils
import com.kyleduo.switchbutton.SwitchButton
import com.cynelio.meetingshare.release.action.bean.EditReleaseBean
import java.util.ArrayList
import android.os.Handler
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import com.cynelio.meetingshare.mine.release.MyNewReleaseActivity
import com.cynelio.meetingshare.release.action.bean.EditGetReleaseBean
import com.cynelio.meetingshare.utils.MatchUtils
import com.cynelio.meetingshare.widget.dialog.ShareDialog
import android.support.v4.app.FragmentActivity
import com.bumptech.glide.Glide
import com.cynelio.meetingshare.home.bean.TagListBean
import com.cynelio.meetingshare.release.action.draft.DraftCountBean
import com.cynelio.meetingshare.release.postertemplate.PosterTemplateActivity
import com.cynelio.meetingshare.release.sponsor.list.MySponsorListBean
import com.cynelio.meetingshare.widget.SelectorDialog
import android.support.v4.view.ViewPager
import com.tmall.ultraviewpager.UltraViewPager
import com.cynelio.meetingshare.release.action.draft.DraftMeetingSaveBean
import android.widget.ScrollView
import com.cynelio.meetingshare.base.selectPic.GetPathAndCrop
import com.cynelio.meetingshare.base.selectPic.UploadLocalPicListener
import com.cynelio.meetingshare.release.postertemplate.PosterPreviewActivity
import android.support.v4.view.PagerAdapter
import android.view.ViewGroup
import com.cynelio.meetingshare.release.action.draft.DraftBean
import com.cynelio.meetingshare.release.action.draft.DraftMeetingList

/**
 * Passes itself to PermissionRequestImpl as the listener, so permission results for this screen
 * come back through PermissionResultListener.
 */
class ReleaseActActivity : BaseActivity<ReleaseActionContact.presenter>(), ReleaseActionContact.view, PermissionResultListener {

    /**
     * 基础数据
     */
    private var selectPicPresenter: SelectTheSysPicPresenter? = null
    private var requestImpl: PermissionRequestImpl? = null
    /**
     * Each request code tells apart which child screen returned a result, so the seven values (1
     * to 5, 7 and 8) must stay distinct from one another.
     */
    private var TEMPLATE_PIC_REQUEST_CODE = 7
    private var CHOOSE_LOCATION_REQUEST_CODE = 4
    private var RICH_TEXT_REQUEST_CODE = 8
    private var SIGN_COND_REQUEST_CODE = 3
    private var TICKET_SET_REQUEST_CODE = 1
    private var INVOICE_SET_REQUEST_CODE = 2
    private var SPONSOR_ADD_REQUEST_CODE = 5 //添加主办方
    /**
     * A value of 0 means no existing event. initData tests draftId before mid, so a nonzero draft
     * id wins even when mid is also set.
     */
    private var mid: Int = 0
    private var draftId: Int = 0
    /**
     * Set only from the intent. In the edit path it chooses the button label and the isRepub value
     * sent with the request.
     */
    private var isReleaseAgain: Boolean = false //是否是在外面再次编辑
    /**
     * 是否是从另一个活动导入的数据
     */
    private var isImportActData: Boolean = false
    /**
     * 地址数据
     */
    private var addressBean = ReleaseActionBean.ResultBean.AddressBean()
    /**
     * 封面，顶部海报
     */
    private var coverListUrl: MutableList<ReleaseActionPicBean> = ArrayList()
    private var topCoverListUrl: MutableList<String> = ArrayList()
    var releaseActPicGridAdapter: ReleaseActionPicGridAdapter? = null
    private var isFace: Int = 0
    private var isSelectOnLine: Boolean = false
    /**
     * 报名填写资料选项
     */
    private var optionDatas: MutableList<ReleaseActionBean.ResultBean.FillFieldsBean>? = ArrayList()
    /**
     * 票种集合
     */
    private var ticketDatas: MutableList<ReleaseActionBean.ResultBean.MeetingTicketsBean>? = ArrayList()
    /**
     * 封面Url
     */
    var coverUrl = ""
    /**
     * 活动详情的html
     */
    private var richTextHtml = ""
    /**
     * 顶部的轮播图
     */
    var bannerPic = ""
    /**
     * 5 * 60 * 1000 = 300000 ms, a five-minute window between repeated submissions.
     */
    private val intervalTime = 5 * 60 * 1000L //防重复提交时间间隔
    private var invoiceFlag = 0  //0 不开启
    /**
     * 标签
     */
    private var tagListAdapter: ReleaseActionTagAdapter? = null
    private var tagName = ""
    /**
     * 发布按钮的数据
     */
    private var startDatePick: CustomDatePicker? = null
    private var endDatePick: CustomDatePicker? = null
    private var atNameStr = ""
    private var atStartTime = ""
    private var atEndTime = ""
    private var atAddress = ""
    private var atSponsorName = ""
    private var selectSponsorData: MutableList<Int>? = ArrayList()
    private var selectFirstSponsorName = ""
    private var selectFirstSponsorLogo: String? = null
    private var selectFirstSponsorAuth: Int = 0
    private var sponsorIsAuth = false
    private var sponsorId = 0
    private var sponsorName = ""
    /**
     * 轮播图的选择尺寸
     */
    private var bannerWidth = 375
    /**
     * With bannerWidth this gives 375 by 250, a 3:2 size for the chosen banner image.
     */
    private var bannerHeight = 250
    /**
     * 是否加载了轮播图
     */
    var isLoadBannerPic = false
    private var isSold = false //默认不售罄
    private var draftNum = 0

    private var sponsorPic = ""


    @SuppressLint("SetTextI18n", "CutPasteId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_release_action)
        setFitSystemWindows(false)
        // A fully transparent colour lets the layout draw under the status bar, matching
        // setFitSystemWindows(false) above.
        StatusUtil.setUseStatusBarColor(this, Color.parseColor("#00000000"), -1)
        StatusUtil.setSystemStatus(this, true, true)
        // initIntent must come first, because initData branches on mid, draftId and
        // isReleaseAgain.
        initIntent()
        initView()
        initData()
        initClick()
        checkMustFillListener()
    }

    /**
     * 获取活动详情页面跳转过来的mid
     */
    private fun initIntent() {
        // Missing extras fall back to 0 and false, which leads initData to the fresh or imported
        // path.
        mid = intent.getIntExtra(ReleaseActionActivity.ACTION_MID_INT, 0)
        draftId = intent.getIntExtra(ReleaseActionActivity.ACTION_DRAFTID_INT, 0)
        isReleaseAgain = intent.getBooleanExtra(ReleaseActionActivity.PARAM_IS_REPUB, false)
    }

    @SuppressLint("SetTextI18n", "CutPasteId")
    private fun initView() {
        // The base action bar is hidden. The !! throws if the base class returns no view.
        baseActionBar!!.visibility = View.GONE
        //权限
        requestImpl = PermissionRequestImpl(this, this)
        //选取系统图片的presenter
        selectPicPresenter = SelectTheSysPicPresenter(this)
        //上传封面
        findViewById<RecyclerView>(R.id.RaPicRecycler).layoutManager = GridLayoutManager(this@ReleaseActActivity, 3, LinearLayoutManager.VERTICAL, false)
        // The adapter is given coverListUrl itself. Later code adds to that list and calls
        // notifyDataSetChanged to refresh the grid.
        releaseActPicGridAdapter = ReleaseActionPicGridAdapter(this@ReleaseActActivity, coverListUrl)
        findViewById<RecyclerView>(R.id.RaPicRecycler).adapter = releaseActPicGridAdapter

        //默认开始时间
        findViewById<TextView>(R.id.RaStartTimeTv).text = DateFormatUtils.long2Str(System.currentTimeMillis(), true)
        // The start time shows the current moment as the default until the user picks another one.
        findViewById<TextView>(R.id.RaStartTimeTv).setTextColor(ContextCompat.getColor(this@ReleaseActActivity, R.color.color_96959A))
        //拖拽的回调
        val myHelperCallback = MyItemTouchHelperCallback(releaseActPicGridAdapter as ActionPicTouchListener)
        val itemTouchHelper = ItemTouchHelper(myHelperCallback)
        // Attached to the same cover RecyclerView, so the drag callback can reorder cover items.
        itemTouchHelper.attachToRecyclerView(findViewById(R.id.RaPicRecycler))
        //状态监听
        releaseActPicGridAdapter!!.setRaClickListener(ReleaseActPicClickListener(this))
        //标签选择
        //标签
        findViewById<RecyclerView>(R.id.RaTagRecycler).layoutManager = LinearLayoutManager(this@ReleaseActActivity, LinearLayoutManager.HORIZONTAL, false)

    }




     /**
     * 界面的初始化数据
     */
    private fun initData() {
        // The loading animation starts before any presenter request is sent.
        findViewById<DYLoadingView>(R.id.RelaseActLoadingView).start()
        //编辑草稿过来的
        if (draftId != 0) {
            // The draft id is sent as a string. The draft count is fetched on every path.
            presenter!!.getDraftDetail(draftId.toString())
            presenter!!.getDraftCount()
        } else if (mid == 0) {
            //外面添加的数据
            val actionResult = intent.getSerializableExtra(MainActivity.PARAM_LOCAL_ACTION_RELEASE_DATA) as ReleaseActionBean.ResultBean?
            if (actionResult != null) {
                // Records that the form data comes from another event. The user's choice in the
                // dialog then decides whether that data is used.
                isImportActData = true  //数据来源于另一个活动
                openDialog(actionResult)
            } else {
                //添加默认图
                val bean = ReleaseActionPicBean()
                // A default entry with type 1 is added so the grid has an item before any cover is
                // chosen. The block after it matches onPositive in openDialog, so a change to one
                // should be made in both.
                bean.type = 1
                coverListUrl.add(bean)
                releaseActPicGridAdapter!!.notifyDataSetChanged()
                //获取主办方列表
                presenter!!.getSponsorList(SharedPreferencesUtil.getString(applicationContext, AppConst.TOKEN, ""))
                //默认的封面
                presenter!!.getRandomActionCover()
                //获取标签列表
                presenter!!.getTagList()
                presenter!!.getDraftCount()
                initOptions()
            }
            //二次编辑
        } else {
            // The label reads "publish again" for a republish and "save edits" otherwise.
            if (isReleaseAgain) {
                findViewById<TextView>(R.id.RaReleaseTv).text = "再次发布"
            } else {
                findViewById<TextView>(R.id.RaReleaseTv).text = "保存编辑"
            }
            findViewById<TextView>(R.id.RaReleaseTv).setBackgroundColor(ContextCompat.getColor(this@ReleaseActActivity, R.color.color_4398FF))
            // The request carries the stored token (empty string if absent), the event id, and
            // isRepub as 1 or 0.
            val map = HashMap<String, Any>()
            map["token"] = SharedPreferencesUtil.getString(applicationContext, AppConst.TOKEN, "")
            map["mid"] = mid
            map["isRepub"] = if (isReleaseAgain) 1 else 0
            presenter!!.getActionEchoDisplay(map)
            presenter!!.getDraftCount()
        }
    }

    /**
     * 打开弹窗
     */
    private fun openDialog(actionResult: ReleaseActionBean.ResultBean) {
        // The confirm button is labelled "edit again" and the cancel button "import". The confirm
        // side discards the imported data, and the cancel side imports it.
        val dialog = ActionPromptDialog(this@ReleaseActActivity)
        dialog.setTitle(getString(R.string.prompt))
                .setContent("你有未创建完成的活动，需要导入上次的数据吗？")
                .setSureTv("重新编辑")
                .setCancelTv("确定导入")
                .setOnPromPtClickListener(object : ActionPromptDialog.OnPromPtClickListener {
                    // Repeats the fresh-form setup from initData and ignores actionResult.
                    override fun onPositive() {
                        //重新编辑
                        //添加默认图
                        val bean = ReleaseActionPicBean()
                        bean.type = 1
                        coverListUrl.add(bean)
                        releaseActPicGridAdapter!!.notifyDataSetChanged()
                        //获取主办方列表
                        presenter!!.getSponsorList(SharedPreferencesUtil.getString(applicationContext, AppConst.TOKEN, ""))
                        //默认的封面
                        presenter!!.getRandomActionCover()
                        //获取标签列表
                        presenter!!.getTagList()
                        presenter!!.getDraftCount()
                        initOptions()
                    }

                    override fun onNegative() {
                        super.onNegative()
                        presenter!!.getDraftCount()
                        // Fills the form from the imported event instead of fetching sponsors,
                        // covers and tags.
                        updateSeeShow(actionResult)
                    }
                }).show()
    }



    private fun initClick() {
        // The listener reports the scroll offset in pixels, and px2dp turns it into dp before the
        // 215 dp test. For example, 600 px on a 3x screen is 200 dp, which keeps the transparent
        // header. From 215 dp on, the header turns opaque white with dark, unshadowed text and
        // plain icons.
        findViewById<MyActionScrollView>(R.id.RaScrollView)
                .setOnScrollListener { scrollYDp ->
                    if (UIUtils.px2dp(scrollYDp.toFloat()) >= 215) {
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
     * Every value is read when this is called, so it reflects the form as it stands at that
     * moment.
     */
    private fun getReleaseData(): ReleaseActionBean.ResultBean {
        val releaseData = ReleaseActionBean.ResultBean()
        // An online event gets a fresh address whose only set field is site, holding the
        // online_act string; an offline one gets the addressBean field itself, not a copy.
        if (isSelectOnLine) {
            val addressBean = ReleaseActionBean.ResultBean.AddressBean()
            addressBean.site = getString(R.string.online_act)
            releaseData.address = addressBean
        } else {
            //活动地址 start
            releaseData.address = this.addressBean
        }
        Log.i("fxg", "address>>" + com.alibaba.fastjson.JSONObject.toJSON(releaseData.address))

        //活动封面 start
        val covers: MutableList<String> = ArrayList()
        // Each adapter entry is cast to ReleaseActionPicBean and only non-empty picStr values are
        // kept, in order; for example entries "a", "", "b" give covers ["a", "b"].
        for (i in 0 until releaseActPicGridAdapter!!.datas.size) {
            if (!TextUtils.isEmpty(releaseActPicGridAdapter!!.datas[i].picStr)) {
                covers.add(releaseActPicGridAdapter!!.datas[i].picStr)
            }
        }
        releaseData.covers = covers
        Log.i("fxg", "covers>>" + com.alibaba.fastjson.JSONObject.toJSON(releaseData.covers))

        //活动封面 end
        if (optionDatas!!.size <= 0) {
            // initOptions runs before optionDatas is assigned, so whatever it leaves in
            // optionDatas is what gets sent.
            initOptions()
            releaseData.fillFields = optionDatas
        } else {
            //活动报名表单
            releaseData.fillFields = optionDatas
        }
        Log.i("fxg", "fillFields>>" + com.alibaba.fastjson.JSON.toJSONString(releaseData.fillFields))

        //活动富文本描述
        releaseData.introduction = richTextHtml
        Log.i("fxg", "introduction>>" + com.alibaba.fastjson.JSON.toJSONString(releaseData.introduction))

        //是否提供发票
        releaseData.invoiceFlag = invoiceFlag
        Log.i("fxg", "invoiceFlag>>" + com.alibaba.fastjson.JSON.toJSONString(releaseData.invoiceFlag))

        //是否线下活动
        releaseData.isFace = isFace
        Log.i("fxg", "isFace>>" + com.alibaba.fastjson.JSON.toJSONString(releaseData.isFace))

        val SBRaActOpenswitch = findViewById<SwitchButton>(R.id.RaActOpenswitch)
        // The switch is read straight from the view: checked maps to 1, unchecked to 0.
        releaseData.isOpen = if (SBRaActOpenswitch.isChecked) 1 else 0
        Log.i("fxg", "isOpen>>" + com.alibaba.fastjson.JSON.toJSONString(releaseData.isOpen))

        //活动结束时间
        releaseData.meetingEndTime = DateUtil.formatDate(atEndTime)
        Log.i("fxg", "meetingEndTime>>" + com.alibaba.fastjson.JSON.toJSONString(releaseData.meetingEndTime))

        //活动开始时间
        releaseData.meetingStartTime = DateUtil.formatDate(atStartTime)
        Log.i("fxg", "meetingStartTime>>" + com.alibaba.fastjson.JSON.toJSONString(releaseData.meetingStartTime))

        releaseData.meetingName = atNameStr
        Log.i("fxg", "meetingName>>" + com.alibaba.fastjson.JSON.toJSONString(releaseData.meetingName))

        if (ticketDatas != null) {
            // With no tickets, one free ticket named 普通票 at price 0.0 is appended to the
            // ticketDatas field itself, so it stays there on later calls. It begins now and ends
            // at the event end minus intervalTime; for an end of 1700000000000 and intervalTime 0
            // that gives 1700000000000.
            if (ticketDatas!!.size == 0) {
                val bean = ReleaseActionBean.ResultBean.MeetingTicketsBean()
                bean.maxCount = -1
                bean.beginTime = System.currentTimeMillis()
                bean.description = ""
                bean.endTime = DateUtil.formatDate(atEndTime) - intervalTime
                bean.name = "普通票"
                bean.price = 0.0
                bean.amount = -1
                ticketDatas!!.add(bean)
            }
        }
        //活动票种
        releaseData.meetingTickets = ticketDatas
        for (i in ticketDatas!!.indices) {
            val ticketStartTime: Long = ticketDatas!![i].getBeginTime()
            val ticketEndTime: Long = ticketDatas!![i].getEndTime()
            Log.i("fxg", "getReleaseData ticketStartTime:" + DateUtil.formatDataToHour(ticketStartTime))
            Log.i("fxg", "getReleaseData ticketEndTime:" + DateUtil.formatDataToHour(ticketEndTime))
        }
        Log.i("fxg", "meetingTickets>>" + com.alibaba.fastjson.JSON.toJSONString(releaseData.meetingTickets))


        //活动封面
        releaseData.pic = bannerPic
        Log.i("fxg", "pic>>" + com.alibaba.fastjson.JSON.toJSONString(releaseData.pic))

        // The sid list always holds exactly one id, sponsorId, which is 0 unless set elsewhere.
        val sids: MutableList<Int> = ArrayList()
        sids.add(sponsorId)
        releaseData.sid = sids

        val sponsorsBean = ReleaseActionBean.ResultBean.SponsorsBean()
        sponsorsBean.name = sponsorName
        sponsorsBean.logo = sponsorPic
        sponsorsBean.sid = sponsorId
        // A single sponsor entry is built from the stored name, logo and id, matching the sid
        // list.
        releaseData.sponsors = ArrayList()
        releaseData.sponsors?.add(sponsorsBean)

        Log.i("fxg", "sid>>" + com.alibaba.fastjson.JSON.toJSONString(releaseData.sid))

        //活动标签
        var tagName = ""
        // Only the first selected tag is used; with no adapter, no tags or no selection, tagName
        // stays an empty string.
        if (tagListAdapter != null) {
            if (tagListAdapter!!.datas.size > 0) {
                val size = tagListAdapter!!.datas.size
                for (i in 0 until size) {
                    val tagBean = tagListAdapter!!.datas[i]
                    if (tagBean.isSelect) {
                        tagName = tagBean.tagStr
                        break
                    }
                }
            }
        }
        releaseData.tagName = tagName
        Log.i("fxg", "tagName>>" + com.alibaba.fastjson.JSON.toJSONString(releaseData.tagName))

        Log.i("fxg", "---------------------------------------------------")
        Log.i("fxg", "releaseActionBean>>" + com.alibaba.fastjson.JSONObject.toJSONString(releaseData))
        Log.i("fxg", "---------------------------------------------------")
        return releaseData
    }

    /**
     * Unlike getReleaseData, this sets mid and leaves fill fields, tickets and sponsor beans
     * unset, then sends the result instead of returning it.
     */
    private fun postEditData() {
        val editData = EditReleaseBean()
        if (isSelectOnLine) {
            val addressBean = EditReleaseBean.AddressBean()
            addressBean.site = getString(R.string.online_act)
            editData.address = addressBean
        } else {
            // Copies province, city, district and site one by one into the edit bean's own address
            // type, so addressBean must be non-null for an offline event.
            editData.address = EditReleaseBean.AddressBean()
            editData.address?.provice = this.addressBean!!.provice
            editData.address?.city = this.addressBean!!.city
            editData.address?.dist = this.addressBean!!.dist
            editData.address?.site = this.addressBean!!.site
        }

        //活动封面 start
        val covers: MutableList<String> = ArrayList()
        // Same filtering as in getReleaseData: empty picStr entries are dropped and order is kept.
        for (i in 0 until releaseActPicGridAdapter!!.datas.size) {
            if (!TextUtils.isEmpty(releaseActPicGridAdapter!!.datas[i].picStr)) {
                covers.add(releaseActPicGridAdapter!!.datas[i].picStr)
            }
        }
        editData.covers = covers

        //活动封面 end

        //活动富文本描述
        editData.introduction = richTextHtml

        //是否提供发票
        editData.invoiceFlag = invoiceFlag

        //是否线下活动
        editData.isFace = isFace

        val SBRaActOpenswitch = findViewById<SwitchButton>(R.id.RaActOpenswitch)
        editData.isOpen = if (SBRaActOpenswitch.isChecked) 1 else 0

        //活动结束时间
        editData.meetingEndTime = DateUtil.formatDate(atEndTime)

        //活动开始时间
        editData.meetingStartTime = DateUtil.formatDate(atStartTime)

        editData.meetingName = atNameStr

        editData.mid = mid


        //活动封面
        editData.pic = bannerPic
        val sids: MutableList<Int> = ArrayList()
        sids.add(sponsorId)
        editData.sid = sids

        //活动标签
        var tagName = ""
        // Unlike getReleaseData, this loop reads tagListAdapter without a null check, so the
        // adapter must already exist when this runs.
        val size = tagListAdapter!!.datas.size
        for (i in 0 until size) {
            val tagBean = tagListAdapter!!.datas[i]
            if (tagBean.isSelect) {
                tagName = tagBean.tagStr
                break
            }
        }
        editData.tagName = tagName
        Log.i("fxg", "editBean:" + com.alibaba.fastjson.JSONObject.toJSONString(editData))
        // The presenter receives the whole bean as one JSON string, the same text that is logged
        // just above.
        presenter!!.editMeeting(com.alibaba.fastjson.JSONObject.toJSONString(editData))
    }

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
            var successBean = ReleaseSuccessBean()
            successBean.result = ReleaseSuccessBean.ResultBean()
            successBean.result.name = bean.result.name
            successBean.result.pic = bean.result.pic
            successBean.result.shareLink = bean.result.shareLink
            successBean.result.content = bean.result.content
            successBean.result.mid = bean.result.mid
            showShareDialog(successBean)
        } else ToastUtils.show(bean.msg)
    }

    override fun getActionDisplaySuccess(bean: ReleaseActionBean) {
        // Forwards the result to updateSeeShow.
        updateSeeShow(bean.result)
    }

    /**
     * The Handler is bound to the calling thread's looper, so this must run on a looper thread
     * such as the main thread.
     */
    fun updateSeeShow(releaseActionBean: ReleaseActionBean.ResultBean) {

        // The loading animation is stopped and hidden one second after the data is bound, not
        // immediately.
        Handler().postDelayed({
            findViewById<DYLoadingView>(R.id.RelaseActLoadingView).stop()
            findViewById<DYLoadingView>(R.id.RelaseActLoadingView).visibility = LinearLayout.GONE
        }, 1000)

        Log.i("fxg", "releaseActionBean:" + JSONObject.toJSON(releaseActionBean))


        ////////////////////////活动封面/////////////////////////////
        if (releaseActionBean.covers != null) {
            if (releaseActionBean.covers.size > 0) {
                // Each cover becomes both a grid item and a plain URL entry.
                for (i in 0 until releaseActionBean.covers.size) {
                    val bean: ReleaseActionPicBean = ReleaseActionPicBean()
                    bean.picStr = releaseActionBean.covers[i]
                    topCoverListUrl.add(releaseActionBean.covers[i])
                    coverListUrl.add(bean)
                }

                //不足6张时追加添加图片按钮
                if (releaseActionBean.covers.size < 6) {
                    val bean: ReleaseActionPicBean = ReleaseActionPicBean()
                    bean.type = 1
                    coverListUrl.add(bean)
                }

                releaseActPicGridAdapter!!.notifyDataSetChanged()

            } else {
                // A response with an empty cover list still shows the add-picture button as the
                // only grid item.
                val bean: ReleaseActionPicBean = ReleaseActionPicBean()
                bean.type = 1
                coverListUrl.add(bean)
                releaseActPicGridAdapter!!.notifyDataSetChanged()
            }
        } else {
            // The null-covers case does the same as the empty case.
            val bean: ReleaseActionPicBean = ReleaseActionPicBean()
            bean.type = 1
            coverListUrl.add(bean)
            releaseActPicGridAdapter!!.notifyDataSetChanged()
        }


        // Reads the adapter's items back and keeps only those with a non-empty picStr, so button
        // entries are skipped before updateCoverView.
        val picList: MutableList<String> = ArrayList()
        for (i in 0 until releaseActPicGridAdapter!!.datas.size) {
            if (!TextUtils.isEmpty(releaseActPicGridAdapter!!.datas[i].picStr)) {
                picList.add(releaseActPicGridAdapter!!.datas[i].picStr)
            }
        }

        updateCoverView(picList)

        ///////////////活动名字//////////////////
        findViewById<EditText>(R.id.RaActionNameEt).setText(releaseActionBean.meetingName)

        //////////////////////活动时间//////////
        if (releaseActionBean.meetingStartTime > 0) {
            // On re-release, the start is set to now plus 120000 ms (two minutes) instead of the
            // saved start.
            if(isReleaseAgain){
                findViewById<TextView>(R.id.RaStartTimeTv).text = DateUtil.formatData(System.currentTimeMillis() + 120000)
            }else{
                findViewById<TextView>(R.id.RaStartTimeTv).text = DateUtil.formatData(releaseActionBean.meetingStartTime)
            }
        }

        val context: Context = this
        findViewById<TextView>(R.id.RaStartTimeTv).setTextColor(ContextCompat.getColor(context, R.color.color_96959A))
        if (releaseActionBean.meetingEndTime > 0) {
            if(isReleaseAgain) {
                // The original duration is kept. For example, a saved event from 10:00 to 12:00
                // lasts 7,200,000 ms; re-released at 15:00, it starts at 15:02 and ends at 17:02.
                findViewById<TextView>(R.id.RaEndTimeTv).text = DateUtil.formatData(System.currentTimeMillis() + 120000 + (releaseActionBean.meetingEndTime - releaseActionBean.meetingStartTime))
            }else{
                findViewById<TextView>(R.id.RaEndTimeTv).text = DateUtil.formatData(releaseActionBean.meetingEndTime)
            }
        }

        findViewById<TextView>(R.id.RaEndTimeTv).setTextColor(ContextCompat.getColor(context, R.color.color_96959A))

        ///////////////////////////////////活动地址///////////////////////
        addressBean = releaseActionBean.address
        if (addressBean != null) {
            // A site equal to the online-activity marker selects the online radio and hides the
            // address picker. Any other site is treated as offline.
            if (addressBean!!.site == "线上活动") {
                isSelectOnLine = true
                findViewById<ImageView>(R.id.RaOffLineIv).setBackgroundResource(R.mipmap.btn_act_radio_nor)
                findViewById<ImageView>(R.id.RaOnLineIv).setBackgroundResource(R.mipmap.btn_act_radio_pre)
                findViewById<LinearLayout>(R.id.RaAddressLayout).visibility = LinearLayout.GONE
                findViewById<TextView>(R.id.RaLineActDetailTv).visibility = TextView.VISIBLE
            } else {
                isSelectOnLine = false
                findViewById<ImageView>(R.id.RaOffLineIv).setBackgroundResource(R.mipmap.btn_act_radio_pre)
                findViewById<ImageView>(R.id.RaOnLineIv).setBackgroundResource(R.mipmap.btn_act_radio_nor)
                findViewById<LinearLayout>(R.id.RaAddressLayout).visibility = LinearLayout.VISIBLE
                findViewById<TextView>(R.id.RaLineActDetailTv).visibility = TextView.GONE

                // If province, city and district are all empty, the prompt is shown. If province
                // equals city, address_1 is used so the name is not repeated; otherwise address_2
                // includes all four parts.
                if (TextUtils.isEmpty(addressBean!!.provice) && TextUtils.isEmpty(addressBean!!.city) && TextUtils.isEmpty(addressBean!!.dist)) {
                    findViewById<TextView>(R.id.RaAddressTv).text = "请选择活动的具体地址"
                } else if (addressBean!!.provice == addressBean!!.city) {
                    findViewById<TextView>(R.id.RaAddressTv).text = getString(R.string.address_1, addressBean!!.city, addressBean!!.dist, addressBean!!.site)
                } else {
                    findViewById<TextView>(R.id.RaAddressTv).text = getString(R.string.address_2, addressBean!!.provice, addressBean!!.city, addressBean!!.dist, addressBean!!.site)
                }
            }
        }

        //////////////主办方///////////
        if ((releaseActionBean.sponsors != null) && (releaseActionBean.sponsors.size > 0)) {
            // Only the first sponsor is loaded, and any further entries are ignored here.
            atSponsorName = releaseActionBean.sponsors.get(0).name
            sponsorName = releaseActionBean.sponsors.get(0).name
            sponsorId = releaseActionBean.sponsors.get(0).sid
            sponsorPic = releaseActionBean.sponsors.get(0).logo
            sponsorIsAuth = releaseActionBean.sponsors.get(0).status == 1

            selectSponsorData!!.clear()
            selectSponsorData!!.add(sponsorId)

            findViewById<TextView>(R.id.RaNoSponsorTv).text = atSponsorName
            findViewById<TextView>(R.id.RaNoSponsorTv).setTextColor(ContextCompat.getColor(context, R.color.color_96959A))

            //如果只有一个主办方，关闭选择主办方功能
            if(releaseActionBean.sponsors.size == 1){
                findViewById<TextView>(R.id.RaNoSponsorTv).setCompoundDrawables(null, null, null, null)
                findViewById<TextView>(R.id.RaNoSponsorTv).isEnabled = false
            }
        }
        ////////////////////////活动标签///////////////////////
        if ((releaseActionBean.tags != null) && (releaseActionBean.tags.size > 0)) {
            // Only the first tag's content is kept.
            tagName = releaseActionBean.tags[0].content
        } else if (!TextUtils.isEmpty(releaseActionBean.tagName)) {
            // A draft comes back as this form saved it, with the tag in tagName.
            tagName = releaseActionBean.tagName
        }
        // The tag list is requested from the presenter whether or not the saved activity had a
        // tag.
        presenter!!.getTagList()

        richTextHtml = if (releaseActionBean.introduction != null) releaseActionBean.introduction else ""
        if (!TextUtils.isEmpty(releaseActionBean.introduction)) {
            findViewById<TextView>(R.id.atActDetailSetTv).text = "已填写"
            findViewById<TextView>(R.id.atActDetailSetTv).setTextColor(ContextCompat.getColor(context, R.color.color_96959A))
        } else {
            findViewById<TextView>(R.id.atActDetailSetTv).text = getString(R.string.act_release_s_str)
            findViewById<TextView>(R.id.atActDetailSetTv).setTextColor(ContextCompat.getColor(context, R.color.color_B9BFCA))
        }

        ////////////////////////////////活动票务///////////////////
        ticketDatas!!.clear()
        if (releaseActionBean.meetingTickets != null) {
            ticketDatas!!.addAll(releaseActionBean.meetingTickets)

            // The end time is parsed back from the displayed text, so on re-release it is the
            // shifted end, not the saved one.
            val endTime: Long = DateFormatUtils.str2Long(findViewById<TextView>(R.id.RaEndTimeTv).getText().toString(), true)

            if (ticketDatas != null && ticketDatas!!.size > 0) {
                for (i in 0 until ticketDatas!!.size) {
                    //再次发布时重置票务
                    if(isReleaseAgain){
                        ticketDatas!![i].soldCount = 0
                        if (ticketDatas!![i].ticketStatus == 3) {
                            ticketDatas!![i].ticketStatus = 1
                            ticketDatas!![i].beginTime = System.currentTimeMillis()
                            ticketDatas!![i].endTime = endTime - intervalTime
                        }
                    }

                }
            }

            // Whether the invoice row is visible is decided by isShowInvoiceLayout from the
            // tickets just loaded.
            if (isShowInvoiceLayout(ticketDatas!!)) {
                findViewById<LinearLayout>(R.id.RaInvoiceLayout).visibility = LinearLayout.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.RaInvoiceLayout).visibility = LinearLayout.GONE
            }

            findViewById<TextView>(R.id.atTicketSetTv).text = "已设置"
            findViewById<TextView>(R.id.atTicketSetTv).setTextColor(ContextCompat.getColor(context, R.color.color_96959A))
        }
        ////////////////////////////////////报名信息////////////
        optionDatas!!.clear()
        // The sign-up options are replaced by the saved fields; when fillFields is null, the list
        // stays empty and the label is left unchanged.
        if (releaseActionBean.fillFields != null) {
            optionDatas!!.addAll(releaseActionBean.fillFields)
            findViewById<TextView>(R.id.atSignContentSetTv).text = "已设置"
            findViewById<TextView>(R.id.atSignContentSetTv).setTextColor(ContextCompat.getColor(context, R.color.color_96959A))
        }

        // isFace is stored for later use and is not shown on any view here.
        isFace = releaseActionBean.isFace
        invoiceFlag = releaseActionBean.invoiceFlag
        if (invoiceFlag == 0) {
            findViewById<TextView>(R.id.atInvoiceSetTv).text = getString(R.string.act_ra_ab_str)
            findViewById<TextView>(R.id.atInvoiceSetTv).setTextColor(ContextCompat.getColor(context, R.color.color_96959A))
        } else {
            findViewById<TextView>(R.id.atInvoiceSetTv).text = getString(R.string.act_ra_aa_str)
            findViewById<TextView>(R.id.atInvoiceSetTv).setTextColor(ContextCompat.getColor(context, R.color.color_96959A))
        }

        ///////////////////////////////立即开启限制//////
        findViewById<SwitchButton>(R.id.RaActOpenswitch).isChecked = releaseActionBean.isOpen == 1

        // A non-empty picture is loaded through Glide into RaPicIv, and its loading placeholder is
        // hidden. An empty picture leaves the layout as it was.
        if (!TextUtils.isEmpty(releaseActionBean.getPic())) {
            findViewById<RelativeLayout>(R.id.RaPicLayout).visibility = RelativeLayout.VISIBLE
            Glide.with(this as FragmentActivity).load(releaseActionBean.getPic()).into(findViewById<ImageView>(R.id.RaPicIv))
            findViewById<ImageView>(R.id.RaPicLoadIv).visibility = ImageView.GONE
        }

    }

    /**
     * Returns true on the first selected tag; an empty list yields false.
     */
    fun checkTagList(tags: List<ReleaseActTagBean>): Boolean {
        for (i in tags.indices) {
            if (tags[i].isSelect) {
                return true
            }
        }
        return false
    }

    override fun getRandomCoverSuccess(url: String) {
        // The loading view is stopped and hidden three seconds after the cover arrives, not
        // straight away; the other steps below run at once.
        Handler().postDelayed({
            findViewById<DYLoadingView>(R.id.RelaseActLoadingView).stop()
            findViewById<DYLoadingView>(R.id.RelaseActLoadingView).visibility = View.GONE
        }, 3000)
        coverUrl = url
        val bean = ReleaseActionPicBean()
        bean.picStr = url
        // The random cover goes in through addItem, while refreshCoverView appends with
        // addBehindItem.
        releaseActPicGridAdapter!!.addItem(bean)
        val list = ArrayList<String>()
        list.add(url)
        updateCoverView(list)
    }

    override fun getSponsorListSuccess(sponsorListBean: MySponsorListBean) {
        super.getSponsorListSuccess(sponsorListBean)
        // Authenticated sponsors win. The first of auth is used if there is one, otherwise the
        // first of unAuth; with both empty the sponsor fields keep their previous values.
        if (sponsorListBean.result.auth.isNotEmpty()) {
            sponsorName = sponsorListBean.result.auth[0].name
            sponsorPic = sponsorListBean.result.auth[0].logo
            sponsorIsAuth = true
            sponsorId = sponsorListBean.result.auth[0].id
            findViewById<TextView>(R.id.RaNoSponsorTv).text = sponsorName
        } else if (sponsorListBean.result.unAuth.isNotEmpty()) {
            sponsorName = sponsorListBean.result.unAuth[0].name
            sponsorId = sponsorListBean.result.unAuth[0].id
            sponsorPic = sponsorListBean.result.unAuth[0].logo
            sponsorIsAuth = false
            findViewById<TextView>(R.id.RaNoSponsorTv).text = sponsorName
        }
        // With exactly one sponsor in total, the sponsor text loses its compound drawables and is
        // disabled. For example, one auth entry and zero unAuth entries gives 1 + 0 = 1.
        if (sponsorListBean.result.auth.size + sponsorListBean.result.unAuth.size == 1) {
            findViewById<TextView>(R.id.RaNoSponsorTv).setCompoundDrawables(null, null, null, null)
            findViewById<TextView>(R.id.RaNoSponsorTv).isEnabled = false
        }
        // The release button is recoloured only when checkMustFillStatus reports true after the
        // sponsor fields were set.
        if (checkMustFillStatus()) {
            findViewById<TextView>(R.id.RaReleaseTv).setBackgroundColor(ContextCompat.getColor(this, R.color.color_4398FF))
        }
    }

    override fun setTagList(bean: TagListBean) {
        val list = ArrayList<ReleaseActTagBean>()
        for (i in 0 until bean.result.size) {
            val tagBean = ReleaseActTagBean()
            // Example: tags [A, B, C] with mid 5 and tagName "B" select only B; with tagName "D"
            // nothing matches, so the check below selects A.
            if (mid == 0 && TextUtils.isEmpty(tagName)) {
                tagBean.isSelect = i == 0
                tagBean.tagStr = bean.result[i].tagName
            } else {
                tagBean.isSelect = bean.result[i].tagName == tagName
                tagBean.tagStr = bean.result[i].tagName
            }
            list.add(tagBean)
        }
        if (!checkTagList(list)) {
            list[0].isSelect = true
        }
        tagListAdapter = ReleaseActionTagAdapter(this, list)
        findViewById<RecyclerView>(R.id.RaTagRecycler).adapter = tagListAdapter
        tagListAdapter!!.setOnClickItemListener(
                object : ReleaseActionTagAdapter.ClickItemListener {
                    override fun clickItem(position: Int) {
                        Log.i("fxg", "position:" + position)
                        // Clears every flag except the clicked one, so exactly one tag stays
                        // selected.
                        for (i in 0 until tagListAdapter!!.datas!!.size) {
                            tagListAdapter!!.datas!![i].isSelect = i == position
                            Log.i("fxg", "index:" + i + ">>isSelect:" + tagListAdapter!!.datas!![i].isSelect)
                        }
                        tagListAdapter!!.notifyDataSetChanged()
                    }
                })
    }

    override fun granted(permission: String) {
        // The string passed to requestPermission in chooseActionCover comes back here and picks
        // the camera or the gallery; any other permission is ignored.
        when (permission) {
            "android.permission.CAMERA" -> {
                selectPicPresenter!!.openCamera()
            }
            "android.permission.WRITE_EXTERNAL_STORAGE" -> {
                selectPicPresenter!!.openGallery()
            }
        }    }

    override fun denied(permission: String) {
        // Shows the raw permission string as the message.
        ToastUtils.show(permission)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the system result to requestImpl after the superclass has seen it, so the request
        // started in chooseActionCover can be resolved.
        requestImpl!!.onPermissionCallBack(requestCode, permissions, grantResults)
    }

    internal fun chooseActionCover() {
        // The item tags 1, 2 and 3 are the keys that onSelected switches on, so a label and its
        // action must keep the same number.
        SelectorDialog.Builder(this)
                .addItem(1, getString(R.string.camera))
                .addItem(2, getString(if (isLoadBannerPic)
                    R.string.gallery_recommend
                else
                    R.string.gallery_modify_recommend))
                .addItem(3, getString(R.string.post_template))
                .setCancelable(true).setOnSelectedListener(object : SelectorDialog.OnSelectedListener {
                    override fun onSelected(tag: Int, label: String?) {
                        when (tag) {
                            1 -> {
                                requestImpl!!.requestPermission("android.permission.CAMERA")
                            }
                            2 -> {
                                requestImpl!!.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                            }
                            3 -> {
                                onPickFromTemplate()
                            }
                        }
                    }
                }).build().show()
    }

    /**
     * 模板上图
     */
    private fun onPickFromTemplate() {
        // The result of the template screen comes back under TEMPLATE_PIC_REQUEST_CODE (7).
        startActivityForResult(Intent(this, PosterTemplateActivity::class.java), TEMPLATE_PIC_REQUEST_CODE)
    }

    /**
     * 显示是否是收费活动
     */
    private fun isShowInvoiceLayout(tickets: List<ReleaseActionBean.ResultBean.MeetingTicketsBean>): Boolean {
        // Returns true as soon as any ticket has a positive price; free tickets or an empty list
        // give false.
        if (tickets.isNotEmpty()) {
            for (i in tickets.indices) {
                if (tickets[i].price > 0)
                    return true
            }
        }
        return false
    }

    internal fun refreshCoverView(picStr: String?) {
        // Drops the last grid entry before appending the new picture, then re-adds a type-1 item
        // behind it only while the grid holds fewer than six entries.
        releaseActPicGridAdapter!!.delLastPosition()
        val bean = ReleaseActionPicBean()
        bean.picStr = picStr
        releaseActPicGridAdapter!!.addBehindItem(bean)
        // Example: three pictures plus the trailing type-1 item make 4 entries. Deleting one
        // leaves 3, adding the picture makes 4, and 4 < 6 re-adds the type-1 item for 5. Starting
        // from five pictures plus the type-1 item, the count reaches 6 and no type-1 item is
        // added.
        if (releaseActPicGridAdapter!!.datas!!.size < 6) {
            val bean = ReleaseActionPicBean()
            bean.type = 1
            releaseActPicGridAdapter!!.addBehindItem(bean)
        }
        val list = ArrayList<String>()
        // Only entries with a non-empty picStr go into the cover list, so the type-1 item, whose
        // picStr is never set here, is skipped.
        for (i in 0 until releaseActPicGridAdapter!!.datas!!.size) {
            if (!TextUtils.isEmpty(releaseActPicGridAdapter!!.datas!![i].picStr)) {
                list.add(releaseActPicGridAdapter!!.datas!![i].picStr!!)
            }
        }
        updateCoverView(list)
    }

    override fun getDraftSuccess(bean: DraftCountBean) {
        draftNum = bean.result
        // Counts above 99 show a capped "99+" label, 0 hides the label, shadow layout and icon,
        // and any other count is shown as it is.
        if (bean.result > 99) {
            findViewById<TextView>(R.id.draftTv).text = "99+条草稿"
        } else if (bean.result == 0) {
            findViewById<TextView>(R.id.draftTv).visibility = View.GONE
            findViewById<ShadowLayout>(R.id.shadowDraftLayout).visibility = View.GONE
            findViewById<ImageView>(R.id.draftIv).visibility = View.GONE
        } else {
            // Visibility is set again here, since an earlier zero count may have hidden the label.
            findViewById<TextView>(R.id.draftTv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.draftTv).text = bean.result.toString() + "条草稿"
        }
    }

    override fun getDraftDetail(bean: ReleaseActionBean) {
        // Passes only the result part of the draft detail on to updateSeeShow.
        updateSeeShow(bean.result)

    }

    override fun getSaveDraft(bean: DraftMeetingSaveBean) {
        // On success the draft count is refreshed. On failure the message carried by the bean is
        // shown.
        if(bean.isSuccess){
            ToastUtils.showToast("保存草稿成功")
            presenter!!.getDraftCount()

        }else{
            ToastUtils.showToast(bean.msg)
        }
    }

    /**
     * 加载banner
     * */
    fun  updateCoverView(covers:List<String>){

        // An empty list changes nothing, so the banner keeps its current visibility and pages.
        if(covers.size>0) {

            findViewById<UltraViewPager>(R.id.RaCoverViewPager).visibility= View.VISIBLE

            val coverlistView = ArrayList<View>()
            for (i in covers.indices) {

                val view = ImageView(this)
                view.scaleType = ImageView.ScaleType.FIT_XY
                // The height is scaled to keep the banner's aspect ratio at full screen width. For
                // example, a width of 1080 with bannerHeight 9 and bannerWidth 16 gives 1080*9/16
                // = 607 after integer division.
                Glide.with(this).load(loadStr(covers[i],UIUtils.getScreenWidth(),UIUtils.getScreenWidth()*bannerHeight/bannerWidth))
                        .error(R.mipmap.act_banner_def)
                        .fallback(R.mipmap.act_banner_def)
                        .into(view)
                coverlistView.add(view)

                Log.i("fxg", "coverlistView.size:" + coverlistView.size)

                // The counter starts at "1/n" because currentItem is reset to 0 below.
                findViewById<TextView>(R.id.RaCoverPosTv).text = "1/" + coverlistView.size

                val adapter = CoverViewPagerAdapter(findViewById<UltraViewPager>(R.id.RaCoverViewPager), this, coverlistView)
                findViewById<UltraViewPager>(R.id.RaCoverViewPager).adapter = adapter
                findViewById<UltraViewPager>(R.id.RaCoverViewPager).currentItem = 0
                findViewById<UltraViewPager>(R.id.RaCoverViewPager).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(p0: Int) {
                    }

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }

                    override fun onPageSelected(p0: Int) {
                        // The modulo keeps the shown position within 1..n for any page index. For
                        // example, with 3 images, index 7 gives 7%3+1 = 2, shown as "2/3".
                        findViewById<TextView>(R.id.RaCoverPosTv).text = "" + (p0 % coverlistView.size + 1) + "/" + coverlistView.size
                    }
                })
                // Auto-scrolling every 5000 ms and looping are turned on only when there is more
                // than one image, so a single cover stays still.
                if (adapter.views.size > 1) {
                    findViewById<UltraViewPager>(R.id.RaCoverViewPager).setAutoScroll(5000)
                    findViewById<UltraViewPager>(R.id.RaCoverViewPager).setInfiniteLoop(true)
                } else {
                    findViewById<UltraViewPager>(R.id.RaCoverViewPager).setInfiniteLoop(false)
                }

            }
        }
    }

    fun  loadStr(imgaeUrl:String,width:Int,height:Int):String{
        // Appends OSS image-processing parameters: auto-orient, then resize with fill to exactly
        // width by height, at quality 100.
        val splitPic= "$imgaeUrl?x-oss-process=image/auto-orient,1/resize,m_fill,w_$width,h_$height/quality,q_100"
        Log.i("fxg","splitPic:"+splitPic)
        return   splitPic
    }

    override fun onBackPressed() {
        // When either id is nonzero, back simply closes the screen and returns no result.
        if(draftId!=0||mid!=0){
            finish()
            return
        }else{
            // Reads the current field text so that getReleaseData builds the result from what the
            // user last entered.
            atNameStr=findViewById<EditText>(R.id.RaActionNameEt).text.toString()
            atStartTime=findViewById<TextView>(R.id.RaStartTimeTv).text.toString()
            atEndTime=findViewById<TextView>(R.id.RaEndTimeTv).text.toString()
            atAddress=findViewById<TextView>(R.id.RaAddressTv).text.toString()
            atSponsorName=findViewById<TextView>(R.id.RaNoSponsorTv).text.toString()

            var dataBean=getReleaseData()
            // The data goes onto this activity's own intent, which setResult then passes to the
            // caller with RESULT_OK.
            intent.putExtra(ReleaseActionActivity.PARAM_ACTION_DATA, dataBean)
            setResult(Activity.RESULT_OK, getIntent())
            finish()
        }
    }

    override fun initPresenter(): ReleaseActionContact.presenter = ReleaseActionPresenter(this)

    /**
     * Runs two independent checks: first an if-else chain on requestCode for the form screens,
     * then a separate RESULT_OK check for the picture chain. Most form branches ignore resultCode
     * and react to any non-null data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == TEMPLATE_PIC_REQUEST_CODE) { //选择海报模板返回
            if (data != null) {
                // The extra must be present, because assigning the platform-typed result to a
                // non-null String throws on null.
                var picStr: String = data.getStringExtra(PosterPreviewActivity.PARAM_POSTER_SELECT_URL)
                if (isLoadBannerPic) {
                    bannerPic = picStr
                    findViewById<RelativeLayout>(R.id.RaPicLayout).visibility = View.VISIBLE
                    // Height uses integer math with the multiplication first, for example width
                    // 1080 gives 1080 * 260 / 750 = 374.
                    Glide.with(this)
                            .load(UIUtils.loadStr(picStr,UIUtils.getScreenWidth(), UIUtils.getScreenWidth() * 260 / 750))
                            .error(R.mipmap.list_def)
                            .fallback(R.mipmap.list_def)
                            .into(findViewById<ImageView>(R.id.RaPicIv))
                    findViewById<ImageView>(R.id.RaPicLoadIv).visibility = View.GONE
                    // The one-second delay lets the newly visible banner layout be measured before
                    // the scroll view jumps to its bottom.
                    Handler().postDelayed(object: Runnable{
                        override fun run(){
                            findViewById<MyActionScrollView>(R.id.RaScrollView).fullScroll(ScrollView.FOCUS_DOWN)
                        }
                    },1000)
                } else {
                    // The cover path stores the URL and leaves the drawing to refreshCoverView.
                    coverUrl = picStr
                    refreshCoverView(picStr)
                }
            }
        } else if (requestCode == CHOOSE_LOCATION_REQUEST_CODE) {
            if (data != null) {
                // The cast assumes the location screen always returns this bean type under
                // ADDRESS_INFO.
                addressBean = data.getSerializableExtra(AppConst.ADDRESS_INFO) as ReleaseActionBean.ResultBean.AddressBean
                // 地址显示处理
                val provice = addressBean!!.provice
                val city = addressBean!!.city
                val dist = addressBean!!.dist
                val detailStr = addressBean!!.site
                // When province and city are equal, the three-part address_1 format avoids showing
                // the same name twice; otherwise address_2 includes the province.
                if (provice == city) {
                    findViewById<TextView>(R.id.RaAddressTv).text = getString(R.string.address_1, city, dist, detailStr)
                } else {
                    findViewById<TextView>(R.id.RaAddressTv).text = getString(R.string.address_2, provice, city, dist, detailStr)
                }
                findViewById<TextView>(R.id.RaAddressTv).setTextColor(ContextCompat.getColor(this, R.color.color_96959A))
                // 检查已填的必填项
                if (checkMustFillStatus()) {
                    findViewById<TextView>(R.id.RaReleaseTv).setBackgroundColor(ContextCompat.getColor(this, R.color.color_4398FF))
                }
                // Clears the name field's cursor left over from editing before the location screen
                // opened.
                if (findViewById<EditText>(R.id.RaActionNameEt).isCursorVisible) {
                    findViewById<EditText>(R.id.RaActionNameEt).isCursorVisible = false
                }
            }
        } else if (requestCode == RICH_TEXT_REQUEST_CODE) {
            if (data != null) {
                richTextHtml = data.getStringExtra(ActDetailActivity.PARAM_ACT_DETAIL_INFO) //富文本内容
                // An empty or null HTML string restores the placeholder text and the lighter
                // color.
                if (!TextUtils.isEmpty(richTextHtml)) {
                    findViewById<TextView>(R.id.atActDetailSetTv).text = "已填写"
                    findViewById<TextView>(R.id.atActDetailSetTv).setTextColor(ContextCompat.getColor(this, R.color.color_96959A))
                } else {
                    findViewById<TextView>(R.id.atActDetailSetTv).text = getString(R.string.act_release_s_str)
                    findViewById<TextView>(R.id.atActDetailSetTv).setTextColor(ContextCompat.getColor(this, R.color.color_B9BFCA))
                }
            }
        } else if (requestCode == SIGN_COND_REQUEST_CODE) {
            // Only result code 201 is accepted; any other code leaves optionDatas and isFace as
            // they were.
            if (resultCode == 201) { //选择报名条件返回
                if (data != null) {
                    optionDatas = data.getSerializableExtra("options") as MutableList<ReleaseActionBean.ResultBean.FillFieldsBean>
                    isFace = data.getIntExtra(ReleaseActionActivity.PARAM_ISFACE, 0)
                    if (optionDatas!!.size > 0) {
                        findViewById<TextView>(R.id.atSignContentSetTv).text = "已设置"
                        findViewById<TextView>(R.id.atSignContentSetTv).setTextColor(ContextCompat.getColor(this, R.color.color_96959A))
                    } else {
                        findViewById<TextView>(R.id.atSignContentSetTv).text = getString(R.string.act_ra_b_str)
                        findViewById<TextView>(R.id.atSignContentSetTv).setTextColor(ContextCompat.getColor(this, R.color.color_B9BFCA))
                    }
                }
            }
        } else if (requestCode == SPONSOR_ADD_REQUEST_CODE) { // 赞助对象
            if (data != null) {
                selectSponsorData = data.getSerializableExtra("sponsorIds") as MutableList<Int>?
                selectFirstSponsorName = data.getStringExtra("sponsorFirstName")!!
                selectFirstSponsorLogo = data.getStringExtra("sponsorFirstLogo")
                selectFirstSponsorAuth = data.getIntExtra("sponsorFirstAuth", 0)
                val selectSponsorSize = data.getIntExtra("sponsorSize", 0)
                sponsorPic = selectFirstSponsorLogo!!
                sponsorName = selectFirstSponsorName!!
                sponsorIsAuth = selectFirstSponsorAuth == 1
                // An empty id list leaves the earlier sponsorId in place even though the name and
                // logo are replaced.
                if (selectSponsorData!!.size > 0) {
                    sponsorId = selectSponsorData!![0]
                }
                findViewById<TextView>(R.id.RaNoSponsorTv).text = selectFirstSponsorName
                findViewById<TextView>(R.id.RaNoSponsorTv).setTextColor(ContextCompat.getColor(this, R.color.color_96959A))
                // With exactly one sponsor, the arrow drawable is removed and the row is disabled,
                // so the picker cannot be opened again from it.
                if (selectSponsorSize == 1) {
                    findViewById<TextView>(R.id.RaNoSponsorTv).setCompoundDrawables( null, null, null, null)
                    findViewById<TextView>(R.id.RaNoSponsorTv).isEnabled = false
                }
                // 检查已填的必填项
                if (checkMustFillStatus()) {
                    findViewById<TextView>(R.id.RaReleaseTv).setBackgroundColor(ContextCompat.getColor(this, R.color.color_4398FF))
                }
            }
        } else if (requestCode == TICKET_SET_REQUEST_CODE) { //票种返回
            // Like the sign-up branch, ticket results apply only with result code 201.
            if (resultCode == 201) {
                if (data != null) {
                    ticketDatas = data.getSerializableExtra("ticketDatas") as MutableList<ReleaseActionBean.ResultBean.MeetingTicketsBean>
                    Log.i("fxg", "tikcetDatas:" + ticketDatas!!.size)
                    if (ticketDatas!!.size > 0) {
                        findViewById<TextView>(R.id.atTicketSetTv).text = "已设置"
                        findViewById<TextView>(R.id.atTicketSetTv).setTextColor(ContextCompat.getColor(this, R.color.color_96959A))
                        // 是否显示发票设置
                        if (isShowInvoiceLayout(ticketDatas!!)) {
                            findViewById<LinearLayout>(R.id.RaInvoiceLayout).visibility = View.VISIBLE
                        } else {
                            findViewById<LinearLayout>(R.id.RaInvoiceLayout).visibility = View.GONE
                        }
                        // Only logs each ticket's begin and end time and changes no state.
                        for (i in ticketDatas!!.indices) {
                            val ticketStartTime = ticketDatas!![i].beginTime
                            val ticketEndTime = ticketDatas!![i].endTime
                            Log.i("fxg", "返回的ticketStartTime:" + DateUtil.formatDataToHour(ticketStartTime))
                            Log.i("fxg", "返回的ticketEndTime:" + DateUtil.formatDataToHour(ticketEndTime))
                        }
                    } else {
                        findViewById<TextView>(R.id.atTicketSetTv).text = getString(R.string.act_release_u_str)
                        findViewById<TextView>(R.id.atTicketSetTv).setTextColor(ContextCompat.getColor(this, R.color.color_B9BFCA))
                    }
                }
            }
        } else if (requestCode == INVOICE_SET_REQUEST_CODE) {
            if (data != null) {
                invoiceFlag = data.getIntExtra(SetInvoiceActivity.INVOICE_FLAG, 0)
                // The result is read with a default of 0, so a missing flag shows the
                // act_ra_ab_str label.
                if (invoiceFlag > 0) {
                    findViewById<TextView>(R.id.atInvoiceSetTv).text = getString(R.string.act_ra_aa_str)
                    findViewById<TextView>(R.id.atInvoiceSetTv).setTextColor(ContextCompat.getColor(this, R.color.color_96959A))
                } else {
                    findViewById<TextView>(R.id.atInvoiceSetTv).text = getString(R.string.act_ra_ab_str)
                    findViewById<TextView>(R.id.atInvoiceSetTv).setTextColor(ContextCompat.getColor(this, R.color.color_96959A))
                }
            }
        }
        // Camera, gallery and crop codes are handled only on RESULT_OK, so a cancelled capture or
        // crop stops the chain.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AppConst.OPENCAMERA) {
                if (isLoadBannerPic) {
                    // Banner and cover crops pass different second size arguments (35 versus 66)
                    // with the same first argument of 100.
                    GetPathAndCrop.getInstance().cropCameraPic(this, 100, 35)
                } else {
                    GetPathAndCrop.getInstance().cropCameraPic(this, 100, 66)
                }
            } else if (requestCode == AppConst.OPENGALLERY) {
                if (isLoadBannerPic) {
                    // A gallery result must carry data, because its URI is dereferenced with !!.
                    GetPathAndCrop.getInstance().cropGalleryPic(this, data!!.data, 100, 35)
                } else {
                    GetPathAndCrop.getInstance().cropGalleryPic(this, data!!.data, 100, 66)
                }
            } else if (requestCode == AppConst.CROP_IMAGE) {
                // the uploaded crop becomes the banner or the cover picture
                GetPathAndCrop.getInstance().uploadLocalSelectPic(this, object : UploadLocalPicListener {
                    // Only the success callback is overridden, so a failed upload leaves bannerPic
                    // and coverUrl unchanged.
                    override fun getLocalPic(picUrl: String) {
                        if (isLoadBannerPic) {
                            bannerPic = picUrl
                            findViewById<RelativeLayout>(R.id.RaPicLayout).visibility = View.VISIBLE
                            // Unlike the template branch, this load sets no error placeholder and
                            // does not scroll to the banner afterwards.
                            Glide.with(this@ReleaseActActivity)
                                    .load(loadStr(picUrl, UIUtils.getScreenWidth(), UIUtils.getScreenWidth() * 260 / 750))
                                    .into(findViewById<ImageView>(R.id.RaPicIv))
                            findViewById<ImageView>(R.id.RaPicLoadIv).visibility = View.GONE
                        } else {
                            // The uploaded URL replaces any earlier cover chosen from a template,
                            // because both paths write coverUrl.
                            coverUrl = picUrl
                            refreshCoverView(picUrl)
                        }
                    }
                })
            }
        }
    }

    /**
     * All four presenter callbacks are empty, so draft lists, deletions, saves and release results
     * are ignored.
     */
    override fun getDraftList(bean: DraftMeetingList) {
    }

    override fun delDraftSuccess(bean: DraftBean) {
    }

    override fun getDraftSave(bean: DraftMeetingSaveBean) {
    }

    override fun releaseActionSuccess(bean: ReleaseSuccessBean) {
    }

    /**
     * The cast to the reified T is checked at runtime, so a non-T throws ClassCastException; no
     * value is ever returned.
     */
    private inline fun <reified T : Throwable> rethrow(t: Throwable): RuntimeException {
        throw t as T
    }

    /**
     * The adapter holds views by reference, so the caller's list and the pager pages stay the same
     * objects.
     */
    class CoverViewPagerAdapter(val viewPager: UltraViewPager, val context: Context, val views: MutableList<View>) : PagerAdapter() {
        override fun destroyItem(container: ViewGroup?, position: Int, obj: Any?) {
            // Skips positions beyond the list, for example position 3 when views has three items.
            if (position > views.size - 1) {
                return
            }
            container?.removeView(obj as View)
        }

        override fun instantiateItem(container: ViewGroup?, position: Int): Any {
            val child = views[position]
            // 已经在一个父容器中
            if (child.parent != null) {
                (child.parent as ViewGroup).removeView(child)

            }
            // The view is detached first because addView rejects a child that still has a parent;
            // a null container throws here.
            container!!.addView(child)
            return child
        }

        /**
         * This is true only for the same instance, because instantiateItem returns the view
         * itself.
         */
        override fun isViewFromObject(view: View?, obj: Any?): Boolean {
            return view == obj
        }

        override fun getCount(): Int {
            return views.size
        }

        /**
         * 添加item
         */
        fun addCoverItem(view: View) {
            views.add(view)
            notifyDataSetChanged()
        }

        /**
         * 替换全部item
         */
        fun addAllCover(viewlist: MutableList<View>) {
            // Passing views itself leaves the list empty, since it is cleared before addAll reads
            // it.
            views.clear()
            views.addAll(viewlist)
            notifyDataSetChanged()
        }

        /**
         * 删除item
         */
        fun deleteCoverItem(position: Int) {
            viewPager.removeView(views[position])
        }

    }
}
