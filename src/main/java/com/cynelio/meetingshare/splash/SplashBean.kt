/*
 * Holds a response envelope for the splash screen: a success flag, a message, an error code and a
 * ResultBean with four optional lists of item records (general, vote, cf and group). The four item
 * beans share one set of fields (mid, name, pic, address, status, start and end times), but each
 * keeps a different subset private behind hand-written accessors. Those getters return `Any` or
 * `Any?`, so readers must cast the value back to its stored type.
 */
package com.cynelio.meetingshare.splash

import java.io.Serializable

class SplashBean : Serializable {
    /**
     * Stays null until setResult is called, so getResult can return null.
     */
    private var result: ResultBean? = null

    private var success = false
    private var msg: String? = null
    /**
     * Public and defaults to 0 when never assigned.
     */
    var errorCode = 0

    fun getResult(): ResultBean? {
        return result
    }

    /**
     * Takes a non-null value, so once set, result cannot be cleared to null through this setter.
     */
    fun setResult(result: ResultBean) {
        this.result = result
    }

    fun isSuccess(): Boolean {
        return success
    }

    fun setSuccess(success: Boolean) {
        this.success = success
    }

    fun getMsg(): String? {
        return msg
    }

    /**
     * Like setResult, this accepts only non-null text, so msg stays null only if it is never set.
     */
    fun setMsg(msg: String) {
        this.msg = msg
    }

    /**
     * Each list is null until assigned, so callers must treat null separately from an empty list.
     */
    class ResultBean {
        var general: List<GeneralBean>? = null
        var vote: List<VoteBean>? = null
        var cf: List<CfBean>? = null
        var group: List<GroupBean>? = null

        /**
         * Introduction, price and percent are private here and exposed only through the accessors
         * below.
         */
        class GeneralBean {
            var mid = 0
            var name: String? = null
            var pic: String? = null
            var address: String? = null
            private var introduction: String? = null
            private var price = 0.0
            var status = 0
            private var percent = 0
            var starttime: Long = 0
            var endtime: Long = 0

            /**
             * The stored String is returned as `Any?`, so callers cast it back to String before
             * using text operations.
             */
            fun getIntroduction(): Any? {
                return introduction
            }

            fun setIntroduction(introduction: String) {
                this.introduction = introduction
            }

            /**
             * The Double is returned boxed as `Any`; cast it to Double before doing arithmetic.
             */
            fun getPrice(): Any {
                return price
            }

            fun setPrice(price: Double) {
                this.price = price
            }

            fun getPercent(): Any {
                return percent
            }

            fun setPercent(percent: Int) {
                this.percent = percent
            }
        }

        /**
         * Unlike the other item beans, introduction is a plain public property here.
         */
        class VoteBean {
            var mid = 0
            var name: String? = null
            var pic: String? = null
            var address: String? = null
            var introduction: String? = null
            private var price = 0.0
            var status = 0
            private var percent = 0
            var starttime: Long = 0
            var endtime: Long = 0

            fun getPrice(): Any {
                return price
            }

            fun setPrice(price: Double) {
                this.price = price
            }

            fun getPercent(): Any {
                return percent
            }

            fun setPercent(percent: Int) {
                this.percent = percent
            }
        }

        /**
         * Percent is a nullable String here rather than an Int, and starttime is private behind an
         * `Any` getter.
         */
        class CfBean {
            var mid = 0
            var name: String? = null
            var pic: String? = null
            var address: String? = null
            private var introduction: String? = null
            private var price = 0.0
            var status = 0
            var percent: String? = null
            private var starttime: Long = 0
            var endtime: Long = 0

            fun getIntroduction(): Any? {
                return introduction
            }

            fun setIntroduction(introduction: String) {
                this.introduction = introduction
            }

            fun getPrice(): Any {
                return price
            }

            fun setPrice(price: Double) {
                this.price = price
            }

            /**
             * Returns the Long boxed as `Any`, so callers cast it before comparing times.
             */
            fun getStarttime(): Any {
                return starttime
            }

            fun setStarttime(starttime: Long) {
                this.starttime = starttime
            }
        }

        class GroupBean {
            var mid = 0
            var name: String? = null
            var pic: String? = null
            var address: String? = null
            private var introduction: String? = null
            /**
             * Readable as a Double from outside, but only the Int overload of setPrice can change
             * it.
             */
            var price = 0.0
                private set
            var status = 0
            private var percent = 0
            var starttime: Long = 0
            var endtime: Long = 0

            /**
             * Widens the whole number, so 15 is stored as 15.0.
             */
            fun setPrice(price: Int) {
                this.price = price.toDouble()
            }

            fun getIntroduction(): Any? {
                return introduction
            }

            fun setIntroduction(introduction: String) {
                this.introduction = introduction
            }

            fun getPercent(): Any {
                return percent
            }

            fun setPercent(percent: Int) {
                this.percent = percent
            }
        }
    }
}
