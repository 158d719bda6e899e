/*
 * Gathers the state of an event form (address, cover pictures, sign-up fields, rich-text
 * introduction, flags, times, name, tickets, banner, sponsor and tag) into request beans.
 * getReleaseData builds a ReleaseActionBean.ResultBean for a new event and fills in defaults when
 * fields or tickets are empty. postEditData builds an EditReleaseBean for an existing event and
 * hands its fastjson string to presenter.editMeeting. Both read the same fields, the
 * RaActOpenswitch view and the two adapters at call time, so those must already be set up before
 * either runs.
 */
package com.cynelio.meetingshare.release.action

import android.text.TextUtils
import android.util.Log
import com.kyleduo.switchbutton.SwitchButton
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.release.action.bean.EditReleaseBean
import com.cynelio.meetingshare.utils.DateUtil
import java.util.ArrayList

class ReleaseActActivity : BaseActivity<ReleaseActionContact.presenter>(), ReleaseActionContact.view, PermissionResultListener {
    /**
     * Event id sent only by postEditData; stays 0 unless set elsewhere.
     */
    private var mid = 0
    /**
     * Chooses the address branch in both builders: when true, the stored addressBean is ignored.
     */
    private var isSelectOnLine = false
    private var isFace: Int = 0
    private var invoiceFlag: Int = 0
    private var addressBean: ReleaseActionBean.ResultBean.AddressBean? = ReleaseActionBean.ResultBean.AddressBean()
    private var optionDatas: MutableList<ReleaseActionBean.ResultBean.FillFieldsBean>? = ArrayList()
    private var ticketDatas: MutableList<ReleaseActionBean.ResultBean.MeetingTicketsBean>? = ArrayList()
    private var richTextHtml: String? = ""
    /**
     * Always 0, so the default ticket's end time equals the event end time.
     */
    private val intervalTime: Long = 0L
    private var sponsorId = 0
    private var sponsorName: String? = null
    private var sponsorPic: String? = null
    private var atStartTime: String? = null
    private var atEndTime: String? = null
    private var atNameStr: String? = null
    private var tagListAdapter: ReleaseActionTagAdapter? = null
    var releaseActPicGridAdapter: ReleaseActionPicGridAdapter? = null
    var bannerPic: String? = ""

