/*
 * Builds and shows AlertDialogs. Two static methods show one-off notices with a single OK button.
 * Every instance method stores its dialog in the dialog field, so dismiss acts only on the most
 * recent one. Confirm dialogs built by build route OK to OnDialogClickListener.onSave and the
 * optional cancel button to onCancel, while showReceiptDialog routes its buttons to OnClickDiglog.
 * Listeners are read when a button is pressed, so setting one after show works as long as it
 * happens before the click.
 */
package com.example.nzkjcdz.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.example.nzkjcdz.R;

/**
 * 提示框
 * 实例方法：先 show，再 setListener；点确定回调 onSave，点取消回调 onCancel，点后对话框关闭
 */
public class DialogUtils {

    /**
     * Replaced by each show call; dialogs shown earlier can no longer be closed through dismiss.
     */
    private Dialog dialog;
    /**
     * May be null, in which case button presses only close the dialog.
     */
    private OnDialogClickListener listener;
    private OnClickDiglog onClickDiglog;

    public interface OnDialogClickListener {
        void onSave();

        void onCancel();
    }

    public interface OnClickDiglog {
        void onClick();

        void onClose();
    }

    public void setListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public void setDialogOnClick(OnClickDiglog onClickDiglog) {
        this.onClickDiglog = onClickDiglog;
    }

    /**
     * 登录过期
     */
    public static void show20Dialog(Activity activity) {
        // The OK button has no listener; it only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("登录过期")
                .setMessage("登录已过期,请重新登录!")
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * 只有一个确定按钮的提示(如下线通知)
     */
    public static void showDialog(Context context, String title, String msg) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * 确定/取消对话框，cancel 为 null 时只有确定按钮
     */
    public void showDialog(Context context, String title, String msg, String ok, String cancel) {
        // With cancel null, build adds no negative button, so only OK remains.
        dialog = build(context, title, msg, ok, cancel);
        dialog.show();
    }

    public void showDialog2(Context context, String title, String msg, String ok, String cancel) {
        showDialog(context, title, msg, ok, cancel);
    }

    /**
     * 版本更新，cancel 为 null 时为强制更新：没有取消按钮，也不能返回关闭
     */
    public void showUpdateVersion(Context context, String version, String depict, String ok, String cancel) {
        dialog = build(context, "发现新版本 V" + version, depict, ok, cancel);
        // For a forced update, cancel is null: there is no cancel button, and back presses or
        // outside taps cannot close the dialog. Any non-null cancel text gives a two-button dialog
        // that can be closed.
        dialog.setCancelable(cancel != null);
        dialog.show();
    }

    /**
     * 下载进度框，返回其中的 view(horizontalProgressBar、bt_install)
     */
    public View showUpdateDialog(Activity activity) {
        // Inflated with a null parent because the dialog supplies the container; the caller drives
        // the progress views inside it through the returned view.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_update, null);
        dialog = new AlertDialog.Builder(activity)
                .setTitle("版本更新")
                .setView(view)
                .create();
        dialog.show();
        return view;
    }

    /**
     * 没有按钮的提示框，由调用者 show()，用 dialogdismiss() 关闭
     */
    public Dialog showDialogToast(Context context, String title, String msg, String msg2) {
        // Example: msg "A" and msg2 "B" give "A\nB"; an empty or null msg2 gives just "A".
        String text = TextUtils.isEmpty(msg2) ? msg : msg + "\n" + msg2;
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(text)
                .create();
        // Not shown here; the caller must call show, and can close the dialog through dismiss
        // because it is stored in the field.
        return dialog;
    }

    /**
     * 活动消息
     */
    public void showMsg(Context context, String title, String name, String content, String time, String ok) {
        // Name, content and time go on separate lines under a single OK button; any null part
        // appears as "null".
        dialog = build(context, title, name + "\n" + content + "\n" + time, ok, null);
        dialog.show();
    }

    public void showErrorDialog(Activity activity, String title, String msg, String ok, String cancel) {
        showDialog(activity, title, msg, ok, cancel);
    }

    /**
     * 余额不足
     */
    public void MoneyDialog(Activity activity, String title, String msg, String ok, String cancel) {
        showDialog(activity, title, msg, ok, cancel);
    }

    /**
     * 退款规则
     */
    public void showRefundMsg(Context context, String title, String msg, String ok) {
        showDialog(context, title, msg, ok, null);
    }

    /**
     * 支付提示
     */
    public void showPayMsg(Activity activity, String msg, String ok, String cancel) {
        showDialog(activity, "温馨提示", msg, ok, cancel);
    }

    /**
     * 开票结果：按钮回调 onClick，关闭回调 onClose
     */
    public void showReceiptDialog(Context context, String title, String button, Drawable icon) {
        // Cannot be cancelled, so the dialog closes only through one of its two buttons, each of
        // which reports to onClickDiglog if one is set.
        dialog = new AlertDialog.Builder(context)
                .setIcon(icon)
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (onClickDiglog != null) {
                            onClickDiglog.onClick();
                        }
                    }
                })
                .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (onClickDiglog != null) {
                            onClickDiglog.onClose();
                        }
                    }
                })
                .create();
        dialog.show();
    }

    public void dialogdismiss() {
        dismiss();
    }

    public void dismiss() {
        // Does nothing when no dialog was created or the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Shared builder for confirm dialogs. OK is always present; a negative button is added only
     * for non-null cancel. The dialog is returned unshown so callers can adjust it first, as
     * showUpdateVersion does with setCancelable.
     */
    private Dialog build(Context context, String title, String msg, String ok, String cancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onSave();
                        }
                    }
                });
        if (cancel != null) {
            builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
        }
        return builder.create();
    }
}
