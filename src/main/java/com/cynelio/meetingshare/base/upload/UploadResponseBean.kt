/*
 * Answer of a picture upload (upload/image/...): the envelope's result is the stored picture's
 * address.
 */
package com.cynelio.meetingshare.base.upload

import com.google.gson.annotations.SerializedName

class UploadResponseBean {
    @SerializedName("success")
    var isSuccess: Boolean = false
    var msg: String? = null
    var errorCode: Int = 0

    @SerializedName("result")
    var url: String = ""
}
