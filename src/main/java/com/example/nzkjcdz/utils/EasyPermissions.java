/*
 * Checks and requests runtime permissions for a host that is an Activity or a support Fragment.
 * hasPermissions reports whether every permission is already granted. requestPermissions first
 * shows the rationale dialog when the system says any of them was refused before, and sends the
 * real request only after OK. The outcome arrives in the host's own permission-result callback
 * under requestCode.
 */
package com.example.nzkjcdz.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限申请(简化版 EasyPermissions)
 * host 可以是 Activity 或 support Fragment
 */
public class EasyPermissions {

    /**
     * 是否已有全部权限
     */
    public static boolean hasPermissions(Context context, String... perms) {
        // Before Android 6.0 permissions are granted at install, so the check passes; an empty
        // perms list also returns true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请权限，用户拒绝过时先弹出说明 rationale
     */
    public static void requestPermissions(final Object host, String rationale, final int requestCode, final String... perms) {
        boolean shouldShowRationale = false;
        for (String perm : perms) {
            // A single permission that needs a rationale is enough to show the dialog for the
            // whole group.
            shouldShowRationale = shouldShowRationale || shouldShowRequestPermissionRationale(host, perm);
        }
        if (shouldShowRationale) {
            // Pressing cancel only closes the dialog; no request is sent and the host gets no
            // callback.
            new AlertDialog.Builder(getActivity(host))
                    .setMessage(rationale)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            executePermissionsRequest(host, perms, requestCode);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            executePermissionsRequest(host, perms, requestCode);
        }
    }

    private static boolean shouldShowRequestPermissionRationale(Object host, String perm) {
        if (host instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) host, perm);
        } else if (host instanceof Fragment) {
            return ((Fragment) host).shouldShowRequestPermissionRationale(perm);
        }
        // Any other host type reports that no rationale is needed.
        return false;
    }

    private static void executePermissionsRequest(Object host, String[] perms, int requestCode) {
        // For a host of any other type neither branch matches, so nothing is requested.
        if (host instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
        } else if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, requestCode);
        }
    }

    private static Activity getActivity(Object host) {
        if (host instanceof Activity) {
            return (Activity) host;
        }
        return ((Fragment) host).getActivity();
    }
}
