/*
 * Lets the user edit the list of sign-up fields for an event and hands the finished list back to
 * the caller. `initIntent` copies the incoming "options" list into `datas`, skipping its first two
 * entries. The same `datas` list backs the `RecyclerView` adapter, so every change to it is
 * followed by `initListItem` to refresh the list. Fields are added from the common-field popup
 * through `addListItem`, or by child editor activities that return a `FillFieldsBean` through
 * `onActivityResult`. Pressing save runs `addMustOptions`, which puts the name and phone entries
 * at the head, rejects duplicate contents, and then either returns at once (when `mid` is 0) or
 * first submits the list through the presenter.
 */
package com.cynelio.meetingshare.release.action.condition

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.kyleduo.switchbutton.SwitchButton
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.release.action.ReleaseActionActivity
import com.cynelio.meetingshare.release.action.ReleaseActionBean.ResultBean.FillFieldsBean
import com.cynelio.meetingshare.release.action.bean.GroupTicketSortBean
import com.cynelio.meetingshare.release.action.condition.options.SignOptionsActivity
import com.cynelio.meetingshare.release.action.condition.text.SignTextActivity
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.AddOptionsDialog
import com.cynelio.meetingshare.widget.AddSignInfoPopwindow
import com.cynelio.meetingshare.widget.LollipopDialog
import com.cynelio.meetingshare.widget.dialog.ActionPromptSimpleDialog
import com.cynelio.meetingshare.widget.draghelper.ItemTouchHelperCallBack

import java.io.Serializable

/**
 * Acts as the view for `SignConditionContact`; the presenter built in `initPresenter` reports the
 * edit result back to `setMeetingQuestion`.
 */
class SignConditionActivity : BaseActivity<SignConditionContact.presenter>(), SignConditionContact.view {

    /**
     * Read from the launching intent and forwarded as "isSold" to the editors opened for new
     * fields.
     */
    var isSold = false
    private var isShow = false
    /**
     * While false, save inserts the name and phone entries before checking for duplicates. It is
     * set true when a duplicate is found and the pair stays in the list, so a repeated save does
     * not insert them again, and it is
     * reset to false whenever an editor returns a field.
     */
    private var isDone: Boolean = false
    /**
     * Zero means the list goes straight back to the caller; any other value sends it through the
     * presenter first, and the screen returns only after that succeeds.
     */
    private var mid: Int = 0
    /**
     * When true, the prompt dialog that can follow an edited field is never shown.
     */
    private var isReleaseAgain: Boolean = false
    var addSignPop: AddSignInfoPopwindow? = null
    var optionsType: Int = 0//问题类型
    /**
     * Set false when an editor returns a field, and back to true in `initData` and `onResume`.
     * Together with `isDone`, it decides whether the duplicate branch of save removes the two head
     * entries again.
     */
    private var isResult = true //是否重复点击过保存

    /**
     * Index the editor reports for the returned field; -1 means the field is appended rather than
     * replacing one.
     */
    private var editPosition = 0 //问题位置
    /**
     * Holds the most recently built or returned field; as a lateinit it is always assigned before
     * it is read.
     */
    private lateinit var fillFieldsBean: FillFieldsBean // option问题数据
    /**
     * Created on the first `initListItem` call around the same `datas` instance, so changes to
     * `datas` appear after `notifyDataSetChanged`.
     */
    var signConditionAdapter: SignConditionAdapter? = null
    private var itemTouchHelper: ItemTouchHelper? = null


    /**
     * 电话号码、姓名。备注。工作单位。职务等。邮箱。QQ。微信。性别。年龄
     */
    private lateinit var commonSignDatas: MutableList<FillFieldsBean>
    /**
     * The ordered fields shown on screen and returned to the caller. The name and phone entries
     * are absent until save inserts them at indices 0 and 1.
     */
    lateinit var datas: MutableList<FillFieldsBean>//报名信息集合
    /**
     * Scratch list of field contents, rebuilt on each save and compared against a `HashSet` to
     * detect repeats.
     */
    private lateinit var contentList: MutableList<String> //判断自定义条件是否重复的变长数组

    /**
     * The full list received from the intent, including the two leading entries that `datas`
     * leaves out.
     */
    private lateinit var tempDatas: MutableList<FillFieldsBean>

