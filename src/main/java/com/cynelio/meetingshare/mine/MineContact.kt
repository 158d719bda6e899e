/*
 * Groups the presenter and view contracts for the mine data. The presenter declares the data and
 * sign-helper-count requests, and the view receives GroupBean lists and counts. getPersonData,
 * setPersonInfo and clearData have empty default bodies, so implementers may skip them.
 */
package com.cynelio.meetingshare.mine

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView
import com.cynelio.meetingshare.signup.bean.SignHelperCountBean

interface MineContact {
    interface presenter : BasePresenter {
        fun getDataFromServer()
        fun getSignHelperCount()
        fun getPersonData(params: String) {

        }
    }

    interface view : BaseView {
        fun setData(datas: List<MineBean.ResultBean.GroupBean>)
        fun setSignHelperCount(bean: SignHelperCountBean)
        fun setPersonInfo(result: PersonInfoBean.ResultBean) {

        }

        fun clearData() {

        }
    }


}