    /**
     * Every value is read when this is called, so it reflects the form as it stands at that
     * moment.
     */
    private fun getReleaseData(): ReleaseActionBean.ResultBean {
        val releaseData = ReleaseActionBean.ResultBean()
        // An online event gets a fresh address whose only set field is site, holding the
        // online_act string; an offline one gets the addressBean field itself, not a copy.
        if (isSelectOnLine) {
            val addressBean = ReleaseActionBean.ResultBean.AddressBean()
            addressBean.site = getString(R.string.online_act)
            releaseData.address = addressBean
        } else {
            //活动地址 start
            releaseData.address = this.addressBean
        }
        Log.i("fxg", "address>>" + com.alibaba.fastjson.JSONObject.toJSON(releaseData.address))

        //活动封面 start
        val covers: MutableList<String> = ArrayList()
        // Each adapter entry is cast to ReleaseActionPicBean and only non-empty picStr values are
        // kept, in order; for example entries "a", "", "b" give covers ["a", "b"].
        for (i in 0 until releaseActPicGridAdapter!!.datas.size) {
            if (!TextUtils.isEmpty((releaseActPicGridAdapter!!.datas[i] as ReleaseActionPicBean).picStr)) {
                covers.add((releaseActPicGridAdapter!!.datas[i] as ReleaseActionPicBean).picStr)
            }
        }
        releaseData.covers = covers
        Log.i("fxg", "covers>>" + com.alibaba.fastjson.JSONObject.toJSON(releaseData.covers))

        //活动封面 end
        if (optionDatas!!.size <= 0) {
            // initOptions runs before optionDatas is assigned, so whatever it leaves in
            // optionDatas is what gets sent.
            initOptions()
            releaseData.fillFields = optionDatas
        } else {
            //活动报名表单
            releaseData.fillFields = optionDatas
        }
        Log.i("fxg", "fillFields>>" + com.alibaba.fastjson.JSON.toJSONString(releaseData.fillFields))

        //活动富文本描述
        releaseData.introduction = richTextHtml
        Log.i("fxg", "introduction>>" + com.alibaba.fastjson.JSON.toJSONString(releaseData.introduction))

        //是否提供发票
        releaseData.invoiceFlag = invoiceFlag
        Log.i("fxg", "invoiceFlag>>" + com.alibaba.fastjson.JSON.toJSONString(releaseData.invoiceFlag))

        //是否线下活动
        releaseData.isFace = isFace
        Log.i("fxg", "isFace>>" + com.alibaba.fastjson.JSON.toJSONString(releaseData.isFace))

        val SBRaActOpenswitch = findViewById<SwitchButton>(R.id.RaActOpenswitch)
        // The switch is read straight from the view: checked maps to 1, unchecked to 0.
        releaseData.isOpen = if (SBRaActOpenswitch.isChecked) 1 else 0
        Log.i("fxg", "isOpen>>" + com.alibaba.fastjson.JSON.toJSONString(releaseData.isOpen))

        //活动结束时间
        releaseData.meetingEndTime = DateUtil.formatDate(atEndTime)
        Log.i("fxg", "meetingEndTime>>" + com.alibaba.fastjson.JSON.toJSONString(releaseData.meetingEndTime))

        //活动开始时间
        releaseData.meetingStartTime = DateUtil.formatDate(atStartTime)
        Log.i("fxg", "meetingStartTime>>" + com.alibaba.fastjson.JSON.toJSONString(releaseData.meetingStartTime))

        releaseData.meetingName = atNameStr
        Log.i("fxg", "meetingName>>" + com.alibaba.fastjson.JSON.toJSONString(releaseData.meetingName))

        if (ticketDatas != null) {
            // With no tickets, one free ticket named 普通票 at price 0.0 is appended to the
            // ticketDatas field itself, so it stays there on later calls. It begins now and ends
            // at the event end minus intervalTime; for an end of 1700000000000 and intervalTime 0
            // that gives 1700000000000.
            if (ticketDatas!!.size == 0) {
                val bean = ReleaseActionBean.ResultBean.MeetingTicketsBean()
                bean.maxCount = -1
                bean.beginTime = System.currentTimeMillis()
                bean.description = ""
                bean.endTime = DateUtil.formatDate(atEndTime) - intervalTime
                bean.name = "普通票"
                bean.price = 0.0
                bean.amount = -1
                ticketDatas!!.add(bean)
            }
        }
        //活动票种
        releaseData.meetingTickets = ticketDatas
        for (i in ticketDatas!!.indices) {
            val ticketStartTime: Long = ticketDatas!![i].getBeginTime()
            val ticketEndTime: Long = ticketDatas!![i].getEndTime()
            Log.i("fxg", "getReleaseData ticketStartTime:" + DateUtil.formatDataToHour(ticketStartTime))
            Log.i("fxg", "getReleaseData ticketEndTime:" + DateUtil.formatDataToHour(ticketEndTime))
        }
        Log.i("fxg", "meetingTickets>>" + com.alibaba.fastjson.JSON.toJSONString(releaseData.meetingTickets))


        //活动封面
        releaseData.pic = bannerPic
        Log.i("fxg", "pic>>" + com.alibaba.fastjson.JSON.toJSONString(releaseData.pic))

        // The sid list always holds exactly one id, sponsorId, which is 0 unless set elsewhere.
        val sids: MutableList<Int> = ArrayList()
        sids.add(sponsorId)
        releaseData.sid = sids

        val sponsorsBean = ReleaseActionBean.ResultBean.SponsorsBean()
        sponsorsBean.name = sponsorName
        sponsorsBean.logo = sponsorPic
        sponsorsBean.sid = sponsorId
        // A single sponsor entry is built from the stored name, logo and id, matching the sid
        // list.
        releaseData.sponsors = ArrayList()
        releaseData.sponsors?.add(sponsorsBean)

        Log.i("fxg", "sid>>" + com.alibaba.fastjson.JSON.toJSONString(releaseData.sid))

        //活动标签
        var tagName = ""
        // Only the first selected tag is used; with no adapter, no tags or no selection, tagName
        // stays an empty string.
        if (tagListAdapter != null) {
            if (tagListAdapter!!.datas.size > 0) {
                val size = tagListAdapter!!.datas.size
                for (i in 0 until size) {
                    val tagBean = tagListAdapter!!.datas[i] as ReleaseActTagBean
                    if (tagBean.isSelect) {
                        tagName = tagBean.tagStr
                        break
                    }
                }
            }
        }
        releaseData.tagName = tagName
        Log.i("fxg", "tagName>>" + com.alibaba.fastjson.JSON.toJSONString(releaseData.tagName))

        Log.i("fxg", "---------------------------------------------------")
        Log.i("fxg", "releaseActionBean>>" + com.alibaba.fastjson.JSONObject.toJSONString(releaseData))
        Log.i("fxg", "---------------------------------------------------")
        return releaseData
    }

