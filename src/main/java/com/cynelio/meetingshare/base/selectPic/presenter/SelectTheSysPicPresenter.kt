/*
 * Opens the system gallery or camera for a screen; the screen gets the answer in
 * onActivityResult under AppConst.OPENGALLERY / AppConst.OPENCAMERA and crops it with
 * GetPathAndCrop.
 */
package com.cynelio.meetingshare.base.selectPic.presenter

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import com.cynelio.meetingshare.base.selectPic.GetPathAndCrop
import com.cynelio.meetingshare.constant.AppConst

class SelectTheSysPicPresenter(private val activity: Activity) {

    fun openGallery() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        activity.startActivityForResult(intent, AppConst.OPENGALLERY)
    }

    /** The photo is written to GetPathAndCrop's camera file. */
    fun openCamera() {
        val file = GetPathAndCrop.getInstance().getCameraFile(activity)
        file.parentFile?.mkdirs()
        file.delete()
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, GetPathAndCrop.FILE_PROVIDER, file))
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        activity.startActivityForResult(intent, AppConst.OPENCAMERA)
    }
}
