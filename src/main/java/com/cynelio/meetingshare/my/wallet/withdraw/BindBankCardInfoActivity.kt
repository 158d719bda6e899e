/*
 * Shows the bank card already bound to the account and offers to unbind it. onCreate lays out the
 * views, adds a menu button to the action bar and posts the stored token to fetch the card.
 * bindInfo then writes the card's fields into the views. The menu opens a one-item dialog;
 * choosing that item asks the server whether a payment password exists. The answer opens either
 * the unbinding password screen, which receives the holder name, or the payment manager. The hint
 * labels depend on idType, which checkIntent reads from the launching intent.
 */
package com.cynelio.meetingshare.my.wallet.withdraw

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.app.BaseActivity
import com.cynelio.meetingshare.app.Url
import com.cynelio.meetingshare.event.VerifyPersonalEvent
import com.cynelio.meetingshare.http.BaseRequest
import com.cynelio.meetingshare.http.JsonRequest
import com.cynelio.meetingshare.http.ResponseInterface
import com.cynelio.meetingshare.model.Like
import com.cynelio.meetingshare.my.wallet.PayManagerActivity
import com.cynelio.meetingshare.utils.GsonUtil
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.widget.dialog.SelectorDialog

/**
 * 已经绑定的银行卡详情
 */
class BindBankCardInfoActivity : BaseActivity() {

    private var bankNumber: String = ""//银行账号
    private var idUserName: String = ""//持卡人姓名
    private var idCard: String = ""// 持卡人身份证
    private var bankName: String = ""//银行名称

    /**
     * A value of 0 selects the personal hint labels in initView; every other value selects the
     * company labels.
     */
    private var idType: Int = 0// 身份类型（个人 or 企业）

    private lateinit var bankNameView: TextView
    private lateinit var depositView: TextView
    private lateinit var nameView: TextView
    private lateinit var numberView: TextView
    private lateinit var cardNumberView: TextView
    private lateinit var nameHintView: TextView
    private lateinit var numHintView: TextView


    companion object {
        const val PARAM_ID_TYPE_INTEGER = "id_type"
    }

    private var checkParams: HashMap<String, Any>? = null

    override fun onCreate(savedInstanceState: Bundle?, persistentState: Boolean) {
        super.onCreate(savedInstanceState, persistentState)
        setContentView(R.layout.activity_bind_bank_card)
        initActionBar()
        initView()
        // bindInfo writes into the lateinit views, so initView must find them before this fetch's
        // response can arrive.
        getBinCardInfoFromServer()
    }

    /**
     * 从服务器拉取已经绑定的银行卡信息
     */
    private fun getBinCardInfoFromServer() {
        val params = HashMap<String, Any>()
        // A missing stored token is sent as an empty string; the request still goes out.
        params["token"] = SharedPreferencesUtil.getString(applicationContext, "enterkey", "")
        val request = BaseRequest(Url.BINDING_BANK_LIST, Gson().toJson(params))
        request.post(object : ResponseInterface {
            override fun onResponseSuccess(s: String?, id: Int) {
                val jsonObject = JSON.parseObject(s)
                // A null parse result skips the update entirely, and each absent field becomes an
                // empty string, so the views show blanks rather than null.
                jsonObject?.let {
                    bankNumber = it.getString("bankNumber") ?: ""// 银行账号
                    idUserName = it.getString("idUserName") ?: ""// 持卡人名称
                    idCard = it.getString("idCard") ?: ""// 银行持卡人身份证
                    bankName = it.getString("bankName") ?: ""// 银行名称
                    bindInfo()
                }
            }

            // Failures are ignored, so the views keep their layout texts and idUserName stays
            // empty.
            override fun onResponseFail(b: Boolean, s: String?) {

            }
        })
    }

    //绑定数据到界面
    private fun bindInfo() {
        bankNameView.text = bankName
        nameView.text = idUserName
        // numberView shows the holder's ID, labelled by initView as an ID number or a business
        // licence; cardNumberView holds the bank account number.
        numberView.text = idCard
        cardNumberView.text = bankNumber
    }

