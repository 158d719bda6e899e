/*
 * Shows answer options as a single-choice radio list. Rows only report which position was tapped
 * and never change the beans themselves. A new selection appears on screen only after a caller
 * passes a list to `updateStatus`, which rebinds every row from it. A listener must be set before
 * any row is created.
 */
package com.cynelio.meetingshare.release.action

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.cynelio.meetingshare.R
import kotlinx.android.synthetic.main.item_single_answer_layout.view.*

class TicketSingleAnwserItemAdapter(private val context: Context, private var datas: MutableList<SingleAnswerItemBean>) : RecyclerView.Adapter<TicketSingleAnwserItemAdapter.TicketAnwserItemViewHolder>() {
    private var view: View? = null
    private var onClickItemListener : OnClickItemListener? = null
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): TicketAnwserItemViewHolder {
        view = View.inflate(context, R.layout.item_single_answer_layout, null)
        // As with the listener below, this force-unwrap throws if no listener has been set when
        // the first row is created.
        return TicketAnwserItemViewHolder(context, view!!, onClickItemListener!!)
    }

    override fun getItemCount(): Int {
        return datas!!.size
    }

    override fun onBindViewHolder(holder: TicketAnwserItemViewHolder?, position: Int) {
        holder!!.bind(datas)
    }

    class TicketAnwserItemViewHolder(private val context: Context, private val view: View,onClickItemListener: OnClickItemListener) : RecyclerView.ViewHolder(view) {
        private var  onClickItemListener: OnClickItemListener? = onClickItemListener

        fun bind(datas: MutableList<SingleAnswerItemBean>) {
            view.answerItemTv.text = datas!![layoutPosition].answer
            if (datas!![layoutPosition].isChecked) {
                view.answerItemIv.setImageResource(R.mipmap.btn_radio_pre)
            } else {
                view.answerItemIv.setImageResource(R.mipmap.btn_radio_nor)
            }
            view.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // The argument is the row's layout position, not the bean's id, whatever the
                    // parameter name says.
                    onClickItemListener?.clickItem(layoutPosition)
                }
            })

            // The icon gets its own listener so that tapping it reports the same position as
            // tapping the row.
            view.answerItemIv.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    onClickItemListener?.clickItem(layoutPosition)
                }
            })
        }
    }

    interface OnClickItemListener{
        fun clickItem(id:Int)
    }

    fun updateStatus(datas: MutableList<SingleAnswerItemBean>){
        // Only the reference is swapped. `notifyDataSetChanged` then rebinds all rows, so each
        // radio icon reflects the new `isChecked` values.
        this.datas = datas
        notifyDataSetChanged()
    }

    fun setOnClickItemListener(onClickItemListener: OnClickItemListener){
        this.onClickItemListener = onClickItemListener
    }
}
