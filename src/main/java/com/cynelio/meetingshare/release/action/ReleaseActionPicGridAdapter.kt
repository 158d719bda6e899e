/*
 * Drives a drag-sortable grid of picture tiles plus an add tile, backed directly by the caller's
 * mutable datas list. Each bean's type chooses the tile layout, and both tile kinds get a height
 * of 70/105 of a third of the screen width less 45dp. Taps on the delete and add controls, and the
 * end of a drag, are forwarded to the OnRaClicklistener, which must be set through
 * setRaClickListener before any view holder is created. Edits made through addItem, delItem and
 * the like, and through the ActionPicTouchListener callbacks, change the list in place and then
 * notify the RecyclerView.
 */
package com.cynelio.meetingshare.release.action

import android.content.Context
import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.utils.UIUtils

import java.util.Collections

class ReleaseActionPicGridAdapter(val context: Context, val datas: MutableList<ReleaseActionPicBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ActionPicTouchListener {


    /**
     * Only logs; no adapter state changes when an item is selected.
     */
    override fun onItemSelected() {
        Log.i("fxg", "onItemSelected:")
    }

    /**
     * Forwards the end of a touch gesture to the listener's finish, and does nothing when no
     * listener is set.
     */
    override fun onItemFinish() {
        if (onRaClickListener != null) {
            onRaClickListener!!.finish()
        }
    }

    companion object {
        val PIC_ITEM = 0
        var ADD_PIC_ITEM = 1
    }

    /**
     * Bean type 0 maps to PIC_ITEM and 1 to ADD_PIC_ITEM; any other type is shown as a picture
     * tile.
     */
    override fun getItemViewType(position: Int): Int {
        return when (datas[position].type) {
            0 -> PIC_ITEM
            1 -> ADD_PIC_ITEM
            else -> PIC_ITEM
        }
    }

    /**
     * Picture holders get the whole list and read their own bean by layoutPosition rather than by
     * the position argument, so the cover label follows whatever sits at index 0.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        var itemViewType = getItemViewType(position)
        if (itemViewType == PIC_ITEM) {
            (holder as ReleaseActionPicGridViewHolder).bind(context, datas)
        } else if (itemViewType == ADD_PIC_ITEM) {
            (holder as ReleaseActionAddPicGridViewHolder).bind(datas)
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == PIC_ITEM) {
            var view = LayoutInflater.from(context).inflate(R.layout.item_release_act_grid_pic, parent, false)
            // Integer math: with 945 px of screen width left after the 45dp margin, scanPicWidth
            // is 315 and the height becomes 315 * 70 / 105 = 210; multiplying before dividing
            // keeps the ratio from truncating to 0.
            var scanPicWidth = (UIUtils.getScreenWidth() - UIUtils.dp2px(45f)) / 3
            var addPicIv = view.findViewById<ImageView>(R.id.ra_addPicIv)
            addPicIv.layoutParams.height = scanPicWidth * bannerHeight / bannerWidth
            // The !! throws if setRaClickListener has not been called before the first holder is
            // created.
            return ReleaseActionPicGridViewHolder(view, onRaClickListener!!)
        } else if (viewType == ADD_PIC_ITEM) {
            var view = LayoutInflater.from(context).inflate(R.layout.item_release_act_grid_add_pic, parent, false)
            var scanPicWidth = (UIUtils.getScreenWidth() - UIUtils.dp2px(45f)) / 3
            // The add tile sizes its outer RelativeLayout to the same height as a picture, so both
            // kinds line up in the grid.
            var addPicIv = view.findViewById<RelativeLayout>(R.id.RaGridAddPicLayout)
            addPicIv.layoutParams.height = scanPicWidth * bannerHeight / bannerWidth
            return ReleaseActionAddPicGridViewHolder(view, onRaClickListener!!)
        }
        // Unknown view types fall back to the picture layout, the same as PIC_ITEM.
        var view = LayoutInflater.from(context).inflate(R.layout.item_release_act_grid_pic, parent, false)
        var scanPicWidth = (UIUtils.getScreenWidth() - UIUtils.dp2px(45f)) / 3
        var addPicIv = view.findViewById<ImageView>(R.id.ra_addPicIv)
        addPicIv.layoutParams.height = scanPicWidth * bannerHeight / bannerWidth
        return ReleaseActionPicGridViewHolder(view, onRaClickListener!!)
    }

    override fun getItemCount(): Int {
        return datas.size

    }


    /**
     * Each holder keeps the listener it was given at creation, so a later setRaClickListener does
     * not reach holders that already exist.
     */
    private var onRaClickListener: OnRaClicklistener? = null
    /**
     * Width and height give the 105:70 aspect used for tile heights and for the resize request
     * built in loadStr.
     */
    private var bannerWidth = 105
    private var bannerHeight = 70

    /**
     * Inserts at index 0, so the new bean becomes the first tile, the one that shows the cover
     * label.
     */
    fun addItem(bean: ReleaseActionPicBean) {
        datas.add(0, bean)
        notifyDataSetChanged()


    }

    /**
     * The position must lie within the list's bounds.
     */
    fun delItem(position: Int) {
        datas.removeAt(position)
        notifyDataSetChanged()


    }

    fun addBehindItem(bean: ReleaseActionPicBean) {
        datas.add(bean)
        notifyDataSetChanged()
    }

    /**
     * Removes the tail entry; the list must not be empty.
     */
    fun delLastPosition() {
        datas.removeAt(datas.size - 1)
        notifyDataSetChanged()
    }

    fun clear() {
        this.datas.clear()
        notifyDataSetChanged()
    }

    /**
     * Moves an item during a drag. Moves of one step are swaps. For longer moves the item is
     * inserted so that it ends at the target index and then the original copy is removed.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {

        Log.i("fxg", "fromPosition:" + fromPosition)
        Log.i("fxg", "toPosition:" + toPosition)
        Log.i("fxg", "itemCount:" + itemCount)

        // With fewer than six items, neither the source nor the target may be the last index; with
        // six or more, every index can take part in a move.
        if (itemCount < 6) {
            // 最后一项不可拖动
            if (fromPosition == itemCount - 1 || toPosition == itemCount - 1) {
                return false
            }
            // Adjacent moves in either direction are plain swaps, e.g. moving 2 to 3 on [a,b,c,d]
            // gives [a,b,d,c].
            if (toPosition - fromPosition == 1) {
                Collections.swap(datas, fromPosition, toPosition)
            } else if (fromPosition - toPosition == 1) {
                Collections.swap(datas, fromPosition, toPosition)
            } else {

                if (fromPosition - toPosition < 0)//往下拖动
                {
                    val src = datas!!.get(fromPosition)
                    datas!!.add(toPosition + 1, src)
                    // Moving down: inserting after toPosition (which is greater than fromPosition)
                    // leaves the original copy at fromPosition. For example, moving 1 to 3 on
                    // [a,b,c,d] gives [a,b,c,d,b], and removing index 1 gives [a,c,d,b].
                    datas!!.removeAt(fromPosition)

                } else {//往上拖动
                    // Moving up: inserting at toPosition shifts the original to fromPosition + 1;
                    // moving 3 to 1 on [a,b,c,d] gives [a,d,b,c,d], and removing index 4 gives
                    // [a,d,b,c].
                    val src = datas!!.get(fromPosition)
                    datas!!.add(toPosition, src)
                    datas!!.removeAt(fromPosition + 1)
                }
            }
            // The move animation is notified at once, while the delayed full refresh rebinds every
            // holder so the cover label and layoutPosition-based bindings match the new order.
            notifyItemMoved(fromPosition, toPosition)

            Handler().postDelayed({ notifyDataSetChanged() }, 1000) // 延迟刷新全部item
        } else {
            if (toPosition - fromPosition == 1) {
                Collections.swap(datas, fromPosition, toPosition)
            } else if (fromPosition - toPosition == 1) {
                Collections.swap(datas, fromPosition, toPosition)
            } else {

                if (fromPosition - toPosition < 0)//往下拖动
                {
                    val src = datas!!.get(fromPosition)

                    datas!!.add(toPosition + 1, src)
                    datas!!.removeAt(fromPosition)

                } else {//往上拖动
                    val src = datas!!.get(fromPosition)
                    datas!!.add(toPosition, src)
                    datas!!.removeAt(fromPosition + 1)
                }
            }
            notifyItemMoved(fromPosition, toPosition)

            Handler().postDelayed({ notifyDataSetChanged() }, 1000) // 延迟刷新全部item
        }


        // Returns false only when a move touches the last index of a list shorter than six.
        return true

    }

    /**
     * Removes the bean and notifies only that slot; positions after it shift down by one.
     */
    override fun onItemRemove(position: Int): Boolean {
        datas!!.removeAt(position)
        notifyItemRemoved(position)

        return true
    }


    fun setRaClickListener(onclickLister: OnRaClicklistener) {
        this.onRaClickListener = onclickLister
    }

    /**
     * addPic comes from the add tile, delPic from a picture's delete icon or its surrounding
     * layout with that holder's layoutPosition, and finish from onItemFinish.
     */
    interface OnRaClicklistener {
        fun addPic()
        fun delPic(position: Int)
        fun finish()
    }

    /**
     * Inner so it can read the adapter's bannerWidth and bannerHeight when building the image
     * request.
     */
    inner class ReleaseActionPicGridViewHolder(val view: View, val onRaClicklistener: OnRaClicklistener) : RecyclerView.ViewHolder(view) {
        fun bind(context: Context, datas: List<ReleaseActionPicBean>) {
            if (layoutPosition == 0){
                view.findViewById<TextView>(R.id.ra_CoverPicIv).visibility = View.VISIBLE
            }else{
                view.findViewById<TextView>(R.id.ra_CoverPicIv).visibility = View.GONE

            }
            // Requests the image at the same pixel size the tile was given in onCreateViewHolder,
            // and shows release_pic_def when loading fails or the model is null.
            Glide.with(context).load(loadStr(datas[layoutPosition].picStr, (UIUtils.getScreenWidth() - UIUtils.dp2px(45f)) / 3, (UIUtils.getScreenWidth() - UIUtils.dp2px(45f)) / 3 * bannerHeight / bannerWidth)).error(R.mipmap.release_pic_def).fallback(R.mipmap.release_pic_def).into(view.findViewById<ImageView>(R.id.ra_addPicIv))

            // Listeners are reattached on every bind and read layoutPosition at click time, so a
            // tap after a move reports the current index.
            view.findViewById<ImageView>(R.id.ra_delPicIv).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (onRaClicklistener != null) {
                        onRaClicklistener.delPic(layoutPosition)
                    }
                }
            })
            view.findViewById<RelativeLayout>(R.id.ra_delPicLayout).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (onRaClicklistener != null) {
                        onRaClicklistener.delPic(layoutPosition)
                    }
                }
            })

        }

        /**
         * Appends query parameters asking the image server to auto-orient, fill-resize to width by
         * height and keep quality at 100.
         */
        fun loadStr(imgaeUrl: String, width: Int, height: Int): String {
            return imgaeUrl + "?x-oss-process=image/auto-orient,1/resize,m_fill,w_" + width + ",h_" + height + "/quality,q_100"
        }
    }

    /**
     * Nested rather than inner because it needs nothing from the adapter; bind ignores the list
     * and only hooks the whole tile to addPic.
     */
    class ReleaseActionAddPicGridViewHolder(val addView: View, val onRaClicklistener: OnRaClicklistener) : RecyclerView.ViewHolder(addView) {
        fun bind(datas: List<ReleaseActionPicBean>) {

            addView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (onRaClicklistener != null) {
                        onRaClicklistener.addPic()
                    }
                }
            })
        }
    }
}
