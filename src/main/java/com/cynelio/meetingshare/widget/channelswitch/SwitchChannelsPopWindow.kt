/*
 * Shows a full-width popup below an anchor view with two four-column grids of channels: the shown
 * channels, which can be reordered by dragging, and the hidden channels. Both grids share the two
 * lists passed in. A delete in the shown grid copies the channel into the hidden list, and an add
 * in the hidden grid copies it into the shown list; each change is also reported to the registered
 * OnChannelsChangeCallBack. The control text view's selected flag holds the mode: selected means
 * edit mode, where "完成" is shown and the hidden grid is invisible.
 */
package com.cynelio.meetingshare.widget.channelswitch

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.home.bean.HomeChannelsBean
import com.cynelio.meetingshare.home.bean.SwitchChannelBean
import com.cynelio.meetingshare.widget.draghelper.ItemTouchHelperAdapter
import com.cynelio.meetingshare.widget.draghelper.ItemTouchHelperCallBack

/**
 * describe:展示可切换频道弹窗
 */
class SwitchChannelsPopWindow(
    private val context: Context,
    private val showChannels: MutableList<SwitchChannelBean.ResultBean.ShowChannelsBean>?,
    private val hideChannels: MutableList<SwitchChannelBean.ResultBean.HideChannelsBean>?
) : PopupWindow(context) {

    /**
     * 已展示
     */
    private var showChannelsAdapter: ShowChannelsAdapter? = null
    /**
     * 未展示
     */
    private var hideChannelsAdapter: HideChannelsAdapter? = null
    /**
     * 回调
     */
    private var callBack: OnChannelsChangeCallBack? = null

    /**
     * initView reads the constructor fields, so it must run in init after they are set; the popup
     * is also set to react to touches outside it.
     */
    init {
        this.isOutsideTouchable = true
        initView()
    }

    /**
     * The content view is set first because the click and grid setup all search this same inflated
     * view; the height is left for show to compute.
     */
    private fun initView() {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_switch_channels,null,false)
        contentView = view
        initClick(view)
        // ColorDrawable(0) gives the popup a fully transparent background.
        setBackgroundDrawable(ColorDrawable(0))
        width = ViewGroup.LayoutParams.MATCH_PARENT
        initDragRecycler(view)
        initUnDragRecycler(view)
    }

    private fun initClick(view: View) {
        view.findViewById<ImageView>(R.id.closeSwitchChannels).setOnClickListener {
            //关闭界面
            dismiss()
        }
        view.findViewById<TextView>(R.id.switchChannelsControl).setOnClickListener {
            showEditOrFinishTv(view)
        }
    }

    /**
     * 显示编辑或者完成view
     */
    private fun showEditOrFinishTv(view: View){
        // Reads the current mode before flipping it: selected leaves edit mode (text "编辑", hidden
        // grid visible again), not selected enters it (text "完成", hidden grid invisible).
        if(view.findViewById<TextView>(R.id.switchChannelsControl).isSelected){
            //是选中模式，更改为编辑模式，UI变化 显示编辑
            view.findViewById<TextView>(R.id.switchChannelsControl).text = "编辑"
            view.findViewById<TextView>(R.id.switchChannelsControl).
                setTextColor(ContextCompat.getColor(context,R.color.actionBarColor))
            view.findViewById<TextView>(R.id.add_channels_tv).visibility = View.VISIBLE
            view.findViewById<RecyclerView>(R.id.hideRecycler).visibility = View.VISIBLE
        }else{
            //非选中模式，标记为选中模式，UI变化 显示完成
            view.findViewById<TextView>(R.id.switchChannelsControl).text = "完成"
            view.findViewById<TextView>(R.id.switchChannelsControl).
                setTextColor(ContextCompat.getColor(context,R.color.colorWhite))
            view.findViewById<TextView>(R.id.add_channels_tv).visibility = View.INVISIBLE
            view.findViewById<RecyclerView>(R.id.hideRecycler).visibility = View.INVISIBLE
        }
        //切换选中模式
        view.findViewById<TextView>(R.id.switchChannelsControl).isSelected =
            !view.findViewById<TextView>(R.id.switchChannelsControl).isSelected
        //当前展示的是编辑。点击编辑或者完成会切换适配器内的模式
        if(showChannelsAdapter != null){
            // The flag was flipped just above, so the adapter receives the new mode, e.g. true
            // right after entering edit mode.
            showChannelsAdapter?.showCloseIcon(view.findViewById<TextView>(R.id.switchChannelsControl).isSelected)
        }
    }

    /**
     * 可拖动的
     */
    private fun initDragRecycler(view: View){
        // Four columns, matching the position % 4 check in the decoration below.
        val manager = GridLayoutManager(context,4)
        //间隔
        val itemMargin = context.resources.getDimensionPixelOffset(R.dimen.dp8)
        //添加分割线
        view.findViewById<RecyclerView>(R.id.showRecycler).addItemDecoration(object : RecyclerView.ItemDecoration(){
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                    // Each cell gets a bottom gap of R.dimen.dp8 pixels; positions 0, 4, 8… sit in
                    // the first column and get a left offset of 0.
                    outRect!!.bottom = itemMargin
                val position = parent!!.getChildLayoutPosition(view)
                if(position % 4 == 0){
                    outRect.left = 0
                }
            }
        })
        view.findViewById<RecyclerView>(R.id.showRecycler).layoutManager = manager
        // initView is the only caller and it runs once, so this branch creates the adapter over
        // the shared showChannels list; the else branch would only refresh an existing one.
        if(showChannelsAdapter == null){
            showChannelsAdapter = ShowChannelsAdapter(context,showChannels)
            view.findViewById<RecyclerView>(R.id.showRecycler).adapter = showChannelsAdapter
        }else{
            showChannelsAdapter?.notifyDataSetChanged()
        }

        showChannelsAdapter?.setOnChannelsDelListener(object : ShowChannelsAdapter.OnChannelsDelListener{
            override fun onDelChannel(showChannelBean: SwitchChannelBean.ResultBean.ShowChannelsBean) {
                //当前展示的 被删除后添加进 未展示
                val addBean = SwitchChannelBean.ResultBean.HideChannelsBean()
                addBean.channelId = showChannelBean.channelId
                addBean.id = showChannelBean.id
                addBean.name = showChannelBean.name
                // Only channelId, id and name are copied into the new hidden entry, which is
                // appended at the end and the whole hidden grid redrawn.
                hideChannels!!.add(addBean)
                hideChannelsAdapter!!.notifyDataSetChanged()
                //更新正在展示数据
                val position = showChannelBean.run{
                    val delId = this.channelId
                    var delPos = 0
                    showChannels!!.forEachIndexed { index, showChannelsBean ->
                        if(delId == showChannelsBean.channelId){
                            delPos = index
                        }
                    }
                    delPos
                }
                // The outside listener gets a HomeChannelsBean holding only channelId and name,
                // not id; without a listener only the lists change.
                if(callBack != null){
                    val channelsBean = HomeChannelsBean.ResultBean()
                    channelsBean.channelId = showChannelBean.channelId
                    channelsBean.name = showChannelBean.name
                    callBack?.onDel(channelsBean,position)
                }
            }
        })
        //显示点击删除记录
        showChannelsAdapter?.setOnShowCloseIconCallBack(object : ShowChannelsAdapter.OnLongClickShowCloseIconCallBack{
            override fun showFinishOrEditTv(isShow: Boolean) {
                // Only entering edit mode is handled; false is ignored. Setting the selected flag
                // here keeps it in step, so the next tap on the control leaves edit mode.
                if(isShow){
                    //进入更改模式，将点击控制变为完成
                    view.findViewById<TextView>(R.id.switchChannelsControl).text = "完成"
                    view.findViewById<TextView>(R.id.switchChannelsControl).
                        setTextColor(ContextCompat.getColor(context,R.color.colorWhite))
                    view.findViewById<TextView>(R.id.add_channels_tv).visibility = View.INVISIBLE
                    view.findViewById<RecyclerView>(R.id.hideRecycler).visibility = View.INVISIBLE
                    view.findViewById<TextView>(R.id.switchChannelsControl).isSelected = isShow
                }
            }
        })
        //控制拖条
        val callBack = ItemTouchHelperCallBack(showChannelsAdapter as ItemTouchHelperAdapter)
        // This local callBack is the drag callback, separate from the field used by the listeners
        // above. Drag moves reach the adapter through its ItemTouchHelperAdapter interface.
        val helper = ItemTouchHelper(callBack)
        helper.attachToRecyclerView(view.findViewById<RecyclerView>(R.id.showRecycler))
    }

    /**
     * 不可拖动的
     */
    private fun initUnDragRecycler(view: View){
        // Same grid and spacing as the shown channels, but no ItemTouchHelper is attached, so
        // these cells cannot be dragged.
        val manager = GridLayoutManager(context,4)
        //间隔
        val itemMargin = context.resources.getDimensionPixelOffset(R.dimen.dp8)
        //添加分割线
        view.findViewById<RecyclerView>(R.id.hideRecycler).addItemDecoration(object : RecyclerView.ItemDecoration(){
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect!!.bottom = itemMargin
                val position = parent!!.getChildLayoutPosition(view)
                if(position % 4 == 0){
                    outRect.left = 0
                }
            }
        })
        view.findViewById<RecyclerView>(R.id.hideRecycler).layoutManager = manager
        // Created over the shared hideChannels list, which the delete listener above also appends
        // to.
        if(hideChannelsAdapter == null){
            hideChannelsAdapter = HideChannelsAdapter(context,hideChannels)
            view.findViewById<RecyclerView>(R.id.hideRecycler).adapter = hideChannelsAdapter
        }else{
            hideChannelsAdapter?.notifyDataSetChanged()
        }
        //显示点击添加标志
        hideChannelsAdapter?.setOnChannelAddListener(object : HideChannelsAdapter.OnChannelAddListener{
            // The bean is copied field by field (id, channelId, name) and appended to the end of
            // showChannels, so it shows as the last cell of the draggable grid.
            override fun onAdd(hideChannelsBean: SwitchChannelBean.ResultBean.HideChannelsBean) {
                //当前未展示的 被添加后进入 已展示
                val bean = SwitchChannelBean.ResultBean.ShowChannelsBean()
                bean.id = hideChannelsBean.id
                bean.channelId = hideChannelsBean.channelId
                bean.name = hideChannelsBean.name
                //添加进展示数据
                showChannels!!.add(bean)

                showChannelsAdapter!!.notifyDataSetChanged()

                // The listener receives channelId and name only; unlike onDel, no position is
                // given.
                if(callBack != null){
                    val channelsBean = HomeChannelsBean.ResultBean()
                    channelsBean.channelId = hideChannelsBean.channelId
                    channelsBean.name = hideChannelsBean.name
                    callBack?.onAdd(channelsBean)
                }
            }
        })
        //拖动未展示的条目到展示的 监听
        hideChannelsAdapter?.setOnDragDataCallBack(object : HideChannelsAdapter.OnDragDataCallBack{
            override fun onData(channelsBean: SwitchChannelBean.ResultBean.ShowChannelsBean) {
            }
        })
    }

    /**
     * The popup's top edge is placed at the anchor's bottom in screen coordinates, with x at 0.
     * Example: anchor top at y 200 and height 100 gives y 300.
     */
    fun show(view: View){
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        initWindow(location[1] + view.height)
        showAtLocation(view,Gravity.NO_GRAVITY,0,location[1] + view.height)
    }

    /**
     * The height fills the space from topMargin to the bottom of the display, e.g. 1920 − 300 =
     * 1620 pixels on a display 1920 pixels high; it must be set before showAtLocation.
     */
    private fun initWindow(topMargin: Int) {
        val displayMetrics: DisplayMetrics = context.resources.displayMetrics
        height = displayMetrics.heightPixels - topMargin
    }


    /**
     * 更改回调
     */
    interface OnChannelsChangeCallBack{
        /**
         * delPos is the index found in the shown list for the deleted channel, 0 if none matched.
         */
        fun onDel(channel: HomeChannelsBean.ResultBean,delPos: Int)
        fun onAdd(channel: HomeChannelsBean.ResultBean)
    }

    /**
     * Keeps a single listener; a later call replaces the earlier one.
     */
    fun setOnChannelsChangeCallBack(callBack: OnChannelsChangeCallBack){
        this.callBack = callBack
    }

}
