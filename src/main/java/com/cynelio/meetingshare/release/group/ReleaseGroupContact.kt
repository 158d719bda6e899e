/*
 * Declares the view and presenter contracts for releasing a group order. All members except
 * setReleaseSuccess and releaseSpell have empty default bodies, so implementers override only the
 * calls they use.
 */
package com.cynelio.meetingshare.release.group

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView
import com.cynelio.meetingshare.release.action.ReleaseSuccessBean

class ReleaseGroupContact {
    interface view: BaseView {

        fun setReleaseSuccess(data: ReleaseSuccessBean.ResultBean)

        /**
         * 设置获取打开动态后台需要的的拼单模型
         */
        fun setUpdateSpellData(result: ReleaseGroupBean) {

        }

        /**
         * 设置随机海报图片
         */
        fun setRandomPic(url: String){}

    }

    interface presenter: BasePresenter {
        fun releaseSpell(releaseGroup: ReleaseGroupBean)

        fun getupdateSpellBackData(params: String) {

        }

        fun getRandomUrl() {

        }

    }
}
