/*
 * Binds JDCompletedFragment's list, refresh layout and loading text by view id, and clears them
 * again on unbind. After unbind the fragment's fields are null, which its network callbacks check
 * before updating the UI.
 */
package com.example.nzkjcdz.ui.couponlist.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class JDCompletedFragment_ViewBinding implements Unbinder {
    private JDCompletedFragment target;

    @UiThread
    public JDCompletedFragment_ViewBinding(JDCompletedFragment target, View source) {
        this.target = target;

        target.lv_couponlist = Utils.findRequiredViewAsType(source, R.id.lv_couponlist, "field 'lv_couponlist'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JDCompletedFragment target = this.target;
        // unbind may run only once: the first call drops the target reference, so a second call
        // throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_couponlist = null;
        target.refreshLayout = null;
        target.loading = null;
    }
}
