/*
 * Fills the activity-publishing screen from a previously saved activity so the user can edit it or
 * publish it again. updateSeeShow takes one ReleaseActionBean.ResultBean and copies it into the
 * activity's fields and onto the widgets, section by section: covers, name, times, address,
 * sponsor, tag, introduction, tickets, sign-up fields, invoice, open switch and picture. When
 * isReleaseAgain is set, the start and end times are moved forward and ticket state is reset, so
 * the copy does not inherit old dates or sales. The fields it writes are shared with the rest of
 * the screen: the cover grid adapter, sponsor selection, tickets and sign-up options.
 */
package com.cynelio.meetingshare.release.action

import android.content.Context
import android.os.Handler
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.Log
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.kyleduo.switchbutton.SwitchButton
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.datepicker.DateFormatUtils
import com.cynelio.meetingshare.utils.DateUtil
import com.cynelio.meetingshare.widget.DYLoadingView
import java.util.ArrayList

class ReleaseActActivity : BaseActivity<ReleaseActionContact.presenter>(), ReleaseActionContact.view, PermissionResultListener {

    /**
     * Must be assigned before updateSeeShow runs, because that method dereferences it with !! in
     * every cover branch.
     */
    var releaseActPicGridAdapter: ReleaseActionPicGridAdapter? = null

    /**
     * Defaults to true. It controls whether updateSeeShow shifts the times to the present and
     * resets ticket sales, or shows the saved values unchanged.
     */
    private var isReleaseAgain:Boolean = true

    private var sponsorName: String? =null ;//主办方名称
    private var atSponsorName: String? = null
    private var sponsorPic: String? = null; //主办方logo
    private var sponsorId: Int = 0; //主办方id

    /**
     * True when the first sponsor's status is 0.
     */
    private var sponsorIsAuth:Boolean = false

    /**
     * Never null: updateSeeShow stores an empty string when the introduction is null.
     */
    private var richTextHtml: String = ""

    private var tagName: String? = null; //活动标签
    private var isSelectOnLine: Boolean = false //是否选择线上活动，true线上活动/false线下活动

    /**
     * Starts as an empty bean, but updateSeeShow replaces it with the response's address, which
     * may be null.
     */
    private var addressBean: ReleaseActionBean.ResultBean.AddressBean? = ReleaseActionBean.ResultBean.AddressBean()

    /**
     * The cover grid's items. These include a type = 1 entry that acts as the add-picture button,
     * so the list can be one longer than the real covers.
     */
    private var coverListUrl: MutableList<ReleaseActionPicBean> = java.util.ArrayList()

    /**
     * Holds only the cover URLs, with no button entry. updateSeeShow appends to it without
     * clearing it first.
     */
    private var topCoverListUrl: MutableList<String> = java.util.ArrayList()

    private var optionDatas: MutableList<ReleaseActionBean.ResultBean.FillFieldsBean>? = java.util.ArrayList()
    private var ticketDatas: MutableList<ReleaseActionBean.ResultBean.MeetingTicketsBean>? = java.util.ArrayList()

    /**
     * 0 selects the act_ra_ab_str label and any other value selects act_ra_aa_str.
     */
    private var invoiceFlag: Int = 0 ;

    private var isFace: Int  = 0 ;

    /**
     * Subtracted from the parsed end time when a sold-out ticket is reset; with 0, the ticket ends
     * exactly at the activity end.
     */
    private val intervalTime: Long = 0

    /**
     * Starts null. updateSeeShow calls clear() and add() on it with !! whenever sponsors exist, so
     * it must be set to a list beforehand.
     */
    private var selectSponsorData:MutableList<Int>? = null ;//主办方选择数据


