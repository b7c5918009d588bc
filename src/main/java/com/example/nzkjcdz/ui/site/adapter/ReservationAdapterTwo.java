/*
 * Lists reservation options that carry both a duration and a cost, using the fixed
 * item_reservationtwo layout. A rule with time 30 and cost 5 shows 30分钟 and 5元. The row container
 * is highlighted while isChecked is true, and taps on it go to the item-child click listener so
 * that the caller can move the selection.
 */
package com.example.nzkjcdz.ui.site.adapter;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.site.bean.JsonReservation;

/**
 * 预约时长与费用
 */
public class ReservationAdapterTwo extends BGAAdapterViewAdapter<JsonReservation.DataBean.RuleTwoBean> {
    public ReservationAdapterTwo(Context context) {
        super(context, R.layout.item_reservationtwo);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper) {
        helper.setItemChildClickListener(R.id.ll_reservationtwo);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, JsonReservation.DataBean.RuleTwoBean model) {
        helper.setText(R.id.tv_time, model.getTime() + "分钟");
        helper.setText(R.id.tv_cost, model.getCost() + "元");
        helper.getView(R.id.ll_reservationtwo).setSelected(model.isChecked);
    }
}
