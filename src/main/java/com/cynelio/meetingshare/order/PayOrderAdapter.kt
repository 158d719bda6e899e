/*
 * Lists orders still waiting for payment, one row per order, each showing a picture, activity
 * details, a group tag and its own payment countdown. Each view holder keeps its own countdown
 * timer and restarts it on every bind. A row tap passes the order and the countdown text view to
 * the ClickItemListener. setClickItemListener must be called before rows are created, since
 * onCreateViewHolder unwraps it with !!. refreshData replaces the list and addDatas appends to it,
 * and both redraw the whole list.
 */
package com.cynelio.meetingshare.order

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.order.orderbean.TobePaidBean
import com.cynelio.meetingshare.utils.OrderCountDownTimerUtils
import com.cynelio.meetingshare.utils.UIUtils
import kotlinx.android.synthetic.main.order_pay_item_layout.view.*

class PayOrderAdapter(val context: Context,
                      var datas: MutableList<TobePaidBean.ResultBean>) : RecyclerView.Adapter<PayOrderAdapter.PayOrderViewHolder>() {
    private var clickItemListener: ClickItemListener? = null
    override fun onBindViewHolder(holder: PayOrderViewHolder?, position: Int) {
        holder!!.bind(datas)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): PayOrderViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.order_pay_item_layout, parent, false)
        return PayOrderViewHolder(context, view, clickItemListener!!)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    fun refreshData(datas: MutableList<TobePaidBean.ResultBean>) {
        // The old list is emptied in place before the reference moves to the new one, so any other
        // holder of the old list sees it cleared; later addDatas calls append into the list passed
        // here.
        this.datas.clear()
        this.datas = datas
        notifyDataSetChanged()
    }

    fun addDatas(datas: List<TobePaidBean.ResultBean>) {
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    fun setClickItemListener(clickItemListener: ClickItemListener){
        this.clickItemListener = clickItemListener
    }
    interface ClickItemListener{
        fun onClickItem(bean:TobePaidBean.ResultBean,textView:TextView)
    }
    class PayOrderViewHolder(val context: Context,val view: View,val clickItemListener: ClickItemListener)
        : RecyclerView.ViewHolder(view) {
        /**
         * One timer per holder, so a recycled row can stop the countdown it started for its
         * previous order.
         */
        private var countDownTimer: OrderCountDownTimerUtils? = null
        fun bind(datas: List<TobePaidBean.ResultBean>) {
            view.pay_orderIdText.text = "订单号:${datas[layoutPosition].orderno}"
            // error and fallback both show the default list image, one for a failed load and the
            // other for a null model.
            Glide.with(context)
                    .load(UIUtils.loadStr(datas[layoutPosition].pic, 120, 80))
                    .error(R.mipmap.list_def)
                    .fallback(R.mipmap.list_def)
                    .into(view.pay_orderBgImg)
            view.pay_orderActName.text = datas[layoutPosition].name
            view.pay_orderActTime.text = datas[layoutPosition].startTimeTxt
            view.pay_orderActAddr.text = datas[layoutPosition].address
            view.pay_orderCreateTime.visibility = View.GONE

            // A new timer starts on every bind; the earlier timer of this row is stopped first.
            countDownTimer?.cancel()
            countDownTimer = OrderCountDownTimerUtils(view.countTimeTxt, datas[layoutPosition].countDownTime, 1000L, true)
            countDownTimer?.start()
            // A null or empty groupNo hides the group tag.
            if(TextUtils.isEmpty(datas[layoutPosition].groupNo)){//非组团订单
                view.pay_orderActGroupTagIv.visibility = View.GONE
            }else{
                view.pay_orderActGroupTagIv.visibility = View.VISIBLE
            }
            view.setOnClickListener(object :View.OnClickListener{
                override fun onClick(p0: View?) {
                    // The listener receives the same text view that was given to this row's timer.
                    clickItemListener.onClickItem(datas[layoutPosition],view.countTimeTxt)
                }
            })
        }
    }

}