    /**
     * The Handler is bound to the calling thread's looper, so this must run on a looper thread
     * such as the main thread.
     */
    fun updateSeeShow(releaseActionBean: ReleaseActionBean.ResultBean) {

        // The loading animation is stopped and hidden one second after the data is bound, not
        // immediately.
        Handler().postDelayed({
            findViewById<DYLoadingView>(R.id.RelaseActLoadingView).stop()
            findViewById<DYLoadingView>(R.id.RelaseActLoadingView).visibility = LinearLayout.GONE
        }, 1000)

        Log.i("fxg", "releaseActionBean:" + JSONObject.toJSON(releaseActionBean))


        ////////////////////////活动封面/////////////////////////////
        if (releaseActionBean.covers != null) {
            if (releaseActionBean.covers.size > 0) {
                // Each cover becomes both a grid item and a plain URL entry.
                for (i in 0 until releaseActionBean.covers.size) {
                    val bean: ReleaseActionPicBean = ReleaseActionPicBean()
                    bean.picStr = releaseActionBean.covers[i] as String?
                    topCoverListUrl.add(releaseActionBean.covers[i])
                    coverListUrl.add(bean)
                }

                //不足6张时追加添加图片按钮
                if (releaseActionBean.covers.size < 6) {
                    val bean: ReleaseActionPicBean = ReleaseActionPicBean()
                    bean.type = 1
                    coverListUrl.add(bean)
                }

                releaseActPicGridAdapter!!.notifyDataSetChanged()

            } else {
                // A response with an empty cover list still shows the add-picture button as the
                // only grid item.
                val bean: ReleaseActionPicBean = ReleaseActionPicBean()
                bean.type = 1
                coverListUrl.add(bean)
                releaseActPicGridAdapter!!.notifyDataSetChanged()
            }
        } else {
            // The null-covers case does the same as the empty case.
            val bean: ReleaseActionPicBean = ReleaseActionPicBean()
            bean.type = 1
            coverListUrl.add(bean)
            releaseActPicGridAdapter!!.notifyDataSetChanged()
        }


        // Reads the adapter's items back and keeps only those with a non-empty picStr, so button
        // entries are skipped before updateCoverView.
        val picList: MutableList<String> = ArrayList()
        for (i in 0 until releaseActPicGridAdapter!!.datas.size) {
            if (!TextUtils.isEmpty((releaseActPicGridAdapter!!.datas[i] as ReleaseActionPicBean).picStr)) {
                picList.add((releaseActPicGridAdapter!!.datas[i] as ReleaseActionPicBean).picStr)
            }
        }

        updateCoverView(picList)

        ///////////////活动名字//////////////////
        findViewById<EditText>(R.id.RaActionNameEt).setText(releaseActionBean.meetingName)

        //////////////////////活动时间//////////
        if (releaseActionBean.meetingStartTime > 0) {
            // On re-release, the start is set to now plus 120000 ms (two minutes) instead of the
            // saved start.
            if(isReleaseAgain){
                findViewById<TextView>(R.id.RaStartTimeTv).text = DateUtil.formatData(System.currentTimeMillis() + 120000)
            }else{
                findViewById<TextView>(R.id.RaStartTimeTv).text = DateUtil.formatData(releaseActionBean.meetingStartTime)
            }
        }

        val context: Context = this
        findViewById<TextView>(R.id.RaStartTimeTv).setTextColor(ContextCompat.getColor(context, R.color.color_96959A))
        if (releaseActionBean.meetingEndTime > 0) {
            if(isReleaseAgain) {
                // The original duration is kept. For example, a saved event from 10:00 to 12:00
                // lasts 7,200,000 ms; re-released at 15:00, it starts at 15:02 and ends at 17:02.
                findViewById<TextView>(R.id.RaEndTimeTv).text = DateUtil.formatData(System.currentTimeMillis() + 120000 + (releaseActionBean.meetingEndTime - releaseActionBean.meetingStartTime))
            }else{
                findViewById<TextView>(R.id.RaEndTimeTv).text = DateUtil.formatData(releaseActionBean.meetingEndTime)
            }
        }

        findViewById<TextView>(R.id.RaEndTimeTv).setTextColor(ContextCompat.getColor(context, R.color.color_96959A))

        ///////////////////////////////////活动地址///////////////////////
        addressBean = releaseActionBean.address
        if (addressBean != null) {
            // A site equal to the online-activity marker selects the online radio and hides the
            // address picker. Any other site is treated as offline.
            if (addressBean!!.site == "线上活动") {
                isSelectOnLine = true
                findViewById<ImageView>(R.id.RaOffLineIv).setBackgroundResource(R.mipmap.btn_act_radio_nor)
                findViewById<ImageView>(R.id.RaOnLineIv).setBackgroundResource(R.mipmap.btn_act_radio_pre)
                findViewById<LinearLayout>(R.id.RaAddressLayout).visibility = LinearLayout.GONE
                findViewById<TextView>(R.id.RaLineActDetailTv).visibility = TextView.VISIBLE
            } else {
                isSelectOnLine = false
                findViewById<ImageView>(R.id.RaOffLineIv).setBackgroundResource(R.mipmap.btn_act_radio_pre)
                findViewById<ImageView>(R.id.RaOnLineIv).setBackgroundResource(R.mipmap.btn_act_radio_nor)
                findViewById<LinearLayout>(R.id.RaAddressLayout).visibility = LinearLayout.VISIBLE
                findViewById<TextView>(R.id.RaLineActDetailTv).visibility = TextView.GONE

                // If province, city and district are all empty, the prompt is shown. If province
                // equals city, address_1 is used so the name is not repeated; otherwise address_2
                // includes all four parts.
                if (TextUtils.isEmpty(addressBean!!.provice) && TextUtils.isEmpty(addressBean!!.city) && TextUtils.isEmpty(addressBean!!.dist)) {
                    findViewById<TextView>(R.id.RaAddressTv).text = "请选择活动的具体地址"
                } else if (addressBean!!.provice == addressBean!!.city) {
                    findViewById<TextView>(R.id.RaAddressTv).text = getString(R.string.address_1, addressBean!!.city, addressBean!!.dist, addressBean!!.site)
                } else {
                    findViewById<TextView>(R.id.RaAddressTv).text = getString(R.string.address_2, addressBean!!.provice, addressBean!!.city, addressBean!!.dist, addressBean!!.site)
                }
            }
        }

        //////////////主办方///////////
        if ((releaseActionBean.sponsors != null) && (releaseActionBean.sponsors.size > 0)) {
            // Only the first sponsor is loaded, and any further entries are ignored here.
            atSponsorName = releaseActionBean.sponsors.get(0).name
            sponsorName = releaseActionBean.sponsors.get(0).name
            sponsorId = releaseActionBean.sponsors.get(0).sid
            sponsorPic = releaseActionBean.sponsors.get(0).logo
            sponsorIsAuth = releaseActionBean.sponsors.get(0).status == 0

            selectSponsorData!!.clear()
            selectSponsorData!!.add(sponsorId)

            findViewById<TextView>(R.id.RaNoSponsorTv).text = atSponsorName
            findViewById<TextView>(R.id.RaNoSponsorTv).setTextColor(ContextCompat.getColor(context, R.color.color_96959A))

            //如果只有一个主办方，关闭选择主办方功能
            if(releaseActionBean.sponsors.size == 1){
                findViewById<TextView>(R.id.RaNoSponsorTv).setCompoundDrawables(null, null, null, null)
                findViewById<TextView>(R.id.RaNoSponsorTv).isEnabled = false
            }
        }
        ////////////////////////活动标签///////////////////////
        if ((releaseActionBean.tags != null) && (releaseActionBean.tags.size > 0)) {
            // Only the first tag's content is kept.
            tagName = releaseActionBean.tags[0].content
        }
        // The tag list is requested from the presenter whether or not the saved activity had a
        // tag.
        getPresenter()!!.getTagList()

        richTextHtml = if (releaseActionBean.introduction != null) releaseActionBean.introduction else ""
        if (!TextUtils.isEmpty(releaseActionBean.introduction)) {
            findViewById<TextView>(R.id.atActDetailSetTv).text = "已填写"
            findViewById<TextView>(R.id.atActDetailSetTv).setTextColor(ContextCompat.getColor(context, R.color.color_96959A))
        } else {
            findViewById<TextView>(R.id.atActDetailSetTv).text = getString(R.string.act_release_s_str)
            findViewById<TextView>(R.id.atActDetailSetTv).setTextColor(ContextCompat.getColor(context, R.color.color_B9BFCA))
        }

        ////////////////////////////////活动票务///////////////////
        ticketDatas!!.clear()
        if (releaseActionBean.meetingTickets != null) {
            ticketDatas!!.addAll(releaseActionBean.meetingTickets)

            // The end time is parsed back from the displayed text, so on re-release it is the
            // shifted end, not the saved one.
            val endTime: Long = DateFormatUtils.str2Long(findViewById<TextView>(R.id.RaEndTimeTv).getText().toString(), true)

            if (ticketDatas != null && ticketDatas!!.size > 0) {
                for (i in 0 until ticketDatas!!.size) {
                    //再次发布时重置票务
                    if(isReleaseAgain){
                        ticketDatas!![i].soldCount = 0
                        if (ticketDatas!![i].ticketStatus == 3) {
                            ticketDatas!![i].ticketStatus = 1
                            ticketDatas!![i].beginTime = System.currentTimeMillis()
                            ticketDatas!![i].endTime = endTime - intervalTime
                        }
                    }

                }
            }

            // Whether the invoice row is visible is decided by isShowInvoiceLayout from the
            // tickets just loaded.
            if (isShowInvoiceLayout(ticketDatas!!)) {
                findViewById<LinearLayout>(R.id.RaInvoiceLayout).visibility = LinearLayout.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.RaInvoiceLayout).visibility = LinearLayout.GONE
            }

            findViewById<TextView>(R.id.atTicketSetTv).text = "已设置"
            findViewById<TextView>(R.id.atTicketSetTv).setTextColor(ContextCompat.getColor(context, R.color.color_96959A))
        }
        ////////////////////////////////////报名信息////////////
        optionDatas!!.clear()
        // The sign-up options are replaced by the saved fields; when fillFields is null, the list
        // stays empty and the label is left unchanged.
        if (releaseActionBean.fillFields != null) {
            optionDatas!!.addAll(releaseActionBean.fillFields)
            findViewById<TextView>(R.id.atSignContentSetTv).text = "已设置"
            findViewById<TextView>(R.id.atSignContentSetTv).setTextColor(ContextCompat.getColor(context, R.color.color_96959A))
        }

