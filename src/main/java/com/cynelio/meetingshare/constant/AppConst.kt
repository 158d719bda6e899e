/*
 * Groups the app's shared string keys and integer request codes as companion-object values, with
 * permission, WeChat and Umeng values in nested classes.
 */
package com.cynelio.meetingshare.constant

class AppConst {
    companion object {
        /**
         * These are companion `val`s, not `const`, so Kotlin reads them as AppConst.TOKEN while
         * Java must go through the Companion getters.
         */
        val LOGIN_PHONE = "loginPhoneNum"
        val USER_INFO = "user_info"
        val WX_LOGIN_PARAMS = "wx_params"
        val ADDRESS_INFO = "address_info"
        val MULTIPLYPICS = "multiplypics"
        val TOKEN = "token"

        val AVATAR = "avatar"
        val NICKNAME = "nickname"
        val UID = "uid"

        val EXIT_LOGIN = "exit_login"

        val UNION_ID = "unionid"
        val SAVE_TAG = "saveTag"

        /**
         * 拍照或剪切图片的request code
         */
        //拍照
        val OPENCAMERA = 0x09
        //相册
        val OPENGALLERY = 0x10
        //多选图片
        val OPENMULTIPLYPICS = 0x11
        //剪切图片
        val CROP_IMAGE = 0x12
    }

        /**
         * Permission request codes run 0x01 to 0x05, apart from the picture codes 0x09 to 0x12.
         * CROP_IMAGE here is 0x05 but AppConst.CROP_IMAGE is 0x12, so callers must qualify which
         * one they match.
         */
        class PERMISSION {
            companion object {
                /**
                 * 请求权限的request code
                 */
                //请求权限 允许弹框
                val REQUEST_PERMISSION = 0x01
                //打开相册
                val OPEN_GALLERY = 0x02
                //打开相机
                val OPEN_CAMERA = 0x03
                //打开相机权限
                val REQUEST_OPEN_CAMERA = 0x04
                //剪切图片
                val CROP_IMAGE = 0x05
            }
        }

        class WEIXIN {
            companion object {
                val ACCESS_TOKEN = "wx_access_token"
                val OPENID = "wx_open_id"
                /**
                 * These two are `var`, unlike the rest, so they can be reassigned at runtime, and
                 * every reader of the shared companion sees the new value.
                 */
                var APP_ID = "YOUR_WEIXIN_APP_ID"
                var APPSECRET = "YOUR_WEIXIN_APP_SECRET"
            }
        }

        class UMENG {
            companion object {
                val UMENG_APPID = "YOUR_UMENG_APP_KEY"
            }
        }
    }
