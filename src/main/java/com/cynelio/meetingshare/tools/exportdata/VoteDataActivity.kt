/*
 * Shows a meeting's vote results in an expandable list and lets the user export them as a
 * spreadsheet file. Each request is a JSON map holding the meeting id from the launching intent
 * and a page number. The presenter answers through setVoteData, which either attaches a new
 * adapter or appends options to the existing one. Tapping the action bar icon asks the presenter
 * for an export URL. getExcelsData stores that URL and asks for storage-write permission, and only
 * after the grant is the file downloaded and a dialog offered to open it.
 */
package com.cynelio.meetingshare.tools.exportdata

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.content.FileProvider
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.RelativeLayout

import com.alibaba.fastjson.JSON
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.widget.download.Downloader
import com.cynelio.meetingshare.base.permission.PermissionRequestImpl
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.tools.exportdata.adapter.VoteDataAdapter
import com.cynelio.meetingshare.tools.group.manage.bean.InvoiceMsgBean
import com.cynelio.meetingshare.widget.SelectorDialog

import java.io.File
import java.util.HashMap

class VoteDataActivity : BaseActivity<ActDataContact.presenter>(), ActDataContact.view, PermissionResultListener {
    override fun setInvoiceMsg(result: InvoiceMsgBean.ResultBean) {
        super.setInvoiceMsg(result)
    }

    override fun setActData(dataBean: ActDataBean) {
        super.setActData(dataBean)
    }

    private lateinit var requestImpl: PermissionRequestImpl

    /**
     * Read from the intent extra keyed by MEETINGID and set to 0 when the extra is absent.
     * initData sets it before any export tap can read it.
     */
    private var meetingId : Int ?= 0

    private var voteDataAdapter : VoteDataAdapter ?= null

    /**
     * True while the last reply had currentPage below totalPages. It gates the request for the
     * next page when the user scrolls to the bottom.
     */
    private var isLoadMore = false
    //获取分页
    private var page = 1
    companion object {
        /**
         * Key under which the launching screen must put the meeting id as an Int extra.
         */
        var MEETINGID = "meetingid"
    }

