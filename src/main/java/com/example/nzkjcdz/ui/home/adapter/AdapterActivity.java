/*
 * Feeds list rows for activity entries, with each row showing the entry's name, its publish time,
 * and an image loaded asynchronously with rounded corners. The adapter keeps the caller's list
 * object, so changes made to it show after the list is told its data changed.
 */
package com.example.nzkjcdz.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.home.bean.JsonJDActicity;
import com.example.nzkjcdz.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 活动列表
 */
public class AdapterActivity extends BaseAdapter {

    private Context mContext;
    private List<JsonJDActicity.DataBean.DynamicsactivityNewSBean> mList;

    public AdapterActivity(Context context, List<JsonJDActicity.DataBean.DynamicsactivityNewSBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // Calls size() directly, so the list passed in must not be null.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. A new row is inflated with the parent for layout params
        // but is not attached.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_activity, parent, false);
        }
        JsonJDActicity.DataBean.DynamicsactivityNewSBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getPublishTime());
        // Each bind requests the current entry's URL, so a reused row's ImageView is pointed at
        // the new image.
        ImageLoader.getInstance().displayImage(bean.getImageUrl(), (ImageView) convertView.findViewById(R.id.iv_imageView), ImageLoadUtils.getRoundFillet());
        return convertView;
    }
}
