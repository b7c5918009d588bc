/*
 * Renders group-coupon rows for a list view from JsonCouponList.DataBean items, recycling row
 * views through a ViewHolder kept in each view's tag. For each row, getView reads the item's
 * teamStatus string and uses it to choose the countdown visibility, the ArcView colours, label and
 * progress, the action button's text and background, and the team-size image. When the action
 * button is tapped, the same status decides which code is sent. Taps go to the OnCheckListener
 * given at construction, together with the row position and the whole list, so the host decides
 * how to react to each status.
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
import com.example.nzkjcdz.ui.couponlist.json.JsonCouponList;
import com.example.nzkjcdz.ui.couponlist.util.ArcView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

public class CouponListAdapter extends BaseAdapter {
    private Context context;
    private List<JsonCouponList.DataBean> _couponDataBeanList;
    private boolean tab;
    private OnCheckListener onCheckListener;

    /**
     * The listener is stored as given and is called whenever a row's action button is tapped while
     * the row has one of four statuses.
     */
    public CouponListAdapter(Context context, List<JsonCouponList.DataBean> couponDataBeanList, OnCheckListener onCheckListener) {
        this.context = context;
        _couponDataBeanList = couponDataBeanList;
        this.onCheckListener = onCheckListener;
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
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        // A null convert view means a new row: inflate it, build the holder and keep it in the
        // tag; otherwise reuse the stored holder.
        ViewHolder holder = null;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.coupon_list, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String couponType = _couponDataBeanList.get(position).getCouponType();
        // Four type codes map to names; any other non-empty code leaves the name text unchanged.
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

        if("ZheKou".equals(_couponDataBeanList.get(position).getCouponType())){
            holder.tv_zklx.setVisibility(View.GONE);
        }else{
            holder.tv_zklx.setVisibility(View.VISIBLE);

        }
        // Appending "" turns the rate into text for setText, which would read a bare int as a
        // resource id.
        holder.tv_activity_Money.setText(_couponDataBeanList.get(position).getCouponRate()+"");
        // A zero limitBalance reads "不限". Any other value is divided by 100 using integer division
        // before display, so 5050 shows "满50可用" and 99 shows "满0可用".
        if(_couponDataBeanList.get(position).getLimitBalance()==0){
            holder.tv_limit_Balance.setText("不限");
        }else{
        holder.tv_limit_Balance.setText("满"+_couponDataBeanList.get(position).getLimitBalance()/100+"可用");
        }
        holder.tv_people.setText(_couponDataBeanList.get(position).getMemberCount()+"人团");
        // A WeiPinQuan row hides the countdown; every other status shows it.
        if(_couponDataBeanList.get(position).getTeamStatus().equals("WeiPinQuan")){
            holder.tv_time.setVisibility(View.GONE);
        }else{
            holder.tv_time.setVisibility(View.VISIBLE);

        // The deadline is in seconds. Minutes and seconds are formatted as a UTC time of day and the
        // hours are counted in full so that it reads as a duration, e.g. 3725 becomes 01:02:05.
        int s= _couponDataBeanList.get(position).getDeadline();

        // A deadline of zero or less shows "--" instead of a time.
        if (s > 0) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            // Multiplying by 1000L widens to long before converting to milliseconds, so large
            // second counts do not overflow int.
            long time = s * 1000L;

            // The first two characters of the formatted time, the hour of the day, are dropped and
            // replaced by the total hours, so whole days are kept. For example, 90061 seconds
            // gives 25 hours and a time of day of 01:01:01, which displays as "25:01:01".
            String sd = String.format("%02d", s / 3600) + simpleDateFormat.format(time).substring(2);

            holder.tv_time.setText(sd);
        }else{
            holder.tv_time.setText("--");
        }
        }

        // Each status picks the arc colour, arc label, button text and button background.
        // PinQuanShiBai and PinQuanZhong share the jd_pc colour but differ in label and text, and
        // WeiPinQuan labels the arc "0%".
        if (_couponDataBeanList.get(position).getTeamStatus().equals("PinQuanShiBai")) {
            holder.arcView.setColor(context.getColor(R.color.jd_pc));
            holder.arcView.setTextcolor(context.getColor(R.color.jd_pc));
            holder.arcView.setmValue("未拼成");
            holder.tv_type.setText("重新开团");
            holder.ll_type_bg.setBackgroundResource(R.drawable.new_shape_cxkt);
        } else if(_couponDataBeanList.get(position).getTeamStatus().equals("PinQuanChengGong")) {
            holder.arcView.setColor(context.getColor(R.color.jd_ywc));
            holder.arcView.setTextcolor(context.getColor(R.color.jd_ywc));
            holder.tv_type.setText("查看");
            holder.arcView.setmValue("已拼成");
            holder.ll_type_bg.setBackgroundResource(R.drawable.new_shape_red_bg);
        } else if(_couponDataBeanList.get(position).getTeamStatus().equals("HuoDongJieSu")){
            holder.arcView.setColor(context.getColor(R.color.jd_yjs));
            holder.arcView.setTextcolor(context.getColor(R.color.jd_yjs));
            holder.arcView.setmValue("已结束");
            holder.tv_type.setText("活动结束");
            holder.ll_type_bg.setBackgroundResource(R.drawable.new_shape_hdjs);
        }else if(_couponDataBeanList.get(position).getTeamStatus().equals("PinQuanZhong")){
            holder.arcView.setColor(context.getColor(R.color.jd_pc));
            holder.arcView.setTextcolor(context.getColor(R.color.jd_pc));
            holder.arcView.setmValue("进行中");
            holder.tv_type.setText("邀请拼单");
            holder.ll_type_bg.setBackgroundResource(R.drawable.new_shape_red_bg);
        }else if(_couponDataBeanList.get(position).getTeamStatus().equals("WeiPinQuan")){
            holder.arcView.setColor(context.getColor(R.color.jd_pc));
            holder.arcView.setTextcolor(context.getColor(R.color.jd_pc));
            holder.arcView.setmValue("0%");
            holder.tv_type.setText("立即开团");
            holder.ll_type_bg.setBackgroundResource(R.drawable.new_shape_red_bg);

        }
       // Only HuoDongJieSu, labelled "已结束" above, gets the alternate team-size background; all
       // other statuses use the normal one.
       if( _couponDataBeanList.get(position).getTeamStatus().equals("HuoDongJieSu")){
          holder.iv_people_bg.setBackground(context.getResources().getDrawable(R.mipmap.new_jd_un_text_bg));

       }else{
           holder.iv_people_bg.setBackground(context.getResources().getDrawable(R.mipmap.new_jd_text_bg));

       }
        // The arc runs from 0 to the team size; a WeiPinQuan row shows no progress and no label.
        if(_couponDataBeanList.get(position).getTeamStatus().equals("WeiPinQuan")){
            holder.arcView.setValues(0, _couponDataBeanList.get(position).getMemberCount(), 0, "");

        }else{
        // Joined members are the team size minus the missing count: a team of 5 with 2 missing
        // draws 3 and labels the arc "差2人". A PinQuanChengGong team draws the same progress
        // without the label.
        int missingPeople = _couponDataBeanList.get(position).getMissingPeople();
        int joinedPeople = _couponDataBeanList.get(position).getMemberCount() - _couponDataBeanList.get(position).getMissingPeople();
        if( _couponDataBeanList.get(position).getTeamStatus().equals("PinQuanChengGong")){
                holder.arcView.setValues(0, _couponDataBeanList.get(position).getMemberCount(), joinedPeople, "");
            }else{
                holder.arcView.setValues(0, _couponDataBeanList.get(position).getMemberCount(), joinedPeople,"差"+missingPeople+"人");

            }
        }


        // A new listener is set on every bind so that a recycled row reports its current position.
        // The codes sent are "0" for PinQuanZhong, "1" for PinQuanShiBai, "2" for PinQuanChengGong
        // and "3" for WeiPinQuan; a HuoDongJieSu row sends nothing.
        holder.ll_type_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The status is read from the list when the tap happens, not when the row was
                    // bound, so the code matches the list's contents at that moment.
                    if (_couponDataBeanList.get(position).getTeamStatus().equals("PinQuanZhong")) {
                        onCheckListener.onCheckListener(position, _couponDataBeanList, "0");
                    } else if (_couponDataBeanList.get(position).getTeamStatus().equals("PinQuanShiBai")) {
                        onCheckListener.onCheckListener(position, _couponDataBeanList, "1");

                    } else if (_couponDataBeanList.get(position).getTeamStatus().equals("PinQuanChengGong")) {
                        onCheckListener.onCheckListener(position, _couponDataBeanList, "2");

                    }else if (_couponDataBeanList.get(position).getTeamStatus().equals("WeiPinQuan")) {
                        onCheckListener.onCheckListener(position, _couponDataBeanList, "3");

                    }
            }
        });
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

    /**
     * Receives the tapped row's position, the adapter's own list, which that position indexes, and
     * the status code as a string.
     */
    public interface OnCheckListener {
        void onCheckListener(int position, List<JsonCouponList.DataBean> _couponDataBeanList, String status);
    }

}
