/*
 * Drives the form for creating or editing a group activity: cover picture, name, sign-up deadline,
 * venue, start and end times, description, sponsors, tags and group settings. Each field is filled
 * either by a picker shown here or by a child screen whose answer comes back through
 * onActivityResult, and all of them land in shared fields such as coverUrl, addressBean,
 * selectSponsorData, tags and resultGroupBean. On release the form is checked in a fixed order,
 * merged into groupBean by getReleaseSpellParams and handed to the presenter, whose success
 * callback opens a share dialog that ends the screen. When meetingId comes in the intent, existing
 * data is loaded from the server first; otherwise a local draft may be restored and, on back,
 * saved or cleared for the caller. Times must be entered as deadline, then start, then end,
 * because each picker takes its lower bound from the field before it.
 */
package com.cynelio.meetingshare.release.group

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.TimePicker
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.permission.PermissionRequestImpl
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.base.selectPic.GetPathAndCrop
import com.cynelio.meetingshare.base.selectPic.UploadLocalPicListener
import com.cynelio.meetingshare.base.selectPic.presenter.SelectTheSysPicPresenter
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.datepicker.CustomDatePicker
import com.cynelio.meetingshare.datepicker.DateFormatUtils
import com.cynelio.meetingshare.release.action.ReleaseActionActivity
import com.cynelio.meetingshare.release.action.ReleaseActionBean.ResultBean.AddressBean
import com.cynelio.meetingshare.release.action.ReleaseActionBean.ResultBean.FillFieldsBean
import com.cynelio.meetingshare.release.action.ReleaseActionBean.ResultBean.TagsBean
import com.cynelio.meetingshare.release.action.ReleaseSuccessBean
import com.cynelio.meetingshare.release.detail.ActDetailActivity
import com.cynelio.meetingshare.release.group.setting.GroupSettingActivity
import com.cynelio.meetingshare.release.map.SelectAddressActivity
import com.cynelio.meetingshare.release.postertemplate.PosterPreviewActivity
import com.cynelio.meetingshare.release.postertemplate.PosterTemplateActivity
import com.cynelio.meetingshare.release.sponsor.list.MySponsorListActivity
import com.cynelio.meetingshare.release.tag.TagActivity
import com.cynelio.meetingshare.tools.group.my.MyGroupActivity
import com.cynelio.meetingshare.utils.DateUtil
import com.cynelio.meetingshare.utils.KeyBoardUtil
import com.cynelio.meetingshare.utils.MatchUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.SelectorDialog
import com.cynelio.meetingshare.widget.dialog.ShareDialog
import kotlinx.android.synthetic.main.activity_group_release_layout.*
import java.io.Serializable
import java.util.Calendar
import java.util.HashMap

/**
 * Acts as the view of ReleaseGroupContact and as listener for both clicks and permission results;
 * permission outcomes arrive in granted, denied and deniedForever.
 */
class ReleaseGroupActivity : BaseActivity<ReleaseGroupContact.presenter>(), ReleaseGroupContact.view, View.OnClickListener, PermissionResultListener {

    /**
     * Intent extra keys: PARAM_GROUP_MODEL carries the settings bean to GroupSettingActivity,
     * PARAM_GROUP_TAGS_INFO carries tags to TagActivity, and PARAM_GROUP_DATA carries the draft
     * back to the caller.
     */
    companion object {
        var PARAM_GROUP_MODEL = "param_group_model"
        var PARAM_GROUP_TAGS_INFO = "param_group_tags_info"
        var PARAM_GROUP_DATA = "param_group_data"
            /**
             * Only the setter of PARAM_GROUP_DATA is private; the other two keys stay writable
             * from outside the class.
             */
            private set
    }

    /**
     * Picker for the sign-up deadline shown in groupTkEndTime; despite its name it writes
     * groupTkEndTime, not groupEndTime. It is rebuilt on every opening by initGroupTimePicker.
     */
    private var groupEndTimePicker: CustomDatePicker? = null
    /**
     * Start and end pickers are also rebuilt before each showing, so their lower bounds follow the
     * current text of the field before them.
     */
    private var actionStartPicker: CustomDatePicker? = null
    private var actionEndPicker: CustomDatePicker? = null

    /**
     * Request codes for startActivityForResult, matched in onActivityResult; GET_SPONSOR_INFO is
     * only handled when the child answers with result code 201.
     */
    private val GET_ADDRESS_INFO = 1
    private val GET_DETAIL_INFO = 2
    private val GET_TAGS_INFO = 3
    private val GET_GROUP_SETTINGS = 4
    private val GET_SPONSOR_INFO = 5
    private val GET_POSTER_INFO = 6
    /**
     * Bean filled from the form and sent on release; replaced by the loaded or restored bean in
     * initBackShowData.
     */
    private var groupBean: ReleaseGroupBean? = ReleaseGroupBean()
    /**
     * Holds the values edited on GroupSettingActivity (ticket, comment, open, aisign and invoice
     * flags, fill fields); after initBackShowData it is the same object as groupBean until a
     * settings result replaces it.
     */
    private var resultGroupBean: ReleaseGroupBean? = ReleaseGroupBean()
    /**
     * Venue picked on SelectAddressActivity or loaded with the bean; while it is null, release is
     * refused.
     */
    private var addressBean: AddressBean? = null
    /**
     * Description text returned by ActDetailActivity; sent as the introduction and used as the
     * share text.
     */
    private var groupDetail = ""

