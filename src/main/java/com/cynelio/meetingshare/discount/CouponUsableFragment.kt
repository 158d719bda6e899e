/*
 * Shows the ticket coupons a user can apply, lets them toggle selections, and hands the final list
 * back to the hosting activity as a result. newInstance packs the usable list, the recommended
 * ("best") list and a flag into arguments. onCreate copies one of those lists into
 * recommandTicketCoupons and records the ids of the recommended selection. onActivityCreated then
 * builds the list, and every selection change reruns updateUI, which compares the current picks
 * with that recorded selection to decide whether the "use recommended" button shows. The done
 * button returns the adapter's list plus whether the recommended set is in use.
 */
package com.cynelio.meetingshare.discount

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.fastjson.JSONObject
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.discount.adapter.MySelectCouponAdapter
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
import com.cynelio.meetingshare.utils.Utils
import kotlinx.android.synthetic.main.fragment_coupon_usable.*

import java.io.Serializable

class CouponUsableFragment : BaseFragment<DiscountSetContact.presenter>(), DiscountSetContact.view {

    private var usableCouponAdapter: MySelectCouponAdapter? = null
    /**
     * Usable coupons as passed in the arguments; only read in onCreate, never displayed directly.
     */
    private var usableTicketCoupons: MutableList<SingleTicketBean.ResultBean.TicketCouponsBean> = mutableListOf()
    /**
     * Recommended coupons from the arguments; their isSelected flags define the recommended
     * selection.
     */
    private var bestCoupons: MutableList<SingleTicketBean.ResultBean.TicketCouponsBean> = mutableListOf()
    /**
     * List actually handed to the adapter on first display, built from fresh copies of either the
     * usable or the recommended beans.
     */
    private var recommandTicketCoupons: MutableList<SingleTicketBean.ResultBean.TicketCouponsBean> = mutableListOf()
    /**
     * userCouponId of every recommended coupon marked selected, in bestCoupons order; updateUI
     * compares against it index by index, so the order matters.
     */
    private var userCouponIds: MutableList<Int> = mutableListOf()
    /**
     * True while the shown selection matches the recommended one; setData reads it to pick its
     * header text, and updateUI rewrites it.
     */
    private var isBestCoupon: Boolean = false

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_coupon_usable, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! throws if the fragment was built without arguments, so it must be created
        // through newInstance, whose keys these reads must match.
        usableTicketCoupons = arguments!!.getSerializable("usableCoupon") as MutableList<SingleTicketBean.ResultBean.TicketCouponsBean>
        bestCoupons = arguments!!.getSerializable("bestCoupons") as MutableList<SingleTicketBean.ResultBean.TicketCouponsBean>
        isBestCoupon = arguments!!.getBoolean("isBestCoupon")
        Log.e("fxg", "CouponUsableFragment onCreate isBestCoupon:" + isBestCoupon)


