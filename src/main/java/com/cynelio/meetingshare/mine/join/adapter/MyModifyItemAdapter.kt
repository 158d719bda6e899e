/*
 * Shows an editable form of ticket fields, one ListBean per row: the row shows fieldName as a
 * label, edits fieldVal and marks required fields. Typed text is written back into the beans of
 * the list the adapter holds, so the caller can read the answers from that list. refreshData swaps
 * in a new list by reference and redraws. When an edit box loses focus, phone and ID fields are
 * checked with MatchUtils, and a mismatch only shows a toast.
 */
package com.cynelio.meetingshare.mine.join.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.mine.join.MyticketInfoBean
import com.cynelio.meetingshare.utils.MatchUtils
import com.cynelio.meetingshare.utils.ToastUtils

class MyModifyItemAdapter(val context: Context, var datas: MutableList<MyticketInfoBean.ResultBean.ListBean>) : RecyclerView.Adapter<MyModifyItemAdapter.MyModifyTicketHolder>() {
    override fun onBindViewHolder(holder: MyModifyTicketHolder?, position: Int) {
        // The holder picks its bean by layoutPosition, not by this position argument.
        holder!!.bind(datas)
    }


    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MyModifyTicketHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_ticketinfo, parent, false)

        return MyModifyTicketHolder(context, view)
    }

    override fun getItemCount(): Int {
        return datas.size
    }


//    重新绘制
    fun refreshData(mytickInfoList: MutableList<MyticketInfoBean.ResultBean.ListBean>) {
        // Keeps the caller's list itself, not a copy, so later edits land in that list.
        datas = mytickInfoList
        notifyDataSetChanged()
    }


    class MyModifyTicketHolder(val context: Context, val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The watcher from the last bind, kept so it can be removed; otherwise a recycled EditText
         * would write into several beans.
         */
        private var textWatcher: TextWatcher? = null

        fun bind(datas: List<MyticketInfoBean.ResultBean.ListBean>) {

//            绑定数据
            view.findViewById<TextView>(R.id.tv_ticketField).text = datas[layoutPosition].fieldName
            // fieldVal starts from the stored answer and keeps the typed text when the row is
            // rebound.
            val editText = view.findViewById<EditText>(R.id.tv_ticketValue)
            // Removed before setText so the old watcher doesn't copy this row's text into the
            // previous row's bean.
            textWatcher?.let { editText.removeTextChangedListener(it) }
            // fieldVal is filled from answer only on the first bind; later binds keep what the
            // user typed.
            if (datas[layoutPosition].fieldVal == null) {
                datas[layoutPosition].fieldVal = datas[layoutPosition].answer
            }
            editText.setText(datas[layoutPosition].fieldVal)

            //显示必填的
            if (datas[layoutPosition].isrequire == 1) {  //必填显示*
                view.findViewById<TextView>(R.id.tv_require).visibility = View.VISIBLE
            } else {
                view.findViewById<TextView>(R.id.tv_require).visibility = View.GONE
            }

            //当输入的时候就改变me中的value值，主要是保存到list中提交和输入监听使用
            textWatcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Runs on every keystroke and stores the text into the bean at the row's
                    // current position.
                    datas[layoutPosition].fieldVal = s.toString()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

            }
            // Added after setText, so loading the initial text doesn't trigger it.
            view.findViewById<EditText>(R.id.tv_ticketValue).addTextChangedListener(textWatcher)

            // Assigning the focus listener replaces the previous one; the text watcher above is
            // removed before each bind.
            view.findViewById<EditText>(R.id.tv_ticketValue).onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    if (!hasFocus) {//失去焦点，即输入完毕
                        //手机号,身份证号码

                        if (datas[layoutPosition].fieldName == "手机号" || datas[layoutPosition].type == 1) {
                            // The phone check runs when either the label matches or type is 1.
                            if (!MatchUtils.isPhoneNumber(datas[layoutPosition].fieldVal)) {
                                // Only warns; the invalid value stays in fieldVal.
                                ToastUtils.showGravityToast("请输入正确的手机号！")
                            }
                        }

                        if (datas[layoutPosition].fieldName == "身份证号码" || datas[layoutPosition].type == 7) {
                            // The ID check works the same way with type 7, and it runs
                            // independently of the phone check.
                            if (!MatchUtils.isIDNumber(datas[layoutPosition].fieldVal)) {
                                ToastUtils.showGravityToast("请输入正确的身份证号！")
                            }
                        }
                    }

                }
            }


        }
    }

}
