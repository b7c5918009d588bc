/*
 * ArrayAdapter that shows each charging stage in item_chargingstage with its time range, energy in
 * 度 and amount in 元. getView reuses a recycled row when one is passed in and refills its three
 * text views each time.
 */
package com.example.nzkjcdz.ui.record.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.record.bean.JsonCouponDetail;

import java.util.List;

/**
 * 分阶段计费明细：时段、电量、金额
 */
public class ChargingStageDetailAdapter extends ArrayAdapter<JsonCouponDetail.DataBean.ChargingStageBean> {

    public ChargingStageDetailAdapter(FragmentActivity activity, List<JsonCouponDetail.DataBean.ChargingStageBean> list) {
        super(activity, R.layout.item_chargingstage, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with attachToRoot false because the list adds the returned row itself.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_chargingstage, parent, false);
        }
        JsonCouponDetail.DataBean.ChargingStageBean stage = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(stage.getTimeS() + "-" + stage.getTimeE());
        ((TextView) convertView.findViewById(R.id.tv_electricity)).setText(stage.getPower() + "度");
        ((TextView) convertView.findViewById(R.id.tv_money)).setText(Double.parseDouble(stage.getBalance()) / 100 + "元");
        return convertView;
    }
}