    /**
     * `initData` must run first, because `initIntent` appends to `datas`. `initView` comes last so
     * that the adapter is built over the already filled list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_sign_condition)
        initData()
        initIntent()
        initView()
    }

    /**
     * The cast of "options" requires the caller to always send that extra. Copying starts at index
     * 2, so for a list of five entries `datas` receives indices 2, 3 and 4.
     */
    private fun initIntent() {
        val intent = intent
        intent.getIntExtra("aisignFlag", 0)
        val isFace = intent.getIntExtra(ReleaseActionActivity.PARAM_ISFACE, 0)
        isSold = intent.getBooleanExtra("isSold", false)
        mid = intent.getIntExtra("mid", 0)
        isReleaseAgain = intent.getBooleanExtra("isReleaseAgain", false)
        val switchButton = findViewById<SwitchButton>(R.id.switchButton)
        // The face-to-face switch and its label both follow the incoming flag, which counts as on
        // only when it equals 1.
        switchButton.isChecked = isFace == 1
        val signFaceTv = findViewById<TextView>(R.id.signFaceTv)
        signFaceTv.visibility = if (isFace == 1) View.VISIBLE else View.GONE
        tempDatas = intent.getSerializableExtra("options") as MutableList<FillFieldsBean>
        val options = tempDatas
        var i = 2
        val size = options.size
        while (i < size) {
            datas.add(options[i])//屏蔽掉姓名和电话
            i++
        }
    }


    /**
     * Styles the action bar and shows the "保存" done text, which runs `addMustOptions` when tapped.
     */
    private fun initView() {
        setTitle(getString(R.string.sign_condition))
        StatusBarUtils.setStatusBarColor(this@SignConditionActivity, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this@SignConditionActivity, 3)//沉浸模式
        baseActionBar!!.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        setBackDrawable(R.mipmap.login_back_button)
        doneTvView!!.setTextColor(ContextCompat.getColor(this, R.color.color_1FA2FF))
        doneTvView!!.text = "保存"
        doneTvView!!.visibility = View.VISIBLE
        findViewById<View>(R.id.addSignInfoBtn).setOnClickListener {
            // This cast holds because `initData` created `datas` as an `ArrayList`.
            val list = datas as ArrayList<FillFieldsBean>
            addSignPop = AddSignInfoPopwindow(this@SignConditionActivity, list)
            val pop = addSignPop
            pop!!.isTouchable = true
            pop.isFocusable = true
            pop.isOutsideTouchable = true
            pop.setBackgroundDrawable(BitmapDrawable())
            pop.setClickItemListener(object : AddSignInfoPopwindow.ClickSignInfoItemListener {
                override fun clickAge() {

                }

                override fun clickSex() {

                }

                override fun clickCity() {

                }

                override fun clickCompany() {

                }

                override fun clickPosition() {

                }

                override fun clickEmail() {

                }

                override fun clickQQ() {

                }

                override fun clickWeixin() {

                }

                override fun clickCardId() {
                }

                // The confirm callback only merges the chosen common fields. The text, select and
                // required callbacks below also open an editor with `editPosition` -1, so its
                // result is appended; each one's request code equals its `optionType`.
                override fun clickSureTv(list: ArrayList<String>?) {
                    addListItem(list)
                }

                override fun clickSingleText(list: ArrayList<String>?) {
                    addListItem(list)
                    startActivityForResult(Intent(this@SignConditionActivity, SignTextActivity::class.java)
                            .putExtra("editPosition", -1)
                            .putExtra("optionType", 2)
                            .putExtra("isSold", isSold).putExtra(SignTextActivity.PARAM_HAVE_FIELDS, datas as Serializable), 2)
                }

                override fun clickMuchText(list: ArrayList<String>?) {
                    addListItem(list)
                    startActivityForResult(Intent(this@SignConditionActivity, SignTextActivity::class.java)
                            .putExtra("editPosition", -1)
                            .putExtra("optionType", 3)
                            .putExtra("isSold", isSold).putExtra(SignTextActivity.PARAM_HAVE_FIELDS, datas as Serializable), 3)
                }

                override fun clickSingleSelect(list: ArrayList<String>?) {
                    addListItem(list)
                    startActivityForResult(Intent(this@SignConditionActivity, SignOptionsActivity::class.java)
                            .putExtra("editPosition", -1)
                            .putExtra("optionType", 4)
                            .putExtra("isSold", isSold).putExtra(SignTextActivity.PARAM_HAVE_FIELDS, datas as Serializable), 4)
                }

                override fun clickMuchSelect(list: ArrayList<String>?) {
                    addListItem(list)
                    startActivityForResult(Intent(this@SignConditionActivity, SignOptionsActivity::class.java)
                            .putExtra("editPosition", -1)
                            .putExtra("optionType", 5)
                            .putExtra("isSold", isSold).putExtra(SignTextActivity.PARAM_HAVE_FIELDS, datas as Serializable), 5)
                }

                override fun fixedRequired(list: ArrayList<String>?) {
                    addListItem(list)
                    startActivityForResult(Intent(this@SignConditionActivity, SignOptionsActivity::class.java)
                            .putExtra("editPosition", -1)
                            .putExtra("optionType", 8)
                            .putExtra("isSold", isSold).putExtra(SignTextActivity.PARAM_HAVE_FIELDS, datas as Serializable), 8)
                }

            })
            // The popup is anchored at the bottom; while it is showing, `dispatchTouchEvent` holds
            // back touches from the screen beneath it.
            pop.showAtLocation(findViewById<View>(R.id.faceRelayout), Gravity.BOTTOM, 0, 0)
        }

        // Only toggles the label; the switch state itself is read when `backToReleaseActivity`
        // builds the result.
        findViewById<SwitchButton>(R.id.switchButton).setOnCheckedChangeListener { buttonView, isChecked ->
            //活动是否面对面
            val signFaceTv = findViewById<TextView>(R.id.signFaceTv)
            signFaceTv.visibility = if (isChecked) View.VISIBLE else View.GONE
        }

        val optionRv = findViewById<RecyclerView>(R.id.optionNewRecyclerView)
        optionRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)


