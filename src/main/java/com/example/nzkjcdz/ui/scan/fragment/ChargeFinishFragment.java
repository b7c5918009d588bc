/*
 * Loads the bill for a finished charging order and lets the user post a review of the station.
 * getDatasTwo sends the busId and orderId taken from the host activity's intent, then fills the
 * bill views and the coupon list. It also stores appointStatus and stationid, which decide whether
 * the second comment section is shown and which station the review is saved against. If the server
 * reports a non-zero code, mHandler retries the query every five seconds. The confirm button calls
 * releaseCommentTwo, and every exit path opens OrderActivity and posts BackScanEvent through
 * EventBus so that the scan screens close as well.
 */
package com.example.nzkjcdz.ui.scan.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.httpsocket.HttpSocket;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.home.event.IsCharing;
import com.example.nzkjcdz.ui.money.event.PayMoneyEvent;
import com.example.nzkjcdz.ui.record.activity.OrderActivity;
import com.example.nzkjcdz.ui.scan.adapter.SelectCouponAdapter;
import com.example.nzkjcdz.ui.scan.bean.JsonCouponsTwo;
import com.example.nzkjcdz.ui.scan.bean.JsonPl;
import com.example.nzkjcdz.ui.scan.bean.UploadCommentInfo;
import com.example.nzkjcdz.ui.scan.event.BackEvent;
import com.example.nzkjcdz.ui.scan.event.BackScanEvent;
import com.example.nzkjcdz.utils.EasyPermissions;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the nine-photo layout delegate, so taps on the add, delete and thumbnail cells of
 * photoLayout come back to the three onClick*NinePhotoItem methods below.
 */
public class ChargeFinishFragment extends BaseFragment implements BGASortableNinePhotoLayout.Delegate {
    @BindView(R.id.titleBar)
    TitleBarLayout mTitleBar;

    @BindView(R.id.btn_ok)
    Button mBtnOk;

    @BindView(R.id.tv_branch)
    TextView tv_branch;

    @BindView(R.id.tv_convenient)
    TextView tv_convenient;

    @BindView(R.id.tv_environment)
    TextView tv_environment;

    @BindView(R.id.tv_preference)
    TextView tv_preference;

    @BindView(R.id.tv_service)
    TextView tv_service;


