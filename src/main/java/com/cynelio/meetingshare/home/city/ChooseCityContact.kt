/*
 * Pairs the city-selection view and presenter contracts: the presenter loads cities by code or
 * searches addresses by name, and the view receives results or a network error. All methods
 * default to empty bodies.
 */
package com.cynelio.meetingshare.home.city

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

class ChooseCityContact {




    interface view : BaseView{

        fun netWorkError() {

        }

        fun setCityList(datas: CityListBean.ResultBean?) {

        }

        /**
         * 搜索地址
         */
        fun searchAddressInfo(addressInfos: MutableList<String>) {

        }

    }


    interface presenter : BasePresenter{


        /**
         * 获取城市
         */
        fun getCityList(code: Int) {

        }

        /**
         * 搜索地址
         */
        fun searchSponsorAddress(cName: String) {

        }

    }


}
