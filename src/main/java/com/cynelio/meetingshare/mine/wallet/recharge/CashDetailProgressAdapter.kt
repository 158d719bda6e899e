/*
 * Renders the step-by-step progress timeline of a withdrawal in a RecyclerView. The activity hands
 * in a mutable list that setData replaces wholesale and addDatas appends to, and both then trigger
 * a full refresh. Each row draws a connector line above and below its icon. The holder picks line
 * visibility from its position and colors from the step's isActive flag. When a step has a
 * non-empty reason, the holder shows that text and, on the last row, switches to the failure
 * styling.
 */
package com.cynelio.meetingshare.mine.wallet.recharge

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cynelio.meetingshare.R

/**
 *  Description : 提现明细
 */
class CashDetailProgressAdapter(
    val context: Context,
    val datas: MutableList<WithdrawDetailBean.ResultBean.ProgListBean>
) : RecyclerView.Adapter<CashDetailProgressAdapter.CashDetailProgressViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): CashDetailProgressViewHolder {
        // The row is inflated with attachToRoot false because RecyclerView attaches it itself.
        val view = LayoutInflater.from(this.context).inflate(R.layout.item_cash_detail_progress,parent,false)
        return CashDetailProgressViewHolder(view, context)
    }

    override fun onBindViewHolder(holder: CashDetailProgressViewHolder?, position: Int) {
        // The whole list is passed, and the holder indexes it by its own layoutPosition instead of
        // using the position argument.
        holder!!.bindData(datas)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    fun setData(datas: List<WithdrawDetailBean.ResultBean.ProgListBean>) {
        // Because the list is cleared first, an empty argument leaves the timeline empty.
        this.datas.clear()
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }
    fun addDatas(datas: List<WithdrawDetailBean.ResultBean.ProgListBean>) {
        // Items are appended without any duplicate check, so a repeated step shows up twice.
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    class CashDetailProgressViewHolder(val view: View, val context: Context) : RecyclerView.ViewHolder(view) {
        fun bindData(datas: List<WithdrawDetailBean.ResultBean.ProgListBean>) {


            // Connector visibility for three steps works out as follows: row 0 hides its top line,
            // row 1 shows both lines, and row 2 shows the top line and hides the bottom one.
            if (layoutPosition==0){
                view.findViewById<View>(R.id.progressTopView).visibility = View.INVISIBLE
            }else{
                view.findViewById<View>(R.id.progressTopView).visibility = View.VISIBLE
                if (layoutPosition == datas.size -1){
                    view.findViewById<View>(R.id.progressBottomView).visibility = View.INVISIBLE
                }else{
                    view.findViewById<View>(R.id.progressBottomView).visibility = View.VISIBLE
                }
            }


            // A step with isActive 1 uses the blue lines, blue text and the success icon. Every
            // other value counts as waiting and gets grey lines, dark text and the wait icon.
            if (datas[layoutPosition].isActive == 1){
                view.findViewById<View>(R.id.progressTopView).setBackgroundColor(ContextCompat.getColor(context, R.color.color_4398FF))
                view.findViewById<View>(R.id.progressBottomView).setBackgroundColor(ContextCompat.getColor(context, R.color.color_4398FF))
                view.findViewById<TextView>(R.id.cashSubmitTv).setTextColor(ContextCompat.getColor(context, R.color.color_4398FF))
                view.findViewById<ImageView>(R.id.progressIv).setBackgroundResource(R.mipmap.icon_list_succeed)
            }else{
                view.findViewById<View>(R.id.progressTopView).setBackgroundColor(ContextCompat.getColor(context, R.color.color_B9BFCA))
                view.findViewById<View>(R.id.progressBottomView).setBackgroundColor(ContextCompat.getColor(context, R.color.color_B9BFCA))
                view.findViewById<TextView>(R.id.cashSubmitTv).setTextColor(ContextCompat.getColor(context, R.color.color_333333))
                view.findViewById<ImageView>(R.id.progressIv).setBackgroundResource(R.mipmap.icon_list_wait)
            }
            view.findViewById<TextView>(R.id.cashSubmitTv).text =  datas[layoutPosition].statusTxt
            view.findViewById<TextView>(R.id.cashProgressTimeTv).text =  datas[layoutPosition].statusDesc

            // A non-empty reason makes the failure text visible. Otherwise the text is set to GONE
            // so it takes no space and the row shrinks.
            if (!TextUtils.isEmpty(datas[layoutPosition].reason)){
                view.findViewById<TextView>(R.id.cashFailedTv).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.cashFailedTv).text =  datas[layoutPosition].reason

                // On the final row a reason overrides the styling set above whatever isActive is,
                // giving the defeat icon, dark text and a grey top line.
                if (layoutPosition == datas.size -1){
                    view.findViewById<ImageView>(R.id.progressIv).setBackgroundResource(R.mipmap.icon_list_defeat)
                    view.findViewById<TextView>(R.id.cashSubmitTv).setTextColor(ContextCompat.getColor(context, R.color.color_333333))
                    view.findViewById<View>(R.id.progressTopView).setBackgroundColor(ContextCompat.getColor(context, R.color.color_B9BFCA))
                }
            }else{
                view.findViewById<TextView>(R.id.cashFailedTv).visibility = View.GONE
            }

        }
    }
}
