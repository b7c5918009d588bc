/*
 * Lists each pile with its number and its time-of-use tariffs in a RecyclerView.
 */
package com.example.nzkjcdz.ui.site.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.site.bean.PriceDetailsInfo;

/**
 * 电费详情：每个桩的分时电价
 */
public class PriceDetailsAdapter extends BGARecyclerViewAdapter<PriceDetailsInfo.DataBean.PilelistBean> {

    public PriceDetailsAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, PriceDetailsInfo.DataBean.PilelistBean model) {
        // The stages are joined one per line as the time, two spaces, then the electricity price,
        // for example 00:00-08:00  0.5 followed by 08:00-24:00  1.2. An empty chargingStage leaves
        // the price text empty. chargingStage must not be null, because the loop iterates it
        // directly.
        StringBuilder stages = new StringBuilder();
        for (PriceDetailsInfo.DataBean.PilelistBean.ChargingStageBean stage : model.chargingStage) {
            stages.append(stages.length() == 0 ? "" : "\n").append(stage.time).append("  ").append(stage.powerprice);
        }
        helper.setText(R.id.tv_name, model.pileNo);
        helper.setText(R.id.tv_price, stages.toString());
    }
}
