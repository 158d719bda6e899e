/*
 * Holds an Alipay result type string set once at construction.
 */
package com.cynelio.meetingshare.event

/**
 * 支付宝结果返回
 */
class AlipayResultEvent(resultType: String) {
    var resultType: String = resultType
        private set
}
