/*
 * Shows the home screen's top section: a banner carousel plus three shortcut tiles that each open
 * their own list screen. At construction the holder sizes the banner frame from the screen width
 * and wires the tile clicks. bindData is then called with banner records. It builds one clickable
 * image view per record and hands the list to UniversalPager, which feeds the views to the
 * UltraViewPager. The indicator is attached to the pager's inner ViewPager so it tracks the pages.
 */
package com.cynelio.meetingshare.home.holder

import android.content.Context
import android.content.Intent
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.baidu.idl.face.platform.utils.DensityUtils
import com.bumptech.glide.Glide
import com.tmall.ultraviewpager.UltraViewPager
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BrowserActivity
import com.cynelio.meetingshare.base.Url
import com.cynelio.meetingshare.home.HomeHeadLineListActivity
import com.cynelio.meetingshare.home.HomeOnlineActActivity
import com.cynelio.meetingshare.home.HomeSponsorListActivity
import com.cynelio.meetingshare.home.bean.HomeBinnerBean
import com.cynelio.meetingshare.release.action.ActionDetailActivity
import com.cynelio.meetingshare.signup.h5.ActionPageActivity
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.Utils
import com.cynelio.meetingshare.widget.RoundAngleImageView
import com.cynelio.meetingshare.widget.UIndicator

/**
 * The context passed in is used both to start activities and to build banner views, so it must be
 * able to launch activities.
 */
class HomeBannerViewHolder(context: Context, itemView: View) : RecyclerView.ViewHolder(itemView){
    val context: Context = context
    private val bannerFrameLayout: FrameLayout = itemView.findViewById(R.id.HomeBannerFrameLayout)
    val bannerLayout: UltraViewPager = itemView.findViewById(R.id.HomeBanneViewPager)
    val bannerIndicator: UIndicator = itemView.findViewById(R.id.HomeBannerIndicator)
    val onlineActLayout: RelativeLayout = itemView.findViewById(R.id.HomeOnlineActLayout)
    val newsLayout: RelativeLayout = itemView.findViewById(R.id.HomeNewsLayout)
    val sponsorLayout: RelativeLayout = itemView.findViewById(R.id.HomeSponsorLayout)

    /**
     * Only the ratio of these two values is used, in the height calculation below.
     */
    private var bannerWidth: Int = 345
    private var bannerHeight: Int = 168

    /**
     * Runs once per holder, so the sizing and the listeners are not redone when bindData is called
     * again.
     */
    init {
        initUtralViewPagerFrameLayout()
        initClickListener()
    }

