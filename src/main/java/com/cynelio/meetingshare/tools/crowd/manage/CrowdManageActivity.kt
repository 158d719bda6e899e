/*
 * Shows a management screen for one crowd project that arrives through the launching Intent.
 * onCreate must run initIntent before initView and initClick, because the bottom-bar setup and
 * every click branch read resultBean, and only initIntent fills it. The project's status decides
 * which of three bottom layouts appears and how layout 1 is labelled, and its type decides how the
 * detail page opens. The share dialog can hand off to MyNewReleaseActivity and close this screen.
 */
package com.cynelio.meetingshare.tools.crowd.manage

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.Url
import com.cynelio.meetingshare.mine.release.MyNewReleaseActivity
import com.cynelio.meetingshare.signup.h5.ActionPageActivity
import com.cynelio.meetingshare.tools.crowd.my.MyCrowdBean
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.dialog.ShareDialog
import kotlinx.android.synthetic.main.activity_crowd_manage.*

class CrowdManageActivity : BaseActivity<CrowdManagerContact.presenter>(), CrowdManagerContact.view, View.OnClickListener {

    companion object {
        /**
         * Intent extra key under which callers put a Serializable MyCrowdBean.ResultBean.
         */
        val PARAM_CROWD_DATA = "param_crowd_data"
    }

