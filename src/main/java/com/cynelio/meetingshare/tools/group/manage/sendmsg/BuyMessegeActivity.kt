/*
 * Lets the user pick one of four message packages and start a purchase. initData selects the first
 * package, and each package tap runs a select method that leaves exactly one pressed marker
 * visible. That marker is the only selection state kept. On the buy button, buyNow finds the
 * visible marker, reads the count and price text from that package's labels and passes them to
 * MessagePayActivity along with meeting details held on SendMsgActivity.
 */
package com.cynelio.meetingshare.tools.group.manage.sendmsg

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.discount.bean.ApplyTicketBean
import com.cynelio.meetingshare.mine.release.CancelAuthBean
import com.cynelio.meetingshare.release.action.ReleaseActionBean
import com.cynelio.meetingshare.release.pay.MessagePayActivity
import com.cynelio.meetingshare.release.pay.PayActivity
import com.cynelio.meetingshare.signup.bean.SignMeetingStatsBean
import com.cynelio.meetingshare.tools.group.manage.GroupManagerContact
import com.cynelio.meetingshare.tools.group.manage.GroupManagerPresenter
import com.cynelio.meetingshare.utils.StatusBarUtils
import kotlinx.android.synthetic.main.activity_buy_msg_layout.*

class  BuyMessegeActivity : BaseActivity<GroupManagerContact.presenter>(), GroupManagerContact.view, View.OnClickListener {
    // Price text cut from the selected package's label in buyNow; it is sent to the payment screen
    // as a String and is never parsed to a number.
    private var money: String? = null
    // Message count parsed in buyNow; both fields keep their last values between purchases.
    private var amount: Int=0

  override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      setContentView(R.layout.activity_buy_msg_layout)
      // initData runs before initClick, so a package is already selected before any tap can reach
      // buyNow.
      initView()
      initData()
      initClick()
   }

   private fun initView() {
      StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
      StatusBarUtils.StatusBarLightMode(this, 3)
      setTitleBackground(R.color.colorWhite)
      setBackDrawable(R.mipmap.login_back_button)
      setTitle(getString(R.string.buy_messege))
      setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
   }

   private fun initData() {
      // Makes the first package the default: module1Select hides the other three markers if any is
      // showing, so afterwards only module1Pressed is visible.
      module1Select()
   }

   private fun initClick() {
      module1.setOnClickListener(this)
      module2.setOnClickListener(this)
      module3.setOnClickListener(this)
      module4.setOnClickListener(this)
      buyNowTv.setOnClickListener(this)
   }


   // Routes taps from the four package views and the buy button, all registered in initClick, to
   // their handlers.
   override fun onClick(v: View?) {
      when (v!!.id) {
         R.id.module1 -> module1Select()
         R.id.module2 -> module2select()
         R.id.module3 -> module3select()
         R.id.module4 -> module4select()
         R.id.buyNowTv -> buyNow()
      }
   }

   // Works like the other three select methods. If no other marker is visible it only shows its
   // own; otherwise it hides the other three first. Either way exactly one marker ends up visible.
   private fun module4select() {
      if (module2Pressed.visibility != View.VISIBLE&&module3Pressed.visibility != View.VISIBLE&&module1Pressed.visibility != View.VISIBLE) {
         module4Pressed.visibility = View.VISIBLE
      }else{
         module2Pressed.visibility = View.GONE
         module3Pressed.visibility = View.GONE
         module1Pressed.visibility = View.GONE
         module4Pressed.visibility = View.VISIBLE
      }
   }

   private fun module3select() {
      if (module2Pressed.visibility != View.VISIBLE&&module1Pressed.visibility != View.VISIBLE&&module4Pressed.visibility != View.VISIBLE) {
         module3Pressed.visibility = View.VISIBLE
      }else{
         module2Pressed.visibility = View.GONE
         module1Pressed.visibility = View.GONE
         module4Pressed.visibility = View.GONE
         module3Pressed.visibility = View.VISIBLE
      }
   }

   private fun module2select() {
      if (module1Pressed.visibility != View.VISIBLE&&module3Pressed.visibility != View.VISIBLE&&module4Pressed.visibility != View.VISIBLE) {
         module2Pressed.visibility = View.VISIBLE
      }else{
         module1Pressed.visibility = View.GONE
         module3Pressed.visibility = View.GONE
         module4Pressed.visibility = View.GONE
         module2Pressed.visibility = View.VISIBLE
      }
   }

   private fun module1Select() {
      if (module2Pressed.visibility != View.VISIBLE&&module3Pressed.visibility != View.VISIBLE&&module4Pressed.visibility != View.VISIBLE) {
         module1Pressed.visibility = View.VISIBLE
      }else{
         module2Pressed.visibility = View.GONE
         module3Pressed.visibility = View.GONE
         module4Pressed.visibility = View.GONE
         module1Pressed.visibility = View.VISIBLE
      }
   }

   private fun buyNow() {
      // Amount and price are parsed from the labels of the selected package
      if (module1Pressed.visibility == View.VISIBLE) {
         // Count labels are read by fixed width: three characters here and for the second package,
         // four for the third and fourth. So a label "300 msgs" gives 300 and "1000 msgs" gives
         // 1000.
         amount = countTv.text.toString().substring(0, 3).toInt()
         // The price is the second space-separated token cut to five characters (six for the
         // fourth package). For example, "Price 12.50yuan" splits into ["Price", "12.50yuan"] and
         // yields "12.50".
         money = priceTv.text.toString().split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1].substring(0, 5)
      }else if (module2Pressed.visibility == View.VISIBLE) {
         amount = count800Tv.text.toString().substring(0, 3).toInt()
         money = price2Tv.text.toString().split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1].substring(0, 5)
      }else if (module3Pressed.visibility == View.VISIBLE) {
         amount = count1000Tv.text.toString().substring(0, 4).toInt()
         money = price3Tv.text.toString().split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1].substring(0, 5)
      }else if (module4Pressed.visibility == View.VISIBLE) {
         amount = count2000Tv.text.toString().substring(0, 4).toInt()
         money = price4Tv.text.toString().split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1].substring(0, 6)
      }
      // Mid, time and location are read through SendMsgActivity's class-level fields at the moment
      // of the tap, not stored by this screen.
      startActivity(Intent(applicationContext, MessagePayActivity::class.java)
            .putExtra(PayActivity.PARAM_MID, SendMsgActivity.mid)
            .putExtra(PayActivity.PARAM_MEEINGTYPE, 4)
            .putExtra(PayActivity.PARAM_BUYMSGMONEY, money)
            .putExtra(PayActivity.PARAM_BUYMSGAMOUNT, amount)
            .putExtra(PayActivity.PARAM_BUYMSGTIME, SendMsgActivity.act_time)
            .putExtra(PayActivity.PARAM_BUYMSGADDRESS, SendMsgActivity.act_location))
   }

   // Supplies the presenter for BaseActivity's type parameter, handing it this activity as the
   // view that receives its callbacks.
   override fun initPresenter(): GroupManagerContact.presenter {
      return GroupManagerPresenter(this)
   }

  override fun getActionDisplaySuccess(bean: ReleaseActionBean) {

  }

  override fun getCouponMeetingTicket(bean: ApplyTicketBean) {

  }

  override fun getApplyOpenResult(bean: CancelAuthBean) {

  }

  override fun getSignMeetingStats(meetingStatsBean: SignMeetingStatsBean) {
      TODO("not implemented")
  }

  override fun getCancelAuth(bean: CancelAuthBean) {

  }
}
