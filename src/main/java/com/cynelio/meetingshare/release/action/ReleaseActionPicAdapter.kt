/*
 * Shows a list of rows that are either pictures or add-picture entries, chosen per row by each
 * bean's type field. Picture rows load their image with Glide from picStr. The caller owns the
 * datas list and changes it through addItem, addBehindItem, delItem and delLastPosition, each of
 * which redraws the whole list. Neither view holder handles a tap itself: both forward it to the
 * single OnRaClicklistener, which must be set before any view holder is created.
 */
package com.cynelio.meetingshare.release.action

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R

/**
 * 图片列表
 * 新建活动
 */
class ReleaseActionPicAdapter(
    val context: Context,
    val datas: MutableList<ReleaseActionPicBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        val PIC_ITEM = 0
        var ADD_PIC_ITEM = 1
            private set
    }

    /**
     * Maps type 0 to PIC_ITEM and type 1 to ADD_PIC_ITEM; any other value falls back to a picture
     * row. For example, type 5 renders as a picture.
     */
    override fun getItemViewType(position: Int): Int {
        return when (datas[position].type) {
            0 -> {
                PIC_ITEM
            }

            1 -> {
                ADD_PIC_ITEM
            }

            else -> PIC_ITEM
        }
    }

    /**
     * Works out the type again from the bean instead of reading it from the holder. The casts hold
     * because onCreateViewHolder builds the matching holder class for each type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val itemViewType = getItemViewType(position)
        if (itemViewType == PIC_ITEM) {
            (holder as ReleaseActionPicViewHolder).bind(context, datas)
        } else if (itemViewType == ADD_PIC_ITEM) {
            (holder as ReleaseActionAddPicViewHolder).bind(datas)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == PIC_ITEM) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_release_act_pic, parent, false)
            // The !! throws a NullPointerException if setRaClickListener was not called before the
            // first row is created.
            return ReleaseActionPicViewHolder(view, onRaClickListener!!)
        } else if (viewType == ADD_PIC_ITEM) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_release_act_add_pic, parent, false)
            return ReleaseActionAddPicViewHolder(view, onRaClickListener!!)
        }
        // Unknown view types get the picture layout, matching the else branch in getItemViewType.
        val view = LayoutInflater.from(context).inflate(R.layout.item_release_act_pic, parent, false)
        return ReleaseActionPicViewHolder(view, onRaClickListener!!)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    fun addItem(bean: ReleaseActionPicBean) {
        // Inserts at index 0, so the new picture comes first and every existing row, including any
        // add entry, moves down by one.
        datas.add(0, bean)
        notifyDataSetChanged()
    }

    fun delItem(position: Int) {
        datas.removeAt(position)
        notifyDataSetChanged()
    }

    fun addBehindItem(bean: ReleaseActionPicBean) {
        datas.add(bean)
        notifyDataSetChanged()
    }

    fun delLastPosition() {
        // Removes the final row. On an empty list the index is -1, and removeAt throws.
        datas.removeAt(datas.size - 1)
        notifyDataSetChanged()
    }

    private var onRaClickListener: OnRaClicklistener? = null

    /**
     * Each holder keeps the listener it was given when created. A listener set later only reaches
     * holders created after the call.
     */
    fun setRaClickListener(onclickLister: OnRaClicklistener) {
        onRaClickListener = onclickLister
    }

    interface OnRaClicklistener {
        fun addPic()
        fun delPic(position: Int)
    }

    //加号
    class ReleaseActionAddPicViewHolder(val addView: View, val onRaClicklistener: OnRaClicklistener) : RecyclerView.ViewHolder(addView) {
        /**
         * The datas argument is not read. Each bind replaces the click handler on the whole row
         * with one that calls addPic.
         */
        fun bind(datas: MutableList<ReleaseActionPicBean>) {
            addView.setOnClickListener {
                if (null != onRaClicklistener) {
                    onRaClicklistener.addPic()
                }
            }
        }
    }

    //每一项
    class ReleaseActionPicViewHolder(val view: View, val onRaClicklistener: OnRaClicklistener) : RecyclerView.ViewHolder(view) {
        /**
         * Looks up the bean at layoutPosition rather than at the position passed to
         * onBindViewHolder. The delete handlers read layoutPosition only when tapped, so they
         * report the row's index at tap time.
         */
        fun bind(context: Context, datas: MutableList<ReleaseActionPicBean>) {
            Glide.with(context)
                    .load(datas.get(layoutPosition).picStr)
                    .into(view.findViewById<ImageView>(R.id.ra_picIv))
            view.findViewById<ImageView>(R.id.ra_delPicIv).setOnClickListener {
                if (null != onRaClicklistener) {
                    onRaClicklistener.delPic(layoutPosition)
                }
            }

            // The container layout triggers the same delPic call as the icon, so a tap on either
            // one asks to delete this picture.
            view.findViewById<RelativeLayout>(R.id.ra_delPicLayout).setOnClickListener {
                if (null != onRaClicklistener) {
                    onRaClicklistener.delPic(layoutPosition)
                }
            }
        }

    }
}
