/*
 * Manages one vote that the caller passes in as a serialized MyVoteBean.ResultBean. It shows the
 * vote, share and view counts, and routes each button to an action: the detail page, the share
 * dialog, the data screen, or stopping the vote. Stopping needs a confirmation, then goes through
 * VoteManagerPresenter, which calls stopVoteSuccess back to mark the local bean as stopped. The
 * back image ends the screen with a result that carries the vote's current status, so the caller
 * can refresh its list. onCreate must run initIntent before initView, because every view setup
 * reads voteBean.
 */
package com.cynelio.meetingshare.tools.vote.manage

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.Url
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.signup.h5.ActionPageActivity
import com.cynelio.meetingshare.tools.exportdata.VoteDataActivity
import com.cynelio.meetingshare.tools.vote.my.MyVoteBean
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.LollipopDialog
import com.cynelio.meetingshare.widget.dialog.ShareDialog

import java.util.HashMap

class VoteManagerActivity : BaseActivity<VoteManagerContact.presenter>(), VoteManagerContact.view, View.OnClickListener {
    /**
     * Set only in initIntent, and every later non-null access depends on it.
     */
    private var voteBean: MyVoteBean.ResultBean? = null
    private var position = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vote_manger_layout)
        initIntent()
        initView()
    }

    private fun initIntent() {
        swipeBackLayout.setEnableGesture(false)
        // The caller must put the bean under VOTE_PARAM_SERIALIZABLE, because a missing extra
        // makes this non-null cast throw.
        voteBean = intent.getSerializableExtra(VOTE_PARAM_SERIALIZABLE) as MyVoteBean.ResultBean
        position = intent.getIntExtra(VOTE_POSITION_INT, 0)
    }

    private fun initView() {
        // The layout supplies its own voteBack image as the back control, in place of the base
        // action bar.
        baseActionBar!!.visibility = View.GONE
        setFitSystemWindows(false)
        findViewById<TextView>(R.id.hasVoteNum).text = voteBean!!.count.toString()
        findViewById<TextView>(R.id.shareNum).text = voteBean!!.shareCount.toString()
        findViewById<TextView>(R.id.viewsNum).text = voteBean!!.viewCount.toString()
        findViewById<TextView>(R.id.viewVote).setOnClickListener(this)
        findViewById<TextView>(R.id.shareVote).setOnClickListener(this)
        findViewById<TextView>(R.id.voteData).setOnClickListener(this)
        findViewById<TextView>(R.id.editVote).setOnClickListener(this)
        findViewById<TextView>(R.id.stopVote).setOnClickListener(this)
        findViewById<ImageView>(R.id.voteBack).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            // Goes through finishActivity so the caller gets the status in a result, not a plain
            // finish.
            R.id.voteBack -> this.finishActivity()
            R.id.viewVote -> {
                // Opens the web detail page for this vote with meeting type 2, the same type given
                // to the share dialog, plus its id, name and cover picture.
                val intent = Intent(applicationContext, ActionPageActivity::class.java).putExtra(ActionPageActivity.PARAM_MEETING_URL, Url.getVoteDetailUrl(voteBean!!.id)).putExtra(ActionPageActivity.PARAM_MEETING_TYPE, 2).putExtra(ActionPageActivity.PARAM_MEETING_ID, voteBean!!.id).putExtra(ActionPageActivity.PARAM_MEETING_NAME, voteBean!!.name).putExtra(ActionPageActivity.PARAM_MEETING_COVERURL, voteBean!!.pic)
                startActivity(intent)
            }
            R.id.shareVote -> this.showShareDialog()
            R.id.voteData -> {
                // The data screen receives only the vote id, under VoteDataActivity.MEETINGID.
                val intent = Intent(applicationContext, VoteDataActivity::class.java).putExtra(VoteDataActivity.MEETINGID, voteBean!!.id)
                startActivity(intent)
            }
            R.id.stopVote -> this.stopVoteHandler()
            R.id.editVote -> {
                // Editing only shows a toast here and performs no action.
                ToastUtils.show("敬请期待~")
            }
        }
    }

    private fun showShareDialog() {
        // The share dialog takes the vote's cover as its image, its name as the title and
        // shareLink as the URL.
        ShareDialog(this).setMeetingType(2).setIsHideButton(false).setCoverUrl(voteBean!!.pic)
                .setShareTitle(voteBean!!.name).setButtonText("取消").setShareUrl(voteBean!!.shareLink)
                .build().apply {
                    setPlatformShare(object : ShareDialog.OnPlatformShareListener {
                        override fun platformClick(platform: ShareDialog.Platform) {
                            when (platform) {
                                else -> {}
                            }
                        }

                    })
                    show()
                }
    }


    private fun stopVoteHandler() {
        // Status 3 is the value stopVoteSuccess writes, so pressing stop again after a successful
        // stop shows a toast and sends nothing.
        if (3 == voteBean!!.status) {
            ToastUtils.show("投票已结束")
            return
        }
        // The request body is built before the dialog opens: the saved login token (an empty
        // string if none is stored) and the vote id as mid, which the presenter turns into JSON.
        val params = HashMap<String, Any>()
        val token = SharedPreferencesUtil.getString(applicationContext,
                AppConst.TOKEN, "")
        params.put("token", token)
        params.put("mid", voteBean!!.id)

        LollipopDialog.Builder(this@VoteManagerActivity).setContent(getString(R.string.is_stop_vote))
                .setCancelable(true).setPositiveButtonText(getString(R.string.sure))
                .setNegativeButtonText(getString(R.string.cancel))
                .setDialogListener { id ->
                    run {
                        // Only the positive button sends the request, and cancelling or dismissing
                        // leaves the vote unchanged.
                        if (LollipopDialog.ButtonId.BUTTON_POSITIVE == id) {
                            presenter!!.stopVoteHandler(params)
                        }
                    }
                }.build().show()
    }

    override fun stopVoteSuccess() {
        ToastUtils.show("投票已停止")
        // Only the local status changes, and finishActivity later reports it to the caller.
        voteBean!!.status = 3
    }

    private fun finishActivity() {
        val intent = Intent()
        intent.putExtra(VOTE_POSITION_INT, position)
        // The caller reads the status from the result data under VOTE_STATUS_INT.
        intent.putExtra(VOTE_STATUS_INT, voteBean!!.status)
        setResult(201, intent)
        finish()
    }

    override fun initPresenter(): VoteManagerContact.presenter {
        // The base activity gets its presenter from here, and this activity serves as the view
        // that receives stopVoteSuccess.
        return VoteManagerPresenter(this)
    }

    companion object {
        val VOTE_PARAM_SERIALIZABLE = "vote_param"
        val VOTE_POSITION_INT = "position"
        val VOTE_STATUS_INT = "status"
        val PARAM_VOTE_MID = "param_vote_mid"
    }


}
