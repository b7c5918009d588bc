/*
 * Fills one ListView row per invoice record with its title, amount, creation time and status,
 * reusing a recycled row view when one is passed in.
 */
package com.example.nzkjcdz.ui.invoicebillhistory.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.invoicebillhistory.bean.JsonInvoicehistorylist;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 发票记录：抬头、金额、时间、状态
 */
public class InvoicebillhistoryTwoAdapter extends ArrayAdapter<JsonInvoicehistorylist.DataBean.InvoiceRecordListBean> {

    public InvoicebillhistoryTwoAdapter(Activity activity, List<JsonInvoicehistorylist.DataBean.InvoiceRecordListBean> list) {
        super(activity, R.layout.item_invoice_history, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row only when no recycled view is given; the findViewById lookups still
        // run on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_invoice_history, parent, false);
        }
        // actualBalance is read as cents and shown with two decimals, so 1250 becomes "12.50元".
        // Only the status XiaFaChengGong reads 已开票; any other value, including null, reads 已申请.
        JsonInvoicehistorylist.DataBean.InvoiceRecordListBean record = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_invoiceRise)).setText(record.getInvoiceRise());
        ((TextView) convertView.findViewById(R.id.tv_money)).setText(new DecimalFormat("0.00").format(record.getActualBalance() / 100.0) + "元");
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(record.getCreateTime());
        //XiaFaChengGong 已开票，其余（ShenQing、XiaFaShiBai）已申请
        ((TextView) convertView.findViewById(R.id.tv_status)).setText("XiaFaChengGong".equals(record.getInvoiceStatus()) ? "已开票" : "已申请");
        return convertView;
    }
}
