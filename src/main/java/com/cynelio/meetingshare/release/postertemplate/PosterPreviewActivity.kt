/*
 * Previews a list of poster images in a ViewPager and returns the one the user settles on.
 * initData reads the serialized poster list and the starting index from the launching intent,
 * shows the pager at that index, and tracks the selected page in selectPosterPos. Tapping the
 * set-poster text puts the selected entry's url into the same intent and finishes with RESULT_OK.
 */
package com.cynelio.meetingshare.release.postertemplate

import android.app.Activity
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.release.postertemplate.adapter.PosterPrePagerAdapter
import com.cynelio.meetingshare.release.postertemplate.fragment.PosterTemplateFragment

import kotlinx.android.synthetic.main.activity_poster_preview_layout.*

class PosterPreviewActivity : BaseActivity<PosterTemplateContact.presenter>(), PosterTemplateContact.view, View.OnClickListener {

  private var posterPrePagerAdapter: PosterPrePagerAdapter? = null
  //当前选择的海报图
  private var selectPosterPos: Int = 0
  private var urls: MutableList<PosterTemplateBean.ResultBean>? = null
  // Starting page index from the intent, 0 when the extra is absent.
  private var urlPos: Int? = 0

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_poster_preview_layout)
    initView()
    initClick()
    initData()
  }

  private fun initClick() {
    findViewById<TextView>(R.id.posterPreSetPosterTv).setOnClickListener(this)
  }

  override fun onClick(v: View?) {
    when(v!!.id) {
      R.id.posterPreSetPosterTv -> {
        // Reads the url of the last selected page, so initData must have loaded urls first.
        val url = urls!![selectPosterPos].url
        // The result travels back on the activity's own launching intent, so the extras it arrived
        // with go back as well.
        intent.putExtra(PARAM_POSTER_SELECT_URL, url)
        setResult(Activity.RESULT_OK, intent)
        finish()
      }
    }
  }


  companion object {
    val PARAM_POSTER_SELECT_URL = "param_poster_select_url"
  }

  override fun setPosterTemplate(posterTemplate: PosterTemplateBean) {
  }

  private fun initData() {
    // The extra is cast unchecked to a mutable list of ResultBean, and a missing extra makes the
    // cast throw.
    urls = intent.getSerializableExtra(PosterTemplateFragment.POSTER_SELECT_INFO) as MutableList<PosterTemplateBean.ResultBean>
    urlPos = intent.getIntExtra(PosterTemplateFragment.POSTER_SELECT_PIC_POS, 0)
    selectPosterPos = urlPos!!
    // On the first call the adapter is created and the pager jumps to urlPos; on later calls the
    // adapter is only refreshed.
    if (posterPrePagerAdapter == null) {
      posterPrePagerAdapter = PosterPrePagerAdapter(applicationContext, urls!!)
      posterPrePager.adapter = posterPrePagerAdapter
      posterPrePager.currentItem = urlPos!!
    } else {
      posterPrePagerAdapter!!.notifyDataSetChanged()
    }

    posterPrePager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
      override fun onPageScrollStateChanged(state: Int) {
      }

      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
      }

      override fun onPageSelected(position: Int) {
        // Only this callback does work: it keeps selectPosterPos in step with the visible page for
        // onClick.
        selectPosterPos = position
      }

    })
  }

  override fun initPresenter(): PosterTemplateContact.presenter {
    return PosterTemplatePresenter(this)
  }

  private fun initView() {

  }
}
