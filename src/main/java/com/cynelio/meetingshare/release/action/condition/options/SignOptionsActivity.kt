/*
 * Lets the user edit one choice-type form field: a title, a list of option strings and a required
 * switch. The field may be single-choice, multi-choice or fixed-required with a minimum choice
 * count. initIntent loads the field and its sibling fields from the Intent, initView sets up the
 * UI for optionType, and initData fills the option list that SignOptionsAdapter renders and edits
 * in place. checkData validates the field and returns it with result code 201.
 */
package com.cynelio.meetingshare.release.action.condition.options

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.release.action.ReleaseActionBean.ResultBean
import com.cynelio.meetingshare.release.action.condition.text.SignTextActivity
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.KeyBoardUtil
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.dialog.ActionPromptSimpleDialog

import java.util.ArrayList
import java.util.HashSet

import kotlinx.android.synthetic.main.activity_sign_options.*
import kotlinx.android.synthetic.main.activity_sign_options.view.*

class SignOptionsActivity :BaseActivity<SignOptionsContact.presenter>(),SignOptionsContact.view{
    // Selects the mode: 4 is single choice and 8 is fixed-required; any other value gets the
    // multi-choice UI and is saved as type 8 unless it is 5.
    private var optionType: Int = 0
    private var fillFieldsBean:ResultBean.FillFieldsBean? = null
    // Index of the edited field in fields, used by checkData so the field is not compared with
    // itself.
    private var editPosition: Int = 0
    private var fields: MutableList<ResultBean.FillFieldsBean>? = null
    // When true, turning the required switch on sets isShow, which goes back to the caller.
    private var isSold :Boolean = false
    private var isShow :Boolean = false

    // Shared by reference with SignOptionsAdapter, so adding an entry here and calling
    // notifyDataSetChanged shows a new row.
    var datas: MutableList<String>? = null
    var signOptionAdapter:SignOptionsAdapter? = null

