/*
 * Shows an electric card's charging records, with each row giving the order's business id and the
 * amount taken. Amounts come in hundredths and are shown in yuan with two decimals. The list is
 * held by reference, so changes to it show after notifyDataSetChanged.
 */
package com.example.nzkjcdz.ui.couponcode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.couponcode.json.JsonElectricCardChargingRecord;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 电卡充电记录：订单号和扣的金额
 */
public class ElectrcardrecordAdapter extends BaseAdapter {
    /**
     * The caller's list, not a copy, so getCount follows changes made by the caller.
     */
    private List<JsonElectricCardChargingRecord.MapDataBean.VirtualCardFlowBean> _list;
    private LayoutInflater layoutInflater;

    public ElectrcardrecordAdapter(Context context, List<JsonElectricCardChargingRecord.MapDataBean.VirtualCardFlowBean> list) {
        this._list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return _list.size();
    }

    @Override
    public Object getItem(int position) {
        return _list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_card_record, parent, false);
        }
        // Each row reads the nested bill for its id and the flow for its amount, so a record with
        // no bill object fails here.
        JsonElectricCardChargingRecord.MapDataBean.VirtualCardFlowBean flow = _list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(flow.getBillDto().getBusId());
        ((TextView) convertView.findViewById(R.id.tv_money)).setText(new DecimalFormat("0.00").format(flow.getAmount() / 100.0) + "元");
        // The amount is divided by 100.0 and formatted with "0.00", so 1250 shows as 12.50元 and 5
        // shows as 0.05元.
        return convertView;
    }
}
