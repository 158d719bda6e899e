/*
 * Shows a user's joined tickets as swipeable pages, one page per entry of datas, where each page
 * can send the ticket, start face capture, move to a neighbouring page and edit the ticket's extra
 * fields. instantiateItem inflates a page, fills it in initView from the ticket's status, face,
 * sign and edit flags, and wires its buttons in initClick, which hand every action to
 * OnPagerClickListener. All pages share ticketItemData, isShowTicketInfo and editTicketTid.
 * Because getItemPosition returns POSITION_NONE, each notifyDataSetChanged rebuilds every page
 * from those fields. notifyRefreshAdapter must run only after at least one page exists, because it
 * uses the field adapter that instantiateItem creates.
 */
package com.cynelio.meetingshare.mine.join.adapter

import android.app.Activity
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.tencent.bugly.Bugly
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.mine.join.JoinTicketInfo
import com.cynelio.meetingshare.mine.join.MyticketInfoBean
import com.cynelio.meetingshare.utils.DateUtil
import com.cynelio.meetingshare.utils.MatchUtils
import com.cynelio.meetingshare.utils.ToastUtils
import kotlinx.android.synthetic.main.item_my_ticket.view.*

class TicketPagerAdapter(val context: Activity, val datas: List<JoinTicketInfo.ResultBean>, var listener: OnPagerClickListener) : PagerAdapter() {
    // Reassigned each time a page is built, so it holds the field adapter of the most recently
    // built page. It stays null until the first instantiateItem, and the !! in
    // notifyRefreshAdapter depends on that first call.
    var myTicketInfoAdapter: MyModifyItemAdapter? = null
    // One list shared by every page: each page's MyModifyItemAdapter is built over it. It is
    // replaced only in notifyRefreshAdapter.
    var ticketItemData: MutableList<MyticketInfoBean.ResultBean.ListBean> = mutableListOf()
    // Adapter-wide flag rather than per page. On a rebuild, every page with isEdit == 1 shows the
    // field form while it is true and the modify entry while it is false.
    var isShowTicketInfo = false
    // tid of the ticket whose fields were last requested through getTicketId. tv_confirm compares
    // it with its own page's tid before it submits anything.
    private var editTicketTid: Int? = null

    override fun getCount(): Int {//需要展示的view的个数
        return datas.size
    }

    override fun isViewFromObject(view: View?, `object`: Any?): Boolean {
        // The key object is the View itself, returned by instantiateItem, so identity of view and
        // key is the whole test.
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup?, position: Int, `object`: Any?) {
        // Removes the same View that instantiateItem added, which relies on the key being that
        // View.
        container!!.removeView(`object` as View?)
    }

