/*
 * Binds a view to the base presenter implementation and adds no behaviour of its own.
 */
package com.cynelio.meetingshare.release.group.setting

import com.cynelio.baselib.baseImpl.BasePresenterImpl

class GroupSettingPresenter(view: GroupSettingContact.view) :
    BasePresenterImpl<GroupSettingContact.view>(view),
    GroupSettingContact.presenter {

}
