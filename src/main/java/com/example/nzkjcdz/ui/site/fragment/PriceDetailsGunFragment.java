/*
 * Shows the charging price details of one charging gun. The pile id and gun number arrive as
 * fragment arguments and are posted with the login token to a gun price query. The JSON reply
 * fills a header (pile and gun label, reservation cost, status icon) and two lists: the charging
 * stages per time period and the parking rates. initData must run before getNetworkRequest,
 * because it stores the arguments the request reads and attaches the two adapters the reply later
 * feeds. The network callback touches views only after checking that the activity is alive and the
 * fragment is added, and it does all view work on the UI thread.
 */
package com.example.nzkjcdz.ui.site.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.httpsocket.HttpSocket;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.site.adapter.ParkingGunSubAdapter;
import com.example.nzkjcdz.ui.site.adapter.PriceDetailsGunSubAdapter;
import com.example.nzkjcdz.ui.site.bean.PriceDetailsGunInfo;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.ScrollListView;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 收费详情
 */
public class PriceDetailsGunFragment extends BaseFragment{

    /**
     * Views bound by Butter Knife from fragment_price_details_gun; they are usable only after the
     * base class has inflated and bound the layout, so they are used from initData and the request
     * callbacks onward.
     */
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
        @BindView(R.id.iv_item_select_state)
        ImageView iv_item_select_state;
        @BindView(R.id.tv_item_select_site_number)
        TextView tv_item_select_site_number;
        @BindView(R.id.tv_appointment)
        TextView tv_appointment;
        @BindView(R.id.listView)
        ScrollListView listView;
        @BindView(R.id.ll_charCost)
        LinearLayout ll_charCost;
        @BindView(R.id.tv_charCost)
        TextView tv_charCost;
        @BindView(R.id.tv_field)
        TextView tv_field;
        @BindView(R.id.ll_serviceCost)
        LinearLayout ll_serviceCost;
        @BindView(R.id.tv_serviceCost)
        TextView tv_serviceCost;
        @BindView(R.id.tv_parking)
        TextView tv_parking;
        @BindView(R.id.lv_parking)
        ScrollListView lv_parking;


