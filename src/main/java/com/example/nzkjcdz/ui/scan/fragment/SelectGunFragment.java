/*
 * Lists the charging guns of a pile and sends the user on to TerminalDetailsActivity for the gun
 * they choose. initData sets up the title bar and a RecyclerView adapter, then reads pileNo, gunNo
 * and gwcode from the host activity's intent. Only when both pileNo and gunNo are non-empty does
 * it request the gun list from the queryGunListIsFree endpoint. The response fills gunNosList and
 * shows either the station name or an empty-state view; with exactly one gun it opens the details
 * screen at once. Otherwise, tapping a row opens the details screen for that row's gun, and gwcode
 * is forwarded as a string in both cases.
 */
package com.example.nzkjcdz.ui.scan.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.httpsocket.HttpSocket;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.scan.adapter.SelectAccountAdapter;
import com.example.nzkjcdz.ui.scan.bean.ScanInfo;
import com.example.nzkjcdz.ui.scan.bean.SelectGunInfo;
import com.example.nzkjcdz.ui.site.activity.TerminalDetailsActivity;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.UserUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class SelectGunFragment extends BaseFragment implements BGAOnRVItemClickListener {
    @BindView(R.id.titleBar)
    TitleBarLayout mTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_show)
    TextView tv_show;
    @BindView(R.id.tv_site_name)
    TextView tv_site_name;

    private SelectAccountAdapter adapter;

    /**
     * Taken from the intent's "gwcode" extra and forwarded as gwcode + "", so an absent extra
     * reaches TerminalDetailsActivity as the text "null".
     */
    private String gwcode;


    @Override
    protected void initData() {
        setStatusBar();
        mTitleBar.setTitle("选择充电枪");
        mTitleBar.setBackVisibility(View.VISIBLE);
        mTitleBar.setBackOnClick(this);

        adapter = new SelectAccountAdapter(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(App.getInstance()));
        recyclerView.setAdapter(adapter);
        adapter.setOnRVItemClickListener(this);

        // getActivity() is dereferenced directly, so this assumes the fragment is attached when
        // initData runs.
        Intent intent = getActivity().getIntent();
        String pileNo = intent.getStringExtra("pileNo");
        String gunNo = intent.getStringExtra("gunNo");
        gwcode = intent.getStringExtra("gwcode");
        Utils.out("gwcode11", gwcode + "");

        // If either extra is missing or empty, no request is made: the list stays empty and no
        // progress dialog appears.
        if (!TextUtils.isEmpty(pileNo) && !TextUtils.isEmpty(gunNo)) {
            queryGunListIsFreeTwo(pileNo, gunNo);
        }
    }

    /**
     * The list grows across responses, because addAll never clears it. Both the adapter and the
     * row-click handler index into this same list.
     */
    private List<SelectGunInfo.Spilelist> gunNosList = new ArrayList<>();//充电枪 list


    /**
     * Shows a progress dialog, then posts pileNo and gunNo with the app token to a URL built from
     * RequestURLTwo parts. Each callback checks that the activity is not destroyed and the
     * fragment is still added before posting view work to the UI thread with runOnUiThread.
     */
    private void queryGunListIsFreeTwo(String pileNo, String gunNo){
        LoadUtils.showWaitProgress(getContext(), "");

        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.queryGunListIsFree;
        Map<String, String> map = new HashMap<>();
        map.put("pileNo", pileNo);
        map.put("gunNo", gunNo);
        // Appending "" turns a null token into the text "null" rather than passing null.
        OkHttpClientManager.getInstance().PostforHeader(url, App.getInstance().getToken()+"", map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // On failure the progress dialog is dismissed and the empty-state view is shown,
                // but only while the fragment is attached.
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadUtils.dissmissWaitProgress();
                            showToast("连接失败,请稍后再试!");
                            tv_show.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Response httpResponse, long Tag) throws IOException {
                // The body is read on the callback's thread; an IOException from reading it
                // propagates out of onSuccess before the dialog is dismissed.
                final String json = httpResponse.body().string();
                Utils.out("可充电枪列表成功!",json);

                // Dismissed before the attach check, so the dialog is closed even if the fragment
                // has since gone.
                LoadUtils.dissmissWaitProgress();

                if (!destroyUtil.isDestroy(getActivity()) && isAdded()){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(json)) {
                                // A body containing both "timestamp" and "path" is treated as an
                                // error payload rather than a SelectGunInfo. It shows a toast and
                                // returns before setData, leaving the list unchanged.
                                if (json.contains("timestamp") && json.contains("path")) {
                                    showToast("数据格式有误!");
                                    return;
                                }
                                SelectGunInfo gunInfo = new Gson().fromJson(json, SelectGunInfo.class);

                                // Code 0 is success. Code 40102 clears the stored user state and
                                // shows a dialog. Any other code shows the server's msg, which
                                // becomes "null" when msg is absent.
                                if (gunInfo.code == 0) {
                                    tv_show.setVisibility(View.GONE);

                                    // When Spilelist is null, neither branch runs: the empty-state
                                    // view stays hidden and the station name keeps its previous
                                    // text.
                                    if (gunInfo.data.Spilelist != null) {
                                        if (gunInfo.data.Spilelist.size() > 0) {
                                            tv_show.setVisibility(View.GONE);
                                            gunNosList.addAll(gunInfo.data.Spilelist);
                                            tv_site_name.setText(gunInfo.data.stationname);
                                        } else {
                                            tv_show.setVisibility(View.VISIBLE);
                                            tv_site_name.setText("");
                                        }
                                    }

                                    //表示直接进入枪号界面
                                    if (gunNosList.size() == 1) {
                                        // This runs when the accumulated list holds exactly one
                                        // gun, for example after a first response with one entry.
                                        // It opens TerminalDetailsActivity for that gun and
                                        // finishes the host activity, so pressing back skips this
                                        // screen.
                                        SelectGunInfo.Spilelist gunNos = gunNosList.get(0);
                                        Intent intent = new Intent(App.getInstance(), TerminalDetailsActivity.class);
                                        intent.putExtra("pileid", gunNos.pileid);
                                        intent.putExtra("gunno", gunNos.gunno);
                                        intent.putExtra("gwcode", gwcode + "");
                                        startActivity(intent);
                                        getActivity().finish();
                                    }
                                }else if (gunInfo.code==40102){
                                    UserUtils.clearUserStatus();
                                    DialogUtils.show20Dialog(getActivity());
                                } else {
                                    showToast(gunInfo.msg+"");
                                }
                                // Runs for every non-empty body except the timestamp/path case,
                                // including error codes, so the adapter is always handed the
                                // current gunNosList.
                                adapter.setData(gunNosList);
                            } else {
                                showToast("当前数据为空!");
                            }
                        }
                    });
                }
            }
        });


    }

    /**
     * Queries the same gun list over HttpSocket, sending the token and the ScanInfo's gun and pile
     * numbers as JSON. The response is only logged and the progress dialog dismissed; gunNosList
     * is not touched.
     */
    private void queryGunListIsFree(ScanInfo scanInfo) {
        LoadUtils.showWaitProgress(getActivity(), "");

        JsonObject jo = new JsonObject();
        jo.addProperty("token", App.getInstance().getToken());
        jo.addProperty("gunNo", scanInfo.data.gunNo);
        jo.addProperty("pileNo", scanInfo.data.pileNo);
        HttpSocket httpSocket = new HttpSocket();
        httpSocket.setInterfaceName(RequestURL.queryGunListIsFree).setContentJson(jo.toString()).setPostCallback(new HttpSocket.SocketPostCallback() {
            @Override
            public void onPostResponse(String result) {
                Utils.out("获取枪成功", result);
                LoadUtils.dissmissWaitProgress();

            }

            @Override
            public void onPostFailure() {
                LoadUtils.dissmissWaitProgress();
                Utils.out("获取枪失败", "");
                showToast("连接失败,请稍后再试!");
            }
        }).star(httpSocket);

    }

    private ScanInfo scanInfo;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_select_gun;
    }

    @Override
    public void onClick(View view) {
        // Only a view with id iv_back is handled, and it finishes the host activity.
        int i = view.getId();
        if (i == R.id.iv_back) {
            getActivity().finish();
        }
    }

    @Override
    public void onRVItemClick(ViewGroup viewGroup, View view, int i) {
        try {
            // Position i indexes gunNosList, the list the adapter was given via setData. An
            // out-of-range position is caught by the surrounding try and only logged.
            SelectGunInfo.Spilelist gunNos = gunNosList.get(i);

            Intent intent = new Intent(App.getInstance(), TerminalDetailsActivity.class);
            intent.putExtra("pileid", gunNos.pileid);
            intent.putExtra("gunno", gunNos.gunno);
            intent.putExtra("gwcode", gwcode + "");

            // Unlike the single-gun shortcut, the host activity is not finished, so pressing back
            // returns to this list.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