    // initIntent must run first because initView reads optionType and fillFieldsBean, and initData
    // needs the views from setContentView.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_options)
        initIntent()
        initView()
        initData()
    }

    private fun initIntent() {
        fillFieldsBean = ResultBean.FillFieldsBean()
        optionType = intent.getIntExtra("optionType",0)
        editPosition = intent.getIntExtra("editPosition",0)
        isSold = intent.getBooleanExtra("isSold",false)
        // A fresh empty bean is kept when no field is passed, so the later non-null assertions
        // hold.
        if (intent.getSerializableExtra("fillFields") != null) {
            fillFieldsBean = intent.getSerializableExtra("fillFields")  as ResultBean.FillFieldsBean
        }
        fields = intent.getSerializableExtra(SignTextActivity.PARAM_HAVE_FIELDS) as MutableList<ResultBean.FillFieldsBean>?
    }
    // Minimum choice count for type 8, kept between 2 and the current option count by the minus
    // and plus buttons.
    private var customNum :Int = 2
    private fun initView() {
        // The list does not scroll on its own; the surrounding scrollView scrolls instead, and
        // addOptions scrolls it to the bottom.
        val layoutManager = object : LinearLayoutManager(this,LinearLayout.VERTICAL,false){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        signOptions.optionRecycler.layoutManager = layoutManager
        CommonUtils.verifyLength("选项标题",signOptions.ticketIntro,60)
        CommonUtils.setHintTextSize(signOptions.ticketIntro, "请填写标题", 15)
        signOptions.ticketIntro.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Caps the title at 60 characters. For example, pasting to reach 65 characters with
            // the cursor at 65 cuts the text to 60 and puts the cursor at 60.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val editable:Editable = signOptions.ticketIntro.text
                val len = editable.length
                if (len > 60) {
                    val selEndIndex:Int = Selection.getSelectionEnd(editable)
                    var str: String = editable.toString()
                    //截取新字符串
                    val newStr = str.substring(0, 60)
                    // setText replaces the Editable, so the text is read again before the
                    // selection is placed on it.
                    signOptions.ticketIntro.setText(newStr)
                    val editable:Editable  = signOptions.ticketIntro.text
                    var newLen:Int = selEndIndex
                    //旧光标位置超过字符串长度
                    if (selEndIndex > editable.length) {
                        newLen = editable.length
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, newLen)
                    ToastUtils.show("不能超过60个字")
                }else{
                    // The counter is refreshed only while the length is within the limit.
                    signOptions.muchTextTv.text = "$len/60"
                }
            }

        })

        customLayout.visibility = View.GONE
        signOptions.singleTextLayout.visibility = View.GONE

        if (optionType == 4) {
            signOptions.opitionTitleName.text = getString(R.string.singleOptionTitle)
            signOptions.titleName.visibility = View.GONE
            signOptions.opitionRecyclerTitleTv.visibility = View.VISIBLE
            title = getString(R.string.singleOption)
        }else if (optionType == 8) {//固定必选
            signOptions.opitionTitleName.text = "固定必选项标题"
            signOptions.titleName.visibility = View.GONE
            signOptions.opitionRecyclerTitleTv.visibility = View.GONE
            title =  "固定必选"
            customLayout.visibility = View.VISIBLE
            // A loaded field with a nonzero type takes its stored minChoiceNum into customNum and
            // the label.
            if (fillFieldsBean != null) {
                if (fillFieldsBean!!.type != 0) {
                    customNum = fillFieldsBean!!.minChoiceNum
                    tv_opitionNum.text = fillFieldsBean!!.minChoiceNum.toString()
                }
            }

            signOptions.optionSwitch.isClickable = false
            signOptions.optionSwitch.backDrawable = ContextCompat.getDrawable(this,R.drawable.ios_back_gray_drawable)
            CommonUtils.setHintTextSize(signOptions.ticketIntro,"请填写标题",15)
        }else{
            signOptions.opitionTitleName.text = "多选项标题"
            signOptions.titleName.visibility = View.GONE
            signOptions.opitionRecyclerTitleTv.visibility = View.VISIBLE
            title = "多选项"
        }

        doneTvView!!.visibility = View.VISIBLE

        doneTvView!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                checkData()
            }
        })

        // Lowers the count but never below 2. For example, 2 minus 1 becomes 2 again.
        tv_minus.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                customNum--
                if (customNum <= 2){
                    customNum = 2
                }
                tv_opitionNum.text = customNum.toString()
            }
        })

        // Raises the count but never above the number of options. With 3 options, 3 plus 1 is
        // clamped to 3.
        tv_add.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                customNum++
                if (customNum>=signOptionAdapter!!.datas.size){
                    customNum = signOptionAdapter!!.datas.size
                }
                tv_opitionNum.text = customNum.toString()
            }
        })

    }

    // Checks run in this order: empty title, any empty option, a duplicate tag among fields, then
    // duplicate option text. The first failure shows a toast and returns without setting a result.
    private fun checkData() {
        if ("" == signOptions.ticketIntro.text.toString()) {
            ToastUtils.show(getString(R.string.complate_option))
            return
        }
        for (i in 0 until signOptionAdapter!!.datas.size){
            if ("" == signOptionAdapter!!.datas[i]) {
                ToastUtils.show(getString(R.string.complate_option))
                return
            }
        }

        if (isSold) {
            isShow = signOptions.optionSwitch.isChecked
        }

        // The bean is changed before validation ends, so a rejected save still leaves these values
        // on fillFieldsBean.
        fillFieldsBean!!.isrequire = if (signOptions.optionSwitch.isChecked) 1 else 0
        if (optionType == 4) {
            fillFieldsBean!!.type = 4
        }else if(optionType == 5){
            fillFieldsBean!!.type = 5
        } else{
            fillFieldsBean!!.type = 8
            fillFieldsBean!!.minChoiceNum = customNum
        }

        KeyBoardUtil.closeKeybord(signOptions.ticketIntro,this)
        fillFieldsBean!!.content = signOptions.ticketIntro.text.toString()
        // The adapter's list is stored by reference, not copied.
        fillFieldsBean!!.options = signOptionAdapter!!.datas
        //验证是否有该Tag的存在
            if (fields != null && fields!!.size > 0) {
                for (i in 0 until fields!!.size) {
                    // A field clashes when it has the same type and title at a different index.
                    if (editPosition!= i && fields!![i].type == fillFieldsBean!!.type && fields!![i].content == fillFieldsBean!!.content ) {
                        ToastUtils.show(getString(R.string.cur_tag_already_have))
                        return
                    }
                }
            }
        // Two equal strings collapse in the set. For example, options A, B, A give a set of size 2
        // against 3 entries, so the save is rejected.
        var hashSetTemp = HashSet(fillFieldsBean!!.options)
        if (fillFieldsBean!!.options.size != hashSetTemp.size ){
            ToastUtils.show("选项内容不可重复")
            return
        }
        // The caller reads fillFields, editPosition and isShow back from these keys when the
        // result code is 201.
        val bundle = Bundle()
        bundle.putSerializable("fillFields",fillFieldsBean)
        bundle.putInt("editPosition",editPosition)
        bundle.putBoolean("isShow",isShow)
        val mIntent = Intent()
        mIntent.putExtras(bundle)
        setResult(201,mIntent)
        finish()
    }

    private fun showDialog() {
        ActionPromptSimpleDialog(this@SignOptionsActivity).setTitle(getString(R.string.prompt)).setContent(getString(R.string.sign_up_tip)).isShowPromptBg(false).isShowSureTv(true).setOnPromPtClickListener(object :ActionPromptSimpleDialog.OnPromPtClickListener{
        }).show()
    }

    private fun initData() {
        datas = ArrayList<String>()
        // An existing field is detected by a non-empty title; its options, title and required flag
        // are loaded.
        if (fillFieldsBean != null && !TextUtils.isEmpty(fillFieldsBean!!.content)) {
            datas!!.addAll(fillFieldsBean!!.options)
            signOptions.ticketIntro.setText(fillFieldsBean!!.content)
            signOptions.optionSwitch.isChecked = fillFieldsBean!!.isrequire == 1

        }else if (datas!!.size == 0){
            for (i in 0 until 2){
                datas!!.add("")
            }
        }

        if (signOptionAdapter == null) {
            signOptionAdapter = SignOptionsAdapter(this, datas!!)
            signOptions.optionRecycler.adapter = signOptionAdapter
        }else {
            signOptionAdapter!!.notifyDataSetChanged()
        }
        // After an option is deleted, the count and its label drop to the new option count if
        // customNum reached or passed it.
        signOptionAdapter!!.setDeleteClickListener(object : SignOptionsAdapter.deleteClickListener{
            override fun delete() {
                if (customNum >=signOptionAdapter!!.datas.size) {
                    customNum = signOptionAdapter!!.datas.size
                    tv_opitionNum.text = signOptionAdapter!!.datas.size.toString()
                }
            }

        })

        signOptions.addOptions.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                hideSoftInput()
                // Appends a blank row; the keyboard is hidden first, and the scroll is posted so
                // it runs after the list has been laid out again.
                datas!!.add("")
                if (signOptionAdapter == null) {
                    signOptionAdapter = SignOptionsAdapter(this@SignOptionsActivity, datas!!)
                    signOptions.optionRecycler.adapter = signOptionAdapter
                }else {
                    signOptionAdapter!!.notifyDataSetChanged()
                }

                signOptions.scrollView.post {
                    signOptions.scrollView.fullScroll(View.FOCUS_DOWN) }
            }

        })
    }

    // Does nothing when no view has focus, because there is then no window token to pass.
    internal fun hideSoftInput() {
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (window != null && window.currentFocus != null) {
            imm.hideSoftInputFromWindow(window.currentFocus!!
                    .windowToken, 0)
        }
    }

    // Supplies the presenter for the BaseActivity<SignOptionsContact.presenter> contract.
    override fun initPresenter(): SignOptionsContact.presenter = SignOptionsPresenter(this)


    // Left empty because the screen gets all its data from the Intent.
    override fun setData() {

    }

}
