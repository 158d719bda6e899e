/*
 * Runs the second step of publishing a small crowdfunding project. It collects an HTML description
 * and an optional list of reward tiers, merges them into the base bean received from the previous
 * screen and passes that bean forward. Each sub-screen is opened with startActivityForResult, and
 * onActivityResult routes its result by request code. Detail text goes into crowdDetail and a
 * WebView, while reward tiers are appended to or replaced in returns, which the recycler adapter
 * shows. When the final step reports success, the result is passed up and this screen closes.
 */
package com.cynelio.meetingshare.release.smallcrowd.crowdActivity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.webkit.WebSettings
import android.widget.ImageView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.release.action.ReleaseSuccessBean
import com.cynelio.meetingshare.release.detail.ActDetailActivity
import com.cynelio.meetingshare.release.smallcrowd.ReleaseSmallCrowdBean
import com.cynelio.meetingshare.release.smallcrowd.ReleaseSmallCrowdContact
import com.cynelio.meetingshare.release.smallcrowd.ReleaseSmallCrowdPresenter
import com.cynelio.meetingshare.release.smallcrowd.adapter.SmallCrowdAddReturnAdapter
import com.cynelio.meetingshare.tools.crowd.my.MyCrowdActivity
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.LollipopDialog
import kotlinx.android.synthetic.main.activity_small_detail_layout.*

class ReleaseSmallCrowdDetailActivity : BaseActivity<ReleaseSmallCrowdContact.presenter>(), ReleaseSmallCrowdContact.view, View.OnClickListener {
    override fun initPresenter(): ReleaseSmallCrowdContact.presenter {
        return ReleaseSmallCrowdPresenter(this)
    }

