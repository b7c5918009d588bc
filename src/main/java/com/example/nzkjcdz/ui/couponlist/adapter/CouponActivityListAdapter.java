/*
 * Feeds a list view with coupon activity rows, one per JsonCouponActivity.DataBean, using the
 * coupon_list layout. Rows are recycled through a ViewHolder kept in each view's tag. getView
 * turns the coupon type code into a Chinese name and the all-station flag into a scope label, then
 * fills in the validity period, rate, minimum spend and team size. The list passed in is held
 * directly rather than copied, so getCount reflects its size each time the adapter is asked.
 */
package com.example.nzkjcdz.ui.couponlist.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.couponlist.json.JsonCouponActivity;
import com.example.nzkjcdz.ui.couponlist.util.ArcView;

import java.util.List;

public class CouponActivityListAdapter extends BaseAdapter {
    private Context context;
    private List<JsonCouponActivity.DataBean> _couponDataBeanList;
    private boolean tab;

    /**
     * The inflater is created only when context is non-null, and getView inflates new rows with
     * it.
     */
    public CouponActivityListAdapter(Context context, List<JsonCouponActivity.DataBean> couponDataBeanList) {
        this.context = context;
        _couponDataBeanList = couponDataBeanList;
        if (context != null) {
            layoutInflater = LayoutInflater.from(context);
        }
    }

    @Override
    public int getCount() {
        return _couponDataBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return _couponDataBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A null convert view means a new row: inflate it, build the holder and store it as the
        // tag; otherwise reuse the holder stored earlier.
        ViewHolder holder = null;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.coupon_list, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String couponType = _couponDataBeanList.get(position).getCouponType();
        // Four type codes map to names; an empty or unrecognised type leaves tv_coupon_Name
        // unchanged, so a recycled row keeps the previous item's name.
        if(!TextUtils.isEmpty(couponType)){

        if(couponType.equals("FuWuFei")){
            holder.tv_coupon_Name.setText("服务费券");
        }else if(couponType.equals("DianFei")) {
            holder.tv_coupon_Name.setText("电费券");
        }else if(couponType.equals("XianJin")){
            holder.tv_coupon_Name.setText("现金券");
        }else if(couponType.equals("ZheKou")){
            holder.tv_coupon_Name.setText("折扣券");
        }
        }
        if(_couponDataBeanList.get(position).isIsAllStation()){
            holder.tv_range.setText("全场通用");
        }else{
            holder.tv_range.setText("指定站点可用");
        }
        holder.tv_limit_Time.setText(_couponDataBeanList.get(position).getCouponValidPeriod()+"天有效");

        // tv_zklx is hidden only for ZheKou coupons and shown for every other type, including a
        // null type.
        if("ZheKou".equals(couponType)){
            holder.tv_zklx.setVisibility(View.GONE);
        }else{
            holder.tv_zklx.setVisibility(View.VISIBLE);

        }
        // Appending "" turns the rate into text for setText; an int passed directly would be read
        // as a resource id.
        holder.tv_activity_Money.setText(_couponDataBeanList.get(position).getCouponRate()+"");
        // The minimum spend is printed as stored, e.g. 50 gives "满50可用".
        holder.tv_limit_Balance.setText("满"+_couponDataBeanList.get(position).getLimitBalance()+"可用");
        holder.tv_people.setText(_couponDataBeanList.get(position).getMemberCount()+"人团");
        return view;
    }

    private LayoutInflater layoutInflater;

    /**
     * Caches the row's child views so recycled rows skip the findViewById lookups.
     */
    public class ViewHolder {

        private ArcView arcView;
        private TextView tv_activity_Money;
        private TextView tv_range;
        private TextView tv_limit_Time;
        private TextView tv_limit_Balance;
        private TextView tv_people;
        private TextView tv_time;
        private TextView tv_type;
        private RelativeLayout ll_type_bg;
        private ImageView iv_people_bg;
        private TextView tv_zklx;
private TextView tv_coupon_Name;;
        public ViewHolder(View view) {
            arcView = (ArcView) view.findViewById(R.id.arcView);
            tv_activity_Money= (TextView) view.findViewById(R.id.tv_activity_Money);
            tv_limit_Balance= (TextView) view.findViewById(R.id.tv_limit_Balance);
            tv_coupon_Name= (TextView) view.findViewById(R.id.tv_coupon_Name);
            tv_range= (TextView) view.findViewById(R.id.tv_range);
            tv_limit_Time= (TextView) view.findViewById(R.id.tv_limit_Time);
            tv_people= (TextView) view.findViewById(R.id.tv_people);
            tv_time= (TextView) view.findViewById(R.id.tv_time);
            ll_type_bg= (RelativeLayout) view.findViewById(R.id.ll_type_bg);
            tv_type= (TextView) view.findViewById(R.id.tv_type);
            iv_people_bg= (ImageView) view.findViewById(R.id.iv_people_bg);
            tv_zklx= (TextView) view.findViewById(R.id.tv_zklx);

        }
    }
}
