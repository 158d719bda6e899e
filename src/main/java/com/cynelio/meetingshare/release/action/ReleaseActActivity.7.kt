/*
 * Drives the screen for publishing an activity: it fills the tag list, sponsor line, draft counter
 * and cover-picture grid from presenter callbacks, and lets the user pick a cover by camera,
 * gallery or poster template. Camera and gallery choices first go through requestImpl, and the
 * grant arrives back in granted, which hands off to selectPicPresenter. Grid changes always end by
 * passing the current picture strings to updateCoverView. Tag selection is single-choice, kept in
 * the isSelect flags of the adapter's items.
 */
package com.cynelio.meetingshare.release.action

import android.content.Intent
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gigamole.library.ShadowLayout
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.permission.PermissionRequestImpl
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.base.selectPic.presenter.SelectTheSysPicPresenter
import com.cynelio.meetingshare.home.bean.TagListBean
import com.cynelio.meetingshare.release.action.draft.DraftCountBean
import com.cynelio.meetingshare.release.postertemplate.PosterTemplateActivity
import com.cynelio.meetingshare.release.sponsor.list.MySponsorListBean
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.DYLoadingView
import com.cynelio.meetingshare.widget.SelectorDialog

class ReleaseActActivity : BaseActivity<ReleaseActionContact.presenter>(), ReleaseActionContact.view, PermissionResultListener {
    private var selectPicPresenter: SelectTheSysPicPresenter? = null
    private var requestImpl: PermissionRequestImpl? = null
    private var TEMPLATE_PIC_REQUEST_CODE = 7
    var isLoadBannerPic: Boolean = false
    var coverUrl: String = ""
    var releaseActPicGridAdapter: ReleaseActionPicGridAdapter? = null
    private var tagListAdapter: ReleaseActionTagAdapter? = null
    /**
     * Together with tagName, decides which tag starts selected in setTagList: when this is 0 the
     * first tag is chosen, otherwise the tag whose name equals tagName.
     */
    private var mid: Int = 0
    private var tagName: String? = null
    private var sponsorId: Int = 0
    private var sponsorName: String? = null
    private var sponsorPic: String? = null
    private var sponsorIsAuth: Boolean = false
    /**
     * Holds the raw count from getDraftSuccess, even when it is over 99 and the label is capped.
     */
    private var draftNum: Int = 0
    /**
     * Returns true on the first selected tag; an empty list yields false.
     */
    fun checkTagList(tags: List<ReleaseActTagBean>): Boolean {
        for (i in tags.indices) {
            if (tags[i].isSelect) {
                return true
            }
        }
        return false
    }

    override fun getRandomCoverSuccess(url: String) {
        // The loading view is stopped and hidden three seconds after the cover arrives, not
        // straight away; the other steps below run at once.
        Handler().postDelayed({
            findViewById<DYLoadingView>(R.id.RelaseActLoadingView).stop()
            findViewById<DYLoadingView>(R.id.RelaseActLoadingView).visibility = View.GONE
        }, 3000)
        coverUrl = url
        val bean = ReleaseActionPicBean()
        bean.picStr = url
        // The random cover goes in through addItem, while refreshCoverView appends with
        // addBehindItem.
        releaseActPicGridAdapter!!.addItem(bean)
        val list = ArrayList<String>()
        list.add(url)
        updateCoverView(list)
    }

