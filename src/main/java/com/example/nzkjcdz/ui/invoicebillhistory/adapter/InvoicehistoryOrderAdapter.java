/*
 * Binds each order contained in an electronic invoice to a RecyclerView row showing station name,
 * time and a negative amount.
 */
package com.example.nzkjcdz.ui.invoicebillhistory.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.invoicebillhistory.bean.JsonElectronicbillingdetails;

/**
 * 电子发票包含的订单：站点、时间、金额
 */
public class InvoicehistoryOrderAdapter extends BGARecyclerViewAdapter<JsonElectronicbillingdetails.DataBean> {

    public InvoicehistoryOrderAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, JsonElectronicbillingdetails.DataBean model) {
        helper.setText(R.id.tv_name, model.getStationName());
        helper.setText(R.id.tv_time, model.getTime());
        // actualMoney in cents is divided by 100.0 and printed with Java's double formatting, so
        // 1250 shows as "-12.5" and 100 as "-1.0".
        helper.setText(R.id.tv_cast, "-" + model.getActualMoney() / 100.0);
    }
}
