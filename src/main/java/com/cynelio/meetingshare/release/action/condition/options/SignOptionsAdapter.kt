/*
 * Shows an editable RecyclerView list of option strings and writes every edit straight back into
 * datas, the same list the caller passed in. Each bind detaches the holder's previous TextWatcher
 * before setting the text, so a recycled row cannot write into another row's entry. A delete click
 * removes that entry, redraws every row and notifies deleteListener, but the click is ignored
 * while only two options remain.
 */
package com.cynelio.meetingshare.release.action.condition.options

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.AutoClearEditText

class SignOptionsAdapter(private val context:Context,val datas: MutableList<String>): RecyclerView.Adapter<SignOptionsAdapter.OptionsViewHolder>() {
    /**
     * Holds only the most recently inflated row.
     */
    private var view:View? = null
    var deleteListener: deleteClickListener? = null
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): OptionsViewHolder {
        view=View.inflate(context,R.layout.item_sign_options,null)
        return OptionsViewHolder(view!!)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: OptionsViewHolder?, position: Int) {
        holder!!.bindData(datas.get(position),datas)
    }

    fun setDeleteClickListener(delListener: deleteClickListener){
            this.deleteListener=delListener
    }

    inner class OptionsViewHolder(val view:View):RecyclerView.ViewHolder(view){
        private var watcher: TextWatcher? = null
        fun bindData(optionTitle:String,datas: MutableList<String>){
            CommonUtils.setHintTextSize(view.findViewById<AutoClearEditText>(R.id.optionName),"请输入选项内容",15)
            // Without this, setText would fire the old watcher, and each rebind would stack
            // another watcher on the same field.
            watcher?.let { view.findViewById<AutoClearEditText>(R.id.optionName).removeTextChangedListener(it) }
            view.findViewById<AutoClearEditText>(R.id.optionName).setText(optionTitle)
            // With three or more options every row shows the active delete icon; at two, every row
            // shows the inactive one.
            if (datas.size>2){
                view.findViewById<ImageView>(R.id.deleteOptions).setImageResource(R.mipmap.icon_list_item_delete)
                view.findViewById<ImageView>(R.id.deleteOptions).isClickable=true
            }else{
                view.findViewById<ImageView>(R.id.deleteOptions).setImageResource(R.mipmap.icon_list_delete_one)
                view.findViewById<ImageView>(R.id.deleteOptions).isClickable=false
            }
            watcher = object :TextWatcher{
                override fun afterTextChanged(s: Editable?) {
                    // layoutPosition picks the entry, so typing in the third row overwrites
                    // datas[2].
                    datas.set(layoutPosition,s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Truncate input to 99 characters
                    if (s!!.length>99) {
                        // This setText runs this watcher again with exactly 99 characters, which
                        // passes the check, so the recursion stops and afterTextChanged stores the
                        // cut text, for example the first 99 of a 120-character paste.
                        view.findViewById<AutoClearEditText>(R.id.optionName).setText(view.findViewById<AutoClearEditText>(R.id.optionName).text.toString().substring(0,99))
                        view.findViewById<AutoClearEditText>(R.id.optionName).setSelection(99)
                        ToastUtils.show("不能超过100个字")
                        return
                    }
                }
            }
            view.findViewById<AutoClearEditText>(R.id.optionName).addTextChangedListener(watcher)
            view.findViewById<ImageView>(R.id.deleteOptions).setOnClickListener(object :View.OnClickListener{
                override fun onClick(view: View?) {
                    // Two options is the minimum the list keeps.
                    if (datas.size==2){
                       return
                    }else{
                        val pos = adapterPosition
                        // NO_POSITION occurs while the holder is not bound to a current adapter
                        // position, for example during a pending layout.
                        if (pos == RecyclerView.NO_POSITION) return
                        datas.removeAt(pos)
                        // A full refresh rebinds every row, so the delete icons switch to inactive
                        // once the count falls to two.
                        notifyDataSetChanged()
                        deleteListener?.delete()
                    }
                }
            })
        }
    }

    /**
     * Called after each successful deletion.
     */
    interface deleteClickListener{
        fun delete()
    }
}
