/*
 * Lets the user pick preset tags from a four-column grid and add a few custom tags typed into an
 * EditText. The chosen tags are returned as the activity result. onCreate runs initView first,
 * which builds the preset list, the adapter and the editor. It then runs initBackShowData, which
 * needs both of those to exist to restore earlier choices. After that, initClick wires the buttons
 * and the keyboard listener. Custom tags live in two lists kept in step: tags holds the chip
 * TextViews on screen and otherTags holds their beans; onClick merges the adapter's selection with
 * otherTags into selectTags before finishing.
 */
package com.cynelio.meetingshare.release.tag

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.release.action.ReleaseActionBean
import com.cynelio.meetingshare.release.action.TagContact
import com.cynelio.meetingshare.release.action.TagPresenter
import com.cynelio.meetingshare.release.group.ReleaseGroupActivity
import com.cynelio.meetingshare.release.tag.adapter.TagAdapter
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.GenerateViewUtil
import com.cynelio.meetingshare.utils.KeyBoardUtil
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.zhy.view.flowlayout.FlowLayout
import java.io.Serializable
import java.util.ArrayList

/**
 * 类描述: 标签类
 */
class TagActivity : BaseActivity<TagContact.presenter>(), TagContact.view, View.OnClickListener {

    /**
     * Keys for the result extras: a summary string of the chosen tags and the Serializable list of
     * beans.
     */
    companion object {
        var PARAM_TAG_INFO_STRING: String = "param_tag_info_string"
        var PARAM_TAG_INFO: String = "param_tag_info"
    }

    /**
     * Created once in generateEt and kept as the last child of otherTagFlow, so it always sits
     * after the chips.
     */
    private var generateEditText: EditText? = null
    private var tagAdapter: TagAdapter? = null
    /**
     * TextViews of the custom chips now shown; its size decides whether the editor stays open for
     * more input.
     */
    private var tags: MutableList<View> = ArrayList()
    /**
     * Preset tags read from R.array.tags, all with type 0.
     */
    private var tagDatas: MutableList<ReleaseActionBean.ResultBean.TagsBean> = ArrayList()
    /**
     * 设置返回的list
     */
    private var selectTags: MutableList<ReleaseActionBean.ResultBean.TagsBean> = ArrayList()

    /**
     * 接收已经选中的标签
     */
    private var otherTags: MutableList<ReleaseActionBean.ResultBean.TagsBean> = ArrayList()

    /**
     * initView must come before initBackShowData, which dereferences generateEditText and needs
     * tagAdapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tag_layout)
        initView()
        initBackShowData()
        initClick()
    }

    private fun initClick() {
        doneTvView!!.visibility = View.VISIBLE
        doneTvView!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_finish).setOnClickListener(this)

        // Shows the rl_tag panel while the soft keyboard is open and hides it when the keyboard
        // closes.
        KeyBoardUtil.listenKeyBoard(this, findViewById<RelativeLayout>(R.id.layout_tag),
                object : KeyBoardUtil.OnListenerOpenOrCloseKey {
                    override fun open() {
                        findViewById<RelativeLayout>(R.id.rl_tag)
                                .visibility = View.VISIBLE
                    }

                    override fun close() {
                        findViewById<RelativeLayout>(R.id.rl_tag)
                                .visibility = View.GONE
                    }

                })
    }

    private fun initView() {
        setTitle(getString(R.string.act_tag))
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        baseActionBarView!!.setBackgroundColor(
                ContextCompat.getColor(this, R.color.colorWhite))
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        setBackDrawable(R.mipmap.login_back_button)
        doneTvView!!.setTextColor(ContextCompat.getColor(this, R.color.colorBlack))

        // Type 0 marks a preset tag; custom tags get type 1 in addTextView, and initBackShowData
        // uses this split.
        val mstringArray = resources.getStringArray(R.array.tags)
        for (k in mstringArray.indices) {
            val bean = ReleaseActionBean.ResultBean.TagsBean()
            bean.type = 0
            bean.content = mstringArray[k]
            tagDatas.add(bean)
        }


        val space = resources.getDimensionPixelOffset(R.dimen.dp15)

        findViewById<RecyclerView>(R.id.tagRecycler)
                .layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.tagRecycler)
                .addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect?, view: View?,
                                                parent: RecyclerView?,
                                                state: RecyclerView.State?) {
                        super.getItemOffsets(outRect, view, parent, state)
                        outRect!!.bottom = space
                        // Positions 0, 4, 8, … are the first grid column, so their left offset is
                        // cleared; every item gets the same bottom gap.
                        if (parent!!.getChildLayoutPosition(view) % 4 == 0) {
                            outRect.left = 0
                        }
                    }
                })

        // tagAdapter starts out null, and this method runs only from onCreate, so on this path the
        // adapter is created and attached.
        if (tagAdapter == null) {
            tagAdapter = TagAdapter(this, tagDatas)
            findViewById<RecyclerView>(R.id.tagRecycler).adapter = tagAdapter
        } else {
            tagAdapter!!.notifyDataSetChanged()
        }

        generateEt()
    }

    /**
     * Routes previously chosen tags by type. Type 0 ones are re-marked in the adapter by content;
     * other types are rebuilt as chips. addTextView records a bean only when its content is empty,
     * so this loop is what puts restored custom tags into otherTags.
     */
    private fun initBackShowData() {
        val tempBackDatas = intent.getSerializableExtra(
                ReleaseGroupActivity.PARAM_GROUP_TAGS_INFO) as
                MutableList<ReleaseActionBean.ResultBean.TagsBean>
        if (tempBackDatas.size > 0 && tagAdapter != null) {
            for (k in tempBackDatas.indices) {
                if (tempBackDatas[k].type == 0) {
                    tagAdapter!!.setBackShowTag(tempBackDatas[k].content)
                } else {
                    otherTags.add(tempBackDatas[k])
                    addTextView(generateEditText!!, tempBackDatas[k].content)
                }

            }
        }
    }

