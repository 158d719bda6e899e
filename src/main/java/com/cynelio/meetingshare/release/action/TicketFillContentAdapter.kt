/*
 * Shows one row per meeting ticket. Each row has the ticket name, a 1-based number, a nested
 * vertical list of that ticket's questions handed to TicketQuestionItemAdapter, and a "standard"
 * checkbox that only the first row displays. The adapter keeps the checkbox state in clickStandard
 * and passes it to every holder on bind, and updateData and updateStandardStatus change it and
 * rebind all rows. A tap flips only the holder's own copy and reports it through
 * OnClickStandardListener, so the adapter's value stays as it was until the caller pushes it back
 * with updateStandardStatus. setOnStandardListener has to run before the first row is created.
 */
package com.cynelio.meetingshare.release.action

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cynelio.meetingshare.R

class TicketFillContentAdapter(
    private val context: Context,
    datas: MutableList<MeetingTicketQuestionBean>
) : RecyclerView.Adapter<TicketFillContentAdapter.TicketFillContentViewHolder>() {
    /**
     * Replaced only through updateData, so the row count and the bound data always change together
     * with a full refresh.
     */
    var datas: MutableList<MeetingTicketQuestionBean> = datas
        private set
    /**
     * Holds the most recently inflated row view; each holder keeps its own reference.
     */
    private var view: View? = null
    private var clickStandard = false
    private var onClickStandardListener: OnClickStandardListener? = null

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): TicketFillContentViewHolder {
        view = LayoutInflater.from(context).inflate(R.layout.item_ticket_content_question, parent, false)
        // The listener is force-unwrapped here, so creating a row before setOnStandardListener
        // throws.
        return TicketFillContentViewHolder(context, view!!, onClickStandardListener!!, clickStandard)
    }


    override fun onBindViewHolder(holder: TicketFillContentViewHolder?, position: Int) {
        // The holder gets the whole list and picks its item by layoutPosition, not by the position
        // argument.
        holder!!.bind(datas, clickStandard)
    }

    fun updateData(dataBeans: MutableList<MeetingTicketQuestionBean>, selectStandard: Boolean) {
        clickStandard = selectStandard
        datas = dataBeans
        notifyDataSetChanged()
    }
    fun updateStandardStatus(selectStandard: Boolean){
        clickStandard = selectStandard
        notifyDataSetChanged()
    }

    fun setOnStandardListener(onClickStandardListener: OnClickStandardListener) {
        this.onClickStandardListener = onClickStandardListener
    }

    class TicketFillContentViewHolder(private val context: Context, private val view: View
                                      , private val onClickStandardListener: OnClickStandardListener
                                      ,var clickStandard: Boolean) : RecyclerView.ViewHolder(view) {

        fun bind(datas: MutableList<MeetingTicketQuestionBean>, isSelect: Boolean) {//填写模板
            view.findViewById<TextView>(R.id.ticketContentTitleNameTv)
                .text = datas[layoutPosition].ticketName
            // The display number is one more than the position, so the first ticket shows "1".
            view.findViewById<TextView>(R.id.ticketContentIndexTv).text = "${layoutPosition + 1}"
            view.findViewById<RecyclerView>(R.id.ticketQuestionRecyclerView)
                .layoutManager = LinearLayoutManager(context, OrientationHelper.VERTICAL, false)
            view.findViewById<RecyclerView>(R.id.ticketQuestionRecyclerView).isFocusableInTouchMode = false
            view.findViewById<RecyclerView>(R.id.ticketQuestionRecyclerView).isFocusable = false
            // A new question adapter is built on every bind; the cast needs result to actually be
            // an ArrayList, otherwise it throws ClassCastException.
            val adapter = TicketQuestionItemAdapter(context, layoutPosition,
                datas[layoutPosition].meetingQuestionBean.result as ArrayList<MeetingQuestionBean.ResultBean>)
            view.findViewById<RecyclerView>(R.id.ticketQuestionRecyclerView).adapter = adapter
            // Resets the holder's flag from the adapter's value, so a recycled row does not keep a
            // tap from an earlier bind.
            if (isSelect) {
                view.findViewById<ImageView>(R.id.fillStandardIv).setImageResource(R.mipmap.icon_checkbox_pre)
                clickStandard = true
            } else {
                view.findViewById<ImageView>(R.id.fillStandardIv).setImageResource(R.mipmap.icon_checkbox_nor)
                clickStandard = false
            }
            view.findViewById<LinearLayout>(R.id.fillStandardLayout).setOnClickListener {
                clickStandard = !clickStandard
                if (clickStandard) {
                    view.findViewById<ImageView>(R.id.fillStandardIv).setImageResource(R.mipmap.icon_checkbox_pre)
                } else {
                    view.findViewById<ImageView>(R.id.fillStandardIv).setImageResource(R.mipmap.icon_checkbox_nor)
                }
                if (onClickStandardListener != null) {
                    onClickStandardListener.clickStandardLayout(clickStandard)
                }
            }
            // Only the first ticket offers the standard checkbox; the rest hide it with GONE so it
            // takes no space.
            if (layoutPosition == 0) {
                view.findViewById<LinearLayout>(R.id.fillStandardLayout).visibility = View.VISIBLE
            } else {
                view.findViewById<LinearLayout>(R.id.fillStandardLayout).visibility = View.GONE
            }
        }
    }

    interface OnClickStandardListener {
        fun clickStandardLayout(isSelect: Boolean)
    }
}