    /**
     * Sponsor ids sent with setSid; release needs at least one.
     */
    private var selectSponsorData: MutableList<Int> = mutableListOf()
    /**
     * Tags from TagActivity; an empty list is sent as null.
     */
    private var tags: MutableList<TagsBean> = mutableListOf()

    /**
     * Current cover URL, set by the random picture, back-shown data, a poster template or an
     * uploaded crop, whichever arrives last.
     */
    private var coverUrl: String = ""
    private var selectPicPresenter: SelectTheSysPicPresenter? = null

    private var tkEndYear: Int = 0
    private var tkEndMonth: Int = 0
    private var tkEndDay: Int = 0
    /**
     * Asks for camera or storage permission and reports back through the PermissionResultListener
     * methods.
     */
    private var requestImpl: PermissionRequestImpl? = null
    /**
     * -1 means a new group; any id of 0 or more switches the screen to edit mode, which loads from
     * the server and uses plain back navigation.
     */
    private var meetingId: Int = -1

    /**
     * Five minutes in milliseconds (5 * 60 * 1000 = 300000), the gap between now and the earliest
     * deadline and between start and the default end.
     */
    private val interValTime = 5 * 60 * 1000
    /**
     * Draft handed in by MyGroupActivity when creating a new group; null when there is none.
     */
    private var localGroupBean: ReleaseGroupBean? = null

    /**
     * requestImpl and selectPicPresenter exist before the clicks are wired, since the picture
     * dialog and permission callbacks use them; getBackShowData runs last so restored data lands
     * in an already set-up form.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_release_layout)
        requestImpl = PermissionRequestImpl(this, this)
        selectPicPresenter = SelectTheSysPicPresenter(this)
        initView()
        initData()
        initClick()
        getBackShowData()
    }

    private fun initView() {
        setTitle(getString(R.string.release_group))
        // Turns off the swipe gesture of the back layout, so leaving goes through the back key and
        // onBackPressed.
        swipeBackLayout.setEnableGesture(false)
    }

    private fun initData() {
        // Requests a random default cover; the URL arrives in setRandomPic.
        presenter!!.getRandomUrl()
    }

    private fun initClick() {
        add_pic.setOnClickListener(this)
        groupEndTimeArea.setOnClickListener(this)
        groupAddressArea.setOnClickListener(this)
        groupTimeArea.setOnClickListener(this)
        groupDetailArea.setOnClickListener(this)
        groupSponsorArea.setOnClickListener(this)
        groupTagArea.setOnClickListener(this)
        groupSettingArea.setOnClickListener(this)
        groupRelease.setOnClickListener(this)
        groupStartTime.setOnClickListener(this)
        groupEndTime.setOnClickListener(this)
    }

    /**
     * Builds the deadline picker with its earliest time five minutes from now and its latest at
     * 2999-01-01 00:00; e.g. opened at 09:58, the range starts at 10:03.
     */
    private fun initGroupTimePicker() {
        val now = DateFormatUtils.long2Str(System.currentTimeMillis() + interValTime, true)
        groupEndTimePicker = CustomDatePicker(this@ReleaseGroupActivity, object : CustomDatePicker.Callback {
            override fun onTimeSelected(timestamp: Long) {
                val startTime = DateFormatUtils.str2Long(groupStartTime.text.toString(), true)
                // A deadline at or after an already chosen start is refused and the old text is
                // kept; a zero from str2Long is taken as no start chosen, so the check is skipped.
                if (startTime != 0L && startTime <= timestamp) {
                    ToastUtils.show("活动截止时间不能晚于活动开始时间")
                    return
                }
                groupTkEndTime.text = DateFormatUtils.long2Str(timestamp, true)

            }

            // Cancelling the deadline also clears start and end, since both were bounded by the
            // old deadline.
            override fun onTimeCancel() {
                groupTkEndTime.text = ""
                groupStartTime.text = ""
                groupEndTime.text = ""
            }


        }, now, "2999-01-01 00:00")
        groupEndTimePicker!!.setTitle("请选择组团截止时间")
        groupEndTimePicker!!.setCancelable(true)
        groupEndTimePicker!!.setCanShowPreciseTime(true)
        groupEndTimePicker!!.setScrollLoop(false)
        groupEndTimePicker!!.setCanShowAnim(true)

    }

    /**
     * The start picker's lower bound is the chosen deadline itself, so a start may equal the
     * deadline but not come before it.
     */
    private fun initActionStartPicker() {
        val startTime = DateFormatUtils.str2Long(groupTkEndTime.text.toString(), true)
        val now = DateFormatUtils.long2Str(startTime, true)
        actionStartPicker = CustomDatePicker(this@ReleaseGroupActivity, object : CustomDatePicker.Callback {
            override fun onTimeSelected(timestamp: Long) {
                val endTime = DateFormatUtils.str2Long(groupEndTime.text.toString(), true)
                // A start at or after an existing end is refused.
                if (endTime != 0L && endTime <= timestamp) {
                    ToastUtils.show("活动开始时间不能晚于活动结束时间")
                    return
                }
                groupStartTime.text = DateFormatUtils.long2Str(timestamp, true)
                // When no end is set yet, choosing a start opens the end picker right away,
                // chaining start into end.
                if (TextUtils.isEmpty(groupEndTime.text.toString())) {
                    setActionEndTime()
                }
            }

            override fun onTimeCancel() {
                groupStartTime.text = ""
            }
        }, now, "2999-01-01 00:00")
        actionStartPicker!!.setTitle("请选择活动开始时间")
        actionStartPicker!!.setCancelable(true)
        actionStartPicker!!.setCanShowPreciseTime(true)
        actionStartPicker!!.setScrollLoop(false)
        actionStartPicker!!.setCanShowAnim(true)

    }

