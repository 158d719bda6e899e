/*
 * Collects one group ticket from three exclusive checkable options and three text fields, then
 * returns it to the caller. The options give the group size; the fields give the name, price and
 * sale count. onCreate builds the layout, prefills from a TicketBean passed under
 * GroupSettingActivity.PARAM_BACK_SHOW_DATA, and only then attaches listeners. The done button
 * runs saveTicketData, which validates the input and builds a TicketBean. It puts that bean and a
 * size label on this activity's own intent and finishes with RESULT_OK. The presenter is created,
 * but the view callback setData does nothing.
 */
package com.cynelio.meetingshare.release.group.ticket

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.release.group.ReleaseGroupBean
import com.cynelio.meetingshare.release.group.setting.GroupSettingActivity
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_group_ticket.*

class GroupTicketActivity : BaseActivity<GroupTicketContact.presenter>(),
    GroupTicketContact.view,
    View.OnClickListener,
    TextWatcher {

    // Intent extra keys under which the saved ticket and its display label are returned to the
    // caller.
    companion object {
        var PARAM_GET_TICKET_INFO = "param_get_ticket_info"
        var PARAM_GET_TICKET_TYPE = "param_get_ticket_type"
    }

    // Required by the view contract; this screen does not use it.
    override fun setData() {
    }

    // Creates the presenter with this activity as its view.
    override fun initPresenter(): GroupTicketContact.presenter = GroupTicketPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_ticket)
        initView()
        // Prefill runs before listeners are attached, so filling the price field does not fire
        // onTextChanged.
        initBackShowData()
        initClick()
    }

    private fun initView() {
        setTitle(getString(R.string.group_ticket_type))
        // The done button is the only way to save; its click reaches saveTicketData through
        // onClick.
        doneTvView!!.visibility = View.VISIBLE
        CommonUtils.verifyLength("", setTicketName, 10)
    }


    private fun initBackShowData() {
        val ticketBackBean = intent.getSerializableExtra(GroupSettingActivity.PARAM_BACK_SHOW_DATA)
        if (ticketBackBean != null) {
            // The 2-person option is unchecked first so that only the option matching scale ends
            // up checked; a scale other than 2, 3 or 5 leaves 2P unchecked.
            ticketTypeOf2P.isChecked = false
            val ticketInfo = ticketBackBean as ReleaseGroupBean.TicketBean
            when (ticketInfo.scale) {
                5 -> {
                    ticketTypeOf5P.isChecked = true
                }
                3 -> {
                    ticketTypeOf3P.isChecked = true
                }
                2 -> {
                    ticketTypeOf2P.isChecked = true
                }
            }
            setTicketName.let {
                it.setText(ticketInfo.name)
                // Moves the cursor to the end of the restored text.
                it.setSelection(ticketInfo.name.length)
            }
            setTicketPrice.let {
                // The price is a Double, so a stored 9 shows as "9.0".
                it.setText("${ticketInfo.price}")
                it.setSelection("${ticketInfo.price}".length)
            }
            // An amount of zero or less leaves the field empty, so saveTicketData makes the user
            // enter a count.
            if (ticketInfo.amount > 0) {
                setTicketSaleCount.let {
                    it.setText("${ticketInfo.amount}")
                    it.setSelection("${ticketInfo.amount}".length)
                }
            }
        }
    }

    private fun initClick() {
        setTicketPrice.addTextChangedListener(this)
        ticketTypeOf2P.setOnClickListener(this)
        ticketTypeOf3P.setOnClickListener(this)
        ticketTypeOf5P.setOnClickListener(this)
        doneTvView!!.setOnClickListener(this)
    }

    // Makes the three options act as a single choice: checking one clears the other two.
    // Unchecking the current one leaves none checked, and saving then shows choose_group_people.
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.ticketTypeOf2P -> {
                if (ticketTypeOf2P.isChecked) {
                    ticketTypeOf3P.isChecked = false
                    ticketTypeOf5P.isChecked = false
                }
            }
            R.id.ticketTypeOf3P -> {
                if (ticketTypeOf3P.isChecked) {
                    ticketTypeOf2P.isChecked = false
                    ticketTypeOf5P.isChecked = false
                }
            }
            R.id.ticketTypeOf5P -> {
                if (ticketTypeOf5P.isChecked) {
                    ticketTypeOf2P.isChecked = false
                    ticketTypeOf3P.isChecked = false
                }
            }
            R.id.tv_btn_done -> {
                saveTicketData()
            }
        }
    }

    // Checks run in order and stop at the first failure, which shows a toast and keeps the screen
    // open. The order is: an option chosen, a name, a price, a non-empty non-zero sale count, and
    // a count divisible by the group size. For example, a 3-person ticket with count 7 fails
    // because 7 % 3 = 1, while 9 passes.
    private fun saveTicketData() {
        if (ticketTypeOf2P.isChecked || ticketTypeOf3P.isChecked || ticketTypeOf5P.isChecked) {
            if (TextUtils.isEmpty(setTicketName.text)) {
                ToastUtils.show(getString(R.string.enter_ticket_name))
                return
            }
            if (TextUtils.isEmpty(setTicketPrice.text)) {
                ToastUtils.show(getString(R.string.enter_ticket_price))
                return
            }
            if (setTicketSaleCount.text.isEmpty()) {
                ToastUtils.show(getString(R.string.enter_sale_count))
                return
            } else {
                if (setTicketSaleCount.text.toString().toInt() == 0) {
                    ToastUtils.show(getString(R.string.sale_count_not_zero))
                    return
                }
                // The sale count must be a multiple of the group size
                if (ticketTypeOf2P.isChecked) {
                    if (setTicketSaleCount.text.toString().toInt() % 2 != 0) {
                        ToastUtils.show(getString(R.string.sale_count_limit, 2))
                        return
                    }
                } else if (ticketTypeOf3P.isChecked) {
                    if (setTicketSaleCount.text.toString().toInt() % 3 != 0) {
                        ToastUtils.show(getString(R.string.sale_count_limit, 3))
                        return
                    }
                } else if (ticketTypeOf5P.isChecked) {
                    if (setTicketSaleCount.text.toString().toInt() % 5 != 0) {
                        ToastUtils.show(getString(R.string.sale_count_limit, 5))
                        return
                    }
                }
            }
        } else {
            ToastUtils.show(getString(R.string.choose_group_people))
            return
        }
        val ticketBean = ReleaseGroupBean.TicketBean()
        // Validation has already ensured that one option is checked, so the fallback 2 is not
        // reached.
        val ptType = when {
            ticketTypeOf2P.isChecked -> {
                2
            }
            ticketTypeOf3P.isChecked -> {
                3
            }
            ticketTypeOf5P.isChecked -> {
                5
            }
            else -> {
                2
            }
        }
        ticketBean.name = setTicketName.text.toString()
        ticketBean.price = setTicketPrice.text.toString().toDouble()
        // The sale count is non-empty after validation, so amount always takes the parsed value
        // here.
        if (TextUtils.isEmpty(setTicketSaleCount.text)) ticketBean.amount = 0 else ticketBean.amount = setTicketSaleCount.text.toString().toInt()
        ticketBean.scale = ptType
        // The results go on the intent that started this activity, which still carries any
        // PARAM_BACK_SHOW_DATA extra. setResult hands that intent back to the caller.
        intent.putExtra(PARAM_GET_TICKET_INFO, ticketBean)
        // The label is the group_ticket_name string formatted with the group size, such as 2, 3 or
        // 5.
        intent.putExtra(PARAM_GET_TICKET_TYPE, getString(R.string.group_ticket_name, ptType))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A price may not start with a decimal point
        if (setTicketPrice.isFocused) {
            if (s?.startsWith(".")!!) {
                setTicketPrice.setText("")
            }
        }
    }

}
