/*
 * Renders option rows from AmountMoneyInfo, using the money text as the label and drawing the
 * whole row container as selected while isChecked is true. Clicks on that container go to the
 * item-child click listener, so the caller must toggle isChecked and refresh to move the
 * highlight.
 */
package com.example.nzkjcdz.ui.site.adapter;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.money.bean.AmountMoneyInfo;

/**
 * 筛选/地锁选项，选中时高亮
 */
public class ParkinglockListAdapter extends BGAAdapterViewAdapter<AmountMoneyInfo> {
    public ParkinglockListAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper) {
        helper.setItemChildClickListener(R.id.ll);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, AmountMoneyInfo model) {
        helper.setText(R.id.tv_money, model.money);
        helper.getView(R.id.ll).setSelected(model.isChecked);
    }
}