    /**
     * Unlike getReleaseData, this sets mid and leaves fill fields, tickets and sponsor beans
     * unset, then sends the result instead of returning it.
     */
    private fun postEditData() {
        val editData = EditReleaseBean()
        if (isSelectOnLine) {
            val addressBean = EditReleaseBean.AddressBean()
            addressBean.site = getString(R.string.online_act)
            editData.address = addressBean
        } else {
            // Copies province, city, district and site one by one into the edit bean's own address
            // type, so addressBean must be non-null for an offline event.
            editData.address = EditReleaseBean.AddressBean()
            editData.address?.provice = this.addressBean!!.provice
            editData.address?.city = this.addressBean!!.city
            editData.address?.dist = this.addressBean!!.dist
            editData.address?.site = this.addressBean!!.site
        }

        //活动封面 start
        val covers: MutableList<String> = ArrayList()
        // Same filtering as in getReleaseData: empty picStr entries are dropped and order is kept.
        for (i in 0 until releaseActPicGridAdapter!!.datas.size) {
            if (!TextUtils.isEmpty((releaseActPicGridAdapter!!.datas[i] as ReleaseActionPicBean).picStr)) {
                covers.add((releaseActPicGridAdapter!!.datas[i] as ReleaseActionPicBean).picStr)
            }
        }
        editData.covers = covers

        //活动封面 end

        //活动富文本描述
        editData.introduction = richTextHtml

        //是否提供发票
        editData.invoiceFlag = invoiceFlag

        //是否线下活动
        editData.isFace = isFace

        val SBRaActOpenswitch = findViewById<SwitchButton>(R.id.RaActOpenswitch)
        editData.isOpen = if (SBRaActOpenswitch.isChecked) 1 else 0

        //活动结束时间
        editData.meetingEndTime = DateUtil.formatDate(atEndTime)

        //活动开始时间
        editData.meetingStartTime = DateUtil.formatDate(atStartTime)

        editData.meetingName = atNameStr

        editData.mid = mid


        //活动封面
        editData.pic = bannerPic
        val sids: MutableList<Int> = ArrayList()
        sids.add(sponsorId)
        editData.sid = sids

        //活动标签
        var tagName = ""
        // Unlike getReleaseData, this loop reads tagListAdapter without a null check, so the
        // adapter must already exist when this runs.
        val size = tagListAdapter!!.datas.size
        for (i in 0 until size) {
            val tagBean = tagListAdapter!!.datas[i] as ReleaseActTagBean
            if (tagBean.isSelect) {
                tagName = tagBean.tagStr
                break
            }
        }
        editData.tagName = tagName
        Log.i("fxg", "editBean:" + com.alibaba.fastjson.JSONObject.toJSONString(editData))
        // The presenter receives the whole bean as one JSON string, the same text that is logged
        // just above.
        presenter!!.editMeeting(com.alibaba.fastjson.JSONObject.toJSONString(editData))
    }

}
