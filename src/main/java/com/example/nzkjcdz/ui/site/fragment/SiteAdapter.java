/*
 * Fills each row of a list of charging sites from a shared list of site beans, reusing row views
 * through a ViewHolder kept in each row's tag. getView reads the bean at the row's position and
 * sets the tags, distance, address, travel time, fast-charger free/total count, price, opening
 * time and picture. It also switches the discount block and the reservation button on or off for
 * that bean. Taps on the reservation and navigation areas go to the OnItemListener given at
 * construction, together with the position and the whole list. The list is held by reference, so
 * after changing it the caller must call notifyDataSetChanged for the rows to follow.
 */
package com.example.nzkjcdz.ui.site.fragment;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.site.bean.JsonAllStite;
import com.example.nzkjcdz.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

public class SiteAdapter extends BaseAdapter {
    private List<JsonAllStite.DataBeanX.DataBean> data ;
    private LayoutInflater layoutInflater;
    public OnItemListener onItemListener;
    private Context context;

    /**
     * Prices show at least one integer digit and four to five fraction digits, with the default
     * HALF_EVEN rounding; for example 1.2 becomes "1.2000" and 0.123456 becomes "0.12346".
     */
    private DecimalFormat df = new DecimalFormat("######0.0000#");

    /**
     * Keeps the caller's list and listener as given. The inflater is only created when a context
     * is passed in, and getView needs it to build new rows.
     */
    public SiteAdapter(Context context, List<JsonAllStite.DataBeanX.DataBean> data, OnItemListener onItemListener) {
        this.context = context;
        this.data = data;
        this.onItemListener=onItemListener;
        if (context != null) {
            layoutInflater = LayoutInflater.from(context);
        }
    }

