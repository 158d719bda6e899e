/*
 * Callback with empty default bodies, so implementers override only the picture-upload events they
 * need.
 */
package com.cynelio.meetingshare.base.selectPic

interface UploadLocalPicListener {
    fun onLoading() {}

    fun getLocalPic(picUrl: String) {}
}
