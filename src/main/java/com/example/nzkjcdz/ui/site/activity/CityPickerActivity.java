/*
 * Lets the user pick a city. initData sets up the title bar and the row click handler, then
 * getCityList fetches every city, stores them in cities and lists their names. Tapping a row takes
 * the Areas at that position, stamps it with the launcher's isHome flag, posts it as a CityEvent
 * on the default EventBus and closes. The callbacks arrive off the main thread and touch views
 * only through runOnUiThread, after checking the activity still exists.
 */
package com.example.nzkjcdz.ui.site.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.site.bean.Areas;
import com.example.nzkjcdz.ui.site.bean.CityInfo;
import com.example.nzkjcdz.ui.site.event.CityEvent;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择城市：选中的城市以 CityEvent 发出后关闭，isHome 由启动方传入，标明是哪个页面选的
 */
public class CityPickerActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.lv_city)
    ListView lv_city;

    /**
     * Starts empty and is replaced by the server list. Row positions index it directly, so the
     * adapter's names must come from this same list in the same order.
     */
    private List<Areas> cities = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_picker;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        titleBar.setTitle("选择城市");
        titleBar.setBackOnClick(this);
        // Read once and captured by the listener; it is false when the launcher sets no flag.
        final boolean isHome = getIntent().getBooleanExtra("isHome", false);
        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into cities because the names were built from it in
                // order.
                Areas areas = cities.get(position);
                // The element held in the list is changed and sent, not a copy of it.
                areas.isHome = isHome;
                EventBus.getDefault().post(new CityEvent(areas));
                finish();
            }
        });
        // The listener is set before the fetch, but there are no rows to tap until a successful
        // reply fills the list.
        getCityList();
    }

    /**
     * 获取所有城市列表
     */
    private void getCityList() {
        // The wait dialog is dismissed in both callbacks before the destroy check.
        LoadUtils.showWaitProgress(this, "");
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.cityList;
        // An empty form body is sent; the request takes no parameters and no token.
        OkHttpClientManager.getInstance().doPost(url, new HashMap<String, String>(), new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                LoadUtils.dissmissWaitProgress();
                if (!destroyUtil.isDestroy(CityPickerActivity.this)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showShortToast("连接失败,请稍后再试!");
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Response response, long te) throws IOException {
                // The body is read on the callback thread so that the UI thread does no network
                // I/O.
                final String json = response.body().string();
                Utils.out("城市列表", json);
                LoadUtils.dissmissWaitProgress();
                if (!destroyUtil.isDestroy(CityPickerActivity.this)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CityInfo info = new Gson().fromJson(json, CityInfo.class);
                            // On a non-zero code, the previous list and adapter stay as they were
                            // and only the message shows.
                            if (info.code != 0) {
                                showShortToast("" + info.msg);
                                return;
                            }
                            // cities is replaced before the adapter is set, so taps index the same
                            // list the names came from.
                            cities = info.data;
                            List<String> names = new ArrayList<>();
                            for (Areas areas : cities) {
                                names.add(areas.name);
                            }
                            // simple_list_item_1 shows each name as a single TextView row.
                            lv_city.setAdapter(new ArrayAdapter<>(CityPickerActivity.this, android.R.layout.simple_list_item_1, names));
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow id is handled; its clicks arrive through setBackOnClick(this).
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
