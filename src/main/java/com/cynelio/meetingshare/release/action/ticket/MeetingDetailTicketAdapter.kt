/*
 * Shows each single ticket as a row with its name, price and count, binding one bean per position
 * from the list passed in. A price of exactly 0.0 shows 免费, and an amount of 0 or less shows 不限
 * where a number would go.
 */
package com.cynelio.meetingshare.release.action.ticket

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.release.action.ReleaseActionBean

/**
 * 活动门票：单人票适配器
 */
class MeetingDetailTicketAdapter(private val context: Context, private val datas: List<ReleaseActionBean.ResultBean.MeetingTicketsBean>) : RecyclerView.Adapter<MeetingDetailTicketAdapter.TicketViewHolder>() {
    /**
     * Holds only the most recently inflated row; each holder keeps its own view, and
     * onCreateViewHolder overwrites this field every time it runs.
     */
    private var view: View? = null

    inner class TicketViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        fun bindData(ticketBean: ReleaseActionBean.ResultBean.MeetingTicketsBean, datas: List<ReleaseActionBean.ResultBean.MeetingTicketsBean>) {
            view.findViewById<TextView>(R.id.meetingTicketName).text = ticketBean.name
            // The price is printed in Double's string form, so 10.0 shows as ¥10.0 and 12.5 as
            // ¥12.5.
            view.findViewById<TextView>(R.id.meetingTicketPrice).text = if (ticketBean.price == 0.0) "免费" else "¥${ticketBean.price}"
            // Zero and negative amounts both take the else branch.
            if (ticketBean.amount > 0) {
                view.findViewById<TextView>(R.id.meetingTicketNum).text = ticketBean.amount.toString()
            } else {
                view.findViewById<TextView>(R.id.meetingTicketNum).text = "不限"
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketViewHolder {
        view = LayoutInflater.from(context).inflate(R.layout.item_meetingticket_layout, parent, false)
        return TicketViewHolder(view!!)
    }

    override fun getItemCount(): Int = datas.size

    override fun onBindViewHolder(holder: TicketViewHolder, position: Int) {
        holder.bindData(datas.get(position), datas)
    }

}
