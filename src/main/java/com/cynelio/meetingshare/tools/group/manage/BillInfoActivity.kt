/*
 * Shows invoice totals and order counts for one meeting, and lets the user export the bills as an
 * Excel file and open it. On creation it reads the meeting id from the intent and asks the
 * presenter for the invoice summary, which returns through setInvoiceMsg. The export button in the
 * action bar calls exportBills, and the presenter hands back a file URL through getExcelsData.
 * That URL is stored, and write-storage permission is requested. When the permission is granted,
 * the file is downloaded, and on success a dialog offers to open it in an external spreadsheet
 * viewer.
 */
package com.cynelio.meetingshare.tools.group.manage

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.content.FileProvider
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.widget.download.Downloader
import com.cynelio.meetingshare.base.permission.PermissionRequestImpl
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.tools.exportdata.ActDataBean
import com.cynelio.meetingshare.tools.exportdata.ActDataContact
import com.cynelio.meetingshare.tools.exportdata.ActDataPresenter
import com.cynelio.meetingshare.tools.exportdata.VoteDataEntity
import com.cynelio.meetingshare.tools.group.manage.bean.InvoiceMsgBean
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.widget.SelectorDialog

import java.io.File
import java.util.HashMap

class BillInfoActivity : BaseActivity<ActDataContact.presenter>(), ActDataContact.view
        , PermissionResultListener {

    /** 活动ID */
    private var meetingId: Int = 0

    /** 权限请求 */
    private var requestImpl: PermissionRequestImpl? = null

    /** 文件下载地址 */
    private var exportUrl: String = ""

    override fun setActData(dataBean: ActDataBean) {
        super.setActData(dataBean)
    }

    override fun setVoteData(voteBean: VoteDataEntity) {
        super.setVoteData(voteBean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bill_info)

        // This must be created before any export or permission callback, because getExcelsData and
        // onRequestPermissionsResult dereference it with !!.
        requestImpl = PermissionRequestImpl(this, this)

        initView()
        // initData needs meetingId, which it sets before building the request, so the invoice
        // query always carries the id from the intent.
        initData()
    }

    private fun initView() {
        setTitle(getString(R.string.bill_info))
        val imageView = ImageView(this)
        // The icon fills the bar's height, sits at its right edge, is centred vertically, and gets
        // 40px of horizontal padding for a wider tap area.
        val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
        imageView.setImageResource(R.mipmap.ic_hdshj_export_default)
        imageView.setBackgroundResource(R.drawable.icon_button_selector)//设置新的按钮selector
        imageView.setPadding(40, 0, 40, 0)
        imageView.visibility = View.VISIBLE
        imageView.isClickable = true
        // The !! throws if BaseActivity has not provided an action bar view by this point.
        baseActionBarView!!.addView(imageView, layoutParams)
        imageView.setOnClickListener { _ -> exportEventData() }
    }

    private fun initData() {
        // If the extra is missing, the id defaults to 0.
        meetingId = intent.getIntExtra(MID, 0)
        presenter!!.getInvoiceMsg(getParams_2())
    }

    override fun setInvoiceMsg(result: InvoiceMsgBean.ResultBean) {
        super.setInvoiceMsg(result)
        // The yes values fill the "al" views and the no values fill the others, with amounts
        // formatted and wrapped in the rmb string resource.
        findViewById<TextView>(R.id.alInvoicePriceTv).text = getString(R.string.rmb, CommonUtils.formatMoney(result.yesMoney))
        findViewById<TextView>(R.id.invoicePriceTv).text = getString(R.string.rmb, CommonUtils.formatMoney(result.noMoney))
        findViewById<TextView>(R.id.alOrderNumTv).text = result.yesOrderNum.toString()
        findViewById<TextView>(R.id.orderNumTv).text = result.noOrderNum.toString()
    }

    override fun getExcelsData(url: String) {
        super.getExcelsData(url)
        // The URL is stored here because granted receives only the permission name, so the
        // download has to read it from this field.
        this.exportUrl = url
        requestImpl!!.requestPermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
    }

    override fun granted(permission: String) {
        when (permission) {
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                // Only the write-storage permission starts a download, and any other permission
                // name that arrives is ignored.
                Downloader.createDownloader(exportUrl, object : Downloader.OnDownloadStatusChangeListener {
                    override fun onDownloadStatusChanged(downloader: Downloader?
                                                         , currentStatus: Downloader.DownloadStatus?
                                                         , completeLength: Int
                                                         , totalLength: Int, outputPath: String?) {
                        // Progress and failure statuses produce no UI, and only a successful
                        // download leads to the open dialog.
                        if (currentStatus == Downloader.DownloadStatus.STATUS_SUCCESS) {
                            initDialog(outputPath)
                        }
                    }
                }, Downloader.DownloadFileType.FILE_TYPE_EXCEL).download()
            }
        }
    }

    private fun initDialog(outputPath: String?) {
        // The dialog has a single item with id 1, and onSelected acts only on that id.
        SelectorDialog.Builder(this@BillInfoActivity)
                .addItem(1, getString(R.string.open_table))
                .setCancelable(true)
                .setOnSelectedListener(object : SelectorDialog.OnSelectedListener {
                    override fun onSelected(which: Int, data: String?) {
                        when (which) {
                            1 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                val uri: Uri = FileProvider.getUriForFile(this@BillInfoActivity,
                                        "com.cynelio.meetingshare.fileProvider", File(outputPath))
                                val intent = Intent(Intent.ACTION_VIEW)
                                // NEW_TASK is set because the viewer runs as a separate app.
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                intent.setDataAndType(uri, "application/vnd.ms-excel")
                                try {
                                    startActivity(intent)
                                } catch (e: ActivityNotFoundException) {
                                    // No app on the device can open the file.
                                }
                            } else {
                                // Before N, a plain file URI can be handed to the viewer directly.
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.addCategory(Intent.CATEGORY_DEFAULT)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.setDataAndType(Uri.fromFile(File(outputPath)),
                                        "application/vnd.ms-excel")
                                try {
                                    startActivity(intent)
                                } catch (e: ActivityNotFoundException) {
                                    // No app on the device can open the file.
                                }
                            }
                        }
                    }
                }).build().show()
    }

    // If the permission is refused, nothing is downloaded and no message is shown.
    override fun denied(permission: String) {

    }

    override fun deniedForever(permission: String) {

    }

    override fun initPresenter(): ActDataContact.presenter {
        return ActDataPresenter(this)
    }

    private fun exportEventData() {
        // This sends the same {"mid": id} body as the invoice query, and the resulting URL returns
        // through getExcelsData.
        presenter!!.exportBills(getParams_2())
    }

    private fun getParams_2(): String {
        // For example, a meetingId of 12 produces the JSON string {"mid":12}.
        val params: MutableMap<String, Int> = HashMap()
        params.put("mid", meetingId)
        return JSON.toJSONString(params)
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are forwarded so that requestImpl can dispatch to granted, denied or
        // deniedForever.
        requestImpl!!.onPermissionCallBack(requestCode, permissions, grantResults)
    }

    companion object {
        /**
         * This is the intent extra key that callers use to pass the meeting id, which initData
         * reads.
         */
        var MID: String = "mid"
    }
}
