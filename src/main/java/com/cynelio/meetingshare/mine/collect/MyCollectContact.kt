/*
 * Declares the presenter and view contracts for the collection screen. Members with empty default
 * bodies need no override, so implementers must supply only getCollectAct, getRandomData and
 * setCollectAct.
 */
package com.cynelio.meetingshare.mine.collect

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView
import io.reactivex.Observable

class MyCollectContact {


    interface presenter:BasePresenter{

        fun getCollectData(obsever: Observable<String>){

        }

        fun getCollectAct(params:String?)

        fun getRandomData(type:Int)

        fun cancelActCollect(params: String?){

        }

        fun cancelSpellCollect(params: String?){

        }

        fun cancelCrowdCollect(params: String?){

        }

    }

    interface view:BaseView{

        fun setCollectData(result:String){

        }

        /**
         * A collection page request that failed on the network.
         */
        fun netWorkError(){

        }

        fun setCollectAct(bean: MyCollectBean)

        fun setActCollet(){

        }

        fun setCrowdCollect(){

        }

        fun setSpellCollect(){

        }

    }

}