    /**
     * The end picker begins five minutes after the start; e.g. a start of 14:00 gives an earliest
     * end of 14:05.
     */
    private fun initActionEndPicker() {
        val startTime = DateFormatUtils.str2Long(groupStartTime.text.toString(), true)
        val now = DateFormatUtils.long2Str(startTime + interValTime, true)
        actionEndPicker = CustomDatePicker(this@ReleaseGroupActivity, object : CustomDatePicker.Callback {
            override fun onTimeSelected(timestamp: Long) {
                val startTime = DateFormatUtils.str2Long(groupStartTime.text.toString(), true)
                // An end at or before the start is refused.
                if (startTime != 0L && startTime >= timestamp) {
                    ToastUtils.show("活动结束时间不能早于活动开始时间")
                    return
                }
                groupEndTime.text = DateFormatUtils.long2Str(timestamp, true)
            }

            override fun onTimeCancel() {
                groupEndTime.text = ""
            }

        }, now, "2999-01-01 00:00")
        actionEndPicker!!.setTitle("请选择活动结束时间")
        actionEndPicker!!.setCancelable(true)
        actionEndPicker!!.setCanShowPreciseTime(true)
        actionEndPicker!!.setScrollLoop(false)
        actionEndPicker!!.setCanShowAnim(true)
    }

    /**
     * Decides the mode from the intent: an id of 0 or more loads the group from the server,
     * otherwise a possible local draft is shown.
     */
    private fun getBackShowData() {
        meetingId = intent.getIntExtra(ReleaseActionActivity.ACTION_MID_INT, -1)
        if (meetingId > -1) {
            groupRelease.setText(getString(R.string.edit))
            // Request body with the stored token and the meeting id, serialized by fastjson; the
            // answer arrives in setUpdateSpellData.
            val map: HashMap<String, Any> = hashMapOf()
            map.put("token", SharedPreferencesUtil.getString(applicationContext, AppConst.TOKEN, ""))
            map.put("mid", meetingId)
            presenter!!.getupdateSpellBackData(JSON.toJSONString(map))
        } else {
            groupRelease.setText(getString(R.string.release))
            // New groups open the keyboard on the name field at once.
            KeyBoardUtil.openKeybord(groupMeetingName, applicationContext)
            localGroupBean = intent.getSerializableExtra(MyGroupActivity.PARAM_SPELL_INFO) as ReleaseGroupBean?
            if (null != localGroupBean) {
                initBackShowData(localGroupBean!!)
            }
        }
    }

    /**
     * Presenter callback in edit mode; fills the form from the server bean.
     */
    override fun setUpdateSpellData(result: ReleaseGroupBean) {
        super.setUpdateSpellData(result)
        initBackShowData(result!!)
    }