    override fun getSponsorListSuccess(sponsorListBean: MySponsorListBean) {
        super.getSponsorListSuccess(sponsorListBean)
        // Authenticated sponsors win. The first of auth is used if there is one, otherwise the
        // first of unAuth; with both empty the sponsor fields keep their previous values.
        if (sponsorListBean.result.auth.isNotEmpty()) {
            sponsorName = sponsorListBean.result.auth[0].name
            sponsorPic = sponsorListBean.result.auth[0].logo
            sponsorIsAuth = true
            sponsorId = sponsorListBean.result.auth[0].id
            findViewById<TextView>(R.id.RaNoSponsorTv).text = sponsorName
        } else if (sponsorListBean.result.unAuth.isNotEmpty()) {
            sponsorName = sponsorListBean.result.unAuth[0].name
            sponsorId = sponsorListBean.result.unAuth[0].id
            sponsorPic = sponsorListBean.result.unAuth[0].logo
            sponsorIsAuth = false
            findViewById<TextView>(R.id.RaNoSponsorTv).text = sponsorName
        }
        // With exactly one sponsor in total, the sponsor text loses its compound drawables and is
        // disabled. For example, one auth entry and zero unAuth entries gives 1 + 0 = 1.
        if (sponsorListBean.result.auth.size + sponsorListBean.result.unAuth.size == 1) {
            findViewById<TextView>(R.id.RaNoSponsorTv).setCompoundDrawables(null, null, null, null)
            findViewById<TextView>(R.id.RaNoSponsorTv).isEnabled = false
        }
        // The release button is recoloured only when checkMustFillStatus reports true after the
        // sponsor fields were set.
        if (checkMustFillStatus()) {
            findViewById<TextView>(R.id.RaReleaseTv).setBackgroundColor(ContextCompat.getColor(this, R.color.color_4398FF))
        }
    }

    override fun setTagList(bean: TagListBean) {
        val list = ArrayList<ReleaseActTagBean>()
        for (i in 0 until bean.result.size) {
            val tagBean = ReleaseActTagBean()
            // Example: tags [A, B, C] with mid 5 and tagName "B" select only B; with tagName "D"
            // nothing matches, so the check below selects A.
            if (mid == 0) {
                tagBean.isSelect = i == 0
                tagBean.tagStr = bean.result[i].tagName
            } else {
                tagBean.isSelect = bean.result[i].tagName == tagName
                tagBean.tagStr = bean.result[i].tagName
            }
            list.add(tagBean)
        }
        if (!checkTagList(list)) {
            list[0].isSelect = true
        }
        tagListAdapter = ReleaseActionTagAdapter(this, list)
        findViewById<RecyclerView>(R.id.RaTagRecycler).adapter = tagListAdapter
        tagListAdapter!!.setOnClickItemListener(
                object : ReleaseActionTagAdapter.ClickItemListener {
                    override fun clickItem(position: Int) {
                        Log.i("fxg", "position:" + position)
                        // Clears every flag except the clicked one, so exactly one tag stays
                        // selected.
                        for (i in 0 until tagListAdapter!!.datas!!.size) {
                            (tagListAdapter!!.datas!![i] as ReleaseActTagBean).isSelect = i == position
                            Log.i("fxg", "index:" + i + ">>isSelect:" + (tagListAdapter!!.datas!![i] as ReleaseActTagBean).isSelect)
                        }
                        tagListAdapter!!.notifyDataSetChanged()
                    }
                })
    }

    override fun granted(permission: String) {
        // The string passed to requestPermission in chooseActionCover comes back here and picks
        // the camera or the gallery; any other permission is ignored.
        when (permission) {
            "android.permission.CAMERA" -> {
                selectPicPresenter!!.openCamera()
            }
            "android.permission.WRITE_EXTERNAL_STORAGE" -> {
                selectPicPresenter!!.openGallery()
            }
        }    }

    override fun denied(permission: String) {
        // Shows the raw permission string as the message.
        ToastUtils.show(permission)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the system result to requestImpl after the superclass has seen it, so the request
        // started in chooseActionCover can be resolved.
        requestImpl!!.onPermissionCallBack(requestCode, permissions, grantResults)
    }

