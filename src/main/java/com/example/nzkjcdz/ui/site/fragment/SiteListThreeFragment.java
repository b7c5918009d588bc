/*
 * Extends SiteListTwoFragment and adds only a binding for the ll_cb LinearLayout from the layout.
 */
package com.example.nzkjcdz.ui.site.fragment;

import android.widget.LinearLayout;

import butterknife.BindView;

import com.example.nzkjcdz.R;

/**
 * 站点列表(带筛选条 ll_cb)
 */
public class SiteListThreeFragment extends SiteListTwoFragment {

    @BindView(R.id.ll_cb)
    LinearLayout ll_cb;
}