    @SuppressLint("SetTextI18n")
    private fun initBackShowData(data: ReleaseGroupBean) {
        groupBean = data
        if (groupBean != null) {
            // Requires a non-null picture URL in the bean.
            coverUrl = groupBean!!.getPic()!!
            Glide.with(applicationContext).load(coverUrl).into(groupImage)
            val meetingName = groupBean!!.getMeetingName()
            if (!TextUtils.isEmpty(meetingName)) {
                groupMeetingName.setText(meetingName)
                // Places the cursor after the restored name.
                groupMeetingName.setSelection(meetingName.length)
            }
            // Zero or negative times count as unset and leave their field empty.
            if (groupBean!!.getTkendTime() > 0) {
                groupTkEndTime.setText(DateUtil.formatData(groupBean!!.getTkendTime()))
            }
            if (groupBean!!.getAddress() != null) {
                addressBean = groupBean!!.getAddress()
                // When province and city are the same string the province is left out so it is not
                // shown twice; e.g. province A, city A, dist B, site C shows ABC, while province P
                // with city A shows PABC.
                if (addressBean!!.getProvice() == addressBean!!.getCity()) {
                    groupAddress.setText(addressBean!!.getCity() + addressBean!!.getDist() + addressBean!!.getSite())
                } else {
                    groupAddress.setText(addressBean!!.getProvice() + addressBean!!.getCity() + addressBean!!.getDist() + addressBean!!.getSite())
                }
            }
            if (groupBean!!.getMeetingStartTime() > 0) {
                groupStartTime.setText(DateUtil.formatData(groupBean!!.getMeetingStartTime()))
            }
            if (groupBean!!.getMeetingEndTime() > 0) {
                groupEndTime.setText(DateUtil.formatData(groupBean!!.getMeetingEndTime()))
            }
            groupDetail = groupBean!!.getIntroduction() ?: ""
            groupDetailView.setText(if (!TextUtils.isEmpty(groupBean!!.getIntroduction())) "已设置" else "")
            // Sponsor ids are appended to selectSponsorData and names joined with commas, e.g. two
            // sponsors X and Y show X,Y.
            if (groupBean!!.getSponsors() != null && groupBean!!.getSponsors().size > 0) {
                var sponsorNames = StringBuilder()
                for (i in 0..groupBean!!.getSponsors().size - 1) {
                    selectSponsorData.add(groupBean!!.getSponsors().get(i).getSid())
                    sponsorNames.append(groupBean!!.getSponsors().get(i).getName())
                    if (i != groupBean!!.getSponsors().size - 1) {
                        sponsorNames.append(",")
                    }
                }
                groupSponsorView.setText(sponsorNames)
            }
            if (groupBean!!.getTags() != null && groupBean!!.getTags().size > 0) {
                tags = groupBean!!.getTags().toMutableList()
                var sb = StringBuilder()
                for (i in 0..groupBean!!.getTags().size - 1) {
                    sb.append(groupBean!!.getTags().get(i).getContent())
                    if (i != groupBean!!.getTags().size - 1) {
                        sb.append(",")
                    }
                }
                groupTasView.setText(sb)
                groupTasView.setTextColor(ContextCompat.getColor(this, R.color.colorBlack))
            }
            // Entries whose content equals the name or phone string are removed in place through
            // the iterator, because setDefaultFields inserts those two fields again when the
            // request is built.
            if (groupBean!!.getFillFields() != null && groupBean!!.getFillFields().size > 0) {
                val it = groupBean!!.getFillFields().iterator()
                while (it.hasNext()) {
                    val fillFieldsBean = it.next()
                    if (TextUtils.equals(getString(R.string.name), fillFieldsBean.getContent()) ||
                            TextUtils.equals(getString(R.string.phone), fillFieldsBean.getContent())) {
                        it.remove()
                    }
                }
            }
            // Both references now point to one object, so settings read from resultGroupBean are
            // the loaded ones until GroupSettingActivity returns new ones.
            resultGroupBean = groupBean
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.groupEndTime -> {
                // The end field does nothing until a start exists, and it then also needs a
                // deadline.
                if (groupStartTime.text.length == 0) {
                    return
                }
                if (groupTkEndTime.text.length != 0) {
                    setActionEndTime()
                } else {
                    ToastUtils.show(getString(R.string.please_enter_tkend_time_first));
                }
            }
            // Start needs a deadline first, since the deadline is its lower bound.
            R.id.groupStartTime -> {
                if (groupTkEndTime.text.length != 0) {
                    setActionStartTime()
                } else {
                    ToastUtils.show(getString(R.string.please_enter_tkend_time_first));
                }

            }
            // This area opens the deadline picker through setGroupStartTime, after closing the
            // keyboard.
            R.id.groupEndTimeArea -> {
                KeyBoardUtil.closeKeybord(groupMeetingName, applicationContext)
                setGroupStartTime()
            }
            R.id.groupAddressArea -> {
                // When a venue exists, its city and site and a back-show flag go to the address
                // screen.
                var intent = Intent(this, SelectAddressActivity::class.java)
                if (addressBean != null) {
                    intent.putExtra(SelectAddressActivity.PARAM_ADDRESS_CITY, addressBean!!.getCity())
                    intent.putExtra(SelectAddressActivity.PARAM_ADDRESS_STREETS, addressBean!!.getSite())
                    intent.putExtra(SelectAddressActivity.PARAM_BACKSHOW, true)
                }
                startActivityForResult(intent, GET_ADDRESS_INFO)
            }
            R.id.groupDetailArea -> {
                // The current description is sent so the detail screen starts from it.
                startActivityForResult(Intent(this, ActDetailActivity::class.java)
                        .putExtra(ActDetailActivity.PARAM_ACT_DETAIL_INFO, groupDetail), GET_DETAIL_INFO)
            }
            R.id.groupTagArea -> {
                startActivityForResult(Intent(this, TagActivity::class.java)
                        .putExtra(PARAM_GROUP_TAGS_INFO, tags as Serializable), GET_TAGS_INFO)
            }
            R.id.groupSponsorArea -> {
                startActivityForResult(Intent(this, MySponsorListActivity::class.java)
                        .putExtra("sponsorIds", selectSponsorData as Serializable)
                        .putExtra(MySponsorListActivity.PARAM_AUTH_FLAG_BOOLEAN, false), GET_SPONSOR_INFO)
            }
            R.id.groupSettingArea -> {
                // The whole settings bean is passed and a full replacement comes back under
                // PARAM_GROUP_SETTING_DATA.
                startActivityForResult(Intent(this, GroupSettingActivity::class.java)
                        .putExtra(PARAM_GROUP_MODEL, resultGroupBean as Serializable), GET_GROUP_SETTINGS)
            }
            R.id.groupRelease -> {
                // Null means a check failed and a toast was already shown; both modes make the
                // same releaseSpell call and success arrives in setReleaseSuccess.
                val verificationResults: ReleaseGroupBean? = verificationRequired()
                if (verificationResults != null) {
                    if (meetingId > -1) {
                        presenter!!.releaseSpell(verificationResults)
                    } else {
                        presenter!!.releaseSpell(verificationResults)
                    }
                }
            }
            R.id.add_pic -> {
                KeyBoardUtil.closeKeybord(groupMeetingName, applicationContext)
                // Item ids map to actions: 1 asks for the camera permission, 2 for storage to use
                // the gallery, 3 opens poster templates; the first two continue in granted once
                // allowed.
                SelectorDialog.Builder(this)
                        .addItem(1, getString(R.string.camera))
                        .addItem(2, getString(R.string.gallery_recommend))
                        .addItem(3, getString(R.string.post_template))
                        .setCancelable(true).setOnSelectedListener(object : SelectorDialog.OnSelectedListener {
                            override fun onSelected(position: Int, action: String?) {
                                when (position) {
                                    1 -> requestImpl!!.requestPermission(Manifest.permission.CAMERA)
                                    2 -> requestImpl!!.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    3 -> startActivityForResult(
                                            Intent(applicationContext, PosterTemplateActivity::class.java), GET_POSTER_INFO)
                                }
                            }
                        }).build().show()
            }
        }
    }

