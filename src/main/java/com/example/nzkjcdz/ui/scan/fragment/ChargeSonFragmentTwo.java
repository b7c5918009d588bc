/*
 * Variant of the charging screen for charges started from gun details. It inherits all polling and
 * stop handling, swaps in a layout with a plate and SOC row, shows the plateNo extra, and hides
 * the SOC row when soc is empty.
 */
package com.example.nzkjcdz.ui.scan.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.scan.bean.ChargingDataInfo;

/**
 * 充电中(从充电枪详情开启)：另显示所充车辆的车牌，没有 SOC(交流桩)时不显示 SOC
 */
public class ChargeSonFragmentTwo extends ChargeSonFragment {
    @BindView(R.id.rl_soc)
    RelativeLayout rl_soc;
    @BindView(R.id.tv_plate)
    TextView tv_plate;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_charge_son_two;
    }

    @Override
    protected void initData() {
        // super.initData still reads busId and sets the status bar; this override only adds the
        // plate text.
        super.initData();
        tv_plate.setText(getActivity().getIntent().getStringExtra("plateNo"));
    }

    @Override
    protected void showData(ChargingDataInfo.DataBean data) {
        super.showData(data);
        // This runs on every poll, so the SOC row can appear or disappear as soc values arrive or
        // stop.
        rl_soc.setVisibility(TextUtils.isEmpty(data.soc) ? View.GONE : View.VISIBLE);
    }
}
