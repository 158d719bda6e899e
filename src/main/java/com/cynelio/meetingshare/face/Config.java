/*
 * Static licence settings for the face SDK: a licence id and the licence file name within assets.
 */
package com.cynelio.meetingshare.face;

/**
 * 授权文件与APP对应
 *
 */
public class Config {

    public static String licenseID = "YOUR_LICENSE_ID"; // 授权的licenseID（必选）
    public static String licenseFileName = "idl-license.face-android"; // assets目录的任意位置下，仅文件名称（必选）
}
