/*
 * Defines the contract between the add-or-edit sponsor screen and its presenter. Each presenter
 * call sends a request, and the outcome comes back through the matching view callback. Most
 * members have empty default bodies, so implementers override only what they use.
 */
package com.cynelio.meetingshare.release.sponsor.add

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView
import com.cynelio.meetingshare.sponsor.add.AddNewSponsorBean

class AddSponsorContact {

    interface view : BaseView{

        fun addSponsorSuccess(sponsorBean: AddNewSponsorBean) {

        }

        fun submmitSuccess() {

        }

        fun searchAddressInfo(addressInfos: List<String>) {

        }

        /**
         * This callback and setAddressCacheInfo have no default body, so every view must implement
         * both of them.
         */
        fun setAddressInfo(data: String, version: Int)

        fun setAddressCacheInfo()

        fun deleteSponsorSuccess(bean: AddNewSponsorBean) {

        }
    }

    interface presenter : BasePresenter{

        fun saveSponsor(params: String, sponsorId: Int) {

        }

        fun searchSponsorAddress(cName: String) {

        }

        fun submmitAuth(params: String) {

        }

        fun alreadyAuthSubmmitAuth(params: String) {

        }

        fun addressInfo(params: String) {

        }

        fun deleteSponsor(sponsorId: Int) {

        }
        fun getDataFromServer() {

        }
    }
}
