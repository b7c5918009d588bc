/*
 * Lists non-refundable recharge records in a ListView, one row per item of the supplied list.
 * getView reuses a recycled row through a ViewHolder stored in its tag, then fills in the time,
 * the amount and the recharge source. Rows of recharge type 5 put back the icon's original
 * background and hide the offer area. Other rows show the WeChat icon, and they show the offer
 * area only when an offer rule name is present.
 */
package com.example.nzkjcdz.ui.refund.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.refund.bean.JosnRefund;

import java.util.List;

/**
 * 不可退款
 */
public class NoRefundsTwoAdapter extends BaseAdapter {
    private List<JosnRefund.DataBean.NotRefundListBean> _norefund_list;
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Holds the current row's offer rule name and is overwritten on every row that is not type 5.
     */
    private String name;

    /**
     * The list is kept by reference and must not be null, because getCount calls size on it.
     */
    public NoRefundsTwoAdapter(FragmentActivity activity, List<JosnRefund.DataBean.NotRefundListBean> _norefund_list) {
        this._norefund_list = _norefund_list;
        this.context = activity;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return _norefund_list.size();
    }

    @Override
    public Object getItem(int position) {
        return _norefund_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation happens only when no recycled view is passed in, so each row view gets exactly
        // one holder, which is read back from the tag later.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.lv_item_refund, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String time = _norefund_list.get(position).getTime();
        holder.tv_time.setText(time);

        // The balance is cut to a whole long and then divided by 100, so a balance of 1250 becomes
        // 12.5 and shows as 12.5元.
        double money = Double.parseDouble(String.valueOf((long) _norefund_list.get(position).getBalance())) / 100;
        holder.tv_money.setText(money + "元");
        if (_norefund_list.get(position).getRechargeType() == 5) {
            holder.tv_charge_money.setText("后台充值");
            // A recycled row may still carry the WeChat icon from an earlier item, so the
            // background captured when the holder was built is put back.
            ViewCompat.setBackground(holder.iv_pay_type, holder.defaultPayType);
            holder.ll.setVisibility(View.GONE);
        } else {
            holder.tv_charge_money.setText("微信充值");
            holder.iv_pay_type.setBackgroundResource(R.mipmap.pay_radio_weixin);
            name = _norefund_list.get(position).offerRuleName;
            if (!TextUtils.isEmpty(name)) {
                holder.ll.setVisibility(View.VISIBLE);
                holder.tv_activity_name.setText("" + name);
                // Both offer texts are set on every such row so a reused view never shows stale
                // text.
                holder.tv_coupon.setText("优惠券已使用");
            } else {
                holder.ll.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public class ViewHolder {
        private ImageView iv_pay_type;
        private TextView tv_time;
        private TextView tv_money;
        private TextView tv_charge_money;
        private TextView tv_activity_name;
        private TextView tv_coupon;
        private LinearLayout ll;
        private LinearLayout ll_item;
        /**
         * The icon's background as first inflated, saved before any row changes it.
         */
        private Drawable defaultPayType;


        public ViewHolder(View view) {
            tv_time = view.findViewById(R.id.tv_time);
            tv_money = view.findViewById(R.id.tv_money);
            tv_charge_money = view.findViewById(R.id.tv_charge_money);
            tv_activity_name = view.findViewById(R.id.tv_activity_name);
            tv_coupon = view.findViewById(R.id.tv_coupon);
            iv_pay_type=view.findViewById(R.id.iv_pay_type);
            defaultPayType = iv_pay_type.getBackground();
            ll = view.findViewById(R.id.ll);
            ll_item = view.findViewById(R.id.ll_item);
        }
    }
}
