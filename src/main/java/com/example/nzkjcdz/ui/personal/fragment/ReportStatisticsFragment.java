/*
 * Shows a merchant statistics list for a chosen time period and opens a detail screen when a
 * merchant row is tapped. initData sets up the title bar, the list adapter, pull-to-refresh and
 * the five period choices. getNetworkRequest, a refresh pull and a period pick each call
 * queryAllSellerInfo. That call posts the token and the current times value, and its reply refills
 * mList and hands it to the adapter. The times field is shared state: the period popup writes it,
 * and both the request and the detail screen read it.
 */
package com.example.nzkjcdz.ui.personal.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.http.httpsocket.HttpSocket;
import com.example.nzkjcdz.ui.personal.adapter.BusinessAdapter;
import com.example.nzkjcdz.ui.personal.adapter.CycleAdapter;
import com.example.nzkjcdz.ui.personal.bean.BusinessStatisticsInfo;
import com.example.nzkjcdz.ui.personal.bean.SellerInfo;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.UserUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * 商家统计
 */
public class ReportStatisticsFragment extends BaseFragment implements BGAOnRVItemClickListener {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;

    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_cycle)
    TextView tv_cycle;

    @BindView(R.id.tv_prompt)
    TextView tv_prompt;

    /**
     * Width of tv_cycle in pixels, updated on every global layout pass. The period popup uses it
     * as its own width, so it stays 0 until tv_cycle has been laid out.
     */
    private int width;

    private BusinessAdapter adapter;

    /**
     * Period id sent as "times". It starts at 5, which matches the entry checked by default in
     * cycleList, and changes only when an entry in the period popup is picked.
     */
    private int times = 5;

    /**
     * Period choices shown in the popup, where each entry's id is its index plus one. The checked
     * entry marks the period currently in use.
     */
    private ArrayList<SellerInfo> cycleList = new ArrayList<>();

    /**
     * Rows from the last successful reply. The adapter is given this same list, so positions in
     * onRVItemClick index into it.
     */
    private ArrayList<BusinessStatisticsInfo.SellerinfosList> mList = new ArrayList<>();

    private PopupWindow popupWindow;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_report_statistics;
    }

    @Override
    protected void initData() {
        titleBar.setTitle("商家统计");
        titleBar.setBackOnClick(this);
        titleBar.setBackVisibility(View.VISIBLE);

        adapter = new BusinessAdapter(recyclerView, R.layout.item_business);
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(App.getInstance()));

        // Row taps reach onRVItemClick on this fragment.
        adapter.setOnRVItemClickListener(this);

        //时间周期:1 今天, 2 本周, 3 本月, 4 今年, 5 所有
        cycleList.add(0, new SellerInfo(false, "今天", 1));
        cycleList.add(1, new SellerInfo(false, "本周", 2));
        cycleList.add(2, new SellerInfo(false, "本月", 3));
        cycleList.add(3, new SellerInfo(false, "今年", 4));
        cycleList.add(4, new SellerInfo(true, "所有", 5));

        // Only pull-to-refresh is used, because the request carries no paging values and the list
        // arrives in one reply.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                queryAllSellerInfo();
            }
        });

        // The listener is never removed, so width follows tv_cycle through later layout changes
        // too.
        tv_cycle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                width = tv_cycle.getWidth();
            }
        });
    }

    @Override
    protected void getNetworkRequest() {
        //显示等待进度框
        LoadUtils.showWaitProgress(getActivity(),"");
        // The first load shows a blocking progress dialog, while a pull refresh relies on the
        // refresh header; the callbacks close both.
        queryAllSellerInfo();
    }

    //商家统计
    private void queryAllSellerInfo() {
        // The request body has two properties, the session token and the period id; for example,
        // after the month entry is chosen, times is 3.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", App.getInstance().getToken());
        jsonObject.addProperty("times", times);
        HttpSocket socket = new HttpSocket();
        socket.setInterfaceName(RequestURL.queryAllSellerInfo)
                .setContentJson(jsonObject.toString())
                .setPostCallback(new HttpSocket.SocketPostCallback() {
                    @Override
                    public void onPostFailure() {
                        // On failure the rows from the previous success stay in place, so the
                        // empty prompt appears only if nothing was loaded before. Exceptions here
                        // are caught and only printed.
                        try {
                            LoadUtils.dissmissWaitProgress();
                            // The null check covers a callback that arrives after unbind has
                            // cleared the bound views.
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh();
                            }
                            if (mList == null || mList.size() == 0) {
                                tv_prompt.setVisibility(View.VISIBLE);
                            } else {
                                tv_prompt.setVisibility(View.GONE);
                            }
                            showToast("连接失败,请稍后再试!");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPostResponse(String response) {
                        Utils.out("获取商家统计成功", response);
                        try {
                            if (response != null) {
                                BusinessStatisticsInfo info = new Gson().fromJson(response, BusinessStatisticsInfo.class);
                                // A failReason of 0 is handled as success. mList is cleared first
                                // so the new period's rows replace the old ones, and a null list
                                // leaves it empty. Any other code keeps the previous rows.
                                if (info.failReason == 0) {
                                    mList.clear();
                                    ArrayList<BusinessStatisticsInfo.SellerinfosList> sellerinfosList = info.sellerinfosList;
                                    if (sellerinfosList != null) {
                                        mList.addAll(sellerinfosList);
                                    }
                                } else if (info.failReason == 40102) {
                                    UserUtils.clearUserStatus();
                                    DialogUtils.show20Dialog(getActivity());
                                } else {
                                    //请求失败
                                    showToast("请求失败,请稍后再试!");
                                }

                                if (mList == null || mList.size() == 0) {
                                    tv_prompt.setVisibility(View.VISIBLE);
                                } else {
                                    tv_prompt.setVisibility(View.GONE);
                                }
                                // The adapter is attached again on every non-null reply and then
                                // given mList, even when mList did not change.
                                recyclerView.setAdapter(adapter);
                                adapter.setData(mList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // This runs after success, after a null response and after a parse
                            // error, so the progress dialog and the refresh header always close.
                            LoadUtils.dissmissWaitProgress();
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh();
                            }
                        }
                    }
                }).star(socket);
    }

    /**
     * Builds a new focusable popup under tv_cycle on each call, and the field is pointed at the
     * newest popup.
     */
    private void showSortPopup() {
        View contentView = View.inflate(getActivity(), R.layout.view_list_sort, null);
        popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);

        ListView listView = contentView.findViewById(R.id.listView);
        LinearLayout ll_main = contentView.findViewById(R.id.ll_main);
        // The eight-digit colour has zero alpha, so the area around the list is see-through but
        // still takes the taps that dismiss the popup.
        ll_main.setBackgroundColor(Color.parseColor("#00000000"));

        CycleAdapter stringAdapter = new CycleAdapter(getActivity(), cycleList);
        listView.setAdapter(stringAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the third entry, for example, marks it checked, unchecks the rest, shows
                // its label on tv_cycle and sets times to 3. It then reloads with the progress
                // dialog shown.
                SellerInfo infoTemp = cycleList.get(position);
                for (SellerInfo item : cycleList) {
                    if (item.equals(infoTemp)) {
                        item.isChecked = true;
                        tv_cycle.setText(item.name);
                        times = item.id;
                    } else {
                        item.isChecked = false;
                    }
                }
                LoadUtils.showWaitProgress(getActivity(),"");
                queryAllSellerInfo();
                popupWindow.dismiss();
            }
        });

        ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        //7.0 及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On Android 7.0 and newer the height is cut to the space below tv_cycle. With a 1920
            // px screen and tv_cycle's visible bottom at 300, the popup is 1620 px tall. Older
            // versions keep MATCH_PARENT.
            Rect rectangle = new Rect();
            tv_cycle.getGlobalVisibleRect(rectangle);
            int screenHeight = tv_cycle.getResources().getDisplayMetrics().heightPixels;
            int dropDownHeight = screenHeight - rectangle.bottom;
            popupWindow.setHeight(dropDownHeight);
            popupWindow.showAsDropDown(tv_cycle, 0, 0);
        } else {
            popupWindow.showAsDropDown(tv_cycle, 0, 0);
        }
    }

    @OnClick({R.id.tv_cycle})
    @Override
    public void onClick(View v) {
        // Back taps arrive through the title bar listener set in initData, and tv_cycle taps
        // arrive through the view binding.
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;

            //排序
            case R.id.tv_cycle:
                showSortPopup();
                break;
        }
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // position indexes mList, which is the list last handed to the adapter.
        BusinessStatisticsInfo.SellerinfosList sellerinfos = mList.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("operatorNo", sellerinfos.sellerAccount);
        bundle.putInt("times", times);
        // The name passed on is an HTML snippet: the merchant name in one colour, followed by the
        // account in brackets in another colour.
        String format = "<span><font color=\"#E67F0D\">(" + sellerinfos.sellerAccount + ")</span>";
        bundle.putString("sellerName", "商　家:<span><font color=\"#1E82EE\">" + sellerinfos.sellerName + "</span>" + format);
        ReportStatisticsDetailsFragment fragment = new ReportStatisticsDetailsFragment();
        fragment.setArguments(bundle);
        // The detail fragment is given the same times value, so it receives the period currently
        // chosen here.
        switchContentAndAddToBackStack(fragment, "ReportStatisticsDetailsFragment");
    }
}
