/*
 * Holds shared request codes and key strings, and interface fields are implicitly public static
 * final. The request codes 1, 2, 3, 4, 5 and 8 all differ, so a result handler can tell each
 * request apart.
 */
package com.cynelio.meetingshare.utils;

public interface Contants {
    int REQUEST_PERMISSION = 1;// 请求系统权限的requestCode

    int OPEN_CAMERA = 3;// 打开相机的requestCode

    int OPEN_GALLERY = 2;// 打开相册的requestCode

    int CROP_IMAGE = 5;// 裁剪图片的requestCode

    int REQUEST_OPEN_CAMERA = 4;

    int PERISSION_INSTALL = 8;//安装权限请求

    String ACTION_DATA = "action_data";//活动详情传值

    String SEARCH_DATA = "search_data";//搜索页传值

    String GROUP_DATA = "group_data";//社团详情传值

    String HELP_SIGNUP_DATA = "help_singup_data";//帮助报名传值

    String LOCATION_CITY = "location_city";//存储城市信息用的

    String ADDRESS_VERSION = "address_version";//存储城市版本号

    String ADDRESS_DATA = "address_data";//存储城市json

}
