/*
 * Shows the paged sign-up records of one meeting, lets the organiser call or message a registrant,
 * export the records as a spreadsheet, and share the meeting. onCreate wires the views, then
 * initData asks the presenter for page 1, and every answer comes back through setActData, which
 * fills or extends the adapter. Scrolling to the bottom bumps page and asks again, while
 * pull-to-refresh resets page to 1 so the next answer replaces the list. Export and calling both
 * pass through PermissionRequestImpl: the target (exportUrl or tel) is stored first, and granted
 * later reads it once the permission result is forwarded from onRequestPermissionsResult.
 */
package com.cynelio.meetingshare.tools.exportdata

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.FileProvider
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.alibaba.fastjson.JSON
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.widget.download.Downloader
import com.cynelio.meetingshare.base.permission.PermissionRequestImpl
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.mine.release.MyReleaseBean
import com.cynelio.meetingshare.tools.exportdata.adapter.ActSignUpDataAdapter
import com.cynelio.meetingshare.tools.exportdata.groupmsg.ActGroupMsgActivity
import com.cynelio.meetingshare.tools.exportdata.groupmsg.ActMessageActivity
import com.cynelio.meetingshare.tools.group.manage.GroupManagerActivity
import com.cynelio.meetingshare.tools.group.manage.bean.InvoiceMsgBean
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.SelectorDialog
import com.cynelio.meetingshare.widget.dialog.ShareDialog
import kotlinx.android.synthetic.main.activity_act_data.*

import java.io.File

/**
 * Acts as the view for ActDataPresenter, as the permission listener for PermissionRequestImpl, and
 * as the refresh listener for the swipe layout, so all three callbacks land on the same shared
 * fields.
 */
class ActDataActivity : BaseActivity<ActDataContact.presenter>(),ActDataContact.view,PermissionResultListener,SwipeRefreshLayout.OnRefreshListener {
    private var isLoadingHasShow:Boolean = false
    private var actDataAdapter:ActSignUpDataAdapter? = null
    private var linearManager:LinearLayoutManager? = null
    /**
     * Total record count reported by the last response; paging compares the adapter's item count
     * against it.
     */
    private var totalCount:Int = 0
    private var isLoadMore:Boolean = false
    private var isPageLoading:Boolean = false
    /**
     * 1-based page number sent as "page"; only the scroll listener increases it and only onRefresh
     * resets it.
     */
    private var page:Int = 1
    private var pageSize:Int = 10
    /**
     * Number chosen in clickPhone and held until the CALL_PHONE result arrives in granted.
     */
    private var tel = ""
    private var meetingId:Int? = 0
    /**
     * Download address from getExcelsData, kept until the storage permission is granted.
     */
    private var exportUrl = ""
    private var meetingType:Int? = 0
    private var meetingDataBean:MyReleaseBean.ResultBean? = null

    /**
     * Created in onCreate before initView, because the adapter callbacks and getExcelsData
     * dereference it with !!.
     */
    private var requestImpl:PermissionRequestImpl? = null

    override fun setInvoiceMsg(result: InvoiceMsgBean.ResultBean) {
        super.setInvoiceMsg(result)
    }

    override fun setVoteData(voteBean: VoteDataEntity) {
        super.setVoteData(voteBean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_act_data)
        requestImpl =  PermissionRequestImpl(this,this)
        initView()
        initData()
    }

    private  fun initView(){
        StatusBarUtils.setStatusBarColor(this,R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this,3)
        baseActionBarView!!.visibility = View.GONE

        actDataSwipeLayout.setOnRefreshListener(this)
        actDataSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_green_light)

        linearManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        actDataRecyclerView.layoutManager = linearManager
        actDataRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Pull-to-refresh is enabled only while the first attached child's top is at or
                // below the list's top edge, so a swipe down mid-list scrolls instead of
                // refreshing; an empty list counts as being at the top.
                val topRowVerticalPosition = if (recyclerView == null || recyclerView.childCount == 0) 0 else recyclerView.getChildAt(0).top
                actDataSwipeLayout.isEnabled = topRowVerticalPosition >= 0
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 获取当前最后一个可见的ItemPosition
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastVisibleItemPosition = linearManager!!.findLastVisibleItemPosition()
                    // Fires when the scroll settles with the last item visible: with 10 items
                    // loaded, a total of 25 and the last visible position at 9, the check 9 <= 9
                    // and 10 < 25 passes and page 2 is requested; once 25 items are loaded, no
                    // further request is made.
                    if(linearManager!!.itemCount  - 1 <= lastVisibleItemPosition) {
                        if(linearManager!!.itemCount < totalCount && !isPageLoading){
                            isPageLoading = true
                            page ++
                            loadMoreData()

                        }

                    }
                }
            }
        })
        tv_groupMessage.setOnClickListener {
            startActivity(Intent(this,ActGroupMsgActivity::class.java).putExtra("meetingId",meetingId))
        }
        tv_exportData.setOnClickListener {
            // The loading overlay is shown before the request, and getExcelsData hides it when the
            // URL arrives.
            loadingExportLayout.visibility = View.VISIBLE
            exportEventData()
        }

        immeShareTv.setOnClickListener {
            showShareDialog()
        }

        actDataBackLayout.setOnClickListener {
            finish()
        }

    }

    private fun initData(){
        meetingType = intent.getIntExtra(GroupManagerActivity.MANAGE_TYPE_INT,0)
        // A type of 1 gets the action_data title and any other value, including the default 0,
        // gets spell_data.
        title = if (meetingType != null && meetingType == 1) {
            getString(R.string.action_data)
        } else {
            getString(R.string.spell_data)
        }

        meetingId = intent.getIntExtra(GroupManagerActivity.MEETINGID,0)
        // The extra must be present, since a null result makes the non-null cast throw;
        // showShareDialog and getParams_2 rely on this bean.
        meetingDataBean = intent.getSerializableExtra(GroupManagerActivity.MEETINGBEAN) as MyReleaseBean.ResultBean
        // The spinner is turned on by hand because the first load is not started by a swipe;
        // setActData turns it off.
        actDataSwipeLayout.isRefreshing = true
        val requestParamsMap = hashMapOf<String ,Any>()
        requestParamsMap["mid"] = meetingId!!
        requestParamsMap["page"] = page

        // Sends a JSON body such as {"mid":12,"page":1} together with the meeting type.
        presenter!!.getActData(JSON.toJSONString(requestParamsMap),meetingType!!)

    }

    /**
     * Uses the page value the scroll listener has already increased, so it must not be called
     * without first advancing page.
     */
    private fun loadMoreData(){
        val requestParamsMap = hashMapOf<String ,Any>()
        requestParamsMap["mid"] = meetingId!!
        requestParamsMap["page"] = page

        presenter!!.getActData(JSON.toJSONString(requestParamsMap),meetingType!!)
    }

    override fun setActData(dataBean: ActDataBean) {
        super.setActData(dataBean)
        Log.e("dataBean:",JSON.toJSONString(dataBean))
        // The spinner is cleared two seconds after each response, not at once.
        Handler().postDelayed({
            actDataSwipeLayout.isRefreshing = false
        },2000)

        totalCount = dataBean.total
        isPageLoading = false
        isLoadMore = dataBean.currentPage < dataBean.totalPages
        // An empty result swaps the list layout for the empty-state layout, whichever page it came
        // from.
        if(dataBean.result.size == 0) {
            actDataLayout.visibility = View.GONE
            actDataNoLayout.visibility = View.VISIBLE
        }else{
            actDataLayout.visibility = View.VISIBLE
            actDataNoLayout.visibility = View.GONE
            // The first non-empty response creates the adapter with its list. Later page-1
            // responses from a refresh clear the old rows before appending, and later pages only
            // append.
            if (actDataAdapter == null) {
                actDataAdapter = ActSignUpDataAdapter(this, dataBean.result)
                actDataRecyclerView.adapter = actDataAdapter
            } else {
                if (dataBean.currentPage == 1) {
                    actDataAdapter!!.clearData()
                }

                actDataAdapter!!.addItem(dataBean.result)
            }
            // The click listener is set again on every non-empty response, and each call replaces
            // the previous one.
            actDataAdapter!!.setOnClickListener(object : ActSignUpDataAdapter.OnClickListener {
                override fun clickMsg(bean: ActDataBean.ResultBean) {
                    startActivity(Intent(this@ActDataActivity,ActMessageActivity::class.java).putExtra("ActDataBeanItem", bean).putExtra("role","SPONSOR"))
                }

                override fun clickPhone(bean: ActDataBean.ResultBean) {
                    // The number is stored before the permission request because the result
                    // arrives asynchronously in granted.
                    tel = bean.loginName
                    requestImpl!!.requestPermission(arrayOf(Manifest.permission.CALL_PHONE))
                }
            })
        }
    }

    private fun addActionBarRightIcon(){
        val actionLayout = ImageView(this)
        val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.MATCH_PARENT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
        actionLayout.setImageResource(R.mipmap.ic_hdshj_export_default)
        actionLayout.setBackgroundResource(R.drawable.icon_button_selector)
        actionLayout.setPadding(40,0,40,0)
        actionLayout.visibility = View.VISIBLE
        actionLayout.isClickable = true
        actionLayout.setOnClickListener {
            exportEventData()
        }
        baseActionBarView!!.addView(actionLayout,layoutParams)

    }

    /**
     * Builds the share dialog from the meeting bean passed in the intent and also reports the
     * share to the presenter before the dialog is shown.
     */
    private fun showShareDialog() {
        val dialog = ShareDialog(this)
                .setMeetingType(0)
                .setIsHideButton(false)
                .setShareContent(meetingDataBean!!.content)
                .setCoverUrl(meetingDataBean!!.pic)
                .setShareTitle(meetingDataBean!!.name)
                .setButtonText("取消")
                .setShareUrl(meetingDataBean!!.shareLink)
                .build()
        dialog.setPlatformShare(object : ShareDialog.OnPlatformShareListener{
                    override fun platformClick(platform: ShareDialog.Platform?) {
                        when(platform){
                            ShareDialog.Platform.SHARE_NEXT ->{
                            }
                            ShareDialog.Platform.SHARE_WECHAT ->{

                            }

                            ShareDialog.Platform.SHARE_WX_ZONE ->{

                            }

                            else -> {
                            }
                        }
                    }

                })
        presenter!!.meetingShare(getParams_2())
        dialog.show()
    }


    /**
     * Produces a body like {"mid":12} from the meeting bean's mid, not from the meetingId extra.
     */
    private fun getParams_2():String{
        val  map = hashMapOf<String,Any>()
        map["mid"] = meetingDataBean!!.mid

        return  JSON.toJSONString(map)
    }

    private fun exportEventData(){
        // Export is requested only when the adapter exists and holds rows; otherwise a no-data
        // toast is shown.
        if(actDataAdapter != null && actDataAdapter!!.itemCount > 0){
            val map = hashMapOf<String, Any>()
            map["mid"] = meetingId!!

            presenter!!.exportExcels(JSON.toJSONString(map))

        }else{
            loadingExportLayout.visibility = View.GONE
            ToastUtils.show(getString(R.string.no_data))
        }

    }

    /**
     * Stores the URL, then asks for storage permission; the download itself starts in granted.
     */
    override fun getExcelsData(url: String) {
        super.getExcelsData(url)
        exportUrl = url
        loadingExportLayout.visibility = View.GONE
        requestImpl!!.requestPermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))

    }

    /**
     * Forwards the system result so PermissionRequestImpl can dispatch to granted, denied or
     * deniedForever.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        requestImpl!!.onPermissionCallBack(requestCode,permissions,grantResults)
    }


    /**
     * 打开表格
     */
    private fun initDialog(outputPath: String){
        val dialog = SelectorDialog.Builder(this)
                    .addItem(1,getString(R.string.open_table))
                    .setCancelable(true).setOnSelectedListener(object : SelectorDialog.OnSelectedListener{
                        override fun onSelected(id: Int, data: String?) {
                            when(id){
                                1 ->{
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        val contentUri = FileProvider.getUriForFile(this@ActDataActivity,"com.cynelio.meetingshare.fileProvider",File(outputPath))
                                        val intent = Intent(Intent.ACTION_VIEW)
                                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                        intent.setDataAndType(contentUri, "application/vnd.ms-excel")
                                        try {
                                            startActivity(intent)
                                        } catch (e: ActivityNotFoundException) {
                                            // No app on the device can open the file.
                                        }
                                    } else {
                                        // Before N, a plain file URI can be handed to the viewer
                                        // directly.
                                        val intent = Intent(Intent.ACTION_VIEW)
                                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        intent.setDataAndType(Uri.fromFile(File(outputPath)),"application/vnd.ms-excel")
                                        try {
                                            startActivity(intent)
                                        } catch (e: ActivityNotFoundException) {
                                            // No app on the device can open the file.
                                        }
                                    }
                                }

                            }
                        }

                    })
                    .build()
        dialog.show()
    }

    /**
     * The lint check is suppressed because this branch runs only after CALL_PHONE has been
     * granted.
     */
    @SuppressLint("MissingPermission")
    override fun granted(permission: String) {
        when(permission){
            Manifest.permission.CALL_PHONE ->{
                // A call is placed only when tel is non-empty and differs from the literal
                // placeholder compared here; otherwise a bad-phone toast is shown.
                if(tel.isNotEmpty() && "未设置" != tel){
                    startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$tel")))
                }else{
                    ToastUtils.show(resources.getString(R.string.bad_phone))
                }
            }

            Manifest.permission.WRITE_EXTERNAL_STORAGE ->{
                // Downloads exportUrl as an Excel file. Only STATUS_SUCCESS opens the open-table
                // dialog with the saved path, and every other status is ignored.
                Downloader.createDownloader(exportUrl,Downloader.OnDownloadStatusChangeListener{
                    _, status, _, _, outputPath ->
                    kotlin.run {
                        if (status == Downloader.DownloadStatus.STATUS_SUCCESS) {
                            initDialog(outputPath)
                        }
                    }
                }, Downloader.DownloadFileType.FILE_TYPE_EXCEL).download()
            }
        }
    }

    override fun denied(permission: String) {
    }

    override fun deniedForever(permission: String) {
    }

    override fun onRefresh() {
        // Resetting to page 1 makes setActData clear the adapter before adding the fresh rows.
        page = 1
        val requestParamsMap = hashMapOf<String ,Any>()
        requestParamsMap["mid"] = meetingId!!
        requestParamsMap["page"] = page
        presenter!!.getActData(JSON.toJSONString(requestParamsMap),meetingType!!)
    }

    /**
     * Called by BaseActivity to supply the presenter that the !! calls on presenter rely on.
     */
    override fun initPresenter(): ActDataContact.presenter {
        return ActDataPresenter(this)
    }

}
