/*
 * Adapts JD vehicle records to a ListView, reusing row views through a tag-stored view holder.
 * Each row shows brand plus type, a label for the vehicle class and an approval state, where a
 * pass icon replaces the text.
 */
package com.example.nzkjcdz.ui.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.personal.bean.JsonCarList;

import java.util.List;

public class JDCarListAdapter extends BaseAdapter {
    private List<JsonCarList.DataBean.RecordsBean> _list;
    private LayoutInflater layoutInflater;
    private Context context;

    /**
     * Keeps the caller's list reference, so outside changes show after notifyDataSetChanged.
     * getView inflates with the inflater, which exists only when the context was non-null.
     */
    public JDCarListAdapter(Context context, List<JsonCarList.DataBean.RecordsBean> list) {
        this._list = list;
        this.context = context;
        if (context != null) {
            layoutInflater = LayoutInflater.from(context);
        }

    }

    @Override
    public int getCount() {
        // _list must be non-null, since its size is read directly.
        return _list.size();
    }

    @Override
    public Object getItem(int position) {
        return _list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a record when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no view is recycled; otherwise the holder saved in the
        // tag is reused, and every field is rewritten below so no stale text remains.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_car_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Maps vehicleClass codes to labels. A code not listed here, or an empty one, shows
        // "未知".
        String vehicleClass = _list.get(position).vehicleClass;
        if(!TextUtils.isEmpty(vehicleClass)){
            if (vehicleClass.equals("JdExpress")){
                holder.tv_express_delivery.setText("京东快递小哥");
            }else if (vehicleClass.equals("JdInternalStaff")){
                holder.tv_express_delivery.setText("京东内部员工");

            }else if (vehicleClass.equals("Logistics")){
                holder.tv_express_delivery.setText("物流车");

            }else if (vehicleClass.equals("Other")){
                holder.tv_express_delivery.setText("其他");

            }else {
                holder.tv_express_delivery.setText("未知");
            }
        }else {
            holder.tv_express_delivery.setText("未知");

        }
        // The names are joined with no separator, e.g. "A" and "B" give "AB"; by Java string
        // joining, a null part prints as "null".
        holder.tv_name.setText(_list.get(position).getBrandName()+_list.get(position).getCarTypeName());
        // "Pass" shows the check icon and hides the text. Other states show the text. An empty
        // status shows "未知" as the text.
        if (!TextUtils.isEmpty(_list.get(position).approvalStatus)){
            if (_list.get(position).approvalStatus.equals("Pass")){
                holder.iv_pass.setVisibility(View.VISIBLE);
                holder.tv_Review_state.setVisibility(View.GONE);
            }else {
                holder.iv_pass.setVisibility(View.GONE);
                holder.tv_Review_state.setVisibility(View.VISIBLE);
                if (_list.get(position).approvalStatus.equals("NoPass")){
                    holder.tv_Review_state.setText("审核不通过");
                }else if (_list.get(position).approvalStatus.equals("Pending")){
                    holder.tv_Review_state.setText("审核中");
                }else {
                    holder.tv_Review_state.setText("未知");
                }
            }
        }else {
            holder.iv_pass.setVisibility(View.GONE);
            holder.tv_Review_state.setVisibility(View.VISIBLE);
            holder.tv_Review_state.setText("未知");
        }

        return convertView;
    }

    /**
     * Holds the four views of item_car_list, looked up once per inflated row.
     */
    public class ViewHolder {
        private ImageView iv_pass;
        private TextView tv_name;
        private TextView tv_Review_state;
        private TextView tv_express_delivery;



        public ViewHolder(View view) {
            iv_pass = (ImageView) view.findViewById(R.id.iv_pass);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_Review_state = (TextView) view.findViewById(R.id.tv_Review_state);
            tv_express_delivery = (TextView) view.findViewById(R.id.tv_express_delivery);

        }

    }
}
