/*
 * Shows one unauthenticated sponsor as a logo, a name and two counts, and passes taps on two
 * layouts to a listener that the host supplies. onCreateView inflates the layout and caches the
 * views. setData fills them in and stores the bean, so it can only run after onCreateView.
 * onViewCreated wires both click handlers, and each one hands that stored bean to the
 * ClickAuthListener registered through setClickAuthListener. The presenter callbacks only delegate
 * to the base implementations, so presenter results never change what this fragment shows.
 */
package com.cynelio.meetingshare.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.release.sponsor.list.MySponsorListBean
import com.cynelio.meetingshare.release.sponsor.list.SponsorListContact
import com.cynelio.meetingshare.release.sponsor.list.SponsorListPresenter
import com.cynelio.meetingshare.sponsor.add.AddNewSponsorBean

import de.hdodenhof.circleimageview.CircleImageView

class HomeUnAuthSponsorFragment :BaseFragment<SponsorListContact.presenter>(), SponsorListContact.view {
    /**
     * Delegating to super is the only work done here, so a delete reported by the presenter leaves
     * the displayed sponsor unchanged.
     */
    override fun deleteSponsorSuccess(bean: AddNewSponsorBean) {
        super.deleteSponsorSuccess(bean)

    }

    override fun getSponsorListSuccess(sponsorListBean: MySponsorListBean) {
        super.getSponsorListSuccess(sponsorListBean)
    }

    /**
     * The presenter receives this fragment as its view, so its results come back through the two
     * overrides above.
     */
    override fun initPresenter(): SponsorListContact.presenter=SponsorListPresenter(this)


    private var contentView: View?=null
    private var sponsorUnAuthNameTv: TextView?=null
    private var  fansUnAuthCountTv: TextView?=null
    private var  activityUnAuthSponsorCountTv: TextView?=null
    private var  sponsorUnAuthDetailHeadIv: CircleImageView?=null
    private var  sponsorUnAuthEditLayout: LinearLayout?=null
    /**
     * Holds the item last passed to setData, and both click handlers forward it to the listener.
     */
    private var bean: MySponsorListBean.ResultBean.UnAuthBean?=null
    /**
     * Optional; while it is null, taps on either layout do nothing.
     */
    private var onClickAuthListener: ClickAuthListener?=null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating with a null parent means the layout root's own layout params are not applied
        // against the container.
        contentView=inflater!!.inflate(R.layout.fragment_home_unauth_sponsor,null)
        sponsorUnAuthNameTv=contentView!!.findViewById(R.id.sponsorUnAuthDetailNameTv)
        fansUnAuthCountTv=contentView!!.findViewById(R.id.fansUnAuthSponsorCountTv)
        activityUnAuthSponsorCountTv=contentView!!.findViewById(R.id.activityUnAuthSponsorCountTv)
        sponsorUnAuthDetailHeadIv=contentView!!.findViewById(R.id.sponsorUnAuthDetailHeadIv)
        sponsorUnAuthEditLayout=contentView!!.findViewById(R.id.sponsorUnAuthEditLayout)
        return contentView
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tap on the edit layout is forwarded as clickAuth.
        sponsorUnAuthEditLayout!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
               if(onClickAuthListener!=null){
                   onClickAuthListener!!.clickAuth(bean!!)
               }
            }
        })
        // This layout is not cached in onCreateView, so it is looked up through getView(); a tap
        // on it is forwarded as clickUnAuthSponsor.
        getView().findViewById<LinearLayout>(R.id.sponsorUnEnterPriseLayout)
                .setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if(onClickAuthListener!=null){
                    onClickAuthListener!!.clickUnAuthSponsor(bean!!)
                }
            }
        })
    }

    fun setData(bean: MySponsorListBean.ResultBean.UnAuthBean){
        this.bean=bean
        // Glide loads the logo into the round image view and falls back to the default head image
        // if the load fails.
        Glide.with(activity).load(bean.logo).error(R.mipmap.pl_head_default).into(sponsorUnAuthDetailHeadIv)
        sponsorUnAuthNameTv!!.text=bean.name
        // Both counts are shown as a fixed label followed by the raw value.
        fansUnAuthCountTv!!.text="粉丝 "+bean.anum
        activityUnAuthSponsorCountTv!!.text="活动 "+bean.mnum

    }


    fun setClickAuthListener(onClickAuthListener: ClickAuthListener){
        this.onClickAuthListener=onClickAuthListener
    }


    /**
     * Has one callback for each tappable layout, and both receive the bean most recently passed to
     * setData.
     */
    interface ClickAuthListener{
        fun clickUnAuthSponsor(bean: MySponsorListBean.ResultBean.UnAuthBean)
        fun clickAuth(bean: MySponsorListBean.ResultBean.UnAuthBean)
    }


}
