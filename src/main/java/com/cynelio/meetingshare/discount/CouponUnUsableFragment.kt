/*
 * Shows a list of coupons that cannot be used. The host builds it with newInstance, which stores
 * the coupon list and a mid in the arguments, and onCreate reads both back. onActivityCreated then
 * prepares the recycler, asks the presenter for disabled coupons of that mid, and shows the passed
 * list at once through setData. getDisableCouponResult later either builds the adapter from the
 * reply or appends the reply's rows to the one that setData made. A tap on the done view is only
 * forwarded to the host's OnUnDisableDoneListener.
 */
package com.cynelio.meetingshare.discount

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.fastjson.JSONObject
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.discount.adapter.MyUnUsableCouponAdapter
import com.cynelio.meetingshare.discount.bean.AddCouponBean
import com.cynelio.meetingshare.discount.bean.ApplyTicketBean
import com.cynelio.meetingshare.discount.bean.CouponDetailBean
import com.cynelio.meetingshare.discount.bean.CouponSendListBean
import com.cynelio.meetingshare.discount.bean.CouponSettingListBean
import com.cynelio.meetingshare.discount.bean.DisableCouponBean
import com.cynelio.meetingshare.discount.bean.MeetingDetailCouponBean
import com.cynelio.meetingshare.discount.bean.MyCouponBean
import com.cynelio.meetingshare.discount.bean.UserExistBean
import com.cynelio.meetingshare.release.action.bean.SingleTicketBean
import com.cynelio.meetingshare.sponsor.SponsorDetailActivity
import kotlinx.android.synthetic.main.fragment_coupon_unusable.*

import java.io.Serializable

class CouponUnUsableFragment : BaseFragment<DiscountSetContact.presenter>() , DiscountSetContact.view{
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Starts empty, and onCreate replaces it with the list read from the arguments.
     */
    private var unUsableTicketCoupons:MutableList<SingleTicketBean.ResultBean.TicketCouponsBean> = mutableListOf()
    private var unUsableCouponAdapter: MyUnUsableCouponAdapter? = null

    /**
     * Stays null until the host sets it, and then a tap on done has no effect.
     */
    private var onUnDisableDoneListener: OnUnDisableDoneListener? = null
    /**
     * Read from the arguments with a default of 0. It is sent as the only key of the
     * disabled-coupon request.
     */
    private var mid:Int = 0


