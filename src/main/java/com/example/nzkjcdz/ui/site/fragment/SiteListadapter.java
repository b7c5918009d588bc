/*
 * ListView adapter that renders SiteInfo rows and forwards navigation and reservation taps to an
 * OnItemListener. It keeps the caller's list by reference, so callers change that list and then
 * call notifyDataSetChanged. getView reuses convertView when given and rebinds every text and both
 * click handlers each time, because a recycled row may show a different station.
 */
package com.example.nzkjcdz.ui.site.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.site.bean.SiteInfo;

import java.util.List;

/**
 * 站点列表(ListView)：名称、地址、距离、价格、空闲枪，导航与预约
 */
public class SiteListadapter extends BaseAdapter {

    private Context mContext;
    private List<SiteInfo> mList;
    private OnItemListener mListener;

    public SiteListadapter(Context context, List<SiteInfo> list, OnItemListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sitetwo_list, parent, false);
        }
        // distance is a double, so 2.5 shows as 2.5km and a whole 3 as 3.0km. The price joins two
        // strings, for example 1.0 and 0.8 give 1.0+0.8元/度. The counts show free over total.
        SiteInfo model = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_site_name)).setText(model.name);
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(model.stationAddress);
        ((TextView) convertView.findViewById(R.id.tv_distance)).setText(model.distance + "km");
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(model.electricPrice + "+" + model.servicePrice + "元/度");
        ((TextView) convertView.findViewById(R.id.tv_fast_number)).setText(model.freeFastCount + "/" + model.fastTotalCount);
        ((TextView) convertView.findViewById(R.id.tv_slow_number)).setText(model.slowFreeCount + "/" + model.slowTotalCount);
        // The listeners are replaced on every call so a reused row reports its current position;
        // position is final so the anonymous class can capture it.
        convertView.findViewById(R.id.rl_navigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole list and the index are passed so the listener reads the station
                // itself; mListener is dereferenced, so it must not be null.
                mListener.onNavigationListener(position, mList);
            }
        });
        convertView.findViewById(R.id.rl_reservation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onReservationLisener(position, mList);
            }
        });
        return convertView;
    }

    public interface OnItemListener {
        void onNavigationListener(int position, List<SiteInfo> items);

        void onReservationLisener(int position, List<SiteInfo> items);
    }
}
