/*
 * Fills a ListView with the exclusive offers of an electric card. Each row is the item_card_name
 * layout, and its tv_name shows the offer's name. Rows are reused through convertView. The adapter
 * keeps the list it was given rather than a copy, so changes to that list appear after
 * notifyDataSetChanged.
 */
package com.example.nzkjcdz.ui.couponcode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.couponcode.json.JsonExclusiveoffers;

import java.util.List;

/**
 * 电卡专享优惠列表
 */
public class ExclusiveoffersAdapter extends BaseAdapter {
    /**
     * Must be non-null, because getCount calls size() on it directly; the position passed to
     * getItem and getView indexes this list.
     */
    private List<JsonExclusiveoffers.MapDataBean.ExclusiveOffersBean> _list;
    private LayoutInflater layoutInflater;

    public ExclusiveoffersAdapter(Context context, List<JsonExclusiveoffers.MapDataBean.ExclusiveOffersBean> list) {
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
            // attachToRoot is false because the ListView adds the returned row itself, while
            // passing parent still applies the row XML's layout params.
            convertView = layoutInflater.inflate(R.layout.item_card_name, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(_list.get(position).getName());
        return convertView;
    }
}
