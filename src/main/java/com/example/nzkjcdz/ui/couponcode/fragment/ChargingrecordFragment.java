/*
 * Lists the charging records of one electric card. initData takes the card id from the host
 * activity's intent, requests the card's charging flow, and copies the returned entries into a
 * list that backs the adapter. An empty result shows ll_show instead. Tapping a record opens its
 * order details, keyed by the record's bill business id. The back button finishes the host
 * activity.
 */
package com.example.nzkjcdz.ui.couponcode.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.http.httpsocket.HttpSocket;
import com.example.nzkjcdz.ui.couponcode.adapter.ElectrcardrecordAdapter;
import com.example.nzkjcdz.ui.couponcode.json.JsonElectricCardChargingRecord;
import com.example.nzkjcdz.ui.record.activity.OrderDetailsActivity;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ChargingrecordFragment extends BaseFragment {
    /**
     * Created in initData after the request has been started, and refreshed later by the network
     * callback.
     */
    private ElectrcardrecordAdapter ElectrcardrecordAdapter;
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.yhqlist)
    ListView yhqlist;
    @BindView(R.id.ll_show)
    LinearLayout ll_show;
    /**
     * Filled in place by the response callback and read by the item-click handler, so its order
     * must match the rows shown.
     */
    List<JsonElectricCardChargingRecord.MapDataBean.VirtualCardFlowBean> virtualCardFlowBeans = new ArrayList<>();
    private String cardId;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_chargingrecord;
    }

    @Override
    protected void initData() {
        titleBar.setTitle("电卡充电记录");
        titleBar.setBackVisibility(View.VISIBLE);
        titleBar.setBackOnClick(this);
        // A missing card id skips the request and leaves the list empty.
        cardId = getActivity().getIntent().getStringExtra("cardId");
        if (cardId != null) {
            getDatas();
        }
        ElectrcardrecordAdapter = new ElectrcardrecordAdapter(getActivity(), virtualCardFlowBeans);
        yhqlist.setAdapter(ElectrcardrecordAdapter);

        yhqlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                // The record's bill business id is passed as the "billNo" extra.
                intent.putExtra("billNo", virtualCardFlowBeans.get(position).getBillDto().getBusId());
                startActivity(intent);
            }
        });
    }

    private void getDatas() {
        LoadUtils.showWaitProgress(getContext(), "");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sellerNo", "gci");
        jsonObject.addProperty("token", App.getInstance().getToken());
        // Same request shape as the card details call (seller code, session token and card id),
        // sent to the charging record interface.
        jsonObject.addProperty("cardId", cardId);
        HttpSocket httpSocket = new HttpSocket();
        httpSocket.setInterfaceName(RequestURL.electricCardsChargingRecord).setContentJson(jsonObject.toString()).setPostCallback(new HttpSocket.SocketPostCallback() {
            @Override
            public void onPostFailure() {
                LoadUtils.dissmissWaitProgress();
                showToast("连接失败,请稍后再试!");
            }

            @Override
            public void onPostResponse(final String response) {
                LoadUtils.dissmissWaitProgress();
                Log.d("", "   电卡充电记录   " + response);
                if (response != null) {
                    final JsonElectricCardChargingRecord jsonNodeBean = new Gson().fromJson(response.trim().toString(), new TypeToken<JsonElectricCardChargingRecord>() {
                    }.getType());
                    // A failReason of 0 means success; any other value shows the server message.
                    if (jsonNodeBean.getFailReason() == 0) {
                        // The list is cleared before the size check, so a repeat load that returns
                        // no records drops the old ones from the list.
                        virtualCardFlowBeans.clear();
                        // An empty flow reveals ll_show. A non-empty flow hides it and copies
                        // every entry in server order.
                        if (jsonNodeBean.getMapData().getVirtualCardFlow().size() == 0){
                            ll_show.setVisibility(View.VISIBLE);
                        }else {
                            ll_show.setVisibility(View.GONE);
                            for (JsonElectricCardChargingRecord.MapDataBean.VirtualCardFlowBean virtualCardFlowBean : jsonNodeBean.getMapData().getVirtualCardFlow()) {
                                virtualCardFlowBeans.add(virtualCardFlowBean);
                            }
                            // The notification is posted to the UI thread, where list views must
                            // be updated.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ElectrcardrecordAdapter.notifyDataSetChanged();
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
     * Only the back button id is handled; any other click falls through with no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;

        }
    }
}
