/*
 * Builds and submits an invoice request for one order, in three modes held in `type`: a normal
 * invoice with a company title (0), a normal invoice with a personal title (1), and a professional
 * invoice (2) that also needs bank details and two uploaded pictures. Tab and radio clicks switch
 * `type` and show or hide rows. Every text change, and every tab or radio change, re-runs a
 * per-type check that copies the views into the string fields and turns the submit button on or
 * off. Focus listeners show a toast for the first missing earlier field, but they never block
 * input. Pictures go through a permission request, then a camera or gallery pick, a crop and an
 * upload whose URL is stored for the request; address data is fetched through the presenter and
 * cached in shared preferences.
 */
package com.cynelio.meetingshare.mine.wallet

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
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
import com.cynelio.meetingshare.mine.invoice.InvoiceBean
import com.cynelio.meetingshare.mine.invoice.InvoiceContact
import com.cynelio.meetingshare.mine.invoice.InvoiceItemBean
import com.cynelio.meetingshare.mine.invoice.InvoicePresenter
import com.cynelio.meetingshare.mine.invoice.InvoiceSaveBean
import com.cynelio.meetingshare.mine.invoice.InvoiceSumbitSucActivity
import com.cynelio.meetingshare.release.map.AddressConvert
import com.cynelio.meetingshare.utils.ChineseCharComp
import com.cynelio.meetingshare.utils.MatchUtils
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.ChangeAddressPopwindow
import com.cynelio.meetingshare.widget.InvoiceDialog
import com.cynelio.meetingshare.widget.SelectorDialog

/**
 * Screen for one invoice request. The presenter from initPresenter carries the address and save
 * calls, and its answers come back through the InvoiceContact.view overrides. Permission answers
 * come back through PermissionResultListener, because requestImpl is built with this activity as
 * its listener. Nearly all form state lives in the mutable string fields, which the check methods
 * overwrite from the views each time they run, so a field holds the last value read, not live
 * text.
 */
@Suppress("NAME_SHADOWING")
class MakeInvoiceActivity : BaseActivity<InvoiceContact.presenter>(), InvoiceContact.view, PermissionResultListener {
    /**
     * Region tables filled by convertAddress. Each value array is sorted in place with
     * ChineseCharComp after loading. Both stay null until an address answer or cache read arrives.
     */
    var cityMap: Map<String, Array<String>>? = null
    var areaMap: Map<String, Array<String>>? = null
    /**
     * Dialog whose showing state decides whether a successful save moves on to the success screen.
     * setInvoiceSave dereferences it with !!, so it must be assigned before a save answer arrives.
     */
    var invoiceDialog: InvoiceDialog? = null
    var mChangeAddressPopwindow: ChangeAddressPopwindow? = null
    /**
     * Province names from the last address conversion, re-sorted with ChineseCharComp.
     */
    var province_array: Array<String>? = null
    private var selectPic: SelectTheSysPicPresenter? = null
    private var requestImpl: PermissionRequestImpl? = null
    /**
     * Records which picture slot the next upload fills: 0 stores into businessPic and its image
     * view, and any other value stores into attestationPic. It must be set before getImage,
     * because the upload callback reads it only after the whole camera or gallery, crop and upload
     * round trip.
     */
    private var selectPicType: Int = 0
    /**
     * Remembers the company (0) or personal (1) choice under the normal tab, so returning from the
     * professional tab restores it. For example, pick personal (normalType 1), switch to
     * professional (type 2), then tap the normal tab again: type goes back to 1 and the tax number
     * row is hidden again.
     */
    private var normalType: Int = 0
    /**
     * Invoice mode, sent as "type" in the save request: 0 is a normal invoice with a company
     * title, 1 is a normal invoice with a personal title, and 2 is a professional invoice. It
     * selects which check method checksumbitIsEnable runs and which prompts the focus listeners
     * give.
     */
    var type = 0
    /**
     * Region texts read from the province, city and district views. An untouched view still holds
     * the placeholder "请选择", which the region checks compare against.
     */
    var provinceStr = ""
    var cityStr = ""
    var distStr = ""
    var province = ""
    var city = ""
    var district = ""
    var texTitle = ""
    var realName = ""
    /**
     * URL returned by the picture upload for the attestation slot. It stays empty until an upload
     * finishes, and an empty value fails the professional check.
     */
    private var attestationPic = ""
    /**
     * URL returned by the picture upload for the business slot. Like attestationPic, the
     * professional check requires it to be non-empty.
     */
    private var businessPic = ""
    var bankName = ""
    var bankCard = ""
    var taxCode = ""
    var remark = ""
    var tel = ""
    var regaddress = ""
    var regtel = ""
    /**
     * Id of the order being invoiced, taken from invoiceItemBean in initSubmitData and sent as
     * "id".
     */
    var orderId = ""
    var email = ""
    var site = ""
    var invoiceMoney = ""
    private var invoiceTitle = ""
    /**
     * Order passed in through the "INVOICEBEAN" intent extra. It may be null; initData then leaves
     * the amount blank, but initSubmitData would throw on its !!.
     */
    private var invoiceItemBean: InvoiceItemBean.ResultBean.ListBean? = null