    /**
     * Sets the cover from the random URL; any later cover source overwrites it.
     */
    override fun setRandomPic(url: String) {
        super.setRandomPic(url)
        coverUrl = url!!
        Glide.with(applicationContext).load(url).into(groupImage)
    }

    /**
     * Checks required fields in a fixed order and stops at the first missing one: name, deadline,
     * venue, start, end, sponsors. Cover, description, tags and settings are optional. Returns the
     * filled groupBean, or null after a toast.
     */
    private fun verificationRequired(): ReleaseGroupBean? {
        var meetingNameString: String = groupMeetingName.text.toString()
        var groupTkEndTime = groupTkEndTime.text.toString()
        var groupStartTime = groupStartTime.text.toString()
        var groupEndTime = groupEndTime.text.toString()
        if (TextUtils.isEmpty(meetingNameString)) {
            ToastUtils.show(getString(R.string.nonull_text, "活动名称"))
            return null
        }
        if (TextUtils.isEmpty(groupTkEndTime)) {
            ToastUtils.show(getString(R.string.noselect_text, "组团截止时间"))
            return null
        }
        if (addressBean == null) {
            ToastUtils.show(getString(R.string.noselect_text, "活动地点"))
            return null
        }
        if (TextUtils.isEmpty(groupStartTime)) {
            ToastUtils.show(getString(R.string.noselect_text, "组团开始时间"))
            return null
        }
        if (TextUtils.isEmpty(groupEndTime)) {
            ToastUtils.show(getString(R.string.noselect_text, "组团结束时间"))
            return null
        }
        if (selectSponsorData == null || selectSponsorData.size == 0) {
            ToastUtils.show(getString(R.string.noselect_text, "主办方"))
            return null
        }
        return getReleaseSpellParams(meetingNameString, groupTkEndTime, groupStartTime, groupEndTime)
    }

    /**
     * Writes the form into groupBean and returns it, or returns null when groupBean is null. Times
     * are turned from their text into millis by DateUtil.formatDate, settings come from
     * resultGroupBean. onBackPressed also calls it, without the checks, to build a draft.
     */
    private fun getReleaseSpellParams(meetingNameString: String, groupTkEndTime: String, groupStartTime: String, groupEndTime: String): ReleaseGroupBean? {
        if (groupBean != null) {
            groupBean!!.setToken(SharedPreferencesUtil.getString(applicationContext, AppConst.TOKEN, ""))
            groupBean!!.setPic(coverUrl)
            groupBean!!.setMeetingName(meetingNameString)
            groupBean!!.setTkendTime(DateUtil.formatDate(groupTkEndTime))
            groupBean!!.setAddress(addressBean)
            groupBean!!.setMeetingStartTime(DateUtil.formatDate(groupStartTime))
            groupBean!!.setMeetingEndTime(DateUtil.formatDate(groupEndTime))
            groupBean!!.setIntroduction(groupDetail)
            groupBean!!.setSid(selectSponsorData)
            if (tags.size > 0) {
                groupBean!!.setTags(tags)
            } else {
                groupBean!!.setTags(null)
            }
            // With no ticket chosen on the settings screen, a default one is made with scale 2,
            // price 0.0, amount -1 and the normal-ticket name.
            var ticket: ReleaseGroupBean.TicketBean? = resultGroupBean!!.getTicket()
            if (ticket == null) {
                ticket = ReleaseGroupBean.TicketBean()
                ticket.setScale(2)
                ticket.setPrice(0.0)
                ticket.setName(getString(R.string.normal_ticket))
                ticket.setAmount(-1)
            }
            groupBean!!.setTicket(ticket)
            groupBean!!.setCommentFlag(resultGroupBean!!.getCommentFlag())
            groupBean!!.setIsOpen(resultGroupBean!!.getIsOpen())
            // The aisign flag is copied before setDefaultFields runs, because that method reads it
            // from groupBean to decide on the identity field.
            groupBean!!.setAisignFlag(resultGroupBean!!.getAisignFlag())
            // This list belongs to resultGroupBean; it is changed in place and then shared with
            // groupBean.
            val fillFields = resultGroupBean!!.getFillFields()
            setDefaultFields(fillFields)
            groupBean!!.setFillFields(fillFields)
            groupBean!!.setInvoiceFlag(resultGroupBean!!.getInvoiceFlag())
        }
        return groupBean;
    }

