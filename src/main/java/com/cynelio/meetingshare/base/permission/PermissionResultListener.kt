package com.cynelio.meetingshare.base.permission

/**
 * 动态权限授权结果监听
 */
interface PermissionResultListener {
    /**
     * 权限通过申请
     * @param permission
     */
    fun granted(permission: String)

     /**
     * 权限拒绝申请
      * @param permission
      */
    fun denied(permission: String){}

      /**
       * 拒绝申请后不再提醒
       * @param permission
       */
    fun deniedForever(permission: String){}
}
