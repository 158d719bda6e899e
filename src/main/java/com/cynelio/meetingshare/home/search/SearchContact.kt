/*
 * Declares the view and presenter contracts for search. Every method has an empty default body, so
 * each side overrides only the calls it uses.
 */
package com.cynelio.meetingshare.home.search

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

class SearchContact {
    interface view : BaseView {
        fun setKeyWord(hotWords: ArrayList<String>) {
        }

        fun setSearchData(searchBean: String) {

        }

        fun netWorkError() {
        }
    }

    interface presenter : BasePresenter {
        fun getHotKeyWord() {
        }

        fun search(page: Int, key: String, type: Int) {
        }

    }
}