    /**
     * Inserts fixed required fields at the head of the list: name (type 0) at 0, phone (type 1) at
     * 1, and identity (type 2) at 2 when the aisign flag is 1; e.g. [A] becomes [name, phone, A]
     * or [name, phone, identity, A]. Entries already present are removed first, so each call
     * leaves a single set.
     */
    private fun setDefaultFields(fillFields: MutableList<FillFieldsBean>) {
        fillFields.removeAll { TextUtils.equals(getString(R.string.name), it.getContent()) || TextUtils.equals(getString(R.string.phone), it.getContent()) || (it.getType() == 2 && TextUtils.equals(getString(R.string.identity), it.getContent())) }
        var fillFieldsBean = FillFieldsBean()
        var fillFieldsBean_phone = FillFieldsBean()
        fillFieldsBean.setContent(getString(R.string.name))
        fillFieldsBean.setIsrequire(1)
        fillFieldsBean.setType(0)

        fillFieldsBean_phone.setContent(getString(R.string.phone))
        fillFieldsBean_phone.setIsrequire(1)
        fillFieldsBean_phone.setType(1)
        fillFields.add(0, fillFieldsBean)
        fillFields.add(1, fillFieldsBean_phone)
        if (groupBean!!.getAisignFlag() == 1) {
            var fillFieldsBean = FillFieldsBean()
            fillFieldsBean.setType(2)
            fillFieldsBean.setContent(getString(R.string.identity))
            fillFieldsBean.setIsrequire(1)
            fillFields.add(2, fillFieldsBean)
        }
    }

    /**
     * Presenter callback after a successful release; the share dialog ends the screen.
     */
    override fun setReleaseSuccess(data: ReleaseSuccessBean.ResultBean) {
        showShareDialog(data!!)
    }

    /**
     * Rebuilds the deadline picker and opens it at now plus five minutes, the same as its lower
     * bound.
     */
    private fun setGroupStartTime() {
        initGroupTimePicker()
        val startTime = DateFormatUtils.long2Str(System.currentTimeMillis() + interValTime, true)
        groupEndTimePicker!!.show(startTime)
    }

    /**
     * Opens the start picker positioned at the chosen deadline.
     */
    private fun setActionStartTime() {
        initActionStartPicker()
        var now = DateFormatUtils.long2Str(DateFormatUtils.str2Long(groupTkEndTime.text.toString(), true), true)
        actionStartPicker!!.show(now)
    }

    /**
     * Opens the end picker five minutes after the start; also called when a start is chosen while
     * no end exists.
     */
    private fun setActionEndTime() {
        initActionEndPicker()
        val startTime = DateFormatUtils.str2Long(groupStartTime.text.toString(), true)
        var now = DateFormatUtils.long2Str(startTime + interValTime, true)
        actionEndPicker!!.show(now)
    }

    /**
     * Time step of a date-then-time flow using the platform dialogs: opens at the current hour
     * with a minute offset, checks the chosen time against deadline, start and now, writes it to
     * view, and when endTime is given goes on to pick an end date and time.
     */
    private fun showTime(curTimeString: String, selectTimeString: String, view: TextView, endTime: TextView?,
                 startTime: String, tkEndTime: String, year: Int, monthOfYear: Int, dayOfMonth: Int, selectTimeMillons: Long) {
        val c = Calendar.getInstance()
        var hour = c.get(Calendar.HOUR_OF_DAY)
        var minute = c.get(Calendar.MINUTE)

        var resultCurTimeString: String
        if (view.id == R.id.groupStartTime) {
            // The minute moves forward only below 50 so it stays within the hour, by 6 for the
            // start and 3 for the deadline; e.g. 14:42 becomes 14:48 for the start, while 14:52
            // stays 14:52.
            if (minute < 50) {
                minute += 6
            }
        } else if (view.id == R.id.groupTkEndTime) {
            if (minute < 50) {
                minute += 3
            }
        }
        // The earliest allowed moment, formatted from curTimeString with the adjusted hour and
        // minute.
        resultCurTimeString = getString(R.string.date_add_h_m, curTimeString, hour, minute)
        TimePickerDialog(this, object : TimePickerDialog.OnTimeSetListener {
            // The picker's minute parameter hides the outer minute inside this callback.
            override fun onTimeSet(picker: TimePicker, hourOfDay: Int, minute: Int) {
                val selectTimeString = getString(R.string.date_add_h_m, selectTimeString, hourOfDay, minute)
                val curTimeMillons = DateUtil.formatSelectDate(resultCurTimeString)
                val selectMillons = DateUtil.formatSelectDate(selectTimeString)
                // For the deadline, a time later than the start is refused; for the start, a time
                // earlier than the deadline is refused.
                if (!TextUtils.isEmpty(startTime) && view.getId() == R.id.groupTkEndTime) { // 开始时间不为空，并且当前查看的是组团截止时间
                    if (DateUtil.formatDate(startTime) < selectMillons) { // 截止时间不能晚于开始时间
                        ToastUtils.show("组团截止时间不能大于开始时间哦");
                        return
                    }
                } else {
                    if (!TextUtils.isEmpty(tkEndTime)) { // 截止时间不为空
                        if (view.getId() == R.id.groupStartTime) { // 当前查看的是开始时间
                            if (DateUtil.formatDate(tkEndTime) > selectMillons) { // 开始时间不能早于截止时间
                                ToastUtils.show("组团开始时间不能小于截止时间哦");
                                return
                            }
                        }
                    }
                }
                // A time before the computed earliest moment shows a toast and is not written, yet
                // the end step below still runs.
                if (selectMillons < curTimeMillons) {
                    if (view.getId() == R.id.groupStartTime) {
                        ToastUtils.show("活动开始时间不能小于当前时间哦")
                    } else if (view.getId() == R.id.groupTkEndTime) {
                        ToastUtils.show("组团截止时间不能小于当前时间哦");
                    }
                } else {
                    view.setText(DateUtil.formatData(selectMillons))
                }
                if (endTime != null) {//结束时间
                    setGroupEndTime(year, monthOfYear, dayOfMonth, hourOfDay, minute, endTime, selectTimeMillons, selectMillons)
                }
            }
        }, hour, minute, true).show()
    }

