/*
 * Lists the records for the id passed as PARAM_CID and lets the user export them as an Excel file.
 * onCreate adds an export icon to the action bar, sets up the list and asks the presenter for page
 * 1; the presenter answers through setCrowdData. Tapping export asks the presenter for a download
 * URL. setExcelUrl stores that URL and requests storage-write permission. granted then downloads
 * the file and, on success, shows a dialog that opens it in another app. Permission results must
 * reach PermissionRequestImpl for granted to be called.
 */
package com.cynelio.meetingshare.tools.crowd.manage

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.content.FileProvider
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.alibaba.fastjson.JSON
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.widget.download.Downloader
import com.cynelio.meetingshare.base.permission.PermissionRequestImpl
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.tools.crowd.manage.adapter.CrowdDataAdapter
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.SelectorDialog
import kotlinx.android.synthetic.main.activity_crowd_data.*

import java.io.File

/**
 * <h1>CrowdDataActivity</h1><br/>
 * 众筹数据-入口activity
 */
class CrowdDataActivity : BaseActivity<CrowdManagerContact.presenter>(), CrowdManagerContact.view, PermissionResultListener {

    companion object {
        var PARAM_CID = "param_cid"
    }

    /**
     * Created on the first setCrowdData call; until then exportEventData treats the list as empty.
     */
    private var crowdDataAdapter: CrowdDataAdapter? = null
    /**
     * Taken from the intent, or 0 when the extra is missing. It is sent as "cid" when loading and
     * as "id" when exporting.
     */
    private var crowdId: Int = 0
    private var requestImpl: PermissionRequestImpl? = null
    private var totalCount: Int = 0
    /**
     * setExcelUrl writes this just before requesting permission, and granted reads it, so a
     * download always uses the latest URL received.
     */
    private var exportUrl: String = ""
    /**
     * Sent as "page" in the load request; nothing in this class changes it from 1.
     */
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crowd_data)
        requestImpl = PermissionRequestImpl(this, this)
        addActionBarRightIcon()
        initView()
        initData()
    }


    private fun initView() {
        setTitle(getString(R.string.crowd_data))

        crowdRecycler.layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        crowdRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Adds a dp20 gap above every item, including the first one.
                outRect.top = resources.getDimensionPixelOffset(R.dimen.dp20)
            }
        })
    }

    private fun initData() {
        crowdId = intent.getIntExtra(PARAM_CID, 0)
        val hashMap = HashMap<String, Any>()
        hashMap["cid"] = crowdId
        hashMap["page"] = page
        // The request body looks like {"cid":5,"page":1}; the reply arrives through setCrowdData.
        presenter!!.getCrowdData(JSON.toJSONString(hashMap))
    }

    override fun setCrowdData(crowdData: CrowdDataBean) {
        super.setCrowdData(crowdData)
        totalCount = crowdData.total
        val result = crowdData.result
        // The first response creates the adapter with its result list and attaches it. Later
        // responses only call notifyDataSetChanged on the existing adapter.
        if (crowdDataAdapter == null) {
            crowdDataAdapter = CrowdDataAdapter(applicationContext, result)
            crowdRecycler.adapter = crowdDataAdapter
        } else {
            crowdDataAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * 添加右上角的导出按钮
     */
    private fun addActionBarRightIcon() {
        // The export button is built in code: aligned right, centred vertically, with 40px padding
        // on each side.
        val imageView = ImageView(this)
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        params.addRule(RelativeLayout.CENTER_VERTICAL)
        imageView.setImageResource(R.mipmap.ic_hdshj_export_default)
        imageView.setBackgroundResource(R.drawable.icon_button_selector)
        imageView.setPadding(40, 0, 40, 0)
        imageView.visibility = View.VISIBLE
        imageView.isClickable = true
        imageView.setOnClickListener { exportEventData() }
        baseActionBarView!!.addView(imageView, params)
    }

    private fun exportEventData() {
        // Export is requested only when the list shows at least one row; otherwise a toast reports
        // that there is no data.
        if (crowdDataAdapter == null || crowdDataAdapter!!.itemCount <= 0) {
            ToastUtils.show(getString(R.string.no_support_data))
        } else {
            //服务器以excel的格式返回下载链接
            val hashMap = HashMap<String, Any>()
            hashMap["id"] = crowdId
            // The body looks like {"id":5}; the resulting URL comes back through setExcelUrl.
            presenter!!.getExportUrl(JSON.toJSONString(hashMap))
        }
    }


    override fun setExcelUrl(url: String) {
        super.setExcelUrl(url)
        exportUrl = url
        // The download does not start here; it waits for granted to be called with
        // WRITE_EXTERNAL_STORAGE.
        requestImpl!!.requestPermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        requestImpl!!.onPermissionCallBack(requestCode, permissions, grantResults)    //这个方法必须调用，否则不会执行granted方法
    }

    override fun granted(permission: String) {
        if (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE) {

            // Only STATUS_SUCCESS is acted on; progress updates and every other status are
            // ignored.
            var downloader = Downloader.createDownloader(exportUrl, object : Downloader.OnDownloadStatusChangeListener {
                override fun onDownloadStatusChanged(downloader: Downloader?, status: Downloader.DownloadStatus?, progress: Int, total: Int, fileName: String?) {
                    if (status == Downloader.DownloadStatus.STATUS_SUCCESS) {
                        // The fileName reported by the downloader is used as the path of the file
                        // to open.
                        initDialog(fileName)
                    }
                }

            }, Downloader.DownloadFileType.FILE_TYPE_EXCEL)
            downloader.download()

        }
    }

    /**
     * Only the base handling runs, so a refusal means no download takes place.
     */
    override fun denied(permission: String) {
        super.denied(permission)
    }

    override fun deniedForever(permission: String) {
        super.deniedForever(permission)
    }

    /**
     * Offers a single item keyed 1. Choosing it sends an ACTION_VIEW intent for the downloaded
     * file with the Excel MIME type; if no app can handle it, the ActivityNotFoundException is
     * caught and nothing happens.
     */
    private fun initDialog(outputPath: String?) {
        SelectorDialog.Builder(this)
                .addItem(1, getString(R.string.open_table))
                .setCancelable(true)
                .setOnSelectedListener { position, title ->

                    when (position) {
                        1 -> {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                val uri = FileProvider.getUriForFile(this@CrowdDataActivity, "com.cynelio.meetingshare.fileProvider", File(outputPath))
                                val intent = Intent(Intent.ACTION_VIEW)
                                // Assigning flags replaces any flags already set; the read grant
                                // is then added on top with addFlags.
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                intent.setDataAndType(uri, "application/vnd.ms-excel")
                                try {
                                    startActivity(intent)
                                } catch (e: ActivityNotFoundException) {
                                    // No app on the device can open the file.
                                }
                            } else {
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.addCategory(Intent.CATEGORY_DEFAULT)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.setDataAndType(Uri.fromFile(File(outputPath)), "application/vnd.ms-excel")
                                try {
                                    startActivity(intent)
                                } catch (e: ActivityNotFoundException) {
                                    // No app on the device can open the file.
                                }
                            }
                        }
                    }
                }
                .build()
                .show()
    }

    override fun initPresenter(): CrowdManagerContact.presenter {
        return CrowdManagerPresenter(this)
    }
}