        // isFace is stored for later use and is not shown on any view here.
        isFace = releaseActionBean.isFace
        invoiceFlag = releaseActionBean.invoiceFlag
        if (invoiceFlag == 0) {
            findViewById<TextView>(R.id.atInvoiceSetTv).text = getString(R.string.act_ra_ab_str)
            findViewById<TextView>(R.id.atInvoiceSetTv).setTextColor(ContextCompat.getColor(context, R.color.color_96959A))
        } else {
            findViewById<TextView>(R.id.atInvoiceSetTv).text = getString(R.string.act_ra_aa_str)
            findViewById<TextView>(R.id.atInvoiceSetTv).setTextColor(ContextCompat.getColor(context, R.color.color_96959A))
        }

        ///////////////////////////////立即开启限制//////
        findViewById<SwitchButton>(R.id.RaActOpenswitch).isChecked = releaseActionBean.isOpen == 1

        // A non-empty picture is loaded through Glide into RaPicIv, and its loading placeholder is
        // hidden. An empty picture leaves the layout as it was.
        if (!TextUtils.isEmpty(releaseActionBean.getPic())) {
            findViewById<RelativeLayout>(R.id.RaPicLayout).visibility = RelativeLayout.VISIBLE
            Glide.with(this as FragmentActivity).load(releaseActionBean.getPic()).into(findViewById<ImageView>(R.id.RaPicIv))
            findViewById<ImageView>(R.id.RaPicLoadIv).visibility = ImageView.GONE
        }

    }



}
