/*
 * Answers whether runtime permissions are still missing, through one lazily created instance built
 * on the application context from PenglaiApplication. lacksPermissions returns true as soon as any
 * name in its list is missing, and lacksPermission asks ContextCompat about a single name.
 */
package com.cynelio.meetingshare.app.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.cynelio.meetingshare.base.PenglaiApplication;

/**
 * 检查指定权限是否已授权的类
 */

public class PermissionChecker {
    private static PermissionChecker INSTANCE;
    private Context applicationContext;
    private PermissionChecker(Context context) {
        // Keeps the application context instead of the given one, so the shared instance holds no
        // reference to an activity.
        applicationContext = context.getApplicationContext();
    }

    public static PermissionChecker getInstance() {
        // Created on the first call and reused by every later one.
        if (INSTANCE == null) {
            INSTANCE = new PermissionChecker(PenglaiApplication.getInstance());
        }
        return INSTANCE;
    }

    /**
     * 判断指定权限是否未被授权
     * @param permissions 要判断的权限，允许传入多个权限名
     * @return 若其中任一权限未被授权则返回true否则返回false
     */
    public boolean lacksPermissions(@NonNull String... permissions) {
        // With no arguments the loop never runs and the result is false.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 判断指定权限是否未被授权
     * @param permission 要判断的权限名
     * @return true 表示没有该权限，false 表示有
     */
    public boolean lacksPermission(@NonNull String permission) {
        // An empty name counts as granted and never reaches the system check; any status other
        // than PERMISSION_DENIED counts as held.
        return !"".equals(permission) && ContextCompat.checkSelfPermission(applicationContext, permission) ==
                PackageManager.PERMISSION_DENIED;
    }
}
