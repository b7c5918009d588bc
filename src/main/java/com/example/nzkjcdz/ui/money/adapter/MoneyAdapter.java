/*
 * Renders MoneyInfo.Money records as RecyclerView rows. fillData fetches four text views from the
 * holder and converts two cent amounts to yuan in different ways. It then colours the signed
 * amount by whether the record is a spend.
 */
package com.example.nzkjcdz.ui.money.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.money.bean.MoneyInfo;

import java.math.BigDecimal;

public class MoneyAdapter extends BGARecyclerViewAdapter<MoneyInfo.Money> {
    public MoneyAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, MoneyInfo.Money model) {
        TextView typeView = helper.getView(R.id.tv_item_type);
        TextView moneyView = helper.getView(R.id.tv_item_money);
        TextView balance = helper.getView(R.id.tv_item_balance);
        TextView time = helper.getView(R.id.tv_item_time);
        // Amounts arrive in cents; an empty value counts as zero
        String blance = model.blance.equals("") ? "0" : model.blance;
        String evelentblance = model.evelentblance.equals("") ? "0" : model.evelentblance;
        // Plain double division, so "150" shows as 1.5 and "12345" as 123.45, with no fixed two
        // decimals.
        double tmp = Double.parseDouble(blance) / 100.0;

        // Exact decimal with two places, half-up: "12345" gives 123.45, "5" gives 0.05 and "0"
        // gives 0.00.
        balance.setText(new BigDecimal(evelentblance).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).toString());
        time.setText(model.date);
        // With no display text the row shows only the bracketed type.
        if (model.display == null){
            typeView.setText("【" + model.type + "】");
        }else{
            typeView.setText("【" + model.type + "】" + model.display);
        }
        // Spend records get red text and a minus sign; all others get green text and a plus sign,
        // so a tmp of 1.5 reads "+1.5元".
        if (model.spend) {
            moneyView.setTextColor(Color.parseColor("#D22C16"));
            moneyView.setText("-" + tmp + "元");
        } else {
            moneyView.setTextColor(Color.parseColor("#60B52F"));
            moneyView.setText("+" + tmp + "元");
        }
    }
}
