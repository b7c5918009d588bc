/*
 * Fills each list row from one DynamicsActivity entry with its name, a shortened publish time, its
 * content text and a network image. Taps on the ll_function child are forwarded to the adapter's
 * item-child click listener.
 */
package com.example.nzkjcdz.ui.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.home.bean.BroadcastInfo;
import com.example.nzkjcdz.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class InformationAdapter extends BGAAdapterViewAdapter<BroadcastInfo.DynamicsActivity> {

    private Context mContext;
    public InformationAdapter(Context context, int layoutId) {
        super(context, layoutId);
        mContext=context;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        super.setItemChildListener(viewHolderHelper);
        viewHolderHelper.setItemChildClickListener(R.id.ll_function);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, BroadcastInfo.DynamicsActivity dynamicsActivity) {
        helper.setText(R.id.tv_name,dynamicsActivity.name);

        // A null publish time shows as empty text. Longer values keep only their first 11
        // characters, so a 19-character value is cut to 11 and a 10-character value is shown
        // whole.
        String time=dynamicsActivity.publishTime == null ? "" : dynamicsActivity.publishTime;
        time=time.length()>=11?time.substring(0,11):time;
        helper.setText(R.id.tv_time, time);

        helper.setText(R.id.tv_type,dynamicsActivity.content);
        ImageView imageView=helper.getView(R.id.iv_imageView);
        String Url=dynamicsActivity.imageUrl;
        // Universal Image Loader loads the URL into this row's ImageView in the background, using
        // the display options returned by ImageLoadUtils.getRoundFillet.
        ImageLoader.getInstance().displayImage(Url, imageView, ImageLoadUtils.getRoundFillet());//显示网图
    }
}
