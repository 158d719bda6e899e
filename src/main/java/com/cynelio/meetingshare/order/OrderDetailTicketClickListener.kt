/*
 * Handles taps on ticket rows in the order detail screen by acting through the OrderDetailActivity
 * it is given. A send tap opens SendTicketDialog and passes a JSON request to the presenter; a
 * face tap records the row and asks for camera permission; a row tap opens TicketDetailActivity
 * for a result. It reads and writes the activity's sendTicketDialog, currentItem, request and
 * presenter fields.
 */
package com.cynelio.meetingshare.order

import android.Manifest
import android.content.Intent
import android.util.Log
import android.widget.EditText

import com.alibaba.fastjson.JSON
import com.cynelio.meetingshare.order.orderbean.OrderDetailBean
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.dialog.SendTicketDialog

/**
 *   订单下票详情子项点击事件
 */
class OrderDetailTicketClickListener(private val activity: OrderDetailActivity) : OrderTicketAdapter.ClickItemListener {

    override fun clickSendTicket(bean: OrderDetailBean.ResultBean.MyticketsBean) {
        // A new dialog is built on every tap and stored on the activity, replacing any earlier
        // one.
        activity.sendTicketDialog = SendTicketDialog(activity)
        activity.sendTicketDialog!!.setClickListener(object : SendTicketDialog.ClickListener {
            override fun close() {
            }

            override fun sendTicket(editText: EditText) {
                // Rejects only an empty field; input made only of spaces still passes.
                if (editText.text != null && editText.text.toString() != "") {
                    val params = HashMap<String, Any>()
                    // Stores the Editable itself, which fastjson serializes when the map is turned
                    // into JSON.
                    params["loginname"] = editText.text
                    params["tid"] = bean.tid
                    Log.e("PARAMS>>", JSON.toJSONString(params))
                    activity.presenter!!.sendTicket(JSON.toJSONString(params))
                } else {
                    ToastUtils.showToast("账号不能为空")
                }
            }
        })
        activity.sendTicketDialog!!.show()

    }

    //点击人脸识别
    override fun clickFaceBtn(bean: OrderDetailBean.ResultBean.MyticketsBean, position: Int) {
        // The tapped row is stored on the activity before the asynchronous permission request, so
        // it is still available afterwards.
        activity.currentItem = position
        activity.request!!.requestPermission(arrayOf(Manifest.permission.CAMERA))
    }


    override fun clickItem(bean: OrderDetailBean.ResultBean.MyticketsBean, index: Int) {
        // Request code 2226 lets the activity's result handling tell this screen apart from
        // others.
        activity.startActivityForResult(
            Intent(activity, TicketDetailActivity::class.java)
                .putExtra("ticketId", bean.tid)
            .putExtra("name",bean.name).putExtra("ticketIndex",index)
            , 2226)
    }
}
