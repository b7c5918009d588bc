/*
 * Shows search results in a RecyclerView, one SearchInfo per row, with its name and distance text.
 * The distance is shown exactly as the model holds it, with no unit added, and the rows have no
 * child click listeners.
 */
package com.example.nzkjcdz.ui.site.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.site.bean.SearchInfo;

/**
 * 搜索结果
 */
public class SearchAdpter extends BGARecyclerViewAdapter<SearchInfo> {

    public SearchAdpter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, SearchInfo model) {
        helper.setText(R.id.tv_name, model.name);
        helper.setText(R.id.tv_distance, model.distance);
    }
}
