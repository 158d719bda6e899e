/*
 * Lets the user edit a group's settings: ticket type, comments, public search, ID-card check,
 * invoice flag and the entry fields attendees must fill in. onCreate reads the incoming
 * ReleaseGroupBean, builds the in-memory `fields` list and adds one tag view per saved field.
 * Clicks open child activities for tickets, invoices and fields, and onActivityResult merges their
 * results back into `fields` and the views. `fields` always starts with name and phone, plus the
 * ID-card entry at index 2 while the device check is on. saveData copies only the entries after
 * these fixed ones back into the bean and returns it to the caller.
 */
package com.cynelio.meetingshare.release.group.setting

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.release.action.ReleaseActionBean
import com.cynelio.meetingshare.release.action.condition.options.SignOptionsActivity
import com.cynelio.meetingshare.release.action.condition.text.SignTextActivity
import com.cynelio.meetingshare.release.action.invoice.SetInvoiceActivity
import com.cynelio.meetingshare.release.group.ReleaseGroupActivity
import com.cynelio.meetingshare.release.group.ReleaseGroupBean
import com.cynelio.meetingshare.release.group.ticket.GroupTicketActivity
import com.cynelio.meetingshare.utils.GenerateViewUtil
import com.cynelio.meetingshare.widget.AddOptionsDialog
import kotlinx.android.synthetic.main.activity_group_seeting.*

import java.io.Serializable

