/*
 * Placeholder for the service tab: it supplies only the fragment_service layout, and initData and
 * onClick do nothing.
 */
package com.example.nzkjcdz.ui.service.fragment;

import android.view.View;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.fragment.BaseFragment;

/**
 * 服务
 */
public class ServiceFragment extends BaseFragment {

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_service;
    }

    @Override
    public void onClick(View v) {
    }
}
