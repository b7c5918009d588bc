/*
 * Keeps the first child of the content frame as tall as the visible window area. initActivity
 * attaches a global layout listener that runs after every layout pass. Each time, it compares the
 * visible frame's bottom with the last applied height. When they differ, the new height goes into
 * the child's layout params and a new layout is requested. hasNavigationBar separately reads the
 * framework's navigation-bar setting.
 */
package com.example.nzkjcdz.ui.home.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 底部虚拟导航栏：内容区域只占可见部分，不被导航栏遮挡
 */
public class NavigationBarUtil {

    private View mChildOfContent;
    private int usableHeightPrevious;

    private NavigationBarUtil(View content) {
        // content must be a FrameLayout with at least one child, or the cast or the listener
        // registration fails.
        mChildOfContent = ((FrameLayout) content).getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    public static void initActivity(View content) {
        // The instance stays alive only through the listener registered on the view tree, so no
        // reference is kept.
        new NavigationBarUtil(content);
    }

    public static boolean hasNavigationBar(Activity activity) {
        // getIdentifier returns 0 when the framework lacks this resource, which counts as no
        // navigation bar.
        int id = activity.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && activity.getResources().getBoolean(id);
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        // Applying only on a change stops a loop, since requestLayout causes another layout pass
        // and another call; a bottom of 1920 px sets the child to 1920 px, and 0 is ignored.
        if (usableHeightNow > 0 && usableHeightNow != usableHeightPrevious) {
            ViewGroup.LayoutParams params = mChildOfContent.getLayoutParams();
            params.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