    /**
     * Export address from the last getExcelsData call. The download in granted reads it later, so
     * it must be set before permission is requested.
     */
    private var voteUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_votedata_layout)
        // Created before initView and initData because the permission request can follow any
        // presenter reply.
        requestImpl = PermissionRequestImpl(this, this)
        initView()
        initData()
    }

    private fun initView() {
        setTitle(getString(R.string.vote_data))
        addActionBarRightIcon()
        (findViewById(R.id.voteDataList) as ExpandableListView).setOnScrollListener(object : AbsListView.OnScrollListener{
            override fun onScroll(p0: AbsListView?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onScrollStateChanged(p0: AbsListView, stateCode: Int) {
                when (stateCode) {
                    // Acts only when scrolling stops with the last row visible and more pages
                    // remain. For example, after a reply with currentPage 1 and totalPages 3,
                    // reaching the bottom requests page 2.
                    AbsListView.OnScrollListener.SCROLL_STATE_IDLE -> if (p0!!.lastVisiblePosition == p0.count - 1 && isLoadMore) {
                        // The page number rises before the map is built, so the request carries
                        // the next page rather than the one already shown.
                        this@VoteDataActivity.page++
                        meetingId = intent.getIntExtra(MEETINGID, 0)
                        val dataMap = HashMap<String, Any>()
                        dataMap.put("mid", meetingId!!)
                        dataMap.put("currentPage", page)
                        presenter!!.getVoteData(JSON.toJSONString(dataMap))
                    }
                }
            }
        })
    }

    private fun initData() {
        meetingId = intent.getIntExtra(MEETINGID, 0)
        val dataMap = HashMap<String, Any>()
        dataMap.put("mid", meetingId!!)
        dataMap.put("currentPage", page)
        presenter!!.getVoteData(JSON.toJSONString(dataMap))
    }

    override fun setVoteData(voteBean: VoteDataEntity) {
        super.setVoteData(voteBean)
        Log.e("voteData  ",JSON.toJSONString(voteBean))
        // With currentPage 3 and totalPages 3 this gives false, so later scrolls to the bottom
        // send nothing.
        isLoadMore = voteBean.currentPage < voteBean.totalPages
        // The first page builds the adapter from its options. Later pages are appended through
        // addItem, so earlier rows stay in the list.
        if(page == 1){
            if(voteDataAdapter == null){
                voteDataAdapter = VoteDataAdapter(this@VoteDataActivity,voteBean.result.options)
                (findViewById(R.id.voteDataList) as ExpandableListView).setAdapter(voteDataAdapter)
            }else{
                voteDataAdapter!!.notifyDataSetChanged()
            }
        }else{
            if(voteDataAdapter != null){
                voteDataAdapter!!.addItem(voteBean.result.options)
            }
        }
    }


    /**
     * 导出数据
     */
    private fun exportEventData() {
        // The export request sends only the meeting id and no page number, so it covers the whole
        // meeting.
        val dataMap = HashMap<String, Any>()
        dataMap.put("mid", meetingId!!)
        presenter!!.exportVoteExcels(JSON.toJSONString(dataMap))
    }

    override fun getExcelsData(url: String) {
        super.getExcelsData(url)
        voteUrl = url
        // An empty URL ends the flow here: there is no permission request and therefore no
        // download.
        if(!TextUtils.isEmpty(voteUrl)){
            requestImpl.requestPermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }
    }

    private fun addActionBarRightIcon() {
        val exportIcon = ImageView(this)
        val menuParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        menuParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        menuParams.addRule(RelativeLayout.CENTER_VERTICAL)
        exportIcon.setImageResource(R.mipmap.ic_hdshj_export_default)
        exportIcon.setBackgroundResource(R.drawable.icon_button_selector)
        // These padding values are in pixels, not dp, so the icon's width changes with screen
        // density.
        exportIcon.setPadding(40, 0, 40, 0)
        exportIcon.visibility = View.VISIBLE
        exportIcon.isClickable = true
        exportIcon.setOnClickListener {
            exportEventData()
        }
        baseActionBar!!.addView(exportIcon, menuParams)
    }

    override fun initPresenter(): ActDataContact.presenter {
        return ActDataPresenter(this)
    }
    @SuppressLint("MissingPermission")
    override fun granted(permission: String) {
        // Only the storage-write grant is acted on. The download fetches voteUrl, and the open
        // dialog appears only on STATUS_SUCCESS, using the saved file's path.
        when (permission) {
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                Downloader.createDownloader(voteUrl, Downloader.OnDownloadStatusChangeListener { loader, status, progress, total, outputPath ->
                    if (status === Downloader.DownloadStatus.STATUS_SUCCESS) {
                        initDialog(outputPath)
                    }
                }, Downloader.DownloadFileType.FILE_TYPE_EXCEL).download()
            }
        }
    }

    private fun initDialog(outputPath: String) {

        val dialogBuilder = SelectorDialog.Builder(this)
        // Id 1 is the only entry and the only id the listener reacts to.
        dialogBuilder.addItem(1, getString(R.string.open_table))
        dialogBuilder.setCancelable(true)
        dialogBuilder.setOnSelectedListener { id, text ->
            if (id == 1) {
                // From Android N onward, a content URI from the FileProvider with this authority
                // is passed, and the viewer is granted read access. Plain file URIs may not be
                // handed to other apps on those versions. Older versions pass a file URI directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val contentUri = FileProvider.getUriForFile(
                            this@VoteDataActivity,
                            "com.cynelio.meetingshare.fileProvider",
                            File(outputPath))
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
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.setDataAndType(Uri.fromFile(File(outputPath)), "application/vnd.ms-excel")
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // No app on the device can open the file.
                    }
                }
            }
        }
        dialogBuilder.build().show()
    }

    /**
     * A refusal is ignored, so the export stops without a download or any message.
     */
    override fun denied(permission: String) {
    }

    override fun deniedForever(permission: String) {
    }

}
