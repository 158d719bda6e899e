/*
 * Shows the options of a vote in a RecyclerView backed by the caller's datas list, which it edits
 * in place. Typing writes the text back into the matching item. The remove icon deletes an item
 * and reports the shorter list to the listener set by setOnSelect. addItem appends an item, and
 * each change redraws the whole list. At least two options are kept: the icon is hidden at two or
 * fewer items, and a removal at that size is refused with a toast. When isEditFlag is true the
 * fields take no key input and taps on the icon are ignored.
 */
package com.cynelio.meetingshare.release.vote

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

/**
 * 投票选项适配器
 */
class VoteOptionsAdapter(private val context: Context, val datas: MutableList<AddChoiceBean>, private val isEditFlag: Boolean) : RecyclerView.Adapter<VoteOptionsAdapter.MyViewHolder>(), View.OnClickListener {

    /**
     * Must be set through setOnSelect before any option is removed, since onClick dereferences it
     * with !!.
     */
    private var listener: OnSelectOptionsListener? = null

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder!!.bindData(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        val view = View.inflate(parent.context, R.layout.item_vote_options, null)

        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {

        return datas.size
    }

    inner class MyViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        private var position: Int? = 0

        fun bindData(holder: MyViewHolder?) {
            CommonUtils.setHintTextSize(view.findViewById<AutoClearEditText>(R.id.choiceContent), "投票选项", 12)
            val bean = datas[layoutPosition]

            // The hint shows the option's 1-based number, so position 0 reads as option 1, and it
            // replaces the hint set just above.
            CommonUtils.setHintTextSize(view.findViewById<AutoClearEditText>(R.id.choiceContent), context.getString(R.string.option, layoutPosition + 1), 12)
            view.findViewById<AutoClearEditText>(R.id.choiceContent).setText(bean.addText)

            if (isEditFlag)
                // A null keyListener stops the field from taking typed input while it still shows
                // the bound text.
                view.findViewById<AutoClearEditText>(R.id.choiceContent).keyListener = null

            // Both views carry the holder as their tag, so the shared onClick can find which row
            // was tapped.
            view.findViewById<AutoClearEditText>(R.id.choiceContent).tag = holder
            view.findViewById<ImageView>(R.id.lessOptions).tag = holder
            holder!!.position = layoutPosition

            //点击事件
            view.findViewById<ImageView>(R.id.lessOptions).setOnClickListener(this@VoteOptionsAdapter)

            view.findViewById<AutoClearEditText>(R.id.choiceContent).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    // Reads adapterPosition when the edit happens, not the position captured at
                    // bind, so the text lands in the row's current item.
                    datas[adapterPosition].addText = s.toString()
                    view.findViewById<AutoClearEditText>(R.id.choiceContent).setTextColor(context.resources.getColor(R.color.colorBlack))
                    CommonUtils.verifyLength("选项", view.findViewById<AutoClearEditText>(R.id.choiceContent), 100)

                }
            })
            // With 2 options the remove icon is hidden; with 3 it shows.
            if (datas.size <= 2) view.findViewById<ImageView>(R.id.lessOptions).visibility = View.GONE
            else view.findViewById<ImageView>(R.id.lessOptions).visibility = View.VISIBLE
        }
    }


    override fun onClick(v: View) {
        if (!isEditFlag) {
            val holder: MyViewHolder = v.tag as MyViewHolder
            if (datas.size <= 2) {
                val string = context.getString(R.string.vote_options_min)
                ToastUtils.show(string)
                return
            }
            // Looks up the item at the tapped row's layout position and removes it, so tapping row
            // 1 of 3 leaves the former rows 0 and 2.
            datas.remove(datas[holder.layoutPosition])

            listener!!.selectOptions(datas)
            notifyDataSetChanged()
        }
    }


    fun addItem(addChoice: AddChoiceBean) {
        datas.add(addChoice)
        notifyDataSetChanged()
    }

    interface OnSelectOptionsListener {
        fun selectOptions(datas: MutableList<AddChoiceBean>)
    }

    fun setOnSelect(listener: OnSelectOptionsListener) {
        this.listener = listener
    }

}
