/*
 * Lets the user edit rich-text event details as HTML in a RichEditor and hands the finished HTML
 * back to the screen that launched it. Incoming HTML is read from the launching intent, and
 * formatting buttons apply bold, underline, colour, size and links to the editor. Pictures come
 * from two routes: a single camera or gallery shot goes through permission, then crop, then
 * upload; a multi-picture selection is uploaded file by file through the presenter, which returns
 * each URL to getPicUrl. Every uploaded URL ends up as a full-width image in the editor.
 */
package com.cynelio.meetingshare.release.detail

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import com.alibaba.fastjson.JSON
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.permission.PermissionRequestImpl
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.base.selectPic.GetPathAndCrop
import com.cynelio.meetingshare.base.selectPic.MultPicsMudule
import com.cynelio.meetingshare.base.selectPic.UploadLocalPicListener
import com.cynelio.meetingshare.base.selectPic.presenter.SelectTheSysPicPresenter
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.utils.Utils
import com.cynelio.meetingshare.widget.AutoClearEditText
import com.cynelio.meetingshare.widget.ChangeTextSizeDialog
import com.cynelio.meetingshare.widget.SelectorDialog
import com.cynelio.meetingshare.widget.colorPicker.ColorPickerDialog
import java.io.File
import jp.wasabeef.richeditor.RichEditor
import kotlinx.android.synthetic.main.activity_act_detail_layout.*

class ActDetailActivity : BaseActivity<ActDetailContact.presenter>(), ActDetailContact.view, View.OnClickListener, PermissionResultListener {

    /*调用系统相册相机*/
    private var selectPic: SelectTheSysPicPresenter ?= null
    // Created in onCreate and used again in onRequestPermissionsResult, so a permission request
    // and its callback go through the same instance.
    private var requestImpl: PermissionRequestImpl? = null

    // The same key is used both to read the starting HTML and to return the edited HTML, so the
    // caller reads the result under the key it sent.
    companion object {
        var PARAM_ACT_DETAIL_INFO: String = "param_act_detail_info"
    }

