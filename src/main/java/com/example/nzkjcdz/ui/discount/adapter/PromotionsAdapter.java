/*
 * Binds JsoncouponsaVailabl.DataBean entries into item_stite_coupon_list rows. Each row shows the
 * promotion type, limit time and balance exactly as returned, plus a radio image that marks the
 * entry whose isIsDefault is true. The adapter reads count and items straight from the caller's
 * list. It recycles rows through a ViewHolder stored in the view tag, so every bound view is set
 * on each call.
 */
package com.example.nzkjcdz.ui.discount.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.discount.bean.JsoncouponsaVailabl;

import java.util.List;

/*
 * 指定站点优惠券列表adapter
 * */
public class PromotionsAdapter extends BaseAdapter {
    /**
     * Referenced rather than copied, so entries the caller adds or removes affect the next
     * getCount and getView.
     */
    private List<JsoncouponsaVailabl.DataBean> _list;
    private Context context;
    private LayoutInflater layoutInflater;

    public PromotionsAdapter(Context context, List<JsoncouponsaVailabl.DataBean> list) {
        this.context = context;
        this._list = list;
        // getView inflates with this inflater and loads drawables from the context, so both depend
        // on a non-null context here.
        if (context != null) {
            layoutInflater = LayoutInflater.from(context);
        }
    }

    @Override
    public int getCount() {
        return _list.size();
    }

    @Override
    public Object getItem(int position) {
        return _list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // New rows are inflated unattached and tagged with a holder. Recycled rows reuse the
        // holder from their tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_stite_coupon_list, parent,
                    false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String couponType = _list.get(position).getPromotionType();//优惠券类型
        // The promotion type is set in both branches, leaving the label blank for null or empty
        // input instead of keeping a reused row's text.
        if (!TextUtils.isEmpty(couponType)) {
            holder.item_couponTypeEnum.setText(couponType);
        } else {
            holder.item_couponTypeEnum.setText("");
        }
        // String concatenation turns the limit time and balance into text as-is, with no unit or
        // formatting added.
        holder.distime.setText(""+_list.get(position).getLimitTime());
        holder.item_CouponAmount.setText(""+_list.get(position).getBalance());
        // The selected or normal radio drawable follows isIsDefault. Both branches run so recycled
        // rows never keep another entry's selection.
        if(_list.get(position).isIsDefault()){
            holder.iv_radio.setBackground(context.getResources().getDrawable(R.mipmap.jd_stite_radio_press));
        }else {
            holder.iv_radio.setBackground(context.getResources().getDrawable(R.mipmap.jd_stite_radio_normal));
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they carry no identity across list changes.
        return position;
    }


    /**
     * Caches the four views of one row. Each id must be present in item_stite_coupon_list.
     */
    public class ViewHolder {
        private TextView item_couponTypeEnum;//优惠券类型 例如服务费券
        private TextView distime;//时间
        private TextView item_CouponAmount;//面值
        private ImageView iv_radio;//背景


        public ViewHolder(View view) {
            item_couponTypeEnum = (TextView) view.findViewById(R.id.item_couponTypeEnum);
            distime = (TextView) view.findViewById(R.id.distime);
            item_CouponAmount = (TextView) view.findViewById(R.id.item_CouponAmount);
            iv_radio = (ImageView) view.findViewById(R.id.iv_radio);
        }
    }
}
