/*
 * Shows a bottom sheet with three buttons and forwards each click to one listener. A button click
 * does not close the popup, so the listener tells the buttons apart by the clicked view's id and
 * calls dismiss() when the sheet should go away.
 */
package com.example.nzkjcdz.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.nzkjcdz.R;

/**
 * 底部弹出的选图框：拍照(pictures)、相册(photo)、取消(btn_cancel)，点哪个都交给 listener
 */
public class PopupWindowUtils implements View.OnClickListener {

    private PopupWindow popupWindow;
    private OnPopWindowDismissListener listener;

    public interface OnPopWindowDismissListener {
        void onPopWindowDismiss(View view);
    }

    public PopupWindowUtils(Activity activity) {
        View view = View.inflate(activity, R.layout.view_choice_photo, null);
        view.findViewById(R.id.pictures).setOnClickListener(this);
        view.findViewById(R.id.photo).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        // The last argument makes the window focusable, so it takes key events such as Back while
        // shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that, together with setOutsideTouchable, a touch outside
        // the window closes it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
    }

    public void setListener(OnPopWindowDismissListener listener) {
        this.listener = listener;
    }

    /**
     * 显示在 parent 底部；已显示则关闭
     */
    public void showOrDismissPopupWindow(View parent) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Without a listener, button clicks do nothing and the popup stays open.
        if (listener != null) {
            listener.onPopWindowDismiss(v);
        }
    }
}
