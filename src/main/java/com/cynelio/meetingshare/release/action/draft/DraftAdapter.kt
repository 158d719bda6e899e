/*
 * Shows saved meeting drafts in a RecyclerView, one row per entry of a list the adapter shares
 * with its caller. Each row shows a name, a save time and a cover image. Row taps and delete taps
 * go to one listener, which the caller installs with setClickItem. setData replaces the contents
 * and addItem appends to them, and both redraw every row.
 */
package com.cynelio.meetingshare.release.action.draft

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R

/**
 * data is the caller's own list, kept by reference, so changes made to it elsewhere show up on the
 * next redraw.
 */
class DraftAdapter(val context: Context, val data: MutableList<DraftMeetingList.ResultBean>) : RecyclerView.Adapter<DraftAdapter.MyDraftViewHolder>() {
    private var onClickItemListener: OnClickMsgItem? = null

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MyDraftViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_draftlist, parent, false)
        return MyDraftViewHolder(context,view)
    }

    override fun onBindViewHolder(holder: MyDraftViewHolder?, position: Int) {
     // Passes the whole list; the holder picks its own entry by layoutPosition rather than by this
     // position.
     holder!!.bind(data, onClickItemListener)

}

    class MyDraftViewHolder(val context: Context, val view: View) : RecyclerView.ViewHolder(view){
       fun bind(datas: MutableList<DraftMeetingList.ResultBean>, itemListener: OnClickMsgItem?){
           view.findViewById<TextView>(R.id.tv_draftName).text = datas[layoutPosition].meetingName
           view.findViewById<TextView>(R.id.tv_draftTime).text = "保存时间:"+datas[layoutPosition].updateTime
           // Uses the first cover when covers has any entries; otherwise, including when it is
           // null, it falls back to pic.
           if(datas[layoutPosition].covers != null && datas[layoutPosition].covers.size >0){
               Glide.with(context).load(datas[layoutPosition].covers[0]).into(view.findViewById<ImageView>(R.id.iv_draft))
           }else {
               Glide.with(context).load(datas[layoutPosition].pic).into(view.findViewById<ImageView>(R.id.iv_draft))
           }
           // Tapping the row root or its inner layout reports the same item; the index is read at
           // tap time, not at bind time.
           view.setOnClickListener {
               itemListener?.let {
                   it.clickItem(datas[layoutPosition])
               }
           }
           view.findViewById<LinearLayout>(R.id.draftItemlayout).setOnClickListener {
               itemListener?.let {
                   it.clickItem(datas[layoutPosition])
               }
           }
           view.findViewById<TextView>(R.id.delDraftTv).setOnClickListener {
               itemListener?.let {
                   it.clickDel(datas[layoutPosition])
                   // Drops the entry from the shared list after the listener has been told, and
                   // only when a listener is set.
                   datas.removeAt(layoutPosition)
                   (view.parent as? RecyclerView)?.adapter?.notifyItemRemoved(layoutPosition)
               }
           }
       }
    }
    fun setData(datalist:MutableList<DraftMeetingList.ResultBean>){
        data.clear()
        data.addAll(datalist)
        notifyDataSetChanged()
    }
    fun addItem(datalist:MutableList<DraftMeetingList.ResultBean>) {
        data.addAll(datalist)
        notifyDataSetChanged()
    }
    fun setClickItem(onClickListener: OnClickMsgItem) {
        this.onClickItemListener = onClickListener
    }
    interface OnClickMsgItem {
        fun clickDel(msgBean: DraftMeetingList.ResultBean)

        fun clickItem(msgBean: DraftMeetingList.ResultBean)
    }
}
