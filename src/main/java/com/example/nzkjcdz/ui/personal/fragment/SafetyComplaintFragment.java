/*
 * Shows a fixed screen titled as a personal information security complaint page, and its back
 * button closes the hosting activity.
 */
package com.example.nzkjcdz.ui.personal.fragment;

import android.view.View;

import butterknife.BindView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.view.TitleBarLayout;

/**
 * 个人信息安全投诉
 */
public class SafetyComplaintFragment extends BaseFragment {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_safetycomplaint;
    }

    @Override
    protected void initData() {
        setStatusBar();
        titleBar.setTitle("个人信息安全投诉");
        titleBar.setBackVisibility(View.VISIBLE);
        titleBar.setBackOnClick(this);
        // Title taps also reach onClick, but only the back button id is handled there, so they
        // have no effect.
        titleBar.setTitleOnClick(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: //返回
                getActivity().finish();
                break;
        }
    }

}
