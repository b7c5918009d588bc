/*
 * Fills each row of a RecyclerView list of saved charging stations from one ChargeCollect: name,
 * address, a picture loaded by the shared ImageLoader, and a price text.
 */
package com.example.nzkjcdz.ui.collect.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.collect.bean.CollectionInfo;
import com.example.nzkjcdz.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;

public class CollectionAdapter extends BGARecyclerViewAdapter<CollectionInfo.DataBeanX.ChargeCollect> {
    private DecimalFormat df = new DecimalFormat("######0.0000#");
    public CollectionAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, CollectionInfo.DataBeanX.ChargeCollect model) {
        TextView tv_name=helper.getView(R.id.tv_name);
        TextView tv_type=helper.getView(R.id.tv_type);
        ImageView iv_imageView=helper.getView(R.id.iv_imageView);
        TextView tv_address=helper.getTextView(R.id.tv_address);
        TextView tv_price=helper.getTextView(R.id.tv_price);
        tv_name.setText(model.name);
        tv_address.setText(model.stationAddress);
        // The picture loads asynchronously, using the site-list icon display options from
        // ImageLoadUtils.
        ImageLoader.getInstance().displayImage(model.stationPic1, iv_imageView, ImageLoadUtils.getSiteListItemIcon());
        // electricServicePrice is already a String; joining it to an empty string turns a null
        // value into the text "null" instead of throwing.
        tv_price.setText(model.electricServicePrice+"");
    }
}