        // With no usable coupons, the recommended coupons themselves are listed and their selected
        // ids recorded in the same pass.
        if (usableTicketCoupons.size == 0) {
            for (i in 0 until bestCoupons.size) {
                val recomandCoupon = bestCoupons[i]
                // Each bean is rebuilt field by field, so the displayed list holds objects
                // distinct from those in the arguments.
                val recomandTicketBean = SingleTicketBean.ResultBean.TicketCouponsBean()
                recomandTicketBean.money = recomandCoupon.money
                recomandTicketBean.ticketName = recomandCoupon.ticketName
                recomandTicketBean.userCouponId = recomandCoupon.userCouponId
                recomandTicketBean.selectNum = recomandCoupon.selectNum
                recomandTicketBean.tid = recomandCoupon.tid
                recomandTicketBean.isSelected = recomandCoupon.isSelected
                recomandTicketBean.couponId = recomandCoupon.couponId
                recomandTicketBean.endTime = recomandCoupon.endTime
                recomandTicketBean.meetingName = recomandCoupon.meetingName
                recomandTicketBean.startTime = recomandCoupon.startTime
                recommandTicketCoupons.add(recomandTicketBean)
                if (recomandCoupon.isSelected)
                    userCouponIds.add(recomandCoupon.userCouponId)
            }

            Log.e(
                    "fxg",
                    "onCreate userCouponIds:" + JSONObject.toJSONString(userCouponIds)
            )

        } else {
            // Otherwise the usable coupons are listed, but the reference selection still comes
            // only from bestCoupons.
            for (i in 0 until usableTicketCoupons.size) {
                val usableCoupon = usableTicketCoupons[i]
                val recomandTicketBean = SingleTicketBean.ResultBean.TicketCouponsBean()
                recomandTicketBean.money = usableCoupon.money
                recomandTicketBean.ticketName = usableCoupon.ticketName
                recomandTicketBean.userCouponId = usableCoupon.userCouponId
                recomandTicketBean.selectNum = usableCoupon.selectNum
                recomandTicketBean.tid = usableCoupon.tid
                recomandTicketBean.isSelected = usableCoupon.isSelected
                recomandTicketBean.couponId = usableCoupon.couponId
                recomandTicketBean.endTime = usableCoupon.endTime
                recomandTicketBean.meetingName = usableCoupon.meetingName
                recomandTicketBean.startTime = usableCoupon.startTime
                recommandTicketCoupons.add(recomandTicketBean)
            }

            for (i in 0 until bestCoupons.size) {
                val recomandCoupon = bestCoupons[i]
                if (recomandCoupon.isSelected)
                    userCouponIds.add(recomandCoupon.userCouponId)
            }

            Log.e(
                    "fxg",
                    "onCreate userCouponIds:" + JSONObject.toJSONString(userCouponIds)
            )
        }

    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initView must run first so the RecyclerView has its layout manager before setData
        // attaches the adapter.
        initView()
        initData()
        initClick()

    }

    private fun initData() {
        setData(recommandTicketCoupons)
    }

    private fun initClick() {

        recommandDiscountTv.setOnClickListener {
            //使用推荐优惠券
            isBestCoupon = true
            val samples: MutableList<SingleTicketBean.ResultBean.TicketCouponsBean> = mutableListOf()

            // Fresh copies of bestCoupons restore the recommended selection state, even if the
            // user toggled beans earlier.
            for (i in 0 until bestCoupons.size) {
                val recomandCoupon = bestCoupons[i]
                val recomandTicketBean = SingleTicketBean.ResultBean.TicketCouponsBean()
                recomandTicketBean.money = recomandCoupon.money
                recomandTicketBean.ticketName = recomandCoupon.ticketName
                recomandTicketBean.userCouponId = recomandCoupon.userCouponId
                recomandTicketBean.selectNum = recomandCoupon.selectNum
                recomandTicketBean.tid = recomandCoupon.tid
                recomandTicketBean.isSelected = recomandCoupon.isSelected
                recomandTicketBean.couponId = recomandCoupon.couponId
                recomandTicketBean.endTime = recomandCoupon.endTime
                recomandTicketBean.meetingName = recomandCoupon.meetingName
                recomandTicketBean.startTime = recomandCoupon.startTime
                samples.add(recomandTicketBean)
            }
            setData(samples)

        }

        couponUsableDoneTv.setOnClickListener {
            // Whether the recommended set is in use is read from the button's visibility, which
            // setData and updateUI keep hidden exactly in that state.
            val isBest = recommandDiscountTv.visibility != View.VISIBLE
            val datas = usableCouponAdapter!!.datas
            val intent = Intent()
            val bundle = Bundle()
            // The adapter's current list, including each bean's isSelected flag, is what the
            // caller receives under "couponData".
            bundle.putSerializable("couponData", datas as Serializable)
            bundle.putSerializable("isBest", isBest as Serializable)
            intent.putExtras(bundle)
            activity!!.setResult(Activity.RESULT_OK, intent)
            activity!!.finish()
        }

    }

    /**
     * Returns the adapter's live list, or a new empty list if setData has not created the adapter
     * yet.
     */
    fun getSelectCouponData(): MutableList<SingleTicketBean.ResultBean.TicketCouponsBean> {
        var temps: MutableList<SingleTicketBean.ResultBean.TicketCouponsBean> = mutableListOf()
        if (usableCouponAdapter != null)
            return usableCouponAdapter!!.datas
        return temps
    }

    fun getIsBestCoupon(): Boolean {
        return isBestCoupon
    }


    private lateinit var linearLayoutManager: LinearLayoutManager
    private fun initView() {
        linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        couponUsableRecycler.layoutManager = linearLayoutManager
    }

    /**
     * Totals are reset and recomputed on each setData call; updateUI uses its own local counters
     * of the same names.
     */
    private var totalSelectNum = 0
    private var totalCoupon = 0.0


    /**
     * Example: two selected beans with money 10 and 5.5 give totalSelectNum 2 and totalCoupon
     * 15.5, so the tip reads "使用优惠券2张，共抵扣 " and the amount is "¥" plus Utils.doubleTrans(15.5). An
     * empty list just swaps in the no-data layout.
     */
    fun setData(datas: MutableList<SingleTicketBean.ResultBean.TicketCouponsBean>) {
        totalSelectNum = 0
        totalCoupon = 0.0
        if (datas.size > 0) {
            usableCouponRelayout.visibility = View.VISIBLE
            couponUsableNoDataLayout.visibility = View.GONE
            for (i in 0 until datas.size) {
                val usableTickBean = datas[i]
                if (usableTickBean.isSelected) {
                    totalSelectNum++
                    totalCoupon += usableTickBean.money.toDouble()
                }
            }

            // In the recommended state the button to apply recommendations is hidden and the
            // amount is shown.
            if (isBestCoupon) {//当前是推荐优惠券
                recommandDiscountTv.visibility = View.GONE
                usableMoneyTv.visibility = View.VISIBLE
                usableTipTv.text = "已选中推荐优惠，使用优惠券" + totalSelectNum + "张，共抵扣 "
                usableMoneyTv.text = "¥" + Utils.doubleTrans(totalCoupon)
            } else {//当前不是推荐优惠券
                recommandDiscountTv.visibility = View.VISIBLE
                // With nothing selected the amount line is hidden and the prompt asks the user to
                // choose.
                if (totalSelectNum == 0) {
                    recommandDiscountTv.visibility = View.VISIBLE
                    usableTipTv.text = "请选择优惠券"
                    usableMoneyTv.visibility = View.GONE
                } else {
                    recommandDiscountTv.visibility = View.VISIBLE
                    usableTipTv.text = "使用优惠券" + totalSelectNum + "张，共抵扣 "
                    usableMoneyTv.text = "¥" + Utils.doubleTrans(totalCoupon)
                }
            }

            // The adapter is created once, on the first non-empty call; later calls such as the
            // recommended button pass the new list to addItem instead.
            if (usableCouponAdapter == null) {
                usableCouponAdapter = MySelectCouponAdapter(activity!!, datas, true)
                couponUsableRecycler.adapter = usableCouponAdapter
            } else {
                usableCouponAdapter!!.addItem(datas)
            }

            // The listener is registered again on every call; selecting reruns updateUI, and the
            // other callback shows the one-coupon-per-ticket notice.
            usableCouponAdapter!!.setOnSelectCouponListener(object : MySelectCouponAdapter.OnSelectCouponListener {
                override fun selectCoupon(bean: SingleTicketBean.ResultBean.TicketCouponsBean) {
                    updateUI()
                }

                override fun unSelectCoupon() {
                    usableCouponToastTv.visibility = View.VISIBLE
                    usableCouponToastTv.text = "每张门票仅能使用一张优惠券"
                    // The notice hides itself after 2000 ms; the ?. lets the view lookup return
                    // null if the view is gone by then.
                    Handler().postDelayed({
                        usableCouponToastTv?.visibility = View.GONE
                    }, 2000)
                }

            })
        } else {
            usableCouponRelayout.visibility = View.GONE
            couponUsableNoDataLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Recounts the adapter's selected beans and collects their userCouponIds in list order, then
     * decides the header from a comparison with userCouponIds.
     */
    fun updateUI() {
        var totalSelectNum = 0
        var totalCoupon = 0.0
        var changeUserCouponIds: MutableList<Int> = mutableListOf()
        val datas = usableCouponAdapter!!.datas
        for (i in 0 until datas.size) {
            val bean = datas[i]
            if (bean.isSelected) {
                totalSelectNum++
                totalCoupon += bean.money.toDouble()
                changeUserCouponIds.add(bean.userCouponId)
            }
        }


        // Sizes are checked first because selectCouponIsEqual indexes both lists by the first
        // list's length. Example: recorded [5, 9] and current [5, 9] count as recommended; current
        // [9, 5] does not.
        if (userCouponIds.size == changeUserCouponIds.size) {
            if (selectCouponIsEqual(userCouponIds, changeUserCouponIds)) {
                //判断已选优惠券中有无推荐优惠，有的话就不显示使用推荐优惠
                recommandDiscountTv.visibility = View.GONE
                usableTipTv.text = "已选中推荐优惠，使用优惠券" + totalSelectNum + "张，共抵扣 "
                usableMoneyTv.text = "¥" + Utils.doubleTrans(totalCoupon)
            } else {
                //存在推荐优惠券，但是没有使用，显示使用推荐优惠
                recommandDiscountTv.visibility = View.VISIBLE
                usableTipTv.text = "使用优惠券" + totalSelectNum + "张，共抵扣 "
                usableMoneyTv.text = "¥" + Utils.doubleTrans(totalCoupon)
            }

        } else {
            recommandDiscountTv.visibility = View.VISIBLE
            usableTipTv.text = "使用优惠券" + totalSelectNum + "张，共抵扣 "
            usableMoneyTv.text = "¥" + Utils.doubleTrans(totalCoupon)
        }

        // Zero selections override either branch above; with an empty recommended set both lists
        // are empty and compare equal, but this step still shows the button.
        if (totalSelectNum == 0) {
            recommandDiscountTv.visibility = View.VISIBLE
            usableTipTv.text = "请选择优惠券"
            usableMoneyTv.visibility = View.GONE
        } else {
            usableMoneyTv.visibility = View.VISIBLE
        }
        // Derived from the button's final visibility, so it stays consistent with what the done
        // button returns.
        isBestCoupon = recommandDiscountTv.visibility != View.VISIBLE
        Log.e(
                "fxg",
                "userCouponIds:" + JSONObject.toJSONString(userCouponIds)
        )
        Log.e(
                "fxg",
                "changeUserCouponIds:" + JSONObject.toJSONString(changeUserCouponIds)
        )
    }

    /**
     * Compares position by position over originCouponIds; the caller guarantees equal sizes, and
     * the same ids in a different order count as unequal.
     */
    private fun selectCouponIsEqual(originCouponIds: MutableList<Int>, changeCouponIds: MutableList<Int>): Boolean {
        for (index in 0 until originCouponIds.size) {
            if (originCouponIds[index] != changeCouponIds[index])
                return false
        }
        return true
    }

    companion object {
        /**
         * Keys here must match the ones onCreate reads; the flag is stored as a Serializable
         * Boolean and read back with getBoolean.
         */
        fun newInstance(
                datas: MutableList<SingleTicketBean.ResultBean.TicketCouponsBean>,
                bestCoupons: MutableList<SingleTicketBean.ResultBean.TicketCouponsBean>,
                isBestCoupon: Boolean
        ): CouponUsableFragment {
            val fragment = CouponUsableFragment()
            val bundle = Bundle()
            bundle.putSerializable("usableCoupon", datas as Serializable)
            bundle.putSerializable("bestCoupons", bestCoupons as Serializable)
            bundle.putSerializable("isBestCoupon", isBestCoupon as Serializable)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The presenter is created for the base class, but none of the view callbacks below act on its
     * results.
     */
    override fun initPresenter(): DiscountSetContact.presenter {
        return DiscountSetPresenter(this)

    }


    /**
     * This and the remaining contract callbacks have empty bodies, so any results they deliver are
     * ignored here.
     */
    override fun getCouponSettingList(bean: CouponSettingListBean) {

    }

    override fun addCouponResult(bean: AddCouponBean) {

    }

    override fun getCouponDetail(bean: CouponDetailBean) {

    }

    override fun getCouponEditResult(bean: AddCouponBean) {

    }

    override fun getCouponDisableResult(bean: AddCouponBean) {

    }

    override fun getCouponDeleteResult(bean: AddCouponBean) {

    }

    override fun getCouponSendResult(bean: CouponSendListBean) {
    }

    override fun getUserExists(bean: UserExistBean) {
    }

    override fun getCouponSendResult(bean: AddCouponBean) {
    }

    override fun getCouponReceiveResult(bean: AddCouponBean) {
    }

    override fun getCouponMeetingTicket(bean: ApplyTicketBean) {
    }

    override fun getMyCouponList(bean: MyCouponBean) {

    }

    override fun getDisableCouponResult(bean: DisableCouponBean) {
    }

    override fun getMeetingDetailReceiveCoupon(bean: MeetingDetailCouponBean) {
    }

}
