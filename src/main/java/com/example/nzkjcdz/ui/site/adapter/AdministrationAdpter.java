/*
 * Fills a list of district filter options, one DistanceInfo per row, showing its name and drawing
 * the row as selected while isSelect is true.
 */
package com.example.nzkjcdz.ui.site.adapter;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.site.bean.DistanceInfo;

/**
 * 行政区筛选
 */
public class AdministrationAdpter extends BGAAdapterViewAdapter<DistanceInfo> {
    public AdministrationAdpter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper) {
        // Clicks on the label go to the item-child click listener. The highlight follows only
        // isSelect, so the caller must update the models and refresh to move it.
        helper.setItemChildClickListener(R.id.tv_distance);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, DistanceInfo model) {
        helper.setText(R.id.tv_distance, model.name);
        helper.getView(R.id.tv_distance).setSelected(model.isSelect);
    }
}
