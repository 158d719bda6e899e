/*
 * Shows one editable row per ticket field: a label, a value editor and a required marker. Whatever
 * the user types is written back into the matching item of the bound list, so the caller can read
 * the answers from that same list afterwards. Each bind looks up its item by the holder's layout
 * position and swaps in a fresh text listener. It checks phone and ID formats when the editor
 * loses focus.
 */
package com.cynelio.meetingshare.order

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
import com.cynelio.meetingshare.order.orderbean.TicketDetailBean
import com.cynelio.meetingshare.utils.MatchUtils
import com.cynelio.meetingshare.utils.ToastUtils

/**
 * The list is held by reference, and rows write edits into its objects, so the list passed here or
 * to refreshData ends up holding the user's input.
 */
class TicketModifyItemAdapter(val context: Context, var datas: MutableList<TicketDetailBean.ResultBean.ListBean>) :
    RecyclerView.Adapter<TicketModifyItemAdapter.TicketModifyItemViewHolder>() {

    override fun onBindViewHolder(holder: TicketModifyItemViewHolder?, position: Int) {
        // The whole list is passed, and the holder picks its own item by layoutPosition rather
        // than by the position argument.
        holder!!.bind(datas)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): TicketModifyItemViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_ticketinfo, parent, false)
        return TicketModifyItemViewHolder(context, view)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    fun refreshData(mytickInfoList: MutableList<TicketDetailBean.ResultBean.ListBean>) {
        datas = mytickInfoList
        // The list reference is replaced, not copied, and every row is rebound.
        notifyDataSetChanged()

    }

    class TicketModifyItemViewHolder(val context: Context, val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * This is the listener added by the previous bind, kept so it can be detached when the
         * holder is reused for another row.
         */
        private var watcher: TextWatcher? = null

        fun bind(datas: MutableList<TicketDetailBean.ResultBean.ListBean>) {
            view.findViewById<TextView>(R.id.tv_ticketField).text = datas.get(layoutPosition).fieldName
            // Detach the old listener before setText; otherwise every bind stacks another listener
            // on the same EditText, and all of them fire on each edit.
            watcher?.let { view.findViewById<EditText>(R.id.tv_ticketValue).removeTextChangedListener(it) }
            // Only a null fieldVal takes the answer as its default, so an edited value, even an
            // empty string, survives rebinding.
            if (datas.get(layoutPosition).fieldVal == null) datas.get(layoutPosition).fieldVal = datas.get(layoutPosition).answer
            view.findViewById<EditText>(R.id.tv_ticketValue).setText(datas.get(layoutPosition).fieldVal)
            // An isrequire of 1 shows the marker, and any other value hides it. Both branches are
            // set because recycled rows keep the previous state.
            if (datas.get(layoutPosition).isrequire == 1) view.findViewById<TextView>(R.id.tv_require).visibility = View.VISIBLE else view.findViewById<TextView>(R.id.tv_require).visibility = View.GONE
            val textWatcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Each change stores the full text into whichever item the holder currently
                    // shows.
                    datas.get(layoutPosition).fieldVal = s.toString()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            }
            view.findViewById<EditText>(R.id.tv_ticketValue).addTextChangedListener(textWatcher)
            watcher = textWatcher
            // Validation runs only when focus leaves. It shows a toast but keeps the typed value
            // unchanged.
            view.findViewById<EditText>(R.id.tv_ticketValue).setOnFocusChangeListener(object : View.OnFocusChangeListener {
                override fun onFocusChange(view: View?, hasFocus: Boolean) {
                    if (!hasFocus) {
                        // The phone check runs when the field name equals the phone label or type
                        // is 1.
                        if (datas.get(layoutPosition).fieldName.equals("手机号") || datas.get(layoutPosition).type == 1) {
                            if (!MatchUtils.isPhoneNumber(datas.get(layoutPosition).fieldVal))
                                ToastUtils.showGravityToast("请输入正确的手机号！")
                        }
                        // The ID check runs for either ID label or type 7, and a field can trigger
                        // both checks.
                        if (datas.get(layoutPosition).fieldName == "身份证号码" || datas.get(layoutPosition).fieldName == "身份证" || datas.get(layoutPosition).type == 7) {
                            if (!MatchUtils.isIDNumber(datas.get(layoutPosition).fieldVal))
                                ToastUtils.showGravityToast("请输入正确的身份证号！")
                        }
                    }
                }

            })
        }
    }
}
