/*
 * Turns each invoice title into a row showing its title text and a tick icon chosen from the
 * item's isChecked flag. The adapter only reads that flag, so whoever changes it has to call
 * notifyDataSetChanged before the ticks redraw.
 */
package com.example.nzkjcdz.ui.record.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.record.bean.JsonAllInvoices;
import com.example.nzkjcdz.ui.record.bean.jsonAllInvoicesTwo;

import java.util.List;

/**
 * 选择发票抬头弹窗的列表，选中的一行打勾
 */
public class InvoiceAdapter extends ArrayAdapter<jsonAllInvoicesTwo.DataBean.InvoiceCnfListBean> {
    private OnCheckImageListener listener;

    public InvoiceAdapter(Context context, List<jsonAllInvoicesTwo.DataBean.InvoiceCnfListBean> list, OnCheckImageListener listener) {
        // The row layout is passed to ArrayAdapter, but getView inflates it itself, so the base
        // class's default single-TextView binding never runs.
        super(context, R.layout.item_invoice, list);
        this.listener = listener;
    }

    public interface OnCheckImageListener {
        void onDisplayImageCheckListener(int position, List<JsonAllInvoices.InvoiceCnfListBean> list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list offers one. Both the title and the icon are
        // overwritten on every call, so a reused row never keeps the previous item's text or tick.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_invoice, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_invoiceRise)).setText(getItem(position).getInvoiceRise());
        ((ImageView) convertView.findViewById(R.id.iv_check)).setImageResource(getItem(position).isChecked ? R.mipmap.check_yes : R.mipmap.checkbox_no);
        return convertView;
    }
}