    override fun instantiateItem(container: ViewGroup?, position: Int): Any {//动态创建显示view
        // Each call builds a fresh view with no recycling, so every rebuild after
        // notifyDataSetChanged re-runs initView and initClick.
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_my_ticket, null, false)
        container!!.addView(itemView) //将view添加到container
        val data = datas[position]
        initView(itemView, data, position)
        initClick(itemView, position)
        return itemView
    }

    private fun initView(itemView: View, join: JoinTicketInfo.ResultBean, position: Int) {
        // Html.fromHtml wraps the string in u tags so the retry text is drawn underlined.
        itemView.recongnationAgainTv.text = Html.fromHtml("<u>" + context.getString(R.string.click_here_re_again) + "</u>")
        itemView.joinActNameTv?.text = join.meetingName
        itemView.joinActLocationTv?.text = join.address
        // Both timestamps go through DateUtil.formatDataToHour before they are placed into the
        // start/end template.
        itemView.joinActTimeTv?.text = context.getString(R.string.start_end_time, DateUtil.formatDataToHour(join.startTime), DateUtil.formatDataToHour(join.endTime))
        itemView.belongToNameTv.text = join.applyName
        itemView.ticketNameTv.text = join.ticketName
        // An empty or null sn falls back to the "no seat code" string instead of formatting an
        // empty value.
        if (!TextUtils.isEmpty(join.sn)) {
            itemView.seatCodeTv?.text = context.getString(R.string.seat_code, join.sn)
        } else {
            itemView.seatCodeTv?.text = context.getString(R.string.seatcode_no_definition)
        }
        // The request is tied to the application context rather than the Activity, so the
        // Activity's lifecycle does not stop the load.
        Glide.with(Bugly.applicationContext).load(join.codeUrl).into(itemView.ticketQrcodeIv)
        val layoutManager = LinearLayoutManager(Bugly.applicationContext, RecyclerView.VERTICAL, false)
        itemView.ticketItemRecycler?.layoutManager = layoutManager
        myTicketInfoAdapter = MyModifyItemAdapter(context, ticketItemData)
        itemView.ticketItemRecycler?.adapter = myTicketInfoAdapter
        itemView.actSignCodeTv?.text = context.getString(R.string.sign_code, join.signCode)
        // Status 3 hides these views first, but the face and edit blocks below run afterwards and
        // can make faceIdLayout or rl_modifyTicketInfo visible again. The final state therefore
        // also depends on isFace, signStatus and isEdit.
        if (join.status == 3) {
            itemView.faceIdLayout?.visibility = View.GONE
            itemView.positiveTv?.visibility = View.GONE
            itemView.rl_modifyTicketInfo?.visibility = View.GONE
        } else {
            itemView.faceIdLayout?.visibility = View.VISIBLE
            itemView.positiveTv?.visibility = View.VISIBLE
        }

        if (join.isFace == 1) {
            if (join.signStatus == 1) {
                // A signed ticket dims its QR code to 10% opacity and shows the signed stamp over
                // it.
                itemView.ticketQrcodeIv?.alpha = 0.1f
                itemView.faceIdLayout?.visibility = View.GONE
                itemView.recongnationAgainTv?.visibility = View.GONE
                itemView.ticketSignedIv?.visibility = View.VISIBLE
            } else {
                itemView.ticketQrcodeIv?.alpha = 1f
                itemView.faceIdLayout?.visibility = View.VISIBLE
                itemView.recongnationAgainTv?.visibility = View.VISIBLE
                itemView.ticketSignedIv?.visibility = View.GONE
            }

            // No stored faceUrl means no face is on record, so the capture button is shown.
            // Otherwise the success icon, text and layout replace it.
            if (TextUtils.isEmpty(join.faceUrl)) {
                itemView.faceRecongnitionIv?.setImageResource(R.mipmap.icon_recongnation)
                itemView.facePromptTv?.text = context.getString(R.string.recongnation)
                itemView.getFaceInfoIv?.visibility = View.VISIBLE
                itemView.recongnationSuccessLayout?.visibility = View.GONE
            } else {
                itemView.faceRecongnitionIv?.setImageResource(R.mipmap.icon_recongnation_success)
                itemView.facePromptTv?.text = context.getString(R.string.recongnation_success)
                itemView.getFaceInfoIv?.visibility = View.GONE
                itemView.recongnationSuccessLayout?.visibility = View.VISIBLE
            }

        } else {
            itemView.faceIdLayout?.visibility = View.GONE

            if (join.signStatus == 1) {
                itemView.ticketQrcodeIv?.alpha = 0.1f
                itemView.ticketSignedIv?.visibility = View.VISIBLE
            } else {
                itemView.ticketQrcodeIv?.alpha = 1f
                itemView.ticketSignedIv?.visibility = View.GONE
            }
        }

        // Arrows at the ends are hidden. With 3 tickets, page 0 has no left arrow and page 2 has
        // no right arrow.
        if (position == 0) {
            itemView.linear_left.visibility = View.GONE
        } else {
            itemView.linear_left.visibility = View.VISIBLE
        }

        if (position == datas.size - 1) {
            itemView.linear_right.visibility = View.GONE
        } else {
            itemView.linear_right.visibility = View.VISIBLE
        }

        // Counter is 1-based. Position 0 of 3 tickets reads "1/3张".
        itemView.tv_page.text = "${position + 1}" + "/" + "${datas.size}" + "张"

        // Only editable tickets show either part of the edit UI. Which part is shown comes from
        // the shared isShowTicketInfo flag at the time the page is built.
        if (join.isEdit == 1) {
            if (isShowTicketInfo) {
                itemView.rl_modifyTicketInfo?.visibility = View.GONE
                itemView.ticketContentLayout?.visibility = View.VISIBLE
            } else {
                itemView.rl_modifyTicketInfo?.visibility = View.VISIBLE
                itemView.ticketContentLayout?.visibility = View.GONE
            }
        } else {
            itemView.rl_modifyTicketInfo?.visibility = View.GONE
            itemView.ticketContentLayout?.visibility = View.GONE
        }

    }

    // The caller's list is kept by reference, so the removals below also change that list. Setting
    // the flag before the rebuild makes every editable page open its form on the new data.
    fun notifyRefreshAdapter(datas: MutableList<MyticketInfoBean.ResultBean.ListBean>) {
        ticketItemData = datas
        isShowTicketInfo = true
        if (ticketItemData.size > 0) {
            // walk backwards so removals do not shift the indices still to visit
            for (i in ticketItemData.size - 1 downTo 0) {
                // Drops the seat-number entry, so it is never offered for editing or submitted
                // with the other fields.
                if (ticketItemData[i].fieldName.equals("座位编号")) {
                    ticketItemData.remove(ticketItemData[i])
                }
            }
        }
        // Throws if no page has been built yet, because myTicketInfoAdapter is still null then.
        myTicketInfoAdapter!!.refreshData(ticketItemData)
        notifyDataSetChanged()
    }

    // Clearing the flag and rebuilding closes the form on every page. It leaves ticketItemData and
    // editTicketTid unchanged.
    fun refreshTicketInfoView() {
        isShowTicketInfo = false
        notifyDataSetChanged()
    }


    override fun getItemPosition(`object`: Any?): Int {
        // Returning POSITION_NONE for every key makes the pager destroy and re-create all pages on
        // notifyDataSetChanged, which is how flag and data changes reach already-built pages.
        return POSITION_NONE
    }

    // Every listener captures position and reads datas[position] when clicked, so a click always
    // acts on this page's ticket.
    private fun initClick(itemView: View, position: Int) {

        itemView.getFaceInfoIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener.collectFaceInfo()
            }
        })

        itemView.recongnationAgainTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener.collectFaceInfo()
            }
        })

        itemView.positiveTv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A signed ticket cannot be sent, so the toast is shown instead of calling the
                // listener. Otherwise tid must be non-null for the !! to pass.
                if (datas[position].signStatus == 1) {
                    ToastUtils.show("此票已签到,您不可执行此操作")
                } else {
                    listener.onSendTicket(datas[position].tid!!)
                }
            }
        })
        itemView.rl_modifyTicketInfo?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens the form on this page in place, without a rebuild, and records which
                // ticket's fields are being requested.
                isShowTicketInfo = true
                itemView.ticketContentLayout?.visibility = View.VISIBLE
                itemView.rl_modifyTicketInfo?.visibility = View.GONE
                editTicketTid = datas[position].tid
                listener.getTicketId(datas[position].tid!!)
            }

        })
        itemView.tv_confirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The flag is cleared only after validation passes, so a form that fails
                // validation stays open across rebuilds. Field data loaded for another ticket is
                // not submitted here; this page's fields are loaded instead.
                if (datas[position].tid != editTicketTid) {
                    editTicketTid = datas[position].tid
                    listener.getTicketId(datas[position].tid!!)
                } else if (checkTicketInfoIsquire(ticketItemData)) {
                    isShowTicketInfo = false
                    listener.updateTicketInfo(datas[position].tid!!, ticketItemData)
                    itemView.ticketContentLayout?.visibility = View.GONE
                    itemView.rl_modifyTicketInfo?.visibility = View.VISIBLE

                }
            }

        })
        // Cancel and dismiss collapse only this page in place. Other pages keep their views until
        // the next rebuild, which then reads the cleared flag.
        itemView.tv_cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                isShowTicketInfo = false
                itemView.ticketContentLayout?.visibility = View.GONE
                itemView.rl_modifyTicketInfo?.visibility = View.VISIBLE
            }
        })
        itemView.tv_dissTicket?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                isShowTicketInfo = false
                itemView.ticketContentLayout?.visibility = View.GONE
                itemView.rl_modifyTicketInfo?.visibility = View.VISIBLE
            }
        })

        // The adapter never changes the page itself: both back controls only call front() and both
        // forward controls only call next().
        itemView.tv_front.setOnClickListener {
            listener.front()
        }
        itemView.linear_left.setOnClickListener {
            listener.front()
        }
        itemView.linear_right.setOnClickListener {
            listener.next()
        }
        itemView.tv_last.setOnClickListener {
            listener.next()
        }
    }


    /**
     * 判断改签字段是否填写完整
     */
    fun checkTicketInfoIsquire(datas: MutableList<MyticketInfoBean.ResultBean.ListBean>): Boolean {
        for (field in datas) {
            if (TextUtils.isEmpty(field.fieldVal) && field.isrequire == 1) {
                ToastUtils.show(field.fieldName + "项不能为空")
                return false
            } else {
                if (field.fieldName.equals("手机号") || field.type == 1) {
                    if (!MatchUtils.isPhoneNumber(field.fieldVal)) {
                        ToastUtils.showGravityToast("请输入正确的手机号！")
                        return false
                    }
                }
                if (field.fieldName.equals("身份证号码") || field.type == 7) {
                    if (!MatchUtils.isIDNumber(field.fieldVal)) {
                        ToastUtils.showGravityToast("请输入正确的身份证号！")
                        return false
                    }
                }
            }
        }
        return true
    }

    // Every user action on a page goes out through these callbacks. The adapter itself does no
    // loading, sending or paging.
    interface OnPagerClickListener {
        fun onSendTicket(tid: Int)
        fun collectFaceInfo()
        fun getTicketId(tid: Int)
        fun updateTicketInfo(tid: Int, datas: MutableList<MyticketInfoBean.ResultBean.ListBean>)
        fun next()
        fun front()
    }
}
