/*
 * Lists team members from JsonCouponList.DataBean.MemberNamesBean items, showing each name and a
 * round avatar loaded with Universal Image Loader. The tab flag given to the constructor decides
 * whether every member is listed or only the first five. Rows are recycled through a ViewHolder
 * kept in each view's tag, and the list is held as passed in.
 */
package com.example.nzkjcdz.ui.couponlist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.couponlist.json.JsonCouponList;
import com.example.nzkjcdz.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MemberAdapter extends BaseAdapter {
    private Context context;
    private List<JsonCouponList.DataBean.MemberNamesBean> _couponDataBeanList;
    private boolean tab = false;

    public MemberAdapter(Context context, List<JsonCouponList.DataBean.MemberNamesBean> couponDataBeanList, boolean tab) {
        this.context = context;
        _couponDataBeanList = couponDataBeanList;
        this.tab = tab;
        if (context != null) {
            layoutInflater = LayoutInflater.from(context);
        }
    }

    @Override
    public int getCount() {
        // With tab true the whole list is counted; 8 members show all 8 with tab true and 5 with
        // tab false.
        if (tab) {
            return _couponDataBeanList.size();
        } else {
            // without the flag at most five members are shown
            if (_couponDataBeanList.size() >= 5) {
                return 5;
            } else {
                return _couponDataBeanList.size();

            }
        }
    }

    @Override
    public Object getItem(int i) {
        return _couponDataBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.member_list_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Concatenating with "" hands setText a String, whatever type getMemberName returns.
        holder.tv_name.setText("" + _couponDataBeanList.get(position).getMemberName());
        String url = _couponDataBeanList.get(position).icon;
        if (!TextUtils.isEmpty(url)) {
            // With a URL, the image is loaded into the icon in the background using the round
            // display options.
            ImageLoader.getInstance().displayImage(url, holder.iv_icon, ImageLoadUtils.getRoundnessOptions());
        } else {
            // Without a URL, any load still pending for this recycled ImageView is cancelled and
            // the image is cleared, so the previous member's avatar cannot show up in this row.
            ImageLoader.getInstance().cancelDisplayTask(holder.iv_icon);
            holder.iv_icon.setImageDrawable(null);
        }
        return view;
    }

    private LayoutInflater layoutInflater;

    public class ViewHolder {

        private TextView tv_name;
        private ImageView iv_icon;
        public ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        }
    }
}
