/*
 * Renders points-redeemable coupons in a ListView, one row per record: points cost, minimum spend,
 * validity days, scope and a type-specific label, colour, background and face value. Rows reuse
 * views through a ViewHolder kept in the view tag. Taps on the exchange area and on the scope text
 * go to the OnCheckImageListener given at construction, with the row position, the whole list and
 * a tag string naming the control. Exchange taps are throttled by a one-second window shared
 * across rows.
 */
package com.example.nzkjcdz.ui.integralexchangecoupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.integralexchangecoupon.bean.JsonIntegrl;

import java.text.DecimalFormat;
import java.util.List;

public class IntegralAdapter extends BaseAdapter {
    private Context context;
    private List<JsonIntegrl.DataBean.RecordsBean> _list;
    private LayoutInflater layoutInflater;
    public OnCheckImageListener mOnCheckImageListener;
    /**
     * nowTime and mLastClickTime are adapter fields, so the click throttle is shared by every row,
     * not kept per row.
     */
    private long nowTime;
    /**
     * Prints at least two and at most three decimals, e.g. 8.5 becomes "8.50" and 0.855 becomes
     * "0.855".
     */
    private DecimalFormat df = new DecimalFormat("######0.00#");

    /**
     * 设置间隔时间
     */
    public static final long TIME_INTERVAL = 1000;
    // 记录上次的点击时间
    private long mLastClickTime = 0;

    public IntegralAdapter(Context context, List<JsonIntegrl.DataBean.RecordsBean> _list, OnCheckImageListener mOnCheckImageListener) {
        this.context = context;
        this._list = _list;
        this.mOnCheckImageListener = mOnCheckImageListener;
        // The inflater exists only when a context was given; getView needs it whenever it has to
        // create a new row view.
        if (this.context != null) {
            layoutInflater = LayoutInflater.from(this.context);
        }
    }

    @Override
    public int getCount() {
        return _list.size();
    }

    @Override
    public Object getItem(int i) {
        return _list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public class ViewHolder {
        private TextView tv_cuopon, tv_type, tv_integrel, tv_limitBalance, tv_limitTime, tv_Scope;
        private LinearLayout ll_exchange, ll_type_bg;

        public ViewHolder(View view) {
            tv_cuopon = (TextView) view.findViewById(R.id.tv_cuopon);
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            tv_integrel = (TextView) view.findViewById(R.id.tv_integrel);
            tv_limitBalance = (TextView) view.findViewById(R.id.tv_limitBalance);
            tv_limitTime = (TextView) view.findViewById(R.id.tv_limitTime);
            ll_exchange = (LinearLayout) view.findViewById(R.id.ll_exchange);
            ll_type_bg = (LinearLayout) view.findViewById(R.id.ll_type_bg);
            tv_Scope = (TextView) view.findViewById(R.id.tv_Scope);
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means nothing to recycle, so a row is inflated and its ViewHolder cached in
        // the tag; otherwise the cached holder is reused and findViewById runs once per view.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_integrel_list, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Money values are divided by 100 before display, e.g. a limitBalance of 5000 shows as
        // 满50元可用.
        viewHolder.tv_integrel.setText(_list.get(position).costIntegral + "积分");
        viewHolder.tv_limitBalance.setText("满" + _list.get(position).limitBalance / 100 + "元可用");
        viewHolder.tv_limitTime.setText("兑换后" + _list.get(position).effectiveDays + "天内使用,适用");
        // Only "1", "2" and "3" set a scope text; the scope click below forwards every value other
        // than "1".
        if (_list.get(position).stationType.equals("1")) {
            viewHolder.tv_Scope.setText("全场通用");
        } else if (_list.get(position).stationType.equals("2")) {
            viewHolder.tv_Scope.setText("指定站点");
        } else if (_list.get(position).stationType.equals("3")) {
            viewHolder.tv_Scope.setText("自定义站点");
        }
        // Each known type string sets the label, its colour, the background drawable and the face
        // value; FuWuFei, DianFei and XianJin show balance / 100, e.g. 2000 gives 20元.
        if (_list.get(position).type.equals("FuWuFei")) {
            viewHolder.tv_type.setText("服务券");
            viewHolder.tv_type.setTextColor(0xFF52C41A);
            viewHolder.ll_type_bg.setBackgroundResource(R.drawable.jd_gr_shape_bg);
            viewHolder.tv_cuopon.setText(_list.get(position).balance / 100 + "元服务券");
        } else if (_list.get(position).type.equals("DianFei")) {
            viewHolder.tv_type.setText("电费券");
            viewHolder.tv_type.setTextColor(0xFFFBAD14);
            viewHolder.ll_type_bg.setBackgroundResource(R.drawable.jd_integral_shape);
            viewHolder.tv_cuopon.setText(_list.get(position).balance / 100 + "元电费券");
        } else if (_list.get(position).type.equals("XianJin")) {
            viewHolder.tv_type.setText("现金券");
            viewHolder.tv_type.setTextColor(0xFFE51D12);
            viewHolder.ll_type_bg.setBackgroundResource(R.drawable.jd_integral_xj_shape);
            viewHolder.tv_cuopon.setText(_list.get(position).balance / 100 + "元现金券");
        } else if (_list.get(position).type.equals("ZheKou")) {
            viewHolder.tv_type.setText("折扣券");
            viewHolder.tv_type.setTextColor(0xFFFF7E20);
            viewHolder.ll_type_bg.setBackgroundResource(R.drawable.jd_integral_zk_shape);
            // Discount coupons show couponRate / 100 through df instead of a balance, e.g. a rate
            // of 850 gives 8.5, printed as 8.50折.
            double div = Double.valueOf(_list.get(position).couponRate);
            viewHolder.tv_cuopon.setText(df.format(div/100) + "折");
        } else {
            // An unknown type only changes the label text.
            viewHolder.tv_type.setText("未知券");
        }
        // A new listener is attached on every bind, so the captured position matches the row now
        // shown in the reused view.
        viewHolder.ll_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exchange taps pass only when more than TIME_INTERVAL ms have passed since the
                // last accepted one: with a tap accepted at 5000 ms, one at 5600 is dropped and
                // one at 6100 passes.
                nowTime = System.currentTimeMillis();
                if (nowTime - mLastClickTime > TIME_INTERVAL) {
                    mLastClickTime = nowTime;
                    mOnCheckImageListener.onCheckListener(position, _list,"兑换");
                }
            }
        });
        viewHolder.tv_Scope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Scope taps are ignored for stationType "1"; other values are forwarded
                    // tagged 站点 so the listener can tell them from exchange taps tagged 兑换.
                    if (!_list.get(position).stationType.equals("1")){
                        mOnCheckImageListener.onCheckListener(position, _list,"站点");
                    }
            }
        });
        return view;
    }

    /**
     * The first argument carries the row position, not an action code; the string tells which
     * control was tapped.
     */
    public interface OnCheckImageListener {
        public void onCheckListener(int action, List<JsonIntegrl.DataBean.RecordsBean> list,String str);
    }


}
