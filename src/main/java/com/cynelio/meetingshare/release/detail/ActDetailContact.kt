/*
 * Declares the detail screen's view and presenter contracts. Every member has an empty default
 * body, so implementers override only the callbacks they use.
 */
package com.cynelio.meetingshare.release.detail

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView
import com.cynelio.meetingshare.release.chart.StatsBean
import java.io.File

class ActDetailContact {
    interface view : BaseView {
        /**
         * The presenter calls this with each uploaded file's URL.
         */
        fun getPicUrl(picUrl: String) {

        }

        fun setMeetingStats(bean: StatsBean)
        {

        }
    }

    interface presenter : BasePresenter {
        /**
         * Uploads one file; the URL comes back through getPicUrl.
         */
        fun upLoadFile(file: File) {

        }

        fun getMeetingStats(params:String)
        {

        }
    }
}
