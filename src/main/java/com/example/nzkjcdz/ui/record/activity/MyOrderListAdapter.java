/*
 * Adapts a list of order records to a ListView, reusing row views through a ViewHolder stored in
 * each view's tag. Each row shows the amount as a negative value in units of one hundredth, the
 * station name and time, and optionally a member badge, a selection checkbox and a parking icon.
 * Taps on the checkbox or the parking icon go to OnCheckImageListener with the row position, the
 * whole list and an action label, so the caller decides what to change.
 */
package com.example.nzkjcdz.ui.record.activity;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.ui.home.bean.jsonMyOrder;
import com.example.nzkjcdz.utils.Utils;

import java.util.List;

public class MyOrderListAdapter extends BaseAdapter {
    /**
     * The caller's list is read on every call to getCount, getItem and getView; a null list makes
     * getCount throw.
     */
    private List<jsonMyOrder.DataBeanX.DataBean> _orderlistBeans;
    private OnCheckImageListener mOnCheckImageListener;
    private Context context;
    private  LayoutInflater layoutInflater;

    /**
     * The inflater is created only when context is non-null; with a null context, the first
     * getView that must inflate a row fails on layoutInflater.
     */
    public MyOrderListAdapter(FragmentActivity context, List<jsonMyOrder.DataBeanX.DataBean> orderlistBeans, OnCheckImageListener listener) {
        this.context=context;
        this._orderlistBeans = orderlistBeans;
        this.mOnCheckImageListener = listener;
        if (this.context!=null){
             layoutInflater= LayoutInflater.from(this.context);
        }

    }

    /**
     * act is empty for a checkbox tap and the fixed parking-relief label for a parking-icon tap,
     * so one callback serves both controls.
     */
    public interface OnCheckImageListener {
        void onCheckListener(int postion, List<jsonMyOrder.DataBeanX.DataBean> orders, String act);
    }

    @Override
    public int getCount() {
        return _orderlistBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return _orderlistBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids change when items are inserted or removed.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new row is inflated and its holder cached in the tag.
        // Otherwise the recycled row's holder is reused, and every widget below must be set
        // explicitly because it may still show the previous item.
        if (convertView == null) {
             convertView = layoutInflater.inflate(
                     R.layout.order_lv_item, parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // showStatus alone decides whether the parking icon is visible.
        if (_orderlistBeans.get(position).showStatus) {
            holder.iv_parking.setVisibility(View.VISIBLE);
        } else {
            holder.iv_parking.setVisibility(View.GONE);
        }
        // The amount is divided by 100 as a double: 1234 gives 12.34 and the text "-12.34", while
        // 1200 gives "-12.0". A value whose text is not a number makes parseDouble throw.
        double k = Double.parseDouble(String.valueOf(_orderlistBeans.get(position).getActualMoney())) / 100;
        holder.tv_cast.setText("-" +k );
        // balance is parsed but its value is not used
        Double.parseDouble(String.valueOf(_orderlistBeans.get(position).getAccountBalance()));
        holder.tv_name.setText(_orderlistBeans.get(position).getStationName());


        holder.tv_time.setText(_orderlistBeans.get(position).getTime());
        // The member badge is touched only when getPersonInfoTwo is non-null. The loop body reads
        // only position, so every pass makes the same choice: visible when league and league
        // account are both true, gone when league is true alone or both are false. With league
        // false and league account true the visibility is left unchanged.
        if (App.getInstance().getPersonInfoTwo()!=null) {
            for (int i = 0; i < _orderlistBeans.size(); i++) {
                if (_orderlistBeans.get(position).isLeague()) {
                    if (_orderlistBeans.get(position).isUseLeagueAccount()) {
                        holder.ll_member.setVisibility(View.VISIBLE);
                    } else {
                        if (_orderlistBeans.get(position).isLeague()) {
                            holder.ll_member.setVisibility(View.GONE);

                        }
                    }
                } else {
                    if (!_orderlistBeans.get(position).isLeague() && !_orderlistBeans.get(position).isUseLeagueAccount()) {
                        holder.ll_member.setVisibility(View.GONE);

                    } else {
                        if (_orderlistBeans.get(position).isLeague() && _orderlistBeans.get(position).isUseLeagueAccount()) {
                            if (!_orderlistBeans.get(position).isUseLeagueAccount()) {
                                if (_orderlistBeans.get(position).isLeague()) {
                                    holder.ll_member.setVisibility(View.GONE);
                                } else {
                                    holder.ll_member.setVisibility(View.GONE);
                                }

                            }
                        }
                    }
                }
            }
        }

        Utils.out("_orderlistBeans",""+_orderlistBeans.get(position).getOrder());
       // The checkbox shows only for entries whose getOrder is true and that are not yet invoiced;
       // all other rows hide it.
       if (_orderlistBeans.get(position).getOrder()){
           if (!_orderlistBeans.get(position).isInvoice()){
               holder.check_box.setVisibility(View.VISIBLE);
           }else {
               holder.check_box.setVisibility(View.GONE);
           }
       }else {
           holder.check_box.setVisibility(View.GONE);
       }
        // The image follows isCheck even while the checkbox is hidden, so a later visibility
        // change shows the current state.
        if (_orderlistBeans.get(position).getisCheck()) {
            holder.check_box.setImageResource(R.mipmap.check_yes);
        } else {
            holder.check_box.setImageResource(R.mipmap.checkbox_no);
        }
        // Listeners are set again on every bind so that a recycled row reports its current
        // position, not the one it was first created for.
        holder.check_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnCheckImageListener.onCheckListener(position, _orderlistBeans,"");
            }
        });
        holder.iv_parking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnCheckImageListener.onCheckListener(position, _orderlistBeans,"停车减免");
            }
        });
        return convertView;
    }

    /**
     * Holds the row's widgets so that findViewById runs only once per inflated row, not once per
     * bind.
     */
    public class ViewHolder {
        TextView  tv_cast, tv_name, tv_time,tv_type;
        ImageView check_box;
        LinearLayout ll_member;
        private ImageView iv_parking;

        public ViewHolder(View v) {
            tv_cast =  v.findViewById(R.id.tv_cast);
            tv_name =  v.findViewById(R.id.tv_name);
            tv_time =  v.findViewById(R.id.tv_time);
            check_box = v.findViewById(R.id.check_box);
            ll_member = v.findViewById(R.id.ll_member);
            iv_parking = v.findViewById(R.id.iv_parking);
        }
    }
}
