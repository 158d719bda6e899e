/*
 * Test screen that asks for storage and phone permissions on start and, once storage is granted,
 * opens the system gallery through the picture presenter. PermissionRequestImpl receives this
 * activity as both host and listener, so the system's permission answer arrives in
 * onRequestPermissionsResult, is forwarded to it, and comes back through granted. Camera and crop
 * results come in through onActivityResult and are handed to the GetPathAndCrop singleton.
 */
package com.cynelio.meetingshare.base

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.cynelio.meetingshare.base.permission.PermissionRequestImpl
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.base.selectPic.GetPathAndCrop
import com.cynelio.meetingshare.base.selectPic.UploadLocalPicListener
import com.cynelio.meetingshare.base.selectPic.presenter.SelectTheSysPicPresenter
import com.cynelio.meetingshare.constant.AppConst

class PermissionTestActivity: Activity(), PermissionResultListener {
    private var requestImpl: PermissionRequestImpl? = null
    private var selectPic: SelectTheSysPicPresenter? = null

    override fun granted(permission: String) {
        when(permission){
            // Depends on onCreate having built the presenter before the request went out; a grant
            // arriving earlier would throw here.
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> selectPic!!.openGallery()
            Manifest.permission.CALL_PHONE -> {  }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both helpers are built before the request below, so any callback it produces finds them
        // non-null.
        requestImpl = PermissionRequestImpl(this, this)
        selectPic = SelectTheSysPicPresenter(this)

        requestImpl!!.requestPermission(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK){
            when(requestCode){
                AppConst.OPENCAMERA -> {
                    // A camera shot goes straight on to cropping, and that crop's result comes
                    // back later under CROP_IMAGE.
                    GetPathAndCrop.getInstance().cropCameraPic(this, 0, 0)
                }
                AppConst.OPENGALLERY -> { }
                AppConst.CROP_IMAGE ->{
                    GetPathAndCrop.getInstance().uploadLocalSelectPic(this, object : UploadLocalPicListener {

                    })
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>?, grantResults: IntArray?) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Both arrays are asserted non-null, so a null from the system throws here instead of
        // reaching the permission helper.
        requestImpl!!.onPermissionCallBack(requestCode, permissions!!, grantResults!!)
    }
}