    // Holds the most recently returned tier, which is then inserted into returns.
    private var gearsesBean: ReleaseSmallCrowdBean.GearsesBean? = null
    private var smallCrowdAddReturnAdapter: SmallCrowdAddReturnAdapter? = null
    // Reward tiers in display order. The adapter is built on this list, so it must be changed in
    // place and never reassigned.
    private var returns: MutableList<ReleaseSmallCrowdBean.GearsesBean>? = ArrayList()
    // Request codes that onActivityResult uses to tell the detail editor and the tier editor
    // apart.
    private val GET_CROWD_DETAIL = 1
    private val GET_CROWD_RETURN_INFO = 2
    // Starts empty, and the next-step check treats empty as "no description yet". It is also sent
    // back to the editor so it can reopen with the current text.
    private var crowdDetail: String = ""
    companion object {
        /**
         * Intent extra holding the index of the tier being edited. If it is absent, the tier
         * editor's result is appended as a new tier.
         */
        val DEL_ITEM_FLAG = "del_item_flag"
        val BASIC_AND_DETAIL_INFO = "basic_and_detail_info"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_small_detail_layout)
        initView()
        initClick()
    }

    private fun initView() {
        title = getString(R.string.project_detail)
        // Lights the connector lines and the step-two icon so the progress bar shows this as step
        // two.
        crowdProgressLine.findViewById<View>(R.id.step1LineView2).visibility = View.VISIBLE
        crowdProgressLine.findViewById<View>(R.id.step2LineView1).visibility = View.VISIBLE
        crowdProgressLine.findViewById<ImageView>(R.id.step_two).setImageResource(R.mipmap.wzhch_step2_pressed)
    }

    private fun initClick() {
        continueEditArea.setOnClickListener(this)
        smallCrowdDetailArea.setOnClickListener(this)
        crowdIsHasReturnArea.setOnClickListener(this)
        // Shows the reward list only while the switch is on.
        crowdIsHasReturn.setOnCheckedChangeListener { buttonView, isChecked -> smallCrowdHasReturnArea.visibility = if (isChecked) View.VISIBLE else View.GONE }
        smallCrowdAddReturnTv.setOnClickListener(this)
        crowdDetailNextStep.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.smallCrowdDetailArea, R.id.continueEditArea ->
                // 添加详情
                startActivityForResult(Intent(this, ActDetailActivity::class.java).putExtra(ActDetailActivity.PARAM_ACT_DETAIL_INFO, crowdDetail), GET_CROWD_DETAIL)

            R.id.crowdIsHasReturnArea -> {
                // Sets visibility from the state before the toggle, so the result matches the new
                // checked value. Flipping the switch on the next line also fires the listener
                // above.
                smallCrowdHasReturnArea.visibility = if (crowdIsHasReturn.isChecked) View.GONE else View.VISIBLE
                crowdIsHasReturn.isChecked = !crowdIsHasReturn.isChecked
            }
            R.id.smallCrowdAddReturnTv ->
                //添加回报
                startActivityForResult(Intent(this, ReleaseCrowdAddReturnActivity::class.java).putExtra(ReleaseCrowdAddReturnActivity.PARAM_GEAR_INFO, ReleaseSmallCrowdBean.GearsesBean()), GET_CROWD_RETURN_INFO)
            R.id.crowdDetailNextStep -> {//下一步
                // The description is required. The reward list is required only when rewards are
                // switched on.
                if (TextUtils.isEmpty(crowdDetail)) {
                    ToastUtils.show("请添加活动详情")
                    return
                }
                if (crowdIsHasReturn.isChecked) {//开启了有回报，则必须添加回报项
                    if (returns == null) {
                        ToastUtils.show("请添加回报项")
                        return
                    }
                    if (returns!!.size == 0) {
                        ToastUtils.show("请添加回报项")
                        return
                    }
                }
                // Requires the launching intent to carry a ReleaseSmallCrowdBean under
                // PARAM_BASE_INFO. If it is missing, the cast throws.
                val bean = intent.getSerializableExtra(ReleaseSmallCrowdStep1Activity.PARAM_BASE_INFO) as ReleaseSmallCrowdBean
                bean.introduction = crowdDetail//简介
                bean.isfeedBack = if (crowdIsHasReturn.isChecked) 1 else 0 //是否有回报
                // The list is attached even when rewards are off, and isfeedBack then tells the
                // next step to ignore it.
                bean.gearses = returns
                startActivityForResult(Intent(this, ReleaseSmallCrowdPersonalInfoActivity::class.java).putExtra(BASIC_AND_DETAIL_INFO, bean), MyCrowdActivity.PARAM_RELEASE_CROWD)
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed sub-screens leave all state unchanged.
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                GET_CROWD_DETAIL -> {
                    // Stores the edited HTML, then renders it in a single column so it fits the
                    // screen width.
                    crowdDetail = data!!.getStringExtra(ActDetailActivity.PARAM_ACT_DETAIL_INFO)
                    smallCrowdDetail.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                    smallCrowdDetail.loadDataWithBaseURL(null, crowdDetail, "text/html", "utf-8", null)
                    continueEditArea.visibility = View.VISIBLE
                }
                GET_CROWD_RETURN_INFO -> {
                    //更新回报列表
                    gearsesBean = data!!.getSerializableExtra(ReleaseCrowdAddReturnActivity.PARAM_GEAR_INFO) as ReleaseSmallCrowdBean.GearsesBean
                    // Example: editing the tier at position 2 returns delIndex 2. The old tier is
                    // removed and the edited one is inserted at 2, so the order is kept. A new
                    // tier returns -1 and is appended.
                    val delIndex = data.getIntExtra(DEL_ITEM_FLAG, -1)
                    if (delIndex >= 0) {
                        this.returns!!.removeAt(delIndex)
                        this.returns!!.add(delIndex, gearsesBean!!)
                    } else
                        returns!!.add(gearsesBean!!)
                    // Turns off the list's own scrolling so it does not fight the enclosing scroll
                    // area.
                    smallCrowdRecycler.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }
                    // The adapter is created on the first tier only. Later results just refresh
                    // it, because it already shares the returns list.
                    if (smallCrowdAddReturnAdapter == null) {
                        smallCrowdAddReturnAdapter = SmallCrowdAddReturnAdapter(applicationContext, returns!!, object : SmallCrowdAddReturnAdapter.OnItemClickListener {
                            override fun onItemClick(itemData: ReleaseSmallCrowdBean.GearsesBean, position: Int) {
                                // Reopens the editor with the tapped tier and its position, so the
                                // result replaces it in place.
                                startActivityForResult(Intent(this@ReleaseSmallCrowdDetailActivity, ReleaseCrowdAddReturnActivity::class.java).putExtra(ReleaseCrowdAddReturnActivity.PARAM_GEAR_INFO, itemData).putExtra(DEL_ITEM_FLAG, position), GET_CROWD_RETURN_INFO)
                            }
                        }, object : SmallCrowdAddReturnAdapter.OnItemDelListener {
                            override fun onDel(datas: MutableList<ReleaseSmallCrowdBean.GearsesBean>, position: Int) {
                                delItem(datas, position)
                            }
                        })
                        smallCrowdRecycler.adapter = smallCrowdAddReturnAdapter
                    } else
                        smallCrowdAddReturnAdapter!!.notifyDataSetChanged()
                }
                // The final step succeeded. This screen hands its own launching intent back as the
                // result and closes, so the caller also sees success.
                MyCrowdActivity.PARAM_RELEASE_CROWD -> {
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    // Asks for confirmation before deleting. On the positive button it removes the tier at
    // position from datas and animates only that row away. Any other button leaves the list
    // unchanged.
    private fun delItem(datas: MutableList<ReleaseSmallCrowdBean.GearsesBean>, position: Int) {
        //删除
        LollipopDialog.Builder(this)
                .setContent(getString(R.string.delete_event_sure))
                .setCancelable(true)
                .setPositiveButtonText(getString(R.string.sure))
                .setNegativeButtonText(getString(R.string.cancel))
                .setDialogListener(object : LollipopDialog.LollipopDialogListener {
                    override fun onClick(id: LollipopDialog.ButtonId?) {
                        when (id) {
                            LollipopDialog.ButtonId.BUTTON_POSITIVE -> {
                                //确定删除
                                datas.removeAt(position)
                                smallCrowdAddReturnAdapter!!.notifyItemRemoved(position)
                            }
                            else -> {
                            }
                        }
                    }
                })
                .build().show()
    }
}