    internal fun chooseActionCover() {
        // The item tags 1, 2 and 3 are the keys that onSelected switches on, so a label and its
        // action must keep the same number.
        SelectorDialog.Builder(this)
                .addItem(1, getString(R.string.camera))
                .addItem(2, getString(if (isLoadBannerPic)
                    R.string.gallery_recommend
                else
                    R.string.gallery_modify_recommend))
                .addItem(3, getString(R.string.post_template))
                .setCancelable(true).setOnSelectedListener(object : SelectorDialog.OnSelectedListener {
                    override fun onSelected(tag: Int, label: String?) {
                        when (tag) {
                            1 -> {
                                requestImpl!!.requestPermission("android.permission.CAMERA")
                            }
                            2 -> {
                                requestImpl!!.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                            }
                            3 -> {
                                onPickFromTemplate()
                            }
                        }
                    }
                }).build().show()
    }

    /**
     * 模板上图
     */
    private fun onPickFromTemplate() {
        // The result of the template screen comes back under TEMPLATE_PIC_REQUEST_CODE (7).
        startActivityForResult(Intent(this, PosterTemplateActivity::class.java), TEMPLATE_PIC_REQUEST_CODE)
    }

    /**
     * 显示是否是收费活动
     */
    private fun isShowInvoiceLayout(tickets: List<ReleaseActionBean.ResultBean.MeetingTicketsBean>): Boolean {
        // Returns true as soon as any ticket has a positive price; free tickets or an empty list
        // give false.
        if (tickets.isNotEmpty()) {
            for (i in tickets.indices) {
                if (tickets[i].price > 0)
                    return true
            }
        }
        return false
    }

    internal fun refreshCoverView(picStr: String?) {
        // Drops the last grid entry before appending the new picture, then re-adds a type-1 item
        // behind it only while the grid holds fewer than six entries.
        releaseActPicGridAdapter!!.delLastPosition()
        val bean = ReleaseActionPicBean()
        bean.picStr = picStr
        releaseActPicGridAdapter!!.addBehindItem(bean)
        // Example: three pictures plus the trailing type-1 item make 4 entries. Deleting one
        // leaves 3, adding the picture makes 4, and 4 < 6 re-adds the type-1 item for 5. Starting
        // from five pictures plus the type-1 item, the count reaches 6 and no type-1 item is
        // added.
        if (releaseActPicGridAdapter!!.datas!!.size < 6) {
            val bean = ReleaseActionPicBean()
            bean.type = 1
            releaseActPicGridAdapter!!.addBehindItem(bean)
        }
        val list = ArrayList<String>()
        // Only entries with a non-empty picStr go into the cover list, so the type-1 item, whose
        // picStr is never set here, is skipped.
        for (i in 0 until releaseActPicGridAdapter!!.datas!!.size) {
            if (!TextUtils.isEmpty((releaseActPicGridAdapter!!.datas!![i] as ReleaseActionPicBean).picStr)) {
                list.add((releaseActPicGridAdapter!!.datas!![i] as ReleaseActionPicBean).picStr!!)
            }
        }
        updateCoverView(list)
    }

    override fun getDraftSuccess(bean: DraftCountBean) {
        draftNum = bean.result
        // Counts above 99 show a capped "99+" label, 0 hides the label, shadow layout and icon,
        // and any other count is shown as it is.
        if (bean.result > 99) {
            findViewById<TextView>(R.id.draftTv).text = "99+条草稿"
        } else if (bean.result == 0) {
            findViewById<TextView>(R.id.draftTv).visibility = View.GONE
            findViewById<ShadowLayout>(R.id.shadowDraftLayout).visibility = View.GONE
            findViewById<ImageView>(R.id.draftIv).visibility = View.GONE
        } else {
            // Visibility is set again here, since an earlier zero count may have hidden the label.
            findViewById<TextView>(R.id.draftTv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.draftTv).text = bean.result.toString() + "条草稿"
        }
    }

    override fun getDraftDetail(bean: ReleaseActionBean) {
        // Passes only the result part of the draft detail on to updateSeeShow.
        updateSeeShow(bean.result)

    }

}
