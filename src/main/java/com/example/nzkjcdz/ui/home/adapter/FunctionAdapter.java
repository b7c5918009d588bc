/*
 * Adapter for home-page function entries, drawn with the layout id given to the constructor. Each
 * row's ll_function child is registered for item-child clicks, so a child-click listener set on
 * the adapter receives taps on it.
 */
package com.example.nzkjcdz.ui.home.adapter;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.home.bean.FunctionInfo;

/**
 * 首页功能入口
 */
public class FunctionAdapter extends BGAAdapterViewAdapter<FunctionInfo> {

    public FunctionAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        // Runs once per created row holder, not on every bind.
        viewHolderHelper.setItemChildClickListener(R.id.ll_function);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, FunctionInfo model) {
    }
}
