/*
 * Shows the signed-in user's saved invoice titles in a pull-to-refresh list and lets them add,
 * edit or delete entries. The first load, a pull-down, a successful delete and an EventBus message
 * "105" all go through getDataTwo. getDataTwo posts a query with the user's token and refills the
 * shared list that the adapter was built with, then calls notifyDataSetChanged. The adapter's row
 * callbacks open the edit screen, or show a confirmation popup whose OK button calls
 * DeleteInvoiceTwo. EventBus registration in initData must be balanced by the unregister in
 * onDestroyView.
 */
package com.example.nzkjcdz.ui.record.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.Constants;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.httpsocket.HttpSocket;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.home.activity.LoginActivity;
import com.example.nzkjcdz.ui.home.event.IsCharing;
import com.example.nzkjcdz.ui.record.adapter.SetInvoiceAdapter;
import com.example.nzkjcdz.ui.record.bean.JsonDeleteInvoice;
import com.example.nzkjcdz.ui.record.bean.jsonAllInvoicesTwo;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 设置发票信息
 */

public class SetInvoiceFragment extends BaseFragment {
    /**
     * The adapter is built with this instance, and every refresh clears and refills it in place
     * instead of assigning a new list, so the adapter and this fragment keep working on the same
     * object.
     */
    private List<jsonAllInvoicesTwo.DataBean.InvoiceCnfListBean> list = new ArrayList<>();
    private SetInvoiceAdapter setInvoiceAdapter;
    @BindView(R.id.lv_setinvoice)
    ListView lv_setinvoice;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    /**
     * A single status text serves for the request-failure message and the no-data message; it is
     * hidden again once a non-empty result arrives.
     */
    @BindView(R.id.loading)
    TextView loading;

