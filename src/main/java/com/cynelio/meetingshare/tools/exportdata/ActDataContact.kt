/*
 * Declares the requests a presenter offers and the callbacks its view receives; every method has
 * an empty default body, so implementers override only what they use.
 */
package com.cynelio.meetingshare.tools.exportdata

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView
import com.cynelio.meetingshare.tools.group.manage.bean.InvoiceMsgBean

class ActDataContact {
    interface presenter: BasePresenter {
        /**
         * This is the only request that takes a meetingType alongside the params string.
         */
        fun getActData(params: String,meetingType:Int){}

        fun exportExcels(params: String){}

        fun exportBills(params: String){}

        fun getInvoiceMsg(params: String){}

        fun getVoteData(params: String){}

        fun exportVoteExcels(params: String){}

        fun meetingShare(params: String){}
    }

    interface view: BaseView {
        fun setActData(dataBean: ActDataBean){}

        /**
         * This callback gets a plain URL string, where the other view callbacks get beans.
         */
        fun getExcelsData(url: String){}

        fun setInvoiceMsg(result: InvoiceMsgBean.ResultBean){}

        fun setVoteData(voteBean: VoteDataEntity){}
    }
}
