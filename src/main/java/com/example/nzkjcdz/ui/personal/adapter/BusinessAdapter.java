/*
 * Fills each merchant statistics row from a BusinessStatisticsInfo.SellerinfosList entry; fillData
 * binds only the name and account, and leaves the bill count, power and money in the same entry
 * unused.
 */
package com.example.nzkjcdz.ui.personal.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.personal.bean.BusinessStatisticsInfo;

/**
 * 商家统计列表：商家名称和账号
 */
public class BusinessAdapter extends BGARecyclerViewAdapter<BusinessStatisticsInfo.SellerinfosList> {

    /**
     * The item layout id is passed straight through, so that layout must contain tv_seller_name
     * and tv_seller_account.
     */
    public BusinessAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, BusinessStatisticsInfo.SellerinfosList model) {
        helper.setText(R.id.tv_seller_name, model.sellerName);
        helper.setText(R.id.tv_seller_account, model.sellerAccount);
    }
}
