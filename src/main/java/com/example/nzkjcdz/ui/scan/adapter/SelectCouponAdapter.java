/*
 * ListView adapter showing the coupons applied to one bill, one row per CouponBean with its type
 * and amount. It keeps the caller's list reference rather than a copy, so changes to that list
 * appear after notifyDataSetChanged.
 */
package com.example.nzkjcdz.ui.scan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.scan.bean.JsonCouponsTwo;

import java.util.List;

/**
 * 账单使用的优惠
 */
public class SelectCouponAdapter extends BaseAdapter {
    private List<JsonCouponsTwo.DataBean.CouponBean> _list;
    private LayoutInflater layoutInflater;

    public SelectCouponAdapter(Context context, List<JsonCouponsTwo.DataBean.CouponBean> list) {
        this._list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list throws here, so callers must pass a list, even if it is empty.
        return _list.size();
    }

    @Override
    public Object getItem(int position) {
        return _list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is given. Both TextViews are looked up
        // again on every call. The amount gets a minus sign and the yuan suffix: balance "5" shows
        // -5元.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_select_coupon, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_coupon_type)).setText(_list.get(position).couponType);
        ((TextView) convertView.findViewById(R.id.tv_coupon_balance)).setText("-" + _list.get(position).balance + "元");
        return convertView;
    }
}
