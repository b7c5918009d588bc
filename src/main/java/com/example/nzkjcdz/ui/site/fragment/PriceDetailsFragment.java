/*
 * Shows a charging station's electricity price details as a list of piles and a line chart of the
 * total price for each hour. initData sets up the title bar, reads the station id from the
 * arguments and prepares the list; getNetworkRequest shows a wait dialog and calls getDatasTwo.
 * getDatasTwo posts the id with the token, parses the reply on the UI thread, fills list for the
 * adapter and builds the parallel xlist and ylist from the first pile's charging stages. It then
 * posts messages to handlers, which pass those lists to showText to draw or update lineChart.
 */
package com.example.nzkjcdz.ui.site.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.site.adapter.PriceDetailsAdapter;
import com.example.nzkjcdz.ui.site.bean.PriceDetailsInfo;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;

public class PriceDetailsFragment extends BaseFragment {


    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.dynamic_chart1)
    LineChart lineChart;
    /**
     * Read from the arguments under key "id" in initData and sent as the only request parameter.
     */
    private String stationId;
    private PriceDetailsAdapter adapter;
    /**
     * Holds the most recently formatted price sum; it is overwritten for each stage and copied
     * into ylist.
     */
    private String yamout;
    /**
     * Hour strings for the x axis; ylist holds the matching totals at the same index, and showText
     * parses both with Float.parseFloat, so they must stay numeric and equal in length.
     */
    List<String> xlist = new ArrayList<>();
    List<String> ylist = new ArrayList<>();
    private String xtime;


    @Override
    protected void initData() {
        // On API 20 and above the title bar is pushed down by the status bar height, added to its
        // existing top margin; its other margins are reset to 0, and its layout params must be
        // RelativeLayout params or the cast throws.
        if (Build.VERSION.SDK_INT >= 20) {
            int statusBarHeight = getStatusBarHeight(getActivity());
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
            params.setMargins(0, params.topMargin + statusBarHeight, 0, 0);
            titleBar.setLayoutParams(params);
        }

        titleBar.setTitle("电费详情");
        titleBar.setBackOnClick(this);
        titleBar.setBackVisibility(View.VISIBLE);


        // getArguments must not be null here or this line throws; a missing "id" leaves stationId
        // null.
        Bundle bundle = getArguments();
        stationId = bundle.getString("id");

        //不允许上拉加载
        mRefreshLayout.setEnableLoadMore(false);
        // With pull-to-refresh and load-more both disabled, the user cannot pull; the listener
        // below still reloads through getDatasTwo if a refresh is triggered.
        mRefreshLayout.setEnableRefresh(false);
        //设置刷新的监听
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getDatasTwo();
            }
        });//该方法中做数据加载
        // The adapter starts empty and receives data through setData in the success path.
        adapter = new PriceDetailsAdapter(recyclerView, R.layout.item_price_details);
        recyclerView.setLayoutManager(new LinearLayoutManager(App.getInstance()));

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void getNetworkRequest() {
        // The wait dialog shown here is dismissed in both the failure and success callbacks.
        LoadUtils.showWaitProgress(getActivity(), "");
        getDatasTwo();
    }

    private void getDatasTwo() {
        // The endpoint is built by concatenating the scheme, host, port, API prefix and the
        // price-detail path.
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.queryElectPriceDatil;

        Map<String, String> map = new HashMap<>();
        map.put("stationId", stationId);
        // Appending "" turns the token into a String, so a null token is sent as the text "null".
        OkHttpClientManager.getInstance().PostforHeader(url, App.getInstance().getToken() + "", map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // The callback may arrive after the screen is gone, so UI work runs only while the
                // activity is alive and the fragment is attached, and it is posted to the UI
                // thread.
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadUtils.dissmissWaitProgress();
                            showToast("请求失败,请稍后再试!");
                            Utils.out("查询电价详情失败", "");

                            if (mRefreshLayout != null) {
                                // Passing false ends the refresh animation in its failed state.
                                mRefreshLayout.finishRefresh(false);
                            }
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Response response, long allTime) throws IOException {
                // The body can be read only once, so it is read here into json before any thread
                // switch.
                final String json = response.body().string();
                Utils.out("获取站点所有电价详情成功!", json);
                LoadUtils.dissmissWaitProgress();
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(json)) {
                                // A reply containing both "timestamp" and "path" is treated as an
                                // error body and is not parsed as PriceDetailsInfo.
                                if (json.contains("timestamp") && json.contains("path")) {
                                    showToast("数据格式有误!");
                                } else {
                                    try {
                                        final PriceDetailsInfo priceDetailsInfo = new Gson().fromJson(json, PriceDetailsInfo.class);
                                        // list is cleared for every parsed reply, but the adapter
                                        // only receives it in case 0.
                                        list.clear();
                                        switch (priceDetailsInfo.code) {
                                            case 0:
                                                for (PriceDetailsInfo.DataBean.PilelistBean pilelistBean : priceDetailsInfo.data.Pilelist) {
                                                    list.add(pilelistBean);
                                                    // setData is called with the same growing list on
                                                    // each pass, so after the loop the adapter holds
                                                    // every pile; an empty Pilelist never calls it.
                                                    adapter.setData(list);
                                                }
                                                // The chart uses only the first pile's stages; an
                                                // empty Pilelist makes get(0) throw, which the catch
                                                // below turns into the format-error toast.
                                                List<PriceDetailsInfo.DataBean.PilelistBean> pilelist = priceDetailsInfo.data.Pilelist;
                                                xlist.clear();
                                                ylist.clear();
                                                //遍历时间段
                                                for (int i = 0; i < pilelist.get(0).chargingStage.size(); i++) {
                                                    //加入x轴坐标点
                                                    //取时间的前两位作为小时
                                                    xlist.add(pilelist.get(0).chargingStage.get(i).time.substring(0, 2));
                                                    // The hour is the first two characters of time, e.g.
                                                    // "08:30" gives "08", which showText later parses as
                                                    // 8f; a shorter string throws.
                                                    Utils.out("时间集合", xlist.get(i));
                                                    //加入y轴坐标点
                                                    String powerprice = pilelist.get(0).chargingStage.get(i).powerprice;
                                                    // powerprice must hold two comma-separated parts,
                                                    // each containing a decimal number; e.g.
                                                    // "a0.80,b0.40" yields 0.80 and 0.40, summed and
                                                    // formatted as "1.20".
                                                    String[] split = powerprice.split("\\,");
                                                    String serprice = split[0];
                                                    String servicefee = split[1];
                                                    Pattern p = Pattern.compile("\\d+\\.\\d+");
                                                    Matcher m1 = p.matcher(serprice);
                                                    Matcher m2 = p.matcher(servicefee);
                                                    // If a part has no digits.digits number, such as
                                                    // "1", find fails and group throws
                                                    // IllegalStateException; a missing comma makes
                                                    // split[1] throw. Both are caught below.
                                                    m1.find();
                                                    m2.find();
                                                    String price_result = m1.group();
                                                    String service_result = m2.group();
                                                    //让它们两个相加
                                                    double price = Double.parseDouble(price_result);
                                                    double service = Double.parseDouble(service_result);
                                                    double price_service = price + service;
                                                    // "0.00" always keeps two decimals, rounding with
                                                    // DecimalFormat's default HALF_EVEN mode.
                                                    DecimalFormat df = new DecimalFormat("0.00");
                                                    yamout = df.format(price_service);
                                                    ylist.add(yamout);
                                                    Utils.out("价格集合", ylist.get(i));
                                                    // One message is sent per stage, but they are
                                                    // handled only after this Runnable returns on the
                                                    // main thread, so each one redraws the chart from
                                                    // the complete lists.
                                                    Message message = new Message();
                                                    message.what = 1;
                                                    handlers.sendMessage(message);
                                                }
                                                break;
                                            // Code 500 shows a generic service error; any other
                                            // non-zero code shows the server's msg.
                                            case 500:
                                                showToast("服务异常");
                                                break;
                                            default:
                                                showToast("" + priceDetailsInfo.msg);
                                                break;
                                        }
                                    } catch (Exception e) {
                                        // Any parse, index or regex failure above ends here with
                                        // the format-error toast.
                                        e.printStackTrace();
                                        showToast("数据格式有误!");
                                    } finally {
                                        // The finally block ends the refresh and dismisses the
                                        // dialog whatever the outcome of parsing.
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.finishRefresh();
                                            mRefreshLayout.finishRefresh(false);
                                        }
                                        LoadUtils.dissmissWaitProgress();
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Built without a Looper argument, this Handler uses the looper of the thread that constructs
     * the fragment; it only reacts to what == 1.
     */
    private Handler handlers = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showText(xlist, ylist);
            }
        }
    };
    /**
     * Reused across replies and handed to the adapter by reference.
     */
    ArrayList<PriceDetailsInfo.DataBean.PilelistBean> list = new ArrayList<>();

    /**
     * Reconfigures the chart on every call, turns the parallel string lists into entries, then
     * either replaces the values of the existing first data set and notifies the chart, or builds,
     * styles and sets a new data set.
     */
    private void showText(List<String> xValues, List<String> yValues) {
        Description description = new Description();
        description.setText("");//提示文字
        description.setTextColor(Color.RED);
        description.setTextSize(20);
        lineChart.setDescription(description);
        lineChart.setNoDataText("没有数据");//没有数据时显示的文字
        lineChart.setNoDataTextColor(Color.BLUE);//没有数据时显示文字的颜色
        lineChart.setDrawGridBackground(false);//不绘制绘图区后面的背景矩形
        lineChart.setDrawBorders(false);//是否在折线图上添加边框
        // 获取此图表的图例
        Legend mLegend = lineChart.getLegend();
        mLegend.setForm(Legend.LegendForm.NONE);                            // 图例形状
        mLegend.setTextColor(Color.WHITE);                                  // 图例字体颜色
        //x轴
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//X轴的坐标点位置
        xAxis.setGranularity(1f);
        // The x axis ends at hour 23; with no minimum set, its start comes from the data.
        xAxis.setAxisMaximum(23f);//x轴最大值

        // The true flag forces exactly 23 labels spread evenly over the axis range.
        xAxis.setLabelCount(23, true);
        Utils.out("xlist", "" + xValues.toString());
        xAxis.setTextColor(Color.parseColor("#01C435"));
        //对Y轴进行设置
        //设置右侧的Y轴不显示
        lineChart.getAxisRight().setEnabled(false);
        //设置左侧Y轴上的刻度
        YAxis axisLeft = lineChart.getAxisLeft();
        axisLeft.enableGridDashedLine(10f, 10f, 0f);
        axisLeft.setDrawZeroLine(false);
        /**
         * 设置LineDataSet，即一条线
         */
        //示例点
        ArrayList<Entry> entries = new ArrayList<Entry>();
        // Each index pairs an hour with its total, e.g. "08" and "1.20" become Entry(8f, 1.2f).
        for (int i = 0; i < xValues.size(); i++) {
            float xp = Float.parseFloat(xValues.get(i));
            float yp = Float.parseFloat(yValues.get(i));
            Entry entry = new Entry(xp, yp);//x 和 y
            entries.add(entry);
            Utils.out("坐标点对象", Float.parseFloat(yValues.get(i)) + "");

        }
        // Once data exists, only the values of the first data set change, so the styling below is
        // applied only on the first draw.
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
            ((LineDataSet) lineChart.getData().getDataSetByIndex(0)).setValues(entries);
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            LineDataSet dataSet = new LineDataSet(entries, "");
            dataSet.setLineWidth(0.8f);//设置线宽
            dataSet.setCircleRadius(2f);//设置焦点圆心的大小
            dataSet.setValueTextSize(7f);//设置坐标点的字体大小
            dataSet.setDrawFilled(false);
            dataSet.setColor(Color.parseColor("#0BC3D1"));

            dataSet.setCircleColor(Color.parseColor("#0BC3D1"));

            // Point labels keep two decimals and group thousands, e.g. 1234.5 shows as "1,234.50".
            final DecimalFormat mFormat = new DecimalFormat("###,###,##0.00");

            dataSet.setValueFormatter(new IValueFormatter() {
                @Override
                //把坐标值格式化为两位小数
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return mFormat.format(value);
                }
            });

            /**
             * 保存LineDataSet集合
             */
            ArrayList<ILineDataSet> iLineDataSets = new ArrayList<ILineDataSet>();
            iLineDataSets.add(dataSet);

            /**
             * 将 LineDataSet转换为 LineData
             */
            LineData lineData = new LineData(iLineDataSets);

            /**
             * 在LineChart中显示 lintData
             */
            lineChart.setData(lineData);
            /**
             * 刷新数据
             */
            lineChart.invalidate();

        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_price_details;
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled: it closes this fragment, and other ids are ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                finishFragment();
                break;
        }
    }

}
