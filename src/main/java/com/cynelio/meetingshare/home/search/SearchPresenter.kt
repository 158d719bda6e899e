/*
 * Loads hot keywords and search results through RequestApi, running each request on the IO
 * scheduler and delivering the outcome to the view on the Android main thread. Each subscription
 * is handed to addDisposable as it starts. Any stream error is reported through the view's
 * netWorkError. Hot keywords reach the view only when the response reports success, while search
 * responses are passed through whole without checking isSuccess.
 */
package com.cynelio.meetingshare.home.search

import android.util.Log

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SearchPresenter(view:SearchContact.view): BasePresenterImpl<SearchContact.view>(view),SearchContact.presenter {

    /**
     * A nullable copy of the constructor view. Every callback dereferences it with !!, so it must
     * stay non-null while any request is in flight.
     */
    private var searchView:SearchContact.view ?= view

    override fun getHotKeyWord() {
        super.getHotKeyWord()
        RequestApi.getInstance()
                .getHotKeyWord()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    addDisposable(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    if (it.isSuccess){ //处理请求成功

                        searchView!!.setKeyWord(it.result.hotWords)
                    }else{
                        ToastUtils.show(it.msg)
                    }
                },{
                    searchView!!.netWorkError()
                })
    }

    override fun search(page:Int,key:String,type:Int) {
        super.search(page,key,type)
        Log.e("page>>",page.toString()+" key:"+key+" type:"+type.toString())
        RequestApi.getInstance()
                .search(page,key,type)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe{
                    addDisposable(it)
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe ({

                    Log.e("123456",JSON.toJSONString(it))

                    searchView!!.setSearchData(it)

                },{
                    searchView!!.netWorkError()
                })

    }
}
