/*
 * Groups the crowd-data presenter and view contracts. Every method has an empty default body, so
 * implementers override only the calls they need.
 */
package com.cynelio.meetingshare.tools.crowd.manage

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

class CrowdManagerContact {

    interface presenter : BasePresenter {
        fun getCrowdData(params: String) {

        }

        fun getExportUrl(params: String) {

        }
    }

    interface view : BaseView {
        fun setCrowdData(crowdData: CrowdDataBean) {

        }

        fun setExcelUrl(url: String) {

        }
    }
}