        initListItem()
        doneTvView!!.setOnClickListener { addMustOptions() }
    }

    /**
     * Removes the previously inserted common entries, then rebuilds them from the picked strings
     * as required type-2 fields, skipping any content already in `datas`, and inserts them at
     * index 0 in picked order. For example, with `datas` [A, B], previous common [A] and picked
     * ["A", "C"]: removal gives [B], both A and C are new, and the result is [A, C, B]. A null
     * list throws.
     */
    internal fun addListItem(list: ArrayList<String>?) {
        datas.removeAll(commonSignDatas)
        commonSignDatas.clear()
        val size = list!!.size
        for (i in 0 until size) {
            val bean = FillFieldsBean()
            bean.content = list[i]
            bean.options = null
            bean.isrequire = 1
            bean.type = 2
            val isExist = checkIsExist(bean)
            if (isExist) continue
            commonSignDatas.add(bean)
        }
        datas.addAll(0, commonSignDatas)
        initListItem()
    }

    /**
     * 添加必填问题
     */
    private fun addMustOptions() {

        // Puts name at 0 (type 0) and phone at 1 (type 1), both required, ahead of the user's
        // fields.
        if (!isDone) {
            var i = 0
            while (i < 2) {
                fillFieldsBean = FillFieldsBean()
                if (i == 0) {
                    fillFieldsBean.content = getString(R.string.name)
                    fillFieldsBean.options = null
                    fillFieldsBean.isrequire = 1
                    fillFieldsBean.type = 0
                    datas.add(0, fillFieldsBean)
                } else {
                    fillFieldsBean.content = getString(R.string.phone)
                    fillFieldsBean.options = null
                    fillFieldsBean.isrequire = 1
                    fillFieldsBean.type = 1
                    datas.add(1, fillFieldsBean)
                }
                i++
            }
        }

        //验证条件问题重复
        if (contentList != null) {
            contentList.clear()
        }

        // Every field must have non-null content here, or the `!!` throws.
        var i = 0
        val size = datas.size
        while (i < size) {
            contentList.add(datas[i].content!!)
            i++
        }

        // The set collapses equal strings. For example, [Name, Phone, Email, Email] gives a list
        // size of 4 against a set size of 3, which counts as a duplicate.
        val newContentList = HashSet<String>(contentList)
        //说明有相同字符串
        if (contentList.size != newContentList.size) {
            // Removes the two head entries only when the pair was just inserted and `isResult` is
            // still true. Otherwise `isDone` becomes true, so the next save skips the insertion.
            if (!isDone && isResult) {
                datas.remove(datas[0])
                datas.remove(datas[0])
            } else {
                isDone = true
            }
            ToastUtils.show("自定义项重复了～")
            return
        } else if (mid == 0) {
            backToReleaseActivity()
        } else {
            editConditionQuest()
        }
    }

    /**
     * Wraps `datas` in `SignConditionEditBean`, serializes it with fastjson and passes it to the
     * presenter with `mid`; the answer arrives in `setMeetingQuestion`.
     */
    private fun editConditionQuest() {
        Log.e("fxg", "signCondition data:" + JSONObject.toJSONString(datas))
        val bean = SignConditionEditBean()
        bean.fillFields = datas
        Log.e("fxg", "signCondition params:" + JSONObject.toJSONString(bean))
        presenter!!.meetingQuestionEdit(mid, JSONObject.toJSONString(bean))
    }

    /**
     * 返回发布活动页面
     */
    private fun backToReleaseActivity() {
        val intent = Intent()
        val bundle = Bundle()
        bundle.putInt(ReleaseActionActivity.PARAM_ISFACE, if (findViewById<SwitchButton>(R.id.switchButton).isChecked) 1 else 0)
        bundle.putSerializable("options", datas as Serializable)
        Log.e("fxg", "signCondition data:" + JSONObject.toJSONString(datas))
        intent.putExtras(bundle)
        this.setResult(201, intent)
        this.finish()
    }

    /**
     * Gives every list an empty `ArrayList` so that `initIntent` and the popup cast can use them
     * at once.
     */
    private fun initData() {
        tempDatas = ArrayList()
        datas = ArrayList()
        commonSignDatas = ArrayList()
        contentList = ArrayList()
        isResult = true
    }

    /**
     * Linear scan comparing `content` with Kotlin's null-safe `==`, so two null contents also
     * count as a match.
     */
    private fun checkIsExist(bean: FillFieldsBean): Boolean {
        var exists = false
        val content = bean.content
        val size = datas.size
        for (i in 0 until size) {
            if (datas[i].content == content) {
                exists = true
                break
            }
        }
        return exists
    }

    /**
     * A touch that reaches the activity itself closes the popup and drops the reference, so the
     * next add-button press builds a fresh one.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {

        Log.i("fxg", "OnTouchEvent")

        if (addSignPop != null && addSignPop!!.isShowing) {
            addSignPop!!.dismiss()
            addSignPop = null
        }

        return super.onTouchEvent(event)
    }

    /**
     * Returning false while the popup is showing keeps touches from reaching this screen's views.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        Log.i("fxg", "OnTouchEvent")

        if (addSignPop != null && addSignPop!!.isShowing) {
            return false
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Alternative picker: indices 2 and 3 open the text editor, and 4, 5 and 8 open the options
     * editor. The index doubles as `optionType` and request code, and any other index does
     * nothing.
     */
    private fun initDialog() {
        val options = AddOptionsDialog(this)
        options.show()
        options.setOnItemClickListener(object : AddOptionsDialog.OnOptionClickListener {
            override fun itemClick(index: Int) {
                when (index) {
                    2, 3 -> startActivityForResult(Intent(this@SignConditionActivity, SignTextActivity::class.java)
                            .putExtra("editPosition", -1)
                            .putExtra("optionType", index)
                            .putExtra("isSold", isSold).putExtra(SignTextActivity.PARAM_HAVE_FIELDS, datas as Serializable), index)
                    4, 5 -> startActivityForResult(Intent(this@SignConditionActivity, SignOptionsActivity::class.java)
                            .putExtra("editPosition", -1)
                            .putExtra("optionType", index)
                            .putExtra("isSold", isSold).putExtra(SignTextActivity.PARAM_HAVE_FIELDS, datas as Serializable), index)
                    8 -> startActivityForResult(Intent(this@SignConditionActivity, SignOptionsActivity::class.java)
                            .putExtra("editPosition", -1)
                            .putExtra("optionType", index)
                            .putExtra("isSold", isSold).putExtra(SignTextActivity.PARAM_HAVE_FIELDS, datas as Serializable), index)
                }
            }
        })
    }

    /**
     * 获取其他页面传值
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 201 && data != null) {
            if (data.getSerializableExtra("fillFields") != null) {
                isDone = false
                isResult = false
                fillFieldsBean = data.getSerializableExtra("fillFields") as FillFieldsBean
                editPosition = data.getIntExtra("editPosition", -1)
                isShow = data.getBooleanExtra("isShow", false)
                if (editPosition != -1) {
                    datas.removeAt(editPosition)
                    datas.add(editPosition, fillFieldsBean)
                } else {
                    datas.add(fillFieldsBean)
                }
                initListItem()
                if (isShow && !isReleaseAgain) {
                    showDialog()
                }
            }
        }

    }

    /**
     * Both button handlers only defer to the dialog's default behavior.
     */
    private fun showDialog() {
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
                }).show()
    }

    /**
     * 报名信息
     */
    private fun initListItem() {
        if (signConditionAdapter == null) {
            signConditionAdapter = SignConditionAdapter(this, datas)
            findViewById<RecyclerView>(R.id.optionNewRecyclerView).addItemDecoration(SpaceItemDecoration(30))
            findViewById<RecyclerView>(R.id.optionNewRecyclerView).adapter = signConditionAdapter
        } else {
            signConditionAdapter!!.notifyDataSetChanged()
        }
        if (itemTouchHelper == null) {
            val callback = ItemTouchHelperCallBack(signConditionAdapter!!)
            itemTouchHelper = ItemTouchHelper(callback)
            itemTouchHelper!!.attachToRecyclerView(findViewById<RecyclerView>(R.id.optionNewRecyclerView))
        }
        val helper = itemTouchHelper!!

        /**
         * 报名数据更新
         */
        signConditionAdapter!!.setOnOptionClick(object : SignConditionAdapter.OnOptionItemClickListener {
            override fun onOptionItemClick(position: Int) {
                // The clicked row's type picks the editor, as for new fields. Here the position
                // and the existing bean are passed, so the result replaces that row in
                // `onActivityResult`; the request code is the type.
                optionsType = signConditionAdapter!!.getList()[position].type
                when (optionsType) {
                    2, 3 -> startActivityForResult(Intent(this@SignConditionActivity, SignTextActivity::class.java)
                            .putExtra("editPosition", position)//点击的position
                            .putExtra("optionType", optionsType)
                            .putExtra("fillFields", datas[position] as Serializable)
                            .putExtra(SignTextActivity.PARAM_HAVE_FIELDS, datas as Serializable), optionsType)
                    4, 5 -> startActivityForResult(Intent(this@SignConditionActivity, SignOptionsActivity::class.java)
                            .putExtra("editPosition", position)//点击的position
                            .putExtra("optionType", optionsType)
                            .putExtra("fillFields", datas[position] as Serializable)
                            .putExtra(SignTextActivity.PARAM_HAVE_FIELDS, datas as Serializable), optionsType)
                    8 -> startActivityForResult(Intent(this@SignConditionActivity, SignOptionsActivity::class.java)
                            .putExtra("editPosition", position)//点击的position
                            .putExtra("optionType", optionsType)
                            .putExtra("fillFields", datas[position] as Serializable)
                            .putExtra(SignTextActivity.PARAM_HAVE_FIELDS, datas as Serializable), optionsType)
                }
            }

            //删除报名选项(删除弹出提示框)
            override fun onDelClick(datas: MutableList<FillFieldsBean>, layoutPosition: Int) {
                super.onDelClick(datas, layoutPosition)
                val builder = LollipopDialog.Builder(this@SignConditionActivity)
                builder.setContent(getString(R.string.delete_event_sure))
                        .setCancelable(true) //是否可以取消
                        .setPositiveButtonText(getString(R.string.sure))
                        .setNegativeButtonText(getString(R.string.cancel))
                        .setDialogListener(object : LollipopDialog.LollipopDialogListener {
                            override fun onClick(id: LollipopDialog.ButtonId) {
                                if (id == LollipopDialog.ButtonId.BUTTON_POSITIVE) {
                                    signConditionAdapter!!.delItem(layoutPosition)
                                }
                            }
                        }).build().show()

            }

            // Starts a manual drag; the reordering itself is handled by `ItemTouchHelperCallBack`
            // over the adapter.
            override fun onDrag(viewHolder: RecyclerView.ViewHolder) {
                super.onDrag(viewHolder)
                helper.startDrag(viewHolder)
            }
        })
    }

    /**
     * Only a successful edit returns to the caller; on failure the name and phone entries are
     * taken off the head again and the screen stays open.
     */
    override fun setMeetingQuestion(bean: GroupTicketSortBean) {
        if (bean.isSuccess) {
            backToReleaseActivity()//跳转之前的页面
        } else {
            datas.removeAt(0)
            datas.removeAt(0)
            isDone = false
        }
    }

    override fun initPresenter(): SignConditionContact.presenter {
        return SignConditionPresenter(this)
    }

    /**
     * Re-arms `isResult`, which the duplicate branch of `addMustOptions` reads.
     */
    override fun onResume() {
        super.onResume()
        isResult = true
    }
}
