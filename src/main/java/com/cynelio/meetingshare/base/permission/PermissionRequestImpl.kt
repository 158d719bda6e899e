/*
 * Asks for runtime permissions for a screen and reports each permission to its listener:
 * granted at once when it is held already, else after the system dialog answers (granted, denied,
 * or denied for good when the system will not ask again).
 */
package com.cynelio.meetingshare.base.permission

import android.app.Activity
import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat

class PermissionRequestImpl(private val activity: Activity?,
                            private val permissionResultListener: PermissionResultListener) : PermissionRequestListener {

    companion object {
        const val REQUEST_CODE_PERMISSION = 0x7001
    }

    override fun requestPermission(permissions: Array<String>) {
        val act = activity ?: return
        val missing = ArrayList<String>()
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(act, permission) == PackageManager.PERMISSION_GRANTED) {
                permissionResultListener.granted(permission)
            } else {
                missing.add(permission)
            }
        }
        if (missing.isNotEmpty()) {
            ActivityCompat.requestPermissions(act, missing.toTypedArray(), REQUEST_CODE_PERMISSION)
        }
    }

    override fun onPermissionCallBack(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE_PERMISSION) return
        for (i in permissions.indices) {
            val permission = permissions[i]
            if (i < grantResults.size && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                permissionResultListener.granted(permission)
            } else if (activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                permissionResultListener.denied(permission)
            } else {
                permissionResultListener.deniedForever(permission)
            }
        }
    }
}
