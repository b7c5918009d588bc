/*
 * Renders the station list in a RecyclerView from SiteInfo models, formatting the distance, price,
 * free-to-total gun counts and opening hours as text. Taps on the navigation text, the navigation
 * area and the reservation area go to the item-child click listener, where the caller reacts to
 * them.
 */
package com.example.nzkjcdz.ui.site.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.site.bean.SiteInfo;

/**
 * 站点列表：名称、距离、价格、空闲枪、营业时间，导航与预约
 */
public class SiteListTwoAdapter extends BGARecyclerViewAdapter<SiteInfo> {

    public SiteListTwoAdapter(Activity activity, RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        helper.setItemChildClickListener(R.id.tv_item_list_nav);
        helper.setItemChildClickListener(R.id.rl_navigation);
        helper.setItemChildClickListener(R.id.rl_reservation);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, SiteInfo model) {
        helper.setText(R.id.tv_site_name, model.name);
        helper.setText(R.id.tv_address, model.stationAddress);
        // The distance gets a km suffix, and the price joins the electricity and service parts
        // without summing them, for example 3.2km and 0.8+0.6元/度.
        helper.setText(R.id.tv_distance, model.distance + "km");
        helper.setText(R.id.tv_price, model.electricPrice + "+" + model.servicePrice + "元/度");
        // Counts read free over total, so 2 free guns out of 6 fast guns shows 2/6.
        helper.setText(R.id.tv_fast_number, model.freeFastCount + "/" + model.fastTotalCount);
        helper.setText(R.id.tv_slow_number, model.slowFreeCount + "/" + model.slowTotalCount);
        // Only openTimeAm and closeTimeAm are shown, joined with a dash.
        helper.setText(R.id.tv_time_am, model.openTimeAm + "-" + model.closeTimeAm);
    }
}
