/*
 * Binds a list of vehicle records to rows of a list view. Each row shows the plate number, either
 * an approval badge or an edit icon, and a checked or unchecked radio image. Rows are recycled
 * through a ViewHolder stored in the view's tag. Tapping a row's edit icon passes that row's
 * position and the whole backing list to the listener supplied at construction.
 */
package com.example.nzkjcdz.ui.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.site.bean.JsonVehicleMember;

import java.util.List;

public class NumberPlateAdaper extends BaseAdapter {

    private List<JsonVehicleMember.DataBean> _list;
    private LayoutInflater inflater;
    private Context context;
    public OnCheckEditCarListener onCheckEditCarListener;

    public NumberPlateAdaper(Context context, List<JsonVehicleMember.DataBean> _list, OnCheckEditCarListener onCheckEditCarListener) {
        this.context = context;
        this._list = _list;
        this.onCheckEditCarListener = onCheckEditCarListener;
        // The inflater is only created for a non-null context, but getView uses both inflater and
        // context without checks, so a non-null context is a precondition for drawing any row.
        if (context != null) {
            inflater = LayoutInflater.from(context);
        }
    }

    @Override
    public int getCount() {
        // The list is held by reference and must be non-null; the row count is whatever its size
        // is at the moment the view asks.
        return _list.size() ;
    }

    @Override
    public Object getItem(int i) {
        return _list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids are not stable when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        // A null view means nothing can be recycled, so a row is inflated and its child lookups
        // are cached once in the tag; recycled rows reuse the cached holder.
        if (view == null) {
            view = inflater.inflate(R.layout.item_numberplate, viewGroup, false);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        //加载数据
        vh.tv_plate.setText("" + _list.get(position).getPlateNo() );
        // Only the exact, case-sensitive status "Pass" shows the certified badge and hides
        // editing; every other status shows the edit icon. The status must be non-null or equals
        // throws.
        if(_list.get(position).getApprovalStatus().equals("Pass")){
            vh.iv_jd_certified.setVisibility(View.VISIBLE);
            vh.iv_edit_car.setVisibility(View.GONE);
        }else{
            vh.iv_jd_certified.setVisibility(View.GONE);
            vh.iv_edit_car.setVisibility(View.VISIBLE);
        }

        // Both branches set a background, so a recycled row never keeps the previous item's
        // checkbox image.
        if (_list.get(position).authentication) {
            vh.iv_radio.setBackground(context.getResources().getDrawable(R.mipmap.jd_cheakbox_sel));
        } else {
            vh.iv_radio.setBackground(context.getResources().getDrawable(R.mipmap.jd_cheakbox_nor));
        }

        // The listener is reattached on every bind so it captures this row's current position
        // rather than the one the recycled view was first built for; the callback listener must be
        // non-null.
        vh.iv_edit_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCheckEditCarListener.onCheckListener(position, _list);

            }
        });
        return view;
    }

    /**
     * 开放点击回调接口
     */
    public interface OnCheckEditCarListener {
        void onCheckListener(int index, List<JsonVehicleMember.DataBean> itemList);
    }

    public class ViewHolder {
        private ImageView iv_radio;
        private ImageView iv_edit_car;
        private TextView tv_plate;
        private ImageView iv_jd_certified;

        public ViewHolder(View v) {
            iv_radio = (ImageView) v.findViewById(R.id.iv_radio);
            iv_edit_car = (ImageView) v.findViewById(R.id.iv_edit_car);
            tv_plate = (TextView) v.findViewById(R.id.tv_plate);
            iv_jd_certified = (ImageView) v.findViewById(R.id.iv_jd_certified);
        }
    }

}