    private fun initView() {
        setTitle(getString(R.string.has_bind_card))
        bankNameView = findViewById(R.id.bank_name) as TextView
        depositView = findViewById(R.id.deposit) as TextView
        nameHintView = findViewById(R.id.name_hint) as TextView
        numHintView = findViewById(R.id.number_hint) as TextView
        numberView = findViewById(R.id.number) as TextView
        nameView = findViewById(R.id.name) as TextView
        cardNumberView = findViewById(R.id.card_num) as TextView

        // idType must already be set by checkIntent when onCreate runs, or it is still 0. Example:
        // with an id_type extra of 2, the hints use the kai_hu_name and business_licence strings.
        if (idType == 0) {
            nameHintView.text = getString(R.string.card_holder)
            numHintView.text = getString(R.string.id_num)
        } else {
            nameHintView.text = getString(R.string.kai_hu_name)
            numHintView.text = getString(R.string.business_licence)
        }
    }

    override fun checkIntent(intent: Intent): Boolean {
        // A missing extra defaults to 0, the personal case, and the method always returns true, so
        // no intent is rejected.
        idType = intent.getIntExtra(PARAM_ID_TYPE_INTEGER, 0)

        return true
    }

    fun onEventMainThread(eventMsg: VerifyPersonalEvent) {
        // Only door 3 closes this screen; other VerifyPersonalEvent values leave it open.
        if (eventMsg.door == 3) {
            finish()
        }
    }

    private fun initActionBar() {
        val btn_titor = ImageView(this)
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        params.addRule(RelativeLayout.CENTER_VERTICAL)
        btn_titor.setImageResource(R.mipmap.ic_wdqb_more_default)
        btn_titor.setBackgroundResource(R.drawable.icon_button_selector)
        resources.getDimensionPixelSize(R.dimen.dp8)
        // Padding is 40 raw pixels on each side, not scaled by screen density.
        btn_titor.setPadding(40, 40, 40, 40)
        btn_titor.visibility = View.VISIBLE
        btn_titor.isClickable = true
        btn_titor.setOnClickListener { initDialog() }
        // The button is right-aligned and vertically centred in baseActionBar, and a tap opens the
        // unbind dialog.
        baseActionBar.addView(btn_titor, params)
    }

    private fun initDialog() {
        val dialog = SelectorDialog.Builder(this)
            .addItem(1, getString(R.string.remove_binding))
            .setCancelable(true)
            .setOnSelectedListener(object : SelectorDialog.OnSelectedListener {
                override fun onSelected(position: Int, name: String?) {
                    // The only item was added with 1, so selecting it starts the password check;
                    // any other position does nothing.
                    when (position) {
                        1 -> requestJudgeAction()
                    }
                }
            }).build()
        dialog.show()
    }

    /**
     * 请求服务器判断用户有无输入支付密码
     */
    private fun requestJudgeAction() {
        val jsonObject = HashMap<String, Any>()
        jsonObject["token"] = SharedPreferencesUtil.getString(applicationContext, "enterkey", "")
        JsonRequest.create().post(Url.CHECK_PAY_PW, jsonObject, object : JsonRequest.HttpCallback {
            override fun onSuccess(result: String) {
                // An empty body does nothing and leaves the user on this screen.
                if (!TextUtils.isEmpty(result)) {
                    val likeBean = GsonUtil.parseJsonToBean(result, Like::class.java)
                    // Only a successful reply with status 1 leads to the password screen. Any
                    // other reply sends the user to PayManagerActivity with isUnbindCard set and
                    // request code 1.
                    if (likeBean.isSuccess && likeBean.result.status == 1) {
                        // idUserName comes from the card fetch; if that fetch never filled it, the
                        // name is empty and RemoveBindingPwActivity's checkIntent returns false.
                        startActivity(
                            Intent(
                                this@BindBankCardInfoActivity,
                                RemoveBindingPwActivity::class.java
                            ).putExtra(
                                RemoveBindingPwActivity.PARAM_HOLDER_NAME_STRING,
                                idUserName
                            )
                        )
                        // finish() removes this screen, so backing out of the unbind flow does not
                        // return to the card details.
                        finish()
                    } else {
                        startActivityForResult(
                            Intent(
                                this@BindBankCardInfoActivity,
                                PayManagerActivity::class.java
                            ).putExtra("isUnbindCard", true), 1
                        )
                    }
                }
            }

            // Network failures are ignored and the user gets no feedback.
            override fun onFail(e: Exception) {}
        })
    }

    /**
     * This only forwards to the base class; nothing here acts on the result for request code 1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