    /**
     * Adapter for listView; it receives the charging stages after their time fields have been
     * rewritten into ranges.
     */
    private PriceDetailsGunSubAdapter adapter;
    /**
     * Identifiers read from the arguments in initData; pileid and gunno are the HTTP query
     * parameters, while pileno is sent only by the socket request. A missing argument key leaves
     * the field null.
     */
    private String gunno,pileno,pileid;
    /**
     * Adapter for lv_parking, filled with the reply's parkingRateInfo list as received.
     */
    private ParkingGunSubAdapter parkingGunSubAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_price_details_gun;
    }

    @Override
    protected void initData() {
        // Registers the fragment as the back button's listener so that its clicks reach onClick
        // below.
        titleBar.setBackOnClick(this);
        titleBar.setBackVisibility(View.VISIBLE);
        titleBar.setTitle("收费详情");

        // getArguments() must be non-null here; the caller has to pass pileno, gunno and pileid as
        // strings.
        pileno = getArguments().getString("pileno");
        gunno =getArguments().getString("gunno");
        pileid = getArguments().getString("pileid");

        // Both adapters use the application context and a row layout; they start empty and are
        // filled only by a successful reply.
        adapter = new PriceDetailsGunSubAdapter(App.getInstance(),R.layout.item_price_details_sub);
        listView.setAdapter(adapter);

        parkingGunSubAdapter = new ParkingGunSubAdapter(App.getInstance(),R.layout.item_parking);
        lv_parking.setAdapter(parkingGunSubAdapter);

    }

    @Override
    protected void getNetworkRequest() {
        // Every callback branch of getDatasTwo closes the wait dialog opened here, on failure and
        // on success.
        LoadUtils.showWaitProgress(getActivity(), "");
        getDatasTwo();
    }

    private void getDatasTwo() {

        // The endpoint joins the protocol, host, port, API prefix and query path held in
        // RequestURLTwo, so all of these must be set before the request runs.
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.queryGunPowDatil;

        Map<String, String> params = new HashMap<>();
        params.put("pileId", pileid);
        params.put("gunNo", gunno);
        // The token is appended to an empty string, so a null token is sent as the text "null"
        // rather than left out.
        OkHttpClientManager.getInstance().PostforHeader(url, App.getInstance().getToken() + "", params, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // The callback may arrive after the user has left the screen; returning early
                // avoids calling getActivity() on a destroyed activity or a detached fragment.
                if (destroyUtil.isDestroy(getActivity())) {
                    return;
                }
                if (!isAdded()) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    LoadUtils.dissmissWaitProgress();
                    showToast("连接失败,请稍后再试!");
                });
            }

            @Override
            public void onSuccess(Response response, long requestType) throws IOException {
                // The body is read on the callback thread, before switching to the UI thread,
                // because the response stream can be consumed only once.
                final String json = response.body().string();
                Utils.out("获取枪电价详情查询成功!", json);
                // The dialog is closed here and again in the finally block, so it is dismissed
                // even when the early returns below skip the UI work.
                LoadUtils.dissmissWaitProgress();
                if (destroyUtil.isDestroy(getActivity())) {
                    return;
                }
                if (!isAdded()) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    // An empty body does nothing beyond closing the dialog; no toast is shown.
                    if (!TextUtils.isEmpty(json)) {
                        // A body containing both "timestamp" and "path" is treated as an error
                        // reply rather than a PriceDetailsGunInfo and is not parsed.
                        if (json.contains("timestamp") && json.contains("path")) {
                            showToast("数据格式有误!");
                        } else {
                            try {
                                PriceDetailsGunInfo info = new Gson().fromJson(json, PriceDetailsGunInfo.class);
                                if (info.code == 0) {

                                    if (info.data.ascription != null) {
                                        String ascription =info.data.ascription;
                                    }
                                    // Each stage arrives holding only its start time. The loop
                                    // turns it into a range that ends at the next stage's start,
                                    // and the last stage ends at 24:00. For starts 00:00, 08:00
                                    // and 22:00 the texts become 00:00-08:00, 08:00-22:00 and
                                    // 22:00-24:00. The loop must run in ascending order: stage i+1
                                    // is read before it is rewritten, so iterating backwards would
                                    // append ranges that were already joined.
                                    ArrayList<PriceDetailsGunInfo.ChargingStage> chargingStage = info.data.chargingStage;
                                   for(int i=0;i<chargingStage.size();i++){
                                       if(i==chargingStage.size()-1){
                                           PriceDetailsGunInfo.ChargingStage year2 = chargingStage.get(i);
                                           year2.time = year2.time + "-24:00";
                                       }else {
                                           PriceDetailsGunInfo.ChargingStage year2 = chargingStage.get(i);
                                           PriceDetailsGunInfo.ChargingStage year3 = chargingStage.get(i+1);
                                           year2.time = year2.time + "-" + year3.time;
                                       }
                                    }
                                   adapter.setData(chargingStage);

                                   parkingGunSubAdapter.setData(info.data.parkingRateInfo);

                                    // These locals shadow the fields of the same name, so the
                                    // header shows the pile and gun numbers from the reply, not
                                    // from the arguments.
                                    String pileno = info.data.pileno;
                                    String gunno = info.data.gunno;
                                    // Gun numbers "0" to "25" map to letters A to Z. For example,
                                    // "2" becomes "C" and the header reads pileno-C枪; any other
                                    // value is shown as received.
                                    if (gunno.equals("0")) {
                                        gunno = "A";
                                    } else if (gunno.equals("1")) {
                                        gunno = "B";
                                    } else if (gunno.equals("2")) {
                                        gunno = "C";
                                    } else if (gunno.equals("3")) {
                                        gunno = "D";
                                    } else if (gunno.equals("4")) {
                                        gunno = "E";
                                    } else if (gunno.equals("5")) {
                                        gunno = "F";
                                    } else if (gunno.equals("6")) {
                                        gunno = "G";
                                    } else if (gunno.equals("7")) {
                                        gunno = "H";
                                    } else if (gunno.equals("8")) {
                                        gunno = "I";
                                    } else if (gunno.equals("9")) {
                                        gunno = "J";
                                    } else if (gunno.equals("10")) {
                                        gunno = "K";
                                    } else if (gunno.equals("11")) {
                                        gunno = "L";
                                    } else if (gunno.equals("12")) {
                                        gunno = "M";
                                    } else if (gunno.equals("13")) {
                                        gunno = "N";
                                    } else if (gunno.equals("14")) {
                                        gunno = "O";
                                    } else if (gunno.equals("15")) {
                                        gunno = "P";
                                    } else if (gunno.equals("16")) {
                                        gunno = "Q";
                                    } else if (gunno.equals("17")) {
                                        gunno = "R";
                                    } else if (gunno.equals("18")) {
                                        gunno = "S";
                                    } else if (gunno.equals("19")) {
                                        gunno = "T";
                                    } else if (gunno.equals("20")) {
                                        gunno = "U";
                                    } else if (gunno.equals("21")) {
                                        gunno = "V";
                                    } else if (gunno.equals("22")) {
                                        gunno = "W";
                                    } else if (gunno.equals("23")) {
                                        gunno = "X";
                                    } else if (gunno.equals("24")) {
                                        gunno = "Y";
                                    } else if (gunno.equals("25")) {
                                        gunno = "Z";
                                    }
                                    tv_item_select_site_number.setText(pileno+"-"+gunno+"枪");
                                    // The reservation cost string is parsed as a double and
                                    // divided by 100, so "1500" is shown as "15.0元/次 ". A
                                    // non-numeric value throws and falls into the catch below.
                                    double reservationcost1 = Double.parseDouble(info.data.reservationcost) / 100;
                                    tv_appointment.setText(reservationcost1 +"元/次 "  );
                                    // Each listed status code selects one state icon; an unlisted
                                    // code leaves the previous background in place.
                                    String gunStatus = info.data.gunStatus;
                                    if (gunStatus.equals("1")) {
                                        iv_item_select_state.setBackgroundResource(R.mipmap.site_free);
                                    } else if (gunStatus.equals("8")) {
                                        iv_item_select_state.setBackgroundResource(R.mipmap.site_yyy);
                                    } else if (gunStatus.equals("2")) {
                                        iv_item_select_state.setBackgroundResource(R.mipmap.site_ready);
                                    } else if (gunStatus.equals("3")) {
                                        iv_item_select_state.setBackgroundResource(R.mipmap.site_busy);
                                    } else if (gunStatus.equals("4")) {
                                        iv_item_select_state.setBackgroundResource(R.mipmap.site_complete);
                                    } else if (gunStatus.equals("7")) {
                                        iv_item_select_state.setBackgroundResource(R.mipmap.site_error);
                                    } else if (gunStatus.equals("5")) {
                                        iv_item_select_state.setBackgroundResource(R.mipmap.site_off);

                                    } else if (gunStatus.equals("6")) {
                                        iv_item_select_state.setBackgroundResource(R.mipmap.site_locking);
                                    }
                                } else if (info.code == 500) {
                                    showToast("服务异常");
                                } else {
                                    showToast("请求失败,请稍后再试!");
                                }
                            } catch (Exception e) {
                                // Any parse or field error, including a missing data object, ends
                                // here with the format-error toast.
                                e.printStackTrace();
                                showToast("数据格式有误!");
                            } finally {
                                LoadUtils.dissmissWaitProgress();
                            }

                        }
                    }
                });

            }
        });
    }

    /**
     * Builds the same gun price query as a JSON body for HttpSocket, with pileno, gunno and
     * pileId, and adds the token only when one exists.
     */
    private void getDatas() {

        JsonObject obj = new JsonObject();
        obj.addProperty("pileno", pileno);
        obj.addProperty("gunno", gunno);
        obj.addProperty("pileId", pileid);
        if (App.getInstance().getToken() != null) {
            obj.addProperty("token", App.getInstance().getToken());
        }
        HttpSocket socket = new HttpSocket();
        socket.setContentJson(obj.toString());
        socket.setInterfaceName(RequestURL.queryGunPowDatil);
        socket.setPostCallback(new HttpSocket.SocketPostCallback() {
            @Override
            public void onPostResponse(String result) {
                // The success callback only logs the result; no view or adapter is updated and the
                // wait dialog is not closed here.
                Utils.out("查询电价详情成功", result);

            }

            @Override
            public void onPostFailure() {
                // On failure the dialog is closed and a retry toast is shown without touching the
                // lists.
                LoadUtils.dissmissWaitProgress();
                showToast("请求失败,请稍后再试!");
                Utils.out("查询电价详情失败", "");
            }
        });
        // The request is sent by passing the configured socket to its own star method.
        socket.star(socket);
    }

    /**
     * 重写点击事件
     */
    @Override
    public void onClick(View v) {
        // Only the back icon id is handled, by calling finishFragment; clicks with any other id
        // have no effect.
        switch (v.getId()){
            case R.id.iv_back:
                finishFragment();
                break;
        }

    }
}
