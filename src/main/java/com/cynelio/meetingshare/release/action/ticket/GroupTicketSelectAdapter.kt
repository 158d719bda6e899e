/*
 * Turns a list of group-ticket beans into RecyclerView rows. Each row shows the sale window, a
 * status, the name, the group size, the price, the remaining count and a description, and has
 * three buttons that report to a listener the caller supplies. The adapter hands its listener to
 * each view holder when the holder is created, so setClickBtnListener must be called before the
 * list first lays out rows. On each bind the holder picks a status from the current clock and the
 * remaining count. It then calls one of two helpers that set the enabled state and style of the
 * start and one-key buttons. Later checks in the bind restyle those buttons again, based on the
 * enabled state the helpers just set.
 */
package com.cynelio.meetingshare.release.action.ticket

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.datepicker.DateFormatUtils
import com.cynelio.meetingshare.release.action.bean.GroupTicketItemBean
import com.cynelio.meetingshare.utils.Utils

/**
 * 拼团票列表适配器
 */
class GroupTicketSelectAdapter(val context: Context, val datas: List<GroupTicketItemBean.ResultBean>) : RecyclerView.Adapter<GroupTicketSelectAdapter.GroupTicketSelectViewHolder>() {

    /**
     * Null until setClickBtnListener is called; onCreateViewHolder dereferences it with !!, so
     * creating a holder before that throws.
     */
    private var onClickBtnListener: OnClickBtnListener? = null

