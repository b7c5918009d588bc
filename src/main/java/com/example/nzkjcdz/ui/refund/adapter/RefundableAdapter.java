/*
 * Fills RecyclerView rows with refundable recharge records using the BGA adapter's view-holder
 * helper. For each row, fillData shows the time, the refundable amount in yuan and the recharge
 * source. Both branches set the icon and the offer visibility, so a reused row keeps nothing from
 * an earlier item.
 */
package com.example.nzkjcdz.ui.refund.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.refund.bean.JosnRefund;

/**
 * 可退款
 */

public class RefundableAdapter extends BGARecyclerViewAdapter<JosnRefund.DataBean.RechargeListsBean> {
    /**
     * Overwritten with the current row's icon view on each fillData call.
     */
    ImageView iv_pay_type;
    public RefundableAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper,  int  position, JosnRefund.DataBean.RechargeListsBean model) {
        iv_pay_type = helper.getView(R.id.iv_pay_type);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_money = helper.getView(R.id.tv_money);
        TextView tv_charge_money = helper.getView(R.id.tv_charge_money);
        TextView tv_activity_name = helper.getView(R.id.tv_activity_name);
        TextView tv_coupon = helper.getView(R.id.tv_coupon);

        tv_time.setText("" + model.getTime());
        // The refundable amount is cut to a whole long and divided by 100, so 899 shows as 8.99元.
        double money = Double.parseDouble(String.valueOf((long) model.getCanRefund())) / 100;
        tv_money.setText(money + "元");
        if (model.getRechargeType() == 5) {
            tv_charge_money.setText("后台充值");
            // Resource id 0 clears the background, which removes a WeChat icon left over in a
            // reused row.
            iv_pay_type.setBackgroundResource(0);
            tv_activity_name.setVisibility(View.GONE);
            tv_coupon.setVisibility(View.GONE);
        } else {
            tv_charge_money.setText("微信充值");
            iv_pay_type.setBackgroundResource(R.mipmap.pay_radio_weixin);
            if (!TextUtils.isEmpty(model.offerRuleName)) {
                tv_activity_name.setVisibility(View.VISIBLE);
                tv_activity_name.setText("" + model.offerRuleName);
                tv_coupon.setVisibility(View.VISIBLE);
            } else {
                tv_activity_name.setVisibility(View.GONE);
                tv_coupon.setVisibility(View.GONE);
            }
        }
    }
}
