/*
 * Holds a home-page response: a success flag, an error code, a message and a result that groups
 * four lists of meeting entries. The entry classes share id, picture, status, times, address and
 * name fields. Each class exposes them differently, some as properties and some through explicit
 * accessors. Several getters return Any, so callers must cast to reach the Double, Int or String
 * inside. Only the outer class declares Serializable; the nested classes do not.
 */
package com.cynelio.meetingshare

import java.io.Serializable

class HomeBean : Serializable {

    /**
     * Defaults to false, so a bean that was never filled in reads as unsuccessful.
     */
    private var success: Boolean = false

    fun isSuccess(): Boolean {
        return success
    }

    fun setSuccess(success: Boolean) {
        this.success = success
    }

    var errorCode: Int = 0
    /**
     * Both stay null until set. The setters take non-null values, but the getters still return
     * nullable types.
     */
    private var msg: String? = null
    private var result: ResultBean? = null

    fun getMsg(): String? {
        return msg
    }

    fun setMsg(msg: String) {
        this.msg = msg
    }

    fun getResult(): ResultBean? {
        return result
    }

    fun setResult(result: ResultBean) {
        this.result = result
    }

    class ResultBean {

        /**
         * Each list is null rather than empty when absent, so callers must null-check before
         * iterating.
         */
        var general: List<GeneralBean>? = null

        var vote: List<VoteBean>? = null
        var group: List<GroupBean>? = null
        var cf: List<CfBean>? = null

        class GeneralBean {
            var mid: Int = 0
            var pic: String? = null
            var status: Int = 0
            var starttime: Long = 0
            var endtime: Long = 0
            var address: String? = null
            var name: String? = null
            private var price: Double = 0.toDouble()
            private var introduction: String? = null
            private var percent: Int = 0

            /**
             * Returns the Double boxed as Any, so a stored 12.5 has to be read back with a cast
             * such as as Double.
             */
            fun getPrice(): Any {
                return price
            }

            fun setPrice(price: Double) {
                this.price = price
            }

            fun getIntroduction(): Any? {
                return introduction
            }

            fun setIntroduction(introduction: String) {
                this.introduction = introduction
            }

            /**
             * Returns the Int boxed as Any, so it must be cast before arithmetic.
             */
            fun getPercent(): Any {
                return percent
            }

            fun setPercent(percent: Int) {
                this.percent = percent
            }
        }

        class VoteBean {
            var mid: Int = 0
            var pic: String? = null
            var status: Int = 0
            var starttime: Long = 0
            var endtime: Long = 0
            var address: String? = null
            var name: String? = null
            /**
             * Unlike in GeneralBean, introduction is a plain public property here.
             */
            var introduction: String? = null
            private var price: Double = 0.toDouble()
            private var percent: Int = 0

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

        class GroupBean {
            var mid: Int = 0
            var pic: String? = null
            var status: Int = 0
            var starttime: Long = 0
            var endtime: Long = 0
            var address: String? = null
            /**
             * The setter is private, so outside code can change price only through setPrice(Int).
             * For example, setPrice(30) stores 30.0, and fractional prices cannot be set from
             * outside.
             */
            var price: Double = 0.toDouble()
                private set
            var name: String? = null
            private var percent: Int = 0
            private var introduction: String? = null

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

        class CfBean {
            var mid: Int = 0
            var pic: String? = null
            var status: Int = 0
            /**
             * Unlike in the other entry classes, starttime is private and read through a getter
             * returning Any.
             */
            private var starttime: Long = 0
            var endtime: Long = 0
            var address: String? = null
            var name: String? = null
            /**
             * percent is a String here, while the other entry classes keep it as a private Int.
             */
            var percent: String? = null
            private var price: Double = 0.toDouble()
            private var introduction: String? = null

            fun getStarttime(): Any {
                return starttime
            }

            fun setStarttime(starttime: Long) {
                this.starttime = starttime
            }

            fun getPrice(): Any {
                return price
            }

            fun setPrice(price: Double) {
                this.price = price
            }

            fun getIntroduction(): Any? {
                return introduction
            }

            fun setIntroduction(introduction: String) {
                this.introduction = introduction
            }
        }
    }
}