    override fun getItemCount(): Int = datas.size

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): GroupTicketSelectViewHolder {
        var view = LayoutInflater.from(context).inflate(R.layout.item_group_ticket_layout, parent, false)
        return GroupTicketSelectViewHolder(context, view, onClickBtnListener!!)
    }

    /**
     * The position argument is not passed on; bind reads its bean from the holder's
     * layoutPosition.
     */
    override fun onBindViewHolder(holder: GroupTicketSelectViewHolder?, position: Int) {
        holder!!.bind(datas)
    }

    public fun setClickBtnListener(onClickBtnListener: OnClickBtnListener) {
        this.onClickBtnListener = onClickBtnListener
    }

    class GroupTicketSelectViewHolder(val context: Context, val view: View, val onClickBtnListener: OnClickBtnListener) : RecyclerView.ViewHolder(view) {
        fun bind(datas: List<GroupTicketItemBean.ResultBean>) {
            var bean = datas.get(layoutPosition)
            // Both times are compared with System.currentTimeMillis below, so beginTime and
            // endTime are treated as epoch milliseconds once converted to Long.
            val startTime = bean.beginTime.toLong()
            val endTime = bean.endTime.toLong()
            val startTimeStr = DateFormatUtils.long2String(startTime, true)
            val endTimeStr = DateFormatUtils.long2String(endTime, true)
            val groupTicketTimeTv = view.findViewById<TextView>(R.id.groupTicketTimeTv)
            // The first five characters of each formatted time are cut off before display, the
            // same cut for start and end.
            groupTicketTimeTv.text = "售票时间:${startTimeStr.substring(5, startTimeStr.length)} - ${endTimeStr.substring(5, endTimeStr.length)}"
            var currentTime = System.currentTimeMillis()
            // Branches are tested in order, so timing wins over stock: a ticket whose sale has not
            // started shows 未开始 even when remainCount is 0. The sold-out branch is reached only
            // inside the sale window, and only the last branch shows the all-ticket link and
            // enables the buttons.
            when {
                currentTime < startTime -> {
                    var groupTicketStatusTv = view.findViewById<TextView>(R.id.groupTicketStatusTv)
                    groupTicketStatusTv.text = "未开始"
                    view.findViewById<TextView>(R.id.groupTicketStatusTv).setBackgroundResource(R.drawable.crowd_fe9b05_2_bg)
                    val allTicketTv = view.findViewById<TextView>(R.id.gtAllTicketTv)
                    allTicketTv.visibility = View.GONE
                    // Every branch sets the button state explicitly because holders are recycled,
                    // and a row enabled for an earlier bean would otherwise stay enabled.
                    setGroupNoEnable()
                }
                currentTime > endTime -> {
                    var groupTicketStatusTv = view.findViewById<TextView>(R.id.groupTicketStatusTv)
                    groupTicketStatusTv.text = "已停售"
                    view.findViewById<TextView>(R.id.groupTicketStatusTv).setBackgroundResource(R.drawable.crowd_96959a_2_bg)
                    val allTicketTv = view.findViewById<TextView>(R.id.gtAllTicketTv)
                    allTicketTv.visibility = View.GONE
                    setGroupNoEnable()
                }
                // Only exactly 0 counts as sold out; -1 and positive counts fall through to the
                // on-sale branch.
                datas.get(layoutPosition).remainCount == 0 -> {
                    var groupTicketStatusTv = view.findViewById<TextView>(R.id.groupTicketStatusTv)
                    groupTicketStatusTv.text = "已售罄"
                    view.findViewById<TextView>(R.id.groupTicketStatusTv).setBackgroundResource(R.drawable.crowd_96959a_2_bg)
                    val allTicketTv = view.findViewById<TextView>(R.id.gtAllTicketTv)
                    allTicketTv.visibility = View.GONE
                    setGroupNoEnable()
                }
                else -> {
                    var groupTicketStatusTv = view.findViewById<TextView>(R.id.groupTicketStatusTv)
                    groupTicketStatusTv.text = "售卖中"
                    view.findViewById<TextView>(R.id.groupTicketStatusTv).setBackgroundResource(R.drawable.crowd_4398ff_2_bg)
                    val allTicketTv = view.findViewById<TextView>(R.id.gtAllTicketTv)
                    allTicketTv.visibility = View.VISIBLE
                    setGroupEnable()
                }
            }

            var groupTicketNameTv = view.findViewById<TextView>(R.id.groupTicketNameTv)
            groupTicketNameTv.text = bean.name
            val groupTicketInfoNumTv = view.findViewById<TextView>(R.id.groupTicketInfoNumTv)
            groupTicketInfoNumTv.text = "${bean.groupScale}人团"
            val groupTicketPriceTv = view.findViewById<TextView>(R.id.groupTicketPriceTv)
            groupTicketPriceTv.text = Utils.doubleTrans(bean.groupPrice)
            // A positive count shows the remaining-ticket text; for 0 or -1 the text is cleared.
            if (bean.remainCount > 0) {
                //剩余多少张
                var remainCountTv = view.findViewById<TextView>(R.id.groupTicketRemainCountTv)
                remainCountTv.text = "剩余${bean.remainCount}张"

                //剩余门票数是否不少于团人数
                if (bean.remainCount >= bean.groupScale && view.findViewById<TextView>(R.id.gtStartGroupTv).isEnabled) {
                    view.findViewById<TextView>(R.id.gtStartGroupTv).setBackgroundResource(R.drawable.crowd_4398ff_15_bg)
                    view.findViewById<TextView>(R.id.gtStartGroupTv).setTextColor(ContextCompat.getColor(context,R.color.colorWhite))
                } else {
                    view.findViewById<TextView>(R.id.gtStartGroupTv).setBackgroundResource(R.drawable.crowd_corner_e9edf1_15_bg)
                    view.findViewById<TextView>(R.id.gtStartGroupTv).setTextColor(ContextCompat.getColor(context,R.color.color_B9BFCA))
                }
            } else {
                view.findViewById<TextView>(R.id.groupTicketRemainCountTv).text = ""
            }

            //门票数有限且剩余不足团人数
            if (bean.remainCount != -1 && bean.remainCount < bean.groupScale) {
                view.findViewById<TextView>(R.id.gtStartGroupTv).setBackgroundResource(R.drawable.crowd_corner_e9edf1_15_bg)
                view.findViewById<TextView>(R.id.gtStartGroupTv).setTextColor(ContextCompat.getColor(context,R.color.color_B9BFCA))
                //群成员群号为空
                if (TextUtils.isEmpty(bean.groupNo)) {
                    view.findViewById<TextView>(R.id.gtOneKeyTv).setBackgroundResource(R.drawable.crowd_corner_e9edf1_15_bg)
                    view.findViewById<TextView>(R.id.gtOneKeyTv).setTextColor(ContextCompat.getColor(context,R.color.color_B9BFCA))
                }
            }

            // isEmpty is true for both null and "", and either shows the placeholder view and
            // hides the remark layout.
            if (TextUtils.isEmpty(bean.description)) {
                view.findViewById<View>(R.id.gtNoRemarkView).visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.gtTicketRemarkLayout).visibility = View.GONE
            } else {
                view.findViewById<View>(R.id.gtNoRemarkView).visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.gtTicketRemarkLayout).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.gtTicketRemarkTv).text = "门票说明:${bean.description}"
            }
            // The listeners are set again on every bind, so each click reports the bean currently
            // bound to the row and not one from a position the view showed earlier.
            view.findViewById<TextView>(R.id.gtAllTicketTv).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onClickBtnListener?.let {
                        onClickBtnListener.clickAllWaitGroup(bean)
                    }
                }

            })
            view.findViewById<TextView>(R.id.gtStartGroupTv).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onClickBtnListener?.let {
                        onClickBtnListener.clickStartGroup(bean)
                    }
                }

            })
            // The one-key button reports through clickJoinGroup.
            view.findViewById<TextView>(R.id.gtOneKeyTv).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onClickBtnListener?.let {
                        onClickBtnListener.clickJoinGroup(bean)
                    }
                }

            })
        }

        /**
         * Greys out and disables both action buttons; the not-started, ended and sold-out branches
         * call it.
         */
        fun setGroupNoEnable() {
            view.findViewById<TextView>(R.id.gtStartGroupTv).setBackgroundResource(R.drawable.crowd_corner_e9edf1_15_bg)
            view.findViewById<TextView>(R.id.gtStartGroupTv).setTextColor(ContextCompat.getColor(context,R.color.color_B9BFCA))
            view.findViewById<TextView>(R.id.gtStartGroupTv).isEnabled = false

            view.findViewById<TextView>(R.id.gtOneKeyTv).setBackgroundResource(R.drawable.crowd_corner_e9edf1_15_bg)
            view.findViewById<TextView>(R.id.gtOneKeyTv).setTextColor(ContextCompat.getColor(context,R.color.color_B9BFCA))
            view.findViewById<TextView>(R.id.gtOneKeyTv).isEnabled = false
        }

        /**
         * Enables both buttons; the one-key button gets the gradient background and the start
         * button the solid blue one.
         */
        fun setGroupEnable() {
            view.findViewById<TextView>(R.id.gtStartGroupTv).setBackgroundResource(R.drawable.crowd_4398ff_15_bg)
            view.findViewById<TextView>(R.id.gtStartGroupTv).setTextColor(ContextCompat.getColor(context,R.color.colorWhite))
            view.findViewById<TextView>(R.id.gtStartGroupTv).isEnabled = true

            view.findViewById<TextView>(R.id.gtOneKeyTv).setBackgroundResource(R.drawable.crowd_gradient_15_bg)
            view.findViewById<TextView>(R.id.gtOneKeyTv).setTextColor(ContextCompat.getColor(context,R.color.colorWhite))
            view.findViewById<TextView>(R.id.gtOneKeyTv).isEnabled = true
        }

    }

    /**
     * Callbacks for the three row buttons, each given the bean of the row that was clicked.
     */
    interface OnClickBtnListener {
        fun clickAllWaitGroup(bean: GroupTicketItemBean.ResultBean)
        fun clickStartGroup(bean: GroupTicketItemBean.ResultBean)
        fun clickJoinGroup(bean: GroupTicketItemBean.ResultBean)
    }

}