    override fun initPresenter(): ActDetailContact.presenter = ActDetailPresenter(this)
    // setContentView must run before initView and initBackShowData, because both use the editor
    // view from this layout.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_act_detail_layout)
        requestImpl = PermissionRequestImpl(this,this)
        selectPic = SelectTheSysPicPresenter(this)
        initView()
        initBackShowData()
        initClick()
    }


    /*初始化回显详细信息*/
    private fun initBackShowData() {
        val detailParams = intent.getStringExtra(PARAM_ACT_DETAIL_INFO)
        // When there is no extra, or it is empty, the editor stays blank and shows its
        // placeholder.
        if (detailParams != null && !TextUtils.isEmpty(detailParams)) {
            Log.e("detail:", detailParams)

            editor.setHtml(detailParams)
        }

    }

    fun initView() {
        setTitle(getString(R.string.action_detail))
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        baseActionBarView!!.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        setBackDrawable(R.mipmap.login_back_button)
        doneTvView!!.setTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        doneTvView!!.visibility = View.VISIBLE //发布

        //设置内容区域的内边距
        editor.setPadding(resources.getDimensionPixelOffset(R.dimen.dp5),
                resources.getDimensionPixelOffset(R.dimen.dp5),
                resources.getDimensionPixelOffset(R.dimen.dp5),
                resources.getDimensionPixelOffset(R.dimen.dp5))

        //内容区域提示
        editor.setPlaceholder(getString(R.string.click_enter))
        // Focus is given at start-up because the bold button only acts while the editor is
        // focused.
        editor.focusEditor()
    }


    // Every control shares this activity as its listener, and onClick picks the action by view id.
    private fun initClick() {
        doneTvView!!.setOnClickListener(this) //发布
        activity_act_detail.setOnClickListener(this) //点击
        richLayout.setOnClickListener(this) //点击
        editor.setOnClickListener(this) //点击内容区域

        bold.setOnClickListener(this) //加粗

        textSize.setOnClickListener(this) //字体大小
        textColor.setOnClickListener(this) //字体颜色
        underLine.setOnClickListener(this) //下划线
        insertImage.setOnClickListener(this) //调用相册相机
        insertLink.setOnClickListener(this) //添加链接

    }


    override fun onClick(v: View?) {
        // Ids with no branch, such as the root layout and richLayout, fall through to the empty
        // else.
        when (v!!.id) {

            // The formatting bar stays hidden until the content area is tapped.
            R.id.editor -> { //点击内容区域，显示操作栏
                bottom_layout.visibility = View.VISIBLE
            }
            R.id.tv_btn_done -> { // 发布
                if (editor.html != null) {
                    // Only the visible text is counted, with the HTML tags stripped out. For
                    // example, a 10,000-character text fails this check even if it is split across
                    // bold tags.
                    if (Utils.stripHtml(editor.html).length > 9999) {
                        ToastUtils.show("输入的字数不能超过9999个")
                    } else {

                        // The HTML is put into the intent that started this screen, and that same
                        // intent is sent back as the result.
                        intent.putExtra(PARAM_ACT_DETAIL_INFO, editor.html)
                        setResult(Activity.RESULT_OK, intent);
                        finish() //返回填写好的详细内容
                    }
                }

            }
            R.id.bold -> { //加粗
                // The button's selected state only changes when a bold command is actually sent,
                // so the toggle stays in step with the editor.
                if (editor.isFocused) {
                    bold.isSelected = !bold.isSelected
                    editor.setBold()
                }

            }
            R.id.textColor -> ColorPickerDialog(this, R.style.AddressStyle, object : ColorPickerDialog.OnGetColorInfoCallBack {
                override fun color(color: String) {
                    // Color.parseColor throws on strings it can't parse, so the dialog must return
                    // a form such as "#RRGGBB".
                    editor.setTextColor(Color.parseColor(color))
                }
            }).show()
            R.id.underLine -> { //下划线
                // Unlike bold, underline toggles without checking focus.
                underLine.isSelected = !underLine.isSelected
                editor.setUnderline()
            }

            // Both choices only ask for a permission; the camera or gallery opens later, from
            // granted().
            R.id.insertImage -> {
                //调用系统相册
                SelectorDialog.Builder(this@ActDetailActivity)
                        .addItem(1, getString(R.string.camera))
                        .addItem(2, getString(R.string.actionDetailGallery))
                        .setCancelable(true)
                        .setOnSelectedListener(object : SelectorDialog.OnSelectedListener {
                            override fun onSelected(position: Int, text: String) {
                                when (position) {
                                    1 -> { //相机
                                        requestImpl!!.requestPermission(arrayOf(Manifest.permission.CAMERA))
                                    }
                                    2 -> {
                                        //相册
                                        requestImpl!!.requestPermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                                    }
                                    else -> {
                                    }
                                }
                            }
                        })
                        .build()
                        .show()

            }
            R.id.insertLink -> {
                //添加链接
                val builder = AlertDialog.Builder(this@ActDetailActivity)
                builder.setTitle(getString(R.string.add_link))
                // The layout is inflated with no parent because the dialog owns the view.
                val dialogView = LayoutInflater.from(this@ActDetailActivity).inflate(R.layout.dialog_link, null)
                builder.setView(dialogView)
                builder.setPositiveButton(getString(R.string.sure), DialogInterface.OnClickListener { dialog, which ->
                    //输入网址
                    val url = dialogView.findViewById<AutoClearEditText>(R.id.linkEt)
                    // The URL is trimmed but the display name is kept as typed.
                    val linkUrl = url.text.toString().trim()

                    //网址名
                    val name = dialogView.findViewById<AutoClearEditText>(R.id.nameEt)
                    val linkName = name.text.toString()
                    editor.insertLink(linkUrl, linkName)

                })
                // Cancel only closes the dialog and leaves the editor unchanged.
                builder.setNegativeButton(getString(R.string.cancel)) { _, _ -> }
                builder.show()
            }
            R.id.textSize -> { //修改字体大小
                ChangeTextSizeDialog(this@ActDetailActivity, R.style.AddressStyle, object : ChangeTextSizeDialog.OnTextSizeCallBack {
                    override fun getTextSize(textSize: Int) {
                        // The size value from the dialog is passed on to the editor unchanged.
                        editor.setFontSize(textSize)
                    }

                }).show()
            }
            else -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AppConst.OPENMULTIPLYPICS) { //多图选中后
                // The picker returns its choices as a serialized list under this key.
                val getChooseMultiplyPics = data!!.getSerializableExtra("param_select_multiply_pics") as MutableList<MultPicsMudule>
                //上传选中的图片
                uploadLocalFile(getChooseMultiplyPics)
                Log.e("multiply_file", JSON.toJSONString(getChooseMultiplyPics))
                return
            }
            // Camera and gallery results are only cropped here; the upload happens once CROP_IMAGE
            // comes back, so each request code handles one step.
            if (requestCode == AppConst.OPENCAMERA) {
                //获取图片 并裁剪
                GetPathAndCrop.getInstance().cropCameraPic(this, 0, 0)
                return
            }

            if (requestCode == AppConst.OPENGALLERY) {
                //裁剪得到的图片
                GetPathAndCrop.getInstance().cropGalleryPic(this, data!!.data, 0, 0)
                return
            }
            if (requestCode == AppConst.CROP_IMAGE) {
                // The loading view is shown when the upload starts and hidden once the URL comes
                // back.
                GetPathAndCrop.getInstance().uploadLocalSelectPic(this, object : UploadLocalPicListener {
                    override fun onLoading() {
                        super.onLoading()
                        showLoadingView()
                    }

                    override fun getLocalPic(picUrl: String) { /*上传成功 并返回*/
                        super.getLocalPic(picUrl)
                        hideLoadingView()
                        // The appended text closes the src attribute and opens a style attribute,
                        // which the editor's own closing quote then ends. The image is drawn at
                        // full width with bottom padding.
                        editor.insertImage(picUrl + "\" style=\"width:100%;padding-bottom: 3%", "alt")
                    }


                })
            }
        }
    }

    // Each path loses its first seven characters, so every path must begin with a seven-character
    // prefix before the filesystem path. Each file is uploaded on its own, and getPicUrl is called
    // once per URL that comes back.
    private fun uploadLocalFile(selectPics: MutableList<MultPicsMudule>) {
        val pics = selectPics.map {
            it.path.substring(7)
        }

        pics.forEach {
            presenter!!.upLoadFile(File(it))
        }
    }

    // Multi-picture uploads end here and get the same full-width style as cropped single images.
    override fun getPicUrl(picUrl: String) {
        super<ActDetailContact.view>.getPicUrl(picUrl)
        editor.insertImage(picUrl + "\" style=\"width:100%;padding-bottom: 3%", "alt")
    }


    // The system result is passed to the shared request helper, which then calls granted, denied
    // or deniedForever on this activity.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        requestImpl!!.onPermissionCallBack(requestCode, permissions, grantResults)
    }

    // The permission that was granted decides what opens: storage opens the gallery and camera
    // opens the camera, matching the choices in the selector dialog.
    override fun granted(permission: String) {
        when (permission) {
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> selectPic!!.openGallery()//相册
            Manifest.permission.CAMERA -> selectPic!!.openCamera()//摄像
        }
    }

    // The toast shows the raw permission name.
    override fun denied(permission: String) {
        ToastUtils.show(permission)
    }

    // A permanent refusal does nothing.
    override fun deniedForever(permission: String) {
    }
}
