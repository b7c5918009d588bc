/*
 * Shows whether the location, storage, camera and phone permissions are granted, and sends the
 * user to the system app-details settings page to change them. initData sets up the title bar with
 * this fragment as its back handler, then initViews checks each permission group through
 * PermissionsUtils and labels its row 已开启 or 去设置. onClick is bound through ButterKnife. It
 * finishes the activity for the back arrow and opens the settings page for each of the four rows.
 */
package com.example.nzkjcdz.ui.authority.fragment;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.ui.authority.util.PermissionsUtils;
import com.example.nzkjcdz.view.TitleBarLayout;

/**
 * @Description 授权权限管理
 */

public class AuthorityFragment extends BaseFragment {

    @BindView(R.id.rl_position)
    RelativeLayout rl_position;
    @BindView(R.id.tv_position)
    TextView tv_position;
    @BindView(R.id.tv_read)
    TextView tv_read;
    @BindView(R.id.tv_camera)
    TextView tv_camera;
    @BindView(R.id.tv_call)
    TextView tv_call;
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;//标题栏

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_authority;
    }

    @Override
    protected void initData() {
        setStatusBar();
        titleBar.setTitle("授权管理");//标题
        titleBar.setBackVisibility(View.VISIBLE);
        // Passing this sends the back arrow to onClick's iv_back case, which finishes the host
        // activity.
        titleBar.setBackOnClick(this);

        initViews();
    }

    private void initViews() {
        // The boolean result of setPermissions picks the label. Each check builds a new
        // PermissionsUtils from the host activity.
        if (PermissionsUtils.from(getActivity()).setPermissions(PermissionsUtils.permissionsPositioning)) {
            tv_position.setText("已开启");
        } else {
            tv_position.setText("去设置");
        }
        if (PermissionsUtils.from(getActivity()).setPermissions(PermissionsUtils.permissionsREAD)) {
            tv_read.setText("已开启");
        } else {
            tv_read.setText("去设置");
        }
        // The camera row checks the permissionsREADAndCamera group rather than a camera-only one.
        if (PermissionsUtils.from(getActivity()).setPermissions(PermissionsUtils.permissionsREADAndCamera)) {
            tv_camera.setText("已开启");
        } else {
            tv_camera.setText("去设置");
        }
        if (PermissionsUtils.from(getActivity()).setPermissions(PermissionsUtils.permissionsCallPhone)) {
            tv_call.setText("已开启");
        } else {
            tv_call.setText("去设置");
        }
    }

    @OnClick({R.id.iv_back, R.id.rl_position, R.id.rl_camera, R.id.rl_read, R.id.rl_call})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            // All four rows fall through to one action, so the permission is granted on the system
            // settings page, not through a runtime request.
            case R.id.rl_position://定位
            case R.id.rl_camera://拍照
            case R.id.rl_read://存储
            case R.id.rl_call://电话
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package: URI tells the settings app which application's details page to
                // open.
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                startActivity(intent);
                break;
        }
    }
}
