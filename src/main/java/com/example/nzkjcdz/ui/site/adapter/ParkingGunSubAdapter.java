/*
 * Shows parking charges as a list, one ParkingRateInfo per row, with its time period and price
 * text set exactly as given. The rows register no child click listeners and add no units.
 */
package com.example.nzkjcdz.ui.site.adapter;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.site.bean.PriceDetailsGunInfo;

/**
 * 停车收费：时段、价格
 */
public class ParkingGunSubAdapter extends BGAAdapterViewAdapter<PriceDetailsGunInfo.ParkingRateInfo> {

    public ParkingGunSubAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, PriceDetailsGunInfo.ParkingRateInfo rate) {
        helper.setText(R.id.tv_time, rate.time);
        helper.setText(R.id.tv_price, rate.price);
    }
}
