/*
 * Shows car types in a BGA RecyclerView adapter: each row shows the type name and loads an image
 * named by the entry's id, using success_car as the fallback image.
 */
package com.example.nzkjcdz.ui.personal.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.ui.personal.bean.CarTypeInfo;
import com.example.nzkjcdz.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CarTypeAdapter extends BGARecyclerViewAdapter<CarTypeInfo.BrandTypeDtos> {


    public CarTypeAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int i, CarTypeInfo.BrandTypeDtos allbean) {
        helper.setText(R.id.tv_carName,allbean.carType);
        ImageView iv_car = helper.getView(R.id.iv_car);
        // The image URL is built from RequestURLTwo's scheme and host, so it follows that host
        // setting.
        String chschmc = RequestURLTwo.http+RequestURLTwo.getNew_Url()+"/pic/car/cartype/" + allbean.id + ".jpg";
        ImageLoader.getInstance().displayImage(chschmc,iv_car,ImageLoadUtils.getNormalOptions(R.mipmap.success_car));
    }
}
