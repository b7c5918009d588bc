/*
 * Inflates the shared discount layout and holds a loader for the discount-list endpoint. The
 * loader posts a fixed station id and type 1 with the user token as a header. It parses the reply
 * as JsonPromotion on the UI thread and appends every entry to an in-memory list. Nothing in the
 * fragment binds a view to that list or starts the loader.
 */
package com.example.nzkjcdz.ui.discount.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.discount.bean.JsonPromotion;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.Utils;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class CouponFragment extends Fragment {

    /**
     * Only ever appended to, never cleared here, so each successful load adds its entries after
     * those already held.
     */
    private List<JsonPromotion.DataBean> list = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returns the raw inflated view; no child views are looked up, so the layout's list stays
        // empty.
        return inflater.inflate(R.layout.fragment_discount, container, false);

    }

    /**
     * Builds the request from constants; both parameters are fixed literals rather than caller
     * input.
     */
    private void getDatas() {
        Map<String, Object> params = new HashMap<>();
        // The station id is the literal 2408 and type is 1; PromotionsFragment calls the same
        // endpoint with type 2.
        params.put("stationId", 2408);

        params.put("type", 1);
        Utils.out("查询所有可用优惠的参数", params.toString());
        // The URL is scheme, host, port, API prefix and path joined with no separators added, so
        // each constant must carry its own slashes and colon; token + "" yields a String even when
        // the token is null.
        OkHttpClientManager.getInstance().PostforHeader(RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.getAllDiscount, App.getInstance().getToken() + "", params, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // Skips UI work once the activity is gone or the fragment is detached, since
                // getActivity() would then be null or stale.
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadUtils.dissmissWaitProgress();
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Response response, long times) throws IOException {
                // The body stream can be read only once, so it is captured into a final string for
                // the UI-thread runnable.
                final String json = response.body().string();
                Utils.out("查询所有可用优惠成功!", json);
                LoadUtils.dissmissWaitProgress();

                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(json)) {
                                // A body holding both "timestamp" and "path" is taken as an error
                                // payload and dropped without parsing or feedback.
                                if (json.contains("timestamp") && json.contains("path")) {

                                } else {
                                    Gson gson=new Gson();
                                    // Uses Guava's TypeToken only to obtain a
                                    // java.lang.reflect.Type for Gson; the result is a plain
                                    // JsonPromotion.
                                    JsonPromotion bean = gson.fromJson(json.trim().toString(), new TypeToken<JsonPromotion>() {}.getType());
//                              判断成功数据
                                    if (bean.getCode() == 0) {
//                                    判断数据不为空
                                        if(bean.getData().size()!=0){
                                            // Copies entries one by one only when code is 0 and
                                            // the data list is non-empty; a null data list would
                                            // throw here.
                                            for (int i = 0; i < bean.getData().size(); i++) {
                                                list.add(bean.getData().get(i));
                                            }


                                        }
                                    }

                                }
                            }
                        }
                    });
                }

            }
        });
    }


}
