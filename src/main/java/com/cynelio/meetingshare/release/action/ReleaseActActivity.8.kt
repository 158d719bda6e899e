/*
 * Activity screen for publishing an event: it shows cover images in an auto-scrolling banner,
 * reacts to draft-save results from the presenter, and hands the filled-in form back to its caller
 * on back press. The presenter comes from initPresenter and calls back into getSaveDraft. A
 * successful save makes the activity ask that presenter for the draft count again. On back, the
 * form text is first copied into the public at* properties, and only then is the result built with
 * getReleaseData.
 */
package com.cynelio.meetingshare.release.action

import android.app.Activity
import android.support.v4.view.ViewPager
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.tmall.ultraviewpager.UltraViewPager
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.release.action.draft.DraftMeetingSaveBean
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.utils.UIUtils

/**
 * **活动发布**
 */
class ReleaseActActivity : BaseActivity<ReleaseActionContact.presenter>(), ReleaseActionContact.view,PermissionResultListener {

    var atNameStr: String?=null                 //活动名称
    var atStartTime: String?=null
    var atEndTime: String?=null
    var atAddress: String?=null
    var atSponsorName: String?=null

    private var bannerWidth: Int=0
    private var bannerHeight: Int=0

    override fun getSaveDraft(bean: DraftMeetingSaveBean) {
        // On success the draft count is refreshed. On failure the message carried by the bean is
        // shown.
        if(bean.isSuccess){
            ToastUtils.showToast("保存草稿成功")
            getPresenter()!!.getDraftCount()

        }else{
            ToastUtils.showToast(bean.msg)
        }
    }
    /**
     * 加载banner
     * */
    fun  updateCoverView(covers:List<String>){

        // An empty list changes nothing, so the banner keeps its current visibility and pages.
        if(covers.size>0) {

            findViewById<UltraViewPager>(R.id.RaCoverViewPager).visibility= View.VISIBLE

            val coverlistView = ArrayList<ImageView>()
            for (i in covers.indices) {

                val view = ImageView(this)
                view.scaleType = ImageView.ScaleType.FIT_XY
                // The height is scaled to keep the banner's aspect ratio at full screen width. For
                // example, a width of 1080 with bannerHeight 9 and bannerWidth 16 gives 1080*9/16
                // = 607 after integer division.
                Glide.with(this).load(loadStr(covers[i],UIUtils.getScreenWidth(),UIUtils.getScreenWidth()*bannerHeight/bannerWidth))
                        .error(R.mipmap.act_banner_def)
                        .fallback(R.mipmap.act_banner_def)
                        .into(view)
                coverlistView.add(view)

                Log.i("fxg", "coverlistView.size:" + coverlistView.size)

                // The counter starts at "1/n" because currentItem is reset to 0 below.
                findViewById<TextView>(R.id.RaCoverPosTv).text = "1/" + coverlistView.size

                val adapter = CoverViewPagerAdapter(findViewById<UltraViewPager>(R.id.RaCoverViewPager), this, coverlistView)
                findViewById<UltraViewPager>(R.id.RaCoverViewPager).adapter = adapter
                findViewById<UltraViewPager>(R.id.RaCoverViewPager).currentItem = 0
                findViewById<UltraViewPager>(R.id.RaCoverViewPager).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(p0: Int) {
                    }

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }

                    override fun onPageSelected(p0: Int) {
                        // The modulo keeps the shown position within 1..n for any page index. For
                        // example, with 3 images, index 7 gives 7%3+1 = 2, shown as "2/3".
                        findViewById<TextView>(R.id.RaCoverPosTv).text = "" + (p0 % coverlistView.size + 1) + "/" + coverlistView.size
                    }
                })
                // Auto-scrolling every 5000 ms and looping are turned on only when there is more
                // than one image, so a single cover stays still.
                if (adapter.getViews().size > 1) {
                    findViewById<UltraViewPager>(R.id.RaCoverViewPager).setAutoScroll(5000)
                    findViewById<UltraViewPager>(R.id.RaCoverViewPager).setInfiniteLoop(true)
                } else {
                    findViewById<UltraViewPager>(R.id.RaCoverViewPager).setInfiniteLoop(false)
                }

            }
        }
    }

    fun  loadStr(imgaeUrl:String,width:Int,height:Int):String{
        // Appends OSS image-processing parameters: auto-orient, then resize with fill to exactly
        // width by height, at quality 100.
        val splitPic= "$imgaeUrl?x-oss-process=image/auto-orient,1/resize,m_fill,w_$width,h_$height/quality,q_100"
        Log.i("fxg","splitPic:"+splitPic)
        return   splitPic
    }

    private var draftId:Int=0
    private var mid:Int=0

    override fun onBackPressed() {
        // When either id is nonzero, back simply closes the screen and returns no result.
        if(draftId!=0||mid!=0){
            finish()
            return
        }else{
            // Reads the current field text so that getReleaseData builds the result from what the
            // user last entered.
            atNameStr=findViewById<EditText>(R.id.RaActionNameEt).text.toString()
            atStartTime=findViewById<TextView>(R.id.RaStartTimeTv).text.toString()
            atEndTime=findViewById<TextView>(R.id.RaEndTimeTv).text.toString()
            atAddress=findViewById<TextView>(R.id.RaAddressTv).text.toString()
            atSponsorName=findViewById<TextView>(R.id.RaNoSponsorTv).text.toString()

            var dataBean=getReleaseData()
            // The data goes onto this activity's own intent, which setResult then passes to the
            // caller with RESULT_OK.
            intent.putExtra(ReleaseActionActivity.PARAM_ACTION_DATA, dataBean)
            setResult(Activity.RESULT_OK, getIntent())
            finish()
        }
    }

    override fun initPresenter(): ReleaseActionContact.presenter = ReleaseActionPresenter(this)

}
