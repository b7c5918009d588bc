/*
 * Shows the stations where an electric card can be used. initData reads the card id from the host
 * activity's intent, requests the card details from the server, and fills a station list that
 * backs the list adapter. The network callback replaces the list contents and posts an adapter
 * refresh to the UI thread. Item clicks read from the same list to open a station's detail screen.
 * A QR-code button opens the scan screen behind a one-second tap throttle.
 */
package com.example.nzkjcdz.ui.couponcode.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.http.httpsocket.HttpSocket;
import com.example.nzkjcdz.ui.couponcode.adapter.ApplicableSiteAdapter;
import com.example.nzkjcdz.ui.couponcode.json.JsonCardDetails;
import com.example.nzkjcdz.ui.scan.activity.ScanTwoActivity;
import com.example.nzkjcdz.ui.site.activity.SiteDetailActivity;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ApplicablesiteFragment extends BaseFragment {
    @BindView(R.id.yhqlist)
    ListView yhqlist;
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.ll_qr_code)
    LinearLayout ll_qr_code;
    /**
     * Shared by the adapter, the network callback and the item-click handler; the callback changes
     * it in place, so the adapter keeps seeing the same instance.
     */
    private List<JsonCardDetails.MapDataBean.StationsBean> stationsBeans = new ArrayList<>();
    private ApplicableSiteAdapter applicableSiteAdapter;

    /**
     * Starts at 0, so the first tap always passes the throttle: the current time is far larger
     * than TIME_INTERVAL.
     */
    private long mLastClickTime = 0;
    public static final long TIME_INTERVAL = 1000L;

    private long nowTime;
    private String cardId;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_applicablesite;
    }

    @Override
    protected void initData() {
        titleBar.setTitle("适用站点");
        titleBar.setBackVisibility(View.VISIBLE);
        // Back presses on the title bar are sent to this fragment's onClick, where the iv_back
        // case handles them.
        titleBar.setBackOnClick(this);
        cardId = getActivity().getIntent().getStringExtra("cardId");

        // Without a card id no request is sent and the list stays empty.
        if (cardId != null) {
            getDatas();
        }
        applicableSiteAdapter = new ApplicableSiteAdapter(getContext(), stationsBeans);
        yhqlist.setAdapter(applicableSiteAdapter);

        yhqlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The position indexes stationsBeans directly, so this list must match what the
                // adapter displays.
                bundle.putString("siteId", String.valueOf(stationsBeans.get(position).getId()));
                bundle.putString("name", stationsBeans.get(position).getName());
                // The same fixed run type is sent for every station opened from this screen.
                bundle.putString("runType", "其他");
                Intent intent = new Intent(getActivity(), SiteDetailActivity.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        });
    }

    private void getDatas() {
        LoadUtils.showWaitProgress(getContext(), "");
        JsonObject jsonObject = new JsonObject();
        // The request body carries the seller code, the current session token and the card id,
        // serialised as JSON for the electricCardsDetails interface.
        jsonObject.addProperty("sellerNo", "gci");
        jsonObject.addProperty("token", App.getInstance().getToken());
        jsonObject.addProperty("cardId", cardId);
        HttpSocket httpSocket = new HttpSocket();
        httpSocket.setInterfaceName(RequestURL.electricCardsDetails).setContentJson(jsonObject.toString()).setPostCallback(new HttpSocket.SocketPostCallback() {
            @Override
            public void onPostFailure() {
                LoadUtils.dissmissWaitProgress();
                showToast("连接失败,请稍后再试!");
            }

            @Override
            public void onPostResponse(final String response) {
                LoadUtils.dissmissWaitProgress();
                Log.d("", "   卡的详情    " + response);
                if (response != null) {
                    final JsonCardDetails jsonNodeBean = new Gson().fromJson(response.trim().toString(), new TypeToken<JsonCardDetails>() {
                    }.getType());

                    // A failReason of 0 marks success. Any other value shows the server's message,
                    // and appending "" turns a null message into the text "null".
                    if (jsonNodeBean.getFailReason() == 0) {
                        if (jsonNodeBean.getMapData() != null) {
                            // Clearing before copying keeps a repeated load from duplicating
                            // stations.
                            stationsBeans.clear();
                            for (JsonCardDetails.MapDataBean.StationsBean stationsBean : jsonNodeBean.getMapData().getStations()) {
                                   stationsBeans.add(stationsBean);
                            }
                            // The refresh is posted to the UI thread because the list view may
                            // only be updated there.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    applicableSiteAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    } else {
                        showToast( jsonNodeBean.getMessage() + "");
                    }

                } else {
                    showToast("当前数据为空!");
                }
            }
        }).star(httpSocket);
    }


    /**
     * ButterKnife attaches this method only to ll_qr_code; the iv_back case is reached through the
     * title bar's back listener.
     */
    @OnClick({R.id.ll_qr_code})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.ll_qr_code:
                // Ignore repeated taps within TIME_INTERVAL
                nowTime = System.currentTimeMillis();
                if (nowTime - mLastClickTime > TIME_INTERVAL) {
                    mLastClickTime = nowTime;
                    startActivity(new Intent(getContext(), ScanTwoActivity.class));
                }
                break;
        }
    }

}
