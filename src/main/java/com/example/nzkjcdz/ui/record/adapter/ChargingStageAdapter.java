/*
 * Plain ArrayAdapter over ChargingStagePowerInfo items using the platform's simple_list_item_1
 * layout, so each row shows the item's toString() text.
 */
package com.example.nzkjcdz.ui.record.adapter;

import android.support.v4.app.FragmentActivity;
import android.widget.ArrayAdapter;

import com.example.nzkjcdz.ui.record.bean.ChargingStagePowerInfo;

import java.util.List;

/**
 * 分阶段计费（HttpSocket 订单详情）
 */
public class ChargingStageAdapter extends ArrayAdapter<ChargingStagePowerInfo> {

    public ChargingStageAdapter(List<ChargingStagePowerInfo> list, FragmentActivity activity) {
        super(activity, android.R.layout.simple_list_item_1, list);
    }
}
