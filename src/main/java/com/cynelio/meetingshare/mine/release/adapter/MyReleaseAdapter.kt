/*
 * Shows the user's released activities as RecyclerView rows and sends each row's taps to one
 * OnItemClickListener. The adapter owns the mutable datas list: addItem appends and clearData
 * empties it with a full refresh, while delItem removes one entry and animates only that row. On
 * bind, MyReleaseHolder fills the image, title, time and city, and sign-up count, sets three
 * status areas from isOpen, authStatus and status, and registers click handlers that look up the
 * entry at layoutPosition when tapped. Each handler uses the listener captured at bind time, so
 * setOnItemClickListener must run before rows are bound, and a null listener makes any tap throw.
 */
package com.cynelio.meetingshare.mine.release.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.mine.release.MyReleaseBean
import com.cynelio.meetingshare.utils.DateUtil

class MyReleaseAdapter(val context: Context, val datas: MutableList<MyReleaseBean.ResultBean>)
    :RecyclerView.Adapter<MyReleaseAdapter.MyReleaseHolder>() {


    /**
     * Null until setOnItemClickListener is called; it is passed into each bind, so rows bound
     * earlier keep whatever value it had then.
     */
    private var listener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MyReleaseHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_my_new_release, parent, false)
        return MyReleaseHolder(view)
    }

    override fun onBindViewHolder(holder: MyReleaseHolder?, position: Int) {
        // The holder gets the whole list plus the adapter position and indexes datas itself.
        holder!!.bind(datas,listener,position)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * 设置item点击监听
      */
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * add data
     */
    fun addItem(result: List<MyReleaseBean.ResultBean>) {
        // notifyDataSetChanged rebinds every row even though only the tail grew, e.g. 10 entries
        // plus 5 added rebinds all 15.
        datas.addAll(result)
        notifyDataSetChanged()
    }

    /**
     * 清除数据
     */
    fun clearData() {
        datas.clear()
        notifyDataSetChanged()
    }

    /**
     * 删除数据
     */
    fun delItem(delPos: Int) {
        // delPos must lie in 0 until datas.size or removeAt throws. Removing before
        // notifyItemRemoved keeps getItemCount in step with what RecyclerView expects. Deleting
        // index 2 of 5 shifts the old index 3 down to 2, and since handlers read layoutPosition at
        // tap time, that row then indexes datas[2], its own entry.
        datas.removeAt(delPos)
        notifyItemRemoved(delPos)
    }

    /**
     * viewholder
     */
    class MyReleaseHolder(val view: View): RecyclerView.ViewHolder(view) {

        private var statusTv: String = ""

        /**
         * The entry is chosen by the position argument passed to onBindViewHolder, which
         * layoutPosition may not match while a removal is laid out.
         */
        fun bind(datas: List<MyReleaseBean.ResultBean>, listener: OnItemClickListener?, position: Int) {

            //取出当前数据
            val bean = datas[position]

            // Inside with(view), findViewById and context resolve against the row's root view; the
            // nested holder has no access to the adapter's context.
            with(view) {

                //图片
                Glide.with(context).load(bean.pic).into(findViewById<ImageView>(R.id.myNewReleaseIv))

                //标题
                findViewById<TextView>(R.id.myNewReleaseTitleTv).text = bean.name

                //时间地点
                findViewById<TextView>(R.id.myNewReleaseTimeTv).text = context.getString(R.string.wonderfull_act_time_address, DateUtil.formatTime(bean.time), bean.city)

                //报名人数
                findViewById<TextView>(R.id.myNewReleaseRegisteredTv).text = bean.applyCount.toString()

                //隐藏或显示extendIv
                //展示：审核状态通过 && 开关状态为开
                //隐藏：其他
                if (bean.isOpen == 1 && bean.authStatus == 1) {
                    findViewById<ImageView>(R.id.extendIv).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.extendIv).visibility = View.GONE
                }

                //审核状态
                //审核中、 审核失败，审核通过不显示这个文字
                if (bean.authStatus == 0) {
                    // Every branch sets visibility explicitly because a recycled holder would
                    // otherwise keep the previous row's label; any authStatus other than 0 or 2
                    // hides it.
                    findViewById<TextView>(R.id.authStatusTv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.authStatusTv).setTextColor(ContextCompat.getColor(context, R.color.color_A39B32))
                    findViewById<TextView>(R.id.authStatusTv).setBackgroundResource(R.drawable.crowd_f7f6e6_bg)
                    findViewById<TextView>(R.id.authStatusTv).text = context.getString(R.string.release_auting)
                } else if (bean.authStatus == 2) {
                    findViewById<TextView>(R.id.authStatusTv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.authStatusTv).setTextColor(ContextCompat.getColor(context, R.color.color_976F6F))
                    findViewById<TextView>(R.id.authStatusTv).setBackgroundResource(R.drawable.crowd_fff3f3_bg)
                    // Html.fromHtml renders markup stored in the string resource, so the failure
                    // text can carry formatting.
                    findViewById<TextView>(R.id.authStatusTv).text = Html.fromHtml(context.getString(R.string.release_authfail))
                } else {
                    findViewById<TextView>(R.id.authStatusTv).visibility = View.GONE
                }

                //开关状态
                //开关为开时：审核中显示（取消审核）；审核通过显示（取消推广）；其他显示删除
                if (bean.isOpen == 1 && bean.authStatus == 0) {
                    // The label set here is compared later by the myNewReleaseStatusTv click
                    // handler to choose cancelAuditClick or cancelOpenClick, so the literal must
                    // stay identical in both places.
                    findViewById<TextView>(R.id.myNewReleaseStatusTv).setTextColor(ContextCompat.getColor(context, R.color.colorAB))
                    findViewById<TextView>(R.id.myNewReleaseStatusTv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.myNewReleaseStatusTv).text = "取消审核"
                    findViewById<TextView>(R.id.deleteTv).visibility = View.GONE
                } else if (bean.isOpen == 1 && bean.authStatus == 1) {
                    findViewById<TextView>(R.id.myNewReleaseStatusTv).setTextColor(ContextCompat.getColor(context, R.color.colorAB))
                    findViewById<TextView>(R.id.myNewReleaseStatusTv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.myNewReleaseStatusTv).text = "取消推广"
                    findViewById<TextView>(R.id.deleteTv).visibility = View.GONE
                } else {
                    // Every combination other than isOpen 1 with authStatus 0 or 1 ends up here,
                    // e.g. isOpen 0 with authStatus 1, leaving only the delete action visible.
                    findViewById<TextView>(R.id.cancelOpenTv).visibility = View.GONE
                    findViewById<TextView>(R.id.cancelAuditTv).visibility = View.GONE
                    findViewById<TextView>(R.id.myNewReleaseStatusTv).visibility = View.GONE
                    findViewById<TextView>(R.id.deleteTv).visibility = View.VISIBLE
                }

                //活动状态
                if (bean.status == 0) {
                    // Only status values 0, 2 and 3 are mapped; any other value changes neither
                    // text nor color, so the row keeps what the layout or its previous binding
                    // set.
                    findViewById<TextView>(R.id.myActStatus).text = "未开始"
                    findViewById<TextView>(R.id.myActStatus).setBackgroundColor(ContextCompat.getColor(context, R.color.colorF5A623))
                } else if (bean.status == 2) {
                    findViewById<TextView>(R.id.myActStatus).text = "活动中"
                    findViewById<TextView>(R.id.myActStatus).setBackgroundColor(ContextCompat.getColor(context, R.color.color_1FA2FF))
                } else if (bean.status == 3) {
                    findViewById<TextView>(R.id.myActStatus).text = "已结束"
                    findViewById<TextView>(R.id.myActStatus).setBackgroundColor(ContextCompat.getColor(context, R.color.colorAB))
                }

                // Handlers read layoutPosition at tap time, not the position given to bind, so
                // after a removal they index the entry the row now shows.
                findViewById<RelativeLayout>(R.id.myReleaseLayout).setOnClickListener {
                    //点击事件
                    listener!!.onItemClick(datas[layoutPosition], layoutPosition)
                }

                // The row root forwards taps to onItemClick as well, so the whole item reacts, not
                // just myReleaseLayout.
                this.setOnClickListener {
                    listener!!.onItemClick(datas[layoutPosition], layoutPosition)
                }

                this.setOnLongClickListener {
                    // Unlike the other callbacks, the long press hands over the whole list with
                    // the position, not a single entry.
                    listener!!.onLongItemClick(datas, layoutPosition)
                    // Returning true consumes the long press, so no click follows it.
                    true
                }

                findViewById<TextView>(R.id.cancelOpenTv).setOnClickListener {
                    //取消推广
                    listener!!.cancelOpenClick(datas[layoutPosition], layoutPosition)
                }

                findViewById<TextView>(R.id.cancelAuditTv).setOnClickListener {
                    //取消审核
                    listener!!.cancelAuditClick(datas[layoutPosition], layoutPosition)

                }

                findViewById<TextView>(R.id.deleteTv).setOnClickListener {
                    //删除
                    listener!!.deleteClick(datas[layoutPosition], layoutPosition)

                }

                findViewById<TextView>(R.id.myNewReleaseStatusTv).setOnClickListener {
                    // The label chosen during bind decides the action: 取消审核 goes to
                    // cancelAuditClick, and any other label goes to cancelOpenClick.
                    if (findViewById<TextView>(R.id.myNewReleaseStatusTv).text == "取消审核") {
                        listener!!.cancelAuditClick(datas[layoutPosition], layoutPosition)
                    } else {
                        listener!!.cancelOpenClick(datas[layoutPosition], layoutPosition)
                    }

                }
            }
        }
    }

    /**
     * Each callback except onLongItemClick receives the tapped entry together with the row's
     * layoutPosition at the moment of the tap.
     */
    interface OnItemClickListener {
        fun cancelOpenClick(resultBean: MyReleaseBean.ResultBean, layoutPosition: Int)
        fun cancelAuditClick(resultBean: MyReleaseBean.ResultBean, layoutPosition: Int)
        fun deleteClick(resultBean: MyReleaseBean.ResultBean, layoutPosition: Int)
        fun onItemClick(resultBean: MyReleaseBean.ResultBean, layoutPosition: Int)
        fun onLongItemClick(datas: List<MyReleaseBean.ResultBean>, layoutPosition: Int)
    }

}
