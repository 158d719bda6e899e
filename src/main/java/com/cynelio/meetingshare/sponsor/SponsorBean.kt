/*
 * Models a sponsor response envelope made of a success flag, a message, an error code and a result
 * that groups activity items into four lists: general, cf, group and vote. All four item classes
 * carry similar fields, including address, name, pic, mid, start and end times, status, price,
 * percent and introduction. They differ in which fields are plain properties and which sit behind
 * hand-written accessors. Those accessors hand values back typed as Any, so callers must cast
 * them. Every class in the tree implements Serializable, so a whole SponsorBean can go through
 * Java serialization.
 */
package com.cynelio.meetingshare.sponsor

import java.io.Serializable

/**
 * Serializable applies to this class and also to the nested ResultBean and its item classes.
 */
class SponsorBean : Serializable {

    /**
     * Stays null until setMsg is called, and setMsg accepts only a non-null String, so once set it
     * cannot be cleared back to null.
     */
    private var msg: String? = null
    /**
     * False until setSuccess runs; it is read through isSuccess rather than a property getter.
     */
    private var success: Boolean = false

    /**
     * Null until setResult is called, so getResult callers must handle a missing result.
     */
    private var result: ResultBean? = null
    /**
     * Defaults to 0 and, unlike the other envelope fields, is a plain public property.
     */
    var errorCode: Int = 0

    fun isSuccess(): Boolean {
        return success
    }

    fun setSuccess(success: Boolean) {
        this.success = success
    }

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

    /**
     * Each list is null until assigned, which a caller can tell apart from an empty list.
     */
    class ResultBean : Serializable {

        var general: List<GeneralBean>? = null
        var cf: List<CfBean>? = null
        var group: List<GroupBean>? = null
        var vote: List<VoteBean>? = null

        class GeneralBean : Serializable {

            var address: String? = null
            var endtime: Long = 0
            private var introduction: String? = null
            var mid: Int = 0
            var name: String? = null
            private var percent: Int = 0
            var pic: String? = null
            private var price: Double = 0.toDouble()
            var starttime: Long = 0
            var status: Int = 0

            /**
             * Returns the Double boxed as Any, so a stored 12.5 comes back as a boxed 12.5 that
             * the caller must cast to Double.
             */
            fun getPrice(): Any {
                return price
            }

            fun setPrice(price: Double) {
                this.price = price
            }

            /**
             * Returns null when setIntroduction was never called, and otherwise the String typed
             * as Any.
             */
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

        /**
         * Here percent is a nullable String, while the general, group and vote items hold it as a
         * private Int. Starttime is private and read through an Any getter.
         */
        class CfBean : Serializable {

            var address: String? = null
            var endtime: Long = 0
            private var introduction: String? = null
            var mid: Int = 0
            var name: String? = null
            var percent: String? = null
            var pic: String? = null
            private var price: Double = 0.toDouble()
            private var starttime: Long = 0
            var status: Int = 0

            /**
             * Hands the Long back boxed as Any, so callers cast before doing time arithmetic.
             */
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

        /**
         * Price is readable directly as a Double property here, unlike the Any-returning price
         * getters of the other item classes.
         */
        class GroupBean : Serializable {

            var address: String? = null
            var endtime: Long = 0
            private var introduction: String? = null
            var mid: Int = 0
            var name: String? = null
            private var percent: Int = 0
            var pic: String? = null

            var price: Double = 0.toDouble()
                private set

            var starttime: Long = 0
            var status: Int = 0

            // From outside, the price can only be assigned as a whole number.
            fun setPrice(price: Int) {
                // The Int is widened, so setPrice(15) stores 15.0.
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

        /**
         * Introduction is a plain public property in this class, while price and percent are
         * reached only through the accessors below.
         */
        class VoteBean : Serializable {

            var address: String? = null
            var endtime: Long = 0
            var introduction: String? = null
            var mid: Int = 0
            var name: String? = null
            private var percent: Int = 0
            var pic: String? = null
            private var price: Double = 0.toDouble()
            var starttime: Long = 0
            var status: Int = 0

            fun getPrice(): Any {
                return price
            }

            fun setPrice(price: Double) {
                this.price = price
            }

            /**
             * Returns the Int boxed as Any.
             */
            fun getPercent(): Any {
                return percent
            }

            fun setPercent(percent: Int) {
                this.percent = percent
            }
        }
    }
}
