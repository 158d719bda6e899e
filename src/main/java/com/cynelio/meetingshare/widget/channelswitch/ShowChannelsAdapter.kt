/*
 * Lists the selected channels and supports drag reordering through the ItemTouchHelperAdapter
 * callbacks. A long press on a channel's text shows close icons and tells callBack to switch to
 * the finish/edit text. Tapping a close icon passes the bean to OnChannelsDelListener and removes
 * it. closeChannelIvs keeps each bound close icon, tagged with its holder, so showCloseIcon can
 * change the icon's visibility according to the holder's live adapter position.
 */
package com.cynelio.meetingshare.widget.channelswitch

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.home.bean.SwitchChannelBean
import com.cynelio.meetingshare.widget.draghelper.ItemTouchHelperAdapter

class ShowChannelsAdapter(private val context: Context, val datas: MutableList<SwitchChannelBean.ResultBean.ShowChannelsBean>?) : RecyclerView.Adapter<ShowChannelsAdapter.SwitchChannelsHolder>(), ItemTouchHelperAdapter {

    private var callBack: OnLongClickShowCloseIconCallBack? = null
    private var listener: OnChannelsDelListener? = null

    interface OnLongClickShowCloseIconCallBack {
        fun showFinishOrEditTv(isShow: Boolean)
    }

    interface OnChannelsDelListener {
        fun onDelChannel(showChannelBean: SwitchChannelBean.ResultBean.ShowChannelsBean)
    }

    /**
     * Keyed by the position at bind time. Binding the same position again replaces its entry, and
     * nothing else removes entries.
     */
    private var closeChannelIvs: HashMap<Int, ImageView>? = HashMap()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwitchChannelsHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_item_channels, parent, false)
        return SwitchChannelsHolder(view)
    }

    override fun onBindViewHolder(holder: SwitchChannelsHolder, position: Int) {
        if (closeChannelIvs != null){
            val closeIv = holder.view.findViewById<View>(R.id.close_channels_iv) as ImageView
            // The holder is stored in the tag so showCloseIcon reads the current adapterPosition
            // rather than the possibly stale map key.
            closeIv.tag = holder
            closeChannelIvs!!.put(position, closeIv)
        }else{
            closeChannelIvs = HashMap<Int, ImageView>()
        }
        holder.bind(datas!![position])
        holder.view.findViewById<View>(R.id.close_channels_iv).setOnClickListener {
            // The listener must be set before any close tap. The bean is reported before removeAt
            // shifts the following items down.
            listener!!.onDelChannel(datas[holder.layoutPosition])
            datas.removeAt(holder.layoutPosition)
            notifyItemRemoved(holder.layoutPosition)
        }
        holder.view.findViewById<View>(R.id.channels_tv).setOnLongClickListener {
            showCloseIcon(true)
            // callBack must be set before the first long press.
            callBack!!.showFinishOrEditTv(true)
            // Returning false reports the long press as not consumed.
            false
        }
    }

    override fun getItemCount(): Int {
        return datas!!.size
    }

    class SwitchChannelsHolder(val view: View) : RecyclerView.ViewHolder(view) {

        private var layoutPos: Int? = 0

        init {
            layoutPos = layoutPosition
        }

        fun bind(channelsBean: SwitchChannelBean.ResultBean.ShowChannelsBean) {

            val view = this.view.findViewById<View>(R.id.channels_tv) as TextView
            view.text = channelsBean.name

            this.view.setOnClickListener() {
            }
        }
    }

    // Index 0 is skipped, so the first channel never shows a close icon
    fun showCloseIcon(isShowCloseIcon: Boolean) {
        closeChannelIvs!!.values
                .forEach {
                    // A holder that has left the adapter reports -1, which fails pos > 0, so its
                    // icon is hidden.
                    val pos = (it.tag as SwitchChannelsHolder).adapterPosition
                    if (isShowCloseIcon && pos > 0) {
                        it.visibility  = View.VISIBLE
                    } else {
                        it.visibility  = View.GONE
                    }
                }
    }

    override fun onItemMove(source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) {
        val start = source.adapterPosition
        val end = target.adapterPosition

        // The item is moved only when both positions are below size. Removing then inserting at
        // end shifts the items in between: for example, start 1 and end 3 on [A,B,C,D] give
        // [A,C,D,B].
        if (start < datas!!.size && end < datas.size) {
            datas.add(end, datas.removeAt(start))
            notifyItemMoved(start, end)
        }

        // The scale is reset after every move call, including ones that skipped the reorder.
        onItemClearState(source)
    }

    override fun onItemRemove(source: RecyclerView.ViewHolder) {
        val pos = source.adapterPosition
        // Unlike the close-icon path, this removal does not notify OnChannelsDelListener.
        datas!!.removeAt(pos)
        notifyItemRemoved(pos)
    }

    //选中Item后的效果
    override fun onItemSelect(source: RecyclerView.ViewHolder) {
        // Enlarges the dragged item by 5%. onItemClearState restores it to 1.0.
        source.itemView.scaleX = 1.05f
        source.itemView.scaleY = 1.05f
    }

    //拖拽结束后的效果
    override fun onItemClearState(source: RecyclerView.ViewHolder) {
        source.itemView.scaleX = 1.0f
        source.itemView.scaleY = 1.0f
    }

    fun setOnShowCloseIconCallBack(callBack: OnLongClickShowCloseIconCallBack) {
        this.callBack = callBack
    }

    fun addItem(channelsBean: SwitchChannelBean.ResultBean.ShowChannelsBean) {
        datas!!.add(channelsBean)
        // The item is appended at the end, and a full refresh rebinds the visible items, which
        // records their close icons again.
        notifyDataSetChanged()
    }

    fun setOnChannelsDelListener(listener: OnChannelsDelListener) {
        this.listener = listener
    }
}
