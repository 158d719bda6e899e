package com.cynelio.baselib

/**
 * 描述:   MVP中的 V 接口
 */
interface BaseView{

}