    private fun initClickListener() {
        // Each tile opens its screen only when Utils.isFastClick() returns true, so a false result
        // drops the tap.
        onlineActLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (Utils.isFastClick()) {
                    context.startActivity(
                            Intent(context, HomeOnlineActActivity::class.java))
                }
            }
        })
        newsLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (Utils.isFastClick()) {
                    context.startActivity(
                            Intent(context, HomeHeadLineListActivity::class.java))
                }
            }
        })
        sponsorLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (Utils.isFastClick()) {
                    context.startActivity(
                            Intent(context, HomeSponsorListActivity::class.java))
                }
            }
        })
    }

    // Sizes the banner to the screen width, keeping the bannerWidth:bannerHeight aspect ratio
    private fun initUtralViewPagerFrameLayout() {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.getDefaultDisplay()
        var width = display.getWidth()
        val params = bannerFrameLayout.getLayoutParams() as LinearLayout.LayoutParams
        // Height is width divided by 345/168, about 2.054. For a 1080 pixel wide display the
        // height is 1080 / 2.054 = 525.9, truncated to 525.
        params.height = (width.toDouble() / (bannerWidth.toDouble() / bannerHeight)).toInt()
        bannerFrameLayout.setLayoutParams(params)
    }

    /**
     * Each call builds new page views and a new adapter rather than updating the old ones. The
     * indicator is reattached to the same inner ViewPager. An empty list gives an adapter with a
     * count of zero.
     */
    fun bindData(datas: List<HomeBinnerBean.ResultBean>) {
        val view = ArrayList<View>()
        for (i in 0 until datas.size) {
            // Pages keep the order of datas, so page i shows datas[i].
            view.add(generateBannerView(datas[i]))
        }
        val mPagerAdapter = UniversalPager(bannerLayout, context, view)
        bannerLayout.adapter = mPagerAdapter
        bannerIndicator.attachToViewPager(bannerLayout.getViewPager())
    }

    /**
     * Wraps a rounded image in a RelativeLayout and puts the click handler on the wrapper, so a
     * tap anywhere on the page is handled.
     */
    private fun generateBannerView(bean: HomeBinnerBean.ResultBean): View {
        val imgView = RoundAngleImageView(context)
        val layout = RelativeLayout(context)
        val layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT)
        // The same inset of 15 (converted by DensityUtils.dip2px) is applied on all four sides, so
        // the image sits inside the page.
        layoutParams.setMargins(
                DensityUtils.dip2px(context, 15f),
                DensityUtils.dip2px(context, 15f),
                DensityUtils.dip2px(context, 15f),
                DensityUtils.dip2px(context, 15f))
        // Copying from the MarginLayoutParams carries the four margins into params that a
        // RelativeLayout parent accepts.
        val relLayoutParams = RelativeLayout.LayoutParams(layoutParams)
        imgView.scaleType = ImageView.ScaleType.FIT_XY
        imgView.layoutParams = relLayoutParams
        // The default banner image is shown while loading, when pic_url is null, and when loading
        // fails.
        Glide.with(context)
                .load(bean.pic_url)
                .placeholder(R.mipmap.banner_def)
                .fallback(R.mipmap.banner_def)
                .error(R.mipmap.banner_def)
                .into(imgView)

        layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (Utils.isFastClick()) {
                    // bean.type selects the target. -1 opens link_url in BrowserActivity, 0 passes
                    // mid to CommonUtils.actionDetailAct, and 1 opens ActionDetailActivity. Any
                    // other value does nothing.
                    if (bean.type == -1){
                        context.startActivity(
                                Intent(context, BrowserActivity::class.java)
                                        .putExtra(BrowserActivity.PARAM_H5_URL_STRING, bean.link_url)
                        )
                    }else if (bean.type == 0){
                        CommonUtils.actionDetailAct(context, bean.mid)
                    }else if (bean.type == 1){
                        // For type 1 the intent carries the URL from Url.getSpellDetailUrl(mid),
                        // the id, a fixed meeting type of 1, the name and the cover URL, all under
                        // the keys defined on ActionPageActivity.
                        context.startActivity(
                                Intent(context, ActionDetailActivity::class.java)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .putExtra(ActionPageActivity.PARAM_MEETING_URL, Url.getSpellDetailUrl(bean.mid))
                                        .putExtra(ActionPageActivity.PARAM_MEETING_ID, bean.mid)
                                        .putExtra(ActionPageActivity.PARAM_MEETING_TYPE, 1)
                                        .putExtra(ActionPageActivity.PARAM_MEETING_NAME, bean.name)
                                        .putExtra(ActionPageActivity.PARAM_MEETING_COVERURL, bean.pic_url)
                        )
                    }
                }
            }
        })

        layout.addView(imgView)
        return layout
    }

    /**
     * Serves a fixed list of prebuilt views. Each view is its own page key, which is why
     * isViewFromObject compares by identity.
     */
    class UniversalPager(val viewPager: UltraViewPager, val context: Context, var views : List<View>) : PagerAdapter(){

        override fun isViewFromObject(view: View?, obj: Any?): Boolean {
            return view == obj
        }

        override fun getCount(): Int {
            return views.size
        }

        /**
         * Removes the page's view from the UltraViewPager it was given, not from the container
         * argument.
         */
        override fun destroyItem(container: ViewGroup?, position: Int, obj: Any?) {
            viewPager.removeView(views[position])
        }

        override fun instantiateItem(container: ViewGroup?, position: Int): Any {
            val view = views[position]
            // Detach from any previous parent before adding to the container
            if (view.getParent() != null) {
                val parent = view.getParent() as ViewGroup
                parent.removeView(view)
            }
            // A null container throws here. The returned view becomes the key that
            // isViewFromObject matches.
            container!!.addView(view)
            return view
        }

    }

}
