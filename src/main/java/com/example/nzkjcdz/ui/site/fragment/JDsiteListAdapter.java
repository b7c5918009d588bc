/*
 * Fills one row per station in a site list from a List of JsonAllStite.DataBeanX.DataBean held by
 * reference, so getCount and the rows follow whatever that list holds when the list is redrawn.
 * getView recycles rows through a ViewHolder kept in the row's tag. It loads the picture with
 * ImageLoader, formats the price, charger counts and labels, and builds a nested
 * FeaturesListAdapter grid from the comma-separated peripheralFacilities. Taps on ll_distance and
 * ll_item go to the OnCheckImageListener given at construction, along with the position and the
 * whole list.
 */
package com.example.nzkjcdz.ui.site.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.money.bean.AmountMoneyInfo;
import com.example.nzkjcdz.ui.site.bean.JsonAllStite;
import com.example.nzkjcdz.utils.ImageLoadUtils;
import com.example.nzkjcdz.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class JDsiteListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<JsonAllStite.DataBeanX.DataBean> data;
    public OnCheckImageListener _mOnCheckImageListener;
    /**
     * Prints at least four and at most five decimals with at least one integer digit. For example,
     * 1.25 prints as 1.2500 and 0.123456 as 0.12346, using the default HALF_EVEN rounding.
     */
    private DecimalFormat df = new DecimalFormat("######0.0000#");
    private FeaturesListAdapter parkinglockListAdapter;
    /**
     * Reused across rows: it is cleared and refilled for each row that has facilities, then passed
     * to that row's new FeaturesListAdapter.
     */
    private ArrayList<AmountMoneyInfo> ParkinglockList = new ArrayList<>();


    public JDsiteListAdapter(Context context, List<JsonAllStite.DataBeanX.DataBean> data, OnCheckImageListener _mOnCheckImageListener) {

        this._mOnCheckImageListener = _mOnCheckImageListener;
        this.context = context;
        this.data = data;
        if (context != null) {
            this.inflater = LayoutInflater.from(context);
        }

    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with a station when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row is inflated only when there is no view to recycle. A recycled row keeps the
        // values set for its previous station, so the fields below are written or hidden on both
        // branches.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_jd_sitelist, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(data.get(position).getPic(), holder.iv_site_icon, ImageLoadUtils.getSiteDeailsIcon());

        // Concatenating with an empty string turns a null name or address into the text null.
        holder.tv_site_name.setText("" + data.get(position).getName());
        // Distance is shown as received with km appended; no rounding happens here.
        holder.tv_distance.setText(data.get(position).getDistance()+"km");
        holder.tv_address.setText(""+data.get(position).getAddress());

        // price goes through String.valueOf, so either a number or a numeric string parses, and is
        // then divided by 10000. For example, 12500 gives 1.25, shown as 1.2500. A non-numeric
        // value throws NumberFormatException.
        double v = Double.parseDouble(String.valueOf(data.get(position).getPrice())) / 10000;
        holder.tv_Eectricity_bill.setText(df.format(v));


        // A total of zero hides the block; otherwise it reads free/total, so 2 free out of 5 fast
        // guns shows 2/5. Visibility is set on both paths because the row may be recycled.
        if (data.get(position).getFastGunCount() == 0) {
            holder.ll_fast.setVisibility(View.GONE);
        } else {
            holder.ll_fast.setVisibility(View.VISIBLE);
            holder.tv_fast.setText(data.get(position).getFastFreeGunCount() + "/" + data.get(position).getFastGunCount());
        }
        if (data.get(position).getSlowGunCount() == 0) {
            holder.ll_show.setVisibility(View.GONE);
        } else {
            holder.ll_show.setVisibility(View.VISIBLE);
            holder.tv_show.setText(data.get(position).getSlowFreeGunCount() + "/" + data.get(position).getSlowGunCount());
        }
        // Only these four values set label one; any other clears it. runType must be non-null.
        if (data.get(position).runType.equals("ZiYing")) {
            holder.tv_label_one.setText("自营站点");
        }else if (data.get(position).runType.equals("JiaMeng")){
            holder.tv_label_one.setText("加盟站点");
        }else if (data.get(position).runType.equals("DuLiYunYing")){
            holder.tv_label_one.setText("独立运营站点");
        }else if (data.get(position).runType.equals("HuLianHuTong")){
            holder.tv_label_one.setText("互联互通站点");
        }else {
            holder.tv_label_one.setText("");
        }
        // Labels three to five are hidden when their tag is null or empty and are shown with the
        // tag text otherwise.
        holder.tv_label_two.setText(""+data.get(position).getOpenTime());
        if (data.get(position).getTag1() == null || data.get(position).getTag1().equals("")) {
            holder.tv_label_three.setVisibility(View.GONE);
        } else {
            holder.tv_label_three.setVisibility(View.VISIBLE);
            holder.tv_label_three.setText(""+data.get(position).getTag1());
        }

        if (data.get(position).getTag2() == null || data.get(position).getTag2().equals("")) {
            holder.tv_label_four.setVisibility(View.GONE);
        } else {
            holder.tv_label_four.setVisibility(View.VISIBLE);
            holder.tv_label_four.setText(""+data.get(position).getTag2());
        }
        if (data.get(position).tag3 == null || data.get(position).tag3.equals("")) {
            holder.tv_label_five.setVisibility(View.GONE);
        } else {
            holder.tv_label_five.setVisibility(View.VISIBLE);
            holder.tv_label_five.setText(""+data.get(position).tag3);
        }

        // Listeners are reattached on every bind so that a recycled row reports its current
        // position, not the one it was created for.
        holder.ll_distance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                _mOnCheckImageListener.onCheckListener(position, data);
            }
        });
        // Null or empty facilities clear the grid.
        if (!TextUtils.isEmpty(data.get(position).peripheralFacilities)) {
            // Both branches build the same items, and the else branch wraps a value with no comma
            // as a single entry. split drops trailing empty strings, so "Wi-Fi," gives one cell. A
            // leading comma keeps an empty first entry, whose cell shows no icon.
            if (data.get(position).peripheralFacilities.contains(",")) {
                String[] split = data.get(position).peripheralFacilities.split("\\,");
                ParkinglockList.clear();
                for (int i = 0; i < split.length; i++) {
                    AmountMoneyInfo info = new AmountMoneyInfo();
                    info.isChecked = false;
                    info.money = split[i];
                    ParkinglockList.add(info);
                }
                parkinglockListAdapter = new FeaturesListAdapter(context, R.layout.item_features);
                holder.gv_yysc.setAdapter(parkinglockListAdapter);
                parkinglockListAdapter.setData(ParkinglockList);
                Utils.out("长度", split.length + "");
                // One column per entry puts all facilities in a single row; for example,
                // "Wi-Fi,热水" gives two columns.
                holder.gv_yysc.setNumColumns(split.length);
            } else {
                String[] split = {data.get(position).peripheralFacilities};
                ParkinglockList.clear();
                for (int i = 0; i < split.length; i++) {
                    AmountMoneyInfo info = new AmountMoneyInfo();
                    info.isChecked = false;
                    info.money = split[i];
                    ParkinglockList.add(info);
                }
                parkinglockListAdapter = new FeaturesListAdapter(context, R.layout.item_features);
                holder.gv_yysc.setAdapter(parkinglockListAdapter);
                parkinglockListAdapter.setData(ParkinglockList);
                Utils.out("长度", split.length + "");
                holder.gv_yysc.setNumColumns(split.length);
            }

        } else {
            holder.gv_yysc.setAdapter(null);
        }
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mOnCheckImageListener.onItemListener(position,data);
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views once per inflated row so that getView avoids repeated
     * findViewById lookups.
     */
    public class ViewHolder {
        private ImageView iv_site_icon;
        private TextView tv_site_name;//名称
        private TextView tv_distance;//距离
        private TextView tv_address;
        private TextView tv_parking_fee;//停车费
        private TextView tv_Eectricity_bill;//电费
        private TextView tv_fast;//快充空闲数
        private TextView tv_show;//慢充空闲数
        private TextView tv_label_one;//标签1
        private TextView tv_label_two;
        private TextView tv_label_three;
        private TextView tv_label_four;
        private TextView tv_label_five;
        private LinearLayout ll_distance;
        private GridView gv_yysc;
        private LinearLayout ll_item;
        private LinearLayout ll_fast;
        private LinearLayout ll_show;

        public ViewHolder(View view) {
            iv_site_icon = (ImageView) view.findViewById(R.id.iv_site_icon);
            tv_site_name = (TextView) view.findViewById(R.id.tv_site_name);
            tv_distance = (TextView) view.findViewById(R.id.tv_distance);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            tv_parking_fee = (TextView) view.findViewById(R.id.tv_parking_fee);
            tv_Eectricity_bill = (TextView) view.findViewById(R.id.tv_Eectricity_bill);
            tv_fast = (TextView) view.findViewById(R.id.tv_fast);
            tv_show = (TextView) view.findViewById(R.id.tv_show);
            tv_label_one = (TextView) view.findViewById(R.id.tv_label_one);
            tv_label_two = (TextView) view.findViewById(R.id.tv_label_two);
            tv_label_three = (TextView) view.findViewById(R.id.tv_label_three);
            tv_label_four = (TextView) view.findViewById(R.id.tv_label_four);
            tv_label_five = (TextView) view.findViewById(R.id.tv_label_five);
            ll_distance = (LinearLayout) view.findViewById(R.id.ll_distance);
            gv_yysc = (GridView) view.findViewById(R.id.gv_yysc);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            ll_fast = (LinearLayout) view.findViewById(R.id.ll_fast);
            ll_show = (LinearLayout) view.findViewById(R.id.ll_show);
        }

    }

    /**
     * Receives row taps: onCheckListener for ll_distance and onItemListener for ll_item. Both get
     * the tapped position and the adapter's whole list.
     */
    public interface OnCheckImageListener {
        void onCheckListener(int position, List<JsonAllStite.DataBeanX.DataBean> list);
        void onItemListener(int position, List<JsonAllStite.DataBeanX.DataBean> list);
    }

}
