/*
 * List adapter over dislistBean items. The count and the items come straight from the list passed
 * in, without a copy. Each row is inflated from item_coupon_list once and then reused through
 * convertView.
 */
package com.example.nzkjcdz.ui.discount.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.discount.bean.dislistBean;

import java.util.List;

/*
 * 优惠券列表adapter
 * */
public class discountAdapter extends BaseAdapter {
    private List<dislistBean> list;
    private LayoutInflater layoutInflater;

    public discountAdapter(List<dislistBean> list, Context context) {
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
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
            // attachToRoot is false because the ListView attaches the returned row itself; passing
            // parent still applies the row XML's layout params.
            convertView = layoutInflater.inflate(R.layout.item_coupon_list, parent, false);
        }
        return convertView;
    }
}
