/*
 * Renders one facility cell per AmountMoneyInfo for the library's adapter-view base class.
 * fillData puts the item's money text into tv_money and picks an icon for iv_lock from that same
 * text. JDsiteListAdapter creates one instance per site row and feeds it the comma-separated
 * facility names, one item per name, each with isChecked false.
 */
package com.example.nzkjcdz.ui.site.fragment;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.money.bean.AmountMoneyInfo;

public class FeaturesListAdapter extends BGAAdapterViewAdapter<AmountMoneyInfo> {
    public FeaturesListAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }
    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper) {
        // Registers the ll container as a child click target, so taps on it go to whatever
        // item-child click listener the base adapter has been given.
        helper.setItemChildClickListener(R.id.ll);
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, AmountMoneyInfo model) {
        // Views are fetched through the holder helper on every fill, so the cell layout must
        // contain tv_money and iv_lock.
        TextView tv_money=helper.getView(R.id.tv_money);
        LinearLayout ll = helper.getView(R.id.ll);
        ImageView iv = helper.getView(R.id.iv_lock);
        tv_money.setText(model.money);
        // Icons match the exact label text; any other label clears the image the cell already
        // shows. money must be non-null.
        if (model.money.equals("Wi-Fi")){
            iv.setImageResource(R.mipmap.icon_wifi);
        }else if (model.money.equals("厕所")){
            iv.setImageResource(R.mipmap.icon_wc);
        }else if (model.money.equals("便利店")){
            iv.setImageResource(R.mipmap.icon_store);
        }else if (model.money.equals("休息室")){
            iv.setImageResource(R.mipmap.icon_lounge);
        }else if (model.money.equals("美食")){
            iv.setImageResource(R.mipmap.icon_food);
        }else if (model.money.equals("热水")){
            iv.setImageResource(R.mipmap.icon_water);
        }else {
            iv.setImageDrawable(null);
        }

    }
}
