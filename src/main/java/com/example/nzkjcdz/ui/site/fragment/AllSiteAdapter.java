/*
 * Feeds a list of station entries to an Android list view, one row per entry. getView reuses rows
 * through a ViewHolder stored as the row's tag. It fills the image, name, distance, address, a
 * scaled price, fast and slow gun counts, a run-type label, open time and up to three tags, and
 * builds a grid of peripheral facilities from a comma-separated string. Taps on the distance area
 * and on the whole row are passed back, with the position and the full list, to the
 * OnCheckImageListener given to the constructor.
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

public class AllSiteAdapter extends BaseAdapter {

    /**
     * Reassigned on every getView that shows facilities, so it holds only the most recently made
     * adapter.
     */
    private FeaturesListAdapter parkinglockListAdapter;
    /**
     * One list shared by all rows: getView clears and refills it, then hands this same instance to
     * each new FeaturesListAdapter.
     */
    private ArrayList<AmountMoneyInfo> ParkinglockList = new ArrayList<>();
    private List<JsonAllStite.DataBeanX.DataBean> data;
    private Context context;
    private LayoutInflater layoutInflater;
    public OnCheckImageListener _mOnCheckImageListener;
    /**
     * onCheckListener fires from the distance area and onItemListener from the whole row; both
     * receive the row position and the adapter's whole data list.
     */
    public  interface OnCheckImageListener {
        void onCheckListener(int position, List<JsonAllStite.DataBeanX.DataBean> sl);

        void onItemListener(int position, List<JsonAllStite.DataBeanX.DataBean> sl);
    }

    /**
     * Prints at least four and at most five decimal places, for example 1.25 as 1.2500.
     */
    private DecimalFormat df = new DecimalFormat("######0.0000#");

    public AllSiteAdapter(Context context, List<JsonAllStite.DataBeanX.DataBean> data, OnCheckImageListener _mOnCheckImageListener) {

        this.context = context;
        this.data = data;
        this._mOnCheckImageListener = _mOnCheckImageListener;

        // With a null context, layoutInflater stays null and the first getView that inflates a row
        // fails with NullPointerException.
        if (context != null) {
            this.layoutInflater = LayoutInflater.from(context);
        }
    }

    @Override
    public int getCount() {
        // data must be non-null; the adapter reads the caller's list directly rather than a copy.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled row already carries its ViewHolder as tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_allsite_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageLoader.getInstance().displayImage(data.get(position).getPic(), holder.iv_site_icon, ImageLoadUtils.getSiteListItemIcon());
        // Appending "" turns a null value into the text null rather than throwing.
        holder.tv_site_name.setText(data.get(position).getName() + "");
        holder.tv_distance.setText(data.get(position).getDistance() + "km");
        holder.tv_address.setText(data.get(position).getAddress() + "");
        // The price goes through String.valueOf and parseDouble, then is divided by 10000: 12500
        // becomes 1.25 and shows as 1.2500. Non-numeric text throws NumberFormatException.
        double a = Double.parseDouble(String.valueOf(data.get(position).getPrice()));
        a = a / 10000;
        holder.tv_Eectricity_bill.setText(df.format(a));
        // A zero total hides the fast row; otherwise it shows free over total, for example 2 free
        // of 4 as 2/4.
        if (data.get(position).getFastGunCount() == 0) {
            holder.ll_fast.setVisibility(View.GONE);
        } else {
            holder.ll_fast.setVisibility(View.VISIBLE);
            holder.tv_fast.setText(data.get(position).getFastFreeGunCount() + "/" + data.get(position).getFastGunCount());
        }
        // The slow row follows the same rule as the fast one.
        if (data.get(position).getSlowGunCount() == 0) {
            holder.ll_show.setVisibility(View.GONE);
        } else {
            holder.ll_show.setVisibility(View.VISIBLE);
            holder.tv_show.setText(data.get(position).getSlowFreeGunCount() + "/" + data.get(position).getSlowGunCount());
        }


        // runType must not be null, since equals is called on it; any value other than these four
        // codes clears the label.
        if (data.get(position).runType.equals("ZiYing")) {// 自营
            holder.tv_label_one.setText("自营站点");
        } else if (data.get(position).runType.equals("JiaMeng")) {//加盟
            holder.tv_label_one.setText("加盟站点");
        } else if (data.get(position).runType.equals("DuLiYunYing")) {//独立运营
            holder.tv_label_one.setText("独立运营站点");
        } else if (data.get(position).runType.equals("HuLianHuTong")) {//互联互通
            holder.tv_label_one.setText("互联互通站点");
        } else {
            holder.tv_label_one.setText("");
        }
        holder.tv_label_two.setText(data.get(position).getOpenTime() + "");

        // Each tag view is shown only when its text is non-null and non-empty, and is hidden
        // otherwise, so a recycled row keeps no stale tag.
        if (data.get(position).getTag1() != null && !data.get(position).getTag1().equals("")) {

            holder.tv_label_three.setVisibility(View.VISIBLE);
            holder.tv_label_three.setText(data.get(position).getTag1() + "");
        } else {
            holder.tv_label_three.setVisibility(View.GONE);
        }
        if (data.get(position).getTag2() != null && !data.get(position).getTag2().equals("")) {

            holder.tv_label_four.setVisibility(View.VISIBLE);
            holder.tv_label_four.setText(data.get(position).getTag2() + "");
        } else {

            holder.tv_label_four.setVisibility(View.GONE);

        }
        if (data.get(position).tag3 != null && !data.get(position).tag3.equals("")) {

            holder.tv_label_five.setVisibility(View.VISIBLE);
            holder.tv_label_five.setText(data.get(position).tag3 + "");
        } else {

            holder.tv_label_five.setVisibility(View.GONE);

        }

        // Listeners are set again on every call, so a recycled row reports its current position. A
        // null listener passed to the constructor makes the tap throw NullPointerException.
        holder.ll_distance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mOnCheckImageListener.onCheckListener(position, data);
            }
        });

        // The five fixed facility views are always hidden; facilities appear only through the grid
        // below.
        holder.tv_peripheralFacilities_one.setVisibility(View.GONE);
        holder.tv_peripheralFacilities_two.setVisibility(View.GONE);
        holder.tv_peripheralFacilities_three.setVisibility(View.GONE);
        holder.tv_peripheralFacilities_four.setVisibility(View.GONE);
        holder.tv_peripheralFacilities_five.setVisibility(View.GONE);

        if(!TextUtils.isEmpty(data.get(position).peripheralFacilities)) {

            holder.gv_yysc.setVisibility(View.VISIBLE);
            // split takes a regex, and \\, matches a literal comma. Trailing empty pieces are
            // dropped, so "a,b," yields two items, while ",a" yields an empty item followed by a.
            if(data.get(position).peripheralFacilities.contains(",")){//包含逗号
                String[] str = data.get(position).peripheralFacilities.split("\\,");
                ParkinglockList.clear();
                for (int i = 0; i < str.length; i++) {
                    AmountMoneyInfo amountMoneyInfo = new AmountMoneyInfo();
                    amountMoneyInfo.isChecked = false;
                    amountMoneyInfo.money = str[i];
                    ParkinglockList.add(amountMoneyInfo);

                }
                // A fresh adapter is attached before setData, and the column count equals the item
                // count, so "a,b,c" lays out as three items in three columns.
                parkinglockListAdapter = new FeaturesListAdapter(context, R.layout.item_features);
                holder.gv_yysc.setAdapter(parkinglockListAdapter);
                parkinglockListAdapter.setData(ParkinglockList);
                Utils.out("长度",str.length+"");
                holder.gv_yysc.setNumColumns(str.length);
            }else{
                // Without a comma, the whole string becomes the only item, shown in a single
                // column.
                String[] str = {data.get(position).peripheralFacilities};
                ParkinglockList.clear();
                for (int i = 0; i < str.length; i++) {
                    AmountMoneyInfo amountMoneyInfo = new AmountMoneyInfo();
                    amountMoneyInfo.isChecked = false;
                    amountMoneyInfo.money = str[i];
                    ParkinglockList.add(amountMoneyInfo);

                }
                parkinglockListAdapter = new FeaturesListAdapter(context, R.layout.item_features);
                holder.gv_yysc.setAdapter(parkinglockListAdapter);
                parkinglockListAdapter.setData(ParkinglockList);
                Utils.out("长度",str.length+"");
                holder.gv_yysc.setNumColumns(str.length);
            }

        }else{

            // Hiding the grid here keeps a recycled row from showing the previous entry's
            // facilities.
            holder.gv_yysc.setVisibility(View.GONE);
        }
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mOnCheckImageListener.onItemListener(position, data);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views so they are looked up once per inflated row; the fields are
     * private but reachable from the enclosing adapter.
     */
    public class ViewHolder {
        private ImageView iv_site_icon;
        private TextView tv_site_name;
        private TextView tv_distance;
        private TextView tv_address;
        private TextView tv_parking_fee;
        private TextView tv_Eectricity_bill;
        private TextView tv_fast;
        private TextView tv_show;
        private TextView tv_label_one;
        private TextView tv_label_two;
        private TextView tv_label_three;
        private TextView tv_label_four;
        private TextView tv_label_five;
        private TextView tv_peripheralFacilities_one;
        private TextView tv_peripheralFacilities_two;
        private TextView tv_peripheralFacilities_three;
        private TextView tv_peripheralFacilities_four;
        private TextView tv_peripheralFacilities_five;
        private LinearLayout ll_distance;
        private GridView gv_yysc;
        private LinearLayout ll_item;
         private LinearLayout ll_show;
        private LinearLayout ll_fast;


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
            tv_peripheralFacilities_one = (TextView) view.findViewById(R.id.tv_peripheralFacilities_one);
            tv_peripheralFacilities_two= (TextView) view.findViewById(R.id.tv_peripheralFacilities_two);
            tv_peripheralFacilities_three = (TextView) view.findViewById(R.id.tv_peripheralFacilities_three);
            tv_peripheralFacilities_four= (TextView) view.findViewById(R.id.tv_peripheralFacilities_four);
            tv_peripheralFacilities_five = (TextView) view.findViewById(R.id.tv_peripheralFacilities_five);
            ll_distance = (LinearLayout) view.findViewById(R.id.ll_distance);
            gv_yysc= (GridView) view.findViewById(R.id.gv_yysc);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            ll_show = (LinearLayout) view.findViewById(R.id.ll_show);
            ll_fast = (LinearLayout) view.findViewById(R.id.ll_fast);
        }
    }
}