    @BindView(R.id.tv_stationname)
    TextView tv_stationname;
    @BindView(R.id.tv_timeS)
    TextView tv_timeS;
    @BindView(R.id.tv_power)
    TextView tv_power;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_cdfinish_money)
    TextView tv_cdfinish_money;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;
    @BindView(R.id.yhqlist)
    ListView yhqlist;
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * Bill and order keys read from the activity intent in initData; getDatasTwo sends both, and
     * orderId is turned into a string there, so an absent extra is sent as the text "null".
     */
    private String busId;
    private String orderId;
    /**
     * Set only after a successful bill query; until then it is null, and releaseCommentTwo sends
     * it as stationId anyway.
     */
    private String stationid;
    /**
     * Number of retries already made by mHandler. getDatasTwo retries while this is at most 3, so
     * one failing order gets the first request plus four retries, five requests in all, before
     * "获取账单失败!" is shown.
     */
    private int polling = 0;
    /**
     * The same list instance is handed to SelectCouponAdapter, so adding coupons here and calling
     * notifyDataSetChanged is enough to redraw yhqlist.
     */
    private List<JsonCouponsTwo.DataBean.CouponBean> list = new ArrayList<>();
    private SelectCouponAdapter adapter;
    @BindView(R.id.ll_show)
    LinearLayout ll_show;

    // 当次订单的预约状态 true 为预约后的站点
    private boolean appointStatus;

    // 这个是输入评论
    @BindView(R.id.et_release_content)
    EditText et_release_content;

    // 这个是输入的追加评论
    @BindView(R.id.et_appointContent_content)
    EditText et_appointContent_content;

    // 这个是评分星级
    @BindView(R.id.rating_bar)
    RatingBar rating_bar;

    // 这是快捷评论一
    @BindView(R.id.tv_one)
    TextView tv_one;

    // 这是快捷评论二
    @BindView(R.id.tv_two)
    TextView tv_two;

    // 这是快捷评论三
    @BindView(R.id.tv_three)
    TextView tv_three;

    // 这是快捷评论四
    @BindView(R.id.tv_four)
    TextView tv_four;

    // 这是快捷评论五
    @BindView(R.id.tv_five)
    TextView tv_five;

    // 这个是添加照片的布局
    @BindView(R.id.add_photos)
    BGASortableNinePhotoLayout photoLayout;

    /**
     * Request codes handed to EasyPermissions and to startActivityForResult; onActivityResult
     * tells the picker result from the preview result by these values.
     */
    private final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;
    private final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    private final int REQUEST_CODE_PHOTO_PREVIEW = 2;

    // 初始化的handler
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the delayed bill retry: it counts the attempt and then queries again.
            // Message 2 applies appointStatus to ll_show on the main thread once a bill has been
            // parsed.
            switch (msg.what) {
                case 1:
                    polling += 1;
                    getDatasTwo();
                    break;
                case 2:
                    if (appointStatus) {
                        ll_show.setVisibility(View.VISIBLE);
                    } else {
                        ll_show.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Prepares the screen: it registers with EventBus, limits the photo grid to three removable,
     * non-sortable pictures, reads the order keys and binds the coupon adapter. The EventBus
     * registration here is matched by the unregister in onDestroyView.
     */
    @Override
    protected void initData() {
        setStatusBar();
        EventBus.getDefault().register(this);

        mTitleBar.setTitle("发表评价");

        photoLayout.setMaxItemCount(3);
        photoLayout.setEditable(true);
        photoLayout.setPlusEnable(true);
        photoLayout.setSortable(false);
        photoLayout.setDelegate(this);


        // These extras must be present before getDatasTwo runs, because the query sends them as
        // they are.
        busId = getActivity().getIntent().getStringExtra("busId");
        orderId = getActivity().getIntent().getStringExtra("orderId");

        // Mirrors the star value as text, so a rating of 3.5 shows "3.5" in tv_branch.
        rating_bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                tv_branch.setText(rating + "");
            }
        });
        adapter = new SelectCouponAdapter(getContext(), list);
        yhqlist.setAdapter(adapter);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_charge_finish;
    }

    @Override
    protected void getNetworkRequest() {
        // The progress dialog opened here is closed by the first getDatasTwo response, whether it
        // fails or succeeds.
        LoadUtils.showWaitProgress(getActivity(), "");
        getDatasTwo();
    }

    //获取查询账单
    private void getDatasTwo() {
        // Posts busId and orderId to the bill query endpoint, with the app token passed through
        // PostforHeader. The callback runs off the main thread, so every view change is wrapped in
        // runOnUiThread.
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.queryBillDatil;
        Map<String, String> map = new HashMap<>();
        map.put("busId", busId);
        map.put("orderId", orderId + "");
        OkHttpClientManager.getInstance().PostforHeader(url, App.getInstance().getToken() + "", map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // Stops before any UI work if the host activity is gone or the fragment is
                // detached, because getActivity() could then be null.
                if (destroyUtil.isDestroy(getActivity()) || !isAdded()) {
                    // 如果fragment被销毁了或者fragment没有被att到activity 直接结束即可
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadUtils.dissmissWaitProgress();
                        showToast("连接失败,请稍后再试!");
                    }
                });
            }

            @Override
            public void onSuccess(Response response, long opcode) throws IOException {
                // The body is read to a string on the callback thread, before the switch to the UI
                // thread; it is final so that the Runnable can capture it.
                final String json = response.body().string();
                Utils.out("获取查询账单成功!", json);
                LoadUtils.dissmissWaitProgress();

                if (destroyUtil.isDestroy(getActivity()) || !isAdded()) {
                    // 如果fragment被销毁了或者fragment没有被att到activity 直接结束即可
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LoadUtils.dissmissWaitProgress();

                            if (json != null) {
                                // A body that contains both "timestamp" and "path" is treated as a
                                // malformed reply: it is not parsed, and only a toast is shown.
                                if (json.contains("timestamp") && json.contains("path")) {
                                    showToast("数据格式有误!");
                                } else {
                                    JsonCouponsTwo jc = new Gson().fromJson(json.trim().toString(), new TypeToken<JsonCouponsTwo>() {
                                    }.getType());
                                    int code = jc.getCode();
                                    // Only code 0 fills the screen; any other code goes to the
                                    // retry branch further down.
                                    if (code == 0) {
                                        // Coupons are appended to the shared list, and the list is
                                        // not cleared first. ll is hidden when the result is
                                        // empty, so the coupon section shows only when the bill
                                        // carries at least one coupon.
                                        for (JsonCouponsTwo.DataBean.CouponBean cb : jc.getData().getCoupon()) {
                                            list.add(cb);
                                        }

                                        if (list.size() == 0) {
                                            ll.setVisibility(View.GONE);
                                        } else {
                                            ll.setVisibility(View.VISIBLE);
                                        }

                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                adapter.notifyDataSetChanged();
                                            }
                                        });

                                        // 赋值预约状态
                                        appointStatus = jc.getData().isAppointStatus();
                                        // 赋值站点id
                                        stationid = jc.getData().getStationid();

                                        // 桩号名称拼接
                                        String pileno = jc.getData().getPileno();
                                        // The gun number is turned into a letter: "0" becomes A,
                                        // "2" becomes C, and so on up to "25", which becomes Z.
                                        // Any other value keeps its digits, so 26 shows as "26".
                                        // For example, station "X", pile "P1" and gun 1 show as
                                        // "X-P1-B枪".
                                        String gunno = jc.getData().gunno + "";
                                        String str = gunno;
                                        if (gunno.equals("0")) {
                                            str = "A";
                                        } else if (gunno.equals("1")) {
                                            str = "B";
                                        } else if (gunno.equals("2")) {
                                            str = "C";
                                        } else if (gunno.equals("3")) {
                                            str = "D";
                                        } else if (gunno.equals("4")) {
                                            str = "E";
                                        } else if (gunno.equals("5")) {
                                            str = "F";
                                        } else if (gunno.equals("6")) {
                                            str = "G";
                                        } else if (gunno.equals("7")) {
                                            str = "H";
                                        } else if (gunno.equals("8")) {
                                            str = "I";
                                        } else if (gunno.equals("9")) {
                                            str = "J";
                                        } else if (gunno.equals("10")) {
                                            str = "K";
                                        } else if (gunno.equals("11")) {
                                            str = "L";
                                        } else if (gunno.equals("12")) {
                                            str = "M";
                                        } else if (gunno.equals("13")) {
                                            str = "N";
                                        } else if (gunno.equals("14")) {
                                            str = "O";
                                        } else if (gunno.equals("15")) {
                                            str = "P";
                                        } else if (gunno.equals("16")) {
                                            str = "Q";
                                        } else if (gunno.equals("17")) {
                                            str = "R";
                                        } else if (gunno.equals("18")) {
                                            str = "S";
                                        } else if (gunno.equals("19")) {
                                            str = "T";
                                        } else if (gunno.equals("20")) {
                                            str = "U";
                                        } else if (gunno.equals("21")) {
                                            str = "V";
                                        } else if (gunno.equals("22")) {
                                            str = "W";
                                        } else if (gunno.equals("23")) {
                                            str = "X";
                                        } else if (gunno.equals("24")) {
                                            str = "Y";
                                        } else if (gunno.equals("25")) {
                                            str = "Z";
                                        }

                                        String stationname = jc.getData().getStationname(); //获取站点名称
                                        tv_stationname.setText(stationname + "-" + pileno + "-" + str + "枪");
                                        String timeS = jc.getData().getTimeS();
                                        tv_timeS.setText(timeS);
                                        String power = jc.getData().getPower();
                                        tv_power.setText(power);
                                        String time = jc.getData().getTime();
                                        tv_time.setText(time);
                                        // Both amounts are parsed from strings and divided by 100,
                                        // so "1250" shows as "12.5". A null value shows "0.0", and
                                        // text that is not a number throws, which is caught below
                                        // and leaves the later views unfilled.
                                        double actualBalance = jc.getData().getActualBalance() == null ? 0 : Double.parseDouble(jc.getData().getActualBalance());
                                        tv_cdfinish_money.setText((actualBalance / 100) + "");
                                        double balance = jc.getData().getBalance() == null ? 0 : Double.parseDouble(jc.getData().getBalance());
                                        tv_amount.setText((balance / 100) + "");

                                        // Sends message 2 with no delay, so ll_show is updated in
                                        // a later main-thread pass, after this Runnable has
                                        // finished.
                                        mHandler.sendEmptyMessageDelayed(2, 0);
                                    } else {
                                        // Schedules message 1 five seconds later, which increments
                                        // polling and calls getDatasTwo again. Once polling passes
                                        // 3, the user gets a failure toast instead.
                                        if (polling <= 3) {
                                            mHandler.sendEmptyMessageDelayed(1, 5000);
                                        } else {
                                            LoadUtils.dissmissWaitProgress();
                                            showToast("获取账单失败!");
                                        }
                                    }
                                }
                            } else {
                                showToast("当前数据为空!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    //图片选择
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // The picker needs both storage and camera permission. Without them EasyPermissions is
        // asked to request them, and this tap does nothing else.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // Directory under external storage passed to the picker for photos taken with the
            // camera.
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "NZKJ");
            // Asks the picker for only the free slots: with a limit of 3 and one photo already
            // added, up to 2 more can be chosen.
            startActivityForResult(BGAPhotoPickerActivity.newIntent(App.getInstance(), takePhotoDir, photoLayout.getMaxItemCount() -
                    photoLayout.getItemCount(), null, false), REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Deleting removes only the tapped position from the layout. No file is touched.
        photoLayout.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Opens a preview of all current photos, starting at the tapped one. The preview's result
        // is handled by the REQUEST_CODE_PHOTO_PREVIEW branch below.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(App.getInstance(), photoLayout.getMaxItemCount(), models, models, position, false), REQUEST_CODE_PHOTO_PREVIEW);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are appended to the current photos, but only when the user confirmed.
        // Preview results replace the whole photo list with the selection the preview returns.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            photoLayout.addMoreData(BGAPhotoPickerActivity.getSelectedImages(data));
        } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
            photoLayout.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
        }
    }

    @Override
    @OnClick({R.id.tv_one, R.id.btn_ok, R.id.tv_two, R.id.tv_three, R.id.tv_four, R.id.tv_five, R.id.tv_convenient, R.id.tv_environment, R.id.tv_preference, R.id.tv_service})
    public void onClick(View v) {
        // Handles the confirm button and the quick-phrase views. The four station phrases go into
        // et_release_content through input, and tv_one to tv_five go into
        // et_appointContent_content through inputS.
        switch (v.getId()) {
            // 发表评论
            case R.id.btn_ok:
                // PayMoneyEvent is posted before the comment request starts, so its subscribers
                // are told whether the save later succeeds or not.
                EventBus.getDefault().post(new PayMoneyEvent(true, ""));
                releaseCommentTwo();
                break;
            case R.id.iv_back:
                startActivity(new Intent(App.getInstance(), OrderActivity.class));
                EventBus.getDefault().post(new BackScanEvent(true));
                getActivity().finish();
                break;
            // 便捷
            case R.id.tv_convenient:
                input(tv_convenient);
                break;
            // 环境
            case R.id.tv_environment:
                input(tv_environment);
                break;
            // 优惠
            case R.id.tv_preference:
                input(tv_preference);
                break;
            // 服务
            case R.id.tv_service:
                input(tv_service);
                break;
            case R.id.tv_one:
                inputS(tv_one);
                break;
            case R.id.tv_two:
                inputS(tv_two);
                break;
            case R.id.tv_three:
                inputS(tv_three);
                break;
            case R.id.tv_four:
                inputS(tv_four);
                break;
            case R.id.tv_five:
                inputS(tv_five);
                break;

        }
    }

    /**
     * Posts the rating and text to saveComment; photos are not sent. Both texts use the key
     * "content"; when both are filled they are joined with ", ". With both empty, no
     * content key is sent at all.
     */
    private void releaseCommentTwo() {
        // Both texts are trimmed before the empty checks below, so input made only of spaces
        // counts as empty and is left out.
        String content = et_release_content.getText().toString().trim();
        String appointContent = et_appointContent_content.getText().toString().trim();
        float rating = rating_bar.getRating();
        LoadUtils.showWaitProgress(getContext(), "");
        // 普通评论保存
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.saveComment;
        Map param = new HashMap<>();
        // stationid comes from the bill query. If the bill never loaded, this key holds null.
        param.put("stationId", stationid);
        // The raw star value is put into the map as a float, for example 4.0 or 2.5. The raw Map
        // type is what allows a non-string value next to the string entries.
        param.put("level", rating);
        if (!TextUtils.isEmpty(content)) {
            param.put("content", content + "");
        }
        if (!TextUtils.isEmpty(appointContent)) {
            // Overwrites the key set just above when both texts are present: "Good" and "Fast" are
            // sent as "Good, Fast". If only the second field has text, it is sent alone.
            param.put("content", TextUtils.isEmpty(content) ? appointContent + "" : content + ", " + appointContent);
        }
        // Same callback pattern as the bill query: on a connection failure the dialog closes and a
        // toast is shown, but the screen stays open, so the user can press confirm again.
        OkHttpClientManager.getInstance().PostforHeader(url, App.getInstance().getToken() + "", param, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                if (destroyUtil.isDestroy(getActivity()) || !isAdded()) {
                    // 如果fragment被销毁了或者fragment没有被att到activity 直接结束即可
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadUtils.dissmissWaitProgress();
                        showToast("连接失败,请稍后再试!");
                    }
                });
            }

            @Override
            public void onSuccess(Response response, long opcode) throws IOException {
                final String json = response.body().string();
                Utils.out("获取发表保存站点评论成功!", json);
                LoadUtils.dissmissWaitProgress();

                if (destroyUtil.isDestroy(getActivity()) || !isAdded()) {
                    // 如果fragment被销毁了或者fragment没有被att到activity 直接结束即可
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LoadUtils.dissmissWaitProgress();
                            if (json != null) {
                                if (json.contains("timestamp") && json.contains("path")) {
                                    showToast("数据格式有误!");
                                } else {
                                    JsonPl jp = new Gson().fromJson(json.trim().toString(), new TypeToken<JsonPl>() {
                                    }.getType());
                                    // Both outcomes show the server's msg and then leave the same
                                    // way. They post IsCharing "5" and "0", open OrderActivity,
                                    // post BackScanEvent and finish the activity, so the returned
                                    // code changes only the toast text.
                                    if (jp.code == 0) {
                                        showToast(jp.msg + "");
                                        EventBus.getDefault().post(new IsCharing("5"));
                                        EventBus.getDefault().post(new IsCharing("0"));
                                        startActivity(new Intent(App.getInstance(), OrderActivity.class));
                                        EventBus.getDefault().post(new BackScanEvent(true));
                                        getActivity().finish();
                                    } else {
                                        showToast(jp.msg + "");
                                        EventBus.getDefault().post(new IsCharing("5"));
                                        EventBus.getDefault().post(new IsCharing("0"));
                                        startActivity(new Intent(App.getInstance(), OrderActivity.class));
                                        EventBus.getDefault().post(new BackScanEvent(true));
                                        getActivity().finish();
                                    }
                                }
                            } else {
                                // A null body still takes the exit route. It shows its own toast
                                // and posts IsCharing("0") one more time.
                                showToast("当前数据为空!");
                                EventBus.getDefault().post(new IsCharing("5"));
                                EventBus.getDefault().post(new IsCharing("0"));
                                startActivity(new Intent(App.getInstance(), OrderActivity.class));
                                EventBus.getDefault().post(new IsCharing("0"));
                                EventBus.getDefault().post(new BackScanEvent(true));
                                getActivity().finish();
                            }
                        } catch (Exception e) {
                            showToast("评论失败");
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    // 当前订单快捷评论的逻辑
    private void inputS(TextView tv) {
        // Appends a quick phrase to the second comment box. When the box is empty the phrase
        // replaces it; otherwise "Fast" becomes "Fast, Clean". The cursor is then moved to the
        // end.
        String value = tv.getText().toString().trim();
        String content = et_appointContent_content.getText().toString().trim();
        if (content.equals("")) {
            et_appointContent_content.setText(value);
        } else {
            et_appointContent_content.setText(content + ", " + value);
        }
        et_appointContent_content.setSelection(et_appointContent_content.getText().length());
    }


    // 站点快捷评论的逻辑
    private void input(TextView tv) {
        // Same joining rule as inputS, applied to the main comment box for the station phrase
        // views.
        String value = tv.getText().toString().trim();
        String content = et_release_content.getText().toString().trim();
        if (content.equals("")) {
            et_release_content.setText(value);
        } else {
            et_release_content.setText(content + ", " + value);
        }
        et_release_content.setSelection(et_release_content.getText().length());
    }

    // 上传评论信息
    private void releaseComment() {

        if (appointStatus) {
            String content = et_release_content.getText().toString().trim();
            String appointContent = et_appointContent_content.getText().toString().trim();
            float rating = rating_bar.getRating();

            if (content.equals("")) {
                content = tv_convenient.getText().toString().trim();
            }

            if (appointContent.equals("")) {
                appointContent = tv_one.getText().toString().trim();
            }

            UploadCommentInfo info = new UploadCommentInfo();
            info.appointContent = appointContent;
            info.content = content;
            info.stationId = stationid;
            info.level = rating + "";
            info.token = App.getInstance().getToken();
            info.commentStatus = "2";
            info.photos = new ArrayList<>();
            for (String path : photoLayout.getData()) {
                info.photos.add(Utils.imageToBase64(path));
            }

            HttpSocket httpSocket = new HttpSocket();
            httpSocket.setContentJson(info.toJson()).setInterfaceName(RequestURL.comment).setPostCallback(new HttpSocket.SocketPostCallback() {

                @Override
                public void onPostFailure() {
                    showToast("评论失败");
                    Utils.out("预约站点评论失败", "");
                    LoadUtils.dissmissWaitProgress();
                    startActivity(new Intent(App.getInstance(), OrderActivity.class));
                    EventBus.getDefault().post(new BackScanEvent(true));
                    getActivity().finish();
                }

                @Override
                public void onPostResponse(String result) {
                    Utils.out("预约站点评论成功", result);
                }
            }).star(httpSocket);
        } else {
            String content = et_release_content.getText().toString().trim();
            float rating = rating_bar.getRating();

            if (content.equals("")) {
                content = tv_convenient.getText().toString().trim();
            }

            UploadCommentInfo info = new UploadCommentInfo();
            info.content = content;
            info.stationId = stationid;
            info.commentStatus = "1";
            info.level = rating + "";
            info.token = App.getInstance().getToken();
            info.photos = new ArrayList<>();
            for (String path : photoLayout.getData()) {
                info.photos.add(Utils.imageToBase64(path));
            }

            HttpSocket httpSocket = new HttpSocket();
            httpSocket.setContentJson(info.toJson()).setInterfaceName(RequestURL.comment).setPostCallback(new HttpSocket.SocketPostCallback() {

                @Override
                public void onPostFailure() {
                    showToast("评论失败");
                    LoadUtils.dissmissWaitProgress();
                    startActivity(new Intent(App.getInstance(), OrderActivity.class));
                    EventBus.getDefault().post(new BackScanEvent(true));
                    getActivity().finish();
                }

                @Override
                public void onPostResponse(String result) {
                    Utils.out("站点评论", result);
                }
            }).star(httpSocket);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters from EventBus, matching the register call in initData, and then posts
        // IsCharing("0") so that other subscribers see the charging state reset when this view
        // goes away.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().post(new IsCharing("0"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackEvent(BackEvent event) {
        // On a back request this goes to the order list. It also posts BackScanEvent, which
        // reaches every registered BackScanEvent subscriber, including onBackScanEvent below,
        // while this fragment is still registered.
        if (event != null && event.isBack()) {
            startActivity(new Intent(App.getInstance(), OrderActivity.class));
            EventBus.getDefault().post(new BackScanEvent(true));
            getActivity().finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackScanEvent(BackScanEvent event) {
        // Closes the host activity when any subscriber posts a back-to-scan event with isBack set.
        if (event != null && event.isBack()) {
            getActivity().finish();
        }
    }
}
