/*
 * Implements the group-release presenter with three RequestApi calls: releasing or updating a
 * group order, loading the data needed to edit one, and fetching a random poster picture. Each
 * call follows the same chain. The request is subscribed on the IO scheduler, its subscription is
 * passed to addDisposable, and the result is observed on the main thread. There, a success calls
 * the matching groupView setter and a failure toasts the server's msg. Throwables from the request
 * are toasted as their string form.
 */
package com.cynelio.meetingshare.release.group

import android.util.Log
import com.alibaba.fastjson.JSON
import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import com.cynelio.meetingshare.release.action.ReleaseSuccessBean
import java.util.Random

class ReleaseGroupPresenter
    (view: ReleaseGroupContact.view) : BasePresenterImpl<ReleaseGroupContact.view>(view),
    ReleaseGroupContact.presenter{

    private val groupView: ReleaseGroupContact.view? = view


    /**
     * 创建或更新多人拼单
     */
    override fun releaseSpell(releaseGroup: ReleaseGroupBean) {
        // fastjson serializes the whole bean into the JSON body, so one bean type serves both the
        // create and the update request.
        var requestBody: RequestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSON.toJSONString(releaseGroup)
        )

        var apiFunction:Observable<ReleaseSuccessBean>
        // A positive mid selects updateSpell, and zero or a negative mid creates a new order. For
        // example, mid = 0 goes to createSpellMeeting and mid = 12 goes to updateSpell. Both calls
        // return Observable<ReleaseSuccessBean>, so one subscribe chain handles either.
        if (releaseGroup.mid > 0){
            apiFunction = RequestApi.getInstance().updateSpell(requestBody)
        }else{
            apiFunction = RequestApi.getInstance().createSpellMeeting(requestBody)
        }
        apiFunction.subscribeOn(Schedulers.io())
            .doOnSubscribe(Consumer {
                addDisposable(it)
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {

                    Log.e("releaseSuccessBean>>", JSON.toJSONString(it))
                    if (it.isSuccess) {
                        // The view receives only the inner result of the response, not the whole
                        // bean.
                        groupView!!.setReleaseSuccess(it.result)
                    } else {
                        ToastUtils.show(it.msg)
                    }
                }
            ){
                ToastUtils.show(it.toString());
            }

    }

    /**
     *  获取编辑后台需要创建的model
     */
    override fun getupdateSpellBackData(params: String) {
        // The contract's default for this method has an empty body, so this call has no effect.
        super.getupdateSpellBackData(params)

        val requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            params
        )

        RequestApi.getInstance().getUpdateSpellData(requestBody)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(Consumer {
                addDisposable(it)
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it.isSuccess){
                        groupView!!.setUpdateSpellData(it.result)
                    }else{
                        ToastUtils.show(it.msg)
                    }
                }
            ){
                ToastUtils.show(it.toString());
            }
    }


    override fun getRandomUrl() {
        // As with getupdateSpellBackData, the inherited default is empty.
        super.getRandomUrl()
        val random = Random()
        // nextInt(6) returns a value from 0 to 5 inclusive. That value is passed as the second
        // argument below, so successive calls can send different values.
        val i = random.nextInt(6)
        RequestApi.getInstance().getPosterTemplatesData(10,i,1)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(Consumer {
                addDisposable(it)
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it.isSuccess){

                        // Takes only the first template; an empty result list sets no picture.
                        if (!it.result.isNullOrEmpty()) {
                            groupView!!.setRandomPic(it.result[0].url)
                        }
                    }else{
                        ToastUtils.show(it.msg)
                    }
                }
            ){
                ToastUtils.show(it.toString());
            }

    }

}