    /**
     * Opens a date dialog on the start date; a date whose date-only value from formatYMDDate is
     * before selectTimeMillons is refused, otherwise the time dialog follows.
     */
    private fun setGroupEndTime(startYear: Int, startMonth: Int, startDay: Int, hourOfDay: Int, minute: Int, endTime: TextView?, selectTimeMillons: Long, selectMillons: Long) {
        val listener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            val selectEndTimeString = resources.getString(R.string.format_date, year, monthOfYear + 1, dayOfMonth)
            val selectEndTimeMillions = DateUtil.formatYMDDate(selectEndTimeString)
            if (selectEndTimeMillions < selectTimeMillons) {
                ToastUtils.show("活动结束时间不能小于活动开始时间")
            } else {
                // The time dialog opens three minutes after the start minute when that stays below
                // the hour, e.g. 14:30 opens at 14:33 and 14:57 stays at 14:57.
                showGroupEndTime(hourOfDay, if (minute < 55) minute + 3 else minute, selectEndTimeString, endTime, selectMillons)
            }
        }
        DatePickerDialog(this@ReleaseGroupActivity, listener, startYear, startMonth, startDay).show()
    }

    /**
     * Combines the chosen date with the picked time and writes it to endTime only when it is not
     * before selectMillons, the chosen start.
     */
    private fun showGroupEndTime(startHour: Int, startMinute: Int, selectEndTimeString: String, endTime: TextView?, selectMillons: Long) {
        TimePickerDialog(this, object : TimePickerDialog.OnTimeSetListener {
            override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
                val selectTimeString = getString(R.string.date_add_h_m, selectEndTimeString, hourOfDay, minute);
                val selectTimeMillons = DateUtil.formatSelectDate(selectTimeString)
                if (selectTimeMillons < selectMillons) {
                    ToastUtils.show("活动结束时间不能小于活动开始时间")
                } else {
                    endTime!!.setText(DateUtil.formatData(selectTimeMillons));
                }

            }
        }, startHour, startMinute, true).show()
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                GET_POSTER_INFO -> {
                    // The poster preview returns the chosen image URL, which becomes the cover.
                    val distinguishCode = data!!.getStringExtra(PosterPreviewActivity.PARAM_POSTER_SELECT_URL)
                    coverUrl = distinguishCode
                    Glide.with(applicationContext).load(distinguishCode).into(groupImage)
                }
                GET_ADDRESS_INFO -> {
                    // Same display rule as initBackShowData: the province is dropped when it
                    // equals the city.
                    addressBean = data!!.getSerializableExtra(AppConst.ADDRESS_INFO) as AddressBean
                    if (addressBean!!.getProvice() == addressBean!!.getCity()) {
                        groupAddress.setText(addressBean!!.getCity() + addressBean!!.getDist() + addressBean!!.getSite())
                    } else {
                        groupAddress.setText(addressBean!!.getProvice() + addressBean!!.getCity() + addressBean!!.getDist() + addressBean!!.getSite())
                    }
                }
                GET_DETAIL_INFO -> {
                    groupDetail = data!!.getStringExtra(ActDetailActivity.PARAM_ACT_DETAIL_INFO)
                    // The form shows only the set-up label or nothing, never the description
                    // itself.
                    groupDetailView.setText(if (!TextUtils.isEmpty(groupDetail)) getString(R.string.set_up) else "")
                }
                GET_TAGS_INFO -> {
                    if (data != null) {
                        // The list replaces the old tags, and TagActivity also supplies the joined
                        // text shown on the form.
                        tags = data.getSerializableExtra(TagActivity.PARAM_TAG_INFO) as MutableList<TagsBean>
                        groupTasView.setText(data.getStringExtra(TagActivity.PARAM_TAG_INFO_STRING));
                        groupTasView.setTextColor(ContextCompat.getColor(this, R.color.colorBlack))
                    }
                }
                GET_GROUP_SETTINGS -> {
                    // Replaces the settings bean, so it no longer shares an object with groupBean;
                    // getReleaseSpellParams copies from it.
                    resultGroupBean = data!!.getSerializableExtra(GroupSettingActivity.PARAM_GROUP_SETTING_DATA) as ReleaseGroupBean
                }
                AppConst.OPENCAMERA -> {
                    // Camera and gallery results go on to cropping with the values 100 and 49; the
                    // cropped result comes back as CROP_IMAGE.
                    GetPathAndCrop.getInstance().cropCameraPic(this, 100, 49)
                }
                AppConst.OPENGALLERY -> {
                    GetPathAndCrop.getInstance().cropGalleryPic(this, data!!.data, 100, 49)
                }
                AppConst.CROP_IMAGE -> {
                    // The cropped picture is uploaded and the returned URL becomes the cover.
                    GetPathAndCrop.getInstance().uploadLocalSelectPic(this, object : UploadLocalPicListener {
                        override fun getLocalPic(picUrl: String) {
                            super.getLocalPic(picUrl)
                            coverUrl = picUrl!!
                            Glide.with(this@ReleaseGroupActivity).load(picUrl).into(groupImage)
                        }

                        override fun onLoading() {
                            super.onLoading()
                        }
                    })
                }
            }
        } else if (resultCode == 201) {
            // Names are shown as sent and the ids replace the whole selection.
            if (requestCode == GET_SPONSOR_INFO && data != null) {
                val sponsorNames = data.getStringExtra("sponsorNames")
                selectSponsorData = data.getSerializableExtra("sponsorIds") as MutableList<Int>
                groupSponsorView.setText(sponsorNames);
            }
        }
    }

    /**
     * Hands the result to requestImpl, which calls granted, denied or deniedForever.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        requestImpl!!.onPermissionCallBack(requestCode, permissions, grantResults)
    }

    /**
     * Shows the share dialog with the cover, the name, the description turned into text by
     * MatchUtils and the link from the release result. SHARE_NEXT returns RESULT_OK with the
     * starting intent, and any dismissal also finishes, so the screen closes however the dialog
     * ends.
     */
    private fun showShareDialog(bean: ReleaseSuccessBean.ResultBean) {
        ShareDialog(this)
                .setMeetingType(1)
                .setIsHideButton(false)
                .setCoverUrl(coverUrl)
                .setShareTitle(groupBean!!.getMeetingName())
                .setShareContent(MatchUtils.toText(groupDetail))
                .setButtonText("查看组团")
                .setShareUrl(bean.getShareLink())
                .build().apply {
                    setPlatformShare(object : ShareDialog.OnPlatformShareListener {
                        override fun platformClick(platform: ShareDialog.Platform) {
                            when (platform) {
                                ShareDialog.Platform.SHARE_NEXT -> {
                                    setResult(Activity.RESULT_OK, getIntent())
                                    finish()
                                }
                                else -> {
                                }
                            }
                        }
                    })
                    setOnDismissListener {
                        finish()
                    }
                }.show()
    }

    /**
     * In new mode the form is built into a bean and the user picks save or clear; both return
     * RESULT_OK with PARAM_GROUP_DATA, clear with an empty bean. Cancelling the dialog stays on
     * the form. Edit mode uses the normal back.
     */
    override fun onBackPressed() {
        if (meetingId == -1) {
            var meetingNameString: String = groupMeetingName.text.toString()
            var groupTkEndTime = groupTkEndTime.text.toString()
            var groupStartTime = groupStartTime.text.toString()
            var groupEndTime = groupEndTime.text.toString()
            // This fills groupBean from the form, default fill fields included, without checking
            // for missing values.
            var myRelease = getReleaseSpellParams(meetingNameString, groupTkEndTime, groupStartTime, groupEndTime);
            var myReleaseJson = JSON.toJSONString(myRelease)
            var oldReleaseJson = JSON.toJSONString(localGroupBean)
            SelectorDialog.Builder(this)
                    .addItem(1, getString(R.string.save_edit))
                    .addItem(2, getString(R.string.clear_content))
                    .setCancelable(true).setOnSelectedListener(object : SelectorDialog.OnSelectedListener {
                        override fun onSelected(position: Int, action: String?) {
                            when (position) {
                                1 -> {
                                    getIntent().putExtra(PARAM_GROUP_DATA, myRelease as Serializable)
                                    setResult(Activity.RESULT_OK, getIntent())
                                    finish()
                                }
                                2 -> {
                                    getIntent().putExtra(PARAM_GROUP_DATA, ReleaseGroupBean() as Serializable)
                                    setResult(Activity.RESULT_OK, getIntent())
                                    finish()
                                }
                            }
                        }
                    }).build().show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onStop() {
        super.onStop()
        // Hides the keyboard whenever the screen stops.
        KeyBoardUtil.closeKeybord(groupMeetingName, applicationContext)
    }

    /**
     * Runs only after a permission is allowed: camera opens the camera, storage opens the gallery.
     */
    override fun granted(permission: String) {
        when (permission) {
            Manifest.permission.CAMERA -> {
                selectPicPresenter!!.openCamera()
            }
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                selectPicPresenter!!.openGallery()
            }
        }
    }

    override fun denied(permission: String) {
        // Shows the permission name in a toast; a permanent denial shows nothing.
        ToastUtils.show(permission)
    }

    override fun deniedForever(permission: String) {
    }

    /**
     * Creates the ReleaseGroupPresenter that serves this view.
     */
    override fun initPresenter(): ReleaseGroupContact.presenter {
        return ReleaseGroupPresenter(this)
    }
}
