/*
 * Profile screen contract in which the view must implement the settings, setting-update and
 * address callbacks. Every presenter call has an empty default body, so an implementation
 * overrides only the calls it uses.
 */
package com.cynelio.meetingshare.mine.person

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

class PersonContact {

    interface view : BaseView {

        fun setPersonInfo() {

        }

        fun setUserInfo(data: SettingInfoBean)

        fun updateSettingInfo(data: SetInfoBean)

        fun setAddressCacheInfo()

        fun setAddressInfo(data: String, version: Int)

    }

    interface presenter : BasePresenter {
        fun settingInfo() {

        }

        fun updateSettingInfo(param: String) {

        }

        fun changePersonInfo(param: String) {

        }

        fun addressInfo(params: String) {

        }
    }
}
