/*
 * Lets a user choose how many of each ticket type to buy for one meeting, applies coupons, and
 * then either opens an attendee-info form or sends a join request. initData asks the presenter for
 * the meeting's tickets, and getsingleMeetingTicket fills the list. Each count change calls
 * updateUI, which rebuilds the per-ticket list, the totals and an automatic coupon choice through
 * calculateTotalCouponMoney. A result from the coupon picker replaces that choice in
 * onActivityResult. The next-step button binds the chosen coupons to single tickets and submits.
 * setMeetingJoin then opens either the success screen or the payment screen, and an OK result from
 * any follow-up screen closes this one with OK too.
 */
package com.cynelio.meetingshare.release.action

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.discount.SelectCouponActivity
import com.cynelio.meetingshare.discount.bean.AddCouponBean
import com.cynelio.meetingshare.discount.bean.MeetingDetailCouponBean
import com.cynelio.meetingshare.mine.collect.CollectBean
import com.cynelio.meetingshare.mine.person.SettingInfoBean
import com.cynelio.meetingshare.order.PayOrderDetailActivity
import com.cynelio.meetingshare.release.action.bean.ActionDetailMoreActBean
import com.cynelio.meetingshare.release.action.bean.SingleTicketBean
import com.cynelio.meetingshare.release.action.bean.SingleTicketBean.ResultBean
import com.cynelio.meetingshare.release.action.bean.SingleTicketBean.ResultBean.TicketCouponsBean
import com.cynelio.meetingshare.release.pay.PayActivity
import com.cynelio.meetingshare.signup.ActSignSucccessActivity
import com.cynelio.meetingshare.signup.ActionPageContact
import com.cynelio.meetingshare.signup.ActionPagePresenter
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.utils.UIUtils
import com.cynelio.meetingshare.utils.Utils
import kotlinx.android.synthetic.main.activity_action_ticket_list.*

import java.io.Serializable
import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * Acts as the view for ActionPagePresenter; only the ticket-list and join callbacks do any work
 * here.
 */
