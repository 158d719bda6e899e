/*
 * Declares the view callbacks and presenter requests for the sponsor list; each has an empty
 * default body, so implementers override only what they use.
 */
package com.cynelio.meetingshare.release.sponsor.list

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView
import com.cynelio.meetingshare.sponsor.add.AddNewSponsorBean

class SponsorListContact {
    interface view : BaseView {
        fun getSponsorListSuccess(sponsorListBean: MySponsorListBean) {}
        fun deleteSponsorSuccess(bean: AddNewSponsorBean) {}
    }

    interface presenter : BasePresenter {
        fun getSponsorList(token: String) {}
        fun deleteSponsor(sponsorId: Int) {}
    }

}