    @Override
    public int getCount() {
        // The count reads the shared list's current size on every call, so adding or removing
        // beans changes the row count on the next refresh.
        return  data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot in the list rather than a
        // particular site.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its child views looked up once, while a recycled row reuses
        // the holder stored in its tag. Because rows are reused, every view touched below is set
        // on both branches of each condition, so nothing is left over from the site the row showed
        // before.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_sitetwo_list, parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        //标签1
        if (data.get(position).getTag1() == null || data.get(position).getTag1().equals("")) {
            holder.tv_tag01.setVisibility(View.GONE);
        }else {
            holder.tv_tag01.setVisibility(View.VISIBLE);
            holder.tv_tag01.setText(""+data.get(position).getTag1());
        }
        //标签2
        if (data.get(position).getTag2() == null || data.get(position).getTag2().equals("")) {
            holder.tv_tag02.setVisibility(View.GONE);
        }else {
            holder.tv_tag02.setVisibility(View.VISIBLE);
            holder.tv_tag02.setText(""+data.get(position).getTag2());
        }
        // The parking label is shown when isParking() returns false and hidden when it returns
        // true.
        if (!data.get(position).isParking()) {
            holder.tv_parking.setVisibility(View.VISIBLE);
        }else {
            holder.tv_parking.setVisibility(View.GONE);
        }
        //站点名称
        holder.tv_site_name.setText(""+data.get(position).getName());
        //距离
        holder.tvPopDistance.setText(data.get(position).getDistance() + " km");
        //地址
        holder.tv_address.setText(""+data.get(position).getAddress());
        //时间
        holder.tv_Traveltime.setText("(约"+data.get(position).getArrivalTime()+" min)");
        //快充空闲/总数
        String  fastNumber="<span><font color=\"#FF2E0D\">闲"+data.get(position).getFastFreeGunCount()+"</span>"+"<span><font color=\"#666666\">/共"+data.get(position).getFastGunCount()+"</span>";
        // The free count is marked up in red and the total in grey, and Html.fromHtml turns the
        // markup into styled text; 3 free of 8 guns shows as 闲3/共8.
        holder.tv_fast_number.setText(Html.fromHtml(fastNumber));
        // Both branches divide price by 10000 before formatting, while priceDiff is formatted as
        // it is. For example, price 12000 and priceDiff 0.3 show "1.2000" and " ￥0.3000". Each
        // value passes through String.valueOf and then parseDouble, so a value that does not parse
        // as a number throws NumberFormatException while the row is being bound.
        if (data.get(position).isDiscount()) {
            //特惠
            holder.ll_discount.setVisibility(View.VISIBLE);
            String prone = String.valueOf(data.get(position).getPriceDiff());
            String discount = String.valueOf(data.get(position).getPrice());
            double discountPrice=Double.parseDouble(prone);
            double currPrice= Double.parseDouble(discount)/10000;
            holder.tv_price.setText(df.format(currPrice));
            holder.tv_discount.setText(" ￥"+df.format(discountPrice));
            holder.lay_tehui.setVisibility(View.VISIBLE);
            holder.ll_site12.setVisibility(View.VISIBLE);
            holder.tv_tehui.setVisibility(View.VISIBLE);
            // txt_youhui_old is hidden in both branches.
            holder.txt_youhui_old.setVisibility(View.GONE);
            holder.txt_time.setText("优惠日期:"+data.get(position).getDiscountTime());
            // The tip shows priceDiff as raw text, without the four-digit formatting used for
            // tv_discount.
            holder.txt_youhui_tip.setText(""+data.get(position).getPriceDiff());
        }else {
            // With no discount, every discount view is hidden again, since a recycled row may have
            // shown them for an earlier site.
            holder.ll_discount.setVisibility(View.GONE);
            holder.ll_site12.setVisibility(View.GONE);
            holder.tv_tehui.setVisibility(View.GONE);
            holder.txt_youhui_old.setVisibility(View.GONE);
            String discount = String.valueOf(data.get(position).getPrice());
            double currPrice= Double.parseDouble(discount)/10000;
            holder.tv_price.setText(df.format(currPrice));
            holder.lay_tehui.setVisibility(View.GONE);
        }
        holder.tv_time_am.setText(""+data.get(position).getOpenTime());
        String pic=data.get(position).getPic();
        // Loads the site picture into the row's image view using the shared display options from
        // ImageLoadUtils.
        ImageLoader.getInstance().displayImage(pic,holder.iv_site, ImageLoadUtils.getSiteListItemIcon());

        //预约
        holder.rl_reservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are set again on every bind, so the position captured here always
                // matches the site the recycled row now shows. The listener gets the whole list
                // and reads the bean itself.
                onItemListener.onReservationLisener(position, data);
            }
        });
        //导航
        holder.rl_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rebinding as the reservation listener, here for the navigation area.
                onItemListener.onNavigationListener(position, data);
            }
        });

        // Sites that allow booking get an enabled button with white text. Otherwise the area is
        // disabled, so its click listener above does not fire, and it is greyed. The travel-time
        // colour follows the same state, and both branches set text, colour and background, so a
        // recycled row never keeps the previous site's state.
        if (data.get(position).isAppointment()) {
            //预约
            holder.rl_reservation.setEnabled(true);
            holder.rl_reservation.setBackground(context.getResources().getDrawable(R.drawable.reservation_shape));
            holder.tv_reservation.setTextColor(Color.parseColor("#FFFFFF"));
            holder.tv_reservation.setText("预约");
            //时间
            holder.tv_Traveltime.setTextColor(Color.parseColor("#FFFFFF"));
        }else {
            //预约
            holder.tv_reservation.setText("预约");
            holder.rl_reservation.setEnabled(false);
            holder.rl_reservation.setBackground(context.getResources().getDrawable(R.drawable.unreservationtwo_shape));
            holder.tv_reservation.setTextColor(Color.parseColor("#ABABAB"));
            holder.tv_Traveltime.setTextColor(Color.parseColor("#ABABAB"));
        }
        return convertView;
    }
    /**
     * Holds a row's child views, found once when the row is inflated, so rebinding a recycled row
     * needs no further lookups.
     */
    public class ViewHolder {
        public TextView tv_navigation;
        public TextView tv_site_name;
        public TextView tv_price;
        public TextView tv_fast_number;
        public TextView tv_fast_all_number;
        public TextView tv_slow_number;
        public TextView tv_address;
        public TextView tv_parking;
        public TextView  tv_time_am,tv_time_pm;
        public TextView tv_operator;
        public TextView  tv_item_subsidy;
        public RelativeLayout rl_navigation;
        public RelativeLayout rl_reservation;
        public RatingBar rb_rating_bar;
        public LinearLayout tv_hulianhutong;
        public LinearLayout ll_am,ll_pm;
        public TextView tv_tehui,txt_youhui_tip;
        public LinearLayout lay_tehui;
        public TextView tv_item_list_nav,tv_Traveltime,tv_reservation;
        public TextView txt_time,txt_youhui_old;
        public TextView tv_tag01,tv_tag02;
        public ImageView iv_yh,iv_site;
        public LinearLayout lay_youhui,ll_discount;
        public LinearLayout ll_site12;
        public TextView tvPopDistance,tv_discount;
        public LinearLayout ll_label;
        public ViewHolder(View convertView) {
            tv_site_name=convertView.findViewById(R.id.tv_site_name);
            tvPopDistance=convertView.findViewById(R.id.tv_distance);
            tv_price=convertView.findViewById(R.id.tv_price);
            tv_fast_number=convertView.findViewById(R.id.tv_fast_number);
            tv_fast_all_number=convertView.findViewById(R.id.tv_fast_all_number);
            tv_slow_number=convertView.findViewById(R.id.tv_slow_number);
            tv_address=convertView.findViewById(R.id.tv_address);
            tv_parking=convertView.findViewById(R.id.tv_parking);
            tv_time_am=convertView.findViewById(R.id.tv_time_am);
            tv_time_pm=convertView.findViewById(R.id.tv_time_pm);
            tv_operator=convertView.findViewById(R.id.tv_operator);
            tv_item_subsidy=convertView.findViewById(R.id.tv_item_subsidy);
            rb_rating_bar=convertView.findViewById(R.id.rb_rating_bar);
            ll_site12=convertView.findViewById(R.id.ll_site12);
            lay_tehui=convertView.findViewById(R.id.lay_tehui);
            txt_time=convertView.findViewById(R.id.txt_time);
            lay_youhui=convertView.findViewById(R.id.lay_youhui);
            txt_youhui_tip=convertView.findViewById(R.id.txt_youhui_tip);
            txt_youhui_old=convertView.findViewById(R.id.txt_youhui_old);
            tv_hulianhutong=convertView.findViewById(R.id.tv_hulianhutong);
            ll_label=convertView.findViewById(R.id.ll_label);
            iv_yh=convertView.findViewById(R.id.iv_yh);
            ll_am=convertView.findViewById(R.id.ll_am);
            ll_pm=convertView.findViewById(R.id.ll_pm);
            tv_tehui=convertView.findViewById(R.id.tv_tehui);
            tv_item_list_nav=convertView.findViewById(R.id.tv_item_list_nav);
            tv_Traveltime=convertView.findViewById(R.id.tv_Traveltime);
            tv_reservation=convertView.findViewById(R.id.tv_reservation);
            tv_tag01=convertView.findViewById(R.id.tv_tag01);
            tv_tag02=convertView.findViewById(R.id.tv_tag02);
            rl_reservation=convertView.findViewById(R.id.rl_reservation);
            ll_discount=convertView.findViewById(R.id.ll_discount);
            tv_discount=convertView.findViewById(R.id.tv_discount);
            iv_site=convertView.findViewById(R.id.iv_site);
            rl_navigation= convertView.findViewById(R.id.rl_navigation);
        }
    }
    /**
     * 添加点击事件的接口
     */
    public interface OnItemListener {
        /**
         * Called from row clicks with the tapped position and the adapter's list, so the
         * implementer reads the site with data.get(position). The reservation call only comes
         * while the site's booking area is enabled.
         */
        void onReservationLisener(int position, List<JsonAllStite.DataBeanX.DataBean> data);
        void onNavigationListener(int position, List<JsonAllStite.DataBeanX.DataBean> data);
    }
}
