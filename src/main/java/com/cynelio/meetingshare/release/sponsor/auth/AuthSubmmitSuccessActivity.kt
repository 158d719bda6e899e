/*
 * Shows a confirmation screen after a sponsor submission, choosing its title and message from an
 * int extra, and returns RESULT_OK with the launching intent both when the confirm text is tapped
 * and when back is pressed. It implements the add-sponsor view contract without using it: the two
 * address callbacks are empty and the remaining overrides only delegate to the interface's default
 * bodies.
 */
package com.cynelio.meetingshare.release.sponsor.auth

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.release.sponsor.add.AddSponsorContact
import com.cynelio.meetingshare.release.sponsor.add.AddSponsorPresenter
import com.cynelio.meetingshare.sponsor.add.AddNewSponsorBean
import kotlinx.android.synthetic.main.activity_submmit_success.*

class AuthSubmmitSuccessActivity : BaseActivity<AddSponsorContact.presenter>(), AddSponsorContact.view, View.OnClickListener {

    // Key for the int extra read in initView; callers put the screen type under this name.
    companion object {
        var PARAM_TYPE = "param_type"
    }

    override fun setAddressCacheInfo() {
    }

    override fun setAddressInfo(data: String, version: Int) {

    }

    // The presenter is built with this activity as its view.
    override fun initPresenter(): AddSponsorContact.presenter = AddSponsorPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_submmit_success)

        initView()
        initClick()
    }

    private fun initView() {
        // A missing extra reads as 0. A value of 0 picks the sponsor-auth title and the
        // submit-success text, while any other value, such as 1, picks the generic success title
        // and the data-submitted text.
        val type = intent.getIntExtra(PARAM_TYPE, 0)
        setTitle(if (type == 0) getString(R.string.auth_sponsor) else getString(R.string.success_submit))
        submitContentTv.text = if (type == 0) getString(R.string.submmit_success) else getString(R.string.data_submit_success)
    }

    private fun initClick() {
        submmitSuccessTv.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.submmitSuccessTv -> {
                // Passing the received intent back as result data returns its extras to the caller
                // along with RESULT_OK.
                setResult(RESULT_OK,intent)
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // The result must be set before the activity finishes to be delivered
        setResult(RESULT_OK,intent)
        super.onBackPressed()
        finish()
    }


    override fun addSponsorSuccess(sponsorBean: AddNewSponsorBean) {
        super.addSponsorSuccess(sponsorBean)
    }


    override fun deleteSponsorSuccess(bean: AddNewSponsorBean) {
        super.deleteSponsorSuccess(bean)
    }

    override fun searchAddressInfo(addressInfos: List<String>) {
        super.searchAddressInfo(addressInfos)
    }

    override fun submmitSuccess() {
        super.submmitSuccess()
    }


}
