/*
 * Form screen for a request to build a charging pile. It binds the applicant-type radio buttons,
 * the name, phone, count and address fields, two pile-type images and a photo grid. onClick
 * handles the back arrow and the two pile-type rows, and selecting one row's image clears the
 * other so only one type looks chosen.
 */
package com.example.nzkjcdz.ui.carrenting.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * 建桩申请：申请人身份、姓名、电话、数量、地址、挂壁桩或立柱桩、现场照片
 */
public class PileBuildingFragment extends BaseFragment {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rb_owner)
    RadioButton rb_owner;
    @BindView(R.id.rb_tenant)
    RadioButton rb_tenant;
    @BindView(R.id.rb_other)
    RadioButton rb_other;
    @BindView(R.id.tv_name)
    MaterialEditText tv_name;
    @BindView(R.id.tv_phone)
    MaterialEditText tv_phone;
    @BindView(R.id.tv_number)
    MaterialEditText tv_number;
    @BindView(R.id.tv_address)
    MaterialEditText tv_address;
    @BindView(R.id.iv_vertical_column)
    ImageView iv_vertical_column;
    @BindView(R.id.iv_wall_hanging)
    ImageView iv_wall_hanging;
    /**
     * Photo picker grid for site pictures; only bound here.
     */
    @BindView(R.id.add_photos)
    BGASortableNinePhotoLayout photoLayout;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_pile_building;
    }

    @Override
    protected void initData() {
        titleBar.setTitle("建桩申请");
        titleBar.setBackVisibility(View.VISIBLE);
        // The back arrow reaches onClick through this listener, not through @OnClick, which is why
        // iv_back has a case in the switch.
        titleBar.setBackOnClick(this);
    }

    /**
     * The rows and the confirm button are routed here by ButterKnife, and the back arrow is routed
     * here by the title bar.
     */
    @OnClick({R.id.ll_wall_hanging, R.id.ll_vertical_column, R.id.bt_confirm})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.ll_wall_hanging://挂壁桩
                // The selected state of the two images is kept mutually exclusive, which is how
                // the wall-hung or column choice is recorded on screen.
                iv_wall_hanging.setSelected(true);
                iv_vertical_column.setSelected(false);
                break;
            case R.id.ll_vertical_column://立柱桩
                iv_vertical_column.setSelected(true);
                iv_wall_hanging.setSelected(false);
                break;
        }
    }
}
