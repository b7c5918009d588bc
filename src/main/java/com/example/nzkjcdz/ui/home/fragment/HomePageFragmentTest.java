/*
 * Drives the home tab: it restores the home city kept in the local database, posts that city, the
 * seller number and, when stored, the user's phone to a dynamics query, and spreads the JSON
 * answer over an auto-playing image banner and an advertisement grid. Pull-to-refresh, a city
 * chosen in the picker and a login event each repeat that same request through getDatasTwo. Taps
 * on the header and shortcut tiles open other screens, many behind a shared one-second debounce
 * and those for personal data behind a check on the app token. The header switches between
 * transparent and filled backgrounds as the scroll view passes 25 dp.
 */
package com.example.nzkjcdz.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.db.DaoSession;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.UnrealizedActivity;
import com.example.nzkjcdz.ui.bespeak.activity.MyBespeakActivity;
import com.example.nzkjcdz.ui.collect.activity.CollectionActivity;
import com.example.nzkjcdz.ui.home.activity.EventActivity;
import com.example.nzkjcdz.ui.home.activity.LoginActivity;
import com.example.nzkjcdz.ui.home.adapter.InformationAdapter;
import com.example.nzkjcdz.ui.home.bean.BroadcastInfo;
import com.example.nzkjcdz.ui.home.bean.BroadcastInfo.DynamicsActivity;
import com.example.nzkjcdz.ui.home.bean.FunctionInfo;
import com.example.nzkjcdz.ui.home.event.BackEvent;
import com.example.nzkjcdz.ui.home.event.LoginEvent;
import com.example.nzkjcdz.ui.home.event.Switch;
import com.example.nzkjcdz.ui.home.util.DisplayUtils;
import com.example.nzkjcdz.ui.home.util.MyScrollView;
import com.example.nzkjcdz.ui.jdlogin.activity.JDEcardTwoActivity;
import com.example.nzkjcdz.ui.kf.activity.KfActivity;
import com.example.nzkjcdz.ui.msg.activity.MsgActivity;
import com.example.nzkjcdz.ui.other.activity.LookBigPictureActivity;
import com.example.nzkjcdz.ui.record.activity.OrderActivity;
import com.example.nzkjcdz.ui.site.activity.CityPickerActivity;
import com.example.nzkjcdz.ui.site.activity.SearchActivity;
import com.example.nzkjcdz.ui.site.bean.Areas;
import com.example.nzkjcdz.ui.site.bean.SelectedCityInfo;
import com.example.nzkjcdz.ui.site.event.CityEvent;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.ImageLoadUtils;
import com.example.nzkjcdz.utils.SPUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.NoScrollGridView;
import com.github.easyguide.EasyGuideManager;
import com.github.easyguide.client.ILayerController;
import com.github.easyguide.layer.AbsGuideLayer;
import com.github.easyguide.layer.CommonGuideLayer;
import com.github.easyguide.layer.Location;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ButterKnife routes the header and tile taps to onClick, and a function grid backed by
 * mFunctionList reports to onItemChildClick; the EventBus subscriptions live from initData until
 * onDestroyView.
 */
public class HomePageFragmentTest extends BaseFragment implements BGAOnItemChildClickListener, View.OnClickListener {
    /**
     * Slide positions match the indices of dynamicsactivityGuangGao because getDatasTwo fills both
     * from the same filtered loop.
     */
    @BindView(R.id.banner_notice)
    Banner bannerNotice;

    @BindView(R.id.rl_subscribe)
    RelativeLayout rl_subscribe;
    @BindView(R.id.rl_order)
    RelativeLayout rl_order;
    @BindView(R.id.rl_collect)
    RelativeLayout rl_collect;
    @BindView(R.id.rl_service)
    RelativeLayout rl_service;
    @BindView(R.id.rl_recharge)
    RelativeLayout rl_recharge;
    @BindView(R.id.rl_charging)
    RelativeLayout rl_charging;
    /**
     * Unread marker on the message icon; hidden when the message screen is opened from here.
     */
    @BindView(R.id.view_read)
    TextView view_read;

