package com.cynelio.meetingshare.base.permission

import android.support.annotation.NonNull

/**
 * 动态权限展示监听
 */
interface PermissionRequestListener {
    /**
     * 自动判断权限 及start proxy view
     */
    fun requestPermission(permissions: Array<String>)

    fun requestPermission(permission: String) = requestPermission(arrayOf(permission))
    /**
     * 6.0之上的权限，回调处理
     */
    fun onPermissionCallBack(requestCode: Int, @NonNull permissions: Array<out String>, @NonNull grantResults: IntArray)
}
