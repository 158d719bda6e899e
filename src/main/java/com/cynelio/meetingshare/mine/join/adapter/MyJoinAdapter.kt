/*
 * Lists the user's sign-ups in a RecyclerView, filling each row from one MyJoinBean.ResultBean in
 * the adapter's datas list, which the holder picks by its layoutPosition. The adapter owns that
 * list and one optional OnItemClickListener. addItem appends a page of results and redraws every
 * row. Each bind looks its views up by id, sets the expand arrow, the texts, the face-capture text
 * and the status colour from the bean, and installs fresh click handlers, so a recycled row shows
 * the current item.
 */
package com.cynelio.meetingshare.mine.join.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.iwgang.countdownview.CountdownView

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.mine.join.MyJoinBean
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.DateUtil

/**
 * 功能:我的报名
 */
class MyJoinAdapter(val context: Context, val datas: MutableList<MyJoinBean.ResultBean>) : RecyclerView.Adapter<MyJoinAdapter.MyJoinHolder>() {

    /**
     * Null until setOnItemClickListener is called. Its value is passed into bind, so a listener
     * set later reaches a row only after that row is bound again.
     */
    private var listener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MyJoinHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_my_join_layout, parent, false)
        return MyJoinHolder(context, view)
    }

    override fun onBindViewHolder(holder: MyJoinHolder?, position: Int) {
        // Passes the whole list; the holder indexes it by layoutPosition rather than by this
        // position argument.
        holder!!.bind(datas, listener)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * Appends after the existing rows, so 10 rows plus a page of 10 gives 20. notifyDataSetChanged
     * rebinds every row, not only the new range.
     */
    fun addItem(result: List<MyJoinBean.ResultBean>) {
        datas.addAll(result)
        notifyDataSetChanged()
        
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    class MyJoinHolder(val context: Context, val view: View) : RecyclerView.ViewHolder(view) {
        var statusTv = ""
        fun bind(datas: List<MyJoinBean.ResultBean>, listener: OnItemClickListener?) {
            val resultBean = datas[layoutPosition]
            //如果审核通过再判断是否展开
            if (resultBean.authStatus == 1 && resultBean.isOpen == 1) {//可以展开
                view.findViewById<ImageView>(R.id.joinExtendIv).visibility = View.VISIBLE
            } else {
                // Both conditions must hold: authStatus 1 with isOpen 0 hides the arrow.
                view.findViewById<ImageView>(R.id.joinExtendIv).visibility = View.GONE
            }
//            加载图片
            Glide.with(view.context).load(resultBean.pic).into(view.findViewById<ImageView>(R.id.myJoinIv))
            view.findViewById<TextView>(R.id.myJoinTitle).text = resultBean.name
            //              时间 地址
            view.findViewById<TextView>(R.id.myJoinTimeTv).text = view.context.getString(R.string.wonderfull_act_time_address, DateUtil.formatTime(resultBean.time), resultBean.city)
            // isPick 0 gives the not-captured text, and any other value gives the captured text;
            // whether it shows at all is set below by status.
            view.findViewById<TextView>(R.id.myJoinIsPickTv).text = if (resultBean.isPick == 0) "人脸未采集" else "人脸已采集"

            //未开始
            if (resultBean.status == 0) {
                statusTv = "未开始"
                // For statuses 0, 1, 2 and 4 the face-capture text shows only when isFace is
                // nonzero; status 3 always hides it.
                view.findViewById<TextView>(R.id.myJoinIsPickTv).visibility = if (resultBean.isFace == 0) View.GONE else View.VISIBLE
                view.findViewById<TextView>(R.id.myJoinStatusTv).text = statusTv
                // Only this branch sets the status text visible; the other branches leave its
                // visibility as the recycled row had it.
                view.findViewById<TextView>(R.id.myJoinStatusTv).visibility = View.VISIBLE
                view.findViewById<RelativeLayout>(R.id.myJoinCountDownArea).visibility = View.GONE
                view.findViewById<TextView>(R.id.myJoinStatusTv).setTextColor(ContextCompat.getColor(view.context, R.color.colorCC0))
                // Only statuses 0 and 1 start the countdown, using the bean's countDown value.
                view.findViewById<CountdownView>(R.id.myJoinCountDown).start(datas[layoutPosition].countDown)
            } else if (resultBean.status == 1) { //报名中
                statusTv = "报名中"
                view.findViewById<TextView>(R.id.myJoinIsPickTv).visibility = if (resultBean.isFace == 0) View.GONE else View.VISIBLE
                view.findViewById<TextView>(R.id.myJoinStatusTv).text = statusTv
                view.findViewById<RelativeLayout>(R.id.myJoinCountDownArea).visibility = View.GONE
                view.findViewById<TextView>(R.id.myJoinStatusTv).setTextColor(ContextCompat.getColor(view.context, R.color.colorF5A623))
                view.findViewById<CountdownView>(R.id.myJoinCountDown).start(datas[layoutPosition].countDown)
            } else if (resultBean.status == 2) { //活动中
                statusTv = "活动中"
                view.findViewById<TextView>(R.id.myJoinIsPickTv).visibility = if (resultBean.isFace == 0) View.GONE else View.VISIBLE
                view.findViewById<RelativeLayout>(R.id.myJoinCountDownArea).visibility = View.GONE
                view.findViewById<TextView>(R.id.myJoinStatusTv).text = statusTv
                view.findViewById<TextView>(R.id.myJoinStatusTv).setTextColor(ContextCompat.getColor(view.context, R.color.colorF5A623))
            } else if (resultBean.status == 3) { //已结束
                statusTv = "已结束"
                view.findViewById<TextView>(R.id.myJoinIsPickTv).visibility = View.GONE
                view.findViewById<RelativeLayout>(R.id.myJoinCountDownArea).visibility = View.GONE
                view.findViewById<TextView>(R.id.myJoinStatusTv).text = statusTv
                view.findViewById<TextView>(R.id.myJoinStatusTv).setTextColor(ContextCompat.getColor(view.context, R.color.colorAB))
            } else if (resultBean.status == 4) {//报名截止
                statusTv = "报名截止"
                view.findViewById<TextView>(R.id.myJoinIsPickTv).visibility = if (resultBean.isFace == 0) View.GONE else View.VISIBLE
                view.findViewById<TextView>(R.id.myJoinStatusTv).text = statusTv
                view.findViewById<RelativeLayout>(R.id.myJoinCountDownArea).visibility = View.GONE
                view.findViewById<TextView>(R.id.myJoinStatusTv).setTextColor(ContextCompat.getColor(view.context, R.color.colorAB))
            }
//            1表示转赠中，没转赠则消失
            if (resultBean.isGiven == 1) {
                view.findViewById<ImageView>(R.id.iv_given).visibility = View.VISIBLE
            } else {
                view.findViewById<ImageView>(R.id.iv_given).visibility = View.GONE
            }
            // Prefixes the order number with a fixed label.
            view.findViewById<TextView>(R.id.tv_joinTicketOrder).text = "订单号:" + resultBean.orderno

            //获取门票跳转到活动详情获取门票
            view.findViewById<TextView>(R.id.tv_joinTicketAct).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Opens the activity detail for mid with the holder's context, independent of
                    // the item listener.
                    CommonUtils.actionDetailAct(context, resultBean.mid)
                }
            })
            // Replaces the row's previous click handler on each bind; layoutPosition is read when
            // the click happens, so the current position is reported.
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    listener!!.onItemClick(datas, layoutPosition)
                }
            })
        }
    }

    /**
     * Receives the whole list plus the row position; the receiver indexes the list itself.
     */
    interface OnItemClickListener {
        fun onItemClick(datas: List<MyJoinBean.ResultBean>, layoutPosition: Int)
    }

}