    fun setOnUnDisableDoneListener(onUnDisableDoneListener: OnUnDisableDoneListener) {
        this.onUnDisableDoneListener = onUnDisableDoneListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without arguments, so newInstance is the intended way
        // to build it. The cast is unchecked, so a wrong element type only fails once the elements
        // are read.
        val serializable = arguments!!.getSerializable("unUsableCoupon")
        unUsableTicketCoupons = serializable as MutableList<SingleTicketBean.ResultBean.TicketCouponsBean>
        mid = arguments!!.getInt("mid",0)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_coupon_unusable, null)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The steps run in this order: clear the adapter, set up the recycler and the done click,
        // send the request, then fill the list from the arguments.
        unUsableCouponAdapter = null
        initView()
        initData()
        setData(unUsableTicketCoupons)
    }

    companion object {
        /**
         * The keys "unUsableCoupon" and "mid" must match the ones onCreate reads. datas is cast to
         * Serializable, so a list type that is not Serializable throws here.
         */
        fun newInstance(datas: List<SingleTicketBean.ResultBean.TicketCouponsBean>,mid:Int): CouponUnUsableFragment {
            val args = Bundle()
            args.putSerializable("unUsableCoupon", datas as Serializable)
            args.putInt("mid",mid)
            val fragment = CouponUnUsableFragment()
            fragment.arguments = args
            return fragment
        }
    }


    private fun initData() {
        Log.e("fxg","CouponUnUsableFragment initData")
        val hashMap = HashMap<String, Any>()
        hashMap["mid"] = mid
        // Sends a body such as {"mid":12}. The reply arrives in getDisableCouponResult.
        presenter!!.getDisableCoupon(JSONObject.toJSONString(hashMap))
    }

    private fun initView() {
        linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        couponUnUsableRecycler.layoutManager = linearLayoutManager

        couponUnUsableDoneTv.setOnClickListener {
            onUnDisableDoneListener?.clickDisableDone()
        }
    }

    fun setData(datas: List<SingleTicketBean.ResultBean.TicketCouponsBean>) {
        // An empty list hides the list layout and shows the no-data layout, with no adapter
        // created.
        if (datas.size > 0) {
            couponUnUsableRelayout.visibility = View.VISIBLE
            couponUnUsableNoDataLayout.visibility = View.GONE
            // Each ticket coupon is copied into a DisableCouponBean.ResultBean because the adapter
            // takes that type.
            val list = ArrayList<DisableCouponBean.ResultBean>()
            for (i in datas.indices) {
                val resultBean = DisableCouponBean.ResultBean()
                val bean = datas[i]
                resultBean.couponId = bean.couponId
                resultBean.endTime = bean.endTime
                resultBean.meetingName = bean.meetingName
                // Converts money to Double for the adapter's field, so a value of 5 becomes 5.0.
                resultBean.money = bean.money.toDouble()
                resultBean.ticketName = bean.ticketName
                // Every row built from the arguments gets reasonType 3, whatever its source.
                resultBean.reasonType = 3
                resultBean.startTime = bean.startTime
                resultBean.userCouponId = bean.userCouponId
                list.add(resultBean)
            }
            // Each call builds a new adapter and replaces any adapter the recycler had, including
            // any rows added from the server.
            unUsableCouponAdapter = MyUnUsableCouponAdapter(activity, list)
            couponUnUsableRecycler.adapter = unUsableCouponAdapter
            // A tap on a row's sponsor opens SponsorDetailActivity with that row's sponsorId.
            unUsableCouponAdapter!!.setOnDisableSponsorCouponListener(object : MyUnUsableCouponAdapter.OnDisableSponsorCouponListener {
                override fun clickSponsor(bean: DisableCouponBean.ResultBean) {
                    startActivity(Intent(activity, SponsorDetailActivity::class.java)
                            .putExtra(SponsorDetailActivity.PARAM_SPONSOR_ID, bean.sponsorId))
                }
            })
        } else {
            couponUnUsableRelayout.visibility = View.GONE
            couponUnUsableNoDataLayout.visibility = View.VISIBLE
        }

    }

    override fun addCouponResult(bean: AddCouponBean) {
    }

    override fun getCouponDeleteResult(bean: AddCouponBean) {
    }

    override fun getCouponDetail(bean: CouponDetailBean) {
    }

    override fun getCouponDisableResult(bean: AddCouponBean) {
    }

    override fun getCouponEditResult(bean: AddCouponBean) {
    }

    override fun getCouponMeetingTicket(bean: ApplyTicketBean) {
    }

    override fun getCouponReceiveResult(bean: AddCouponBean) {
    }

    override fun getCouponSendResult(bean: AddCouponBean) {
    }

    override fun getCouponSendResult(bean: CouponSendListBean) {
    }

    override fun getCouponSettingList(bean: CouponSettingListBean) {
    }

    override fun getDisableCouponResult(bean: DisableCouponBean) {
        Log.e("fxg","bean:"+JSONObject.toJSONString(bean))
        // A failed reply, or an empty result list, changes nothing, so whatever setData showed
        // stays on screen.
        if(bean.isSuccess && bean.result.size>0){
            couponUnUsableRelayout.visibility = View.VISIBLE
            couponUnUsableNoDataLayout.visibility = View.GONE
            // The adapter is created here only when setData made none for this view;
            // onActivityCreated drops the one of an earlier view. Otherwise rows are appended.
            if(unUsableCouponAdapter == null){
                unUsableCouponAdapter = MyUnUsableCouponAdapter(activity, bean.result)
                couponUnUsableRecycler.adapter = unUsableCouponAdapter
                unUsableCouponAdapter!!.setOnDisableSponsorCouponListener(object : MyUnUsableCouponAdapter.OnDisableSponsorCouponListener {
                    override fun clickSponsor(bean: DisableCouponBean.ResultBean) {
                        startActivity(Intent(activity, SponsorDetailActivity::class.java)
                                .putExtra(SponsorDetailActivity.PARAM_SPONSOR_ID, bean.sponsorId))
                    }
                })
            }else{
                unUsableCouponAdapter!!.addItems(bean.result)
            }
        }
    }

    override fun getMeetingDetailReceiveCoupon(bean: MeetingDetailCouponBean) {
    }

    override fun getMyCouponList(bean: MyCouponBean) {
    }

    override fun getUserExists(bean: UserExistBean) {
    }

    /**
     * Creates the presenter with this fragment as its view, so the presenter's replies come back
     * through the callbacks above.
     */
    override fun initPresenter(): DiscountSetContact.presenter {
        return DiscountSetPresenter(this)
    }

    /**
     * The host implements this to learn that the done view was tapped. The fragment itself takes
     * no other action on that tap.
     */
    interface OnUnDisableDoneListener {
        fun clickDisableDone()
    }
}
