/*
 * Shows each ReleaseActTagBean as a tag chip whose text is tagStr and whose colours follow the
 * bean's isSelect flag. Taps report the holder's layoutPosition to a ClickItemListener, which must
 * be set through setOnClickItemListener before the first holder is created. The adapter never
 * changes isSelect itself, so the caller updates the beans and notifies the adapter to restyle the
 * chips.
 */
package com.cynelio.meetingshare.release.action

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cynelio.meetingshare.R

class ReleaseActionTagAdapter(val context: Context, val datas: MutableList<ReleaseActTagBean>) : RecyclerView.Adapter<ReleaseActionTagAdapter.ReleaseActionTagViewHolder>() {

    private var onClickListener: ClickItemListener? = null
    private var isDefaultSelect = true

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ReleaseActionTagViewHolder {
        var view = LayoutInflater.from(context).inflate(R.layout.item_release_aciton_tag, parent, false)
        // The !! throws if no listener has been set; each holder keeps the listener that was
        // current when it was created.
        return ReleaseActionTagViewHolder(context, view, onClickListener!!)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: ReleaseActionTagViewHolder?, position: Int) {
        // The holder is assumed non-null, and bind reads its bean by layoutPosition rather than by
        // position.
        holder!!.bind(datas, isDefaultSelect)
    }

    fun setOnClickItemListener(clickItemListener: ClickItemListener) {
        onClickListener = clickItemListener
    }

    interface ClickItemListener {
        fun clickItem(position: Int)
    }


    class ReleaseActionTagViewHolder(val context: Context, val view: View, val clickItemListener: ClickItemListener) : RecyclerView.ViewHolder(view) {
        fun bind(datas: MutableList<ReleaseActTagBean>, defSelect: Boolean) {

            view.findViewById<TextView>(R.id.RaItemTagTv).text = datas[layoutPosition].tagStr

            // Selected tags are white text on a filled background, the rest dark text on an
            // outlined one.
            if (datas[layoutPosition].isSelect) {
                view.findViewById<TextView>(R.id.RaItemTagTv).setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                view.findViewById<TextView>(R.id.RaItemTagTv).setBackgroundResource(R.drawable.crowd_1fa2ff_4_bg)

            } else {
                view.findViewById<TextView>(R.id.RaItemTagTv).setTextColor(ContextCompat.getColor(context, R.color.color_262626))
                view.findViewById<TextView>(R.id.RaItemTagTv).setBackgroundResource(R.drawable.crowd_stroke_dcdfe6_4_bg)
            }

            // Reattached on every bind so the click reports the holder's current layoutPosition.
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (clickItemListener != null) {
                        clickItemListener.clickItem(layoutPosition)
                    }
                }
            })
        }
    }
}
