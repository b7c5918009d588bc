/*
 * Shows the vehicle-certification screen. initData titles the bar, shows its back button and
 * registers this fragment for back clicks. onClick finishes the activity on back and pushes a
 * CarTypeFrament onto the back stack when the car-type row is tapped.
 */
package com.example.nzkjcdz.ui.personal.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.view.TitleBarLayout;

/**
 * 车辆认证
 */
public class JDAddCarFragment extends BaseFragment {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.iv_photo)
    ImageView iv_photo;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_jd_add_car;
    }

    @Override
    protected void initData() {
        setStatusBar();
        titleBar.setTitle("车辆认证");
        titleBar.setBackVisibility(View.VISIBLE);
        titleBar.setBackOnClick(this);
    }


    /**
     * iv_back is not among these ids, so its case runs only when a click on that view reaches
     * onClick another way, such as the title-bar back listener set in initData.
     */
    @OnClick({R.id.rl_car_type, R.id.iv_photo, R.id.iv_photo_head1})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                getActivity().finish();
                break;
            case R.id.rl_car_type://车辆型号
                switchContentAndAddToBackStack(new CarTypeFrament(),"CarTypeFrament");
                break;
        }
    }
}
