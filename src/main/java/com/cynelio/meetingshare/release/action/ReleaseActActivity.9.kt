/*
 * Applies the results of the event release form's sub-screens to this activity's fields and views.
 * The fields hold the form's chosen values: cover, banner, address, detail HTML, sign-up options,
 * tickets, sponsor and invoice flag. The shared flag isLoadBannerPic decides whether a poster
 * template or an uploaded picture becomes the banner or the cover. Pictures go through three
 * results in order: camera or gallery, then crop, then upload, and each result launches the next
 * step. After an address or sponsor result, checkMustFillStatus decides whether the release button
 * turns blue.
 */
package com.cynelio.meetingshare.release.action

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.base.selectPic.GetPathAndCrop
import com.cynelio.meetingshare.base.selectPic.UploadLocalPicListener
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.release.action.invoice.SetInvoiceActivity
import com.cynelio.meetingshare.release.detail.ActDetailActivity
import com.cynelio.meetingshare.release.postertemplate.PosterPreviewActivity
import com.cynelio.meetingshare.utils.DateUtil
import com.cynelio.meetingshare.utils.UIUtils
import com.cynelio.meetingshare.widget.MyActionScrollView

// Activity result handling: routes results from the poster, location, rich text, sign-up, sponsor,
// ticket and invoice screens and from the camera, gallery and crop steps into the form views.
class ReleaseActActivity : BaseActivity<ReleaseActionContact.presenter>(), ReleaseActionContact.view, PermissionResultListener {

    /**
     * Starts as an empty bean and is replaced as a whole by the location result, so its fields are
     * only meaningful after that result arrives.
     */
    private var addressBean: ReleaseActionBean.ResultBean.AddressBean? = ReleaseActionBean.ResultBean.AddressBean()
    private var coverUrl: String = ""
    private var bannerPic: String = ""
    /**
     * Read by the template branch and the crop chain to send one picture result to either
     * bannerPic or coverUrl; it must be set before either screen is launched.
     */
    private var isLoadBannerPic: Boolean = false

    /**
     * Holds the sign-up screen's PARAM_ISFACE extra, or 0 when that extra is absent.
     */
    private var isFace: Int = 0
    private var optionDatas: MutableList<ReleaseActionBean.ResultBean.FillFieldsBean>? = mutableListOf() //选项集合
    private var ticketDatas: MutableList<ReleaseActionBean.ResultBean.MeetingTicketsBean>? = mutableListOf() //票种集合
    private var richTextHtml: String = ""
    /**
     * Stays null until a sponsor result arrives; its first id becomes sponsorId.
     */
    private var selectSponsorData: MutableList<Int>? = null //当前选择的 赞助对象集合
    private var selectFirstSponsorName: String? = null //当前已选择的 第一个赞助商名称
    private var selectFirstSponsorLogo: String? = null //当前已选择的 第一个赞助商logo
    private var selectFirstSponsorAuth: Int = 0 //当前已选择的 第一个赞助商是否认证
    /**
     * Keeps its previous value when the returned sponsor list is empty.
     */
    private var sponsorId = 0
    private var sponsorName: String? = null
    private var sponsorPic: String? = null
    private var sponsorIsAuth: Boolean = false
    /**
     * Any value above 0 shows the act_ra_aa_str label; 0 or less shows act_ra_ab_str.
     */
    private var invoiceFlag: Int = 0

    /**
     * Each request code selects one branch of onActivityResult, so the values must stay distinct
     * from each other and from AppConst's camera, gallery and crop codes.
     */
    private var TEMPLATE_PIC_REQUEST_CODE: Int = 7
    private var CHOOSE_LOCATION_REQUEST_CODE: Int = 4
    private var RICH_TEXT_REQUEST_CODE: Int = 8
    private var SIGN_COND_REQUEST_CODE: Int = 3
    private var TICKET_SET_REQUEST_CODE: Int = 1
    private var INVOICE_SET_REQUEST_CODE: Int = 2
    private var SPONSOR_ADD_REQUEST_CODE: Int = 5

