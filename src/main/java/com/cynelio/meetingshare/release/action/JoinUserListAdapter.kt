/*
 * Shows a scrolling list of users who joined, each row with an avatar, a time text and a name. The
 * adapter owns a mutable list that addData extends. Each holder reads its row from that whole list
 * by its current layout position, not by the position passed to onBindViewHolder.
 */
package com.cynelio.meetingshare.release.action

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.cynelio.meetingshare.R
import de.hdodenhof.circleimageview.CircleImageView

class JoinUserListAdapter(private val context: Context, private val datas: MutableList<JoinItemBean.ResultBean>)
    :RecyclerView.Adapter<JoinUserListAdapter.JoinUserViewHolder>(){

    /**
     * Holds only the most recently inflated row; each holder keeps its own reference to its view.
     */
    private var view:View? = null

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): JoinUserViewHolder {
        view = View.inflate(context, R.layout.item_join_user, null)
        return JoinUserViewHolder(context, view!!)
    }

    override fun onBindViewHolder(holder: JoinUserViewHolder?, position: Int) {
        holder!!.bind(datas)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * Appends to the end of the backing list and redraws every row, so even an empty list causes a
     * full refresh.
     */
    fun addData(datas:List<JoinItemBean.ResultBean>){
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    class JoinUserViewHolder(private val context: Context, private val view:View)
        :RecyclerView.ViewHolder(view) {


        fun bind(datas: List<JoinItemBean.ResultBean>) {
            // Caches both the original and the transformed image on disk; the default head image
            // shows until loading ends.
            Glide.with(context).load(datas[layoutPosition].avater)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.pl_head_default)
                    .dontAnimate()
                    .into(view.findViewById<CircleImageView>(R.id.joinUserAvaterIv))

            var timeTv = view.findViewById<TextView>(R.id.joinUserTimeTv)
            timeTv.text = datas[layoutPosition].timeTxt

            var nameTv = view.findViewById<TextView>(R.id.joinPersonNameTv)
            nameTv.text = datas[layoutPosition].name
        }
    }
}
