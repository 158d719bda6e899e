/*
 * Runs the screen that creates a vote. It collects a cover image, title, description, option
 * texts, sponsors, a per-voter limit, the maximum number of choices and an end time, validates
 * them, and hands a ReleaseVoteBean to the presenter. onCreate builds the views in a fixed order,
 * and onClick routes each tap to a dialog or a child activity. Those results return through
 * onActivityResult, the permission callbacks or the picker callbacks, and they update shared
 * fields such as coverUrl, controlflag and selectSponsorData. When the presenter reports success,
 * createVoteCallBack opens a share dialog, and closing that dialog finishes the activity.
 */
package com.cynelio.meetingshare.release.vote

import android.Manifest
import android.app.Activity
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.format.Time
import android.view.MotionEvent
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.EditText
import android.widget.TimePicker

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
import com.cynelio.meetingshare.release.action.ReleaseSuccessBean
import com.cynelio.meetingshare.release.postertemplate.PosterPreviewActivity
import com.cynelio.meetingshare.release.postertemplate.PosterTemplateActivity
import com.cynelio.meetingshare.release.sponsor.SponsorListBean
import com.cynelio.meetingshare.release.sponsor.list.MySponsorListActivity
import com.cynelio.meetingshare.release.vote.preview.VotePreviewActivity
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.DateUtil
import com.cynelio.meetingshare.utils.FormateReleaseDateUtils
import com.cynelio.meetingshare.utils.KeyBoardUtil
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.MaxVoteOptionDialog
import com.cynelio.meetingshare.widget.SelectorDialog
import com.cynelio.meetingshare.widget.SimpleItemDialog
import com.cynelio.meetingshare.widget.dialog.ShareDialog
import kotlinx.android.synthetic.main.activity_create_vote.*

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * Acts as the view half of the ReleaseVoteContact pair, as the click handler for the form rows,
 * and as the listener that receives permission outcomes from PermissionRequestImpl.
 */
