/*
 * RecyclerView adapter over a pile's free guns from SelectGunInfo, drawing each gun in
 * item_select_gun as a lettered label.
 */
package com.example.nzkjcdz.ui.scan.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.scan.bean.SelectGunInfo;

/**
 * 选择充电枪：枪号 0、1、2… 显示为 A枪、B枪、C枪…
 */
public class SelectAccountAdapter extends BGARecyclerViewAdapter<SelectGunInfo.Spilelist> {

    public SelectAccountAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_select_gun);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, SelectGunInfo.Spilelist gun) {
        // gunno is parsed as a decimal index added to 'A': "0" gives A枪 and "2" gives C枪. A
        // non-numeric gunno throws NumberFormatException.
        helper.setText(R.id.tv_gun_name, (char) ('A' + Integer.parseInt(gun.gunno)) + "枪");
    }
}