    /**
     * 描述 : 生成EditText
     */
    private fun generateEt() {
        // The hint, 14f text size, colour, background and the two four-value arrays all go to
        // GenerateViewUtil. CommonUtils.verifyLength gets 10, in line with the 0-10 character rule
        // noted on addTextView.
        generateEditText = GenerateViewUtil(this).generateEditText(
                getString(R.string.enter_tag), 14f, R.color.textColor333,
                R.drawable.shape_gray_3r_03stroke_bg,
                arrayOf(0, 0, 10, 15), arrayOf(80, 20, 80, 20))
        findViewById<FlowLayout>(R.id.otherTagFlow).addView(generateEditText)
        CommonUtils.verifyLength("", generateEditText, 10)
        // Only IME_ACTION_DONE is consumed: it closes the keyboard, then either warns on empty
        // input or adds the text as a new chip. Other actions return false and keep their default
        // handling.
        generateEditText!!.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyBoardUtil.closeKeybord(generateEditText, this@TagActivity)
                if (TextUtils.isEmpty(generateEditText!!.text.toString())) {
                    ToastUtils.show(getString(R.string.please_enter_tag_msg))
                } else {
                    addTextView(generateEditText!!, "")
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    /**
     * 输入的标签内容不能为空
     * 显示的标签，用户输入显示的不差0-10个字
     */
    private fun addTextView(editText: EditText, content: String) {
        // The count is checked before the new chip is added. With 0 or 1 chips, the editor stays
        // visible and focused. With 2 chips, the incoming one becomes the third, so the editor is
        // hidden and the keyboard closed.
        if (tags.size >= 2) {
            editText.clearFocus()
            editText.visibility = View.INVISIBLE
            findViewById<RelativeLayout>(R.id.rl_tag)
                    .visibility = View.GONE
            KeyBoardUtil.closeKeybord(editText, this)
        } else {
            editText.requestFocus()
            editText.visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_tag)
                    .visibility = View.VISIBLE
            KeyBoardUtil.openKeybord(editText, this)
        }

        val view = LayoutInflater.from(this)
                .inflate(R.layout.add_tag_layout, null, false)
        // Typed text takes precedence. During a restore the editor is empty, so the passed content
        // is shown.
        view.findViewById<TextView>(R.id.tagTv).text =
                if (TextUtils.isEmpty(editText.text.toString())) {
                    content
                } else {
                    editText.text.toString()
                }
        // The delete handler removes this same TextView instance, because it looks it up from the
        // same inflated view.
        tags.add(view.findViewById<TextView>(R.id.tagTv))
        view.findViewById<ImageView>(R.id.tagDelIv)
                .setOnClickListener {
                    // Removing a chip drops the count below 3, so the editor is shown and focused
                    // again. Then the first otherTags entry whose content equals the chip text is
                    // removed.
                    findViewById<FlowLayout>(R.id.otherTagFlow).removeView(view)
                    tags.remove(view.findViewById<TextView>(R.id.tagTv))
                    if (tags.size < 3) {
                        editText.visibility = View.VISIBLE
                        editText.requestFocus()
                        findViewById<RelativeLayout>(R.id.rl_tag)
                                .visibility = View.VISIBLE
                        KeyBoardUtil.openKeybord(editText, this)
                    }
                    //当清除移除标签的时候
                    if (otherTags.size > 0) {
                        val arr: MutableList<Int> = ArrayList()
                        for (k in 0 until otherTags.size) {
                            // TextUtils.equals compares character by character, so the TextView's
                            // CharSequence can match the bean's String.
                            if (TextUtils.equals(view.findViewById<TextView>(R.id.tagTv).text,
                                            otherTags[k].content)) {
                                arr.add(k)
                                break
                            }
                        }
                        // remove from the end so earlier indices stay valid
                        for (value in arr.reversed()) {
                            otherTags.removeAt(value)
                        }
                    }
                }

        // Empty content means the text was typed by the user, so a type 1 bean is made from the
        // editor text before the editor is cleared below.
        if (TextUtils.isEmpty(content)) {
            val bean = ReleaseActionBean.ResultBean.TagsBean()
            bean.type = 1
            bean.content = editText.text.toString()
            otherTags.add(bean)
        }
        findViewById<FlowLayout>(R.id.otherTagFlow).addView(view)
        // For a ViewGroup parent, bringToFront moves the editor to the end of the child list, so
        // it stays after the chip just added.
        editText.bringToFront()
        // Clearing here keeps the next addTextView call from reusing the old text for its chip
        // label.
        editText.setText("")
    }


    override fun onClick(v: View?) {
        when (v!!.id) {
            // Works the same way as pressing Done on the keyboard.
            R.id.tv_finish -> {
                if (TextUtils.isEmpty(generateEditText!!.text.toString())) {
                    ToastUtils.show(getString(R.string.please_enter_tag_msg))
                } else {
                    addTextView(generateEditText!!, "")
                }
            }

            // Builds the result. Preset contents are joined with commas, so presets X and
            // Y give "X,Y". If any custom tags exist, ",其他" is added, or just "其他" when no preset
            // was chosen. The list is the adapter's selection followed by otherTags.
            R.id.tv_btn_done -> {
                findViewById<RelativeLayout>(R.id.rl_tag)
                        .visibility = View.GONE
                KeyBoardUtil.closeKeybord(generateEditText!!, this)
                val backStr = StringBuilder()
                val normalTags = tagAdapter!!.getSelectTag()
                for (k in normalTags.indices) {
                    if (selectTags.size > 0) {
                        selectTags.clear()
                    }
                    if (k > 0) {
                        backStr.append(",")
                    }
                    backStr.append(normalTags[k].content)
                }
                selectTags.addAll(normalTags)
                selectTags.addAll(otherTags)

                if (otherTags.size > 0) {
                    if (backStr.isNotEmpty()) {
                        backStr.append(",其他")
                    } else {
                        backStr.append("其他")
                    }
                }
                intent.putExtra(PARAM_TAG_INFO_STRING, backStr.toString())
                // selectTags is an ArrayList, so the Serializable cast holds. The extras go onto
                // the activity's own launching intent, which is then passed to setResult.
                intent.putExtra(PARAM_TAG_INFO, selectTags as Serializable)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }


    /**
     * Hides the panel and keyboard after the default back handling; no result extras are set on
     * this path.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        findViewById<RelativeLayout>(R.id.rl_tag)
                .visibility = View.GONE
        KeyBoardUtil.closeKeybord(generateEditText!!, this)
    }

    /**
     * Runs the same cleanup whenever the activity stops, so the rl_tag panel and keyboard are
     * hidden when it comes back.
     */
    override fun onStop() {
        super.onStop()
        findViewById<RelativeLayout>(R.id.rl_tag)
                .visibility = View.GONE
        KeyBoardUtil.closeKeybord(generateEditText!!, this)
    }

    override fun setData() {

    }

    /**
     * Supplies the presenter that BaseActivity requests through its type parameter.
     */
    override fun initPresenter(): TagContact.presenter {
        return TagPresenter(this)
    }
}
