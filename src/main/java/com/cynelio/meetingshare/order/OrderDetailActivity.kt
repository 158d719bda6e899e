/*
 * Shows one order's details and reloads them whenever something may have changed them. onCreate
 * builds the permission helper and face config, wires the views, then initData sends the order
 * number from the intent to the presenter. The presenter answers through setOrderDetail, which
 * fills the group-buy panel, the sponsor, event, price and ticket sections, and stores the order
 * number, meeting id, phone, ticket list and share data in fields. The button handlers, permission
 * callbacks, share dialog and activity results later read those fields. Pull-to-refresh, the end
 * of the group countdown, a successful ticket send, a face-check result and request code 2226 all
 * go back through initData, so every reload follows the same request-then-render path.
 */
package com.cynelio.meetingshare.order

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.Log
import android.view.View

import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.Url
import com.cynelio.meetingshare.base.permission.PermissionRequestImpl
import com.cynelio.meetingshare.base.permission.PermissionRequestListener
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.face.FaceLivenessExpActivity
import com.cynelio.meetingshare.face.MyFaceConfig
import com.cynelio.meetingshare.mine.join.UpdateTicketBean
import com.cynelio.meetingshare.order.orderbean.CompleteBean
import com.cynelio.meetingshare.order.orderbean.GroupItemDetailBean
import com.cynelio.meetingshare.order.orderbean.MyOrderStats
import com.cynelio.meetingshare.order.orderbean.OrderDetailBean
import com.cynelio.meetingshare.order.orderbean.ReceivedBean
import com.cynelio.meetingshare.order.orderbean.TicketDetailBean
import com.cynelio.meetingshare.order.orderbean.TobePaidBean
import com.cynelio.meetingshare.order.orderbean.TobeattendBean
import com.cynelio.meetingshare.tools.exportdata.ActDataBean
import com.cynelio.meetingshare.tools.exportdata.groupmsg.ActMessageActivity
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.GroupTicketimerUtils
import com.cynelio.meetingshare.utils.MatchUtils
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.utils.UIUtils
import com.cynelio.meetingshare.utils.Utils
import com.cynelio.meetingshare.widget.dialog.SendTicketDialog
import com.cynelio.meetingshare.widget.dialog.ShareDialog
import com.cynelio.meetingshare.wxapi.wxbean.WxPayBean

import kotlinx.android.synthetic.main.activity_order_detail_layout.*

class OrderDetailActivity : BaseActivity<OrderContact.presenter>(), OrderContact.view, PermissionResultListener, SwipeRefreshLayout.OnRefreshListener {
    // Tickets from the last loaded order, the same list the adapter shows. granted() reads the
    // entry at currentItem to pass its tid to the face screen, so this must be filled by
    // setOrderDetail before the camera permission is granted.
    private var ticketDatas: MutableList<OrderDetailBean.ResultBean.MyticketsBean>? = null
    // Phone of the first sponsor. It is passed to the message screen and dialled once CALL_PHONE
    // is granted. It stays null when the order lists no sponsors; TextUtils.isEmpty treats null as
    // empty, so the dial path then shows the bad-phone toast.
    private var tel: String? = null
    // Created in onCreate before initFace dereferences it with !!, so that order in onCreate must
    // be kept.
    private var config: MyFaceConfig? = null
    // Order number, re-read from the intent extra on every initData call. It is reused for the
    // presenter request, the message screen bean and the face screen extras.
    private var orderNo = ""
    // Meeting id from the loaded order. It feeds the activity-detail jump and the group share URL,
    // and stays 0 until the first response arrives.
    private var mid: Int = 0
    private var orderTicketAdapter: OrderTicketAdapter? = null
    // Name of the first sponsor. It stays empty when no sponsor is listed and is sent as nickName
    // to the message screen.
    private var sponsorName = ""
    // Request code for the face liveness screen. onActivityResult matches it and reloads the order
    // after an OK result.
    private var GET_FACE_CODE = 1
    // Set together with mid and mPic from the same response in setOrderDetail.
    private var mName = ""
    private var mPic = ""
    // Plain event name from the order. showShareDialog overwrites it with the full share title,
    // and the next setOrderDetail resets it to the plain name.
    private var meetingName = ""
    // Count of members still missing, kept as text for the share title. It is only set for orders
    // that carry groupInfo.
    private var requireNum = ""
    // Group number from groupInfo; showShareDialog combines it with mid into the share URL.
    private var groupNo = ""
    private var shareUrl = ""
    // Event picture URL, reused as the share cover.
    private var coverUrl = ""
    // Plain-text introduction with &nbsp; entities replaced by spaces, used as the share body.
    private var shareContent = ""
    // Countdown of a waiting group order, kept so a reload and onDestroy can cancel it.
    private var groupTimer: CountDownTimer? = null

