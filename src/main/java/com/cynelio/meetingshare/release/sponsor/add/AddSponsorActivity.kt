/*
 * Drives the screen for creating, editing, viewing or re-verifying an event sponsor. The launching
 * intent sets the mode, and the mode decides which fields are filled, what the back button does
 * and what the submit button sends. On start the screen asks the presenter for the province and
 * city list, sending the cached version number, and sorts the list once it arrives so the region
 * picker can use it. A logo goes through several steps: a tap on the logo, a permission request,
 * the camera or gallery, a crop, and an upload that stores the returned URL in pic. A new
 * sponsor's unsent input is kept as a draft in SharedPreferences, which is restored on the next
 * start and cleared on a plain exit.
 */
package com.cynelio.meetingshare.release.sponsor.add

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.permission.PermissionRequestImpl
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.base.selectPic.GetPathAndCrop
import com.cynelio.meetingshare.base.selectPic.UploadLocalPicListener
import com.cynelio.meetingshare.base.selectPic.presenter.SelectTheSysPicPresenter
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.release.map.AddressConvert
import com.cynelio.meetingshare.release.sponsor.auth.AuthSponsorActivity
import com.cynelio.meetingshare.release.sponsor.list.MySponsorListActivity
import com.cynelio.meetingshare.release.sponsor.list.MySponsorListBean
import com.cynelio.meetingshare.sponsor.add.AddNewSponsorBean
import com.cynelio.meetingshare.utils.ChineseCharComp
import com.cynelio.meetingshare.utils.KeyBoardUtil
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.AutoClearEditText
import com.cynelio.meetingshare.widget.ChangeAddressPopwindow
import com.cynelio.meetingshare.widget.LollipopDialog
import com.cynelio.meetingshare.widget.SearchAddressPopup
import com.cynelio.meetingshare.widget.SelectorDialog
import com.cynelio.meetingshare.widget.dialog.ActionPromptDialog

import de.hdodenhof.circleimageview.CircleImageView

import java.io.Serializable
import java.util.Collections

/**
 * 添加主办方页面
 */
