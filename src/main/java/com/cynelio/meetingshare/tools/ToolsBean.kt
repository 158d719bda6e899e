/*
 * Holds the reply of a tools request as mutable fields that start at zero, false or null. The top
 * object carries status and message and points to a ResultBean, whose lists hold four similar
 * kinds of item, each with a name, picture, address, time span, status and price. Several fields
 * are private behind explicit accessors whose getters return Any, so readers must cast. The kinds
 * differ in which fields are wrapped and in the type of percent.
 */
package com.cynelio.meetingshare.tools

import java.io.Serializable

/**
 * Result of a tools request: a success flag, an error code, an optional message and a result
 * holding four lists of items. Serializable so it can be passed between components, as are the
 * nested ResultBean classes.
 */
class ToolsBean : Serializable {

    /**
     * Public, unlike the other top-level fields, and reads 0 until something assigns it.
     */
    var errorCode: Int = 0
    /**
     * The setters for msg and result take non-null values, so once assigned these fields can't be
     * cleared back to null through this class.
     */
    private var msg: String? = null
    private var result: ResultBean? = null
    /**
     * Defaults to false, so a reply that never sets it reads as a failure.
     */
    private var success: Boolean = false

    fun isSuccess(): Boolean = success

    fun setSuccess(success: Boolean) {
        this.success = success
    }

    fun getMsg(): String? = msg

    fun setMsg(msg: String) {
        this.msg = msg
    }

    fun getResult(): ResultBean? = result

    fun setResult(result: ResultBean) {
        this.result = result
    }

    class ResultBean : Serializable {
        /**
         * Each list stays null, not empty, until assigned, so readers must treat null apart from
         * an empty list.
         */
        var cf: List<CfBean>? = null
        var group: List<GroupBean>? = null
        var vote: List<VoteBean>? = null
        var general: List<GeneralBean>? = null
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
             * Returns the Double boxed as Any, so callers cast it back to Double; the introduction
             * and percent getters below work the same way.
             */
            fun getPrice(): Any = price

            fun setPrice(price: Double) {
                this.price = price
            }

            fun getIntroduction(): Any? = introduction

            fun setIntroduction(introduction: String) {
                this.introduction = introduction
            }

            fun getPercent(): Any = percent

            fun setPercent(percent: Int) {
                this.percent = percent
            }
        }
        class CfBean : Serializable {

            var address: String? = null
            var endtime: Long = 0
            private var introduction: String? = null
            var mid: Int = 0
            var name: String? = null
            /**
             * Unlike the other three kinds, percent here is a nullable String and is a public
             * property.
             */
            var percent: String? = null
            var pic: String? = null
            private var price: Double = 0.toDouble()
            private var starttime: Long = 0
            var status: Int = 0

            /**
             * starttime is wrapped only in this kind, so it is read as a boxed Long through this
             * Any-typed getter.
             */
            fun getStarttime(): Any = starttime

            fun setStarttime(starttime: Long) {
                this.starttime = starttime
            }

            fun getPrice(): Any = price

            fun setPrice(price: Double) {
                this.price = price
            }

            fun getIntroduction(): Any? = introduction

            fun setIntroduction(introduction: String) {
                this.introduction = introduction
            }
        }

        class GroupBean : Serializable {

            var address: String? = null
            var endtime: Long = 0
            private var introduction: String? = null
            var mid: Int = 0
            var name: String? = null
            private var percent: Int = 0
            var pic: String? = null
            /**
             * Readable as a plain Double but writable only through setPrice(Int) below.
             */
            var price: Double = 0.toDouble()
                private set
            var starttime: Long = 0
            var status: Int = 0

            /**
             * Widens a whole number: setPrice(12) stores 12.0, so a fractional price can't be set
             * on this kind.
             */
            fun setPrice(price: Int) {
                this.price = price.toDouble()
            }

            fun getIntroduction(): Any? = introduction

            fun setIntroduction(introduction: String) {
                this.introduction = introduction
            }

            fun getPercent(): Any = percent

            fun setPercent(percent: Int) {
                this.percent = percent
            }
        }

        class VoteBean : Serializable {

            var address: String? = null
            var endtime: Long = 0
            /**
             * A public property here, while the other three kinds wrap introduction in an Any?
             * getter.
             */
            var introduction: String? = null
            var mid: Int = 0
            var name: String? = null
            private var percent: Int = 0
            var pic: String? = null
            private var price: Double = 0.toDouble()
            var starttime: Long = 0
            var status: Int = 0

            fun getPrice(): Any = price

            fun setPrice(price: Double) {
                this.price = price
            }

            fun getPercent(): Any = percent

            fun setPercent(percent: Int) {
                this.percent = percent
            }
        }
    }
}
