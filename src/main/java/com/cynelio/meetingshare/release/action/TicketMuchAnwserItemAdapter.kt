/*
 * Shows answer options as a multi-select checkbox list. Each row reads its text and checked state
 * from the shared bean list at its current layout position. A tap flips `isChecked` on that bean
 * in place, redraws the row's icon and passes the bean's id plus the whole list to the listener.
 * `setOnClickItemListener` must run before the list creates its first row.
 */
package com.cynelio.meetingshare.release.action

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.cynelio.meetingshare.R
import kotlinx.android.synthetic.main.item_much_answer_layout.view.*

class TicketMuchAnwserItemAdapter(private val context: Context, private val datas: MutableList<SingleAnswerItemBean>) : RecyclerView.Adapter<TicketMuchAnwserItemAdapter.TicketAnwserItemViewHolder>() {
    // Holds only the most recently inflated row; each `onCreateViewHolder` call overwrites it.
    private var view: View? = null
    private var onClickItemListener : OnClickItemListener? = null

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): TicketMuchAnwserItemAdapter.TicketAnwserItemViewHolder {
        view = View.inflate(context, R.layout.item_much_answer_layout, null)
        // The listener is force-unwrapped here, so creating a row before `setOnClickItemListener`
        // has been called throws.
        return TicketAnwserItemViewHolder(context, view!!, onClickItemListener!!)
    }

    override fun getItemCount(): Int {
        return datas!!.size
    }

    override fun onBindViewHolder(holder: TicketAnwserItemViewHolder?, position: Int) {
        // `position` is ignored; the holder looks itself up through `layoutPosition` instead.
        holder!!.bind(datas)
    }

    class TicketAnwserItemViewHolder(private val context: Context, private val view: View, private val onClickItemListener: OnClickItemListener) : RecyclerView.ViewHolder(view) {
        fun bind(datas: MutableList<SingleAnswerItemBean>) {
            view.muchAnswerItemTv.text = datas!![layoutPosition].answer
            if (datas!![layoutPosition].isChecked) {
                view.muchAnwserIv.setImageResource(R.mipmap.btn_checkbox_pre)
            } else {
                view.muchAnwserIv.setImageResource(R.mipmap.btn_checkbox_nor)
            }
            view.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // This changes the bean inside the adapter's own list, so the new state
                    // persists for later binds and for the listener. No notify call follows, so
                    // the icon is redrawn by hand below.
                    datas[layoutPosition].isChecked = !datas[layoutPosition].isChecked
                    if (datas!![layoutPosition].isChecked) {
                        view.muchAnwserIv.setImageResource(R.mipmap.btn_checkbox_pre)
                    } else {
                        view.muchAnwserIv.setImageResource(R.mipmap.btn_checkbox_nor)
                    }
                    if(onClickItemListener != null){
                        // The listener gets the tapped bean's id and the same mutable list,
                        // already holding the toggled value.
                        onClickItemListener.onClick(datas!![layoutPosition].id, datas!!)
                    }
                }
            })
        }
    }

    interface OnClickItemListener{
        fun onClick(id: Int, dataLists:MutableList<SingleAnswerItemBean>)
    }

    fun setOnClickItemListener(onClickItemListener: OnClickItemListener){
        this.onClickItemListener = onClickItemListener
    }
}