    @Override
    protected void initData() {
        // Registration is paired with the unregister in onDestroyView; onEventMainThread below
        // reloads the list when a "105" message arrives.
        EventBus.getDefault().register(this);
        titleBar.setTitle("设置发票信息");
        titleBar.setBackVisibility(View.VISIBLE);
        // Back and menu clicks both go to this fragment's onClick, which tells them apart by view
        // id.
        titleBar.setBackOnClick(this);
        titleBar.setMenu("新增");
        titleBar.setMenuVisibility(View.VISIBLE);
        titleBar.setMenuOnClick(this);
        // The query request carries no paging parameter and returns the whole list at once, so
        // only pull-down refresh is enabled.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A pull-down reloads through the same path as the first load, and getDataTwo's
                // callbacks end the refresh animation.
                getDataTwo();
            }
        });
        //设置数据
        setInvoiceAdapter = new SetInvoiceAdapter(getContext(), list, onCheckImageListener);
        // The adapter receives the row listener defined below, so its edit and delete actions call
        // back into this fragment.
        lv_setinvoice.setAdapter(setInvoiceAdapter);
    }

    @Override
    protected void getNetworkRequest() {
        LoadUtils.showWaitProgress(getContext(), "");
        //获取数据
        getDataTwo();
    }

    /**
     * Queries the invoice titles with selectType 1 and the token sent as a header. On success with
     * code 0 the list contents are replaced. On failure the list view is hidden and the error text
     * is shown. It is called from the first load, from a pull-down, after a successful delete and
     * on the "105" event.
     */
    private void getDataTwo() {
        LoadUtils.showWaitProgress(getContext(), "");
        // The URL is plain concatenation of scheme, host, port, API prefix and endpoint; no
        // separators are added here, so each piece has to carry its own.
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.queryInvoiceTitle;

        Map<String, Object> map = new HashMap<>();
        map.put("selectType",1);
        OkHttpClientManager.getInstance().PostforHeader(url, App.getInstance().getToken(), map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // The callback can arrive after the user has left the screen, so the UI update is
                // skipped when the activity is destroyed or the fragment is no longer added;
                // otherwise getActivity() and the bound views would be used without a host.
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadUtils.dissmissWaitProgress();
                            loading.setText("请求失败,请稍后再试!");
                            loading.setVisibility(View.VISIBLE);
                            if (refreshLayout != null) {
                                // Passing false ends the pull-down in its failed state instead of
                                // its success state.
                                refreshLayout.finishRefresh(false);
                            }
                            lv_setinvoice.setVisibility(View.GONE);
                        }
                    });
                }

            }

            @Override
            public void onSuccess(Response response, long res) throws IOException {
                // The body is read into a string once here, because OkHttp's body can be consumed
                // only once and the string is used again inside the runnable below.
                final String json = response.body().string();
                Utils.out("查询发票抬头返回的数据", json);
                LoadUtils.dissmissWaitProgress();
                // This is the same host check as the failure path, but it runs after the progress
                // dialog has already been dismissed, so the dialog is closed even when the result
                // is thrown away.
                if (destroyUtil.isDestroy(getActivity()) || !isAdded()) {

                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                        if (null != json) {
                            final jsonAllInvoicesTwo jsonAllInvoicesTwo = new Gson().fromJson(json.trim().toString(), new TypeToken<jsonAllInvoicesTwo>() {
                            }.getType());
                            // Code 0 means the query succeeded. Any other code shows the server's
                            // msg as a toast and leaves the current rows and visibility unchanged.
                            if (jsonAllInvoicesTwo.getCode() == 0) {
                                // An empty result clears the rows and shows the no-data text; the
                                // list view's visibility is left as it was.
                                if (jsonAllInvoicesTwo.getData().getInvoiceCnfList().size() == 0) {
                                    loading.setVisibility(View.VISIBLE);
                                    loading.setText("暂无发票相关信息!");
                                    list.clear();
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            setInvoiceAdapter.notifyDataSetChanged();
                                        }
                                    });
                                } else {
                                    // A non-empty result hides the status text, shows the list,
                                    // and copies each entry into the shared list in the order the
                                    // server sent them.
                                    loading.setVisibility(View.GONE);
                                    lv_setinvoice.setVisibility(View.VISIBLE);
                                    list.clear();
                                    for (jsonAllInvoicesTwo.DataBean.InvoiceCnfListBean i : jsonAllInvoicesTwo.getData().getInvoiceCnfList()) {
                                        list.add(i);
                                    }
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            setInvoiceAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            } else {
                                // Concatenating with "" means a null msg is shown as the text
                                // "null" instead of throwing.
                                showToast("" + jsonAllInvoicesTwo.getMsg());
                            }
                        } else {
                            showToast("连接失败,请稍后再试!");
                        }
                    }
                });
            }
        });

    }

    private void getData() {
        JsonObject json = new JsonObject();
        json.addProperty("token", App.getInstance().getToken());//用户TOKEN
        json.addProperty("sellerNo", Constants.sellerNo);
        json.addProperty("selectType",1);
        HttpSocket socket = new HttpSocket();
        socket.setInterfaceName("queryInvoiceTitle")
                .setContentJson(json.toString())
                .setPostCallback(new HttpSocket.SocketPostCallback() {
                    @Override
                    public void onPostFailure() {
                        LoadUtils.dissmissWaitProgress();
                        loading.setText("请求失败,请稍后再试!");
                        loading.setVisibility(View.VISIBLE);
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh(false);
                        }
                        lv_setinvoice.setVisibility(View.GONE);
                    }

                    @Override
                    public void onPostResponse(String message) {
                        LoadUtils.dissmissWaitProgress();
                        Utils.out("查询所有发票成功!", message);
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }
                }).star(socket);
    }


    @Override
    protected int getLayoutResource() {
        // This layout supplies the list, refresh layout, title bar and loading views that are
        // bound above.
        return R.layout.setinvoice_fragment;
    }

    /**
     * Handles the title bar's back and menu buttons, which initData routes to this fragment.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_menu:
                // With a token the add screen opens; with a null token the user is sent to login
                // first.
                if (App.getInstance().getToken() != null) {
                    Intent intent = new Intent(getActivity(), AddInvoiceActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view is torn down stops "105" events from reaching
        // onEventMainThread, which reloads into views that no longer exist.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Row callbacks from the adapter; both methods receive the tapped position and the adapter's
     * list, not this fragment's field.
     */
    private SetInvoiceAdapter.OnCheckImageListener onCheckImageListener = new SetInvoiceAdapter.OnCheckImageListener() {
        @Override
        public void onEtCheckListener(int i, List<jsonAllInvoicesTwo.DataBean.InvoiceCnfListBean> list) {
            Intent intent = new Intent(getActivity(), EditinvoiceActivity.class);
            // Every value is sent as a String through "" concatenation. For example, id 12 arrives
            // as "12", the default flag as "true" or "false", and a null field as "null", so the
            // edit screen has to parse them back.
            intent.putExtra("id", "" + list.get(i).getId());
            intent.putExtra("InvoiceRiseType", "" + list.get(i).getInvoiceRiseType());
            intent.putExtra("IsDefault", "" + list.get(i).isIsDefault());
            intent.putExtra("InvoiceRise", "" + list.get(i).getInvoiceRise());
            intent.putExtra("DutyParagraph", "" + list.get(i).getDutyParagraph());
            intent.putExtra("Email", "" + list.get(i).getEmail());
            startActivity(intent);
        }

        @Override
        public void onDeleteCheckListener(final int i, final List<jsonAllInvoicesTwo.DataBean.InvoiceCnfListBean> list) {

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.dialog_delete_msg, null);
            // The popup's root is made focusable so the key listener below receives the back key.
            layout.setFocusable(true);
            layout.setFocusableInTouchMode(true);

            final PopupWindow mPopWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
            // The window is dimmed to 40% opacity while the popup is open; onDismiss restores it
            // to 1, so every way of closing has to go through dismiss().
            params.alpha = 0.4f; // 降低透明效果
            getActivity().getWindow().setAttributes(params);
            mPopWindow.setFocusable(true);
            // Touching outside does not close the popup, which leaves cancel, OK and the back key
            // as the only ways to close it.
            mPopWindow.setOutsideTouchable(false);
            mPopWindow.setAnimationStyle(R.style.popDownToTop);
            mPopWindow.setContentView(layout);
            mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 取消时设置透明度
            mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                    params.alpha = 1f;
                    getActivity().getWindow().setAttributes(params);
                }
            });
            // 监听物理按键,实现返回键的响应
            layout.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Back closes the popup and returns true so the key is consumed and the
                    // hosting activity does not also handle it.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        mPopWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            Button bt_cancel = (Button) layout.findViewById(R.id.bt_cancel);
            Button bt_ok = (Button) layout.findViewById(R.id.bt_ok);
            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopWindow.dismiss();

                }
            });
            bt_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first restores the window opacity before the delete request
                    // starts. The id is read from the adapter's list at position i, both captured
                    // when the dialog was opened.
                    mPopWindow.dismiss();
                    DeleteInvoiceTwo(list.get(i).getId());

                }
            });
            // The popup is placed in the window that holds the list view, centred vertically, with
            // no offset.
            mPopWindow.showAtLocation(lv_setinvoice, Gravity.CENTER_VERTICAL, 0, 0);
        }
    };

    /**
     * Deletes one invoice title by sending its id as invoiceMemberConfigId with the token header.
     * The reply is parsed with the same jsonAllInvoicesTwo type, and only code and msg are read
     * from it.
     */
    private void DeleteInvoiceTwo(final int id) {
        LoadUtils.showWaitProgress(getContext(), "");
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.deleteInvoiceTitle;

        Map<String, Object> map = new HashMap<>();
        map.put("invoiceMemberConfigId",id);
        OkHttpClientManager.getInstance().PostforHeader(url, App.getInstance().getToken(), map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // The same host check as in getDataTwo keeps the toast and dialog calls off a
                // detached fragment.
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadUtils.dissmissWaitProgress();
                            showToast("删除失败,请稍后再试!");
                        }
                    });
                }

            }

            @Override
            public void onSuccess(Response response, long res) throws IOException {
                final String json = response.body().string();
                Utils.out("删除发票返回的数据", json);
                LoadUtils.dissmissWaitProgress();
                if (destroyUtil.isDestroy(getActivity()) || !isAdded()) {

                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != json) {
                            final jsonAllInvoicesTwo jsonAllInvoicesTwo = new Gson().fromJson(json.trim().toString(), new TypeToken<jsonAllInvoicesTwo>() {
                            }.getType());
                            // On success the list is reloaded from the server instead of removing
                            // the row locally, IsCharing("106") is posted to other subscribers,
                            // and the server's msg is shown. This fragment's own handler ignores
                            // "106", so the post does not start a second reload.
                            if (jsonAllInvoicesTwo.getCode() == 0) {
                                getDataTwo();
                                EventBus.getDefault().post(new IsCharing("106"));
                                showToast("" + jsonAllInvoicesTwo.getMsg());
                            } else {
                                showToast("" + jsonAllInvoicesTwo.getMsg());
                            }
                        } else {
                            // Reached only if the body string is null; the list is left unchanged.
                            showToast("当前数据为空!");
                        }
                    }
                });
            }
        });
    }

    private void DeleteInvoice(int id) {
        LoadUtils.showWaitProgress(getContext(), "正在删除中,请稍后...");
        JsonObject json = new JsonObject();
        json.addProperty("token", App.getInstance().getToken());//用户TOKEN
        json.addProperty("sellerNo", Constants.sellerNo);
        json.addProperty("id", id);
        HttpSocket socket = new HttpSocket();
        socket.setInterfaceName("deleteInvoiceTitle")
                .setContentJson(json.toString())
                .setPostCallback(new HttpSocket.SocketPostCallback() {
                    @Override
                    public void onPostFailure() {
                        LoadUtils.dissmissWaitProgress();
                        showToast("删除失败,请稍后再试!");
                    }

                    @Override
                    public void onPostResponse(String message) {
                        LoadUtils.dissmissWaitProgress();
                        Utils.out("删除发票成功!", message);
                        if (null != message) {
                            final JsonDeleteInvoice deleteInvoice = new Gson().fromJson(message.trim().toString(), new TypeToken<JsonDeleteInvoice>() {
                            }.getType());
                            if (deleteInvoice.getFailReason() == 0) {
                                getDataTwo();
                                EventBus.getDefault().post(new IsCharing("106"));
                                showToast("" + deleteInvoice.getMessage());
                            } else {
                                showToast("" + deleteInvoice.getMessage());
                            }
                        } else {
                            showToast("连接失败,请稍后再试!");
                        }
                    }
                }).star(socket);
    }

    //eventbus 收到刷新消息时重新获取数据
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Subscribe
    public void onEventMainThread(IsCharing charing) {
        // Only the message "105" triggers a reload. Any other message, including the "106" this
        // fragment posts after a delete, is ignored.
        if (charing.getMsg().equals("105")) {
            getDataTwo();
        }
    }

}