class TicketSelectActivity : BaseActivity<ActionPageContact.presenter>(), ActionPageContact.view {
  private var singleTicketSelectAdapter: SingleTicketSelectAdapter? = null
  /**
   * Holds one entry per single ticket chosen, so three of one type give three entries; updateUI
   * rebuilds it, and a userCouponId of 0 marks an entry with no coupon.
   */
  private var ticketDatas: MutableList<MeetingTicketQuestionBean>? = null
  private var mid: Int = 0
  private var bean: ReleaseDetailBean? = null
  /**
   * Sum of selectCount times price over all ticket types, computed in updateUI before any coupon
   * is taken off.
   */
  private var totalPrice: Double = 0.toDouble()
  /**
   * totalPrice minus the coupon total, or totalPrice when no coupon applies; it is shown as the
   * payable amount and passed on as ticketTotalPrice.
   */
  private var realTotalMoney: Double = 0.toDouble()
  private val decimalFormat = DecimalFormat("######0.00")
  private var recommender = ""
  private var hasCoupon: Boolean = false
  /**
   * Summed over every ticket type's coupon list when the ticket response arrives; the coupon row
   * click checks it against 1000.
   */
  private var totalCouponNum: Int = 0
  private var totalCouponNumber = 0.toDouble()//总优惠券金额
  private var ticketSelectAdapter: TicketSelectAdapter? = null
  /**
   * Set true by any ticket count change and false after a coupon-picker result; while true the
   * picker is not sent the earlier selection.
   */
  private var isClickTicket: Boolean = false
  /**
   * Set true by every count change, since updateUI then picks coupons itself; after that it takes
   * the picker's "isBest" flag.
   */
  private var isBestCoupon: Boolean = false
  private var meetingJoinCouponTickets: MutableList<JoinMeetingBaseBean>? = null
  /**
   * Set by updateUI to the number of tickets; onActivityResult resets it and counts the selected
   * coupons in it instead.
   */
  private var totalNum = 0
  private var selectTicketCoupons: MutableList<TicketCouponsBean> = ArrayList()//存储选中的优惠券
  /**
   * Unlike selectTicketCoupons, this keeps only the coupons actually applied, and the next-step
   * button reads it to assign coupons to tickets.
   */
  private var postSelectTicketCoupons: MutableList<TicketCouponsBean> = ArrayList()
  private var totalCouponMoney: BigDecimal? = null
  private var isNeedApplyInfo = 0//0不需要填写讯息,1需要填写

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_action_ticket_list)
    initData()
    initView()
  }

  private fun initData() {
    val bundle = intent.extras
    // The caller must supply a "releaseActionBean" extra; if it is missing, mid stays 0 and the
    // ticket request below uses 0.
    bean = bundle.getSerializable("releaseActionBean") as ReleaseDetailBean?
    if (!TextUtils.isEmpty(bundle.getString("recommender"))) {
      recommender = bundle.getString("recommender")
    }
    isNeedApplyInfo = bundle.getInt("isNeedApplyInfo")
    if (bean != null) mid = bean!!.result.mid
    ticketDatas = ArrayList()
    ticketSelectLoadingView.visibility = View.VISIBLE
    ticketSelectLoadingView.start()
    // The loading view stays up until getsingleMeetingTicket hides it.
    presenter!!.singleMeetingTicket(mid)
  }

  private fun initView() {
    StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
    StatusBarUtils.StatusBarLightMode(this, 3)
    setTitleBackground(R.color.colorWhite)
    setBackDrawable(R.mipmap.login_back_button)
    setTitle("选择门票")
    setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
    acTicketRecyclerView!!.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    actionSelectStepTv!!.setOnClickListener {
      // An empty stored token means nobody is logged in, so the else branch sends the user to
      // login instead of going on.
      if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(this@TicketSelectActivity, AppConst.TOKEN, ""))) {
        ticketSelectLoadingView.visibility = View.VISIBLE
        ticketSelectLoadingView.start()
        if (ticketDatas != null && ticketDatas!!.size > 0) {
          if (postSelectTicketCoupons.size > 0) {
            // 把选中的优惠券分配给同一门票中尚未使用优惠券的那一张
            for (couponBean in postSelectTicketCoupons) {
              val tid = couponBean.tid
              val userCouponId = couponBean.userCouponId
              for (ticketData in ticketDatas!!) {
                // First-fit binding that skips entries that already have a coupon. For example,
                // two tid-5 tickets and two tid-5 coupons give one coupon each. A coupon whose tid
                // matches no free entry is not used.
                if (ticketData.userCouponId == 0 && tid == ticketData.tid) {
                  ticketData.userCouponId = userCouponId
                  break
                }
              }
            }
          }
          Log.e("fxg", "ticketDatas:" + JSONObject.toJSONString(ticketDatas))
          // When attendee info is needed, the join is left to TicketFillContentActivity, and its
          // OK result finishes this screen through SELECT_TICKET.
          if (isNeedApplyInfo == 1) {
            val bundle = Bundle()
            bundle.putSerializable("releaseActionBean", bean)
            bundle.putSerializable("ticketQuestionList", ticketDatas as Serializable)
            startActivityForResult(Intent(this@TicketSelectActivity, TicketFillContentActivity::class.java)
                .putExtra("ticketTotalNum", ticketDatas!!.size)
                .putExtra("ticketTotalPrice", realTotalMoney)
                .putExtra("recommender", recommender)
                .putExtra(TicketFillContentActivity.PARAM_CONTENT_TICKET_TYPE, 2)
                .putExtra(TicketFillContentActivity.PARAM_MID, mid)
                .putExtras(bundle), SELECT_TICKET)
          } else {
            val params = HashMap<String, Any>()
            params["meetingVersion"] = bean!!.result.meetingVersion
            params["mid"] = mid
            // Entries without a coupon become JoinMeetingBaseBean, and entries with one become
            // JoinMeetingCouponBean carrying the userCouponId. Both go into one "tickets" array.
            meetingJoinCouponTickets = ArrayList()
            var j = 0
            val size = ticketDatas!!.size
            while (j < size) {
              val ticketData = ticketDatas!![j]
              if (ticketData.userCouponId == 0) {
                val meetingJoinBaseBean = JoinMeetingBaseBean()
                meetingJoinBaseBean.tid = ticketData.tid
                meetingJoinBaseBean.ticketName = ticketData.ticketName
                meetingJoinBaseBean.ticketPrice = ticketData.price
                meetingJoinCouponTickets!!.add(meetingJoinBaseBean)
              } else {
                val meetingJoinCouponBean = JoinMeetingCouponBean()
                meetingJoinCouponBean.tid = ticketData.tid
                meetingJoinCouponBean.ticketName = ticketData.ticketName
                meetingJoinCouponBean.ticketPrice = ticketData.price
                meetingJoinCouponBean.userCouponId = ticketData.userCouponId
                meetingJoinCouponTickets!!.add(meetingJoinCouponBean)
              }
              j++
            }
            params["tickets"] = meetingJoinCouponTickets!!
            // The referrer is sent as "uuid" only when a non-empty "recommender" extra came in.
            if (!TextUtils.isEmpty(recommender)) params["uuid"] = recommender
            Log.e("fxg", "meetingJoin params:" + JSONObject.toJSONString(params))
            // The outcome arrives in setMeetingJoin.
            presenter!!.getMeetingJoin(JSON.toJSONString(params))
          }
        } else {
          ticketSelectLoadingView.visibility = View.GONE
          ticketSelectLoadingView.stop()
          Toast.makeText(this@TicketSelectActivity, "您还没有选择门票", Toast.LENGTH_SHORT).show()
        }
      } else {
        CommonUtils.loginAct(this@TicketSelectActivity)
      }
    }
    ticketCouponlayout!!.setOnClickListener {
      // At 1000 or more counted coupons, a toast is shown and the picker is not opened.
      if (totalCouponNum >= 1000) {
        ToastUtils.showToast("请求超时")
      } else {
        val bundle = Bundle()
        if (!isClickTicket) {
          // The earlier selection is passed only when it came from the picker; after a count
          // change the picker gets just the ticket data.
          bundle.putSerializable("selectCouponData", selectTicketCoupons as Serializable)//将选中的优惠券传到选优惠劵界面中
        }
        val datas = singleTicketSelectAdapter!!.getTicketDatas()
        bundle.putSerializable("ticketCouponData", datas as Serializable)
        bundle.putBoolean("isBestCoupon", isBestCoupon)
        bundle.putInt("mid", mid)
        startActivityForResult(Intent(this@TicketSelectActivity, SelectCouponActivity::class.java).putExtras(bundle), SELECT_COUPON)
      }
    }
  }

  @SuppressLint("SetTextI18n")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // The first three request codes all come from screens that end the sign-up flow, so their OK
    // result is passed back to this screen's caller and this screen finishes.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == SELECT_TICKET) {
        setResult(Activity.RESULT_OK, intent)
        this@TicketSelectActivity.finish()
      }
      if (requestCode == SUCCESS_REGISTRATION) {
        setResult(Activity.RESULT_OK, intent)
        this@TicketSelectActivity.finish()
      }
      if (requestCode == BACKCODE) {
        setResult(Activity.RESULT_OK, intent)
        this@TicketSelectActivity.finish()
      }
      // Rebuilds the coupon totals from the picker's list. Only coupons flagged isSelected are
      // counted and copied into postSelectTicketCoupons.
      if (requestCode == SELECT_COUPON && data != null) {
        totalNum = 0
        totalCouponNumber = 0.0
        postSelectTicketCoupons.clear()
        val bundle = data.extras
        // A result without "couponData" leaves the display unchanged, but the totals and
        // postSelectTicketCoupons have already been cleared above.
        if (bundle.getSerializable("couponData") != null) {
          isClickTicket = false
          selectTicketCoupons = bundle.getSerializable("couponData") as MutableList<TicketCouponsBean>//存储选中的优惠券
          isBestCoupon = bundle.getBoolean("isBest")//判断是否选中的是最佳优惠券
          if (selectTicketCoupons.size > 0) {
            val size = selectTicketCoupons.size
            for (i in 0 until size) {
              val bean = selectTicketCoupons[i]
              if (bean.isSelected) {
                totalNum++
                totalCouponNumber += bean.money.toDouble()
                postSelectTicketCoupons.add(bean)
              }
            }
            // For example, if the picker returns coupons worth 10, 5 and 20 with the first and
            // third selected, totalNum is 2 and the discount is 30, so realTotalMoney is
            // totalPrice minus 30. If none is selected, the full price shows again.
            if (totalNum == 0) {
              bestCouponTipTv!!.visibility = View.GONE
              couponPriceTv!!.text = "您有未使用优惠券"
              couponPriceTv!!.typeface = Typeface.DEFAULT
              couponMoneyTv!!.visibility = View.GONE
              realTotalMoney = totalPrice
            } else {
              couponPriceTv!!.typeface = Typeface.DEFAULT_BOLD
              if (isBestCoupon) {
                bestCouponTipTv!!.visibility = View.VISIBLE
                bestCouponTipTv!!.text = "已为你选择最佳优惠"
                couponPriceTv!!.text = "- ¥" + Utils.doubleTrans(totalCouponNumber)
              } else {
                bestCouponTipTv!!.visibility = View.VISIBLE
                bestCouponTipTv!!.text = "已选择" + totalNum + "张优惠券"
                couponPriceTv!!.text = "- ¥" + Utils.doubleTrans(totalCouponNumber)
              }
              couponMoneyTv!!.visibility = View.VISIBLE
              couponMoneyTv!!.text = "已优惠 ¥" + Utils.doubleTrans(totalCouponNumber)
              realTotalMoney = totalPrice - totalCouponNumber
            }
            selectTotalPriceTv!!.text = "¥" + Utils.doubleTrans(realTotalMoney)
          }
        }
      }
    }
  }

  override fun setMeetingJoin(bean: JoinInfoBean) {
    if (bean.isSuccess) {
      // A zero or negative amount due means no payment step, so the success screen opens directly;
      // anything else goes to the order-payment screen under BACKCODE.
      if (bean.result.money <= 0) {
        startActivityForResult(Intent(applicationContext, ActSignSucccessActivity::class.java)
            .putExtra(ActSignSucccessActivity.PARAM_MID, bean.result.mid)
            .putExtra(ActSignSucccessActivity.PARAM_ORDERNO, bean.result.orderno)
            .putExtra(TicketFillContentActivity.PARAM_CONTENT_TICKET_TYPE, 2)
            .putExtra(PayActivity.PARAM_SHARE_URL, bean.result.shareImgUrl), SUCCESS_REGISTRATION)
      } else {
        startActivityForResult(Intent(applicationContext, PayOrderDetailActivity::class.java)
            .putExtra(PayActivity.PARAM_MEEINGTYPE, 0)
            .putExtra(ActSignSucccessActivity.PARAM_MID, bean.result.mid)
            .putExtra("recommender", recommender)
            .putExtra(TicketFillContentActivity.PARAM_CONTENT_TICKET_TYPE, 2)
            .putExtra("PayOrderId", bean.result.orderno), BACKCODE)
      }
    } else {
      // A failed join shows the server message and keeps the user on this screen.
      ToastUtils.showToast(bean.msg)
    }
  }

  @SuppressLint("SetTextI18n")
  override fun getsingleMeetingTicket(bean: SingleTicketBean) {
    if (bean.isSuccess) {
      hasCoupon = bean.isHasCoupon //是否有优惠券
      // Counts coupons only when the response says coupons exist.
      if (hasCoupon) {//真实可用优惠券总数
        for (i in 0 until bean.result.size) {
          val tickBean = bean.result[i]
          totalCouponNum += tickBean.ticketCoupons.size
        }
      }
      if (bean.result != null && bean.result.size > 0) {
        // The adapter gets isNeedApplyInfo along with the ticket list.
        singleTicketSelectAdapter = SingleTicketSelectAdapter(this, bean.result, isNeedApplyInfo)
        acTicketRecyclerView!!.adapter = singleTicketSelectAdapter
        singleTicketSelectAdapter!!.setOnClickItemListener(object : SingleTicketSelectAdapter.OnClickItemListener {
          // All three callbacks do the same thing: a count change throws away any picker choice
          // and recomputes totals and automatic coupons from scratch.
          override fun defaultSelect() {
            isClickTicket = true
            isBestCoupon = true
            updateUI()
          }

          override fun clickMinusBtn(bean: ResultBean) {
            isClickTicket = true
            isBestCoupon = true
            updateUI()
          }

          override fun clickAddBtn(bean: ResultBean) {
            isClickTicket = true
            isBestCoupon = true
            updateUI()
          }
        })
      }
    }

    // The loading view is hidden whether or not the request succeeded.
    ticketSelectLoadingView.visibility = View.GONE
    ticketSelectLoadingView.stop()
  }

  @SuppressLint("SetTextI18n")
  private fun updateUI() {
    // Starts from empty state every time, so nothing from a previous selection or a picker result
    // survives a count change.
    selectTicketCoupons.clear()
    totalCouponNumber = 0.0
    totalNum = 0
    totalPrice = 0.0
    realTotalMoney = 0.0
    ticketDatas!!.clear()
    postSelectTicketCoupons.clear()
    for (i in 0 until singleTicketSelectAdapter!!.getTicketDatas().size) {
      val selectCount = singleTicketSelectAdapter!!.getTicketDatas()[i].selectCount
      val ticketName = singleTicketSelectAdapter!!.getTicketDatas()[i].name
      val ticketPrice = singleTicketSelectAdapter!!.getTicketDatas()[i].price
      val ticketId = singleTicketSelectAdapter!!.getTicketDatas()[i].tid
      val ticketCoupons = singleTicketSelectAdapter!!.getTicketDatas()[i].ticketCoupons
      val couponSize = ticketCoupons.size
      // Coupons are applied automatically only to ticket types that are selected and have coupons
      // of their own.
      if (selectCount > 0 && couponSize > 0) {
        calculateTotalCouponMoney(ticketId, selectCount, singleTicketSelectAdapter!!.getTicketDatas()[i])//计算总优惠券金额
        selectTicketCoupons.addAll(singleTicketSelectAdapter!!.getTicketDatas()[i].ticketCoupons)//存储选中的优惠券
      }
      // Expands counts into single entries. For example, three tickets of tid 7 at 50 add three
      // entries, 3 to totalNum and 150 to totalPrice.
      if (selectCount != 0) {
        for (j in 0 until selectCount) {
          val meetingTicketQuestionBean = MeetingTicketQuestionBean()
          meetingTicketQuestionBean.ticketName = ticketName
          meetingTicketQuestionBean.price = ticketPrice
          meetingTicketQuestionBean.tid = ticketId
          ticketDatas!!.add(meetingTicketQuestionBean)
        }
      }
      totalNum += selectCount
      totalPrice += selectCount * ticketPrice
    }
    actionSelectTicketNumTv!!.text = "共" + totalNum + "张"
    // A zero total is shown as "¥0" directly rather than passed through Utils.doubleTrans.
    if (totalPrice == 0.0) {
      selectTotalPriceTv!!.text = "¥0"
    } else {
      selectTotalPriceTv!!.text = "¥" + Utils.doubleTrans(totalPrice)
    }
    if (hasCoupon) {
      if (totalNum == 0) {
        // With no tickets chosen, the coupon row is hidden and the list's bottom margin shrinks to
        // 60dp; with tickets chosen, it grows to 90dp so the row fits.
        val params = acTicketRecyclerView!!.layoutParams as RelativeLayout.LayoutParams
        params.bottomMargin = UIUtils.dp2px(60f)
        acTicketRecyclerView!!.layoutParams = params
        ticketCouponlayout!!.visibility = View.GONE
        couponMoneyTv!!.visibility = View.GONE
        realTotalMoney = totalPrice
      } else {
        val params = acTicketRecyclerView!!.layoutParams as RelativeLayout.LayoutParams
        params.bottomMargin = UIUtils.dp2px(90f)
        acTicketRecyclerView!!.layoutParams = params
        ticketCouponlayout!!.visibility = View.VISIBLE
        // selectTicketCoupons is non-empty only when some selected type had coupons, so an empty
        // list means there is nothing to discount.
        if (selectTicketCoupons.size > 0) {
          couponPriceTv!!.typeface = Typeface.DEFAULT_BOLD
          couponMoneyTv!!.visibility = View.VISIBLE
          couponMoneyTv!!.text = "已优惠 ¥" + Utils.doubleTrans(totalCouponNumber)
          bestCouponTipTv!!.visibility = View.VISIBLE
          couponPriceTv!!.text = "- ¥" + Utils.doubleTrans(totalCouponNumber)
          realTotalMoney = totalPrice - totalCouponNumber
          selectTotalPriceTv!!.text = "¥" + Utils.doubleTrans(realTotalMoney)
        } else {
          couponMoneyTv!!.visibility = View.GONE
          bestCouponTipTv!!.visibility = View.GONE
          couponPriceTv!!.text = "无可用优惠券"
          couponPriceTv!!.typeface = Typeface.DEFAULT
          realTotalMoney = totalPrice
        }
      }
    } else {//没有优惠券
      realTotalMoney = totalPrice
      couponMoneyTv!!.visibility = View.GONE
      ticketCouponlayout!!.visibility = View.GONE
    }
  }

  /**
   * 计算总优惠券金额
   * selectCount:当前门票选择的数量
   * datas:需要计算优惠券的门票实体类
   */
  private fun calculateTotalCouponMoney(tid: Int, selectCount: Int, datas: ResultBean) {
    // Applies as many coupons as there are tickets, in list order, and tags each with the ticket's
    // tid so the next-step button can match it. For example, 2 tickets with coupons of 10, 8 and 5
    // use 10 and 8, giving 18. 4 tickets with the same coupons use all three, giving 23.
    var money = 0.0
    if (selectCount < datas.ticketCoupons.size) {
      for (i in 0 until selectCount) {
        money += datas.ticketCoupons[i].money.toDouble()
        datas.ticketCoupons[i].tid = tid
        postSelectTicketCoupons.add(datas.ticketCoupons[i])
      }
    } else {//门票数不少于优惠券数
      for (i in datas.ticketCoupons.indices) {
        money += datas.ticketCoupons[i].money.toDouble()
        datas.ticketCoupons[i].tid = tid
        postSelectTicketCoupons.add(datas.ticketCoupons[i])
      }
    }
    // Adds to the running total, because updateUI calls this once per ticket type after zeroing
    // it.
    totalCouponNumber += money
  }

  /**
   * The presenter created here is the one the presenter!! calls in initData and the next-step
   * button use.
   */
  override fun initPresenter(): ActionPageContact.presenter {
    return ActionPagePresenter(this)
  }

  /**
   * The remaining view callbacks are required by ActionPageContact.view but do nothing on this
   * screen.
   */
  override fun getCouponReceiveResult(bean: AddCouponBean) {
  }

  override fun getMeetingDetailReceiveCoupon(bean: MeetingDetailCouponBean) {
  }

  override fun getMeetingMoreRelated(bean: ActionDetailMoreActBean) {
  }

  override fun getSpellShare(spellShareBean: SpellShareBean) {
  }

  override fun setCollectSponSor(bean: CollectBean) {
  }

  override fun setMeetingQuestion(bean: MeetingQuestionBean) {
  }

  override fun setUserInfo(data: SettingInfoBean) {
  }

  /**
   * Distinct request codes let onActivityResult tell which launched screen is returning.
   */
  companion object {

    private val SELECT_TICKET = 84
    private val SUCCESS_REGISTRATION = 82
    private val BACKCODE = 81
    private val SELECT_COUPON = 83
  }
}
