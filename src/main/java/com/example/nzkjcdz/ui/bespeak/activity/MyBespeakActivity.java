/*
 * Lists the user's appointment bills page by page from getAppointBillList. More pages are added as
 * the list is scrolled to its end, and tapping a row opens BespeakDetailsActivity with that bill's
 * id. The page and pages fields hold the last page loaded and the server's page count. The loading
 * flag blocks a second request while one is running. onResume reloads from page 1, and the list is
 * cleared when that response arrives.
 */
package com.example.nzkjcdz.ui.bespeak.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.bespeak.adapter.AppintmentListAdapter;
import com.example.nzkjcdz.ui.bespeak.bean.JsonAppointmentList;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 我的预约：分页加载，滑到底加载下一页，点击打开预约详情
 */
public class MyBespeakActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.lv_appointment)
    ListView lv_appointment;

    /**
     * Shared by reference with the adapter, so any change here must be followed by
     * notifyDataSetChanged on the UI thread.
     */
    private List<JsonAppointmentList.DataBeanX.DataBean> list = new ArrayList<>();
    private AppintmentListAdapter adapter;
    /**
     * Last page loaded successfully; 0 until the first response. pages is also 0 until then, so
     * the scroll check cannot ask for page 1.
     */
    private int page;
    private int pages;
    /**
     * Set before each request and cleared on the UI thread when a response or failure arrives, so
     * scroll events do not send duplicate requests.
     */
    private boolean loading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_bespeak;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        titleBar.setTitle("我的预约");
        titleBar.setBackOnClick(this);
        adapter = new AppintmentListAdapter(this, list);
        lv_appointment.setAdapter(adapter);
        lv_appointment.setEmptyView(findViewById(R.id.tv_empty));
        lv_appointment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyBespeakActivity.this, BespeakDetailsActivity.class);
                // The id is sent as a string because the detail screen reads it with
                // getStringExtra.
                intent.putExtra("appointBillId", "" + list.get(position).getId());
                startActivity(intent);
            }
        });
        lv_appointment.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads the next page when the last row is visible. For example, with page 2 of 3
                // and the last item on screen, page 3 is requested, and nothing more is requested
                // once page equals pages. onScroll also fires after layout, so a short page that
                // fits on screen can trigger the next page at once.
                if (!loading && page < pages && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    getAppointBillList(page + 1);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从详情返回时状态可能已变(取消、续约、超时)，从第一页重新加载
        getAppointBillList(1);
    }

    private void getAppointBillList(final int current) {
        // Raised before the request is sent, so scroll events that come while it is in flight are
        // ignored.
        loading = true;
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.getAppointBillList;
        Map<String, String> map = new HashMap<>();
        // The page number is 1-based and sent as the "current" form field.
        map.put("current", "" + current);
        OkHttpClientManager.getInstance().PostforHeader(url, "" + App.getInstance().getToken(), map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                if (!destroyUtil.isDestroy(MyBespeakActivity.this)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loading = false;
                            showShortToast("连接失败,请稍后再试!");
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Response response, long te) throws IOException {
                final String json = response.body().string();
                Utils.out("我的预约", json);
                if (!destroyUtil.isDestroy(MyBespeakActivity.this)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared before the code is checked, so after a server error a later
                            // scroll or resume can try again.
                            loading = false;
                            JsonAppointmentList answer = new Gson().fromJson(json, JsonAppointmentList.class);
                            if (answer.getCode() != 0) {
                                showShortToast("" + answer.getMsg());
                                return;
                            }
                            // Page 1 replaces the list, which is what the reload in onResume
                            // relies on. Later pages are appended.
                            if (current == 1) {
                                list.clear();
                            }
                            list.addAll(answer.getData().getData());
                            // page moves forward only on success, so a failed page is requested
                            // again on the next scroll.
                            page = current;
                            // The page count is taken from every response, so it follows the
                            // server if the total changes.
                            pages = answer.getData().getPages();
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
