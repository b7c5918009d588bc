/*
 * Shows recharge amount options in an adapter view, each as "<money>元" text whose selected state
 * follows the item's isChecked flag.
 */
package com.example.nzkjcdz.ui.money.adapter;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.money.bean.AmountMoneyInfo;

/**
 * 充值金额选项(元)
 */
public class AmountMoneyAdapter extends BGAAdapterViewAdapter<AmountMoneyInfo> {
    public AmountMoneyAdapter(Context context) {
        super(context, R.layout.item_amount_money);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper) {
        // Registers tv_money for child-click callbacks, so the host can react when an amount is
        // tapped.
        helper.setItemChildClickListener(R.id.tv_money);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, AmountMoneyInfo model) {
        helper.setText(R.id.tv_money, model.money + "元");
        helper.getView(R.id.tv_money).setSelected(model.isChecked);
    }
}
