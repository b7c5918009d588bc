/*
 * Shows one progress dialog at a time. A static field holds the current dialog, and
 * showWaitProgress closes any open one before it creates the next. dissmissWaitProgress can be
 * called from any thread and runs the close on the main looper.
 */
package com.example.nzkjcdz.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 加载等待框
 */
public class LoadUtils {

    private static ProgressDialog progressDialog;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 显示等待框，页面正在关闭时不显示
     */
    public static void showWaitProgress(Context context, String msg) {
        // A finishing Activity is skipped because showing a dialog on it can fail once its window
        // is gone.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // Closing first keeps overlapping calls from leaving behind a dialog that nothing can
        // close.
        dismiss();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * 关闭等待框，可在子线程(网络回调)中调用，切到主线程执行
     */
    public static void dissmissWaitProgress() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dismiss();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }
    }

    private static void dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the static field stops holding the old
        // Context.
        progressDialog = null;
    }
}
