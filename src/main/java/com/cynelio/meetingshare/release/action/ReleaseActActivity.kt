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
        getBaseActionBarView()!!.visibility = View.GONE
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
        releaseActPicGridAdapter!!.setRaClickListener(ReleaseActInitViewListener(this))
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


}
