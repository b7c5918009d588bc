/*
 * Lets the user pick a car brand and then one of its types. initData loads brands into lv_brand;
 * tapping a brand stores it in brand and requests that brand's types, which replace the brand list
 * with recyclerView. Tapping a type posts a CarEvent that combines the stored brand with the type,
 * and close then leaves either by popping this fragment or by finishing the host activity. Both
 * requests go through post, which tells the replies apart by endpoint name.
 */
package com.example.nzkjcdz.ui.personal.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.personal.adapter.CarTypeAdapter;
import com.example.nzkjcdz.ui.personal.bean.CarBrandInfo;
import com.example.nzkjcdz.ui.personal.bean.CarTypeInfo;
import com.example.nzkjcdz.ui.personal.event.CarEvent;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择车型：先选品牌，再选该品牌的车型，选好后发出 CarEvent 并返回
 */
public class CarTypeFrament extends BaseFragment implements BGAOnRVItemClickListener {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.lv_brand)
    ListView lv_brand;//品牌列表
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;//车型列表

    /**
     * Replaced as a whole by each brand reply; list row positions match indexes here because the
     * names are added in the same order.
     */
    private List<CarBrandInfo.CarBrand> brands = new ArrayList<>();
    /**
     * Set when a brand is tapped, before its types are requested, and read when a type is tapped
     * to fill the brand half of CarEvent.
     */
    private CarBrandInfo.CarBrand brand;//选中的品牌
    private CarTypeAdapter adapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_car_type;
    }

    @Override
    protected void initData() {
        titleBar.setTitle("选择车型");
        titleBar.setBackVisibility(View.VISIBLE);
        titleBar.setBackOnClick(this);
        adapter = new CarTypeAdapter(recyclerView, R.layout.item_car_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnRVItemClickListener(this);
        // position indexes brands directly, relying on lv_brand's adapter holding names built from
        // that same list.
        lv_brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                brand = brands.get(position);
                Map<String, String> map = new HashMap<>();
                map.put("brandId", brand.id);
                post(RequestURLTwo.carBrandType, map);
            }
        });
        post(RequestURLTwo.carBrand, new HashMap<String, String>());
    }

    /**
     * 查询品牌(carBrand)或某品牌的车型(carBrandType)
     */
    private void post(final String name, Map<String, String> map) {
        // The wait dialog is shown for every request and dismissed in both callbacks, before the
        // switch to the UI thread.
        LoadUtils.showWaitProgress(getContext(), "");
        // The base address is read from RequestURLTwo on every call, so a changed host or port
        // takes effect on the next request.
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + name;
        OkHttpClientManager.getInstance().doPost(url, map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                LoadUtils.dissmissWaitProgress();
                // The toast is posted to the UI thread only while the activity is alive and the
                // fragment is attached.
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("连接失败,请稍后再试!");
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Response response, long te) throws IOException {
                // The body is read before the destroy check, so it is consumed even when the
                // result is then dropped.
                final String json = response.body().string();
                Utils.out("查询" + name, json);
                LoadUtils.dissmissWaitProgress();
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The endpoint name decides how the reply is parsed: carBrand yields
                            // brands, and any other name is treated as a car type list.
                            if (name.equals(RequestURLTwo.carBrand)) {
                                CarBrandInfo info = new Gson().fromJson(json, CarBrandInfo.class);
                                // A nonzero code stops here with the server message and leaves the
                                // current list untouched.
                                if (info.code != 0) {
                                    showToast("" + info.msg);
                                    return;
                                }
                                brands = info.data;
                                List<String> names = new ArrayList<>();
                                for (CarBrandInfo.CarBrand carBrand : brands) {
                                    names.add(carBrand.carBrand);
                                }
                                lv_brand.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
                            } else {
                                CarTypeInfo info = new Gson().fromJson(json, CarTypeInfo.class);
                                if (info.code != 0) {
                                    showToast("" + info.msg);
                                    return;
                                }
                                //品牌选好后显示其车型
                                adapter.setData(info.data);
                                // This switches the screen from brands to types; back then runs
                                // close and leaves the whole picker rather than returning to
                                // brands, since onClick only calls close.
                                lv_brand.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 选中车型
     */
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // The type comes from the adapter's current data at the tapped position, and brand is the
        // one last tapped in lv_brand.
        CarTypeInfo.BrandTypeDtos type = adapter.getItem(position);
        EventBus.getDefault().post(new CarEvent(brand.id, brand.carBrand, type.id, type.carType));
        close();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                close();
                break;
        }
    }

    /**
     * 从添加/修改车辆页面进入时出栈返回，在 CarTypeActivity 中时关闭页面
     */
    private void close() {
        // Any entry count above zero takes the pop branch, so a count of 1 pops this fragment and
        // a count of 0 finishes the host activity.
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
            finishFragment();
        } else {
            getActivity().finish();
        }
    }
}