class ReleaseVoteActivity : BaseActivity<ReleaseVoteContact.presenter>(), ReleaseVoteContact.view,
        View.OnClickListener, PermissionResultListener {
    /**
     * Called by the presenter once releaseVote succeeds; the returned bean supplies the cover,
     * name and share link for the share dialog.
     */
    override fun createVoteCallBack(releaseSuccessBean: ReleaseSuccessBean) {
        showShareDialog(releaseSuccessBean)
    }

    /**
     * Built in initView with this activity as its result listener, so granted/denied/deniedForever
     * below receive the outcome of every permission request.
     */
    private var requestImpl: PermissionRequestImpl? = null
    /**
     * Opens the camera or gallery only after the matching permission is granted; the picked image
     * comes back through onActivityResult.
     */
    private var selectPicPresenter: SelectTheSysPicPresenter? = null
    /**
     * Cover sent as the vote's pic. It is first filled by setRandomPic, then replaced by a poster
     * template, a cropped camera or gallery upload, or the edited vote's pic.
     */
    private var coverUrl = ""

    /**
     * Switches initView, initActionBar, addVoteOption and onBackPressed between create and edit
     * behaviour; nothing in this class sets it to true.
     */
    private var isEditFlag: Boolean = false
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000. It is added to the current time
     * to get the earliest selectable end time.
     */
    private val interValTime = 24 * 60 * 60 * 1000
    /**
     * Recreated on every showBeginDate call by initGroupTimePicker, so each opening starts from a
     * fresh "now + one day" minimum.
     */
    private var voteEndTimePicker: CustomDatePicker? = null
    private var currentYear = 0
    private var currentMonth = 0
    private var currentDay = 0
    private var startDateYear = 0
    private var startDateMonth = 0
    private var startDateDay = 0
    private var startDateHour = 0
    private var startDateMimute = 0
    /**
     * Option texts rebuilt from the adapter's rows just before release or preview; it is cleared
     * first so that earlier rows are never duplicated.
     */
    private var options: MutableList<String>? = null
    private var optionsNameDatas: MutableList<String>? = null //选项
    /**
     * Receives the options of a vote loaded by editVoteData and becomes the data of the adapter
     * created there.
     */
    private var optionsChoieDatas: MutableList<AddChoiceBean>? = null //选项
    //创建的选项，默认两项
    private var addChoice: AddChoiceBean? = null
    /**
     * The create-mode option rows, seeded with two empty entries in initData and grown by
     * addVoteOption.
     */
    private var addChoicesDatas: MutableList<AddChoiceBean>? = null
    private var optionsAdapter: VoteOptionsAdapter? = null
    private var controlflag: Int = 0 //0代表1个人投票一次，1代表1天限投票一次
    private var sponsorNames: MutableList<String>? = null
    private var sponsorDatas: MutableList<SponsorListBean.ResultBean.SponsorBean>? = null
    private var sponsorIds: MutableList<Int>? = null
    private var votebackDisplayModel: VotebackDisplayBean? = null
    /**
     * Sponsor ids returned by MySponsorListActivity. releaseVote sends these, and checkData
     * refuses to release while the list is empty.
     */
    private var selectSponsorData: MutableList<Int> = ArrayList()
    private var showAnimation: TranslateAnimation? = null
    private var vibrator: Vibrator? = null
    private var selectSponsorName: String? = null
    /**
     * Request codes that let onActivityResult tell the poster-template result apart from the
     * sponsor-list result.
     */
    private var GET_POSTER_INFO = 0X05
    private var CHOOSE_SPONSOR_REQUEST_CODE = 0X06

    /**
     * initAnimation must run before initView, because edit mode starts showAnimation on editLayout
     * there. initActionBar reads isEditFlag to choose the title.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_vote)
        initAnimation()
        initActionBar()
        initData()
        initView()
    }

    private fun initAnimation() {
        // Slides the view from 100 pixels above its position down into place over 300 ms.
        showAnimation = TranslateAnimation(0f, 0f, -100f, 0f)
        showAnimation!!.duration = 300
    }

    private fun initView() {
        requestImpl = PermissionRequestImpl(this, this)
        selectPicPresenter = SelectTheSysPicPresenter(this)
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        // Edit mode shows the extra markers, the open switch and editLayout, and hides the next
        // arrows; create mode does the reverse.
        if (isEditFlag) {
            voteLimitDotView.visibility = View.VISIBLE
            limitTimeDotView.visibility = View.VISIBLE
            switchOpenView.visibility = View.VISIBLE
            editLayout.visibility = View.VISIBLE

            next1View.visibility = View.INVISIBLE
            next2View.visibility = View.INVISIBLE

            editLayout.startAnimation(showAnimation)
            getVoteBackDisplay()
        } else {
            next1View.visibility = View.VISIBLE
            next2View.visibility = View.VISIBLE
            editLayout.visibility = View.GONE

            voteLimitDotView.visibility = View.GONE
            limitTimeDotView.visibility = View.GONE
            switchOpenView.visibility = View.GONE
        }
        //描述内容可滚动时，不让外层布局拦截触摸事件
        voteDescView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (v.id == R.id.voteDescView) {
                    // Claims the gesture only when the description actually has overflowing text
                    // to scroll, so short text still lets the outer layout scroll.
                    if (canVerticalScroll(voteDescView)) {
                        v.parent.parent.requestDisallowInterceptTouchEvent(true)
                    }
                }
                if (event.action == MotionEvent.ACTION_UP) {
                    // Hands interception back to the outer layout when the finger lifts, so the
                    // next gesture can scroll the whole form again.
                    v.parent.parent.requestDisallowInterceptTouchEvent(false)
                }

                // Returning false leaves the EditText's own touch, cursor and scroll handling
                // intact.
                return false
            }
        })
        // The option list never scrolls itself, so every row is laid out and the surrounding
        // layout scrolls the whole form as one piece.
        listOptionView.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        // The title grabs focus and the keyboard on entry. If it loses focus, it takes focus back
        // after 500 ms, unless another field has made it non-focusable first.
        KeyBoardUtil.openKeybord(voteTitleView, this)
        voteTitleView.requestFocus()
        voteTitleView.isFocusable = true
        voteTitleView.isFocusableInTouchMode = true
        voteTitleView.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (!hasFocus) {
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            voteTitleView.requestFocus()
                            voteTitleView.isFocusable = true
                            voteTitleView.isFocusableInTouchMode = true
                        }
                    }, 500)
                }
            }
        })
        voteDescView.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (hasFocus) {
                    // Making the title non-focusable makes its delayed requestFocus fail, so the
                    // description keeps focus while it is being typed in.
                    voteTitleView.isFocusable = false
                    voteTitleView.isFocusableInTouchMode = false
                }
            }
        })
        voteTitleView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int,
                                       count: Int) {
                // Runs the length check with a limit of 30 on every change to the title text.
                CommonUtils.verifyLength("投票标题", voteTitleView, 30)
            }
        })

        voteDescView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Only warns once the text passes 9999 characters; the text itself is not cut.
                if (s!!.length > 9999) {
                    ToastUtils.show("输入的字数不能超过9999个")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int,
                                       count: Int) {
            }
        })
        listOptionView.requestDisallowInterceptTouchEvent(false)

        // Every form row routes to onClick, which dispatches on the view id.
        changePicView.setOnClickListener(this)
        voteNumLayout.setOnClickListener(this)
        limitNumlayout.setOnClickListener(this)
        addVoteOptions.setOnClickListener(this)
        limitTimeLayout.setOnClickListener(this)
        sponsorLayout.setOnClickListener(this)
        actRelease.setOnClickListener(this)
    }

    /**
     * Creates fresh lists on each call. Because options has just been emptied and addChoicesDatas
     * starts null, the first call always seeds two empty option rows.
     */
    private fun initData() {
        sponsorDatas = ArrayList()
        sponsorIds = ArrayList()
        options = ArrayList()
        optionsNameDatas = ArrayList()
        optionsChoieDatas = ArrayList()

        if (addChoicesDatas == null && options!!.size == 0) {
            addChoicesDatas = ArrayList()
            val bean = AddChoiceBean()
            bean.setAddText("")
            val bean_new = AddChoiceBean()
            bean_new.setAddText("")
            addChoicesDatas!!.add(bean)
            addChoicesDatas!!.add(bean_new)
            // The adapter is created only once; later rows are added through addItem rather than
            // by replacing the adapter.
            if (optionsAdapter == null) {
                optionsAdapter = VoteOptionsAdapter(this, addChoicesDatas!!, isEditFlag)
                listOptionView.setAdapter(optionsAdapter)
            }
            optionsAdapter!!.setOnSelect(object : VoteOptionsAdapter.OnSelectOptionsListener {
                override fun selectOptions(datas: MutableList<AddChoiceBean>) {
                    // Touching an option row removes the title's focusability, so the title's 500
                    // ms focus reclaim cannot pull focus away from the option being edited.
                    voteTitleView.isFocusable = false
                    voteTitleView.isFocusableInTouchMode = false
                }
            })
        }
        // Asks the presenter for a default cover URL, which comes back through setRandomPic.
        presenter!!.getRandomUrl()
    }

    /**
     * Presenter callback: the random URL becomes the cover to upload and is drawn into the cover
     * image.
     */
    override fun setRandomPic(url: String) {
        super.setRandomPic(url)
        coverUrl = url
        Glide.with(applicationContext).load(url).into(voteCoverView)
    }

    private fun getVoteBackDisplay() {

    }

    /**
     * The dialog receives the current number of option rows, so the choices it offers depend on
     * how many options exist when it opens. The chosen text is stored as-is and parsed later in
     * releaseVote.
     */
    private fun initMaxVoteDialog() {
        val selectDialog = MaxVoteOptionDialog(this, addChoicesDatas!!.size)
        selectDialog.setOnSelectListener(object : MaxVoteOptionDialog.OnItemSelectListener {
            override fun itemSelect(s: String?) {

                voteOptionNumView.setText("${s}")
            }
        })
        selectDialog.show()
    }

    private fun initVoteDialog() {
        val dialog = SimpleItemDialog(this, getString(R.string.one_personl_once), getString(R.string.one_day_once))
        dialog.setOnItemClickListener(object : SimpleItemDialog.OnItemClickListener {
            override fun itemClickListener(menu: SimpleItemDialog.ItemMenu) {
                when (menu) {
                    SimpleItemDialog.ItemMenu.Item1 -> {
                        // controlflag 0 and 1 follow the two item labels, and editVoteData maps
                        // them back to the same labels.
                        controlflag = 0
                        voteLimitNumView.text = getString(R.string.one_personl_once)

                    }
                    SimpleItemDialog.ItemMenu.Item2 -> {
                        controlflag = 1
                        voteLimitNumView.text = getString(R.string.one_day_once)
                    }
                }
            }
        })
        dialog.show()
    }

    private fun initCover() {

    }

    override fun setData() {

    }

    /**
     * Checks run in a fixed order, and the first empty field shows its toast and stops. Only exact
     * empty strings fail, so whitespace passes. releaseVote is reached only when every check
     * passes.
     */
    private fun checkData() {
        if ("" == voteTitleView.text.toString()) {
            var string = getString(R.string.vote_cover_not_empty)
            ToastUtils.show(string)
            return
        }

        if ("" == voteDescView.text.toString()) {
            var string = getString(R.string.vote_desc_not_empty)
            ToastUtils.show(string)
            return
        }

        if (selectSponsorData.size == 0) {
            var string = getString(R.string.vote_sponsor_not_empty)
            ToastUtils.show(string)
            return
        }

        if ("" == voteOptionNumView.text.toString()) {
            var string = getString(R.string.max_options_not_empty)
            ToastUtils.show(string)
            return
        }
        if ("" == voteLimitNumView.text.toString()) {
            var string = getString(R.string.vote_limit_not_empty)
            ToastUtils.show(string)
            return
        }
        if ("" == limitTimeView.text.toString()) {
            var string = getString(R.string.vote_end_time_notnull)
            ToastUtils.show(string)
            return
        }

        releaseVote()
    }

    private fun releaseVote() {
        // Rebuilds the option texts in adapter order. The first empty row clears the list, shows a
        // toast and cancels the release.
        options!!.clear()
        for (i in 0 until optionsAdapter!!.datas.size) {
            if ("" == optionsAdapter!!.datas.get(i).getAddText()) {
                options!!.clear()
                ToastUtils.show("请完善投票选项")
                return
            }
            options!!.add(optionsAdapter!!.datas.get(i).getAddText()!!)
        }
        var vote = ReleaseVoteBean()
        vote.setToken(SharedPreferencesUtil.getString(applicationContext, AppConst.TOKEN, ""))
        vote.setPic(coverUrl)
        vote.setName(voteTitleView.text.toString())
        vote.setIntroduction(voteDescView.text.toString())
        vote.setOptions(options)
        vote.setControlflag(controlflag)
        // Maps the max-options label to a number: "单选" gives 1, "不限" gives -1 and an empty label
        // gives -2. Any other text is parsed with toInt(), so "3" gives 3, and text that is not an
        // integer throws NumberFormatException.
        if ("单选" == voteOptionNumView.text.toString())
            vote.setMaxOptions(1)
        else if ("不限" == voteOptionNumView.text.toString())
            vote.setMaxOptions(-1)
        else if ("" == voteOptionNumView.text.toString())
            vote.setMaxOptions(-2)
        else
            vote.setMaxOptions(voteOptionNumView.text.toString().toInt())
        // The three switches are sent as 1 when checked and 0 otherwise.
        vote.setIsopen(if (voteOpenButton.isChecked) 1 else 0)
        vote.setIssign(if (voteRealNameButton.isChecked) 1 else 0)
        vote.setCommentflag(if (voteCommentButton.isChecked) 1 else 0)
        // The displayed end-time string is handed to DateUtil.formatDate for the bean's end time.
        vote.setEndtime(DateUtil.formatDate(limitTimeView.text.toString()))
        vote.setSids(selectSponsorData)

        // Sends the bean to the presenter. Success arrives in createVoteCallBack, which opens the
        // share dialog.
        presenter!!.releaseVote(vote)
    }

    /**
     * Builds the same kind of bean as releaseVote, but without validation. Empty options are kept,
     * the sponsor ids come from sponsorIds instead of selectSponsorData, the sponsor names are
     * added, and the end time is set only when one was chosen.
     */
    private fun saveEditData() {
        options!!.clear()
        for (i in 0 until optionsAdapter!!.datas.size) {
            options!!.add(optionsAdapter!!.datas.get(i).getAddText()!!)
        }
        val vote = ReleaseVoteBean()
        vote.setName(voteTitleView.text.toString())
        vote.setIntroduction(voteDescView.text.toString())
        vote.setPic(coverUrl)
        vote.setCommentflag(if (voteCommentButton.isChecked) 1 else 0)
        vote.setIsopen(if (voteOpenButton.isChecked) 1 else 0)
        vote.setIssign(if (voteRealNameButton.isChecked) 1 else 0)
        vote.setSids(sponsorIds)
        vote.setSponsorNames(sponsorNameView.text.toString())
        vote.setOptions(options)
        if ("单选" == voteOptionNumView.text.toString())
            vote.setMaxOptions(1)
        else if ("不限" == voteOptionNumView.text.toString())
            vote.setMaxOptions(-1)
        else if ("" == voteOptionNumView.text.toString())
            vote.setMaxOptions(-2)
        else
            vote.setMaxOptions(voteOptionNumView.text.toString().toInt())
        if ("" != limitTimeView.text.toString())
            vote.setEndtime(DateUtil.formatDate(limitTimeView.text.toString()))
        vote.setControlflag(controlflag)
    }

    /**
     * Fills the form from a bean using the reverse of releaseVote's mappings: nonzero flags check
     * the switches, 0 leaves the end time blank, -1 leaves the limit label unchanged, and max
     * options -1/1/-2 become their labels while 4 shows "4". The option texts get a new adapter,
     * and getPic must not be null.
     */
    private fun editVoteData(model: ReleaseVoteBean) {
        voteTitleView.setText(model.getName())
        voteDescView.setText(model.getIntroduction())
        sponsorNameView.text = model.getSponsorNames()
        voteOpenButton.isChecked = model.getIsopen() != 0
        voteCommentButton.isChecked = model.getCommentflag() != 0
        voteRealNameButton.isChecked = model.getIssign() != 0
        sponsorIds!!.addAll(model.getSids()!!)
        if (model.getEndtime() != 0L)
            // The end time is a millisecond value shown as "yyyy-MM-dd HH:mm" in the Locale.CHINA
            // format.
            limitTimeView.text = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(model.getEndtime())

        if (model.getControlflag() != -1)
            voteLimitNumView.text = if (model.getControlflag() == 0) getString(R.string.one_personl_once) else getString(R.string.one_day_once)
        if (model.getMaxOptions() == -1)
            voteOptionNumView.text = "不限"
        else if (model.getMaxOptions() == 1)
            voteOptionNumView.text = "单选"
        else if (model.getMaxOptions() == -2)
            voteOptionNumView.text = ""
        else
            voteOptionNumView.text = model.getMaxOptions().toString()
        for (i in 0 until model.getOptions()!!.size) {
            addChoice = AddChoiceBean()
            addChoice!!.setAddText(model.getOptions()!!.get(i))
            optionsChoieDatas!!.add(addChoice!!)
        }
        optionsAdapter = VoteOptionsAdapter(this, optionsChoieDatas!!, isEditFlag)
        listOptionView.adapter = optionsAdapter
        coverUrl = model.getPic()!!
        Glide.with(this).load(coverUrl).into(voteCoverView)
    }

    private fun initActionBar() {
        // The action-bar button opens a preview of the current form without any validation.
        title = if (isEditFlag) getString(R.string.edit_vote) else getString(R.string.release_vote)
        doneTvView!!.visibility = View.VISIBLE
        doneTvView!!.text = getString(R.string.preview)
        doneTvView!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                sponsorDatas!!.clear()
                if (sponsorNames != null && !sponsorNames!!.isEmpty()) {
                    for (i in 0 until sponsorNames!!.size) {
                    }
                }
                // Unlike releaseVote, empty option texts are passed to the preview too.
                options!!.clear()
                for (i in 0 until optionsAdapter!!.datas.size) {
                    options!!.add(optionsAdapter!!.datas.get(i).getAddText()!!)
                }
                // Labels are passed as their displayed text, not as the numeric codes that
                // releaseVote sends.
                startActivity(Intent(this@ReleaseVoteActivity, VotePreviewActivity::class.java)
                        .putExtra(VotePreviewActivity.PARAM_VOTE_COVER_STRING, coverUrl)
                        .putExtra(VotePreviewActivity.PARAM_VOTE_NAME_STRING, voteTitleView.text.toString())
                        .putExtra(VotePreviewActivity.PARAM_VOTE_CONTENT_STRING, voteDescView.text.toString())
                        .putExtra(VotePreviewActivity.PARAM_MAX_VOTE_OPTIONS_STRING, voteOptionNumView.text.toString())
                        .putExtra(VotePreviewActivity.PARAM_IS_REAL_NAME_BOOLEAN, voteRealNameButton.isChecked)
                        .putExtra(VotePreviewActivity.PARAM_VOTE_END_TIME_STRING, limitTimeView.text.toString())
                        .putExtra(VotePreviewActivity.PARAM_VOTE_LIMIT_STRING, voteLimitNumView.text.toString())
                        .putExtra(VotePreviewActivity.PARAM_SPONSORS_SERILIZABLE, sponsorDatas!! as Serializable)
                        .putExtra(VotePreviewActivity.PARAM_VOTE_OPTIONS_SERILIZABLE, options!! as Serializable))
            }
        })
    }


    /**
     * Dispatches each row tap to its dialog or child activity; ids not listed here are ignored.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.voteNumLayout -> initMaxVoteDialog()
            R.id.limitNumlayout -> initVoteDialog()
            R.id.limitTimeLayout -> showBeginDate()
            R.id.sponsorLayout -> showSponsor()
            R.id.actRelease -> checkData()
            R.id.addVoteOptions -> addVoteOption()
            R.id.changePicView -> chooseActionCover()
        }

    }

    /**
     * Sends the current selection so the list can show it. The new ids and names come back in
     * onActivityResult under the same "sponsorIds" key plus "sponsorNames".
     */
    private fun showSponsor() {
        val intent = Intent(this, MySponsorListActivity::class.java)
        startActivityForResult(intent.putExtra("sponsorIds", selectSponsorData as Serializable)
                .putExtra(MySponsorListActivity.PARAM_AUTH_FLAG_BOOLEAN, false), CHOOSE_SPONSOR_REQUEST_CODE)
    }

    /**
     * Opens the end-time picker at one day from now. For example, at 10:00 the picker starts at
     * 10:00 the next day.
     */
    private fun showBeginDate() {
        initGroupTimePicker()
        val now = DateFormatUtils.long2Str(System.currentTimeMillis() + interValTime, true)
        voteEndTimePicker!!.show(now)
    }

    private fun initGroupTimePicker() {
        val now = DateFormatUtils.long2Str(System.currentTimeMillis() + interValTime, true)
        // The selectable range runs from now plus one day up to "2999-01-01 00:00". The chosen
        // time is written as text into limitTimeView.
        voteEndTimePicker = CustomDatePicker(this, object : CustomDatePicker.Callback {
            override fun onTimeSelected(timestamp: Long) {
                limitTimeView.text = DateFormatUtils.long2Str(timestamp, true)
            }

            override fun onTimeCancel() {
                // Cancelling clears any end time chosen earlier, so checkData will block the
                // release until a new one is picked.
                limitTimeView.text = ""
            }
        }, now, "2999-01-01 00:00")
        voteEndTimePicker!!.setTitle("请选择投票截止时间")
        voteEndTimePicker!!.setCancelable(true)
        voteEndTimePicker!!.setCanShowPreciseTime(true)
        voteEndTimePicker!!.setScrollLoop(false)
        voteEndTimePicker!!.setCanShowAnim(true)
    }

    /**
     * Reads the current hour and minute; the later Time values overwrite the ones read from
     * Calendar.
     */
    private fun showBeginTime() {
        val calendar = Calendar.getInstance()
        startDateHour = calendar!!.get(Calendar.HOUR)
        startDateMimute = calendar!!.get(Calendar.MINUTE)
        val now = Time()
        now.setToNow()
        startDateHour = now.hour
        startDateMimute = now.minute
        val timePickerDialog = TimePickerDialog(this, object : TimePickerDialog.OnTimeSetListener {
            override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
                // On the current day, the time is rejected when the hour is earlier than now or
                // when the minute is earlier than the current minute.
                if ((startDateDay == currentDay)) {
                    if ((hourOfDay < startDateHour) || (hourOfDay >= startDateHour) && (minute < startDateMimute)) {
                        ToastUtils.show("投票开始时间不能小于当前时间")
                        return
                    }
                }
                startDateHour = hourOfDay
                startDateMimute = minute
                // The chosen time is formatted from the stored start date fields and the new hour
                // and minute, with 0 as the last argument.
                limitTimeView.text = FormateReleaseDateUtils.formatSetDate(startDateYear, startDateMonth, startDateDay, startDateHour, startDateMimute, 0)
            }
        }, startDateHour, startDateMimute, true)

        timePickerDialog.show()
    }

    /**
     * Only works in create mode. It gives a 10 ms vibration as feedback and allows at most 100
     * rows; at 100 rows it shows the limit toast instead.
     */
    private fun addVoteOption() {
        if (!isEditFlag) {
            vibrator!!.vibrate(10)

            if (optionsAdapter != null && optionsAdapter!!.datas.size < 100) {
                addChoice = AddChoiceBean()
                addChoice!!.setAddText("")
                optionsAdapter!!.addItem(addChoice!!)
                // Brings the new empty row into view so it can be filled in straight away.
                listOptionView.scrollToPosition(optionsAdapter!!.itemCount - 1)
            } else {
                var string = getString(R.string.max_option_100)
                ToastUtils.show(string)
            }
        }
    }

    /**
     * 选择封面
     */
    private fun chooseActionCover() {
        // Menu ids 1, 2 and 3 choose the camera, the gallery or a poster template; each path
        // returns its image through onActivityResult.
        val dialog = SelectorDialog.Builder(this).addItem(1, getString(R.string.camera))
                .addItem(2, getString(R.string.gallery_recommend))
                .addItem(3, getString(R.string.post_template))
                .setCancelable(true).setOnSelectedListener(
                        object : SelectorDialog.OnSelectedListener {
                            override fun onSelected(menu: Int, menuStr: String?) {
                                when (menu) {
                                    1 -> onPickFromCamera()
                                //相机
                                    2 -> onPickFromGalery()
                                //系统相册
                                    3 -> onPickFromTemplate()
                                //海报模板
                                }
                            }
                        }
                ).build()
        dialog.show()
    }

    private fun onPickFromTemplate() {
        // The selected poster URL comes back under GET_POSTER_INFO with RESULT_OK.
        startActivityForResult(Intent(applicationContext, PosterTemplateActivity::class.java), GET_POSTER_INFO)
    }

    private fun onPickFromCamera() {
        // The camera opens only in granted(). The request itself returns through
        // onRequestPermissionsResult to requestImpl.
        requestImpl!!.requestPermission(arrayOf(Manifest.permission.CAMERA))
    }

    private fun onPickFromGalery() {
        requestImpl!!.requestPermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
    }

    /**
     * In create mode, the form counts as changed when any field differs from its starting state.
     * That means non-empty text, options or sponsor ids, a max-options label other than "单选", a
     * controlflag other than 0, a chosen end time, real-name checked, or comments or open
     * unchecked. A changed form offers save-then-leave or leave; an unchanged form, or edit mode,
     * just finishes.
     */
    override fun onBackPressed() {
        KeyBoardUtil.closeKeybord(voteTitleView, this)
        if (!isEditFlag) {
            if ("" != voteTitleView.text.toString()
                    || "" != voteDescView.text.toString() || options!!.size != 0 || sponsorIds!!.size != 0 || selectSponsorData.size != 0
                    || "单选" != voteOptionNumView.text.toString() || controlflag != 0 || "" != limitTimeView.text.toString() || voteRealNameButton.isChecked
                    || !voteCommentButton.isChecked || !voteOpenButton.isChecked) {
                SelectorDialog.Builder(this).addItem(1, getString(R.string.save_edit))
                        .addItem(2, getString(R.string.clear_content))
                        .setCancelable(true).setOnSelectedListener(
                                object : SelectorDialog.OnSelectedListener {
                                    override fun onSelected(menu: Int, menuStr: String?) {
                                        when (menu) {
                                            1 -> {
                                                saveEditData()
                                                // super@ is needed because a plain onBackPressed
                                                // here would call this override again and reopen the
                                                // same dialog.
                                                super@ReleaseVoteActivity.onBackPressed()
                                            }
                                            2 -> {
                                                super@ReleaseVoteActivity.onBackPressed()
                                            }
                                        }
                                    }
                                }).build().show()
            } else {
                finish()
            }
        } else {
            finish()
        }

    }

    /**
     * Reports whether the text overflows the visible area. For example, a layout height of 800 and
     * a visible height of 300 give a difference of 500. With non-empty overflowing text, scrollY 0
     * passes (0 < 499) and scrollY 500 passes (500 > 0).
     */
    private fun canVerticalScroll(editText: EditText): Boolean {
        val scrollY = editText.scrollY
        val scrollRange = editText.layout.height
        val scrollExtent = editText.height - editText.compoundPaddingTop - editText.compoundPaddingBottom
        val scrollDifference = scrollRange - scrollExtent
        return if (!TextUtils.isEmpty(editText.text.toString()) && scrollRange > scrollExtent) {
            if (scrollY > 0 || scrollY < scrollDifference - 1) {
                true
            } else false
        } else false

    }

    /**
     * The share dialog is built from the server's release result. Choosing SHARE_NEXT returns
     * RESULT_OK to the caller. Any dismissal finishes the activity, so the screen always closes
     * after the dialog.
     */
    private fun showShareDialog(data: ReleaseSuccessBean) {
        val build = ShareDialog(this).setMeetingType(2).setIsHideButton(false)
                .setCoverUrl(data.result.pic).setShareTitle(data.result.name)
                .setButtonText(getString(R.string.cancel))
                .setShareUrl(data.result.shareLink).build()
        build.setPlatformShare(object : ShareDialog.OnPlatformShareListener {
            override fun platformClick(platform: ShareDialog.Platform?) {
                if (platform == ShareDialog.Platform.SHARE_NEXT) {
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        })
        build.setOnDismissListener { finish() }
        build.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The sponsor result is handled whatever the result code is; it only needs non-null data.
        // The returned ids replace the earlier selection, and the names are shown as one string.
        if (requestCode == CHOOSE_SPONSOR_REQUEST_CODE) {
            var choiceIds = ""
            if (data != null) {
                selectSponsorData = data.getSerializableExtra("sponsorIds") as (MutableList<Int>)
                selectSponsorName = data.getStringExtra("sponsorNames")
                for (i in 0 until selectSponsorData.size) {
                    // Joins the ids with commas and no trailing comma; for example, [3, 7] gives
                    // "3,7".
                    choiceIds += if (i == selectSponsorData.size - 1) selectSponsorData[i].toString() + "" else selectSponsorData[i].toString() + ","
                }
                sponsorNameView.text = selectSponsorName
            }
        }


        // The other results count only with RESULT_OK. The chain runs: permission granted, camera
        // or gallery opened, then OPENCAMERA or OPENGALLERY starts a crop, then CROP_IMAGE starts
        // the upload, and the upload's URL becomes the cover.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                GET_POSTER_INFO -> {
                    coverUrl = data!!.getStringExtra(PosterPreviewActivity.PARAM_POSTER_SELECT_URL)
                    Glide.with(applicationContext).load(coverUrl).into(voteCoverView)
                }
                AppConst.OPENCAMERA -> {
                    GetPathAndCrop.getInstance().cropCameraPic(this, 100, 49)
                }
                AppConst.OPENGALLERY -> {
                    GetPathAndCrop.getInstance().cropGalleryPic(this, data!!.data, 100, 49)
                }
                AppConst.CROP_IMAGE -> {
                    GetPathAndCrop.getInstance().uploadLocalSelectPic(this, object : UploadLocalPicListener {
                        override fun onLoading() {
                            super.onLoading()
                        }

                        // The uploaded image's URL replaces coverUrl, so releaseVote sends the
                        // uploaded picture.
                        override fun getLocalPic(picUrl: String) {
                            super.getLocalPic(picUrl)
                            coverUrl = picUrl
                            Glide.with(this@ReleaseVoteActivity).load(picUrl).into(voteCoverView)
                        }
                    })
                }
            }
        }
    }

    override fun deniedForever(permission: String) {
    }

    /**
     * Reached after requestImpl confirms a permission. Each permission maps to the picker that
     * asked for it.
     */
    override fun granted(permission: String) {
        when (permission) {
            Manifest.permission.CAMERA -> selectPicPresenter!!.openCamera()
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> selectPicPresenter!!.openGallery()
        }
    }

    override fun denied(permission: String) {
        // Shows the permission's name as the message.
        ToastUtils.show(permission)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the system result so that requestImpl can call granted, denied or deniedForever
        // on this activity.
        requestImpl!!.onPermissionCallBack(requestCode, permissions, grantResults)
    }

    /**
     * Supplies the presenter that handles getRandomUrl and releaseVote for this view.
     */
    override fun initPresenter(): ReleaseVoteContact.presenter {
        return ReleaseVotePresenter(this)
    }
}
