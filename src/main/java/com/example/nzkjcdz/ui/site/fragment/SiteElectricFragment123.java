/*
 * Shows each pile and gun of one station as a text row in a ListView. initData attaches an
 * ArrayAdapter over the guns list. getNetworkRequest then posts the station id taken from the
 * hosting activity's intent. On success it parses the reply and rebuilds guns with one formatted
 * line per entry before notifying the adapter, so the adapter must already exist when the reply
 * arrives. Both callbacks stop early if the activity is gone or the fragment is detached, and they
 * switch to the UI thread before touching views.
 */
package com.example.nzkjcdz.ui.site.fragment;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.site.bean.SiteElectricInfo;
import com.example.nzkjcdz.utils.Utils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 电桩信息：站点内各桩各枪的状态
 */
public class SiteElectricFragment123 extends BaseFragment {

    @BindView(R.id.listView)
    ListView listView;

    /**
     * This is the backing list shared with the adapter; it is cleared and refilled in place so the
     * adapter keeps the same reference.
     */
    private List<String> guns = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_site_electric;
    }

    @Override
    protected void initData() {
        adapter = new ArrayAdapter<>(getContext(), R.layout.item_site_electric, guns);
        listView.setAdapter(adapter);
    }

    @Override
    protected void getNetworkRequest() {
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.queryStationPileDatil;
        Map<String, String> map = new HashMap<>();
        // getStringExtra returns null when siteId is absent from the intent, so the request then
        // carries a null stationId.
        map.put("stationId", getActivity().getIntent().getStringExtra("siteId"));
        OkHttpClientManager.getInstance().doPost(url, map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onSuccess(Response response, long te) throws IOException {
                // The body is read here on the callback thread, before switching to the UI thread,
                // because string() consumes the stream and can be called only once.
                final String json = response.body().string();
                Utils.out("电桩信息", json);
                // getActivity() is null once the fragment detaches, so without this check the
                // runOnUiThread call below would fail.
                if (destroyUtil.isDestroy(getActivity()) || !isAdded()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SiteElectricInfo info = new Gson().fromJson(json, SiteElectricInfo.class);
                        if (info.code != 0) {
                            // Appending an empty string makes msg a String for the toast; a null
                            // msg is shown as the text null.
                            showToast(info.msg + "");
                            return;
                        }
                        guns.clear();
                        for (SiteElectricInfo.Spilelist gun : info.data) {
                            // For example, pilename A1, gunno 2, gunState free and ratedPower 60
                            // give the row "A1  2号枪  free  60kW".
                            guns.add(gun.pilename + "  " + gun.gunno + "号枪  " + gun.gunState + "  " + gun.ratedPower + "kW");
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailure(IOException e) {
                Utils.out("电桩信息", e + "");
                if (destroyUtil.isDestroy(getActivity()) || !isAdded()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("连接失败,请稍后再试!");
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
