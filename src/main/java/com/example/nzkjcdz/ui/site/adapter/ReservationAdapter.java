/*
 * Lists reservation durations from RulesBean items in the fixed item_reservation layout. Each row
 * shows getTime() with the 分钟 suffix, so 15 becomes 15分钟, and is drawn as selected while isChecked
 * is true. Taps on the row container go to the item-child click listener, where the caller updates
 * isChecked.
 */
package com.example.nzkjcdz.ui.site.adapter;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.site.bean.JsonReservation;

/**
 * 预约时长
 */
public class ReservationAdapter extends BGAAdapterViewAdapter<JsonReservation.DataBean.RulesBean> {
    public ReservationAdapter(Context context) {
        super(context, R.layout.item_reservation);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper) {
        helper.setItemChildClickListener(R.id.ll_reservation);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, JsonReservation.DataBean.RulesBean model) {
        helper.setText(R.id.tv_time, model.getTime() + "分钟");
        helper.getView(R.id.ll_reservation).setSelected(model.isChecked);
    }
}
