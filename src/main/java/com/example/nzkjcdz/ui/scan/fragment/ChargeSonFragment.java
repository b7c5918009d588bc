/*
 * Shows a running charge and polls its status every five seconds until it ends, then swaps itself
 * for ChargeFinishFragment. initData takes the first busId from the activity intent,
 * getNetworkRequest starts the first query, and each reply either redraws the texts and power
 * chart and schedules the next query on mHandler, or hands over to the finish screen. The stop
 * button posts stopCharge and, on success, cancels any pending query and queries at once. Every
 * callback checks that the activity is alive and the fragment is added before touching views on
 * the UI thread.
 */
package com.example.nzkjcdz.ui.scan.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.scan.bean.ChargingDataInfo;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.MultipleImageView;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import okhttp3.Response;

/**
 * 充电中：每 5 秒查询一次充电数据(电量、时长、金额、功率)，可停止充电；
 * 充电结束后进入评价页 ChargeFinishFragment
 */
public class ChargeSonFragment extends BaseFragment {
    @BindView(R.id.btn_stop)
    Button mBtnStop;
    //金额
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_voltage)
    TextView tv_voltage;
    @BindView(R.id.tv_electric_current)
    TextView tv_electric_current;
    @BindView(R.id.tv_addr)
    TextView tv_addr;
    @BindView(R.id.tv_month)
    TextView tv_month;
    //快充/慢充
    @BindView(R.id.tv_type)
    TextView tv_type;
    //充电时长
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_time1)
    TextView tv_time1;
    //预计剩余时间
    @BindView(R.id.tv_max_time)
    TextView tv_max_time;
    //电量
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.tv_soc)
    TextView tv_soc;
    @BindView(R.id.tv_prompt)
    TextView tv_prompt;
    //最大功率
    @BindView(R.id.tv_max_power)
    TextView tv_max_power;
    //功率曲线
    @BindView(R.id.lineChart)
    LineChartView lineChart;
    @BindView(R.id.line_chart)
    LineChart line_chart;
    @BindView(R.id.iv_charge_amount)
    MultipleImageView iv_charge_amount;
    @BindView(R.id.iv_charge_amount1)
    ImageView iv_charge_amount1;
    @BindView(R.id.iv_time)
    MultipleImageView iv_time;
    @BindView(R.id.iv_time1)
    ImageView iv_time1;
    @BindView(R.id.iv_soc)
    MultipleImageView iv_soc;
    @BindView(R.id.iv_soc1)
    ImageView iv_soc1;

    //充电流水号，多个订单充电中时显示第一个
    private String busId;

    //下一次查询任务
    private final Runnable queryTask = this::getChargingData;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_charge_son;
    }

    @Override
    protected void initData() {
        setStatusBar();
        // getStringArrayListExtra gives null when the extra is absent, and get(0) throws on an
        // empty list, so the launcher must pass a non-empty busId list. Only its first entry is
        // polled.
        busId = getActivity().getIntent().getStringArrayListExtra("busId").get(0);
    }

    @Override
    protected void getNetworkRequest() {
        // Starts the polling loop; every later query is scheduled by nextQuery from inside the
        // callbacks.
        getChargingData();
    }

    /**
     * 查询充电数据，充电中则 5 秒后再查，已结束则进入评价页
     */
    private void getChargingData() {
        // The address is joined from RequestURLTwo's base parts and the queryIsStopeByBusId path,
        // and the token is handed to PostforHeader apart from the busId body.
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.queryIsStopeByBusId;
        Map<String, Object> map = new HashMap<>();
        map.put("busId", busId);
        OkHttpClientManager.getInstance().PostforHeader(url, App.getInstance().getToken() + "", map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // The callback runs off the main thread. If the screen is gone, nothing is
                // scheduled, and that is what ends polling after the user leaves.
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(() -> {
                        showToast("连接失败,请稍后再试!");
                        // A failed request still schedules the next try, so polling survives a
                        // dropped connection.
                        nextQuery();
                    });
                }
            }

            @Override
            public void onSuccess(Response response, long duration) throws IOException {
                // The body is read on the callback thread so that the UI thread does no network
                // I/O.
                final String json = response.body().string();
                Utils.out("查询充电数据成功!", json);
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(() -> {
                        ChargingDataInfo info = new Gson().fromJson(json, ChargingDataInfo.class);
                        // A non-zero code only shows the message and schedules nothing, so polling
                        // stops on a server error.
                        if (info.code != 0) {
                            showToast(info.msg + "");
                        } else if ("Charging".equals(info.data.chargingStatus)) {
                            // Reached only when chargingStatus is exactly Charging. Any other
                            // value, null included, is taken as finished.
                            showData(info.data);
                            nextQuery();
                        } else {
                            //充电已结束，评价页从 intent 读取 busId
                            getActivity().getIntent().putExtra("busId", busId);
                            // busId was just written back as a single string for the finish
                            // fragment. commitAllowingStateLoss lets the swap happen even when the
                            // reply lands after the activity has saved its state, for example
                            // while the app is in the background.
                            getActivity().getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.set, new ChargeFinishFragment()).commitAllowingStateLoss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Removing before posting keeps at most one queryTask pending, so an immediate query plus a
     * timer cannot double the rate. With no mHandler nothing is scheduled.
     */
    private void nextQuery() {
        if (mHandler != null) {
            mHandler.removeCallbacks(queryTask);
            // The 5000 ms count from the reply, not from the request: a reply that takes 2 s makes
            // each cycle about 7 s long.
            mHandler.postDelayed(queryTask, 5000);
        }
    }

    /**
     * ChargeSonFragmentTwo overrides this, calls it first and then toggles its SOC row.
     */
    protected void showData(ChargingDataInfo.DataBean data) {
        tv_addr.setText(data.stationName + "  " + data.stationadss);
        // currentMode "2" shows fast charge; any other value, null included, shows slow.
        tv_type.setText("2".equals(data.currentMode) ? "快充" : "慢充");
        tv_amount.setText(data.powerinfo + "度");
        tv_time.setText(data.chargingTime + "分钟");
        tv_price.setText(data.cost + "元");
        tv_voltage.setText(data.voltage + "V");
        tv_electric_current.setText(data.ivoltage + "A");
        tv_soc.setText(data.soc + "%");
        // An empty or missing remainingtime shows -- instead of a number of minutes.
        tv_max_time.setText(TextUtils.isEmpty(data.remainingtime) ? "--" : data.remainingtime + "分钟");
        tv_prompt.setText(data.msg);
        //功率曲线：templist 为每分钟的功率(kW)，datelist 为对应时刻
        String[] powers = TextUtils.isEmpty(data.templist) ? new String[0] : data.templist.split(",");
        // dates is read at the same index as powers, so datelist must have at least as many
        // entries as templist. It is split even when templist is empty.
        String[] dates = data.datelist.split(",");
        List<PointValue> points = new ArrayList<>();
        List<AxisValue> times = new ArrayList<>();
        // max starts at 0, so with no samples the label reads 0.0kW. Powers "3.5,7.2" give 7.2kW.
        float max = 0;
        for (int i = 0; i < powers.length; i++) {
            // split drops trailing empty entries, but an inner empty one, as in "3,,4", makes
            // parseFloat throw.
            float power = Float.parseFloat(powers[i]);
            // x is the sample index, so points are evenly spaced. Powers "3.5,7.2" with dates
            // "t0,t1" give (0,3.5) and (1,7.2), labelled t0 and t1.
            points.add(new PointValue(i, power));
            times.add(new AxisValue(i).setLabel(dates[i]));
            max = Math.max(max, power);
        }
        tv_max_power.setText(max + "kW");
        // The whole chart data set is replaced on every poll rather than extended.
        LineChartData chartData = new LineChartData(Collections.singletonList(new Line(points)));
        chartData.setAxisXBottom(new Axis(times));
        lineChart.setLineChartData(chartData);
    }

    /**
     * Only btn_stop is bound here, so every click means stop charging.
     */
    @OnClick(R.id.btn_stop)
    @Override
    public void onClick(View v) {
        //停止充电
        LoadUtils.showWaitProgress(getContext(), "");
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.stopCharge;
        Map<String, Object> map = new HashMap<>();
        map.put("busId", busId);
        OkHttpClientManager.getInstance().PostforHeader(url, App.getInstance().getToken() + "", map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // The wait dialog is dismissed before the liveness check, so it closes even when
                // the screen is gone.
                LoadUtils.dissmissWaitProgress();
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(() -> showToast("连接失败,请稍后再试!"));
                }
            }

            @Override
            public void onSuccess(Response response, long duration) throws IOException {
                final String json = response.body().string();
                Utils.out("停止充电返回", json);
                LoadUtils.dissmissWaitProgress();
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(() -> {
                        // Only code and msg of the stop reply are used, although it is parsed as
                        // ChargingDataInfo.
                        ChargingDataInfo info = new Gson().fromJson(json, ChargingDataInfo.class);
                        showToast(info.msg + "");
                        if (info.code == 0) {
                            if (mHandler != null) {
                                // Cancelling the pending poll before querying keeps a single loop.
                                // The immediate query either opens the finish screen or, if the
                                // status is still Charging, resumes the 5 s cycle.
                                mHandler.removeCallbacks(queryTask);
                            }
                            getChargingData();
                        }
                    });
                }
            }
        });
    }
}