    // Set once in initIntent, then read by initView, onClick and showShareDialog, which all use !!
    // and so rely on it being non-null.
    private var resultBean: MyCrowdBean.ResultBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crowd_manage)
        initIntent()
        initView()
        initClick()
    }

    private fun initIntent() {
        resultBean = intent.getSerializableExtra(PARAM_CROWD_DATA) as MyCrowdBean.ResultBean
        resultBean?.let {
            // A percentage of 0 or below leaves percentView as the layout defines it; a value of
            // 45 shows "45%".
            if (it.percentage > 0) {
                percentView.text = StringBuilder(it.percentage.toString() + "%")
            }
            // The price is formatted through CommonUtils.formatMoney whatever the percentage is.
            crowdMoney.text = CommonUtils.formatMoney(it.price)
        }

    }

    private fun initView() {
        // The base action bar is hidden, and backCrowIv acts as the back button instead, since
        // onClick routes it to onBackPressed.
        baseActionBar!!.visibility = View.GONE
        setFitSystemWindows(false)
        // The add-dynamic entry shows only for type values above 3: type 4 shows it, while type 3
        // hides it.
        crowdAddDynamicLayout.visibility = if (resultBean!!.type > 3) View.VISIBLE else View.GONE

        // Each status shows at most one bottom layout, and status 0 shows none. A status outside
        // -1..3 matches no branch, so the layouts stay as inflated.
        when (resultBean!!.status) {
            -1 -> {
                // Statuses -1 and 2 share layout 1 but relabel its two buttons, so each branch
                // must set both icons and texts.
                crowdBottomLayout1.visibility = View.VISIBLE
                crowdBottomLayout2.visibility = View.GONE
                crowdBottomLayout3.visibility = View.GONE
                auditCrowd.setImageResource(R.mipmap.commit_audit)
                commitAuditText.text = getString(R.string.commit_audit)
                editCrowd.setImageResource(R.mipmap.manage_edit_icon)
                editCrowdText.text = getString(R.string.edit_crowd)
            }
            0 -> {
                crowdBottomLayout1.visibility = View.GONE
                crowdBottomLayout2.visibility = View.GONE
                crowdBottomLayout3.visibility = View.GONE
            }
            1 -> {
                crowdBottomLayout2.visibility = View.VISIBLE
                crowdBottomLayout1.visibility = View.GONE
                crowdBottomLayout3.visibility = View.GONE
            }
            2 -> {
                crowdBottomLayout1.visibility = View.VISIBLE
                crowdBottomLayout2.visibility = View.GONE
                crowdBottomLayout3.visibility = View.GONE
                // For status 2 the same two button slots become the data entry and the add-dynamic
                // entry.
                auditCrowd.setImageResource(R.mipmap.manage_data_icon)
                commitAuditText.text = getString(R.string.crowd_data)
                editCrowd.setImageResource(R.mipmap.manage_dynamic_icon)
                editCrowdText.text = getString(R.string.add_dynamic)
            }
            3 -> {
                crowdBottomLayout1.visibility = View.GONE
                crowdBottomLayout2.visibility = View.GONE
                crowdBottomLayout3.visibility = View.VISIBLE
            }
        }
    }

    private fun initClick() {
        crowdLook.setOnClickListener(this)
        crowdSubmitLayout.setOnClickListener(this)
        crowdShareLayout.setOnClickListener(this)
        crowdAddDynamicLayout.setOnClickListener(this)
        crowdEditLayout.setOnClickListener(this)
        crowdDataLayout.setOnClickListener(this)
        // The whole third bottom layout is clickable and opens the data page.
        crowdBottomLayout3.setOnClickListener(this)
        backCrowIv.setOnClickListener(this)
    }

    override fun initPresenter(): CrowdManagerContact.presenter {
        return CrowdManagerPresenter(this)
    }

    override fun onClick(v: View?) {
        // v is assumed non-null, and each id below maps to one action.
        when (v!!.id) {
            R.id.backCrowIv -> onBackPressed()

            R.id.crowdSubmitLayout -> {//提交按钮
                // Only status 2 opens CrowdDataActivity from this button, passing mid as the id.
                // Every other status gets a toast pointing the user to a PC.
                if (resultBean!!.status == 2) {
                    //进入数据页面
                    startActivity(Intent(applicationContext, CrowdDataActivity::class.java).putExtra(CrowdDataActivity.PARAM_CID, resultBean!!.mid))
                } else {
                    ToastUtils.show(getString(R.string.use_pc_operation))
                }
            }
            R.id.crowdShareLayout -> {
                showShareDialog()
            }
            R.id.crowdLook -> {//查看项目详情
                // Type 0 opens the native detail screen. Any other type loads a web page whose URL
                // is built from type and mid, and name, cover and type are passed along with it.
                if (resultBean!!.type == 0) {
                    CommonUtils.actionDetailAct(applicationContext, resultBean!!.mid)
                } else {
                    startActivity(
                            Intent(applicationContext, ActionPageActivity::class.java)
                                    .putExtra(ActionPageActivity.PARAM_MEETING_URL, Url.getCrowdDetailUrl(resultBean!!.type, resultBean!!.mid))
                                    .putExtra(ActionPageActivity.PARAM_MEETING_ID, resultBean!!.mid)
                                    .putExtra(ActionPageActivity.PARAM_MEETING_NAME, resultBean!!.name)
                                    .putExtra(ActionPageActivity.PARAM_MEETING_COVERURL, resultBean!!.pic)
                                    .putExtra(ActionPageActivity.PARAM_MEETING_TYPE, resultBean!!.type))
                }
            }

            // Both entries only show the PC-operation toast, even where they are visible.
            R.id.crowdAddDynamicLayout, R.id.crowdEditLayout -> {//添加动态，编辑项目
                ToastUtils.show(getString(R.string.use_pc_operation))
            }

            // The data button and the third bottom layout open the same CrowdDataActivity, keyed
            // by mid.
            R.id.crowdDataLayout, R.id.crowdBottomLayout3 -> {//跳转众筹数据页面
                startActivity(Intent(applicationContext, CrowdDataActivity::class.java).putExtra(CrowdDataActivity.PARAM_CID, resultBean!!.mid))
            }
        }
    }

    private fun showShareDialog() {
        // The dialog is given meeting type 3, the project's cover, name and share link, and a
        // cancel button label.
        val build = ShareDialog(this)
                .setMeetingType(3)
                .setIsHideButton(false)
                .setCoverUrl(resultBean!!.pic)
                .setShareTitle(resultBean!!.name)
                .setButtonText(getString(R.string.cancel))
                .setShareUrl(resultBean!!.shareLink)
                .build()
        // Only SHARE_NEXT is handled: it opens MyNewReleaseActivity and finishes this screen, so
        // pressing back does not return here.
        build.setPlatformShare { platform ->
            if (platform == ShareDialog.Platform.SHARE_NEXT) {
                startActivity(Intent(this@CrowdManageActivity, MyNewReleaseActivity::class.java))
                finish()
            }
        }
        build.show()
    }
}
