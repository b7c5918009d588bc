/*
 * Renders coupon entries that may be used or expired into item_coupon_list rows. It binds the same
 * labels as the valid-coupon list: type, usage range, validity dates, amount with unit, and
 * threshold. It also resets the card background and shows a status stamp. getCount, getItem and
 * getItemId read straight from the list passed to the constructor. Rows are recycled through a
 * ViewHolder in the view tag, so each bind sets every field, including the stamp's visibility.
 */
package com.example.nzkjcdz.ui.discount.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.discount.bean.JsonCoupon;

import java.util.List;

/*
 * 包含无效优惠券列表的adapter
 * */
public class InvalidCouponAdapter extends BaseAdapter {
    /**
     * Stored without copying, so later changes the caller makes to the list are visible to the
     * next getCount or getView.
     */
    private List<JsonCoupon.DataBean.CouponDataBean> _couponDataBeanList;
    private Context context;
    private LayoutInflater layoutInflater;

    public InvalidCouponAdapter(Context context, List<JsonCoupon.DataBean.CouponDataBean> couponDataBeanList) {
        this.context = context;
        this._couponDataBeanList = couponDataBeanList;
        // The inflater is created only when the context is non-null. getView also reads resources
        // from this context, so both need it.
        if (context != null) {
            layoutInflater = LayoutInflater.from(context);
        }
    }

    @Override
    public int getCount() {
        return _couponDataBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return _couponDataBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so an id identifies a slot, not a particular coupon.
        return position;
    }

    /**
     * setBackground(Drawable), used on the background view below, needs API 16. The annotation
     * records that requirement for getView.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates a fresh unattached row with its holder in the tag, or reuses the holder of a
        // recycled row.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_coupon_list, parent,
                    false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String couponTypeEnum = _couponDataBeanList.get(position).getCouponTypeEnum();//优惠券类型
        // Reset before mapping, so unknown, null or empty types show nothing rather than a stale
        // label from a reused row.
        holder.item_couponTypeEnum.setText("");
        if (!TextUtils.isEmpty(couponTypeEnum)) {
            if (couponTypeEnum.equals("FuWuFei")) {
                holder.item_couponTypeEnum.setText("服务费券");
            } else if (couponTypeEnum.equals("DianFei")) {
                holder.item_couponTypeEnum.setText("电费券");
            } else if (couponTypeEnum.equals("XianJin")) {
                holder.item_couponTypeEnum.setText("现金券");
            } else if (couponTypeEnum.equals("ZheKou")) {
                holder.item_couponTypeEnum.setText("折扣券");
            }
        }
        String useRangeEnum = _couponDataBeanList.get(position).getUseRangeEnum();//使用范围
        // Only "QuanChang" and "ZhiDing" get a label. Any other value leaves the range text empty.
        holder.dissta.setText("");
        if (!TextUtils.isEmpty(useRangeEnum)) {
            if (useRangeEnum.equals("QuanChang")) {
                holder.dissta.setText("全场通用");
            } else if (useRangeEnum.equals("ZhiDing")) {
                holder.dissta.setText("指定站点可用");
            }
        }
        // The coupon_bg drawable is applied on every bind, so all rows share one background
        // regardless of status.
        holder.youhuiquan_backgroud.setBackground(context.getResources().getDrawable(R.mipmap.coupon_bg));
        holder.distime.setText("有效期：" + _couponDataBeanList.get(position).getStartDate() + "至" + _couponDataBeanList.get(position).getEndDate());
        // A null type fails this check safely. Discount coupons show couponRate with 折, and all
        // others show the balance with 元.
        if("ZheKou".equals(couponTypeEnum)){
            holder.item_CouponAmount.setText(""+_couponDataBeanList.get(position).couponRate);
            holder.tv_zklx.setText("折");
        }else {
            holder.item_CouponAmount.setText("" + _couponDataBeanList.get(position).getCouponBalace());
            holder.tv_zklx.setText("元");//面值
        }

        // The site row is visible only for "ZhiDing". The else branch hides it again on recycled
        // rows.
        if("ZhiDing".equals(useRangeEnum)){
            holder.ll_Site.setVisibility(View.VISIBLE);
        }else {
            holder.ll_Site.setVisibility(View.GONE);
        }
        holder.item_limitBalance.setVisibility(View.VISIBLE);
        // A threshold of 0 shows 无门槛. A threshold of 30, for example, reads 充电满30元可用.
        if(_couponDataBeanList.get(position).getLimiBalance() == 0){
            holder.item_limitBalance.setText("无门槛");
        }else {
            holder.item_limitBalance.setText("充电满" + _couponDataBeanList.get(position).getLimiBalance() + "元可用");
        }
        // The status must be non-null, since equals is called on it directly. "YiShiYong" shows
        // jd_icon_complete and "YiGuoQi" shows icon_overdue. Any other status hides the stamp, so
        // a reused row loses an earlier stamp.
        if(_couponDataBeanList.get(position).getCouponStatusEnum().equals("YiShiYong")){
            holder.iv_overdue.setVisibility(View.VISIBLE);
            holder.iv_overdue.setImageResource(R.mipmap.jd_icon_complete);
        }else if(_couponDataBeanList.get(position).getCouponStatusEnum().equals("YiGuoQi")){
            holder.iv_overdue.setVisibility(View.VISIBLE);
            holder.iv_overdue.setImageResource(R.mipmap.icon_overdue);
        }else {
            holder.iv_overdue.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Looks up each child once per inflated row. All ten ids, iv_overdue included, must exist in
     * item_coupon_list.
     */
    public class ViewHolder {
        private TextView item_couponTypeEnum;//优惠券类型 例如服务费券
        private TextView distime;//时间
        private TextView dissta;//标题
        private TextView item_CouponAmount;//数额
        private TextView item_limitBalance;//标签
        private LinearLayout youhuiquan_backgroud;//背景
        private LinearLayout ll_item;//item
        private LinearLayout ll_Site;//使用站点
        private TextView tv_zklx;//折扣
        private ImageView iv_overdue;//已使用或者已过期


        public ViewHolder(View view) {
            item_couponTypeEnum = (TextView) view.findViewById(R.id.item_couponTypeEnum);
            distime = (TextView) view.findViewById(R.id.distime);
            dissta = (TextView) view.findViewById(R.id.dissta);
            item_CouponAmount = (TextView) view.findViewById(R.id.item_CouponAmount);
            item_limitBalance = (TextView) view.findViewById(R.id.item_limitBalance);
            youhuiquan_backgroud = (LinearLayout) view.findViewById(R.id.youhuiquan_backgroud);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            ll_Site = (LinearLayout) view.findViewById(R.id.ll_Site);
            tv_zklx = (TextView) view.findViewById(R.id.tv_zklx);
            iv_overdue = (ImageView) view.findViewById(R.id.iv_overdue);
        }
    }
}
