/*
 * The picture a screen picks for upload: the file the camera writes (camera screens started by
 * SelectTheSysPicPresenter), the system crop of a camera or gallery picture into one crop file,
 * and the upload of that crop file to the server, which answers with the picture's address.
 */
package com.cynelio.meetingshare.base.selectPic

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.support.v4.content.FileProvider
import android.util.Log
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class GetPathAndCrop private constructor() {

    companion object {
        const val FILE_PROVIDER = "com.cynelio.meetingshare.fileProvider"

        private val instance = GetPathAndCrop()

        @JvmStatic
        fun getInstance(): GetPathAndCrop = instance
    }

    /** Where the camera writes the photo (in the app's external cache). */
    fun getCameraFile(activity: Activity): File = File(activity.externalCacheDir ?: activity.cacheDir, "camera_pic.jpg")

    /** Where the crop writes the picture that is shown and uploaded. */
    fun getSelectPicCropFile(activity: Activity): File? = File(activity.externalCacheDir ?: activity.cacheDir, "crop_pic.jpg")

    fun cropCameraPic(activity: Activity, aspectX: Int, aspectY: Int) {
        val source = FileProvider.getUriForFile(activity, FILE_PROVIDER, getCameraFile(activity))
        crop(activity, source, aspectX, aspectY)
    }

    fun cropGalleryPic(activity: Activity, uri: Uri?, aspectX: Int, aspectY: Int) {
        if (uri == null) return
        crop(activity, uri, aspectX, aspectY)
    }

    /** System crop; 0:0 leaves the frame free, any other pair fixes its aspect ratio. */
    private fun crop(activity: Activity, source: Uri, aspectX: Int, aspectY: Int) {
        val out = getSelectPicCropFile(activity)!!
        out.delete()
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(source, "image/*")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.putExtra("crop", "true")
        if (aspectX > 0 && aspectY > 0) {
            intent.putExtra("aspectX", aspectX)
            intent.putExtra("aspectY", aspectY)
        }
        intent.putExtra("scale", true)
        intent.putExtra("return-data", false)
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(out))
        intent.putExtra("outputFormat", "JPEG")
        activity.startActivityForResult(intent, AppConst.CROP_IMAGE)
    }

    /**
     * Uploads the crop file; on success the listener gets the picture's address, else the
     * server's message is shown.
     */
    fun uploadLocalSelectPic(activity: Activity, listener: UploadLocalPicListener) {
        val file = getSelectPicCropFile(activity)
        if (file == null || !file.exists()) {
            ToastUtils.show("请先选择图片")
            return
        }
        listener.onLoading()
        val body = RequestBody.create(MediaType.parse("image/jpeg"), file)
        val part = MultipartBody.Part.createFormData("image", file.name, body)
        RequestApi.getInstance()
                .uploadFiles(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isSuccess) {
                        listener.getLocalPic(it.url)
                    } else {
                        ToastUtils.show(it.msg)
                    }
                }) {
                    Log.e("upload Error>", it.toString())
                    ToastUtils.show("图片上传失败")
                }
    }
}
