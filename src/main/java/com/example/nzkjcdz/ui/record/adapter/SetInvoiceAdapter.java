/*
 * Lists saved invoice titles, each row showing the title, its type and a default tag, with edit
 * and delete taps forwarded to the listener given at construction. Each callback gets the tapped
 * row's position and the same list the adapter displays, so the listener reads the item as
 * list.get(position). Removing or changing items, then refreshing the rows, is left to the
 * listener.
 */
package com.example.nzkjcdz.ui.record.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.record.bean.jsonAllInvoicesTwo;

import java.util.List;

/**
 * 发票抬头列表：每行可编辑、删除
 */
public class SetInvoiceAdapter extends ArrayAdapter<jsonAllInvoicesTwo.DataBean.InvoiceCnfListBean> {
    /**
     * The same list instance handed to ArrayAdapter, kept so both callbacks can receive it.
     */
    private List<jsonAllInvoicesTwo.DataBean.InvoiceCnfListBean> list;
    private OnCheckImageListener listener;

    public SetInvoiceAdapter(Context context, List<jsonAllInvoicesTwo.DataBean.InvoiceCnfListBean> list, OnCheckImageListener listener) {
        super(context, R.layout.item_setinvoice, list);
        this.list = list;
        this.listener = listener;
    }

    public interface OnCheckImageListener {
        //编辑
        void onEtCheckListener(int position, List<jsonAllInvoicesTwo.DataBean.InvoiceCnfListBean> list);

        //删除
        void onDeleteCheckListener(int position, List<jsonAllInvoicesTwo.DataBean.InvoiceCnfListBean> list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, so every view below is reset on each bind and keeps no state
        // from the item it showed before.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_setinvoice, parent, false);
        }
        jsonAllInvoicesTwo.DataBean.InvoiceCnfListBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_invoiceRise)).setText(bean.getInvoiceRise());
        ((TextView) convertView.findViewById(R.id.tv_type)).setText(bean.getInvoiceRiseType());
        // The tag is set both ways, so a recycled row never shows a stale one. GONE rather than
        // INVISIBLE means non-default rows leave no blank space where the tag would be.
        convertView.findViewById(R.id.tv_default).setVisibility(bean.isIsDefault() ? View.VISIBLE : View.GONE);
        // A new listener is attached on every bind so the captured position matches the item now
        // in this row. listener is called without a null check, so the constructor must receive a
        // non-null one.
        convertView.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEtCheckListener(position, list);
            }
        });
        // Delete only reports the position and the list; this adapter removes nothing itself.
        convertView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteCheckListener(position, list);
            }
        });
        return convertView;
    }
}
