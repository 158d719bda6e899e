/*
 * Serializable reply model holding a success flag, an error code, a message and a result. The
 * result carries four lists of items (vote, general, group, cf) that share most of their fields.
 * Several fields are private behind explicit accessors whose getters return Any or Any?, so
 * callers receive boxed values and must cast them. The four item classes differ in small ways:
 * which fields are private, the types of price and percent, and the setter overloads.
 */
package com.cynelio.meetingshare.mine

import java.io.Serializable

class MineBean : Serializable {

    var isSuccess: Boolean = false
    /**
     * Readable only through getMsg, which stays null until setMsg stores a non-null string.
     */
    private var msg: String? = null
    var errorCode: Int = 0
    /**
     * Null until setResult is called or the model is filled from a reply.
     */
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

    class ResultBean : Serializable {

        /**
         * Each list stays null when it is not assigned; no list defaults to empty.
         */
        var vote: List<VoteBean>? = null
        var general: List<GeneralBean>? = null
        var group: List<GroupBean>? = null
        var cf: List<CfBean>? = null

        class VoteBean : Serializable {

            var mid: Int = 0
            var name: String? = null
            var pic: String? = null
            var address: String? = null
            var starttime: Long = 0
            var endtime: Long = 0
            /**
             * getPercent returns this Int boxed as Any, so callers must cast it back.
             */
            private var percent: Int = 0
            var status: Int = 0
            /**
             * getPrice returns Any here, unlike GroupBean, whose getter is typed Double.
             */
            private var price: Double = 0.toDouble()
            var introduction: String? = null

            fun getPercent(): Any {
                return percent
            }

            fun setPercent(percent: Int) {
                this.percent = percent
            }

            fun getPrice(): Any {
                return price
            }

            fun setPrice(price: Double) {
                this.price = price
            }
        }

        class GeneralBean : Serializable {

            var mid: Int = 0
            var name: String? = null
            var pic: String? = null
            var address: String? = null
            var starttime: Long = 0
            var endtime: Long = 0
            private var percent: Int = 0
            var status: Int = 0
            private var price: Double = 0.toDouble()
            /**
             * Unlike in VoteBean, introduction is private here and read through getIntroduction as
             * Any?.
             */
            private var introduction: String? = null

            fun getPercent(): Any {
                return percent
            }

            fun setPercent(percent: Int) {
                this.percent = percent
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

        class GroupBean : Serializable {

            var mid: Int = 0
            var name: String? = null
            var pic: String? = null
            var address: String? = null
            var starttime: Long = 0
            var endtime: Long = 0
            private var percent: Int = 0
            var status: Int = 0
            private var price: Double = 0.toDouble()
            private var introduction: String? = null

            /**
             * This Double overload is private, so outside code can set the price only through the
             * Int overload below.
             */
            private fun setPrice(price: Double) {
                this.price = price
            }

            fun getPrice(): Double {
                return price
            }

            /**
             * Widens an integral price, for example setPrice(5) stores 5.0.
             */
            fun setPrice(price: Int) {
                this.price = price.toDouble()
            }

            fun getPercent(): Any {
                return percent
            }

            fun setPercent(percent: Int) {
                this.percent = percent
            }

            fun getIntroduction(): Any? {
                return introduction
            }

            fun setIntroduction(introduction: String) {
                this.introduction = introduction
            }
        }

        class CfBean : Serializable {

            var mid: Int = 0
            var name: String? = null
            var pic: String? = null
            var address: String? = null
            /**
             * In CfBean only starttime is private, and it is exposed through an Any getter.
             */
            private var starttime: Long = 0
            var endtime: Long = 0
            /**
             * percent is a nullable String here, while the other three item classes hold an Int.
             */
            var percent: String? = null
            var status: Int = 0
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
