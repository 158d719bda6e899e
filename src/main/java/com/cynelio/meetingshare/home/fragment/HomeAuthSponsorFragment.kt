/*
 * Shows one authenticated sponsor's card and forwards taps on it to a host-supplied listener.
 * onCreateView inflates the layout, onViewCreated attaches click handlers to two layouts, and
 * setData fills in the logo, name, fan count and activity count. The bean stored by setData is the
 * state the click handlers later pass to the listener. The host should call setData after the view
 * exists and before either layout can be tapped, because both handlers assert the bean is
 * non-null.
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

class HomeAuthSponsorFragment : BaseFragment<SponsorListContact.presenter>(),SponsorListContact.view{
    private var sponsorAuthNameTextView :TextView?=null
    private var fansAuthCountTextView : TextView?=null
    private var sponsorNameTextView :TextView?=null
    private var contentView: View? = null
    private var bean: MySponsorListBean.ResultBean.AuthBean?=null
    private var onClickAuthListener:OnClickAuthListener?=null

    /**
     * Binds a SponsorListPresenter to this fragment as its view.
     */
    public override fun initPresenter(): SponsorListContact.presenter {
        return SponsorListPresenter(this)
    }


    /**
     * Passes the result to the inherited handling and does not update this card.
     */
    override fun deleteSponsorSuccess(bean: AddNewSponsorBean) {
        super.deleteSponsorSuccess(bean)
    }

    /**
     * Passes the list to the inherited handling; this card is filled only through setData.
     */
    override fun getSponsorListSuccess(sponsorListBean: MySponsorListBean) {
        super.getSponsorListSuccess(sponsorListBean)
    }

    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflating with a null parent means layout parameters on the XML root are not resolved
        // against the container.
        contentView = inflater!!.inflate(R.layout.fragment_home_auth_sponsor, null)
        sponsorAuthNameTextView = contentView!!.findViewById<TextView>(R.id.sponsorAuthNameTextView)
        fansAuthCountTextView =  contentView!!.findViewById<TextView>(R.id.fansAuthCountTextView)
        sponsorNameTextView =  contentView!!.findViewById<TextView>(R.id.sponsorNameTextView)
        return contentView
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // this.view is the view returned by onCreateView, so both lookups depend on that layout
        // containing these ids.
        this.view.findViewById<LinearLayout>(R.id.sponsorDetailEditLayout).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // If no listener has been registered, the safe call makes the tap do nothing.
                onClickAuthListener?.clickAuthBtn(bean!!)
            }

        })

        this.view.findViewById<LinearLayout>(R.id.sponsorEnterPriseLayout).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                onClickAuthListener?.clickAuthSponsorBtn(bean!!)
            }

        })
    }

    /**
     * Reads from view, so it only works after onCreateView has run. Each call replaces the bean
     * that later clicks forward.
     */
    fun setData(bean: MySponsorListBean.ResultBean.AuthBean){
        this.bean =bean
        // Loads the logo into the round head image and shows the default head image if loading
        // fails.
        Glide.with(activity).load(bean.logo).error(R.mipmap.pl_head_default).into(view.findViewById<CircleImageView>(R.id.sponsorDetailHeadIv))
        val sponsorDetailNameTv =view.findViewById<TextView>(R.id.sponsorDetailNameTv)
        sponsorDetailNameTv.setText(bean.name)
        val fansSponsorCountTv =view.findViewById<TextView>(R.id.fansSponsorCountTv)
        // Joins a fixed label with the raw count, so an anum of 12 shows the label, a space and
        // 12.
        fansSponsorCountTv.setText("粉丝 "+bean.anum )
        val activitySponsorCountTv =view.findViewById<TextView>(R.id.activitySponsorCountTv)
        activitySponsorCountTv.setText("活动 "+bean.mnum )
    }

    fun setOnClickAuthListener(onClickAuthListener:OnClickAuthListener){
        this.onClickAuthListener =onClickAuthListener
    }

    /**
     * The edit layout calls clickAuthBtn and the enterprise layout calls clickAuthSponsorBtn, each
     * with the latest bean.
     */
    interface OnClickAuthListener {
        fun clickAuthBtn(bean: MySponsorListBean.ResultBean.AuthBean)
        fun clickAuthSponsorBtn(bean: MySponsorListBean.ResultBean.AuthBean)
    }

}