class GroupSettingActivity : BaseActivity<GroupSettingContact.presenter>(), GroupSettingContact.view, View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    /**
     * Request codes that onActivityResult uses to tell the ticket result apart from the invoice
     * result.
     */
    private val PARAM_GET_TICKET_INFO = 1
    private val PARAM_GET_INVOICE_INFO = 2

    override fun initPresenter(): GroupSettingContact.presenter = GroupSettingPresenter(this)


    /**
     * 是否开发票
     */
    private var invoiceFlag = 0

    /**
     * Bean passed in by the caller under PARAM_GROUP_MODEL; saveData reads the extra again and
     * fills it in before returning it.
     */
    private var releaseGroupBean: ReleaseGroupBean? = null
    /**
     * Ticket chosen here or carried over from the bean; saveData writes it back even when it is
     * null.
     */
    private var ticketInfo: ReleaseGroupBean.TicketBean? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_seeting)
        // The order matters: initView loads releaseGroupBean, initData seeds the two fixed fields
        // and initBackShowData needs both. initClick comes last so that setting groupDeviceCheck
        // during restore does not fire onCheckedChanged and insert the ID field a second time.
        initView()
        initData()
        initBackShowData()
        initClick()
    }

    private fun initView() {
        setTitle(getString(R.string.group_setting))
        doneTvView!!.visibility = View.GONE
        releaseGroupBean = intent.getSerializableExtra(ReleaseGroupActivity.PARAM_GROUP_MODEL) as ReleaseGroupBean
        Log.e("groupSet>", JSON.toJSONString(releaseGroupBean))
    }

    private fun initData() {
        // Resets `fields` so that index 0 is always name (type 0) and index 1 is always phone
        // (type 1), both required; later code depends on these fixed indices.
        if (fields.size > 0) fields.clear()
        val chinese = ReleaseActionBean.ResultBean.FillFieldsBean()
        val phone = ReleaseActionBean.ResultBean.FillFieldsBean()
        chinese.type = 0
        chinese.content = "姓名"
        chinese.isrequire = 1
        phone.type = 1
        phone.content = "手机号"
        phone.isrequire = 1
        fields.add(chinese)
        fields.add(phone)
    }

    private fun initBackShowData() {
        ticketInfo = releaseGroupBean!!.ticket
        if (ticketInfo != null) groupSetTicketName.text = "(" + ticketInfo?.typeName + ")"

        // Flags in the bean are ints where 1 means on; any other value shows the switch as off.
        groupIsComment.isChecked = releaseGroupBean!!.commentFlag == 1
        groupIsSearch.isChecked = releaseGroupBean!!.isOpen == 1
        groupDeviceCheck.isChecked = releaseGroupBean!!.aisignFlag == 1
        groupIdentity.visibility = if (releaseGroupBean!!.aisignFlag == 1) View.VISIBLE else View.GONE

        // addIdFill is called directly because the checked-change listener is not attached yet, so
        // the ID field takes index 2 before the saved custom fields are appended after it.
        if (groupDeviceCheck.isChecked) addIdFill()
        val fillFieldsBeanList = releaseGroupBean!!.fillFields
        fields.addAll(fillFieldsBeanList)

        // Position 0 makes addViewAndTouch append, so the tags appear in the same order as the
        // saved fields.
        for (i in 0 until releaseGroupBean!!.fillFields.size) {
            addViewAndTouch(0, releaseGroupBean!!.fillFields[i])
        }
        // Any invoiceFlag above 0 shows the "has bill" text; 0 or a negative value shows "no
        // bill".
        groupInvoiceSetting.text = getString(if ((releaseGroupBean!!.invoiceFlag > 0)) {
            R.string.billsetting_hasbill
        } else R.string.billsetting_nobill)
        invoiceFlag = releaseGroupBean!!.invoiceFlag

    }

    private fun initClick() {
        groupSetTicketArea.setOnClickListener(this)
        groupIsCommentArea.setOnClickListener(this)
        groupIsSearchArea.setOnClickListener(this)
        groupAddEnterChoice.setOnClickListener(this)
        groupInvoiceSetting.setOnClickListener(this)
        groupDeviceCheck.setOnCheckedChangeListener(this)
        doneTvView!!.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            //票种设置
            R.id.groupSetTicketArea -> {
                val intent = Intent(applicationContext, GroupTicketActivity::class.java)
                // The current ticket is passed back for display only when it has a non-empty name.
                if (ticketInfo != null) {
                    if (!TextUtils.isEmpty(ticketInfo!!.name))
                        intent.putExtra(PARAM_BACK_SHOW_DATA, ticketInfo)
                }
                startActivityForResult(intent, PARAM_GET_TICKET_INFO)
            }
            //是否支持评论
            R.id.groupIsCommentArea -> groupIsComment.isChecked = !groupIsComment.isChecked
            //公开搜索
            R.id.groupIsSearchArea -> groupIsSearch.isChecked = !groupIsSearch.isChecked
            //添加进场填写
            R.id.groupAddEnterChoice -> addSignChoice()
            //发票设置
            R.id.groupInvoiceSetting -> {
                startActivityForResult(Intent(applicationContext, SetInvoiceActivity::class.java)
                        .putExtra(SetInvoiceActivity.INVOICE_FLAG, invoiceFlag), PARAM_GET_INVOICE_INFO)
            }
            //保存
            R.id.doneTv -> saveData()
        }
    }

    /**
     * 保存数据
     */
    private fun saveData() {
        // Reads the extra again instead of using the field, then overwrites every setting edited
        // on this screen.
        releaseGroupBean = intent.getSerializableExtra(ReleaseGroupActivity.PARAM_GROUP_MODEL) as ReleaseGroupBean
        releaseGroupBean?.ticket = ticketInfo
        releaseGroupBean?.commentFlag = if (groupIsComment.isChecked) 1 else 0
        releaseGroupBean?.isOpen = if (groupIsSearch.isChecked) 1 else 0
        releaseGroupBean?.aisignFlag = if (groupDeviceCheck.isChecked) 1 else 0
        val fillFieldsBeanList = releaseGroupBean?.fillFields
        if (fillFieldsBeanList != null && fillFieldsBeanList.size > 0) fillFieldsBeanList.clear()
        // Skips the fixed leading entries. For example, with the ID check on and fields = [name,
        // phone, ID, A, B], the loop runs over indices 3 to 4 and saves A and B; with it off,
        // [name, phone, A] saves only A from index 2.
        for (i in (if (groupDeviceCheck.isChecked) 3 else 2) until fields.size) {
            fillFieldsBeanList!!.add(fields[i])
        }
        releaseGroupBean!!.invoiceFlag = invoiceFlag
        Log.e("bean>", JSON.toJSONString(fillFieldsBeanList))
        Log.e("bean fields>", JSON.toJSONString(fields))
        // The bean is sent back by adding it to this activity's own intent and returning that
        // intent as the result.
        intent.putExtra(PARAM_GROUP_SETTING_DATA, releaseGroupBean)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * 添加进场填写
     */
    private fun addSignChoice() {
        val popAddChoices = AddOptionsDialog(this)
        popAddChoices.show()
        popAddChoices.setOnItemClickListener(object : AddOptionsDialog.OnOptionClickListener {
            // The dialog reports the chosen field type. Types 2 and 3 go to the text editor and 4,
            // 5 and 8 to the options editor, and the type is also the request code. editPosition
            // -1 marks a new field, and the current list is passed along with it.
            override fun itemClick(text: Int) {
                when (text) {
                //文字
                    2, 3 -> {
                        Log.e("fields>", JSON.toJSONString(fields))
                        startActivityForResult(Intent(this@GroupSettingActivity, SignTextActivity::class.java).putExtra("editPosition", -1).putExtra("optionType", text).putExtra(SignTextActivity.PARAM_HAVE_FIELDS, fields as Serializable), text)
                    }
                //选项
                    4, 5, 8 -> {
                        Log.e("fields>", JSON.toJSONString(fields))
                        startActivityForResult(Intent(this@GroupSettingActivity, SignOptionsActivity::class.java).putExtra("editPosition", -1).putExtra("optionType", text).putExtra(SignTextActivity.PARAM_HAVE_FIELDS, fields as Serializable), text)
                    }
                }
            }
        })
    }


    /**
     * Holds every entry field in display order: name, phone, the ID card when checked, then custom
     * fields. Tag views and saveData both rely on this order.
     */
    private val fields = mutableListOf<ReleaseActionBean.ResultBean.FillFieldsBean>()
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ticket results come back with RESULT_OK. Invoice and field results come back with result
        // code 201.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PARAM_GET_TICKET_INFO) {
                ticketInfo = data!!.getSerializableExtra(GroupTicketActivity.PARAM_GET_TICKET_INFO) as ReleaseGroupBean.TicketBean
                val name = data.getStringExtra(GroupTicketActivity.PARAM_GET_TICKET_TYPE)
                // The type name arrives as a separate extra and is stored on the ticket so that it
                // can be shown again when the screen reopens.
                ticketInfo!!.typeName = name
                groupSetTicketName.text = "(" + name + ")"
            }
        } else if (resultCode == 201) {
            if (requestCode == PARAM_GET_INVOICE_INFO && data?.hasExtra(SetInvoiceActivity.INVOICE_FLAG) == true) {
                invoiceFlag = data!!.extras!!.getInt(SetInvoiceActivity.INVOICE_FLAG)
                groupInvoiceSetting.text = getString(if ((invoiceFlag > 0)) {
                    R.string.billsetting_hasbill
                } else R.string.billsetting_nobill)
            }

            // Runs for any 201 result that carries a field. editPosition -1 appends a new field;
            // any other value replaces that index in place.
            if (data!!.getSerializableExtra("fillFields") != null) {
                val fillFieldsBean = data.getSerializableExtra("fillFields") as ReleaseActionBean.ResultBean.FillFieldsBean
                val position = data.extras!!.getInt("editPosition", -1)

                if (position != -1) {
                    // The child view index is the field index when the device check is on and one
                    // more than it when off. For example, editing field 3 with the check off
                    // removes child 4.
                    groupFlowEnterArea.removeView(groupFlowEnterArea.getChildAt(if (groupDeviceCheck.isChecked) position else position + 1))
                    fields.removeAt(position)
                    fields.add(position, fillFieldsBean)
                } else {
                    fields.add(fillFieldsBean)
                }
                // For a new field the position is -1 with the check on and 0 with it off, and both
                // values cause the tag to be appended. For an edit, the new tag goes back into the
                // slot that was just removed.
                addViewAndTouch(if (groupDeviceCheck.isChecked) position else position + 1, fillFieldsBean)

            }
        }
    }

    /**
     * 生成标签
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun addViewAndTouch(position: Int, fillFieldsBean: ReleaseActionBean.ResultBean.FillFieldsBean) {
        Log.e("fillFieldsBean", JSON.toJSONString(fillFieldsBean))
        var str: SpannableStringBuilder = SpannableStringBuilder()
        //必选项
        if (fillFieldsBean.isrequire == 1) {
            // Required fields get the star string as a prefix and only its first character is
            // colored; editItem and deleteItem strip this prefix to match the tag against a
            // field's content.
            str = SpannableStringBuilder(getString(R.string.star)).append(fillFieldsBean.content)
            str.setSpan(ForegroundColorSpan(ContextCompat.getColor(applicationContext, R.color.colorCC0)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            //可选项
        } else if (fillFieldsBean.isrequire == 0) {
            str?.clear()
            str?.append(fillFieldsBean.content).toString()
        }
        val dp12 = resources.getDimensionPixelOffset(R.dimen.dp12)
        val dp10 = resources.getDimensionPixelOffset(R.dimen.dp10)
        val dp5 = resources.getDimensionPixelOffset(R.dimen.dp5)
        val dp3 = resources.getDimensionPixelOffset(R.dimen.dp3)

        // Builds a rounded tag with the delete icon as its right compound drawable; the touch
        // listener below relies on that drawable slot.
        val textView = GenerateViewUtil(this).generateTextView(str, R.drawable.shape_20r_trablue_bg,
                R.mipmap.ic_gjshzh_delete_default, arrayOf(0, 0, 50, 50), dp3,
                Gravity.CENTER, Color.BLACK, 12f,
                arrayOf(0, 0, dp12, dp12), arrayOf(dp5, 0, dp5, 0))
        textView.setPadding(dp10, dp3, dp10, dp3)
        textView.setSingleLine(true)
        textView.ellipsize = TextUtils.TruncateAt.END


        // Position 0 appends the tag at the end instead of inserting it as the first child.
        if (position == 0) {
            groupFlowEnterArea!!.addView(textView)
        } else
            groupFlowEnterArea!!.addView(textView, position)
        textView.isClickable = true

        // On ACTION_UP, the tap position decides between deleting and editing. For example, if the
        // width is 300 with 10 px padding on each side, the touchable width is 280; with a 50 px
        // icon, taps past x = 230 delete and the rest open the editor. Every event is consumed.
        textView.setOnTouchListener { v, event ->
            if (event!!.action == MotionEvent.ACTION_UP) {
                if (v is TextView) {
                    val drawables = v.compoundDrawables
                    val rightDrawable = drawables[2]
                    val touchX = event.x
                    val touchableWidth = v.width - (v.paddingStart + v.paddingEnd)
                    if (touchX > touchableWidth - rightDrawable.intrinsicWidth) {
                        //x、y点击的位置，如果在删除按钮的位置，那么就删除对应的内容
                        deleteItem(v)
                        return@setOnTouchListener true
                    } else {
                        //编辑界面
                        editItem(v)
                        return@setOnTouchListener true
                    }
                }
            }
            true
        }
    }

    /**
     * 编辑标签
     */
    private fun editItem(v: TextView) {
        // Matches tags to fields by their content text, so every field with the same content is
        // collected and an editor is started for each match.
        val positions = mutableListOf<Int>()
        //遍历找到对应的位置
        fields.indices.forEach {
            val content = fields[it].content
            val s = if (v.text.toString().contains(getString(R.string.star))) v.text.toString().substring(1) else v.text.toString()
            if (content == s) positions.add(it)
        }

        for (position in positions) {
            when (fields[position].type) {

            //文字
                2, 3 -> {
                    Log.e("editfieldssingle>", JSON.toJSONString(fields))
                    // The request code is the field's type, and the result comes back through the
                    // 201 branch using editPosition to replace the field in place.
                    startActivityForResult(Intent(this@GroupSettingActivity, SignTextActivity::class.java).putExtra("editPosition", position).putExtra("optionType", fields[position].type).putExtra("fillFields", fields[position]).putExtra(SignTextActivity.PARAM_HAVE_FIELDS, fields as Serializable), fields[position].type)
                }
            //选项
                4, 5, 8 -> {
                    Log.e("editfieldsoptions>", JSON.toJSONString(fields))
                    startActivityForResult(Intent(this@GroupSettingActivity, SignOptionsActivity::class.java).putExtra("editPosition", position).putExtra("optionType", fields[position].type).putExtra("fillFields", fields[position]).putExtra(SignTextActivity.PARAM_HAVE_FIELDS, fields as Serializable), fields[position].type)
                }
            }
        }
    }

    /**
     * 删除标签
     */
    private fun deleteItem(v: TextView) {
        groupFlowEnterArea!!.removeView(v)
        val string = getString(R.string.star)
        // Strips the star prefix by splitting on it. All fields whose content equals the tag text
        // are then removed, so duplicates go together.
        val content = if (v.text.toString().contains(string)) v.text.toString().split(string)[1] else v.text.toString()
        val iterator = fields.iterator()
        while (iterator.hasNext()) {
            if (TextUtils.equals(iterator.next().content, content)) iterator.remove()
        }
    }

    /**
     * 身份证边框开关
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Shows or hides the ID section and keeps the ID entry at index 2 of `fields` in step with
        // the switch.
        groupIdentity.visibility = if (isChecked) View.VISIBLE else View.GONE
        Log.e("isCheck", groupDeviceCheck.isChecked.toString())
        if (groupDeviceCheck.isChecked) addIdFill() else deleteIdFill()
    }

    private fun deleteIdFill() {
        // Assumes index 2 is the ID field that addIdFill inserted.
        fields.removeAt(2)
    }

    private fun addIdFill() {
        val idFillFields = ReleaseActionBean.ResultBean.FillFieldsBean()
        idFillFields.type = 2
        idFillFields.content = "身份证"
        idFillFields.isrequire = 1
        // Inserted at index 2, right after name and phone, so that custom fields start at index 3
        // while the check is on, as saveData expects.
        fields.add(2, idFillFields)
    }

    override fun onBackPressed() {
        // Leaving with back also returns the current settings. saveData already calls finish
        // before the default back handling runs.
        saveData()
        super.onBackPressed()
    }

    companion object {
        /**
         * Extra key the caller reads to get the edited bean back from this screen's result.
         */
        val PARAM_GROUP_SETTING_DATA = "param_group_setting_data"

        /**
         * 传入之前设置的数据
         */
        val PARAM_BACK_SHOW_DATA = "param_back_show_data"
    }
}
