/*
 * Shows a ticket question's answer options as checkable rows and limits how many can be checked at
 * once. The count of checked options, selectNum, lives in the adapter and is shared by all holders
 * through the inner class. Each option's isChecked is changed in place on the list's beans. Every
 * tap updates both, redraws that row's icon and hands the position, the new state, the list and
 * the count to OnClickItemListener, which must be set before rows are created.
 */
package com.cynelio.meetingshare.release.action

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cynelio.meetingshare.R

/**
 * selectNum starts from the constructor value and is never recounted from datas, so it has to
 * match the options already checked.
 */
class TicketFixAnwserItemAdapter(
    private val context: Context,
    private val datas: List<SingleAnswerItemBean>,
    private val num: Int,//该题的多选数量限制
    private var selectNum: Int
) : RecyclerView.Adapter<TicketFixAnwserItemAdapter.TicketAnwserItemViewHolder>() {
    private var onClickListener: OnClickItemListener? = null
    private var view: View? = null
    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): TicketAnwserItemViewHolder {
        // Inflated with no parent, so the layout's root layout params are not applied.
        view = View.inflate(context, R.layout.item_much_answer_layout, null)
        return TicketAnwserItemViewHolder(context, view!!, onClickListener!!, num)
    }

    override fun onBindViewHolder(holder: TicketAnwserItemViewHolder?, position: Int) {
        holder!!.bind(datas)
    }

    fun setOnClickItemListener(onClickItemListener: OnClickItemListener) {
        onClickListener = onClickItemListener
    }

    inner class TicketAnwserItemViewHolder(private val context: Context, val view: View,
                                           val onClickItemListener: OnClickItemListener,
                                           val num: Int) : RecyclerView.ViewHolder(view) {
        fun bind(datas: List<SingleAnswerItemBean>) {

            view.findViewById<TextView>(R.id.muchAnswerItemTv).text = datas[layoutPosition].answer
            //设置初试select状态
            if (datas[layoutPosition].isChecked) {
                view.findViewById<ImageView>(R.id.muchAnwserIv).setImageResource(R.mipmap.btn_checkbox_pre)
            } else {
                view.findViewById<ImageView>(R.id.muchAnwserIv).setImageResource(R.mipmap.btn_checkbox_nor)
            }
            // With num = 3: at selectNum 3 a tap unchecks a checked option (3 to 2) and does
            // nothing on an unchecked one. At 1 or 2 a tap toggles the option and moves the count
            // by one. At 0 it only checks (0 to 1). A count below 0 or above num matches no
            // branch, so the tap changes nothing but still notifies the listener.
            view.setOnClickListener {
                //当前已经选中的多选等于该题的多选数量限制则点击后取消
                if (selectNum == num) {
                    //点击如果当前有选中，则取消
                    if (datas[layoutPosition].isChecked) {
                        selectNum -= 1
                        datas[layoutPosition].isChecked = false
                    }
                } else if (selectNum in 1..num) {//小于等于多选 允许多选，同时判定多选是否已选满
                    //如果该选项未被选中，则将其选中，同时selectNum+1，如果该选项已经被选中则将其取消
                    if (datas[layoutPosition].isChecked) {
                        selectNum -= 1
                        datas[layoutPosition].isChecked = false
                    } else {//未被选中
                        selectNum += 1
                        datas[layoutPosition].isChecked = true
                    }
                } else if (selectNum == 0 && !datas[layoutPosition].isChecked) {//如果一个点击事件都没有则将其选中
                    selectNum += 1
                    datas[layoutPosition].isChecked = true
                }
                if (datas[layoutPosition].isChecked) {
                    view.findViewById<ImageView>(R.id.muchAnwserIv).setImageResource(R.mipmap.btn_checkbox_pre)
                } else {
                    view.findViewById<ImageView>(R.id.muchAnwserIv).setImageResource(R.mipmap.btn_checkbox_nor)
                }
                if (onClickItemListener != null) {
                    // The listener receives layoutPosition and the same list instance whose bean
                    // was just changed.
                    onClickItemListener.onClickItem(layoutPosition, datas[layoutPosition].isChecked, datas, selectNum)
                }
            }
        }
    }

    interface OnClickItemListener {
        fun onClickItem(id: Int, checked: Boolean, datas: List<SingleAnswerItemBean>, selectNum: Int)
    }
}
