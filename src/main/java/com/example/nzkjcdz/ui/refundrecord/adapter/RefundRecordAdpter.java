/*
 * Turns refund history rows into views showing the apply time, the amount converted from cents to
 * yuan, and the status text. The static statusText is also used by the detail screen, so both
 * screens show the same wording for a status code. The adapter keeps the caller's list and
 * getCount reads its size, so appending a new page to that list and calling notifyDataSetChanged
 * shows the extra rows.
 */
package com.example.nzkjcdz.ui.refundrecord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.refundrecord.bean.JsonRefundRecordhistory;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 退款记录
 */
public class RefundRecordAdpter extends BaseAdapter {
    private List<JsonRefundRecordhistory.DataBean.RecordsBean> list;
    private LayoutInflater layoutInflater;

    public RefundRecordAdpter(Context context, List<JsonRefundRecordhistory.DataBean.RecordsBean> list) {
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * 审核状态:0 审核中,1 已退款,2 审核不通过
     */
    public static String statusText(String checkStatus) {
        // equals is called on the literal, so a null code does not throw. Any value other than "1"
        // or "2", null included, falls through to 审核中.
        if ("1".equals(checkStatus)) {
            return "已退款";
        } else if ("2".equals(checkStatus)) {
            return "审核不通过";
        }
        return "审核中";
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_refund_record, parent, false);
        }
        // The amount is divided by 100.0 rather than 100 to keep the fraction, so 1250 cents shows
        // as 12.50元 and 5 shows as 0.05元.
        JsonRefundRecordhistory.DataBean.RecordsBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getCreateTime());
        //金额单位为分
        ((TextView) convertView.findViewById(R.id.tv_money)).setText(new DecimalFormat("0.00").format(bean.getBalance() / 100.0) + "元");
        ((TextView) convertView.findViewById(R.id.tv_status)).setText(statusText(bean.getCheckStatus()));
        return convertView;
    }
}
