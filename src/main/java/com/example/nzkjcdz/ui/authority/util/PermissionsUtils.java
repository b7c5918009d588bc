/*
 * Checks whether an activity already holds every runtime permission in a group, and the static
 * arrays name the groups: location, storage, camera with storage read, and phone calls. A caller
 * creates an instance with from(activity) and passes one array to setPermissions, which only reads
 * the grant state and never requests anything.
 */
package com.example.nzkjcdz.ui.authority.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 权限检查
 */
public class PermissionsUtils {

    //定位
    public static final String[] permissionsPositioning = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    //存储
    public static final String[] permissionsREAD = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    //拍照
    public static final String[] permissionsREADAndCamera = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    //电话
    public static final String[] permissionsCallPhone = {Manifest.permission.CALL_PHONE};

    /**
     * The activity whose grant state is checked, fixed when the instance is created.
     */
    private Activity activity;

    private PermissionsUtils(Activity activity) {
        this.activity = activity;
    }

    public static PermissionsUtils from(Activity activity) {
        return new PermissionsUtils(activity);
    }

    /**
     * 是否已有全部权限
     */
    public boolean setPermissions(String[] permissions) {
        for (String permission : permissions) {
            // Returns false at the first permission not granted, so an empty array gives true.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