class AddSponsorActivity : BaseActivity<AddSponsorContact.presenter>(), AddSponsorContact.view,
    View.OnClickListener, PermissionResultListener, TextWatcher {
    /**
     * Intent extra keys for callers. PARAM_EDIT_SPONSOR_BEAN carries an UnAuthBean in modes 0 and
     * 2 and an AuthBean in mode 1. PARAM_ISEDIT_TYPE is read only in modes 0 and 2.
     */
    companion object {
        var PARAM_EDIT_SPONSOR_BEAN: String = "sponsor_info"
        val PARAM_EDIT_SPONSOR_TYPE: String = "param_edit_sponsor_type"
        val PARAM_ISEDIT_TYPE: String = "param_isedit_type"
    }

    /**
     * Logo URL sent as "logo". It is empty until an existing bean or the restored draft supplies
     * one or an upload finishes in onActivityResult, and every submit path refuses to send while
     * it is empty.
     */
    private var pic = ""
    /**
     * Address value sent to the server. It is kept apart from the address field's text and is set
     * by the region picker, the search popup, the incoming bean or the restored draft, so the check in
     * checkSponsorInfo looks at this value and not at the text field.
     */
    private var selectAddress = ""
    private var requestImpl: PermissionRequestImpl? = null
    private var selectPicPresenter: SelectTheSysPicPresenter? = null
    private var  sponsorEditType: Int = 0//0是创建主办方，1是重新认证,2是编辑
    private var sponsorId = 0
    private var isEdit = 0//0是编辑  1是查看
    private var  bean: MySponsorListBean.ResultBean.UnAuthBean? = null
    private var justVerifyBean: MySponsorListBean.ResultBean.AuthBean? = null
    private  var isAuthSponsor:Boolean = false
    /**
     * Region data filled by convertAddress. All three stay null until the presenter delivers data,
     * and openAddressDialog passes them to the picker as they are.
     */
    private var province_array: Array<String>? = null
    private var cityMap: Map<String, Array<String>>? = null
    private var areaMap: Map<String, Array<String>>? = null
    private var province = ""
    private var city = ""
    private var district = ""
    private var mChangeAddressPopwindow: ChangeAddressPopwindow? = null
    /**
     * Sponsor ids sent to AuthSponsorActivity as a JSON array. Only openCreateDialog adds to it.
     */
    private var selectSponsorData: MutableList<Int>? =ArrayList<Int>()
    override  fun denied(permission: String) {
        super.denied(permission)
    }
    override  fun deniedForever(permission: String) {
        super.deniedForever(permission)
    }
    override  fun submmitSuccess() {
        super.submmitSuccess()
    }
    /**
     * The order of the init calls matters. initView restores the draft and sets the "add" title,
     * and initIntent then overwrites the fields and the title for the edit, view and re-verify
     * modes. initClick runs last, so the text set before it does not fire the watchers, and that
     * is why initIntent writes the counters by hand.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_sponsor)
        requestImpl = PermissionRequestImpl(this, this)
        selectPicPresenter = SelectTheSysPicPresenter(this)
        initData()
        initView()
        initIntent()
        initClick()
    }

    /**
     * Sends the platform and the cached address version, which is 0 when nothing is cached yet.
     * The presenter answers through setAddressInfo when new data is returned, or through
     * setAddressCacheInfo so the stored copy is used.
     */
    private fun initData() {
        val version = SharedPreferencesUtil.getInt(applicationContext, "address_version", 0)
        val map = HashMap<String, Any>()
        map["platform"] = 0
        map["version"] = version
        presenter!!.addressInfo(JSON.toJSONString(map))
    }

    /**
     * 编辑和认证时  填充数据
     */
    private fun initIntent() {
        // Mode defaults to 0, create, when the extra is missing. isAuthSponsor decides later
        // whether a successful create offers verification.
        sponsorEditType = intent.getIntExtra(PARAM_EDIT_SPONSOR_TYPE, 0)
        isAuthSponsor = intent.getBooleanExtra(MySponsorListActivity.PARAM_AUTH_FLAG_BOOLEAN, false)
        if (sponsorEditType == 1) {//重新认证
            findViewById<TextView>(R.id.tv_createSponsor).text = getString(R.string.commit_audit)
        }
        if (sponsorEditType == 0 || sponsorEditType == 2) {//创建主办方 和编辑主办方
            // Modes 0 and 2 share this branch. Fields are filled only when the bean has both a
            // phone and a name; otherwise the draft restored by initView stays on screen.
            bean = intent.getSerializableExtra(PARAM_EDIT_SPONSOR_BEAN) as MySponsorListBean.ResultBean.UnAuthBean?
            isEdit = intent.getIntExtra(PARAM_ISEDIT_TYPE, 0)
            if (bean != null && (!TextUtils.isEmpty(bean!!.tel) && !TextUtils.isEmpty(bean!!.name))) {
                // In view mode every input stops taking focus and the submit button is hidden. The
                // title is set to the check_sponsor text, so the back handlers in initView call
                // finish without a prompt.
                if (isEdit == 1) {  //查看，不可编辑
                    findViewById<EditText>(R.id.sponsorName).isFocusable = false
                    findViewById<AutoClearEditText>(R.id.sponsorPhone).isFocusable = false
                    findViewById<AutoClearEditText>(R.id.sponsorAddressTv).isFocusable = false
                    findViewById<EditText>(R.id.sponsorDetail).isFocusable = false
                    findViewById<AutoClearEditText>(R.id.sponsorPhone).setIsVisibleRightIcon(false)
                    findViewById<AutoClearEditText>(R.id.sponsorAddressTv).setIsVisibleRightIcon(
                        false
                    )
                    title = getString(R.string.check_sponsor)
                    findViewById<TextView>(R.id.tv_createSponsor).visibility = View.GONE
                } else {//编辑，可以编辑
                    title = getString(R.string.edit_sponsor)
                    findViewById<TextView>(R.id.tv_createSponsor).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_createSponsor).text = "保存编辑"
                    findViewById<TextView>(R.id.tv_createSponsor)
                        .setBackgroundResource(R.drawable.crowd_1fa2ff_bg)
                    findViewById<TextView>(R.id.tv_createSponsor).isEnabled  = true
                    findViewById<ImageView>(R.id.baseShareIv).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.baseShareIv).setImageResource(R.mipmap.icon_nav_delete)
                }

                // The logo URL is copied into pic so validation passes without a new upload. Glide
                // is called only when the URL is not empty, which keeps the placeholder image.
                pic = bean!!.logo
                doneTvView!!.text = getString(R.string.done)
                if (pic != "") Glide.with(this).load(bean!!.logo)
                    .into(findViewById<CircleImageView>(R.id.applyLogo))
                findViewById<TextView>(R.id.sponsorUploadTipTv).text = "主办方头像"
                selectAddress = bean!!.address
                findViewById<EditText>(R.id.sponsorName).setText(bean!!.name)
                if (!TextUtils.isEmpty(bean!!.name)) {
                    findViewById<EditText>(R.id.sponsorName).setSelection(bean!!.name.length)
                    // The counter is written by hand because the watchers are not attached yet.
                    // For example, a name of 6 characters shows "6/20".
                    findViewById<TextView>(R.id.sponsorNameLimitTv).text = "${bean!!.name.length}/20"
                }
                findViewById<AutoClearEditText>(R.id.sponsorPhone).setText(bean!!.tel)
                findViewById<AutoClearEditText>(R.id.sponsorAddressTv).setText(bean!!.address)
                findViewById<AutoClearEditText>(R.id.sponsorAddressTv).setSelection(bean!!.address.length)
                findViewById<EditText>(R.id.sponsorDetail).setText(bean!!.introduction)
                val contentLength = findViewById<EditText>(R.id.sponsorDetail).text.toString().length
                findViewById<EditText>(R.id.sponsorDetail).setSelection(contentLength)
                // The detail counter is built from the text actually set, so an introduction of 30
                // characters shows "30/45".
                findViewById<TextView>(R.id.wordCount).text = "$contentLength/45"
                sponsorId = bean!!.id
            }
        } else if (sponsorEditType == 1) { //重新认证
            findViewById<ImageView>(R.id.baseShareIv).visibility = View.GONE
            // In re-verify mode the delete icon is hidden and an AuthBean is read instead. The
            // title becomes edit_sponsor, so pressing back shows the unsaved-edit prompt. The
            // counters are not refreshed in this branch.
            justVerifyBean = intent.getSerializableExtra(PARAM_EDIT_SPONSOR_BEAN) as MySponsorListBean.ResultBean.AuthBean?
            if (justVerifyBean != null && (!TextUtils.isEmpty(justVerifyBean!!.tel) && !TextUtils.isEmpty(justVerifyBean!!.name))) {
                title = getString(R.string.edit_sponsor)
                pic = justVerifyBean!!.logo
                if (pic != "") Glide.with(this).load(justVerifyBean!!.logo)
                    .into(findViewById<CircleImageView>(R.id.applyLogo))
                findViewById<TextView>(R.id.sponsorUploadTipTv).text = "主办方头像"
                findViewById<TextView>(R.id.tv_createSponsor).setBackgroundResource(R.drawable.crowd_1fa2ff_bg)
                findViewById<TextView>(R.id.tv_createSponsor).isEnabled = true
                findViewById<EditText>(R.id.sponsorName).setText(justVerifyBean!!.name)
                findViewById<AutoClearEditText>(R.id.sponsorPhone).setText(justVerifyBean!!.tel)
                findViewById<AutoClearEditText>(R.id.sponsorAddressTv).setText(justVerifyBean!!.address)
                selectAddress = justVerifyBean!!.address
                findViewById<EditText>(R.id.sponsorDetail).setText(justVerifyBean!!.introduction)
                sponsorId = justVerifyBean!!.id
            }
        }
    }

    /**
     * Sets the "add" title and the white status bar, then wires back navigation and refills the
     * fields from the draft keys written by saveContent.
     */
    private fun initView() {
        title = getString(R.string.add_sponsor)
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        baseActionBarView!!.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        setBackDrawable(R.mipmap.login_back_button)
        // The delete icon reads bean!!.id. initIntent makes the icon visible only in the edit
        // branch, where bean is non-null.
        findViewById<ImageView>(R.id.baseShareIv).setOnClickListener {
            deleteSponsor(bean!!.id)
        }
        findViewById<NestedScrollView>(R.id.addSponsorScrollView).scrollTo(0, 0)
        findViewById<RelativeLayout>(R.id.base_back_area).setOnClickListener {
            // The current title chooses how back works. Create mode asks whether to keep a draft,
            // edit and re-verify modes confirm leaving unsaved edits, and view mode simply
            // finishes. The same logic is repeated for the back arrow below.
            if (title.equals(getString(R.string.add_sponsor))) {
                openDialog()
            } else if (title.equals(getString(R.string.edit_sponsor))) {
                openEditBackTipDialog()
            }else {
                finish()
            }
        }
        findViewById<ImageView>(R.id.back).setOnClickListener {
            if (title.equals(getString(R.string.add_sponsor))) {
                openDialog()
            } else if (title.equals(getString(R.string.edit_sponsor))) {
                openEditBackTipDialog()
            }else {
                finish()
            }
        }

        // Draft keys shared with saveContent and clearSaveContent. A missing key gives an empty
        // string, which leaves the field blank.
        val sponsorName = SharedPreferencesUtil.getString(this, "SPONSORNAME", "")
        val sponsorphone = SharedPreferencesUtil.getString(this, "SPONSORPHONE", "")
        val sponsoradress = SharedPreferencesUtil.getString(this, "SPONSORADRESS", "")
        val sponsordetail = SharedPreferencesUtil.getString(this, "SPONSORDETAIL", "")
        var sponsorpic = SharedPreferencesUtil.getString(this, "SPONSORPIC", "")
        pic = sponsorpic ?: ""
        selectAddress = sponsoradress ?: ""

        findViewById<EditText>(R.id.sponsorName).setText(sponsorName)
        if (!TextUtils.isEmpty(sponsorName)) {
            findViewById<EditText>(R.id.sponsorName).setSelection(sponsorName!!.length)
        }

        // The fallback and error drawables show the add-photo icon when the stored logo URL is
        // empty or fails to load.
        Glide.with(applicationContext).load(sponsorpic)
            .fallback(R.mipmap.icon_add_sponsor_photo).error(R.mipmap.icon_add_sponsor_photo)
            .into(findViewById<CircleImageView>(R.id.applyLogo))
        findViewById<TextView>(R.id.sponsorUploadTipTv).text = "上传主办方头像"
        findViewById<AutoClearEditText>(R.id.sponsorPhone).setText(sponsorphone)
        findViewById<AutoClearEditText>(R.id.sponsorAddressTv).setText(sponsoradress)
        findViewById<AutoClearEditText>(R.id.sponsorPhone).setIsVisibleRightIcon(false)
        findViewById<AutoClearEditText>(R.id.sponsorAddressTv).setIsVisibleRightIcon(false)
        findViewById<EditText>(R.id.sponsorDetail).setText(sponsordetail)
    }

    /**
     * Wipes every draft key so the next create screen starts empty. It is called when the user
     * picks a plain exit in openDialog.
     */
    private fun clearSaveContent() {
        SharedPreferencesUtil.saveString(this, "SPONSORNAME", "")
        SharedPreferencesUtil.saveString(this, "SPONSORPHONE", "")
        SharedPreferencesUtil.saveString(this, "SPONSORADRESS", "")
        SharedPreferencesUtil.saveString(this, "SPONSORDETAIL", "")
        SharedPreferencesUtil.saveString(this, "SPONSORPIC", "")
    }

    /**
     * Saves the four text fields and the logo URL under the same keys that initView reads. Only
     * the "save and exit" choice in openDialog calls it.
     */
    private fun saveContent() {
        val sponsorName = findViewById<EditText>(R.id.sponsorName).text.toString()
        val sponsorphone = findViewById<AutoClearEditText>(R.id.sponsorPhone).text.toString()
        val sponsoradress = findViewById<AutoClearEditText>(R.id.sponsorAddressTv).text.toString()
        val sponsordetail = findViewById<EditText>(R.id.sponsorDetail).text.toString()
        SharedPreferencesUtil.saveString(this, "SPONSORNAME", sponsorName)
        SharedPreferencesUtil.saveString(this, "SPONSORPHONE", sponsorphone)
        SharedPreferencesUtil.saveString(this, "SPONSORADRESS", sponsoradress)
        SharedPreferencesUtil.saveString(this, "SPONSORDETAIL", sponsordetail)
        SharedPreferencesUtil.saveString(this, "SPONSORPIC", pic)
    }

    /**
     * 点击右上角删除图标
     * @param sponsorId Int 主办方id
     */
    private fun deleteSponsor(sponsorId: Int) {
        // Asks for confirmation first. Only the positive button sends the delete request, and the
        // reply arrives in deleteSponsorSuccess.
        LollipopDialog.Builder(this)
            .setContent(getString(R.string.delete_sponsor))
            .setCancelable(true)
            .setPositiveButtonText(getString(R.string.sure))
            .setNegativeButtonText(getString(R.string.cancel))
            .setDialogListener(object : LollipopDialog.LollipopDialogListener {
                override fun onClick(id: LollipopDialog.ButtonId) {
                    if (LollipopDialog.ButtonId.BUTTON_POSITIVE == id) {
                        presenter!!.deleteSponsor(sponsorId)
                    }
                }
            })
            .build()
            .show()
    }

    /**
     * 删除主办方成功后
     * @param bean AddNewSponsorBean
     */
    override fun deleteSponsorSuccess(bean: AddNewSponsorBean) {
        super.deleteSponsorSuccess(bean)
        // The screen closes with result 202 only when the server reports success. Otherwise it
        // stays open.
        if (bean.isSuccess) {
            setResult(202,this.intent)
            finish()
        }
    }

    /**
     * 开启创建主办方成功提示弹窗
     */
    private fun openCreateDialog(newSponsorBean: AddNewSponsorBean) {
        // In this dialog the sure text means "verify later" and the cancel text means "verify
        // now", so onPositive and onNegative map to those choices.
        ActionPromptDialog(this)
            .setTitle(getString(R.string.prompt))
            .setContent("恭喜您成功创建主办方！是否现在去完成认证？")
            .setSureTv("稍后认证")
            .setCancelTv("现在去认证")
            .setOnPromPtClickListener(object : ActionPromptDialog.OnPromPtClickListener {
                // Verify later: returns result 201 to the caller and closes.
                override fun onPositive() {
                    setResult(201,intent)
                    finish()
                }

                override fun onNegative() {
                    super.onNegative()
                    // The new sponsor id from the create reply is added to the list, which is then
                    // serialised with fastjson, so an id of 15 is sent as "[15]".
                    selectSponsorData!!.add(newSponsorBean.result.sid)
                    startActivity(
                        Intent(applicationContext, AuthSponsorActivity::class.java).putExtra(
                            AuthSponsorActivity.PARAM_SPONSOR_ID,
                            JSON.toJSONString(selectSponsorData)
                        )
                    )
                    finish()
                }
            })
            .show()
    }

    /**
     * 创建主办方未完成，直接退出
     */
    private fun openDialog() {
        // Shown only when leaving from create mode. The sure button, "exit directly", drops the
        // draft, and the cancel button, "save and exit", keeps it.
        ActionPromptDialog(this)
            .setTitle(getString(R.string.prompt))
            .setContent("您的主办方创建还未完成，您确定退出吗？")
            .setSureTv("直接退出")
            .setCancelTv("保存编辑并退出")
            .setOnPromPtClickListener(object : ActionPromptDialog.OnPromPtClickListener {
                override fun onPositive() {
                    clearSaveContent()
                    finish()
                }

                override fun onNegative() {
                    super.onNegative()
                    saveContent()
                    finish()
                }
            })
            .show()
    }

    /**
     * 主办方重新编辑，未提交退出提醒
     */
    private fun openEditBackTipDialog() {
        // Edit-mode exit prompt. Only the positive button closes the screen, and the negative
        // button just dismisses the dialog.
        ActionPromptDialog(this)
            .setTitle(getString(R.string.prompt))
            .setContent("您的主办方编辑内容未提交，您确定要退出吗？")
            .setSureTv("确定")
            .setCancelTv("取消")
            .setOnPromPtClickListener(object : ActionPromptDialog.OnPromPtClickListener {
                override fun onPositive() {
                    finish()
                }

                override fun onNegative() {
                    super.onNegative()
                }
            }).show()
    }

    /**
     * The submit button, the logo and the top-right done view all go to onClick. The address field
     * is turned into a picker trigger.
     */
    private fun initClick() {
        findViewById<TextView>(R.id.tv_createSponsor).setOnClickListener(this)
        findViewById<CircleImageView>(R.id.applyLogo).setOnClickListener(this)
        doneTvView!!.setOnClickListener(this)
        // TYPE_NULL stops the address field from taking typed input. Tapping it closes the
        // keyboard and opens the region picker, and gaining focus also closes the keyboard.
        findViewById<AutoClearEditText>(R.id.sponsorAddressTv).inputType = InputType.TYPE_NULL
        findViewById<AutoClearEditText>(R.id.sponsorAddressTv).setOnClickListener {
            KeyBoardUtil.closeKeybord(findViewById<AutoClearEditText>(R.id.sponsorAddressTv), applicationContext)
            openAddressDialog()
        }
        findViewById<AutoClearEditText>(R.id.sponsorAddressTv).onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    KeyBoardUtil.closeKeybord(
                        findViewById<AutoClearEditText>(R.id.sponsorAddressTv),
                        this
                    )
                }
            }
        findViewById<EditText>(R.id.sponsorName).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            // At 20 or more characters a toast is shown on every change, but the text is not cut
            // here. The counter reads, for example, "20/20".
            override fun afterTextChanged(s: Editable?) {
                var result: String = s.toString()
                if (result.length >= 20) {
                    ToastUtils.show("请输入20个字符内")
                }
                findViewById<TextView>(R.id.sponsorNameLimitTv).text = "${result.length}/20"
                changeCreateSponsorBtnStatus()
            }
        })
        findViewById<AutoClearEditText>(R.id.sponsorPhone).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Phone edits refresh the submit button colour; there is no length or format check
                // here.
                override fun afterTextChanged(s: Editable?) {
                    changeCreateSponsorBtnStatus()
                }
            })

        findViewById<EditText>(R.id.sponsorDetail).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            // Works like the name watcher with a limit of 45. The introduction does not affect the
            // button colour.
            override fun afterTextChanged(s: Editable?) {
                val result: String = s.toString()
                if (result.length >= 45) {
                    ToastUtils.show("请输入45个字符内")
                }
                findViewById<TextView>(R.id.wordCount).text = "${result.length}/45"
            }
        })
    }

    /**
     * Changes only the background colour and not the enabled state. The lighter colour means name,
     * phone, address text or logo is still empty, and the full colour means all four are set.
     */
    private fun changeCreateSponsorBtnStatus() {
        val name = findViewById<EditText>(R.id.sponsorName).text.toString()
        val phone = findViewById<AutoClearEditText>(R.id.sponsorPhone).text.toString()
        val sponsoradress = findViewById<AutoClearEditText>(R.id.sponsorAddressTv).text.toString()
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(sponsoradress) || TextUtils.isEmpty(pic)) {
            findViewById<TextView>(R.id.tv_createSponsor).setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_804398FF
                )
            )
        } else {
            findViewById<TextView>(R.id.tv_createSponsor).setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_4398FF
                )
            )
        }
    }

    /**
     * The picker always opens on preset province and city values rather than the previous choice.
     * The region arrays may still be null if the address reply has not arrived yet.
     */
    private fun openAddressDialog() {
        province = "安徽省"
        district = "安庆市"
        mChangeAddressPopwindow = ChangeAddressPopwindow(
            this,
            province,
            district,
            "",
            province_array,
            cityMap,
            areaMap, 2
        )
        mChangeAddressPopwindow!!.setAddress(province, district, "") // 默认显示的地址
        mChangeAddressPopwindow!!.showAtLocation(
            findViewById<AutoClearEditText>(R.id.sponsorAddressTv),
            Gravity.BOTTOM,
            0,
            0
        )
        // 回调
        mChangeAddressPopwindow!!.setAddresskListener { province: String, city: String, district: String ->
            val address = "$province-$city"
            // Only province and city are joined, with a hyphen, and the district argument is
            // ignored, so province P and city C give "P-C". The result goes both to the field and
            // to selectAddress.
            selectAddress = address
            findViewById<AutoClearEditText>(R.id.sponsorAddressTv).setText(address)
            changeCreateSponsorBtnStatus()
        }
    }


    /**
     * Handles the logo tap and two submit paths: the top-right done view, tv_btn_done,
     * and the bottom button. Each submit path branches on sponsorEditType.
     */
    override fun onClick(v: View?) {
        when(v!!.id) {
            // Item 1 asks for camera permission and item 2 for storage permission. The matching
            // action runs in granted once permission is given.
            R.id.applyLogo-> SelectorDialog.Builder(this).addItem(1, getString(R.string.camera))
                .addItem(2, getString(R.string.gallery)).setCancelable(true)
                .setOnSelectedListener(object : SelectorDialog.OnSelectedListener {
                    override fun onSelected(index: Int, text: String?) {
                        when (index) {
                            1 -> {
                                requestImpl!!.requestPermission(arrayOf(Manifest.permission.CAMERA))
                            }
                            2 -> {
                                requestImpl!!.requestPermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                            }
                            else -> {}
                        }
                    }
                }).build().show()
            R.id.tv_btn_done->{
                // In create mode from the top-right view, only the name and phone are required.
                // The address, introduction and logo may still be empty when the request is sent.
                if (sponsorEditType == 0) {
                    val sponsorName = findViewById<EditText>(R.id.sponsorName).text.toString()
                    val sponsorphone =
                        findViewById<AutoClearEditText>(R.id.sponsorPhone).text.toString()
                    if (TextUtils.isEmpty(sponsorName)) {
                        ToastUtils.show(getString(R.string.nonull_text, "主办方名称"))
                        return
                    }
                    if (TextUtils.isEmpty(sponsorphone)) {
                        ToastUtils.show(getString(R.string.nonull_text, "主办方电话"))
                        return
                    }
                    // Request body for saveSponsor: token, logo, name, tel, address taken from
                    // selectAddress, introduction and oid. oid is the sponsor id, which stays 0
                    // for a new sponsor.
                    val map = HashMap<String, Any>()
                    map["token"] = SharedPreferencesUtil.getString(
                        applicationContext,
                        AppConst.TOKEN,
                        ""
                    )!!
                    map["logo"] = pic
                    map["name"] = sponsorName
                    map["tel"] = sponsorphone
                    map["address"] = selectAddress
                    map["introduction"] =
                        findViewById<EditText>(R.id.sponsorDetail).text.toString()
                    map["oid"] = sponsorId
                    presenter!!.saveSponsor(JSON.toJSONString(map), sponsorId)
                }
                else if (sponsorEditType == 1) { //重新认证
                    // Re-verify makes no server call here. The edited values are copied into
                    // justVerifyBean, which is passed to AuthSponsorActivity, and the map is only
                    // written to the log.
                    val sponsorName = findViewById<EditText>(R.id.sponsorName).text.toString()
                    val sponsorphone =
                        findViewById<AutoClearEditText>(R.id.sponsorPhone).text.toString()
                    val sponsordetail = findViewById<EditText>(R.id.sponsorDetail).text.toString()
                    if (checkSponsorInfo(sponsorName, sponsorphone, sponsordetail)) {
                        return
                    }
                    val map = HashMap<String, Any>()
                    map["logo"] = pic
                    map["name"] = sponsorName
                    map["tel"] = sponsorphone
                    map["address"] = selectAddress
                    map["introduction"] = sponsordetail
                    justVerifyBean!!.logo = pic
                    justVerifyBean!!.name = sponsorName
                    justVerifyBean!!.tel = sponsorphone
                    justVerifyBean!!.address = selectAddress
                    justVerifyBean!!.introduction = sponsordetail
                    Log.e("reAuthSponsorInfo>>", JSON.toJSONString(map))
                    startActivityForResult(
                        Intent(applicationContext, AuthSponsorActivity::class.java).putExtra(
                            AuthSponsorActivity.PARAM_SPONSOR_INFO, justVerifyBean as Serializable?
                        ), 6
                    )
                    finish()
                } else if (sponsorEditType == 2) { //编辑
                    // Edit mode uses the full checkSponsorInfo validation and then sends the same
                    // save request as create mode, with oid set to the existing sponsor id.
                    val sponsorName = findViewById<EditText>(R.id.sponsorName).text.toString()
                    val sponsorphone =
                        findViewById<AutoClearEditText>(R.id.sponsorPhone).text.toString()
                    val sponsordetail = findViewById<EditText>(R.id.sponsorDetail).text.toString()
                    if (checkSponsorInfo(sponsorName, sponsorphone, sponsordetail)) {
                        return
                    }
                    val map = HashMap<String, Any>()
                    map["token"] = SharedPreferencesUtil.getString(
                        applicationContext,
                        AppConst.TOKEN,
                        ""
                    )!!
                    map["logo"] = pic
                    map["name"] = sponsorName
                    map["tel"] = sponsorphone
                    map["address"] = selectAddress
                    map["introduction"] =
                        findViewById<EditText>(R.id.sponsorDetail).text.toString()
                    map["oid"] = sponsorId
                    presenter!!.saveSponsor(JSON.toJSONString(map), sponsorId)
                }
            }
            R.id.tv_createSponsor->{
                // The bottom button in create mode checks the name, phone, address text,
                // introduction and logo in that order. The first empty one shows a toast and stops
                // the submit.
                if (sponsorEditType == 0) {
                    val sponsorName = findViewById<EditText>(R.id.sponsorName).text.toString()
                    val sponsorphone =
                        findViewById<AutoClearEditText>(R.id.sponsorPhone).text.toString()
                    val sponsoradress =
                        findViewById<AutoClearEditText>(R.id.sponsorAddressTv).text.toString()
                    val sponsordetail = findViewById<EditText>(R.id.sponsorDetail).text.toString()
                    if (TextUtils.isEmpty(sponsorName)) {
                        ToastUtils.show(getString(R.string.nonull_text, "主办方名称"))
                        return
                    }
                    if (TextUtils.isEmpty(sponsorphone)) {
                        ToastUtils.show(getString(R.string.nonull_text, "主办方电话"))
                        return
                    }
                    if (TextUtils.isEmpty(sponsoradress)) {
                        ToastUtils.show("请选择主办方地址")
                        return
                    }
                    if (TextUtils.isEmpty(sponsordetail)) {
                        ToastUtils.show("请输入主办方介绍")
                        return
                    }
                    if (TextUtils.isEmpty(pic)) {
                        ToastUtils.show("请选择主办方logo")
                        return
                    }
                    // Same request body as the top-right path. The address is still taken from
                    // selectAddress, although it was the address field's text that was checked
                    // above.
                    val map = HashMap<String, Any>()
                    map["token"] = SharedPreferencesUtil.getString(
                        applicationContext,
                        AppConst.TOKEN,
                        ""
                    )!!
                    map["logo"] = pic
                    map["name"] = sponsorName
                    map["tel"] = sponsorphone
                    map["address"] = selectAddress
                    map["introduction"] =
                        findViewById<EditText>(R.id.sponsorDetail).text.toString()
                    map["oid"] = sponsorId
                    presenter!!.saveSponsor(JSON.toJSONString(map), sponsorId)
                }
                else if (sponsorEditType == 1) { //重新认证
                    // Same re-verify flow as the top-right path: validate, copy the values into
                    // justVerifyBean, then open AuthSponsorActivity with it.
                    val sponsorName = findViewById<EditText>(R.id.sponsorName).text.toString()
                    val sponsorphone =
                        findViewById<AutoClearEditText>(R.id.sponsorPhone).text.toString()
                    val sponsordetail = findViewById<EditText>(R.id.sponsorDetail).text.toString()
                    if (checkSponsorInfo(sponsorName, sponsorphone, sponsordetail)) {
                        return
                    }
                    val map = HashMap<String, Any>()
                    map["logo"] = pic
                    map["name"] = sponsorName
                    map["tel"] = sponsorphone
                    map["address"] = selectAddress
                    map["introduction"] = sponsordetail
                    justVerifyBean!!.logo = pic
                    justVerifyBean!!.name = sponsorName
                    justVerifyBean!!.tel = sponsorphone
                    justVerifyBean!!.address = selectAddress
                    justVerifyBean!!.introduction = sponsordetail
                    Log.e("reAuthSponsorInfo>>", JSON.toJSONString(map))
                    startActivityForResult(
                        Intent(applicationContext, AuthSponsorActivity::class.java).putExtra(
                            AuthSponsorActivity.PARAM_SPONSOR_INFO, justVerifyBean as Serializable?
                        ), 6
                    )
                    finish()
                } else if (sponsorEditType == 2) { //编辑
                    // Edit submit from the bottom button works like the top-right edit path and
                    // sends saveSponsor with the existing sponsor id.
                    val sponsorName = findViewById<EditText>(R.id.sponsorName).text.toString()
                    val sponsorphone =
                        findViewById<AutoClearEditText>(R.id.sponsorPhone).text.toString()
                    val sponsordetail = findViewById<EditText>(R.id.sponsorDetail).text.toString()
                    if (checkSponsorInfo(sponsorName, sponsorphone, sponsordetail)) {
                        return
                    }
                    val map = HashMap<String, Any>()
                    map["token"] = SharedPreferencesUtil.getString(
                        applicationContext,
                        AppConst.TOKEN,
                        ""
                    )!!
                    map["logo"] = pic
                    map["name"] = sponsorName
                    map["tel"] = sponsorphone
                    map["address"] = selectAddress
                    map["introduction"] =
                        findViewById<EditText>(R.id.sponsorDetail).text.toString()
                    map["oid"] = sponsorId
                    presenter!!.saveSponsor(JSON.toJSONString(map), sponsorId)
                }
            }
        }
    }

    /**
     * 校验主办方数据
     */
    private fun checkSponsorInfo(sName: String, sPhone: String, sDetail: String): Boolean {
        // Returns true, after a toast, at the first missing item so the caller stops. The order is
        // logo, name, phone, selected address, then detail. For example, with a logo set and an
        // empty name it shows the name prompt and returns true. Only when all are present does it
        // return false.
        if (bean != null && TextUtils.isEmpty(bean!!.logo) && TextUtils.isEmpty(
                pic
            )
        ) {
            ToastUtils.show("请选择主办方logo")
            return true
        } else if (justVerifyBean != null && TextUtils.isEmpty(justVerifyBean!!.logo) && TextUtils.isEmpty(
                pic
            )
        ) {
            ToastUtils.show("请选择主办方logo")
            return true
        } else if (TextUtils.isEmpty(pic)) {
            ToastUtils.show("请选择主办方logo")
            return true
        } else if (TextUtils.isEmpty(sName)) {
            ToastUtils.show("请输入主办方名称")
            return true
        } else if (TextUtils.isEmpty(sPhone)) {
            ToastUtils.show("请输入主办方电话")
            return true
        } else if (TextUtils.isEmpty(selectAddress)) {
            ToastUtils.show("请选择主办方地区")
            return true
        } else if (TextUtils.isEmpty(sDetail)) {
            ToastUtils.show("请输入主办方详情")
            return true
        }
        return false
    }

    /**
     * Handles the three picture steps. Camera and gallery results start a crop, and the crop
     * result starts the upload. Results that are not RESULT_OK are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            Log.i("fxg", "onActivityResult")
            if (requestCode == AppConst.OPENCAMERA) {
                GetPathAndCrop.getInstance().cropCameraPic(this,1, 1)
            } else if (requestCode == AppConst.OPENGALLERY) {
                GetPathAndCrop.getInstance().cropGalleryPic(this, data!!.data, 1, 1)
            } else if (requestCode == AppConst.CROP_IMAGE) {
                showLoadingView()
                // A loading view is shown while the cropped picture uploads. The callback hides
                // it, stores the returned URL in pic, shows the new logo and refreshes the button
                // colour.
                GetPathAndCrop.getInstance().uploadLocalSelectPic(this, object:UploadLocalPicListener {
                    override fun getLocalPic(picUrl:String) {
                        hideLoadingView()
                        super.getLocalPic(picUrl)
                        pic = picUrl
                        Glide.with(applicationContext).load(pic)
                            .error(R.mipmap.icon_add_sponsor_photo)
                            .into(findViewById<CircleImageView>(R.id.applyLogo))
                        findViewById<TextView>(R.id.sponsorUploadTipTv).text = "上传成功"
                        changeCreateSponsorBtnStatus()
                    }
                })
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }
    /**
     * Searches only for non-empty text. Results come back through searchAddressInfo.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val key = s.toString()
        if (!TextUtils.isEmpty(key)) {
            presenter!!.searchSponsorAddress(key)
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }

    /**
     * An empty result list shows nothing. Picking an entry fills the address field with the cursor
     * at the end and sets selectAddress.
     */
    override fun searchAddressInfo(addressInfos: List<String>) {
        super.searchAddressInfo(addressInfos)
        if (addressInfos.isNotEmpty()) {
            val searchAddressPopup = SearchAddressPopup(this, addressInfos, object : SearchAddressPopup.OnAddressCallBack{
                override fun onCallBack(address: String) {
                    findViewById<AutoClearEditText>(R.id.sponsorAddressTv).setText(address)
                    findViewById<AutoClearEditText>(R.id.sponsorAddressTv).setSelection(address.length)
                    selectAddress = address
                }
            })
            searchAddressPopup.showAsDropDown(findViewById<AutoClearEditText>(R.id.sponsorAddressTv))
        }
    }
    /**
     * When the launching intent set the auth flag, the user is asked whether to verify now.
     * Otherwise the screen returns 201 and closes.
     */
    override fun addSponsorSuccess(newSponsorBean: AddNewSponsorBean) {
        Log.i("fxg", "addSponsorSuccess")
        if (isAuthSponsor) {
            openCreateDialog(newSponsorBean)
        } else {
            setResult(201, this.intent)
            finish()
        }
    }
    override fun initPresenter(): AddSponsorContact.presenter = AddSponsorPresenter(this)

    /**
     * Each granted permission opens its picture source. Camera and gallery results then arrive in
     * onActivityResult.
     */
    override fun granted(permission: String) {
        when (permission) {
            Manifest.permission.CAMERA -> {
                selectPicPresenter!!.openCamera()
            }
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                selectPicPresenter!!.openGallery()
            }
            else-> {}
        }
    }
    /**
     * Uses the stored region JSON when the presenter has no newer data.
     */
    override fun setAddressCacheInfo() {
        val cacheAddressInfoStr = SharedPreferencesUtil.getString(applicationContext, "address_data", "")
        convertAddress(cacheAddressInfoStr)
    }

    /**
     * Stores the data together with its version, so the next initData sends this version and the
     * stored copy is reused.
     */
    override fun setAddressInfo(data: String, version: Int) {
        SharedPreferencesUtil.saveString(applicationContext, "address_data", data)
        SharedPreferencesUtil.saveInt(applicationContext, "address_version", version)
        convertAddress(data)
    }

    /**
     * Parses the region JSON, then sorts the provinces and each province's city array with
     * ChineseCharComp. The area map is left unsorted. province_array!! requires the parser to
     * produce a province array.
     */
    private fun convertAddress(data: String?) {
        val addressConvert = AddressConvert(data)
        addressConvert.addressData
        province_array = addressConvert.provinceData
        cityMap = addressConvert.citisDatasMap
        areaMap = addressConvert.areaDatasMap
        //对地址数据排序
        val pinyinComparator = ChineseCharComp()
        val provinceList = province_array!!.toMutableList()
        Collections.sort(provinceList, pinyinComparator)
        province_array = provinceList.toTypedArray()
        // Sorting happens in place through entry.setValue, which requires the city map from
        // AddressConvert to be mutable at runtime.
        for (entry in (cityMap as MutableMap<String, Array<String>>?)!!.entries) {
            val list = entry.value.toMutableList()
            Collections.sort(list, pinyinComparator)
            entry.setValue(list.toTypedArray())
        }
    }
}
