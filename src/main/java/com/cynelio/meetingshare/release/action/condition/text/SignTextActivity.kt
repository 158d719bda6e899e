/*
 * Screen for adding or editing one text fill-in field of an event being published. When optionType
 * is 2 it shows a single-line title capped at 10 characters; any other value shows a multi-line
 * title capped at 60. onCreate runs initActionBar, initData, initIntent and initView in that
 * order, so the intent's values and any passed-in bean are in place before the views are set up
 * and prefilled. Tapping the done text in the action bar calls checkData. checkData validates the
 * text, fills the shared FillFieldsBean, rejects duplicates found in the intent's field list, and
 * finishes with result code 201.
 */
package com.cynelio.meetingshare.release.action.condition.text

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.kyleduo.switchbutton.SwitchButton
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.release.action.ReleaseActionBean.ResultBean.FillFieldsBean
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.KeyBoardUtil
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.AutoClearEditText
import com.cynelio.meetingshare.widget.dialog.ActionPromptSimpleDialog
import kotlinx.android.synthetic.main.activity_sign_text.*

/**
 * 发布活动页，添加填写选项，成功后带到发布活动页面，单文本添加
 */


class SignTextActivity : BaseActivity<SignTextContact.presenter>(), SignTextContact.view {

    companion object {
        /**
         * Intent key under which the caller passes the list of fields it already has; initIntent
         * reads it into fields for the duplicate check.
         */
        var PARAM_HAVE_FIELDS = "param_have_fields"
    }

    // Decides both the layout and the saved type: 2 means single-line text saved as type 2, and
    // every other value, including the default 0, means multi-line text saved as type 3.
    private var optionType: Int = 0
    // Index in fields of the entry being edited. checkData skips this index when looking for
    // duplicates and sends it back to the caller. It defaults to 0 when the intent lacks it.
    private var editPosition: Int = 0
    // The one bean that checkData mutates and returns. initData creates it empty, and initIntent
    // replaces it when the caller passes an existing one.
    private var fillFieldsBean: FillFieldsBean? = null
    // Fields the caller already has. It may be null, in which case the duplicate check is skipped.
    private var fields: MutableList<FillFieldsBean>? = null
    // Returned as "isShow". It is true only when isSold is set and the required switch is on at
    // submit time.
    private var isShowDialog:Boolean = false
    private var isSold:Boolean = false


