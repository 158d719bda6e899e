/*
 * Loads a city list by code, or searches addresses by name, and passes the results to the view.
 * Each request runs on the IO scheduler, hands its subscription to addDisposable, and delivers
 * callbacks on the main thread. Stream errors call netWorkError on the view.
 */
package com.cynelio.meetingshare.home.city

import android.util.Log

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.release.sponsor.add.SearchAddress
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ChooseCityPresenter(view: ChooseCityContact.view) : BasePresenterImpl<ChooseCityContact.view>(view), ChooseCityContact.presenter {


    private var chooseCityView: ChooseCityContact.view? = null

    init {

        this.chooseCityView = view
    }


    override fun getCityList(code: Int) {
        super.getCityList(code)


        RequestApi.getInstance().getAddressList(code)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    cityList: CityListBean ->

                    if(cityList.isSuccess){

                        Log.e("ssss>",JSON.toJSONString(cityList.result))
                        chooseCityView!!.setCityList(cityList.result)
                    }else{

                        // A response that is not successful shows its message as a toast and does
                        // not reach the view.
                        ToastUtils.show(cityList.msg)
                    }


                },{
                    // Any error in the stream ends up here; the throwable itself is not used.
                    it: Throwable ->
                    chooseCityView!!.netWorkError()
                })


    }

    override fun searchSponsorAddress(cName: String) {
        super.searchSponsorAddress(cName)


        RequestApi.getInstance().searchAddress(cName)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable ->addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    addressInfo :SearchAddress ->

                    if(addressInfo.isSuccess){

                        chooseCityView!!.searchAddressInfo(addressInfo.result)
                    }


                },{
                    it: Throwable ->
                    chooseCityView!!.netWorkError()

                })






    }


}
