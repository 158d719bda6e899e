/*
 * Groups empty view and presenter interfaces that extend the base contracts unchanged.
 */
package com.cynelio.meetingshare.release.group.setting

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

class GroupSettingContact {

    interface view : BaseView {

    }

    interface presenter : BasePresenter {

    }

}