    override fun setData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any of the init steps, because they all look up views
        // inside singleText.
        setContentView(R.layout.activity_sign_text)
        initActionBar()
        initData()
        // initIntent runs after initData so that a bean from the intent overrides the empty one,
        // and before initView because initView branches on optionType and prefills from the bean.
        initIntent()
        initView()
    }

    private fun initActionBar() {

        /**
         * 设置 StatusBar 颜色
         */
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        // Switches the status bar to light mode so its icons stay visible on the white bar set
        // just above.
        StatusBarUtils.StatusBarLightMode(this, 3)

        baseActionBarView!!.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))

        //设置返回键
        setBackDrawable(R.mipmap.login_back_button)

        //完成键
        val tv = TextView(this)
        tv.isClickable = true
        tv.setTextColor(ContextCompat.getColor(this, R.color.color_1FA2FF))
        tv.setText(R.string.complate)
        tv.gravity = Gravity.CENTER
        tv.maxLines = 1
        tv.textSize = 14f
        tv.ellipsize = TextUtils.TruncateAt.END
        // Fills the bar's height and pins the text to the right edge, centred vertically; the 40
        // px side padding widens the tap area.
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        params.addRule(RelativeLayout.CENTER_VERTICAL)
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        tv.setPadding(40, 0, 40, 0)
        tv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The only path that saves and finishes; back press leaves without returning a
                // result.
                checkData()
            }
        })
        baseActionBarView!!.addView(tv, params)
    }

    private fun initData() {
        fillFieldsBean = FillFieldsBean()
    }

    private fun checkData() {
        // An empty title is refused with a toast and nothing is changed, for both text types.
        if (optionType == 2) {
            if ("" == singleText.findViewById<EditText>(R.id.singleTextEdit).text.toString()) {
                ToastUtils.show(getString(R.string.complate_option))
                return
            }
        }

        if (optionType != 2) {
            if ("" == singleText.findViewById<EditText>(R.id.ticketIntro).text.toString()) {
                ToastUtils.show(getString(R.string.complate_option))
                return
            }
        }

        // The dialog flag is set only for an event marked sold whose field is made required; it
        // follows the switch at each submit.
        if(isSold){
            isShowDialog = singleText.findViewById<SwitchButton>(R.id.optionSwitch).isChecked
        }

        // The switch maps to 1 when checked and 0 otherwise. This is written before the later
        // checks, so the bean is already updated even if a check returns early.
        fillFieldsBean!!.isrequire = if (singleText.findViewById<SwitchButton>(R.id.optionSwitch).isChecked) 1 else 0

        // Copies the visible editor's text and fixes the type; the keyboard is hidden before the
        // result is sent.
        if (optionType == 2) {
            val singleNumEdit = singleText.findViewById<EditText>(R.id.singleTextEdit)
            fillFieldsBean!!.content = singleNumEdit.text.toString()
            fillFieldsBean!!.type = 2
            //关闭软键盘
            KeyBoardUtil.closeKeybord(singleText.findViewById<EditText>(R.id.singleTextEdit), this)
        } else {
            val singleNumEdit = singleText.findViewById<EditText>(R.id.ticketIntro)
            fillFieldsBean!!.content = singleNumEdit.text.toString()
            fillFieldsBean!!.type = 3
            //关闭软键盘
            KeyBoardUtil.closeKeybord(singleText.findViewById<EditText>(R.id.ticketIntro), this)
        }

        // A text field carries no option list, so any options on a bean passed in for editing are
        // dropped.
        fillFieldsBean!!.options = null

        if (fillFieldsBean!!.type == 2 || fillFieldsBean!!.type == 3) {
            // Content equal to either of these two fixed labels is refused with the same toast as
            // a duplicate, so it cannot clash with those built-in fields.
            if (fillFieldsBean!!.content == "姓名" || fillFieldsBean!!.content == "手机号") {
                ToastUtils.show(getString(R.string.cur_tag_already_have))
                return
            }
        }


        // A duplicate is an entry with the same type and the same content at any index other than
        // editPosition. For example, re-saving entry 1 unchanged passes, but typing the text of
        // entry 3 when both are type 2 is refused.
        if (fields != null && fields!!.size > 0) {
            for (x in fields!!.indices) {
                if (fields!![x].type == fillFieldsBean!!.type && editPosition != x) {
                    if (fields!![x].content == fillFieldsBean!!.content) {
                        ToastUtils.show(getString(R.string.cur_tag_already_have))
                        return
                    }
                }
            }
        }
        // The caller reads back "fillFields", "editPosition" and "isShow" from this bundle, keyed
        // by result code 201.
        val bundle = Bundle()
        bundle.putSerializable("fillFields", fillFieldsBean)
        bundle.putInt("editPosition", editPosition)
        bundle.putBoolean("isShow",isShowDialog)
        val intent = Intent()
        intent.putExtras(bundle)
        setResult(201, intent)
        finish()
    }

    /**
     * 弹窗
     */
    private fun showDialog() {
        // Shows a prompt dialog with a title, a sign-up tip and a confirm button; both button
        // callbacks only call their defaults.
        ActionPromptSimpleDialog(this)
                .setTitle(getString(R.string.prompt))
                .setContent(getString(R.string.sign_up_tip))
                .isShowPromptBg(false)
                .isShowSureTv(true)
                .setOnPromPtClickListener(object : ActionPromptSimpleDialog.OnPromPtClickListener {
                    override fun onPositive() {
                        super.onPositive()

                    }

                    override fun onNegative() {
                        super.onNegative()
                    }
                })
                .show()    }

    private fun initIntent() {
        optionType = intent.getIntExtra("optionType", 0)
        editPosition = intent.getIntExtra("editPosition", 0)
        isSold = intent.getBooleanExtra("isSold",false)
        // The extra is read once to test for null and again to cast, so a present bean replaces
        // the one made by initData.
        if (intent.getSerializableExtra("fillFields") != null) {
            fillFieldsBean = intent.getSerializableExtra("fillFields") as FillFieldsBean
        }
        // Unchecked cast of the caller's list; a missing extra gives null, and the duplicate check
        // then does nothing.
        fields = intent.getSerializableExtra(PARAM_HAVE_FIELDS) as MutableList<FillFieldsBean>?
        Log.e("havaFields : ", JSON.toJSONString(fields))
    }

    private fun initView() {
        if (optionType == 2) {
            // Both limits are applied through CommonUtils and again by the watcher below, which
            // also drives the counter.
            CommonUtils.verifyLength("单文本标题", singleText.findViewById<AutoClearEditText>(R.id.idAutoClear), 10)
            CommonUtils.verifyLength("单文本标题", singleText.findViewById<EditText>(R.id.singleTextEdit), 10)
            singleText.findViewById<LinearLayout>(R.id.optionsBottom).visibility = View.GONE
            singleText.findViewById<AutoClearEditText>(R.id.idAutoClear).visibility = View.GONE
            // Only the single-line editor and its counter stay visible; the option area, the
            // auto-clear field and the multi-line block are hidden.
            singleText.findViewById<RelativeLayout>(R.id.singleTextLayout).visibility = View.VISIBLE
            singleText.findViewById<RelativeLayout>(R.id.muchTextLayout).visibility = View.GONE
            singleText.findViewById<View>(R.id.line).visibility = View.VISIBLE
            singleText.findViewById<EditText>(R.id.ticketIntro).visibility = View.GONE
            singleText.findViewById<TextView>(R.id.titleName).text = "适用报名者填写不多于10个字"
            setTitle(getString(R.string.singleText))
            singleText.findViewById<EditText>(R.id.singleTextEdit).isCursorVisible = true
            singleText.findViewById<EditText>(R.id.singleTextEdit).isFocusableInTouchMode = true
            singleText.findViewById<EditText>(R.id.singleTextEdit).isFocusable = true
            singleText.findViewById<EditText>(R.id.singleTextEdit).requestFocus()
            singleText.findViewById<EditText>(R.id.singleTextEdit).setTextIsSelectable(true)
            // Focus is requested first so the keyboard opens on this editor.
            KeyBoardUtil.openKeybord(singleText.findViewById<EditText>(R.id.singleTextEdit), this)

            singleText.findViewById<EditText>(R.id.singleTextEdit).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                // Calling setText inside this callback runs it again. On that second pass the
                // length is at most 10, so the else branch updates the counter. For example,
                // typing an 11th character at the end gives selEndIndex 11, the text is cut to 10,
                // and the cursor lands at 10.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val txt = singleText.findViewById<EditText>(R.id.singleTextEdit).text
                    val strlen = txt.length

                    if (strlen > 10) {
                        val selEndIndex = Selection.getSelectionEnd(txt)//记录光标位置
                        var str = txt.toString()
                        //intercept
                        str = str.substring(0, 10)
                        //set new characters
                        singleText.findViewById<EditText>(R.id.singleTextEdit).setText(str)
                        val newTxt: Editable = singleText.findViewById<EditText>(R.id.singleTextEdit).text
                        val newEditEndIndex = newTxt.length//新的光标位置

                        //intercept out-of-bounds characters
                        val index = if (selEndIndex > newEditEndIndex) newEditEndIndex else selEndIndex
                        Selection.setSelection(newTxt, index)//设置新的光标所在位置
                        ToastUtils.show("不能超过10个字")
                    }else{
                        // Counter text such as "7/10". It is refreshed only while the length is
                        // within the limit.
                        singleText.findViewById<TextView>(R.id.singleTextTv).text = strlen.toString()+"/"+"10"
                    }
                }


                override fun afterTextChanged(s: Editable?) {

                }
            })

        } else {


            // Multi-line mode mirrors the single-line branch with a 60-character limit, using the
            // ticketIntro editor and the muchTextTv counter.
            CommonUtils.verifyLength("多文本标题", singleText.findViewById<EditText>(R.id.ticketIntro), 60)
            singleText.findViewById<LinearLayout>(R.id.optionsBottom).visibility = View.GONE
            singleText.findViewById<AutoClearEditText>(R.id.idAutoClear).visibility = View.GONE
            singleText.findViewById<RelativeLayout>(R.id.singleTextLayout).visibility = View.GONE
            singleText.findViewById<RelativeLayout>(R.id.muchTextLayout).visibility = View.VISIBLE
            singleText.findViewById<EditText>(R.id.ticketIntro).isFocusable = true
            singleText.findViewById<EditText>(R.id.ticketIntro).isFocusableInTouchMode = true
            singleText.findViewById<EditText>(R.id.ticketIntro).isCursorVisible = true
            singleText.findViewById<EditText>(R.id.ticketIntro).requestFocus()
            singleText.findViewById<EditText>(R.id.ticketIntro).setTextIsSelectable(true)
            singleText.findViewById<View>(R.id.line).visibility = View.GONE
            singleText.findViewById<EditText>(R.id.ticketIntro).visibility = View.VISIBLE
            CommonUtils.setHintTextSize(singleText.findViewById<EditText>(R.id.ticketIntro), "请填写标题", 15)
            singleText.findViewById<TextView>(R.id.titleName).text = "适用报名者填写不多于60个字"
            setTitle(getString(R.string.multipleText))
            singleText.findViewById<EditText>(R.id.ticketIntro).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val txt = singleText.findViewById<EditText>(R.id.ticketIntro).text
                    val strlen = txt.length

                    // The same truncation as the single-line watcher. For example, pasting 70
                    // characters with the cursor at 70 leaves 60 characters and the cursor at 60;
                    // setText re-enters here and refreshes the counter.
                    if (strlen > 60) {
                        val selEndIndex = Selection.getSelectionEnd(txt)//记录光标位置
                        var str = txt.toString()
                        //intercept
                        str = str.substring(0, 60)
                        //set new characters
                        singleText.findViewById<EditText>(R.id.ticketIntro).setText(str)
                        val newTxt: Editable = singleText.findViewById<EditText>(R.id.ticketIntro).text
                        val newEditEndIndex = newTxt.length//新的光标位置

                        //intercept out-of-bounds characters
                        val index = if (selEndIndex > newEditEndIndex) newEditEndIndex else selEndIndex
                        Selection.setSelection(newTxt, index)//设置新的光标所在位置
                        ToastUtils.show("不能超过60个字")
                    } else {
                        singleText.findViewById<TextView>(R.id.muchTextTv).text = strlen.toString() + "/" + "60"
                    }
                }


                override fun afterTextChanged(s: Editable?) {

                }
            })

            //打开键盘
            KeyBoardUtil.openKeybord(singleText.findViewById<EditText>(R.id.ticketIntro), this)
        }

        // Prefills when editing an existing field. setText fires the watcher, which updates the
        // counter; the cursor is then moved to the end, and the switch reflects isrequire == 1.
        if (fillFieldsBean != null && !TextUtils.isEmpty(fillFieldsBean!!.content)) {
            if (optionType == 2) {
                singleText.findViewById<EditText>(R.id.singleTextEdit).setText(fillFieldsBean!!.content)
                singleText.findViewById<EditText>(R.id.singleTextEdit).setSelection(fillFieldsBean!!.content!!.length)
            } else {
                singleText.findViewById<EditText>(R.id.ticketIntro).setText(fillFieldsBean!!.content)
                singleText.findViewById<EditText>(R.id.ticketIntro).setSelection(fillFieldsBean!!.content!!.length)
            }
            singleText.findViewById<SwitchButton>(R.id.optionSwitch).setChecked(fillFieldsBean!!.isrequire == 1)
        }


        //监听器
        singleText.findViewById<AutoClearEditText>(R.id.idAutoClear).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    Handler().postDelayed({ singleText.findViewById<AutoClearEditText>(R.id.idAutoClear).requestFocus() }, 300)
                } else {
                    Handler().postDelayed({ singleText.findViewById<AutoClearEditText>(R.id.idAutoClear).requestFocus() }, 300)
                }
            }
        }

        // Same delayed re-request for the multi-line editor, which keeps the focus on it after any
        // focus change.
        singleText.findViewById<EditText>(R.id.ticketIntro).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    Handler().postDelayed({ singleText.findViewById<EditText>(R.id.ticketIntro).requestFocus() }, 300)
                } else {
                    Handler().postDelayed({ singleText.findViewById<EditText>(R.id.ticketIntro).requestFocus() }, 300)
                }
            }
        }
    }


    // All three editors are passed to the keyboard helper so that the keyboard is hidden whichever
    // mode was shown.
    override fun onDestroy() {
        super.onDestroy()
        KeyBoardUtil.closeKeybord(singleText.findViewById<AutoClearEditText>(R.id.idAutoClear), this)
        KeyBoardUtil.closeKeybord(singleText.findViewById<EditText>(R.id.singleTextEdit), this)
        KeyBoardUtil.closeKeybord(singleText.findViewById<EditText>(R.id.ticketIntro), this)
    }

    override fun onBackPressed() {
        // The default back handling runs first, finishing without a result; the keyboards are
        // closed afterwards.
        super.onBackPressed()

        KeyBoardUtil.closeKeybord(singleText.findViewById<AutoClearEditText>(R.id.idAutoClear), this)
        KeyBoardUtil.closeKeybord(singleText.findViewById<EditText>(R.id.singleTextEdit), this)
        KeyBoardUtil.closeKeybord(singleText.findViewById<EditText>(R.id.ticketIntro), this)
    }

    override fun initPresenter(): SignTextContact.presenter {
        // The presenter is built with this activity as its view.
        return SignTextPresenter(this)
    }

}