    /**
     * Order matters here: requestImpl and selectPic must exist before initClick wires the picture
     * clicks, and initData needs the content view to show the amount.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_make_invoice_layout)
        requestImpl = PermissionRequestImpl(this, this)
        selectPic = SelectTheSysPicPresenter(this)
        initView()
        initData()
        initClick()
    }

    /**
     * Sets up a white title bar with dark status-bar content. The submit button starts disabled,
     * so nothing can be sent until a check has passed at least once.
     */
    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle("开发票")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        val submitTv = findViewById<TextView>(R.id.submitTv)
        submitTv.isEnabled = false
    }

    /**
     * Shows the order amount and asks the presenter for the region data. The request carries
     * platform 0 and the cached address version, which defaults to 0 when nothing has been stored
     * yet, so the presenter can compare it with the stored data.
     */
    private fun initData() {
        // The cast to a nullable type means a missing extra gives null instead of throwing.
        invoiceItemBean = intent.getSerializableExtra("INVOICEBEAN") as InvoiceItemBean.ResultBean.ListBean?
        if (invoiceItemBean != null) {
            val invoiceMoneyTv = findViewById<TextView>(R.id.invoiceMoneyTv)
            invoiceMoneyTv.text = invoiceItemBean!!.money.toString()
        }

        // Paired with setAddressInfo, which saves the version sent back with fresh data under this
        // same key.
        val addressVersion = SharedPreferencesUtil.getInt(applicationContext, "address_version", 0)
        val map = HashMap<String, Any>()
        map["platform"] = 0
        map["version"] = addressVersion
        presenter!!.addressInfo(JSON.toJSONString(map))
    }


    /**
     * Copies every form view into its string field, including the three region texts and the
     * displayed amount. PostProfessTaxSubmitData reads only those fields, so this must run right
     * before it for the request to match the screen.
     */
    internal fun initSubmitData() {
        val bankCardEt = findViewById<EditText>(R.id.bankCardEt)
        bankCard = bankCardEt.text.toString()

        val bankNameEt = findViewById<EditText>(R.id.bankNameEt)
        bankName = bankNameEt.text.toString()

        val provinceTv = findViewById<TextView>(R.id.provinceTv)
        provinceStr = provinceTv.text.toString()
        val cityTv = findViewById<TextView>(R.id.cityTv)
        cityStr = cityTv.text.toString()
        val distTv = findViewById<TextView>(R.id.distTv)
        distStr = distTv.text.toString()

        val invoiceMoneyTv = findViewById<TextView>(R.id.invoiceMoneyTv)
        invoiceMoney = invoiceMoneyTv.text.toString()

        // Requires the intent extra: with no order passed in, the !! throws here.
        orderId = invoiceItemBean!!.id.toString()

        val realNameEt = findViewById<EditText>(R.id.realNameEt)
        realName = realNameEt.text.toString()
        val addressEt = findViewById<EditText>(R.id.addressEt)
        regaddress = addressEt.text.toString()
        val telEt = findViewById<EditText>(R.id.telEt)

        regtel = telEt.text.toString()
        val remarkEt = findViewById<EditText>(R.id.remarkEt)

        remark = remarkEt.text.toString()
        val addrDetailEt = findViewById<EditText>(R.id.addrDetailEt)

        site = addrDetailEt.text.toString()
        val emailEt = findViewById<EditText>(R.id.emailEt)

        email = emailEt.text.toString()
        val proTaxNumberEt = findViewById<EditText>(R.id.proTaxNumberEt)

        taxCode = proTaxNumberEt.text.toString()
        val title = findViewById<EditText>(R.id.proInvoiceTitleEt)

        this.texTitle = title.text.toString()
        val regTelEt = findViewById<EditText>(R.id.regTelEt)

        this.tel = regTelEt.text.toString()
    }


    /**
     * Builds the save request from the string fields and sends it as one fastjson string to the
     * presenter's invoiceSave. It reads no views, so the values are whatever initSubmitData or the
     * last check stored. invoiceMoney is not part of the request.
     */
    internal fun PostProfessTaxSubmitData() {
        val map = HashMap<String, Any>()
        map["attestationPic"] = attestationPic
        map["bankcard"] = bankCard
        map["bankname"] = bankName
        map["businessPic"] = businessPic
        map["city"] = cityStr
        map["dist"] = distStr
        map["id"] = orderId
        map["province"] = provinceStr
        map["realname"] = realName
        map["regaddress"] = regaddress
        map["regtel"] = regtel
        map["remark"] = remark
        map["site"] = site
        map["taxcode"] = taxCode
        map["tel"] = tel
        map["title"] = texTitle
        map["email"] = email
        // The mode decides which of the sent fields apply; for example, type 1 sends an empty
        // taxcode because the person choice clears that box.
        map["type"] = type
        presenter!!.invoiceSave(JSONObject.toJSONString(map))
    }

    private fun initClick() {
        val submitTv = findViewById<TextView>(R.id.submitTv)
        // The submit listener gets this activity, through which it can reach the internal
        // initSubmitData and PostProfessTaxSubmitData.
        submitTv.setOnClickListener(SubmitClickListener(this))

        val normalAddTaxTv = findViewById<TextView>(R.id.normalAddTaxTv)
        // Normal tab: hides the professional-only rows, then rebuilds the normal view from
        // normalType, because type may still be 2 from the other tab.
        normalAddTaxTv.setOnClickListener {
            val addTaxProfessionalLayout = findViewById<LinearLayout>(R.id.addTaxProfessionalLayout)
            addTaxProfessionalLayout.visibility = View.GONE
            val addTaxNormalLayout = findViewById<LinearLayout>(R.id.addTaxNormalLayout)
            addTaxNormalLayout.visibility = View.VISIBLE
            val professContentLayout = findViewById<LinearLayout>(R.id.professContentLayout)
            professContentLayout.visibility = View.GONE
            // Company title: the tax number row is shown because checkNormalEnterPriseData
            // requires a tax code.
            if (normalType == 0) {
                type = 0
                val taxNumLayout = findViewById<LinearLayout>(R.id.taxNumLayout)
                taxNumLayout.visibility = View.VISIBLE
                val taxNumView = findViewById<View>(R.id.taxNumView)
                taxNumView.visibility = View.VISIBLE
            } else {
                // Personal title: the tax number is hidden and its text cleared, so a value typed
                // earlier is not sent with a type 1 request.
                type = 1
                val taxNumLayout = findViewById<LinearLayout>(R.id.taxNumLayout)
                taxNumLayout.visibility = View.GONE
                val taxNumView = findViewById<View>(R.id.taxNumView)
                taxNumView.visibility = View.GONE
                val taxTv = findViewById<EditText>(R.id.proTaxNumberEt)
                taxTv.text.clear()
            }

            val normalAddTaxTv = findViewById<TextView>(R.id.normalAddTaxTv)
            normalAddTaxTv.setBackgroundResource(R.drawable.crowd_1fa2ff_stroke_bg)
            normalAddTaxTv.setTextColor(ContextCompat.getColor(this, R.color.color_1FA2FF))

            val ProfessionalAddTaxTv = findViewById<TextView>(R.id.ProfessionalAddTaxTv)
            ProfessionalAddTaxTv.setBackgroundResource(R.drawable.crowd_686868_bg)
            ProfessionalAddTaxTv.setTextColor(ContextCompat.getColor(this, R.color.color_686868))

            // Tab changes do not fire the text watchers, so the button state is recomputed here
            // for the new type.
            checksumbitIsEnable()
        }

        val ProfessionalAddTaxTv = findViewById<TextView>(R.id.ProfessionalAddTaxTv)
        // Professional tab: always sets type 2 and shows the tax number row, whatever normalType
        // holds. normalType itself is left alone, so the normal tab can restore the earlier
        // choice.
        ProfessionalAddTaxTv.setOnClickListener {
            type = 2
            val addTaxProfessionalLayout = findViewById<LinearLayout>(R.id.addTaxProfessionalLayout)
            addTaxProfessionalLayout.visibility = View.VISIBLE
            val addTaxNormalLayout = findViewById<LinearLayout>(R.id.addTaxNormalLayout)
            addTaxNormalLayout.visibility = View.GONE
            val professContentLayout = findViewById<LinearLayout>(R.id.professContentLayout)
            professContentLayout.visibility = View.VISIBLE

            val taxNumLayout = findViewById<LinearLayout>(R.id.taxNumLayout)
            taxNumLayout.visibility = View.VISIBLE

            val taxNumView = findViewById<View>(R.id.taxNumView)
            taxNumView.visibility = View.VISIBLE

            val ProfessionalAddTaxTv = findViewById<TextView>(R.id.ProfessionalAddTaxTv)
            ProfessionalAddTaxTv.setBackgroundResource(R.drawable.crowd_1fa2ff_stroke_bg)
            ProfessionalAddTaxTv.setTextColor(ContextCompat.getColor(this, R.color.color_1FA2FF))

            val normalAddTaxTv = findViewById<TextView>(R.id.normalAddTaxTv)
            normalAddTaxTv.setBackgroundResource(R.drawable.crowd_686868_bg)
            normalAddTaxTv.setTextColor(ContextCompat.getColor(this, R.color.color_686868))

            // Moves the cursor to the title box, the first field the professional check looks at.
            val proInvoiceTitle = findViewById<EditText>(R.id.proInvoiceTitleEt)
            proInvoiceTitle.isFocusable = true
            findViewById<EditText>(R.id.proInvoiceTitleEt).requestFocus()
            checksumbitIsEnable()
        }

        // The company row and its icon below set the same state: type and normalType both 0, the
        // tax number row visible, then a fresh check.
        val EnterPriseLayout = findViewById<LinearLayout>(R.id.EnterPriseLayout)
        EnterPriseLayout.setOnClickListener {
            type = 0
            normalType = 0
            val EnterPriseIv = findViewById<ImageView>(R.id.EnterPriseIv)
            EnterPriseIv.setImageResource(R.mipmap.device_checked_bg)
            val PersonIv = findViewById<ImageView>(R.id.PersonIv)
            PersonIv.setImageResource(R.mipmap.device_not_checked_bg)
            val taxNumLayout = findViewById<LinearLayout>(R.id.taxNumLayout)
            taxNumLayout.visibility = View.VISIBLE
            val taxNumView = findViewById<View>(R.id.taxNumView)
            taxNumView.visibility = View.VISIBLE
            checksumbitIsEnable()
        }
        val PersonLayout = findViewById<LinearLayout>(R.id.PersonLayout)
        // The person row and its icon below set type and normalType to 1, hide the tax number row
        // and clear its text, then check again.
        PersonLayout.setOnClickListener {
            type = 1
            normalType = 1
            val EnterPriseIv = findViewById<ImageView>(R.id.EnterPriseIv)
            EnterPriseIv.setImageResource(R.mipmap.device_not_checked_bg)
            val PersonIv = findViewById<ImageView>(R.id.PersonIv)
            PersonIv.setImageResource(R.mipmap.device_checked_bg)
            val taxNumLayout = findViewById<LinearLayout>(R.id.taxNumLayout)
            taxNumLayout.visibility = View.GONE
            val taxNumView = findViewById<View>(R.id.taxNumView)
            taxNumView.visibility = View.GONE
            val tax = findViewById<EditText>(R.id.proTaxNumberEt)
            tax.text.clear()
            checksumbitIsEnable()
        }

        // The icon gets its own listener with the same effect as its row, so a tap on either gives
        // the same result.
        val EnterPriseIv = findViewById<ImageView>(R.id.EnterPriseIv)
        EnterPriseIv.setOnClickListener {
            type = 0
            normalType = 0
            val EnterPriseIv = findViewById<ImageView>(R.id.EnterPriseIv)
            EnterPriseIv.setImageResource(R.mipmap.device_checked_bg)
            val PersonIv = findViewById<ImageView>(R.id.PersonIv)
            PersonIv.setImageResource(R.mipmap.device_not_checked_bg)
            val taxNumLayout = findViewById<LinearLayout>(R.id.taxNumLayout)
            taxNumLayout.visibility = View.VISIBLE

            val taxNumView = findViewById<View>(R.id.taxNumView)
            taxNumView.visibility = View.VISIBLE
            checksumbitIsEnable()
        }

        val PersonIv = findViewById<ImageView>(R.id.PersonIv)
        PersonIv.setOnClickListener {
            type = 1
            normalType = 1
            val EnterPriseIv = findViewById<ImageView>(R.id.EnterPriseIv)
            EnterPriseIv.setImageResource(R.mipmap.device_not_checked_bg)
            val PersonIv = findViewById<ImageView>(R.id.PersonIv)
            PersonIv.setImageResource(R.mipmap.device_checked_bg)
            val taxNumLayout = findViewById<LinearLayout>(R.id.taxNumLayout)
            taxNumLayout.visibility = View.GONE
            val taxNumView = findViewById<View>(R.id.taxNumView)
            taxNumView.visibility = View.GONE
            val tax = findViewById<EditText>(R.id.proTaxNumberEt)
            tax.text.clear()
            checksumbitIsEnable()
        }

        val businessPicIv = findViewById<ImageView>(R.id.businessPicIv)
        businessPicIv.setOnClickListener {
            // Slot 0 means the uploaded URL becomes businessPic; getImage then asks for camera or
            // gallery.
            selectPicType = 0
            getImage()
        }

        val attestationPicIv = findViewById<ImageView>(R.id.attestationPicIv)
        attestationPicIv.setOnClickListener {
            // Slot 1 means the uploaded URL becomes attestationPic.
            selectPicType = 1
            getImage()
        }

        // Each region view gets its own listener built with this activity.
        val provinceTv = findViewById<TextView>(R.id.provinceTv)
        provinceTv.setOnClickListener(ProvinceClickListener(this))
        val cityTv = findViewById<TextView>(R.id.cityTv)
        cityTv.setOnClickListener(CityClickListener(this))
        val distTv = findViewById<TextView>(R.id.distTv)
        distTv.setOnClickListener(DistrictClickListener(this))


        // Every box here gets the same watcher, so typing in any of them recomputes the button for
        // the current type. remarkEt is not watched, because no check requires a remark.
        val proInvoiceTitleEt = findViewById<EditText>(R.id.proInvoiceTitleEt)
        this.setEditClick(proInvoiceTitleEt)
        val proTaxNumberEt = findViewById<EditText>(R.id.proTaxNumberEt)
        this.setEditClick(proTaxNumberEt)
        val addressEt = findViewById<EditText>(R.id.addressEt)
        this.setEditClick(addressEt)
        val telEt = findViewById<EditText>(R.id.telEt)
        this.setEditClick(telEt)
        val bankNameEt = findViewById<EditText>(R.id.bankNameEt)
        this.setEditClick(bankNameEt)
        val bankCardEt = findViewById<EditText>(R.id.bankCardEt)
        this.setEditClick(bankCardEt)
        val realNameEt = findViewById<EditText>(R.id.realNameEt)
        this.setEditClick(realNameEt)
        val regTelEt = findViewById<EditText>(R.id.regTelEt)
        this.setEditClick(regTelEt)
        val addrDetailEt = findViewById<EditText>(R.id.addrDetailEt)
        this.setEditClick(addrDetailEt)
        val emailEt = findViewById<EditText>(R.id.emailEt)
        this.setEditClick(emailEt)



        //拔头-普票-企业
        findViewById<EditText>(R.id.proTaxNumberEt).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // Prompt only: when the tax number gains focus with an empty title, a toast
                // appears, but focus stays and nothing is blocked.
                texTitle = findViewById<EditText>(R.id.proInvoiceTitleEt).text.toString()
                if (TextUtils.isEmpty(texTitle)) {
                    ToastUtils.showGravityToast("请填写发票抬头")
                }
            }
        }

        // The remark box is the last optional field, so focusing it lists the first missing
        // required field for the current type. The order of the else-if chain is the order of the
        // form, so only the earliest gap is named.
        findViewById<EditText>(R.id.remarkEt).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // Company title needs the title, then the tax number.
                if (type == 0) {
                    texTitle = findViewById<EditText>(R.id.proInvoiceTitleEt).text.toString()
                    taxCode = findViewById<EditText>(R.id.proTaxNumberEt).text.toString()

                    if (TextUtils.isEmpty(texTitle)) {
                        ToastUtils.showGravityToast("请填写发票抬头")
                    } else if (TextUtils.isEmpty(taxCode)) {
                        ToastUtils.showGravityToast("请填写纳税人识别号")
                    }
                }
                if (type == 1) {
                    texTitle = findViewById<EditText>(R.id.proInvoiceTitleEt).text.toString()
                    if (TextUtils.isEmpty(texTitle)) {
                        ToastUtils.showGravityToast("请填写发票抬头")
                    }
                }
                // Professional mode runs through the title, tax number, company address and phone,
                // bank name and account, and then the two picture URLs. A picture counts as
                // present only after its upload callback has stored the URL.
                if (type == 2) {
                    texTitle = findViewById<EditText>(R.id.proInvoiceTitleEt).text.toString()
                    taxCode = findViewById<EditText>(R.id.proTaxNumberEt).text.toString()
                    regaddress = findViewById<EditText>(R.id.addressEt).text.toString()
                    regtel = findViewById<EditText>(R.id.telEt).text.toString()
                    bankName = findViewById<EditText>(R.id.bankNameEt).text.toString()
                    bankCard = findViewById<EditText>(R.id.bankCardEt).text.toString()
                    if (TextUtils.isEmpty(texTitle)) {
                        ToastUtils.showGravityToast("请填写发票抬头")
                    } else if (TextUtils.isEmpty(taxCode)) {
                        ToastUtils.showGravityToast("请填写纳税人识别号")
                    } else if (TextUtils.isEmpty(regaddress)) {
                        ToastUtils.showGravityToast("请填写公司地址")
                    } else if (TextUtils.isEmpty(regtel)) {
                        ToastUtils.showGravityToast("请填写公司电话")
                    } else if (TextUtils.isEmpty(bankName)) {
                        ToastUtils.showGravityToast("请填写开户行")
                    } else if (TextUtils.isEmpty(bankCard)) {
                        ToastUtils.showGravityToast("请填写开户行账号")
                    } else if (TextUtils.isEmpty(businessPic)) {
                        ToastUtils.showGravityToast("请上传营业执照照片")
                    } else if (TextUtils.isEmpty(attestationPic)) {
                        ToastUtils.showGravityToast("请上传一般纳税人认定通知书")
                    }
                }
            }
        }

        // Recipient name box: same prompts as the remark box, since the same earlier fields come
        // before it.
        findViewById<EditText>(R.id.realNameEt).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                if (type == 0) {
                    texTitle = findViewById<EditText>(R.id.proInvoiceTitleEt).text.toString()
                    taxCode = findViewById<EditText>(R.id.proTaxNumberEt).text.toString()
                    if (TextUtils.isEmpty(texTitle)) {
                        ToastUtils.showGravityToast("请填写发票抬头")
                    } else if (TextUtils.isEmpty(taxCode)) {
                        ToastUtils.showGravityToast("请填写纳税人识别号")
                    }
                }
                if (type == 1) {
                    texTitle = findViewById<EditText>(R.id.proInvoiceTitleEt).text.toString()
                    if (TextUtils.isEmpty(texTitle)) {
                        ToastUtils.showGravityToast("请填写发票抬头")
                    }
                }
                if (type == 2) {
                    texTitle = findViewById<EditText>(R.id.proInvoiceTitleEt).text.toString()
                    taxCode = findViewById<EditText>(R.id.proTaxNumberEt).text.toString()
                    regaddress = findViewById<EditText>(R.id.addressEt).text.toString()
                    regtel = findViewById<EditText>(R.id.telEt).text.toString()
                    bankName = findViewById<EditText>(R.id.bankNameEt).text.toString()
                    bankCard = findViewById<EditText>(R.id.bankCardEt).text.toString()
                    if (TextUtils.isEmpty(texTitle)) {
                        ToastUtils.showGravityToast("请填写发票抬头")
                    } else if (TextUtils.isEmpty(taxCode)) {
                        ToastUtils.showGravityToast("请填写纳税人识别号")
                    } else if (TextUtils.isEmpty(regaddress)) {
                        ToastUtils.showGravityToast("请填写公司地址")
                    } else if (TextUtils.isEmpty(regtel)) {
                        ToastUtils.showGravityToast("请填写公司电话")
                    } else if (TextUtils.isEmpty(bankName)) {
                        ToastUtils.showGravityToast("请填写开户行")
                    } else if (TextUtils.isEmpty(bankCard)) {
                        ToastUtils.showGravityToast("请填写开户行账号")
                    } else if (TextUtils.isEmpty(businessPic)) {
                        ToastUtils.showGravityToast("请上传营业执照照片")
                    } else if (TextUtils.isEmpty(attestationPic)) {
                        ToastUtils.showGravityToast("请上传一般纳税人认定通知书")
                    }
                }
            }
        }

        // Recipient phone box: on gaining focus it also requires the recipient name, checked last
        // for each type.
        findViewById<EditText>(R.id.regTelEt).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                if (type == 0) {

                    texTitle = findViewById<EditText>(R.id.proInvoiceTitleEt).text.toString()
                    taxCode = findViewById<EditText>(R.id.proTaxNumberEt).text.toString()
                    realName = findViewById<EditText>(R.id.realNameEt).text.toString()
                    if (TextUtils.isEmpty(texTitle)) {
                        ToastUtils.showGravityToast("请填写发票抬头")
                    } else if (TextUtils.isEmpty(taxCode)) {
                        ToastUtils.showGravityToast("请填写纳税人识别号")
                    } else if (TextUtils.isEmpty(realName)) {
                        ToastUtils.showGravityToast("请填写收件人")
                    }
                }
                if (type == 1) {
                    texTitle = findViewById<EditText>(R.id.proInvoiceTitleEt).text.toString()
                    realName = findViewById<EditText>(R.id.realNameEt).text.toString()
                    if (TextUtils.isEmpty(texTitle)) {
                        ToastUtils.showGravityToast("请填写发票抬头")
                    } else if (TextUtils.isEmpty(realName)) {
                        ToastUtils.showGravityToast("请填写收件人")
                    }
                }
                if (type == 2) {
                    texTitle = findViewById<EditText>(R.id.proInvoiceTitleEt).text.toString()
                    taxCode = findViewById<EditText>(R.id.proTaxNumberEt).text.toString()
                    regaddress = findViewById<EditText>(R.id.addressEt).text.toString()
                    regtel = findViewById<EditText>(R.id.telEt).text.toString()
                    bankName = findViewById<EditText>(R.id.bankNameEt).text.toString()
                    bankCard = findViewById<EditText>(R.id.bankCardEt).text.toString()
                    realName = findViewById<EditText>(R.id.realNameEt).text.toString()

                    if (TextUtils.isEmpty(texTitle)) {
                        ToastUtils.showGravityToast("请填写发票抬头")
                    } else if (TextUtils.isEmpty(taxCode)) {
                        ToastUtils.showGravityToast("请填写纳税人识别号")
                    } else if (TextUtils.isEmpty(regaddress)) {
                        ToastUtils.showGravityToast("请填写公司地址")
                    } else if (TextUtils.isEmpty(regtel)) {
                        ToastUtils.showGravityToast("请填写公司电话")
                    } else if (TextUtils.isEmpty(bankName)) {
                        ToastUtils.showGravityToast("请填写开户行")
                    } else if (TextUtils.isEmpty(bankCard)) {
                        ToastUtils.showGravityToast("请填写开户行账号")
                    } else if (TextUtils.isEmpty(businessPic)) {
                        ToastUtils.showGravityToast("请上传营业执照照片")
                    } else if (TextUtils.isEmpty(attestationPic)) {
                        ToastUtils.showGravityToast("请上传一般纳税人认定通知书")
                    } else if (TextUtils.isEmpty(realName)) {
                        ToastUtils.showGravityToast("请填写收件人")
                    }
                }
            } else if (findViewById<EditText>(R.id.regTelEt).text.toString().length < 11) {
                // This branch runs when the box loses focus. Fewer than 11 characters prompts for
                // a correct number; for example "1380013800" (10 characters) warns, and an empty
                // box warns too, since 0 < 11.
                ToastUtils.showGravityToast("请输入正确的联系电话")
            }
        }

        // Detail address box: adds the recipient phone, its 11-character minimum, and the region
        // choice to the earlier prompts.
        findViewById<EditText>(R.id.addrDetailEt).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                if (type == 0) {
                    texTitle = findViewById<EditText>(R.id.proInvoiceTitleEt).text.toString()
                    taxCode = findViewById<EditText>(R.id.proTaxNumberEt).text.toString()
                    realName = findViewById<EditText>(R.id.realNameEt).text.toString()
                    tel = findViewById<EditText>(R.id.regTelEt).text.toString()
                    if (TextUtils.isEmpty(texTitle)) {
                        ToastUtils.showGravityToast("请填写发票抬头")
                    } else if (TextUtils.isEmpty(taxCode)) {
                        ToastUtils.showGravityToast("请填写纳税人识别号")
                    } else if (TextUtils.isEmpty(realName)) {
                        ToastUtils.showGravityToast("请填写收件人")
                    } else if (TextUtils.isEmpty(tel)) {
                        ToastUtils.showGravityToast("请填写收件人联系电话")
                    } else if (tel.length < 11) {
                        ToastUtils.showGravityToast("请输入正确的联系电话")
                    }
                }
                if (type == 1) {
                    texTitle = findViewById<EditText>(R.id.proInvoiceTitleEt).text.toString()
                    realName = findViewById<EditText>(R.id.realNameEt).text.toString()
                    tel = findViewById<EditText>(R.id.regTelEt).text.toString()
                    if (TextUtils.isEmpty(texTitle)) {
                        ToastUtils.showGravityToast("请填写发票抬头")
                    } else if (TextUtils.isEmpty(realName)) {
                        ToastUtils.showGravityToast("请填写收件人")
                    } else if (TextUtils.isEmpty(tel)) {
                        ToastUtils.showGravityToast("请填写收件人联系电话")
                    } else if (tel.length < 11) {
                        ToastUtils.showGravityToast("请输入正确的联系电话")
                    }
                }
                if (type == 2) {
                    texTitle = findViewById<EditText>(R.id.proInvoiceTitleEt).text.toString()
                    taxCode = findViewById<EditText>(R.id.proTaxNumberEt).text.toString()
                    regaddress = findViewById<EditText>(R.id.addressEt).text.toString()
                    regtel = findViewById<EditText>(R.id.telEt).text.toString()
                    bankName = findViewById<EditText>(R.id.bankNameEt).text.toString()
                    bankCard = findViewById<EditText>(R.id.bankCardEt).text.toString()
                    realName = findViewById<EditText>(R.id.realNameEt).text.toString()
                    tel = findViewById<EditText>(R.id.regTelEt).text.toString()
                    if (TextUtils.isEmpty(texTitle)) {
                        ToastUtils.showGravityToast("请填写发票抬头")
                    } else if (TextUtils.isEmpty(taxCode)) {
                        ToastUtils.showGravityToast("请填写纳税人识别号")
                    } else if (TextUtils.isEmpty(regaddress)) {
                        ToastUtils.showGravityToast("请填写公司地址")
                    } else if (TextUtils.isEmpty(regtel)) {
                        ToastUtils.showGravityToast("请填写公司电话")
                    } else if (TextUtils.isEmpty(bankName)) {
                        ToastUtils.showGravityToast("请填写开户行")
                    } else if (TextUtils.isEmpty(bankCard)) {
                        ToastUtils.showGravityToast("请填写开户行账号")
                    } else if (TextUtils.isEmpty(businessPic)) {
                        ToastUtils.showGravityToast("请上传营业执照照片")
                    } else if (TextUtils.isEmpty(attestationPic)) {
                        ToastUtils.showGravityToast("请上传一般纳税人认定通知书")
                    } else if (TextUtils.isEmpty(realName)) {
                        ToastUtils.showGravityToast("请填写收件人")
                    } else if (TextUtils.isEmpty(tel)) {
                        ToastUtils.showGravityToast("请填写收件人联系电话")
                    } else if (tel.length < 11) {
                        ToastUtils.showGravityToast("请输入正确的联系电话")
                    }
                }
                // The region prompt runs for every type, after the type prompts, so two toasts can
                // follow one focus change.
                provinceStr = findViewById<TextView>(R.id.provinceTv).text.toString()
                cityStr = findViewById<TextView>(R.id.cityTv).text.toString()
                distStr = findViewById<TextView>(R.id.distTv).text.toString()
                // Warns only when all three still show the placeholder. With a province chosen but
                // city and district still on "请选择", no toast appears and the check methods also
                // accept it.
                if (provinceStr == "请选择" && cityStr == "请选择" && distStr == "请选择") {
                    ToastUtils.showGravityToast("请选择所在地区")
                }
            }
        }

        // Company address box, professional mode only: prompts for the title and the tax number.
        findViewById<EditText>(R.id.addressEt).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                Log.i("fxg", "addressEt !hasFocus")
                if (type == 2) {
                    Log.i("fxg", "addressEt !hasFocus type ==2")
                    texTitle = findViewById<EditText>(R.id.proInvoiceTitleEt).text.toString()
                    taxCode = findViewById<EditText>(R.id.proTaxNumberEt).text.toString()
                    if (TextUtils.isEmpty(texTitle)) {
                        ToastUtils.showGravityToast("请填写发票抬头")
                    } else if (TextUtils.isEmpty(taxCode)) {
                        ToastUtils.showGravityToast("请填写纳税人识别号")
                    }
                }
            }
        }

        // Company phone box, professional mode only: adds the company address to the prompts.
        findViewById<EditText>(R.id.telEt).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                Log.i("fxg", "telEt !hasFocus")
                if (type == 2) {
                    Log.i("fxg", "telEt !hasFocus type == 2")
                    texTitle = findViewById<EditText>(R.id.proInvoiceTitleEt).text.toString()
                    taxCode = findViewById<EditText>(R.id.proTaxNumberEt).text.toString()
                    regaddress = findViewById<EditText>(R.id.addressEt).text.toString()
                    if (TextUtils.isEmpty(texTitle)) {
                        ToastUtils.showGravityToast("请填写发票抬头")
                    } else if (TextUtils.isEmpty(taxCode)) {
                        ToastUtils.showGravityToast("请填写纳税人识别号")
                    } else if (TextUtils.isEmpty(regaddress)) {
                        ToastUtils.showGravityToast("请填写公司地址")
                    }
                }
            }
        }



        // Bank name box: adds the company phone to the professional prompts.
        findViewById<EditText>(R.id.bankNameEt).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                if (type == 2) {
                    texTitle = findViewById<EditText>(R.id.proInvoiceTitleEt).text.toString()
                    taxCode = findViewById<EditText>(R.id.proTaxNumberEt).text.toString()
                    regaddress = findViewById<EditText>(R.id.addressEt).text.toString()
                    regtel = findViewById<EditText>(R.id.telEt).text.toString()
                    if (TextUtils.isEmpty(texTitle)) {
                        ToastUtils.showGravityToast("请填写发票抬头")
                    } else if (TextUtils.isEmpty(taxCode)) {
                        ToastUtils.showGravityToast("请填写纳税人识别号")
                    } else if (TextUtils.isEmpty(regaddress)) {
                        ToastUtils.showGravityToast("请填写公司地址")
                    } else if (TextUtils.isEmpty(regtel)) {
                        ToastUtils.showGravityToast("请填写公司电话")
                    }
                }
            }
        }

        // Bank account box: adds the bank name to the professional prompts.
        findViewById<EditText>(R.id.bankCardEt).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                if (type == 2) {
                    texTitle = findViewById<EditText>(R.id.proInvoiceTitleEt).text.toString()
                    taxCode = findViewById<EditText>(R.id.proTaxNumberEt).text.toString()
                    regaddress = findViewById<EditText>(R.id.addressEt).text.toString()
                    regtel = findViewById<EditText>(R.id.telEt).text.toString()
                    bankName = findViewById<EditText>(R.id.bankNameEt).text.toString()
                    if (TextUtils.isEmpty(texTitle)) {
                        ToastUtils.showGravityToast("请填写发票抬头")
                    } else if (TextUtils.isEmpty(taxCode)) {
                        ToastUtils.showGravityToast("请填写纳税人识别号")
                    } else if (TextUtils.isEmpty(regaddress)) {
                        ToastUtils.showGravityToast("请填写公司地址")
                    } else if (TextUtils.isEmpty(regtel)) {
                        ToastUtils.showGravityToast("请填写公司电话")
                    } else if (TextUtils.isEmpty(bankName)) {
                        ToastUtils.showGravityToast("请填写开户行")
                    }
                }
            }
        }

        emailEt.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                val email = findViewById<EditText>(R.id.emailEt)
                this.email = email.text.toString()
                if (!TextUtils.isEmpty(this.email) && !MatchUtils.isEmail(this.email)) {
                    ToastUtils.show("输入的邮箱格式不正确")
                }
            }
        }
    }

    /**
     * Attaches a watcher that recomputes the submit state after each edit of this box. Only
     * afterTextChanged does anything.
     */
    private fun setEditClick(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A non-empty box runs the full per-type check, which alone can turn the button
                // on.
                if (!TextUtils.isEmpty(s.toString())) {
                    checksumbitIsEnable()
                } else {
                    // An emptied box turns the button off at once without running the checks; the
                    // next non-empty edit, or a tab or radio change, runs them again.
                    setSubmitNnEnableStatus()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    /**
     * Runs the check for the current type and applies the result to the button. Every check also
     * rewrites the string fields from the views, so after this call the fields match the screen
     * for that type. An invalid, non-empty email makes the check show a toast, so with everything
     * else filled each edit can show it again.
     */
    private fun checksumbitIsEnable() {
        Log.i("fxg", "type:" + type)

        //企业 普票
        if (type == 0) {
            // Type 0 ignores the professional-only fields, even if they hold text from an earlier
            // visit to that tab.
            if (checkNormalEnterPriseData()) {
                setSubmitEnableStatus()
            } else {
                setSubmitNnEnableStatus()
            }
        }
        if (type == 1) {
            if (checkNormalPersonTaxData()) {
                setSubmitEnableStatus()
            } else {
                setSubmitNnEnableStatus()
            }
        }
        if (type == 2) {
            if (checkProfessTaxData()) {
                setSubmitEnableStatus()
            } else {
                setSubmitNnEnableStatus()
            }
        }
    }

    /**
     * The enabled look uses the blue background; the button stays clickable until
     * setSubmitNnEnableStatus runs.
     */
    private fun setSubmitEnableStatus() {
        findViewById<TextView>(R.id.submitTv).setBackgroundColor(ContextCompat.getColor(this, R.color.color_1FA2FF))
        findViewById<TextView>(R.id.submitTv).setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
        findViewById<TextView>(R.id.submitTv).isEnabled = true
    }

    /**
     * Grey background and isEnabled false, so the submit listener cannot fire.
     */
    private fun setSubmitNnEnableStatus() {
        findViewById<TextView>(R.id.submitTv).setBackgroundColor(ContextCompat.getColor(this, R.color.color_C))
        findViewById<TextView>(R.id.submitTv).setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
        findViewById<TextView>(R.id.submitTv).isEnabled = false
    }

    /**
     *  专票校验
     * */
    private fun checkProfessTaxData(): Boolean {
        // Reads all fields first and only then tests them in order, so the fields are refreshed
        // even when an early test fails. The first failing rule returns false; only the email
        // format rule also shows a toast.
        this.texTitle = findViewById<EditText>(R.id.proInvoiceTitleEt).text.toString()
        this.taxCode = findViewById<EditText>(R.id.proTaxNumberEt).text.toString()
        this.regaddress = findViewById<EditText>(R.id.addressEt).text.toString()
        this.regtel = findViewById<EditText>(R.id.telEt).text.toString()
        this.bankName = findViewById<EditText>(R.id.bankNameEt).text.toString()
        this.bankCard = findViewById<EditText>(R.id.bankCardEt).text.toString()
        this.realName = findViewById<EditText>(R.id.realNameEt).text.toString()
        this.tel = findViewById<EditText>(R.id.regTelEt).text.toString()
        this.provinceStr = findViewById<TextView>(R.id.provinceTv).text.toString()
        this.cityStr = findViewById<TextView>(R.id.cityTv).text.toString()
        this.distStr = findViewById<TextView>(R.id.distTv).text.toString()
        this.site = findViewById<EditText>(R.id.addrDetailEt).text.toString()
        this.email = findViewById<EditText>(R.id.emailEt).text.toString()
        if (TextUtils.isEmpty(this.texTitle)) {
            return false
        }
        if (TextUtils.isEmpty(this.taxCode)) {
            return false
        }
        if (TextUtils.isEmpty(this.regaddress)) {
            return false
        }
        if (TextUtils.isEmpty(this.regtel)) {
            return false
        }
        if (TextUtils.isEmpty(this.bankName)) {
            return false
        }
        if (TextUtils.isEmpty(this.bankCard)) {
            return false
        }
        if (TextUtils.isEmpty(this.businessPic)) {
            return false
        }
        if (TextUtils.isEmpty(this.attestationPic)) {
            return false
        }
        if (TextUtils.isEmpty(this.realName)) {
            return false
        }
        if (TextUtils.isEmpty(this.tel)) {
            return false
        }
        // The phone must have at least 11 characters; for example "1380013800" (10 characters)
        // fails. There is no upper limit here, so 12 characters pass.
        if (tel.length < 11) {
            return false
        }
        // Fails only when all three region views still show the placeholder; choosing just a
        // province is enough to pass.
        if (provinceStr == "请选择" && cityStr == "请选择" && distStr == "请选择") {
            return false
        }
        if (TextUtils.isEmpty(this.site)) {
            return false
        }

        if (TextUtils.isEmpty(this.email)) {
            return false
        }
        // The format check runs last, so the toast appears only when every other field for this
        // type is already filled.
        if (!MatchUtils.isEmail(this.email)) {
            ToastUtils.show("输入的邮箱格式不正确")
            return false
        }
        return true
    }


    /**
     * 校验普通发票-企业抬头
     * */
    private fun checkNormalEnterPriseData(): Boolean {
        // Same order as the professional check without the company address, phone, bank and
        // picture rules. The remark is read but never tested.
        this.texTitle = findViewById<EditText>(R.id.proInvoiceTitleEt).text.toString()
        this.taxCode = findViewById<EditText>(R.id.proTaxNumberEt).text.toString()
        this.remark = findViewById<EditText>(R.id.remarkEt).text.toString()
        this.realName = findViewById<EditText>(R.id.realNameEt).text.toString()
        this.tel = findViewById<EditText>(R.id.regTelEt).text.toString()
        this.provinceStr = findViewById<TextView>(R.id.provinceTv).text.toString()
        this.cityStr = findViewById<TextView>(R.id.cityTv).text.toString()
        this.distStr = findViewById<TextView>(R.id.distTv).text.toString()
        this.site = findViewById<EditText>(R.id.addrDetailEt).text.toString()
        this.email = findViewById<EditText>(R.id.emailEt).text.toString()

        if (TextUtils.isEmpty(this.texTitle)) {
            return false
        }
        // The tax number is the one extra rule a company title has over a personal one.
        if (TextUtils.isEmpty(this.taxCode)) {
            return false
        }
        if (TextUtils.isEmpty(this.realName)) {
            return false
        }
        if (TextUtils.isEmpty(this.tel)) {
            return false
        }
        if (tel.length < 11) {
            return false
        }
        if (provinceStr == "请选择" && cityStr == "请选择" && distStr == "请选择") {
            return false
        }
        if (TextUtils.isEmpty(this.site)) {
            return false
        }

        if (TextUtils.isEmpty(this.email)) {
            return false
        }
        if (!MatchUtils.isEmail(this.email)) {
            ToastUtils.show("输入的邮箱格式不正确")
            return false
        }
        return true
    }

    /**
     * 校验普通发票-个人抬头
     * */
    private fun checkNormalPersonTaxData(): Boolean {

        // No tax code is read or required here; the person choice clears that box anyway.
        this.texTitle = findViewById<EditText>(R.id.proInvoiceTitleEt).text.toString()
        this.remark = findViewById<EditText>(R.id.remarkEt).text.toString()
        this.realName = findViewById<EditText>(R.id.realNameEt).text.toString()
        this.tel = findViewById<EditText>(R.id.regTelEt).text.toString()
        this.provinceStr = findViewById<TextView>(R.id.provinceTv).text.toString()
        this.cityStr = findViewById<TextView>(R.id.cityTv).text.toString()
        this.distStr = findViewById<TextView>(R.id.distTv).text.toString()
        this.site = findViewById<EditText>(R.id.addrDetailEt).text.toString()
        this.email = findViewById<EditText>(R.id.emailEt).text.toString()

        // Title, recipient, phone length, region, detail address and email follow in the same
        // order as the other checks.
        if (TextUtils.isEmpty(this.texTitle)) {
            return false
        }

        if (TextUtils.isEmpty(this.realName)) {
            return false
        }
        if (TextUtils.isEmpty(this.tel)) {
            return false
        }
        if (tel.length < 11) {
            return false
        }
        if (provinceStr == "请选择" && cityStr == "请选择" && distStr == "请选择") {
            return false
        }
        if (TextUtils.isEmpty(this.site)) {
            return false
        }

        if (TextUtils.isEmpty(this.email)) {
            return false
        }
        if (!MatchUtils.isEmail(this.email)) {
            ToastUtils.show("输入的邮箱格式不正确")
            return false
        }
        return true
    }

    override fun denied(permission: String) {
        super.denied(permission)
    }

    override fun deniedForever(permission: String) {
        super.deniedForever(permission)
    }

    /**
     * Only granted permissions lead anywhere: the camera grant opens the camera, and the storage
     * grant opens the gallery. The results return to onActivityResult under AppConst.OPENCAMERA or
     * AppConst.OPENGALLERY.
     */
    override fun granted(permission: String) {
        when (permission) {
            Manifest.permission.CAMERA -> selectPic!!.openCamera()
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> selectPic!!.openGallery()
        }
    }

    /**
     * Non-cancelable chooser: item 1 asks for the camera permission and item 2 asks for storage.
     * The matching picker opens only from granted.
     */
    private fun getImage() {
        SelectorDialog.Builder(this)
                .addItem(1, this.getString(R.string.camera))
                .addItem(2, this.getString(R.string.gallery))
                .setCancelable(false)
                .setOnSelectedListener { id, text ->
                    when (id) {
                        1 -> requestImpl!!.requestPermission(arrayOf(Manifest.permission.CAMERA))

                        2 -> requestImpl!!.requestPermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    }
                }.build().show()
    }

    override fun setInvoiceList(invoiceData: InvoiceItemBean) {
        super.setInvoiceList(invoiceData)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Both sources go to GetPathAndCrop with a 1:1 aspect; the cropped result comes back
            // under AppConst.CROP_IMAGE.
            if (requestCode == AppConst.OPENCAMERA) {
                GetPathAndCrop.getInstance().cropCameraPic(this, 1, 1)
            } else if (requestCode == AppConst.OPENGALLERY) {
                // The gallery result must carry the picked image in data, because the !! throws on
                // a null intent.
                GetPathAndCrop.getInstance().cropGalleryPic(this, data!!.data, 1, 1)
            } else if (requestCode == AppConst.CROP_IMAGE) {
                // Uploads the cropped picture. getLocalPic gives the URL, which is stored into the
                // slot chosen by selectPicType and shown in that slot's image view. The URL only
                // changes businessPic or attestationPic; the submit button is not re-checked here,
                // so it updates on the next edit or tab change.
                GetPathAndCrop.getInstance().uploadLocalSelectPic(this, object : UploadLocalPicListener {
                    override fun onLoading() {
                        super.onLoading()
                    }

                    override fun getLocalPic(picUrl: String) {
                        super.getLocalPic(picUrl)
                        if (selectPicType == 0) {
                            businessPic = picUrl
                            Glide.with(applicationContext).load(picUrl).into(findViewById<ImageView>(R.id.businessPicIv))
                            Glide.with(applicationContext).load(picUrl).into(findViewById<ImageView>(R.id.businessPicIv))
                        } else {
                            attestationPic = picUrl
                            Glide.with(applicationContext).load(picUrl).into(findViewById<ImageView>(R.id.attestationPicIv))
                            Glide.with(applicationContext).load(picUrl).into(findViewById<ImageView>(R.id.attestationPicIv))
                        }
                    }
                })
            } else if (requestCode == 111) {
                // Request code 111 is the success screen opened by setInvoiceSave. On RESULT_OK
                // this screen passes RESULT_OK on to its own caller and closes.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }


    /**
     * Uses the region JSON last stored by setAddressInfo. With no cache it passes the empty
     * default string to convertAddress.
     */
    override fun setAddressCacheInfo() {
        val cacheAddressInfoStr = SharedPreferencesUtil.getString(applicationContext, "address_data", "")
        convertAddress(cacheAddressInfoStr)
    }


    /**
     * Saves the new region JSON and its version before converting, so the next initData sends this
     * version and later screens can use the cache.
     */
    override fun setAddressInfo(data: String, version: Int) {
        SharedPreferencesUtil.saveString(applicationContext, "address_data", data)
        SharedPreferencesUtil.saveInt(applicationContext, "address_version", version)
        convertAddress(data)
    }

    /**
     * Parses the region JSON with AddressConvert and keeps the province array and both maps. The
     * province array is replaced by a sorted copy. Each map value is replaced through setValue by
     * a sorted copy, so the maps themselves are changed in place and must be mutable at runtime,
     * or the cast and setValue fail.
     */
    private fun convertAddress(data: String) {
        val mAddressconvert = AddressConvert(data)
        mAddressconvert.getAddressData()
        province_array = mAddressconvert.getProvinceData()
        cityMap = mAddressconvert.getCitisDatasMap()
        areaMap = mAddressconvert.getAreaDatasMap()
        // The sort goes through a mutable list copy, because ChineseCharComp is applied with
        // sortWith and then turned back into an array.
        province_array = province_array!!.toMutableList().apply { sortWith(ChineseCharComp()) }.toTypedArray()
        for (m in cityMap as MutableMap) {
            m.setValue(m.value.toMutableList().apply { sortWith(ChineseCharComp()) }.toTypedArray())
        }

        for (m in areaMap as MutableMap) {
            m.setValue(m.value.toMutableList().apply { sortWith(ChineseCharComp()) }.toTypedArray())
        }
    }

    override fun setInvoiceSave(bean: InvoiceSaveBean) {
        // Moves on only when the save succeeded and the dialog is showing. Otherwise it shows the
        // answer's msg, so a success with a hidden dialog also ends up in this toast branch.
        if (bean.isSuccess && invoiceDialog!!.isShowing) {
            invoiceDialog!!.dismiss()
            // Request code 111 ties the success screen to the finish branch in onActivityResult.
            startActivityForResult(Intent(this, InvoiceSumbitSucActivity::class.java), 111)
        } else {
            val msg = bean.msg
            ToastUtils.show(msg)
        }
    }

    override fun setInvoiceData(bean: InvoiceBean.ResultBean?) {
        super.setInvoiceData(bean)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // requestImpl turns the raw result into granted, denied or deniedForever calls on this
        // activity.
        requestImpl!!.onPermissionCallBack(requestCode, permissions, grantResults)
    }

    /**
     * Called by BaseActivity to create the presenter, which initData reaches through the presenter
     * property.
     */
    override fun initPresenter(): InvoiceContact.presenter {
        return InvoicePresenter(this)
    }
}
