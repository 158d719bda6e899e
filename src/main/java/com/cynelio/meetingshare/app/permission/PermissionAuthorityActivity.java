/*
 * Runs one runtime-permission request and reports the outcome to its caller as the activity
 * result. The permission name and the hint shown on refusal arrive as intent extras and are
 * checked in checkIntent. If the permission is already held, onCreate finishes at once with
 * RESULT_PERMISSION_GRANTED. Otherwise the system prompt is shown; a refusal opens a dialog that
 * sends the user to this app's settings page, and the permission is read again when the user comes
 * back. Both entry and exit use zero-duration transitions.
 */
package com.cynelio.meetingshare.app.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.RootActivity;
import com.cynelio.meetingshare.widget.dialog.LollipopDialog;

/**
 * 检查并在必要情况下申请指定权限
 */

public class PermissionAuthorityActivity extends RootActivity {
    /**
     * Request code for the trip to the system settings page; onActivityResult only treats a return
     * as a possible grant when this code matches.
     */
    private static final int PERMISSION_TO_SETTING_REQUEST_CODE = 2;
    /**
     * Result code for a held permission; callers compare the activity result against this value
     * and RESULT_PERMISSION_DENIED.
     */
    public static final int RESULT_PERMISSION_GRANTED = 7;
    public static final String PARAM_PERMISSION_NAME_STRING = "permissionName";//申请权限名称
    public static final String PARAM_PERMISSION_HINT_STRING = "permissionHint";//选择“拒绝”后
    /**
     * Equals Activity.RESULT_FIRST_USER, so it cannot be confused with RESULT_OK or
     * RESULT_CANCELED.
     */
    public static final int RESULT_PERMISSION_DENIED = Activity.RESULT_FIRST_USER;
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * 所请求权限的名称
     */
    private String permissionName;
    /**
     * 无权限或用户选择“拒绝”时给用户的提示，推荐为“无法打开相机”、“无法读取本地文件”等
     */
    private String permissionHint;

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        permissionName = intent.getStringExtra(PARAM_PERMISSION_NAME_STRING);
        permissionHint = intent.getStringExtra(PARAM_PERMISSION_HINT_STRING);
        // Accepts the intent only when both extras are present and neither is blank after
        // trimming; a hint of "  " makes this return false.
        return permissionName != null && permissionHint != null && !("".equals(permissionName.trim()) ||
                "".equals(permissionHint.trim()));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean fromSaveInstance) {
        super.onCreate(savedInstanceState, fromSaveInstance);
        // Removes the enter animation; finish removes the exit animation, so neither transition is
        // visible.
        overridePendingTransition(0, 0);
        if (PermissionChecker.getInstance().lacksPermissions(permissionName)) {
            ActivityCompat.requestPermissions(this, new String[]{permissionName}, PERMISSION_REQUEST_CODE);
        } else {
            permissionGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 系统回调
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            permissionGranted();
        } else {
            // The dialog cannot be cancelled and only the positive text is set, so it is left
            // through the listener: the positive button opens settings and any other button id
            // finishes as denied.
            new LollipopDialog.Builder(this)
                    .setTitle(R.string.permission_authority)
                    .setContent(permissionHint)
                    .setCancelable(false)
                    .setPositiveButtonText(R.string.go_to_settings)
                    .setDialogListener(id -> {
                        if (id == LollipopDialog.ButtonId.BUTTON_POSITIVE) {
                            startActivityForResult(
                                    new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                            .setData(Uri.parse("package:" + getApplicationContext().getPackageName())),
                                    PERMISSION_TO_SETTING_REQUEST_CODE);
                        } else {
                            permissionDenied();
                        }
                    })
                    .build()
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored; the permission is read again from the system, and any other
        // request code finishes as denied.
        if (requestCode == PERMISSION_TO_SETTING_REQUEST_CODE && (
                !PermissionChecker.getInstance().lacksPermission(permissionName))) {
            permissionGranted();
        } else {
            permissionDenied();
        }
    }

    /**
     * 判断grantResult是否全是授权
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // Returns false at the first PERMISSION_DENIED entry; an empty array returns false.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return grantResults.length > 0;
    }


    /**
     * 指定的权限已经被授权，或用户在系统申请权限窗口点击“允许”或“设置”中设置了允许后的处理；
     */
    private void permissionGranted() {
        setResult(RESULT_PERMISSION_GRANTED);
        finish();
    }

    /**
     * 指定的权限未被授权，且用户从“设置”中返回应用、或用户在系统申请权限窗口点击“拒绝”后的处理
     */
    private void permissionDenied() {
        setResult(RESULT_PERMISSION_DENIED);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the zero-duration exit transition replaces the default one.
        overridePendingTransition(0, 0);
    }
}
