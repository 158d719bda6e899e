/*
 * Shows a read-only preview of an activity being released, built entirely from a
 * ReleaseActionBean.ResultBean passed in the launching intent. initView fills the layout once,
 * during onCreate. As the page scrolls, the title bar and status bar switch between transparent
 * and white. Covers go into a paging adapter with a position counter and auto-scroll when there
 * are several. Prices appear as a min–max range, a single price or a free label, and any group
 * ticket switches the sign-up views to the group variant.
 */
package com.cynelio.meetingshare.release.action

import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.util.Log
import android.view.View

import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.datepicker.DateFormatUtils
import com.cynelio.meetingshare.home.bean.TagListBean
import com.cynelio.meetingshare.release.action.bean.EditGetReleaseBean
import com.cynelio.meetingshare.release.action.draft.DraftBean
import com.cynelio.meetingshare.release.action.draft.DraftCountBean
import com.cynelio.meetingshare.release.action.draft.DraftMeetingList
import com.cynelio.meetingshare.release.action.draft.DraftMeetingSaveBean
import com.cynelio.meetingshare.utils.UIUtils

import crossoverone.statuslib.StatusUtil

import kotlinx.android.synthetic.main.activity_action_preview.*

class PreviewActionActivity : BaseActivity<ReleaseActionContact.presenter>(), ReleaseActionContact.view {
    // Created only when the bean has at least one cover; otherwise it stays null and the pager
    // gets no adapter.
    private var coverAdapter: ManyPictureAdapter? = null
    // Set to true during the ticket scan when any scanned ticket has a non-empty groupTickets
    // list, then read once afterwards to choose the sign-up views; it is never reset to false.
    private var hasGroupTicket = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_action_preview)
        setFitSystemWindows(false)
        // The page starts with a transparent status bar, matching the below-threshold branch of
        // the scroll listener.
        StatusUtil.setUseStatusBarColor(this, Color.parseColor("#00000000"), Color.WHITE)
        StatusUtil.setSystemStatus(this, true, true)
        // Must run after setContentView, because the synthetic view references resolve against the
        // inflated layout.
        initView()
    }

    private fun initView() {
        // The base action bar is hidden so the layout's own overlay title bar and back button take
        // its place.
        baseActionBarView!!.visibility = View.GONE
        preViewBackLayout.setOnClickListener { onBackPressed() }
        previewActScroll.setOnScrollListener {
            // The scroll offset arrives in pixels and is converted to dp before comparing. For
            // example, 600 px at density 3 gives 200 dp, which keeps the transparent bar; from 215
            // dp on, the bar turns white and uses the dark icon set. Both branches reapply their
            // colours on every scroll event.
            if (UIUtils.px2dp(it.toFloat()) >= 215) {
                StatusUtil.setUseStatusBarColor(this, Color.parseColor("#ffffff"), Color.WHITE)
                StatusUtil.setSystemStatus(this, true, true)
                preViewTitlelayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
                previewBackIv.setImageResource(R.mipmap.icon_nav_back)
                previewShareIv.setImageResource(R.mipmap.nav_ic_share)
            } else {
                StatusUtil.setUseStatusBarColor(this, Color.parseColor("#00000000"), Color.WHITE)
                StatusUtil.setSystemStatus(this, true, true)
                preViewTitlelayout.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
                previewBackIv.setImageResource(R.mipmap.icon_act_nav_back)
                previewShareIv.setImageResource(R.mipmap.nav_act_ic_share)
            }
        }
        // The cast allows null, but the !! on the next use throws if the intent lacks this extra.
        val releaseActionBean = intent.getSerializableExtra(ReleaseActionActivity.PARAM_PREVIEW_DATA) as ReleaseActionBean.ResultBean?
        Log.i("fxg", "releaseActionBean:" + JSONObject.toJSONString(releaseActionBean))
        Glide.with(this).load(releaseActionBean!!.pic).into(actionDetailIv)
        //标题
        actionNamePreTv.text = if (TextUtils.isEmpty(releaseActionBean.meetingName)) "活动名称" else releaseActionBean.meetingName
        // Start and end timestamps are formatted separately and joined with "至".
        actionPreTimeTv.text = DateFormatUtils.long2Str(releaseActionBean.meetingStartTime, true) + "至" + DateFormatUtils.long2Str(releaseActionBean.meetingEndTime, true)
        //地址
        if (releaseActionBean.address != null) {
            // A site equal to the online-activity string replaces the whole address with the
            // online label.
            if (releaseActionBean.address.site == getString(R.string.online_act)) {
                actionPreAddressTv.text = "线上活动"
            } else {
                // When province and city are equal, the city is left out so the name is not
                // printed twice.
                if (releaseActionBean.address.provice == releaseActionBean.address.city) {
                    actionPreAddressTv.text = releaseActionBean.address.provice + releaseActionBean.address.dist + releaseActionBean.address.site
                } else {
                    actionPreAddressTv.text = releaseActionBean.address.provice + releaseActionBean.address.city + releaseActionBean.address.dist + releaseActionBean.address.site
                }
            }
        }
        //封面
        if (releaseActionBean.covers != null && releaseActionBean.covers.size > 0) {
            coverAdapter = ManyPictureAdapter(this, releaseActionBean.covers)
            RreviewCoverViewPager.adapter = coverAdapter
            RreviewCoverViewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    if (releaseActionBean.covers.size > 1) {
                        preCoverPosTv.visibility = View.VISIBLE
                        // The modulo keeps the counter inside the list when the infinite loop
                        // reports larger positions. For example, with 3 covers, position 4 gives 4
                        // % 3 + 1 = 2, shown as "2/3".
                        preCoverPosTv.text = ((position % releaseActionBean.covers.size) + 1).toString() + "/" + releaseActionBean.covers.size
                    }
                }
            })

            // The counter, auto-scroll and looping apply only to two or more covers; a single
            // cover leaves the counter as the layout defines it.
            if (releaseActionBean.covers.size > 1) {
                preCoverPosTv.visibility = View.VISIBLE
                preCoverPosTv.text = 1.toString() + "/" + releaseActionBean.covers.size
                RreviewCoverViewPager.setAutoScroll(3000)
                RreviewCoverViewPager.setInfiniteLoop(true)
            }
        }
        //主办方
        if (releaseActionBean.sponsors != null && releaseActionBean.sponsors.size > 0) {
            // Only the first sponsor is displayed.
            val bean = releaseActionBean.sponsors[0]
            Log.i("fxg", "bean:" + bean.name)
            Glide.with(this).load(bean.logo).into(PreviewSponsorHeadIv)
            PreviewSponsorNameIv.text = bean.name
            // A status of 1 shows the extra sponsor marker icon; any other value hides it.
            if (bean.status == 1) {
                PreviewSponsorIv.visibility = View.VISIBLE
            } else {
                PreviewSponsorIv.visibility = View.GONE
            }
        }

        //活动详情
        actionPreEditor.isEnabled = false
        // Disabled, unfocusable and unclickable, so the introduction HTML is only displayed and
        // cannot be edited.
        actionPreEditor.isFocusable = false
        actionPreEditor.isClickable = false
        actionPreEditor.html = releaseActionBean.introduction

        //售票信息
        if (releaseActionBean.meetingTickets != null && releaseActionBean.meetingTickets.size > 1) {
            doublePriceLayout.visibility = View.VISIBLE
            singlePriceLayout.visibility = View.GONE
            actionPrePriceTv.visibility = View.GONE
            // Both bounds are seeded with the first price, and the loop then visits every ticket.
            // For example, prices 50, 0 and 120 give min 0 and max 120.
            var maxValue = releaseActionBean.meetingTickets[0].price
            var minValue = releaseActionBean.meetingTickets[0].price
            for (i in 0 until releaseActionBean.meetingTickets.size) {
                val groupTickets = releaseActionBean.meetingTickets[i].groupTickets
                if (groupTickets != null && groupTickets.size > 0) {
                    hasGroupTicket = true
                }
                val price = releaseActionBean.meetingTickets[i].price

                if (price > maxValue) {
                    maxValue = price
                }
                if (minValue > price) {
                    minValue = price
                }
            }

            // Whole prices drop the decimal part: 88.0 shows "88", while 88.5 stays "88.5".
            if (minValue % 1.0 == 0.0) {
                minValueTv.text = minValue.toInt().toString()
            } else {
                minValueTv.text = minValue.toString()
            }

            if (maxValue % 1.0 == 0.0) {
                maxValueTv.text = maxValue.toInt().toString()
            } else {
                maxValueTv.text = maxValue.toString()
            }

        } else if (releaseActionBean.meetingTickets != null && releaseActionBean.meetingTickets.size == 1) {
            // With exactly one ticket, a price of 0.0 shows the free label instead of a number. An
            // empty list matches no branch, so the price views keep their layout defaults.
            if (releaseActionBean.meetingTickets[0].price == 0.0) {
                doublePriceLayout.visibility = View.GONE
                singlePriceLayout.visibility = View.GONE
                actionPrePriceTv.visibility = View.VISIBLE
                actionPrePriceTv.text = "免费"
            } else {
                doublePriceLayout.visibility = View.GONE
                singlePriceLayout.visibility = View.VISIBLE
                actionPrePriceTv.visibility = View.GONE
                if (releaseActionBean.meetingTickets[0].price % 1.0 == 0.0) {
                    SingleValueTv.text = releaseActionBean.meetingTickets[0].price.toInt().toString()
                } else {
                    SingleValueTv.text = releaseActionBean.meetingTickets[0].price.toString()
                }
                // Group tickets are checked here only for a paid single ticket, so a free single
                // ticket never sets hasGroupTicket.
                if (releaseActionBean.meetingTickets[0].groupTickets != null) {
                    if (releaseActionBean.meetingTickets[0].groupTickets.size > 0) {
                        hasGroupTicket = true
                    }
                }
            }
        }
        // Any group ticket shows the group sign-up layout and the page tag; otherwise only the
        // normal sign-up text is shown.
        if (hasGroupTicket) {
            preGroupSignLayout.visibility = View.VISIBLE
            preNorSignTv.visibility = View.GONE
            preActPageTagIv.visibility = View.VISIBLE
        } else {
            preGroupSignLayout.visibility = View.GONE
            preNorSignTv.visibility = View.VISIBLE
            preActPageTagIv.visibility = View.GONE
        }
    }

    // This and the other contract callbacks below have empty bodies, so the preview does not
    // respond to any presenter result.
    override fun setTagList(bean: TagListBean) {
    }

    override fun getRandomCoverSuccess(url: String) {
    }


    override fun initPresenter(): ReleaseActionContact.presenter {
        // The presenter receives this activity as its view, as the BaseActivity generic type
        // requires.
        return ReleaseActionPresenter(this)
    }

    override fun getAddMeetingData(bean: ReleaseSuccessBean) {

    }

    override fun getEditMeeting(bean: EditGetReleaseBean) {

    }

    override fun releaseActionSuccess(bean: ReleaseSuccessBean) {
    }

    override fun getDraftSuccess(bean: DraftCountBean) {
    }

    override fun delDraftSuccess(bean: DraftBean) {
    }

    override fun getActionDisplaySuccess(bean: ReleaseActionBean) {
    }

    override fun getDraftList(bean: DraftMeetingList) {
    }

    override fun getDraftDetail(bean: ReleaseActionBean) {
    }

    override fun getDraftSave(bean: DraftMeetingSaveBean) {
    }

    override fun getSaveDraft(bean: DraftMeetingSaveBean) {
    }


}