    /**
     * Shows the dynamicsactivityNewS entries through advertisementAdapter.
     */
    @BindView(R.id.gv_advertisement)
    NoScrollGridView gv_advertisement;

    @BindView(R.id.bt_city)
    Button bt_city;
    @BindView(R.id.tv_list_key)
    TextView tv_list_key;
    @BindView(R.id.ll_ss)//title布局整体
            LinearLayout ll_ss;
    @BindView(R.id.ll_sss)//title中间搜索
            LinearLayout ll_sss;
    /**
     * Strip whose background is switched together with ll_ss when the page scrolls.
     */
    @BindView(R.id.view)
    View view;


    /**
     * Created in initData; getDatasTwo replaces its data after each successful response, so
     * initData must run before any response is handled.
     */
    private InformationAdapter advertisementAdapter;

    @BindView(R.id.scroll_view)
    MyScrollView scroll_view;
    /**
     * Only refresh is enabled, not load-more; each pull calls getDatasTwo, whose response handlers
     * finish the refresh.
     */
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;


    /**
     * Source for onItemChildClick; the position given by the grid is used directly as an index
     * into this list.
     */
    private ArrayList<FunctionInfo> mFunctionList = new ArrayList<>();
    /**
     * Minimum gap in milliseconds between two accepted debounced taps; one timestamp is shared by
     * all debounced buttons, so a tap on any of them blocks the others for this long.
     */
    public static final long TIME_INTERVAL = 1000L;//防止连续点击

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_hometest_page;
    }

    /**
     * City sent as the address parameter; replaced by the saved home city in initData and by each
     * home city chosen in onCityEvent.
     */
    private String cityName = "广州市";//默认市

    /**
     * Registers this fragment with EventBus, so onDestroyView must unregister it; then restores
     * the city and wires the advert grid, pull-to-refresh and scroll listener. The request itself
     * starts from getNetworkRequest.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);



        //本地查询选择城市
        DaoSession daoSession = App.getInstance().daoSession;
        // Rows flagged isHome hold the city picked on this screen; if several are flagged, the
        // loop leaves the last one in cityName and on the button.
        List<SelectedCityInfo> list = daoSession.getSelectedCityInfoDao()
                .loadAll();
        int cityID = list.size();
        // Stays true when the table is empty or holds no home row, so the button shows the default
        // city while cityName keeps its initial value.
        boolean isSelectCity = true;
        if(cityID>0){
            for(SelectedCityInfo item:list){
                if(item.getIsHome()){
                    isSelectCity =  false;
                    String name = item.getName();
                    cityName = name;
                    bt_city.setText(name);
                }
            }
        }

        //否则默认广州市
        if(isSelectCity){
            bt_city.setText("广州市");
        }

        //广告
        advertisementAdapter = new InformationAdapter(getActivity(), R.layout.item_advertisement);
        gv_advertisement.setAdapter(advertisementAdapter);
        // Positions index dynamicsactivityNewS, the same list handed to the adapter, so taps stay
        // aligned with the shown items.
        advertisementAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {

                DynamicsActivity dynamicsActivity = dynamicsactivityNewS.get(position);
                // A link opens the event page with the link and title; without one, the item's
                // photo path is shown full screen as a one-image list starting at index 0.
                if (dynamicsActivity.linkUrl != null) {
                    Intent intent = new Intent(App.getInstance(), EventActivity.class);
                    intent.putExtra("url", dynamicsActivity.linkUrl);
                    intent.putExtra("title", dynamicsActivity.title);
                    startActivity(intent);
                } else {
                    ArrayList<String> images = new ArrayList<>();
                    images.add(dynamicsActivity.photopath);
                    Intent intent = new Intent(App.getInstance(), LookBigPictureActivity.class);
                    intent.putStringArrayListExtra("image_urls", images);
                    intent.putExtra("image_index", 0);
                    startActivity(intent);
                }

            }
        });

        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
            }
        });
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getDatasTwo();
            }
        });


        // Converts the pixel offset to dp so the switch point is the same on every density: 80 px
        // at density 2.0 gives 40 dp, past 25, so the header turns opaque.
        scroll_view.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {

                int dpss = px2dp(getContext(), scrollY);
                if (dpss > 25) {
                    ll_ss.setBackgroundResource(R.drawable.shape_main_bg);
                    view.setBackgroundResource(R.drawable.shape_main_bg);
                    ll_sss.setBackgroundResource(R.drawable.shape_bg_ed);

                } else {
                    // Colour 0 is fully transparent, so the content under the header shows through
                    // near the top.
                    ll_ss.setBackgroundColor(0);
                    view.setBackgroundColor(0);
                    ll_sss.setBackgroundResource(R.drawable.ss_bg);
                }
            }
        });

    }

    /**
     * Formats a date as four-digit year, hyphen and two-digit month in the default locale, with a
     * new formatter per call.
     */
    private String getTimes(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    /**
     * Shows the guide layer built by getLayer0 over the current activity.
     */
    private void showNextKnownTipView() {
        new EasyGuideManager(getActivity()).addLayer(getLayer0())
                .show();
    }

    /**
     * Builds a two-step highlight on the charging tile: the first step places layer_multi_0 below
     * it, right-aligned and pushed down by 25 dp converted to pixels; the second places
     * layer_multi_1 above it.
     */
    private AbsGuideLayer getLayer0() {
        CommonGuideLayer layer = new CommonGuideLayer(getActivity())
                .addHighlightTarget(rl_charging)
                .withExtraView(LayoutInflater.from(getActivity()).inflate(R.layout.layer_multi_0, null), 0, (int) DisplayUtils.dp2px(getActivity(), 25), Location.TO_BOTTOM, Location.ALIGN_RIGHT)
                .addHighlightTarget(rl_charging)
                .withExtraView(LayoutInflater.from(getActivity()).inflate(R.layout.layer_multi_1, null), 0, 0, Location.TO_TOP);
        // Every branch calls goNext, so any tap advances the guide whatever step is showing.
        layer.setOnLayerClickListener(new CommonGuideLayer.OnLayerClickListener() {
            @Override
            public void onClick(int layerIndex, @NonNull ILayerController controller) {
                if (layerIndex == 0) {
                    controller.goNext();
                } else if (layerIndex == 1) {
                    controller.goNext();
                } else {
                    controller.goNext();
                }
            }
        });
        // Draws each highlight as the target's bounds with corners rounded by a radius of 10.
        layer.setOnHighLightDrawListener(new CommonGuideLayer.OnHighLightDrawListener() {
            @Override
            public void onDraw(int layerIndex, @NonNull Rect rect, @NonNull Canvas canvas, @NonNull Paint paint) {
                canvas.drawRoundRect(new RectF(rect), 10, 10, paint);
            }
        });
        return layer;
    }

    /**
     * BaseFragment hook that starts the same request used for refresh, city change and login.
     */
    @Override
    protected void getNetworkRequest() {
        getDatasTwo();
    }

    /**
     * Posts the query form with the app token as a header; both callbacks switch to the UI thread
     * through runOnUiThread before touching views.
     */
    private void getDatasTwo() {
        // Joined from scheme, host, port, API prefix and path, all read from RequestURLTwo on each
        // call, so a changed host takes effect on the next request.
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.queryDynamicsActivity;
        Map<String, String> map = new HashMap<>();
        map.put("sellerNo", RequestURLTwo.getsellerNo());
        // The phone key is added only when a user name is stored; otherwise it is left out rather
        // than sent empty.
        String userName = SPUtils.getSharedStringData(getContext(), "userName");
        if (!TextUtils.isEmpty(userName)) {
            map.put("phone", userName);
        }
        // The nationwide entry is mapped to the country name; any other city name is sent as is.
        if (cityName.equals("全国")) {
            map.put("address", "中国");
        } else {
            map.put("address", cityName);
        }

        OkHttpClientManager.getInstance();
        // Concatenating with an empty string turns the token into text, including when it is null.
        OkHttpClientManager.PostforHeader(url, App.getInstance().getToken() + "", map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // Skips all UI work once the activity is destroyed or the fragment is detached,
                // since getActivity and the bound views can no longer be used then.
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("连接失败,请稍后再试!");
                            Utils.out("获首页轮播图失败", "");
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh(false);
                            }
                            // Makes the header visible even when loading fails.
                            ll_ss.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Response response, long allTime) throws IOException {
                // The body is read once here, and the finished string is captured for the UI
                // runnable.
                final String json = response.body().string();
                Utils.out("获取轮播图成功!", json);
                // Refresh is finished before the activity check, so the pull indicator stops even
                // when the UI update is skipped.
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(json)) {
                                // A body carrying both timestamp and path keys is rejected with a
                                // toast instead of parsed; the three lists keep their previous
                                // content.
                                if (json.contains("timestamp") && json.contains("path")) {
                                    showToast("数据格式有误!");
                                } else {
                                    ll_ss.setVisibility(View.VISIBLE);

                                    BroadcastInfo data = new Gson().fromJson(json, BroadcastInfo.class);
                                    // Code 0 rebuilds all three lists from scratch; code 2 clears
                                    // the token; any other code leaves everything unchanged.
                                    if (data.code == 0) {
                                        ArrayList<String> stationImages = new ArrayList<>();
                                        ArrayList<String> henghuImages = new ArrayList<>();
                                        // An entry is kept only with an image URL, and URL and
                                        // entry are added together, so slide n maps to entry n.
                                        // Example: three entries where the second has no image
                                        // give two slides, and a tap on slide 1 opens the third
                                        // entry.
                                        dynamicsactivityGuangGao.clear();
                                        if (data.data.dynamicsactivityGuangGao != null && data.data.dynamicsactivityGuangGao.size() > 0)

                                            for (DynamicsActivity dynamicsactivity : data.data.dynamicsactivityGuangGao) {
                                                if (!TextUtils.isEmpty(dynamicsactivity.imageUrl)) {
                                                    stationImages.add(dynamicsactivity.imageUrl);
                                                    dynamicsactivityGuangGao.add(dynamicsactivity);
                                                }
                                            }

                                        // Copied without the image check applied to the banner
                                        // list.
                                        dynamicsactivityHenghu.clear();
                                        if (data.data.dynamicsactivityHenghu != null && data.data.dynamicsactivityHenghu.size() > 0)
                                            for (DynamicsActivity dynamicsactivity : data.data.dynamicsactivityHenghu) {
                                                henghuImages.add(dynamicsactivity.imageUrl);
                                                dynamicsactivityHenghu.add(dynamicsactivity);
                                            }

                                        // Copied in full and handed to the advert grid, whose
                                        // click listener reads this same list by position.
                                        dynamicsactivityNewS.clear();
                                        if (data.data.dynamicsactivityNewS != null && data.data.dynamicsactivityNewS.size() > 0)
                                            for (DynamicsActivity dynamicsactivity : data.data.dynamicsactivityNewS) {
                                                dynamicsactivityNewS.add(dynamicsactivity);
                                            }
                                        // An empty URL list becomes a single placeholder slide
                                        // inside initBanner.
                                        initBanner(stationImages);
                                        advertisementAdapter.setData(dynamicsactivityNewS);

                                    } else if (data.code == 2) {
                                        // With the token cleared, the login-gated tiles send the
                                        // user to LoginActivity on their next tap.
                                        App.getInstance().setToken(null);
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
     * Kept between requests so click handlers can map positions back to entries; each code 0
     * response clears and refills them.
     */
    private ArrayList<DynamicsActivity> dynamicsactivityGuangGao = new ArrayList<>();
    private ArrayList<DynamicsActivity> dynamicsactivityHenghu = new ArrayList<>();
    private ArrayList<DynamicsActivity> dynamicsactivityNewS = new ArrayList<>();

    /**
     * 广告轮播图
     *
     * @param stationImages
     */
    private void initBanner(ArrayList<String> stationImages) {
        // Null and empty input both end as one placeholder entry, so the banner always has a
        // slide; the click listener recognises the placeholder by the first element and ignores
        // taps on it.
        if (stationImages == null) {
            stationImages = new ArrayList<>();
        }
        if (stationImages.size() == 0) {
            stationImages.add("resources");
        }

        bannerNotice.setBannerStyle(1);
        // Hands each slide to Universal Image Loader with the shared normal options; a null path
        // leaves the view untouched.
        bannerNotice.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                if (path != null) {
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(path.toString(), imageView, ImageLoadUtils.getNormalOptions());
                }
            }
        });

        bannerNotice.setImages(stationImages);
        bannerNotice.setBannerAnimation(Transformer.Default);
        bannerNotice.isAutoPlay(true);
        // Slides advance every 3000 ms while auto play is on.
        bannerNotice.setDelayTime(3000);
        bannerNotice.setIndicatorGravity(6);

        // A final copy is needed because the parameter is reassigned above and the anonymous
        // listener captures it.
        ArrayList<String> finalStationImages = stationImages;
        bannerNotice.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (finalStationImages.size() > 0) {
                    if (!finalStationImages.get(0).equals("resources")) {
                        // Indexes dynamicsactivityGuangGao, which holds exactly the entries whose
                        // URLs became slides. A link opens the event page titled with the entry's
                        // name; otherwise the photo path opens the full-screen viewer.
                        DynamicsActivity dynamicsActivity = dynamicsactivityGuangGao.get(position);
                        if (dynamicsActivity.linkUrl != null) {
                            Intent intent = new Intent(App.getInstance(), EventActivity.class);
                            intent.putExtra("url", dynamicsActivity.linkUrl);
                            intent.putExtra("title", dynamicsActivity.name);
                            startActivity(intent);
                        } else {
                            ArrayList<String> images = new ArrayList<>();
                            String photopath = dynamicsActivity.photopath;
                            Utils.out("photopath", photopath);
                            images.add(photopath);
                            Intent intent = new Intent(App.getInstance(), LookBigPictureActivity.class);
                            intent.putStringArrayListExtra("image_urls", images);
                            intent.putExtra("image_index", 0);
                            startActivity(intent);
                        }

                    }
                }
            }
        });

        bannerNotice.start();
    }

    /**
     * Time of the current tap and of the last accepted debounced tap; both are shared by every
     * debounced case in onClick.
     */
    private long nowTime;
    private long mLastClickTime = 0L;
    private String content;
    /**
     * getShowMsg joins content01 and content02 with a line break as the dialog body.
     */
    private String content01;
    private String content02;

    /**
     * A debounced case accepts a tap only when more than TIME_INTERVAL has passed since the last
     * accepted one: with the last at 10000 ms, a tap at 10800 ms is dropped, and one at 11001 ms
     * opens its screen and becomes the new reference.
     */
    @OnClick({R.id.iv_notice, R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4, R.id.tv_list_key, R.id.bt_city, R.id.rl_subscribe, R.id.rl_order, R.id.rl_collect,
            R.id.rl_service, R.id.rl_recharge, R.id.rl_charging})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_city://城市选择
                nowTime = System.currentTimeMillis();
                if (nowTime - mLastClickTime > TIME_INTERVAL) {
                    mLastClickTime = nowTime;
                    Intent intent = new Intent(App.getInstance(), CityPickerActivity.class);
                    // onCityEvent acts only on areas whose isHome flag is true.
                    intent.putExtra("isHome", true);
                    startActivity(intent);
                }
                break;
            case R.id.tv_list_key://附近电站搜索
                nowTime = System.currentTimeMillis();
                if (nowTime - mLastClickTime > TIME_INTERVAL) {
                    mLastClickTime = nowTime;
                    Intent intent = new Intent(App.getInstance(), SearchActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_notice://消息
                nowTime = System.currentTimeMillis();
                if (nowTime - mLastClickTime > TIME_INTERVAL) {
                    mLastClickTime = nowTime;
                    // Hides the unread marker before opening the message list.
                    view_read.setVisibility(View.GONE);
                    startActivity(new Intent(App.getInstance(), MsgActivity.class));
                }
                break;

            // These four tiles skip the debounce and all open UnrealizedActivity.
            case R.id.ll_2:
            case R.id.ll_1:
            case R.id.ll_3:
            case R.id.ll_4:
                startActivity(new Intent(App.getInstance(), UnrealizedActivity.class));
                break;
            case R.id.rl_charging://充电
                // Posts a Switch event with index 0 instead of starting an activity, leaving the
                // screen change to Switch subscribers; this case has no debounce.
                Switch switchIndex = new Switch("0");
                EventBus.getDefault().post(switchIndex);
                break;
            case R.id.rl_recharge://充值
                nowTime = System.currentTimeMillis();
                if (nowTime - mLastClickTime > TIME_INTERVAL) {
                    mLastClickTime = nowTime;
                    // Without a token the user goes to login; with a token but no loaded person
                    // info the tap does nothing.
                    if (App.getInstance().getToken() != null) {
                        if(App.getInstance().getPersonInfoTwo()!=null) {
                            Intent ecard = new Intent(App.getInstance(), JDEcardTwoActivity.class);
                            // The e-card index is turned into text by concatenation before being
                            // passed.
                            ecard.putExtra("eCardIndex", App.getInstance().getPersonInfoTwo().data.ecardIndex + "");
                            startActivity(ecard);
                        }
                    } else {
                        startActivity(new Intent(App.getInstance(), LoginActivity.class));
                    }
                }
                break;
            case R.id.rl_service://客服
                nowTime = System.currentTimeMillis();
                if (nowTime - mLastClickTime > TIME_INTERVAL) {
                    mLastClickTime = nowTime;
                    // Uses the activity as context and has no login check.
                    startActivity(new Intent(getActivity(), KfActivity.class));
                }
                break;
            case R.id.rl_collect://我的收藏
                nowTime = System.currentTimeMillis();
                if (nowTime - mLastClickTime > TIME_INTERVAL) {
                    mLastClickTime = nowTime;
                    // Collection, order and bespeak follow one pattern: open the screen when a
                    // token exists, otherwise open login.
                    if (App.getInstance().getToken() != null) {
                        startActivity(new Intent(App.getInstance(), CollectionActivity.class));
                    } else {
                        startActivity(new Intent(App.getInstance(), LoginActivity.class));
                    }
                }
                break;
            case R.id.rl_order://我的订单
                nowTime = System.currentTimeMillis();
                if (nowTime - mLastClickTime > TIME_INTERVAL) {
                    mLastClickTime = nowTime;
                    if (App.getInstance().getToken() != null) {
                        startActivity(new Intent(App.getInstance(), OrderActivity.class));
                    } else {
                        startActivity(new Intent(App.getInstance(), LoginActivity.class));
                    }
                }
                break;
            case R.id.rl_subscribe://我的预约
                nowTime = System.currentTimeMillis();
                if (nowTime - mLastClickTime > TIME_INTERVAL) {
                    mLastClickTime = nowTime;
                    if (App.getInstance().getToken() != null) {
                        startActivity(new Intent(App.getInstance(), MyBespeakActivity.class));
                    } else {
                        startActivity(new Intent(App.getInstance(), LoginActivity.class));
                    }

                }
                break;
        }
    }

    /**
     * Handles ll_function taps by the id of the entry: 0 posts BackEvent(1), 5 opens customer
     * service without a login check, and 1 to 4 open collection, e-card, bespeak and order when a
     * token exists, otherwise login.
     */
    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        switch (childView.getId()) {
            case R.id.ll_function:
                FunctionInfo functionInfo = mFunctionList.get(position);
                if (functionInfo.getId() == 0) {
                    BackEvent backEvent = new BackEvent(1);
                    EventBus.getDefault().post(backEvent);
                } else if (functionInfo.getId() == 1) {
                    if (App.getInstance().getToken() != null) {
                        startActivity(new Intent(App.getInstance(), CollectionActivity.class));
                    } else {
                        startActivity(new Intent(App.getInstance(), LoginActivity.class));
                    }
                } else if (functionInfo.getId() == 2) {//惠民通，电子卡
                    if (App.getInstance().getToken() != null) {
                        if(App.getInstance().getPersonInfoTwo()!=null) {
                            Intent ecard = new Intent(App.getInstance(), JDEcardTwoActivity.class);
                            // Unlike the recharge tile, the e-card screen here also receives
                            // isECard and the e-card URL.
                            ecard.putExtra("isECard", App.getInstance().getPersonInfoTwo().data.isECard);
                            ecard.putExtra("eCardIndex", App.getInstance().getPersonInfoTwo().data.ecardIndex + "");
                            ecard.putExtra("eCardUrl", App.getInstance().getPersonInfoTwo().data.ecardUrl + "");
                            startActivity(ecard);
                        }
                    } else {
                        startActivity(new Intent(App.getInstance(), LoginActivity.class));
                    }

                } else if (functionInfo.getId() == 3) {
                    if (App.getInstance().getToken() != null) {
                        startActivity(new Intent(App.getInstance(), MyBespeakActivity.class));
                    } else {
                        startActivity(new Intent(App.getInstance(), LoginActivity.class));
                    }

                } else if (functionInfo.getId() == 4) {
                    if (App.getInstance().getToken() != null) {
                        startActivity(new Intent(App.getInstance(), OrderActivity.class));
                    } else {
                        startActivity(new Intent(App.getInstance(), LoginActivity.class));
                    }

                } else if (functionInfo.getId() == 5) {//客服
                    startActivity(new Intent(getActivity(), KfActivity.class));

                }
                break;

        }
    }

    @Override
    public void onDestroyView() {
        // Matches the registration in initData, so events stop reaching views that are being torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    //选择城市
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityEvent(CityEvent event) {
        Areas info = event.getInfo();//选择之后地址
        Boolean isHome = info.isHome;
        //判断是否在此页面选择的地址
        if (!isHome) {
            return;
        }


        // Button and cityName are updated first, so the request at the end already sends the new
        // city.
        bt_city.setText(info.name);
        cityName = info.name;

        //存数据库
        DaoSession daoSession = App.getInstance().daoSession;
        // Deletes every row flagged isHome before inserting the new one, leaving exactly one home
        // row for initData to restore.
        List<SelectedCityInfo> list = daoSession.getSelectedCityInfoDao()
                .loadAll();
        int cityID = list.size();
        if(cityID>0){
            for(SelectedCityInfo item:list){
                if(item.getIsHome()){
                    daoSession.delete(item);
                }
            }
        }
        SelectedCityInfo newCityInfo = new SelectedCityInfo();
        // Longitude is stored as X and latitude as Y.
        newCityInfo.setX(info.longitude);
        newCityInfo.setY(info.latitude);
        newCityInfo.setIsHome(true);
        newCityInfo.setName(info.name);
        daoSession.insert(newCityInfo);
        // Refetches banner and advert content for the new address.
        getDatasTwo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Login changes the phone and token sent with the request, so the content is reloaded.
        getDatasTwo();
    }


    /**
     * Read by getShowMsg for the end time and dialog title.
     */
    private String time;
    private String title;

    private void getShowMsg() {
        DialogUtils show = new DialogUtils();
        // Prepending an empty string turns a null title into the text null; both dialog callbacks
        // are empty, so closing the dialog has no further effect.
        show.showMsg(getContext(), "优惠活动!", "" + title,
                content01 + "\n" +
                        content02, "截至时间:" + time, "知道了");
        show.setListener(new DialogUtils.OnDialogClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSave() {

            }
        });

    }

    /**
     * Divides by the display density and adds 0.5 before truncating, which rounds to the nearest
     * dp for non-negative input: 75 px at density 3.0 gives 25.5 and so 25, not past the header
     * threshold, while 78 px gives 26.
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
