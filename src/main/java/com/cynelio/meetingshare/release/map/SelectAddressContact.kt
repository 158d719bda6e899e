/*
 * Contract for an address lookup: addressInfo does nothing by default, and the view receives
 * either returned data with its version or a call to use its local copy.
 */
package com.cynelio.meetingshare.release.map

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

class SelectAddressContact {

    interface presenter : BasePresenter {
        /**
         * 位置信息查询
         */
        fun addressInfo(params: String) {

        }

    }

    interface view : BaseView {

        /**
         * 位置信息查询返回
         */
        fun setAddressInfo(data: String, version: Int)

        /**
         * 拿本地版本
         */
        fun setAddressCacheInfo()

    }

}
