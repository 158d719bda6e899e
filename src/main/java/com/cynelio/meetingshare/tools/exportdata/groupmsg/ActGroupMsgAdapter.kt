/*
 * Renders each member row with an avatar, a nickname and a check image, and lets a tap toggle that
 * member's isCheck flag in the shared list. The activity supplies the list and later replaces it
 * through updataData. The adapter never copies it, so flags written here are read back by the
 * activity's refreshData. After every toggle the registered OnClickItemListener is told which row
 * changed.
 */
package com.cynelio.meetingshare.tools.exportdata.groupmsg

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R

import de.hdodenhof.circleimageview.CircleImageView

class ActGroupMsgAdapter(val mContext: Context, var datas: List<UserInfoBean.ResultBean>?) : RecyclerView.Adapter<ActGroupMsgAdapter.ActGroupMsgViewHolder>() {
    private var mOnClickItemListener: OnClickItemListener? = null
    override fun getItemCount(): Int {
        return datas!!.size
    }

    override fun onBindViewHolder(holder: ActGroupMsgViewHolder, position: Int) {
        holder!!.bind(datas, mOnClickItemListener)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActGroupMsgViewHolder {
        return ActGroupMsgViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.item_group_msg, parent, false))
    }


    class ActGroupMsgViewHolder(private val context: Context, private val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Listeners are set again on each bind, replacing those of whatever row the recycled
         * holder showed before; they read layoutPosition when tapped, not when bound.
         */
        fun bind(datas: List<UserInfoBean.ResultBean>?, listener: OnClickItemListener?) {

            // error covers a failed load and fallback covers a null avatar; both show the default
            // head image.
            Glide.with(context)
                .load(datas!![layoutPosition].avatar)
                .error(R.mipmap.sponsor_head_default)
                .fallback(R.mipmap.sponsor_head_default)
                .into(view.findViewById<CircleImageView>(R.id.iv_group_msg_headImg))
            view.findViewById<TextView>(R.id.tv_group_msg_name).text = datas[layoutPosition].nickName
            if (datas[layoutPosition].isCheck) {
                view.findViewById<ImageView>(R.id.iv_group_msg_check).setImageResource(R.mipmap.device_checked_bg)

            } else {
                view.findViewById<ImageView>(R.id.iv_group_msg_check).setImageResource(R.mipmap.device_not_checked_bg)

            }
            // The check image and the whole row run the same toggle: swap the image at once rather
            // than rebinding, flip the flag, then notify the listener.
            view.findViewById<ImageView>(R.id.iv_group_msg_check).setOnClickListener {
                if (datas[layoutPosition].isCheck) {
                    view.findViewById<ImageView>(R.id.iv_group_msg_check).setImageResource(R.mipmap.device_not_checked_bg)

                } else {
                    view.findViewById<ImageView>(R.id.iv_group_msg_check).setImageResource(R.mipmap.device_checked_bg)

                }
                datas[layoutPosition].isCheck = !datas[layoutPosition].isCheck
                if (listener != null) {
                    listener.clickItem(datas[layoutPosition])
                }

            }
            view.setOnClickListener {
                if (datas[layoutPosition].isCheck) {
                    view.findViewById<ImageView>(R.id.iv_group_msg_check).setImageResource(R.mipmap.device_not_checked_bg)

                } else {
                    view.findViewById<ImageView>(R.id.iv_group_msg_check).setImageResource(R.mipmap.device_checked_bg)

                }
                datas[layoutPosition].isCheck = !datas[layoutPosition].isCheck
                if (listener != null) {
                    listener.clickItem(datas[layoutPosition])
                }
            }
        }

    }

    /**
     * Replaces the list reference and redraws every row; the selection state comes with the new
     * list's own flags.
     */
    fun updataData(data: List<UserInfoBean.ResultBean>?) {
        this.datas = data
        notifyDataSetChanged()
    }

    fun setOnClickItemListener(onCLickItemListener: OnClickItemListener) {
        this.mOnClickItemListener = onCLickItemListener
    }

    interface OnClickItemListener {
        fun clickItem(actGroupBean: UserInfoBean.ResultBean)
    }


}