    /**
     * Runs two independent checks: first an if-else chain on requestCode for the form screens,
     * then a separate RESULT_OK check for the picture chain. Most form branches ignore resultCode
     * and react to any non-null data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == TEMPLATE_PIC_REQUEST_CODE) { //选择海报模板返回
            if (data != null) {
                // The extra must be present, because assigning the platform-typed result to a
                // non-null String throws on null.
                var picStr: String = data.getStringExtra(PosterPreviewActivity.PARAM_POSTER_SELECT_URL)
                if (isLoadBannerPic) {
                    bannerPic = picStr
                    findViewById<RelativeLayout>(R.id.RaPicLayout).visibility = View.VISIBLE
                    // Height uses integer math with the multiplication first, for example width
                    // 1080 gives 1080 * 260 / 750 = 374.
                    Glide.with(this)
                            .load(UIUtils.loadStr(picStr,UIUtils.getScreenWidth(), UIUtils.getScreenWidth() * 260 / 750))
                            .error(R.mipmap.list_def)
                            .fallback(R.mipmap.list_def)
                            .into(findViewById<ImageView>(R.id.RaPicIv))
                    findViewById<ImageView>(R.id.RaPicLoadIv).visibility = View.GONE
                    // The one-second delay lets the newly visible banner layout be measured before
                    // the scroll view jumps to its bottom.
                    Handler().postDelayed(object: Runnable{
                        override fun run(){
                            findViewById<MyActionScrollView>(R.id.RaScrollView).fullScroll(ScrollView.FOCUS_DOWN)
                        }
                    },1000)
                } else {
                    // The cover path stores the URL and leaves the drawing to refreshCoverView.
                    coverUrl = picStr
                    refreshCoverView(picStr)
                }
            }
        } else if (requestCode == CHOOSE_LOCATION_REQUEST_CODE) {
            if (data != null) {
                // The cast assumes the location screen always returns this bean type under
                // ADDRESS_INFO.
                addressBean = data.getSerializableExtra(AppConst.ADDRESS_INFO) as ReleaseActionBean.ResultBean.AddressBean
                // 地址显示处理
                val provice = addressBean!!.provice
                val city = addressBean!!.city
                val dist = addressBean!!.dist
                val detailStr = addressBean!!.site
                // When province and city are equal, the three-part address_1 format avoids showing
                // the same name twice; otherwise address_2 includes the province.
                if (provice == city) {
                    findViewById<TextView>(R.id.RaAddressTv).text = getString(R.string.address_1, city, dist, detailStr)
                } else {
                    findViewById<TextView>(R.id.RaAddressTv).text = getString(R.string.address_2, provice, city, dist, detailStr)
                }
                findViewById<TextView>(R.id.RaAddressTv).setTextColor(ContextCompat.getColor(this, R.color.color_96959A))
                // 检查已填的必填项
                if (checkMustFillStatus()) {
                    findViewById<TextView>(R.id.RaReleaseTv).setBackgroundColor(ContextCompat.getColor(this, R.color.color_4398FF))
                }
                // Clears the name field's cursor left over from editing before the location screen
                // opened.
                if (findViewById<EditText>(R.id.RaActionNameEt).isCursorVisible) {
                    findViewById<EditText>(R.id.RaActionNameEt).isCursorVisible = false
                }
            }
        } else if (requestCode == RICH_TEXT_REQUEST_CODE) {
            if (data != null) {
                richTextHtml = data.getStringExtra(ActDetailActivity.PARAM_ACT_DETAIL_INFO) //富文本内容
                // An empty or null HTML string restores the placeholder text and the lighter
                // color.
                if (!TextUtils.isEmpty(richTextHtml)) {
                    findViewById<TextView>(R.id.atActDetailSetTv).text = "已填写"
                    findViewById<TextView>(R.id.atActDetailSetTv).setTextColor(ContextCompat.getColor(this, R.color.color_96959A))
                } else {
                    findViewById<TextView>(R.id.atActDetailSetTv).text = getString(R.string.act_release_s_str)
                    findViewById<TextView>(R.id.atActDetailSetTv).setTextColor(ContextCompat.getColor(this, R.color.color_B9BFCA))
                }
            }
        } else if (requestCode == SIGN_COND_REQUEST_CODE) {
            // Only result code 201 is accepted; any other code leaves optionDatas and isFace as
            // they were.
            if (resultCode == 201) { //选择报名条件返回
                if (data != null) {
                    optionDatas = data.getSerializableExtra("options") as MutableList<ReleaseActionBean.ResultBean.FillFieldsBean>
                    isFace = data.getIntExtra(ReleaseActionActivity.PARAM_ISFACE, 0)
                    if (optionDatas!!.size > 0) {
                        findViewById<TextView>(R.id.atSignContentSetTv).text = "已设置"
                        findViewById<TextView>(R.id.atSignContentSetTv).setTextColor(ContextCompat.getColor(this, R.color.color_96959A))
                    } else {
                        findViewById<TextView>(R.id.atSignContentSetTv).text = getString(R.string.act_ra_b_str)
                        findViewById<TextView>(R.id.atSignContentSetTv).setTextColor(ContextCompat.getColor(this, R.color.color_B9BFCA))
                    }
                }
            }
        } else if (requestCode == SPONSOR_ADD_REQUEST_CODE) { // 赞助对象
            if (data != null) {
                selectSponsorData = data.getSerializableExtra("sponsorIds") as MutableList<Int>?
                selectFirstSponsorName = data.getStringExtra("sponsorFirstName")!!
                selectFirstSponsorLogo = data.getStringExtra("sponsorFirstLogo")
                selectFirstSponsorAuth = data.getIntExtra("sponsorFirstAuth", 0)
                val selectSponsorSize = data.getIntExtra("sponsorSize", 0)
                sponsorPic = selectFirstSponsorLogo!!
                sponsorName = selectFirstSponsorName!!
                sponsorIsAuth = selectFirstSponsorAuth == 1
                // An empty id list leaves the earlier sponsorId in place even though the name and
                // logo are replaced.
                if (selectSponsorData!!.size > 0) {
                    sponsorId = selectSponsorData!![0]
                }
                findViewById<TextView>(R.id.RaNoSponsorTv).text = selectFirstSponsorName
                findViewById<TextView>(R.id.RaNoSponsorTv).setTextColor(ContextCompat.getColor(this, R.color.color_96959A))
                // With exactly one sponsor, the arrow drawable is removed and the row is disabled,
                // so the picker cannot be opened again from it.
                if (selectSponsorSize == 1) {
                    findViewById<TextView>(R.id.RaNoSponsorTv).setCompoundDrawables( null, null, null, null)
                    findViewById<TextView>(R.id.RaNoSponsorTv).isEnabled = false
                }
                // 检查已填的必填项
                if (checkMustFillStatus()) {
                    findViewById<TextView>(R.id.RaReleaseTv).setBackgroundColor(ContextCompat.getColor(this, R.color.color_4398FF))
                }
            }
        } else if (requestCode == TICKET_SET_REQUEST_CODE) { //票种返回
            // Like the sign-up branch, ticket results apply only with result code 201.
            if (resultCode == 201) {
                if (data != null) {
                    ticketDatas = data.getSerializableExtra("ticketDatas") as MutableList<ReleaseActionBean.ResultBean.MeetingTicketsBean>
                    Log.i("fxg", "tikcetDatas:" + ticketDatas!!.size)
                    if (ticketDatas!!.size > 0) {
                        findViewById<TextView>(R.id.atTicketSetTv).text = "已设置"
                        findViewById<TextView>(R.id.atTicketSetTv).setTextColor(ContextCompat.getColor(this, R.color.color_96959A))
                        // 是否显示发票设置
                        if (isShowInvoiceLayout(ticketDatas!!)) {
                            findViewById<LinearLayout>(R.id.RaInvoiceLayout).visibility = View.VISIBLE
                        } else {
                            findViewById<LinearLayout>(R.id.RaInvoiceLayout).visibility = View.GONE
                        }
                        // Only logs each ticket's begin and end time and changes no state.
                        for (i in ticketDatas!!.indices) {
                            val ticketStartTime = ticketDatas!![i].beginTime
                            val ticketEndTime = ticketDatas!![i].endTime
                            Log.i("fxg", "返回的ticketStartTime:" + DateUtil.formatDataToHour(ticketStartTime))
                            Log.i("fxg", "返回的ticketEndTime:" + DateUtil.formatDataToHour(ticketEndTime))
                        }
                    } else {
                        findViewById<TextView>(R.id.atTicketSetTv).text = getString(R.string.act_release_u_str)
                        findViewById<TextView>(R.id.atTicketSetTv).setTextColor(ContextCompat.getColor(this, R.color.color_B9BFCA))
                    }
                }
            }
        } else if (requestCode == INVOICE_SET_REQUEST_CODE) {
            if (data != null) {
                invoiceFlag = data.getIntExtra(SetInvoiceActivity.INVOICE_FLAG, 0)
                // The result is read with a default of 0, so a missing flag shows the
                // act_ra_ab_str label.
                if (invoiceFlag > 0) {
                    findViewById<TextView>(R.id.atInvoiceSetTv).text = getString(R.string.act_ra_aa_str)
                    findViewById<TextView>(R.id.atInvoiceSetTv).setTextColor(ContextCompat.getColor(this, R.color.color_96959A))
                } else {
                    findViewById<TextView>(R.id.atInvoiceSetTv).text = getString(R.string.act_ra_ab_str)
                    findViewById<TextView>(R.id.atInvoiceSetTv).setTextColor(ContextCompat.getColor(this, R.color.color_96959A))
                }
            }
        }
        // Camera, gallery and crop codes are handled only on RESULT_OK, so a cancelled capture or
        // crop stops the chain.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AppConst.OPENCAMERA) {
                if (isLoadBannerPic) {
                    // Banner and cover crops pass different second size arguments (35 versus 66)
                    // with the same first argument of 100.
                    GetPathAndCrop.getInstance().cropCameraPic(this, 100, 35)
                } else {
                    GetPathAndCrop.getInstance().cropCameraPic(this, 100, 66)
                }
            } else if (requestCode == AppConst.OPENGALLERY) {
                if (isLoadBannerPic) {
                    // A gallery result must carry data, because its URI is dereferenced with !!.
                    GetPathAndCrop.getInstance().cropGalleryPic(this, data!!.data, 100, 35)
                } else {
                    GetPathAndCrop.getInstance().cropGalleryPic(this, data!!.data, 100, 66)
                }
            } else if (requestCode == AppConst.CROP_IMAGE) {
                // the uploaded crop becomes the banner or the cover picture
                GetPathAndCrop.getInstance().uploadLocalSelectPic(this, object : UploadLocalPicListener {
                    // Only the success callback is overridden, so a failed upload leaves bannerPic
                    // and coverUrl unchanged.
                    override fun uploadSuccess(picUrl: String) {
                        if (isLoadBannerPic) {
                            bannerPic = picUrl
                            findViewById<RelativeLayout>(R.id.RaPicLayout).visibility = View.VISIBLE
                            // Unlike the template branch, this load sets no error placeholder and
                            // does not scroll to the banner afterwards.
                            Glide.with(this@ReleaseActActivity)
                                    .load(loadStr(picUrl, UIUtils.getScreenWidth(), UIUtils.getScreenWidth() * 260 / 750))
                                    .into(findViewById<ImageView>(R.id.RaPicIv))
                            findViewById<ImageView>(R.id.RaPicLoadIv).visibility = View.GONE
                        } else {
                            // The uploaded URL replaces any earlier cover chosen from a template,
                            // because both paths write coverUrl.
                            coverUrl = picUrl
                            refreshCoverView(picUrl)
                        }
                    }
                })
            }
        }
    }
}