    override fun setWxPaySuccessData(result: WxPayBean.ResultBean) {
        super.setWxPaySuccessData(result)
    }

    // These contract callbacks are left empty. Only the order detail, pay-success and send-ticket
    // results act on this screen.
    override fun setTicketDetail(bean: TicketDetailBean) {
    }

    // After the base handling, closes the send-ticket dialog and refetches the order so the ticket
    // list is redrawn. When no dialog is held, nothing is dismissed and nothing is reloaded.
    override fun sendTicketSuccess() {
        super.sendTicketSuccess()
        if (sendTicketDialog != null) {
            sendTicketDialog!!.dismiss()
            initData()
        }
    }

    override fun updateTicketSuccess(updateResult: UpdateTicketBean) {
    }

    override fun setReceivedTicket(bean: ReceivedBean) {
    }

    override fun setOrderAttendList(bean: TobeattendBean) {
    }

    override fun setOrderCompleteList(bean: CompleteBean) {
    }

    override fun setOrderPaidList(bean: TobePaidBean) {
    }

    override fun setGroupOrderList(bean: GroupItemDetailBean) {
    }

    override fun setOrderStats(bean: MyOrderStats) {
    }

    // Renders one order detail response in a fixed order: spinner, then the group panel (only when
    // groupInfo is present), then sponsor, event, prices and tickets. It overwrites the shared
    // fields that other handlers read, and it rebuilds the ticket adapter on every call, so each
    // refresh replaces the whole list.
    override fun setOrderDetail(bean: OrderDetailBean) {
        Log.i("fxg", "setOrderDetail:" + JSONObject.toJSON(bean))
        // The spinner is cleared 1.5 s later rather than at once, so it stays visible briefly even
        // after a fast response. A new Handler is posted on each refresh.
        if (orderDetailSwipeRefresh.isRefreshing) {
            Handler().postDelayed(Runnable {
                orderDetailSwipeRefresh.isRefreshing = false
            }, 1500)
        }
        // The root layout stays hidden until the first response arrives.
        orderDetailRootLayout.visibility = View.VISIBLE
        meetingName = bean.result.name
        coverUrl = bean.result.pic
        shareContent = MatchUtils.toText(bean.result.introduction).replace("&nbsp;", " ")
        // The header counts mytickets; for example, three tickets give 共3张. It is hidden below for
        // group orders.
        ticketInfoTxt.text = "出票信息 (共" + bean.result.mytickets.size + "张)"
        // The countdown of an earlier load stops here; the branch below starts a new one while the
        // group still waits.
        groupTimer?.cancel()
        // A present groupInfo marks a group order. The isGroupOrder flag set here is also handed
        // to the ticket adapter at the end of this method.
        if (bean.result.groupInfo != null) {
            requireNum = bean.result.groupInfo.requireNum.toString()
            groupNo = bean.result.groupInfo.groupNo
            isGroupOrder = true
            ticketInfoTxt.visibility = View.GONE
            // An empty groupProg hides the whole group panel. Otherwise one of three branches
            // runs: WAIT_GROUP, SUCCESS_GROUP, or any other value, which is shown as a failed
            // group.
            if (!TextUtils.isEmpty(bean.result.groupInfo.groupProg)) {
                orderDetailGroupLayout.visibility = View.VISIBLE
                if (bean.result.groupInfo.groupProg == "WAIT_GROUP") {
                    groupOrderTopLayout.setBackgroundResource(R.drawable.crowd_gradient_ff9625_bg)
                    groupOrderStatusTv.text = "待成团"
                    groupOrderInvitationTv.visibility = View.VISIBLE
                    // When the countdown ends, the finish listener calls initData. The reloaded
                    // order then switches the panel to its final status.
                    if (bean.result.groupInfo.groupCountDown > 0) {//剩余时间大于0时显示倒计时
                        groupTimer = GroupTicketimerUtils(groupOrderTimeTv, bean.result.groupInfo.groupCountDown, 1000, true)
                                .setOnFinishListener(object : GroupTicketimerUtils.FinishListener {
                                    override fun countDownFinish() {
                                        initData()
                                    }
                                })
                                .start() //开始计时
                    }
                    // This is written right after the timer starts and holds the raw
                    // groupCountDown number. When the countdown is zero or less, only this text is
                    // shown.
                    groupOrderTimeTv.text = "剩余时间:" + bean.result.groupInfo.groupCountDown
                    groupOrderTipTv.visibility = View.VISIBLE
                    groupOrderTipTv.text = "若超过成团剩余时间, 系统将自动取消订单并将实付资金原路退回"
                    groupOrderSignNumTv.visibility = View.VISIBLE
                    groupOrderSignNumTv.setTextColor(ContextCompat.getColor(this, R.color.color_4398FF))
                    // For example, requireNum 2 gives 还差2人. The same field also drives the avatar
                    // choice below.
                    groupOrderSignNumTv.text = "还差" + bean.result.groupInfo.requireNum + "人"
                    // The three avatar slots (One, Two, Thr) are hidden, loaded with a member
                    // avatar, or given a placeholder background, depending on group size and
                    // missing count. Slots not touched by a branch keep their earlier state.
                    if (bean.result.groupInfo.groupScale == 2) {//2人团
                        if (bean.result.groupInfo.requireNum == 1) {//差1人
                            groupHeadThrIv.visibility = View.GONE
                            groupHeadTwoIv.visibility = View.GONE
                            groupHeadOneIv.setBackgroundResource(R.mipmap.icon_head_wait)
                        }
                    } else if (bean.result.groupInfo.groupScale == 3) {//3人团
                        if (bean.result.groupInfo.requireNum == 2) {//差2人
                            groupHeadThrIv.visibility = View.GONE
                            groupHeadTwoIv.setBackgroundResource(R.mipmap.icon_head_wait)
                            groupHeadOneIv.setBackgroundResource(R.mipmap.icon_head_wait)
                        } else if (bean.result.groupInfo.requireNum == 1) {
                            // If no member has isLeader 0, leaderHead stays empty. That empty
                            // string is then what goes to the image loader for slot two.
                            if (bean.result.groupInfo.members.size > 0) {
                                var leaderHead = ""
                                for (i in 0 until bean.result.groupInfo.members.size) {//取第一个非团长成员的头像
                                    if (bean.result.groupInfo.members[i].isLeader == 0) {
                                        leaderHead = bean.result.groupInfo.members[i].avatar
                                        break
                                    }
                                }
                                groupHeadThrIv.visibility = View.GONE
                                Glide.with(this)
                                        .load(UIUtils.loadStr(leaderHead, 40, 40))
                                        .into(groupHeadTwoIv)
                                groupHeadOneIv.setBackgroundResource(R.mipmap.icon_head_wait)
                            }
                        }
                    } else if (bean.result.groupInfo.groupScale > 3) {//4人及以上团
                        // Groups of four or more with one place left: slot three is hidden, slot
                        // two shows the first non-leader avatar and slot one the wait icon.
                        if (bean.result.groupInfo.requireNum == 1) {
                            groupHeadThrIv.visibility = View.GONE
                            var leaderHead = ""
                            for (i in 0 until bean.result.groupInfo.members.size) {//取第一个非团长成员的头像
                                if (bean.result.groupInfo.members[i].isLeader == 0) {
                                    leaderHead = bean.result.groupInfo.members[i].avatar
                                    break
                                }
                            }
                            Glide.with(this)
                                    .load(UIUtils.loadStr(leaderHead, 40, 40))
                                    .into(groupHeadTwoIv)
                            groupHeadOneIv.setBackgroundResource(R.mipmap.icon_head_wait)
                        } else if (bean.result.groupInfo.requireNum == 2) {
                            groupHeadThrIv.visibility = View.GONE
                            var leaderHead = ""
                            for (i in 0 until bean.result.groupInfo.members.size) {//取第一个非团长成员的头像
                                if (bean.result.groupInfo.members[i].isLeader == 0) {
                                    leaderHead = bean.result.groupInfo.members[i].avatar
                                    break
                                }
                            }
                            Glide.with(this)
                                    .load(UIUtils.loadStr(leaderHead, 40, 40))
                                    .into(groupHeadTwoIv)
                            groupHeadOneIv.setBackgroundResource(R.mipmap.icon_head_wait_thr)
                        } else if (bean.result.groupInfo.requireNum > 2) {
                            val members = mutableListOf<OrderDetailBean.ResultBean.GroupInfoBean.MembersBean>()
                            for (i in 0 until bean.result.groupInfo.members.size) {
                                if (bean.result.groupInfo.members[i].isLeader == 0) {
                                    members.add(bean.result.groupInfo.members[i])
                                }
                            }
                            if (members.size == 0) {
                                groupHeadThrIv.setBackgroundResource(R.mipmap.icon_head_wait)
                                groupHeadTwoIv.setBackgroundResource(R.mipmap.icon_head_wait)
                                groupHeadOneIv.setBackgroundResource(R.mipmap.icon_head_wait_thr)
                            } else if (members.size == 1) {
                                Glide.with(this)
                                        .load(UIUtils.loadStr(members[0].avatar, 40, 40))
                                        .into(groupHeadThrIv)
                                groupHeadTwoIv.setBackgroundResource(R.mipmap.icon_head_wait)
                                groupHeadOneIv.setBackgroundResource(R.mipmap.icon_head_wait_thr)
                            } else if (members.size >= 2) {
                                Glide.with(this)
                                        .load(UIUtils.loadStr(members[0].avatar, 40, 40))
                                        .into(groupHeadThrIv)
                                Glide.with(this)
                                        .load(UIUtils.loadStr(members[1].avatar, 40, 40))
                                        .into(groupHeadTwoIv)
                                groupHeadOneIv.setBackgroundResource(R.mipmap.icon_head_wait_thr)
                            }
                        }
                    }
                } else {
                    // The success branch hides the tip, the invitation and the missing count.
                    // Avatars then depend only on groupScale and the non-leader members.
                    if (bean.result.groupInfo.groupProg == "SUCCESS_GROUP") {//成团-显示成团时间
                        groupOrderTopLayout.setBackgroundResource(R.drawable.crowd_gradient_4398ff_bg)
                        groupOrderStatusTv.text = "已成团"
                        groupOrderInvitationTv.visibility = View.GONE
                        groupOrderTimeTv.text = "成团时间:" + bean.result.groupInfo.succeedTime
                        groupOrderTipTv.visibility = View.GONE
                        groupOrderSignNumTv.visibility = View.GONE
                        // Groups larger than four show the first two non-leader avatars when more
                        // than two exist. With exactly one, slot three is hidden and that avatar
                        // goes to slot two.
                        if (bean.result.groupInfo.groupScale > 4) {
                            val members = mutableListOf<OrderDetailBean.ResultBean.GroupInfoBean.MembersBean>()
                            for (i in 0 until bean.result.groupInfo.members.size) {
                                if (bean.result.groupInfo.members[i].isLeader == 0) {
                                    members.add(bean.result.groupInfo.members[i])
                                }
                            }
                            if (members.size > 2) {
                                Glide.with(this)
                                        .load(UIUtils.loadStr(members[0].avatar, 40, 40))
                                        .into(groupHeadThrIv)
                                Glide.with(this)
                                        .load(UIUtils.loadStr(members[1].avatar, 40, 40))
                                        .into(groupHeadTwoIv)
                                groupHeadOneIv.setBackgroundResource(R.mipmap.icon_head_wait_thr)
                            } else if (members.size == 1) {
                                groupHeadThrIv.visibility = View.GONE
                                Glide.with(this)
                                        .load(UIUtils.loadStr(members[0].avatar, 40, 40))
                                        .into(groupHeadTwoIv)
                                groupHeadOneIv.setBackgroundResource(R.mipmap.icon_head_wait_thr)
                            }
                        } else if (bean.result.groupInfo.groupScale == 4) {
                            val members = mutableListOf<OrderDetailBean.ResultBean.GroupInfoBean.MembersBean>()
                            for (i in 0 until bean.result.groupInfo.members.size) {
                                if (bean.result.groupInfo.members[i].isLeader == 0) {
                                    members.add(bean.result.groupInfo.members[i])
                                }
                            }
                            if (members.size > 2) {
                                Glide.with(this)
                                        .load(UIUtils.loadStr(members[0].avatar, 40, 40))
                                        .into(groupHeadThrIv)
                                Glide.with(this)
                                        .load(UIUtils.loadStr(members[1].avatar, 40, 40))
                                        .into(groupHeadTwoIv)
                                groupHeadOneIv.setBackgroundResource(R.mipmap.icon_head_wait_thr)
                            }
                        } else if (bean.result.groupInfo.groupScale == 3) {
                            val members = mutableListOf<OrderDetailBean.ResultBean.GroupInfoBean.MembersBean>()
                            for (i in 0 until bean.result.groupInfo.members.size) {
                                if (bean.result.groupInfo.members[i].isLeader == 0) {
                                    members.add(bean.result.groupInfo.members[i])
                                }
                            }
                            if (members.size > 1) {
                                groupHeadThrIv.visibility = View.GONE
                                Glide.with(this)
                                        .load(UIUtils.loadStr(members[0].avatar, 40, 40))
                                        .into(groupHeadTwoIv)
                                Glide.with(this)
                                        .load(UIUtils.loadStr(members[1].avatar, 40, 40))
                                        .into(groupHeadOneIv)
                            }
                        } else if (bean.result.groupInfo.groupScale == 2) {
                            val members = mutableListOf<OrderDetailBean.ResultBean.GroupInfoBean.MembersBean>()
                            for (i in 0 until bean.result.groupInfo.members.size) {
                                if (bean.result.groupInfo.members[i].isLeader == 0) {
                                    members.add(bean.result.groupInfo.members[i])
                                }
                            }
                            if (members.size > 0) {
                                groupHeadThrIv.visibility = View.GONE
                                groupHeadTwoIv.visibility = View.GONE
                                Glide.with(this)
                                        .load(UIUtils.loadStr(members[0].avatar, 40, 40))
                                        .into(groupHeadOneIv)
                            }
                        }
                    } else {//拼团失败-显示失败原因，显示退款提示：退款将会在1-7个工作日内退回您的原支付渠道
                        // Any status other than WAIT_GROUP or SUCCESS_GROUP ends here, with a grey
                        // header, a refund tip and a grey missing count. Avatars are chosen by
                        // requireNum first, then by groupScale or by the number of non-leader
                        // members.
                        groupOrderTopLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_999))
                        groupOrderStatusTv.text = "拼团失败"
                        groupOrderInvitationTv.visibility = View.GONE
                        groupOrderTimeTv.text = "未在指定时间内成团"
                        groupOrderTipTv.visibility = View.VISIBLE
                        groupOrderTipTv.text = "退款将会在1-7个工作日内退回您的原支付渠道"
                        groupOrderSignNumTv.visibility = View.VISIBLE
                        groupOrderSignNumTv.setTextColor(ContextCompat.getColor(this, R.color.color_999))
                        groupOrderSignNumTv.text = "还差" + bean.result.groupInfo.requireNum + "人"
                        // Four places missing: placeholders fill every slot not covered by a
                        // non-leader avatar. For example, one member shows in slot three and slots
                        // two and one get fail_one.
                        if (bean.result.groupInfo.requireNum == 4) {
                            val members = mutableListOf<OrderDetailBean.ResultBean.GroupInfoBean.MembersBean>()
                            for (i in 0 until bean.result.groupInfo.members.size) {
                                if (bean.result.groupInfo.members[i].isLeader == 0) {
                                    members.add(bean.result.groupInfo.members[i])
                                }
                            }
                            if (members.size == 0) {
                                groupHeadThrIv.setBackgroundResource(R.mipmap.icon_head_fail_one)
                                groupHeadTwoIv.setBackgroundResource(R.mipmap.icon_head_fail_one)
                                groupHeadOneIv.setBackgroundResource(R.mipmap.icon_head_fail_two)
                            } else if (members.size == 1) {
                                Glide.with(this)
                                        .load(UIUtils.loadStr(members[0].avatar, 40, 40))
                                        .into(groupHeadThrIv)
                                groupHeadTwoIv.setBackgroundResource(R.mipmap.icon_head_fail_one)
                                groupHeadOneIv.setBackgroundResource(R.mipmap.icon_head_fail_one)
                            } else if (members.size == 2) {
                                Glide.with(this)
                                        .load(UIUtils.loadStr(members[0].avatar, 40, 40))
                                        .into(groupHeadThrIv)
                                Glide.with(this)
                                        .load(UIUtils.loadStr(members[1].avatar, 40, 40))
                                        .into(groupHeadTwoIv)
                                groupHeadOneIv.setBackgroundResource(R.mipmap.icon_head_fail_one)
                            }
                        } else if (bean.result.groupInfo.requireNum == 3) {
                            val members = mutableListOf<OrderDetailBean.ResultBean.GroupInfoBean.MembersBean>()
                            for (i in 0 until bean.result.groupInfo.members.size) {
                                if (bean.result.groupInfo.members[i].isLeader == 0) {
                                    members.add(bean.result.groupInfo.members[i])
                                }
                            }
                            // This branch and the similar ones below index members directly, so
                            // they rely on the server sending enough non-leader members for the
                            // given groupScale and requireNum.
                            if (bean.result.groupInfo.groupScale >= 5) {
                                Glide.with(this)
                                        .load(UIUtils.loadStr(members[0].avatar, 40, 40))
                                        .into(groupHeadThrIv)
                                groupHeadTwoIv.setBackgroundResource(R.mipmap.icon_head_fail_one)
                                groupHeadOneIv.setBackgroundResource(R.mipmap.icon_head_fail_two)
                            } else if (bean.result.groupInfo.groupScale == 4) {
                                groupHeadThrIv.setBackgroundResource(R.mipmap.icon_head_fail_one)
                                groupHeadTwoIv.setBackgroundResource(R.mipmap.icon_head_fail_one)
                                groupHeadOneIv.setBackgroundResource(R.mipmap.icon_head_fail_one)
                            } else {
                                groupHeadThrIv.visibility = View.GONE
                                groupHeadTwoIv.setBackgroundResource(R.mipmap.icon_head_fail_one)
                                groupHeadOneIv.setBackgroundResource(R.mipmap.icon_head_fail_two)
                            }
                        } else if (bean.result.groupInfo.requireNum == 2) {
                            val members = mutableListOf<OrderDetailBean.ResultBean.GroupInfoBean.MembersBean>()
                            for (i in 0 until bean.result.groupInfo.members.size) {
                                if (bean.result.groupInfo.members[i].isLeader == 0) {
                                    members.add(bean.result.groupInfo.members[i])
                                }
                            }
                            if (bean.result.groupInfo.groupScale >= 5) {
                                Glide.with(this)
                                        .load(UIUtils.loadStr(members[0].avatar, 40, 40))
                                        .into(groupHeadThrIv)
                                Glide.with(this)
                                        .load(UIUtils.loadStr(members[1].avatar, 40, 40))
                                        .into(groupHeadTwoIv)
                                groupHeadOneIv.setBackgroundResource(R.mipmap.icon_head_fail_two)
                            } else if (bean.result.groupInfo.groupScale == 4) {
                                Glide.with(this)
                                        .load(UIUtils.loadStr(members[0].avatar, 40, 40))
                                        .into(groupHeadThrIv)
                                groupHeadTwoIv.setBackgroundResource(R.mipmap.icon_head_fail_one)
                                groupHeadOneIv.setBackgroundResource(R.mipmap.icon_head_fail_one)
                            } else {
                                groupHeadThrIv.visibility = View.GONE
                                groupHeadTwoIv.setBackgroundResource(R.mipmap.icon_head_fail_one)
                                groupHeadOneIv.setBackgroundResource(R.mipmap.icon_head_fail_one)
                            }
                        } else if (bean.result.groupInfo.requireNum == 1) {
                            val members = mutableListOf<OrderDetailBean.ResultBean.GroupInfoBean.MembersBean>()
                            for (i in 0 until bean.result.groupInfo.members.size) {
                                if (bean.result.groupInfo.members[i].isLeader == 0) {
                                    members.add(bean.result.groupInfo.members[i])
                                }
                            }
                            if (bean.result.groupInfo.groupScale >= 4) {
                                Glide.with(this)
                                        .load(UIUtils.loadStr(members[0].avatar, 40, 40))
                                        .into(groupHeadThrIv)
                                Glide.with(this)
                                        .load(UIUtils.loadStr(members[1].avatar, 40, 40))
                                        .into(groupHeadTwoIv)
                                groupHeadOneIv.setBackgroundResource(R.mipmap.icon_head_fail_one)
                            } else if (bean.result.groupInfo.groupScale == 3) {
                                groupHeadThrIv.visibility = View.GONE
                                Glide.with(this)
                                        .load(UIUtils.loadStr(members[0].avatar, 40, 40))
                                        .into(groupHeadTwoIv)
                                groupHeadOneIv.setBackgroundResource(R.mipmap.icon_head_fail_one)
                            } else if (bean.result.groupInfo.groupScale == 2) {
                                groupHeadThrIv.visibility = View.GONE
                                groupHeadTwoIv.visibility = View.GONE
                                groupHeadOneIv.setBackgroundResource(R.mipmap.icon_head_fail_one)
                            }
                        } else if (bean.result.groupInfo.requireNum > 4) {
                            val members = mutableListOf<OrderDetailBean.ResultBean.GroupInfoBean.MembersBean>()
                            for (i in 0 until bean.result.groupInfo.members.size) {
                                if (bean.result.groupInfo.members[i].isLeader == 0) {
                                    members.add(bean.result.groupInfo.members[i])
                                }
                            }
                            if (members.size == 0) {
                                groupHeadThrIv.setBackgroundResource(R.mipmap.icon_head_fail_one)
                                groupHeadTwoIv.setBackgroundResource(R.mipmap.icon_head_fail_one)
                                groupHeadOneIv.setBackgroundResource(R.mipmap.icon_head_fail_two)
                            } else if (members.size == 1) {
                                Glide.with(this)
                                        .load(UIUtils.loadStr(members[0].avatar, 40, 40))
                                        .into(groupHeadThrIv)
                                groupHeadTwoIv.setBackgroundResource(R.mipmap.icon_head_fail_one)
                                groupHeadOneIv.setBackgroundResource(R.mipmap.icon_head_fail_two)
                            } else if (members.size >= 2) {
                                Glide.with(this)
                                        .load(UIUtils.loadStr(members[0].avatar, 40, 40))
                                        .into(groupHeadThrIv)
                                Glide.with(this)
                                        .load(UIUtils.loadStr(members[1].avatar, 40, 40))
                                        .into(groupHeadTwoIv)
                                groupHeadOneIv.setBackgroundResource(R.mipmap.icon_head_fail_two)
                            }
                        }
                    }
                }
                // For example, groupScale 3 is shown as 3人团.
                groupOrderScaleTv.text = bean.result.groupInfo.groupScale.toString() + "人团"
                var leaderNickName = ""
                var leaderHead = ""
                // The leader is the member with isLeader == 1. If several are marked, the last in
                // the list wins; if none is marked, both values stay empty.
                if (bean.result.groupInfo.members.size > 0) {//显示团长头像、昵称
                    for (i in 0 until bean.result.groupInfo.members.size) {
                        if (bean.result.groupInfo.members[i].isLeader == 1) {
                            leaderHead = bean.result.groupInfo.members[i].avatar
                            leaderNickName = bean.result.groupInfo.members[i].nickname
                        }
                    }
                }
                Glide.with(this)
                        .load(UIUtils.loadStr(leaderHead, 45, 45))
                        .into(groupOrderLeadIv)
                // Names longer than four characters are cut to their first four plus "...". For
                // example, a six-character nickname shows four characters then the dots.
                if (leaderNickName.length > 4) {
                    groupOrderLeadNameTv.text = leaderNickName.substring(0, 4) + "..."
                } else {
                    groupOrderLeadNameTv.text = leaderNickName
                }
            } else {
                orderDetailGroupLayout.visibility = View.GONE
            }
        }
        // Only the first sponsor is shown. Its phone becomes tel for the dial button and the
        // message screen, so with no sponsors, sponsorName and tel keep their previous values.
        if (bean.result.sponsors != null && bean.result.sponsors.size > 0) {
            val sponsorsBean = bean.result.sponsors[0]
            Glide.with(this)
                    .load(UIUtils.loadStr(sponsorsBean.logo, 35, 35))
                    .into(orderSponorIv)
            sponsorName = sponsorsBean.name
            orderSponorTv.text = sponsorName
            tel = sponsorsBean.tel
        }
        mid = bean.result.mid
        mName = bean.result.name
        mPic = bean.result.pic
        Glide.with(this)
                .load(UIUtils.loadStr(bean.result.pic, 240, 160))
                .into(sponsorPicIv)
        sponsorNameTxt.text = bean.result.name
        orderTimeTxt.text = "时间：" + bean.result.startTime + "-" + bean.result.endTime
        // Any address containing the online marker 线上活动 is shown as that label alone instead of
        // the full text.
        if (bean.result.address.contains("线上活动")) {
            orderAddressTxt.text = "地点：线上活动"
        } else {
            orderAddressTxt.text = "地点：" + bean.result.address
        }
        // Zero prints as ¥0.00. Other amounts use Double's default string form, so 12.5 shows as
        // ¥12.5 without padding to two decimals.
        if (bean.result.money == 0.0) {
            orderPriceTxt.text = "¥0.00"
        } else {
            orderPriceTxt.text = "¥" + bean.result.money
        }
        if (bean.result.realMoney == 0.0) {
            paidPriceTxt.text = "¥0.00"
        } else {
            paidPriceTxt.text = "¥" + bean.result.realMoney
        }
        // A zero discount hides the discount row. Otherwise the amount goes through
        // Utils.doubleTrans and gets a leading minus sign.
        if (bean.result.discountMoney == 0.0) {
            orderDisCountLayout.visibility = View.GONE
        } else {
            orderDisCountLayout.visibility = View.VISIBLE
            orderDiscountPriceTxt.text = "-¥" + Utils.doubleTrans(bean.result.discountMoney)
        }
        orderNoTxt.text = bean.result.orderno
        createTimeTxt.text = bean.result.createOrderTime
        // The field holds the same list object given to the adapter, so an index into one is an
        // index into the other.
        ticketDatas = bean.result.mytickets
        // The adapter also receives isFace and isGroupOrder. isGroupOrder is only ever set to true
        // in this class, so it stays true for later loads of the same screen.
        orderTicketAdapter = OrderTicketAdapter(this, bean.result.mytickets, bean.result.isFace, isGroupOrder)
        orderTicketAdapter!!.setClickItemListener(OrderDetailTicketClickListener(this))
        ticketRecyclerView.adapter = orderTicketAdapter
    }

    // Index into ticketDatas of the ticket a face check is started for. granted() reads it when
    // the camera permission is allowed.
    var currentItem = 0

    // Set once groupInfo is seen and passed to every new ticket adapter.
    private var isGroupOrder = false
    // Checked in sendTicketSuccess; when it is null, that callback neither dismisses a dialog nor
    // reloads.
    var sendTicketDialog: SendTicketDialog? = null

    // Sets up the white title and status bars, hooks pull-to-refresh to onRefresh and wires the
    // header buttons. It must run after setContentView, since it touches the synthetic view
    // properties.
    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3) //设置状态栏字体颜色

        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle("订单详情")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        orderDetailSwipeRefresh.setOnRefreshListener(this)
        orderDetailSwipeRefresh.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_green_light
        )
        // Nested scrolling is turned off so the ticket list scrolls with the surrounding page
        // rather than on its own.
        ticketRecyclerView.isNestedScrollingEnabled = false
        ticketRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Opens the message screen with a bean carrying the order number, sponsor name and phone
        // from the last response. The numeric ids are sent as 0 and the role as USER.
        serviceIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val bean = ActDataBean.ResultBean()
                bean.orderno = orderNo
                bean.nickName = sponsorName
                bean.tel = tel
                startActivity(Intent(this@OrderDetailActivity, ActMessageActivity::class.java)
                        .putExtra("ActDataBeanItem", bean)
                        .putExtra("sid", 0)
                        .putExtra("sponsorUid", 0)
                        .putExtra("uid", 0)
                        .putExtra("informationDetailId", 0)
                        .putExtra("role", "USER"))
            }
        })
        // The dial does not happen here. It runs in granted() once the permission helper reports
        // CALL_PHONE as allowed.
        phoneIv.setOnClickListener(object : View.OnClickListener {//联系电话
            override fun onClick(v: View?) {
                request!!.requestPermission(android.Manifest.permission.CALL_PHONE)
            }
        })
        // Opens the event details for mid, which is still 0 if no order has loaded yet.
        orderActionDetailLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                CommonUtils.actionDetailAct(applicationContext, mid)
            }
        })
        // The invitation text is only made visible in the waiting-for-group branch, so sharing is
        // reachable only there.
        groupOrderInvitationTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showShareDialog()
            }
        })
    }

    // Created in onCreate with this activity as both context and result listener; the phone button
    // dereferences it.
    var request: PermissionRequestListener? = null

    // Shows the spinner, re-reads the order number and asks the presenter for the detail;
    // setOrderDetail later clears the spinner. Called from onCreate, onRefresh, the countdown
    // finish, sendTicketSuccess and request code 2226.
    private fun initData() {
        orderDetailSwipeRefresh.isRefreshing = true
        // Re-read on every call, so every reload uses the id this screen was opened with.
        orderNo = intent.getStringExtra("OrderId")
        presenter!!.getOrderDetail(orderNo)
    }

    // Called by the permission helper once a requested permission is allowed, with one action for
    // each permission.
    override fun granted(permission: String) {
        // Camera permission starts the face liveness screen for the ticket at currentItem, passing
        // its tid and the order number, and waits for the result under GET_FACE_CODE.
        if (permission == android.Manifest.permission.CAMERA) {
            startActivityForResult(Intent(
                    this@OrderDetailActivity,
                    FaceLivenessExpActivity::class.java
            ).putExtra(FaceLivenessExpActivity.PARAM_TID, ticketDatas!![currentItem].tid)
                    .putExtra("param_orderno", orderNo)
                    , GET_FACE_CODE)
        }
        if (permission == android.Manifest.permission.CALL_PHONE) {
            // ACTION_DIAL opens the dialer with the number filled in; the call itself is still
            // placed by the user.
            if (!TextUtils.isEmpty(tel)) {
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$tel")))
            } else {
                ToastUtils.show(resources.getString(R.string.bad_phone))
            }
        }
    }

    override fun denied(permission: String) {
        // Defers to the default behaviour of PermissionResultListener; no screen-specific handling
        // is added.
        super<PermissionResultListener>.denied(permission)
    }

    override fun deniedForever(permission: String) {
        super<PermissionResultListener>.deniedForever(permission)
    }

    // Must run after config is created: the face actions are added before the library is
    // initialised.
    private fun initFace() {
        config!!.addFaceAction()
        config!!.initLib()
    }

    // Supplies the presenter whose answers come back through the view callbacks of this class.
    override fun initPresenter(): OrderContact.presenter {
        return OrderPresenter(this)
    }

    // Swipe-to-refresh takes the same reload path as the initial load.
    override fun onRefresh() {
        initData()
    }

    // Order matters: the layout is set before the view setup, and request and config are built
    // before initView and initFace use them. initData runs last, once the views are wired.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_detail_layout)
        request = PermissionRequestImpl(this, this)
        config = MyFaceConfig(this)
        initView()
        initFace()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        groupTimer?.cancel()
    }

    // A successful face check reloads the order only when the returned order number is non-empty.
    // The local orderNo shadows the field, so the reload explicitly uses this.orderNo. Request
    // code 2226 reloads whatever the result code.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == GET_FACE_CODE && resultCode == Activity.RESULT_OK) {
            val orderNo = data!!.getStringExtra("param_orderno")
            Log.e("ORDERNO>", orderNo)
            if (!TextUtils.isEmpty(orderNo)) {
                presenter!!.getOrderDetail(this.orderNo)
            }
        }
        if (requestCode == 2226) {
            initData()
        }
    }

    // Builds the share title from requireNum and the plain event name mName and writes it into
    // meetingName. For example, requireNum 2 and name X give 仅差2人-我参加了拼团X,快来一起报名吧。 The link is the
    // group share URL for mid and groupNo.
    private fun showShareDialog() {
        meetingName = "仅差" + requireNum + "人-我参加了拼团" + mName + ",快来一起报名吧。"
        shareUrl = Url.getMeetingGroupShareUrl(mid, groupNo)
        val shareDialog = ShareDialog(this)
                .setMeetingType(0)
                .setIsHideButton(false)
                .setCoverUrl(coverUrl)
                .setShareTitle(meetingName)
                .setShareContent(shareContent)
                .setButtonText("取消")
                .setShareUrl(shareUrl)
                .build()
        // Tapping outside closes the dialog without sharing.
        shareDialog.setCanceledOnTouchOutside(true)
        //分享
        shareDialog.setPlatformShare(ShareDialogPlatformListener(shareDialog))
        shareDialog.show()
    }
}
