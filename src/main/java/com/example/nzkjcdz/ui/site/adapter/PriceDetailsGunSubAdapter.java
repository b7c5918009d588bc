/*
 * Shows the time-of-use rates for a charging gun, one ChargingStage per row, with its period,
 * electricity price and service fee strings set unchanged into three text views. No formatting or
 * units are added, and the rows register no child click listeners.
 */
package com.example.nzkjcdz.ui.site.adapter;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.site.bean.PriceDetailsGunInfo;

/**
 * 分时电价：时段、电费、服务费
 */
public class PriceDetailsGunSubAdapter extends BGAAdapterViewAdapter<PriceDetailsGunInfo.ChargingStage> {

    public PriceDetailsGunSubAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, PriceDetailsGunInfo.ChargingStage stage) {
        helper.setText(R.id.tv_time, stage.time);
        helper.setText(R.id.tv_electric_price, stage.electricPrice);
        helper.setText(R.id.tv_service_price, stage.servicePrice);
    }
}
