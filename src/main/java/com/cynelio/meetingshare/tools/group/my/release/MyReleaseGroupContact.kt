/*
 * Contract between the presenter that loads and deletes the user's released group items and the
 * view that receives the results; delItem, delSuccess and netWorkError have empty default bodies,
 * so implementers may omit them.
 */
package com.cynelio.meetingshare.tools.group.my.release

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView
import com.cynelio.meetingshare.tools.group.my.MyGroupBean
import okhttp3.RequestBody

class MyReleaseGroupContact {
    interface presenter : BasePresenter {
        fun getMyReleaseGroupData(body: RequestBody)
        fun delItem(params: String?) {}
    }

    interface view : BaseView {
        fun setMyReleaseGroupData(bean: MyGroupBean)
        fun delSuccess(){}
        fun netWorkError(){}
    }
}
