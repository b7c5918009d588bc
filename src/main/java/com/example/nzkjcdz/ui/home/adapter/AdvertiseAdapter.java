/*
 * Binds advertisement entries from BroadcastInfo to rows built from the layout id given to the
 * constructor. Each row shows only the entry's image, which the image loader fetches from imageUrl
 * using the normal display options.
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

/**
 * 广告图片
 */
public class AdvertiseAdapter extends BGAAdapterViewAdapter<BroadcastInfo.DynamicsActivity> {

    public AdvertiseAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, BroadcastInfo.DynamicsActivity model) {
        // The row layout must contain iv_imageView.
        ImageView imageView = helper.getView(R.id.iv_imageView);
        ImageLoader.getInstance().displayImage(model.imageUrl, imageView, ImageLoadUtils.getNormalOptions());
    }
}
