/*
 * Collects a feedback message and a contact string, checks that neither is empty, and sends them
 * as a JSON object with keys content and tel through the presenter built by initPresenter. A text
 * watcher caps the feedback field at maxLength characters and keeps a live count label. When the
 * presenter reports success, a toast and a dialog appear. Confirming the dialog returns RESULT_OK
 * to the launching screen and closes this one.
 */
package com.cynelio.meetingshare.mine.help

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.utils.KeyBoardUtil
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.dialog.FeedBackDialog

class FeedBackActivity : BaseActivity<HelpContact.presenter>(),HelpContact.view {

    /**
     * Character cap for the feedback field, also shown as the denominator of the count label.
     */
    private val maxLength = 200

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback_layout)
        initView()
        initClick()
    }

    private fun initClick() {
        findViewById<TextView>(R.id.submitTv).setOnClickListener {
            checkData()
        }
    }

    /**
     * Reads both fields only when submit is tapped. Feedback is checked first, so if both are
     * empty only the feedback toast shows. Text made only of spaces is not empty to
     * TextUtils.isEmpty and passes.
     */
    private fun checkData() {
        val feedbackEdit = findViewById<EditText>(R.id.feedbackEdit)
        val feedbackString = feedbackEdit.text.toString()

        val contactInfoEdit = findViewById<EditText>(R.id.contactInfoEdit)
        val contactInfoString = contactInfoEdit.text.toString()

        if (TextUtils.isEmpty(feedbackString)) {
            ToastUtils.show("建议反馈不能为空")
            return
        } else if (TextUtils.isEmpty(contactInfoString)) {
            ToastUtils.show("联系方式不能为空")
            return
        } else {
            submitInfo(feedbackString,contactInfoString)
        }
    }

    /**
     * Serializes a two-entry map with fastjson, so the presenter receives a JSON string rather
     * than the map.
     */
    private fun submitInfo(msg: String, tel: String) {
        val map = HashMap<String,String>()
        map["content"] = msg
        map["tel"] = tel
        presenter!!.postInfo(JSON.toJSONString(map))
    }

    /**
     * The presenter calls this on the main thread with the server message. The negative button
     * does nothing beyond the dialog's own handling, so the form stays open with its text.
     */
    override fun submitSuccess(string: String) {
        super.submitSuccess(string)
        ToastUtils.show(string)
        FeedBackDialog(this).setOnPromPtClickListener(object : FeedBackDialog.OnPromPtClickListener {
            override fun onPositive() {
                super.onPositive()
                // This result code lets the launching screen react to a finished submission.
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun onNegative() {
                super.onNegative()
            }
        }).show()
    }

    private fun initView() {
        setTitle("意见反馈")
        // Opens the soft keyboard on the feedback field as soon as the screen is built.
        KeyBoardUtil.openKeybord(findViewById<EditText>(R.id.feedbackEdit),this)

        findViewById<EditText>(R.id.feedbackEdit).addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                val inputLength = p0.toString().length
                // Cut the input back to maxLength, otherwise show the current count
                if (inputLength > maxLength) {
                    // setText fires this watcher again with exactly maxLength characters, so the
                    // second pass takes the else branch. For example, pasting 250 characters keeps
                    // the first 200, and the label then reads 200/200.
                    findViewById<EditText>(R.id.feedbackEdit).setText(findViewById<EditText>(R.id.feedbackEdit).text.subSequence(0,maxLength))
                    // Moves the caret to the end; setText would otherwise reset the cursor
                    // position.
                    findViewById<EditText>(R.id.feedbackEdit).setSelection(maxLength)
                    ToastUtils.show("您输入的字数不能超过200字")
                } else {
                    findViewById<TextView>(R.id.inputLengthTv).setText("${inputLength}/$maxLength")
                }
            }
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Hides the keyboard that initView opened when the user leaves with back.
        KeyBoardUtil.closeKeybord(findViewById<EditText>(R.id.feedbackEdit),this)
    }

    override fun initPresenter(): HelpContact.presenter {
        return HelpPresenter(this)
    }


}
