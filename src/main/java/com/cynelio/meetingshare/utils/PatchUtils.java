/*
 * Declares a native method that takes three file paths and returns an int.
 */
package com.cynelio.meetingshare.utils;

public class PatchUtils {

    public native static int patch(final String oldApkPath, final String newApkPath, final String patchPath);

}
