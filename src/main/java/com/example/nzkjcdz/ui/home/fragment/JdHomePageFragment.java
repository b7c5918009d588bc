/*
 * Drives a home screen that shows a promotional banner, a pop-up advertisement dialog and a paged
 * grid of charging sites, each loaded by its own HTTP call. Network callbacks arrive off the main
 * thread, read the body there, then hop to the UI thread through runOnUiThread only while the
 * fragment is still added and its activity alive. The site list is one shared ArrayList handed to
 * the adapter, so every response mutates it in place and then notifies the adapter. EventBus
 * messages (login, logout, location, city change) and pull-to-refresh re-run the site query.
 * Tapping a site opens its details or a bottom sheet of navigation choices.
 */
package com.example.nzkjcdz.ui.home.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.navi.model.NaviLatLng;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.home.bean.JsonAdvertising;
import com.example.nzkjcdz.ui.home.bean.JsonJDActicity;
import com.example.nzkjcdz.ui.home.event.BackEvent;
import com.example.nzkjcdz.ui.home.event.IsCharing;
import com.example.nzkjcdz.ui.home.util.MyScrollView;
import com.example.nzkjcdz.ui.msg.activity.MsgDetailsActivity;
import com.example.nzkjcdz.ui.other.activity.LookBigPictureActivity;
import com.example.nzkjcdz.ui.site.activity.AllSiteActivity;
import com.example.nzkjcdz.ui.site.activity.GPSNaviActivity;
import com.example.nzkjcdz.ui.site.activity.SiteDetailActivity;
import com.example.nzkjcdz.ui.site.bean.Areas;
import com.example.nzkjcdz.ui.site.bean.JsonAllStite;
import com.example.nzkjcdz.ui.site.bean.SelectedCityInfo;
import com.example.nzkjcdz.ui.site.event.CityEvent;
import com.example.nzkjcdz.ui.site.fragment.JDsiteListAdapter;
import com.example.nzkjcdz.utils.ImageLoadUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.SPUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.NoScrollGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Layout comes from getLayoutResource; initData runs the view setup and getNetworkRequest the
 * first loads, both driven by BaseFragment.
 */
public class JdHomePageFragment extends BaseFragment {
    @BindView(R.id.banner_notice)
    Banner banner_notice;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.scrollView)
    MyScrollView scrollView;
    @BindView(R.id.lv_Site)
    NoScrollGridView lv_Site;
    @BindView(R.id.tv_prompt)
    TextView tv_prompt;
    /**
     * Image URLs for banner_notice, kept in the same order as dynamicsactivityGuangGaoBeans so
     * that a banner click position indexes both lists.
     */
    private List<String> list = new ArrayList<>();
    private List<JsonJDActicity.DataBean.DynamicsactivityGuangGaoBean> dynamicsactivityGuangGaoBeans = new ArrayList<>();
    private JDsiteListAdapter jDsiteListAdapter;
    /**
     * Page number passed to getpageStation; page 1 replaces siteList while any other page appends
     * to it.
     */
    private int index = 1;
    /**
     * The adapter is built around this exact list object, so it must be cleared and refilled in
     * place rather than reassigned, or the grid would keep showing the old list.
     */
    private List<JsonAllStite.DataBeanX.DataBean> siteList = new ArrayList<>();
    /**
     * Url and Token are rewritten at the start of every getpageStation call, choosing between the
     * logged-in and anonymous endpoints.
     */
    private String Url;
    private String Token;
    private String cityName = "";

    /**
     * getAdvertising_list holds the pop-up ad image URLs and dataBeans the matching beans; the
     * pop-up banner's click position indexes dataBeans, so both must come from the same response.
     */
    private List<String> getAdvertising_list = new ArrayList<>();
    private List<JsonAdvertising.DataBean> dataBeans = new ArrayList<>();
    private List<String> acticityId = new ArrayList<>();
    private List<String> advertisingUrlList = new ArrayList<>();
    /**
     * Held as a field so the close button and banner click handlers inside ppAds can dismiss the
     * dialog that ppAds just created.
     */
    private Dialog dialog;
    /**
     * Grid callbacks from JDsiteListAdapter: the check action opens the navigation sheet, and an
     * item tap decides, from the site's open-time text, whether to open its details now, after a
     * delay, or not at all.
     */
    JDsiteListAdapter.OnCheckImageListener onCheckImageListener = new JDsiteListAdapter.OnCheckImageListener() {

        @Override
        public void onCheckListener(int pos, List<JsonAllStite.DataBeanX.DataBean> data) {
            showCaution(pos, data);
        }

        @Override
        public void onItemListener(int position, List<JsonAllStite.DataBeanX.DataBean> siteList) {
            // A site with no open-time text is ignored entirely; no toast and no navigation.
            if (siteList.get(position).getOpenTime() != null) {
                // Only an exact match with the "open all day" text opens details straight away;
                // any other text falls through to the checks below.
                if (siteList.get(position).getOpenTime().equals("全天开放")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("siteId", String.valueOf(siteList.get(position).getId()));
                    bundle.putString("name", siteList.get(position).getName() + "");
                    Intent intent = new Intent(getActivity(), SiteDetailActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else if (siteList.get(position).getOpenTime().equals("全天不开放")) {
                    showLongToast("站点升级中，请选择其他站点");
                    mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Bundle bundle = new Bundle();
                            bundle.putString("siteId", siteList.get(position).getId() + "");
                            bundle.putString("name", siteList.get(position).getName() + "");
                            bundle.putString("tag", String.valueOf(1));
                            // The delayed task can run after the user has left the fragment, so it
                            // stops when the fragment is detached and getActivity() would be null.
                            if (!isAdded() || getActivity() == null) {
                                return;
                            }
                            Intent intent = new Intent(getActivity(), SiteDetailActivity.class);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        }
                    }, 500);

                } else {
                    // For a limited open time the site's onBusiness flag decides: true opens
                    // details at once, false shows the opening hours in a toast and opens details
                    // 3000 ms later.
                    if (siteList.get(position).onBusiness) {
                        Bundle bundle = new Bundle();
                        bundle.putString("siteId", String.valueOf(siteList.get(position).getId()));
                        bundle.putString("name", siteList.get(position).getName() + "");
                        Intent intent = new Intent(getActivity(), SiteDetailActivity.class);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    } else {
                        mHandler = new Handler();
                        showLongToast("未在站点运营时间，运营时间为" + siteList.get(position).getOpenTime());
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Bundle bundle = new Bundle();
                                bundle.putString("siteId", String.valueOf(siteList.get(position).getId()));
                                bundle.putString("name", String.valueOf(siteList.get(position).getName()));
                                if (!isAdded() || getActivity() == null) {
                                    return;
                                }
                                Intent intent = new Intent(getActivity(), SiteDetailActivity.class);
                                intent.putExtras(bundle);
                                getActivity().startActivity(intent);
                            }
                        }, 3000);
                    }
                }
            }
        }
    };


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_jd_home_page;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void initData() {
        setStatusBar();
        EventBus.getDefault().register(this);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
                getpageStation(index);
            }
        });
        // Adapter receives siteList itself; later responses change that list and call
        // notifyDataSetChanged rather than creating a new adapter.
        jDsiteListAdapter = new JDsiteListAdapter(getContext(), siteList, onCheckImageListener);
        lv_Site.setAdapter(jDsiteListAdapter);
    }

    @Override
    protected void getNetworkRequest() {
        List<SelectedCityInfo> list = App.getInstance().daoSession.getSelectedCityInfoDao().loadAll();
        if (list.size() > 0) {
            for (SelectedCityInfo selectedCityInfo : list) {
                if (!selectedCityInfo.getIsHome()) {
                    String cityName = selectedCityInfo.getName();
                    String x = selectedCityInfo.getX();
                    String y = selectedCityInfo.getY();
                    App.getInstance().cityName = cityName;
                    NaviLatLng latLng = new NaviLatLng(Double.parseDouble(y), Double.parseDouble(x));
                    App.getInstance().userLocation = latLng;
                }
            }
        }
        // Copied after the loop so the field picks up whichever city the loop left in App, or the
        // earlier App value when no non-home city exists.
        cityName = App.getInstance().cityName;
        // Three independent requests start together; their responses can arrive in any order and
        // each updates only its own views.
        getData();
        getpageStation(index);
        getPPads();
    }

    /**
     * Fetches pop-up advertisements for the configured seller and, when at least one is returned,
     * shows them in a dialog.
     */
    private void getPPads() {
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.getAdvertising;
        Map<String, Object> map = new HashMap<>();
        map.put("sellerId", RequestURLTwo.getSellerId());
        OkHttpClientManager.getInstance().doPost(url, map, new OkHttpClientManager.OkHttpCallBack() {

            @Override
            public void onSuccess(okhttp3.Response response, long responseTime) throws IOException {
                // The body is read on the callback thread before switching threads, since a
                // response body can only be consumed once and should not be read on the UI thread.
                String json = response.body().string();
                Utils.out("获取弹窗广告返回的数据", json);
                LoadUtils.dissmissWaitProgress();
                // Skips UI work when the activity is destroyed or the fragment is detached;
                // otherwise getActivity() could be null inside runOnUiThread.
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {

                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(json)) {
                                // A body containing both "timestamp" and "path" is handled as an
                                // error payload rather than the advertising schema; here it is
                                // dropped without any toast, unlike the other two requests.
                                if (json.contains("timestamp") && json.contains("path")) {
                                    return;

                                }

                                JsonAdvertising jsonAdvertising = new Gson().fromJson(json.trim().toString(), new TypeToken<JsonAdvertising>() {
                                }.getType());

                                // Only code 0 with a non-empty data list builds the dialog, so an
                                // empty list never shows an empty pop-up.
                                if (jsonAdvertising.getCode() == 0 && jsonAdvertising.getData().size() != 0) {
                                    getAdvertising_list.clear();


                                    for (JsonAdvertising.DataBean dataBean : jsonAdvertising.getData()) {

                                        getAdvertising_list.add(dataBean.getAdvertisingUrl());

                                    }

                                    // Replaced together with getAdvertising_list above so that
                                    // position N in the banner maps to dataBeans N.
                                    dataBeans = jsonAdvertising.getData();


                                    // Each successful response creates a new Dialog and stores it
                                    // in the dialog field; nothing here dismisses an earlier one
                                    // first.
                                    ppAds(getAdvertising_list);
                                }

                            }


                        }
                    });
                }

            }

            @Override
            public void onFailure(IOException ex) {
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                        }
                    });
                }
            }
        });

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void ppAds(List<String> pictureList) {
        dialog = new Dialog(getContext(), R.style.DialogTheme);
        View inflate = View.inflate(getContext(), R.layout.dialog_ppads, null);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setWindowAnimations(R.style.popDownToTop);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The dialog is shown before the banner is configured; the views already exist because the
        // layout was inflated and set as content above.
        dialog.show();

        Banner bannerPPAds = inflate.findViewById(R.id.banne);
        ImageView close = inflate.findViewById(R.id.iv_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //通过边缘绘制圆角
        bannerPPAds.setOutlineProvider(new ViewOutlineProvider() {
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 15);
            }
        });
        bannerPPAds.setClipToOutline(true);
        bannerPPAds.setBannerStyle(1);
        bannerPPAds.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Null paths are skipped, leaving that page's ImageView empty instead of passing
                // null to the image loader.
                if (path != null) {
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(path.toString(), imageView, ImageLoadUtils.getBannerNormalOptions());
                }


            }
        });
        bannerPPAds.setImages(pictureList);
        bannerPPAds.setBannerAnimation(Transformer.Default);
        bannerPPAds.isAutoPlay(true);
        bannerPPAds.setDelayTime(3000);
        bannerPPAds.setIndicatorGravity(6);
        bannerPPAds.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The dialog closes before navigating, so returning from the opened screen doesn't
                // bring the pop-up back.
                dialog.dismiss();
                // A non-empty link opens it as a web page titled with the ad name; otherwise the
                // ad's image URL is opened alone at index 0 in the picture viewer.
                if (!TextUtils.isEmpty(dataBeans.get(position).getLinkUrl())) {
                    Intent intent = new Intent(getContext(), MsgDetailsActivity.class);
                    intent.putExtra("url", dataBeans.get(position).getLinkUrl());
                    intent.putExtra("title", dataBeans.get(position).getName());
                    JdHomePageFragment.this.startActivity(intent);
                } else {
                    List<String> imgList = new ArrayList<>();
                    String imaUrl = dataBeans.get(position).getImageUrl() + "";
                    Utils.out("photopath", imaUrl);
                    imgList.add(imaUrl);
                    Intent intent = new Intent(App.getInstance(), LookBigPictureActivity.class);
                    intent.putStringArrayListExtra("image_urls", (ArrayList<String>) imgList);
                    intent.putExtra("image_index", 0);
                    startActivity(intent);
                }

            }
        });
        bannerPPAds.start();
    }

    /**
     * Posts a JSON page query for charging sites, using the logged-in endpoint and token when a
     * token exists and the anonymous endpoint with an empty token otherwise. The result fills
     * siteList and toggles the grid and the empty-state prompt.
     */
    private void getpageStation(int index) {
        Utils.out("tokentoken", String.valueOf(App.getInstance().getToken() != null));
        // A null token selects the anonymous endpoint; an empty string is then passed as the token
        // so the request helper never receives null.
        if (App.getInstance().getToken() == null) {
            Url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.pageStationWithoutLogin;
            Token = "";
        } else {
            Url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.pageStation;
            Token = App.getInstance().getToken();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("current", index);
            jsonObject.put("sellerNo", RequestURLTwo.getsellerNo());
            jsonObject.put("sortMode", 0);
            // Coordinates are read from shared preferences as strings; if either one is null, both
            // fall back to fixed numeric defaults, so the server receives numbers in one case and
            // strings in the other.
            String latitude = SPUtils.getSharedStringData(getContext(), "latitude");
            String longitude = SPUtils.getSharedStringData(getContext(), "longitude");
            if (latitude == null || longitude == null) {
                jsonObject.put("latitude", 23.18139);
                jsonObject.put("longitude", 113.48067);
            } else {
                jsonObject.put("latitude", latitude);
                jsonObject.put("longitude", longitude);
            }

            String city = SPUtils.getSharedStringData(getContext(), "city");
            // A missing or empty stored city is sent as an empty areaName rather than left out of
            // the body.
            if (!TextUtils.isEmpty(city)) {
                jsonObject.put("areaName", city);

            } else {
                jsonObject.put("areaName", "");
            }
            Utils.out("站点分页提交的数据(首页)", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Concatenating with an empty string sends the JSONObject in its serialized text form as
        // the request body.
        OkHttpClientManager.getInstance().PostToJson(Url,
                jsonObject + "", Token, new OkHttpClientManager.OkHttpCallBack() {
                    @Override
                    public void onSuccess(okhttp3.Response response, long responseTime) throws IOException {
                        final String json = response.body().string();
                        Utils.out("站点列表分页查询返回的数据", json);
                        Utils.out("responseTime", responseTime + "");
                        LoadUtils.dissmissWaitProgress();
                        if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (!TextUtils.isEmpty(json)) {
                                        // An error-shaped body (both "timestamp" and "path") shows
                                        // a format-error toast and skips parsing; in that case the
                                        // refresh indicator is left running.
                                        if (json.contains("timestamp") && json.contains("path"))

                                        {
                                            showToast("数据格式有误!");
                                        } else if (json != null) {
                                            JsonAllStite jsonAllStite = new Gson().fromJson(json.trim().toString(),
                                                    new TypeToken<JsonAllStite>() {
                                                    }.getType());
                                            if (jsonAllStite.getCode() == 0) {
                                                // An empty page hides the grid and shows the prompt,
                                                // but siteList keeps its previous contents.
                                                if (jsonAllStite.getData().getData().size() == 0) {
                                                    tv_prompt.setVisibility(View.VISIBLE);
                                                    lv_Site.setVisibility(View.GONE);
                                                } else {
                                                    lv_Site.setVisibility(View.VISIBLE);
                                                    tv_prompt.setVisibility(View.GONE);
                                                    if (jsonAllStite.getData().getPages() == index) {
                                                        mRefreshLayout.setEnableLoadMore(false);
                                                    } else {
                                                        mRefreshLayout.setEnableLoadMore(false);
                                                    }
                                                    // For example, index 1 clears the list and adds the
                                                    // 10 returned sites; index 2 would add its sites
                                                    // after those 10.
                                                    if (index == 1) {
                                                        siteList.clear();
                                                    }

                                                    for (JsonAllStite.DataBeanX.DataBean dataBean : jsonAllStite.getData().getData()) {
                                                        siteList.add(dataBean);
                                                    }


                                                    // This already runs on the UI thread, and
                                                    // Activity.runOnUiThread executes the action at once
                                                    // in that case, so the adapter is notified right
                                                    // after the list changes.
                                                    getActivity().runOnUiThread(new Runnable() {

                                                        @Override
                                                        public void run() {


                                                            jDsiteListAdapter.notifyDataSetChanged();

                                                        }
                                                    });


                                                }
                                            } else if (jsonAllStite.getCode() == 2) {
                                                App.getInstance().setToken(null);
                                                getpageStation(1);
                                            }
                                            // Ends both refresh and load-more for every parsed
                                            // response, whatever its code.
                                            if (mRefreshLayout != null) {
                                                mRefreshLayout.finishRefresh();
                                                mRefreshLayout.finishLoadMore();
                                            }
                                        }
                                    }
                                }
                            });
                        }

                    }

                    @Override
                    public void onFailure(IOException ex) {
                        // On a network failure nothing in the list changes; only the refresh
                        // indicator is stopped and marked as failed.
                        if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.finishLoadMore();
                                            // finishRefresh(false) marks the refresh as failed.
                                            mRefreshLayout.finishRefresh(false);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                }
                            });
                        }
                    }
                });
    }


    /**
     * Loads the activity banner data for the seller and the stored phone number, then rebuilds
     * banner_notice when any banner items arrive.
     */
    private void getData() {
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.queryDynamicsActivity;
        Map<String, Object> map = new HashMap<>();
        map.put("sellerNo", RequestURLTwo.getsellerNo());

        // Concatenation with an empty string always yields text, so a missing stored phone number
        // is sent as the string "null".
        map.put("phone", "" + SPUtils.getSharedStringData(App.getInstance(), "PhoneNo"));
        map.put("address", "");
        OkHttpClientManager.getInstance().doPost(url, map, new OkHttpClientManager.OkHttpCallBack() {

            @Override
            public void onSuccess(okhttp3.Response response, long responseTime) throws IOException {
                String json = response.body().string();
                Utils.out("获取活动信息成功!", json);
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {

                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(json)) {
                                if (json.contains("timestamp") && json.contains("path")) {
                                    showToast("数据格式有误!");

                                } else {
                                    JsonJDActicity jsonJDActicity = new Gson().fromJson(json.trim().toString(), new TypeToken<JsonJDActicity>() {
                                    }.getType());

                                    // Only code 0 with at least one banner item clears and refills
                                    // both banner lists; any other result keeps the banner as it
                                    // was.
                                    if (jsonJDActicity.getCode() == 0 && jsonJDActicity.getData().getDynamicsactivityGuangGao().size() != 0) {
                                        list.clear();
                                        dynamicsactivityGuangGaoBeans.clear();
                                        for (JsonJDActicity.DataBean.DynamicsactivityGuangGaoBean dynamicsactivityGuangGaoBean : jsonJDActicity.getData().getDynamicsactivityGuangGao()) {

                                            list.add(dynamicsactivityGuangGaoBean.getImageUrl());
                                            dynamicsactivityGuangGaoBeans.add(dynamicsactivityGuangGaoBean);
                                        }

                                        // Each call sets the banner's images again and restarts
                                        // it, so a refresh swaps in the new list.
                                        InitBanner(list);
                                    }
                                }
                            }

                            // Runs whether or not parsing happened, so the refresh indicator stops
                            // even for an error-shaped or empty body.
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.finishLoadMore();
                            }
                        }
                    });
                }

            }

            @Override
            public void onFailure(IOException ex) {
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.finishLoadMore();
                            }
                            // Failure only stops the refresh indicator and logs; the previous
                            // banner stays visible.
                            Utils.out("获取活动信息失败!", "");
                        }
                    });
                }
            }
        });

    }

    /**
     * Sets up banner_notice to auto-play the given image URLs every 3000 ms in rounded image
     * views; a tap opens the matching item's link or its full-size image.
     */
    private void InitBanner(final List<String> list) {
        banner_notice.setBannerStyle(1);
        banner_notice.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                if (path != null) {
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(path.toString(), imageView, ImageLoadUtils.getBannerNormalOptions());
                }


            }

            @Override
            public ImageView createImageView(Context context) {
                RoundImageView roundImageView = new RoundImageView(context);
                return roundImageView;
            }
        });
        banner_notice.setImages(list);
        banner_notice.setBannerAnimation(Transformer.Default);
        banner_notice.isAutoPlay(true);
        banner_notice.setDelayTime(3000);
        banner_notice.setIndicatorGravity(6);
        banner_notice.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes dynamicsactivityGuangGaoBeans, which getData filled in the same
                // order as the image list passed to the banner.
                if (!TextUtils.isEmpty(dynamicsactivityGuangGaoBeans.get(position).getLinkUrl())) {
                    Intent intent = new Intent(getContext(), MsgDetailsActivity.class);
                    intent.putExtra("url", dynamicsactivityGuangGaoBeans.get(position).getLinkUrl());
                    intent.putExtra("title", dynamicsactivityGuangGaoBeans.get(position).getName());
                    JdHomePageFragment.this.startActivity(intent);
                } else {
                    List<String> imgList = new ArrayList<>();
                    String imaUrl = dynamicsactivityGuangGaoBeans.get(position).getImageUrl();
                    Utils.out("photopath", imaUrl);
                    imgList.add(imaUrl);
                    Intent intent = new Intent(App.getInstance(), LookBigPictureActivity.class);
                    intent.putStringArrayListExtra("image_urls", (ArrayList<String>) imgList);
                    intent.putExtra("image_index", 0);
                    startActivity(intent);
                }
            }
        });
        banner_notice.start();
    }


    /**
     * Handles the six shortcut views: two open the site list activity in mode "1" or "2", one
     * posts a BackEvent, two open fixed web pages, and one only shows a not-yet-available toast.
     */
    @OnClick({R.id.ll_site_All, R.id.ll_map, R.id.ll_allativity, R.id.ll_Insurance_service, R.id.ll_Car_Service_Mall,R.id.ll_Financial_Services})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_site_All:
                Intent intentall = new Intent(getContext(), AllSiteActivity.class);
                intentall.putExtra("siteType", "1");
                this.startActivity(intentall);

                break;
            case R.id.ll_map:
                Intent intent = new Intent(getContext(), AllSiteActivity.class);
                intent.putExtra("siteType", "2");
                this.startActivity(intent);
                break;
            case R.id.ll_allativity:

                // Only posts BackEvent(2); no screen is opened here, so another EventBus
                // subscriber has to act on it.
                EventBus.getDefault().post(new BackEvent(2));
                break;
            case R.id.ll_Financial_Services:
                // Opens a fixed external web page in the in-app web view under a fixed title.
                Intent intent1=new Intent(getContext(), MsgDetailsActivity.class);
                intent1.putExtra("url","https://pro.m.jd.com/mall/active/422evsQxLs8yMfAjJzAg6GTaphSw/index.html");
                intent1.putExtra("title","京品加油");
                startActivity(intent1);
                break;
            // The insurance entry only shows a "not yet open" toast.
            case R.id.ll_Insurance_service:
                showToast("此功能暂无开放,敬请期待!");
                break;
            case R.id.ll_Car_Service_Mall:
                Intent intent2 = new Intent(getContext(), MsgDetailsActivity.class);
                intent2.putExtra("url", "https://m.wuliujie.com/m-merchant-page?id=20000000278");
                intent2.putExtra("title","车服商城");
                startActivity(intent2);
                break;
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();


    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Subscribe
    public void onEventMainThread(IsCharing isCharing) {
        // "107" is ignored; "200" (login) and "404" (logout) reload the current page so the
        // endpoint matches the new token state, and "6" (location found) reloads page 1; any other
        // message does nothing.
        if (!isCharing.getMsg().equals("107")) {
            if (isCharing.getMsg().equals("200")) {
                getpageStation(index);

                Utils.out("登录成功", "");
            } else if (isCharing.getMsg().equals("404")) {
                getpageStation(index);
                Utils.out("退出登录", "");
            } else if (isCharing.getMsg().equals("6")) {
                getpageStation(1);
                Utils.out("JdHomePageFragment", "定位成功");
            }
        }
    }


    /**
     * Shows a bottom sheet of navigation choices for site pos in data: in-app GPS navigation
     * always, and each external map option only when a matching app is available.
     */
    private void showCaution(int pos, List<JsonAllStite.DataBeanX.DataBean> data) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.map_navagation_sheet, null);
        //按钮
        Button btn_daohan = (Button) view.findViewById(R.id.daohan_btn);
        Button btn_baidu = (Button) view.findViewById(R.id.baidu_btn);
        Button btn_gaode = (Button) view.findViewById(R.id.gaode_btn);
        Button btn_tencent = (Button) view.findViewById(R.id.tencent_btn);
        Button btn_cancel = (Button) view.findViewById(R.id.cancel_btn2);

        LinearLayout Lin_baidu = (LinearLayout) view.findViewById(R.id.Lin_baidu);
        LinearLayout Lin_gaode = (LinearLayout) view.findViewById(R.id.Lin_gaode);
        LinearLayout Lin_tencent = (LinearLayout) view.findViewById(R.id.Lin_tencent);

        // Transparent background plus outside-touchable and focusable lets a tap outside the sheet
        // or the back key dismiss it.
        final PopupWindow mBottomSheetPop = new PopupWindow(view);
        mBottomSheetPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mBottomSheetPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetPop.setContentView(view);
        mBottomSheetPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //点击外面的控件也可以使得PopUpWindow dimiss
        mBottomSheetPop.setOutsideTouchable(true);
        //获得焦点
        mBottomSheetPop.setFocusable(true);
        mBottomSheetPop
                .showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        //设置导航按钮监听事件
        btn_daohan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // whereLocation may be null, and the site coordinates may not parse; the catch
                // turns either a NullPointerException or a NumberFormatException into the
                // "location not ready" toast.
                NaviLatLng whereLocation = App.getInstance().whereLocation;
                try {
                    Intent intent = new Intent(App.getInstance(), GPSNaviActivity.class);
                    intent.putExtra("startLa", whereLocation.getLatitude());
                    intent.putExtra("startLo", whereLocation.getLongitude());
                    intent.putExtra("endLa", Double.valueOf(data.get(pos).getLatitude()));
                    intent.putExtra("endLo", Double.valueOf(data.get(pos).getLongitude()));
                    startActivity(intent);
                } catch (Exception e) {
                    showToast("当前位置的数据为空，请稍后再试...");
                    e.printStackTrace();
                }
                // The sheet is dismissed whether or not navigation started.
                mBottomSheetPop.dismiss();
            }
        });


        // This row appears only when that package is installed; otherwise it is hidden and its
        // button gets no listener.
        if (Utils.isPackageInstalled(getActivity(), "com.baidu.BaiduMap")) {
            //显示百度地图控件
            Lin_baidu.setVisibility(View.VISIBLE);
            //设置百度的事件监听
            btn_baidu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Site coordinates are converted with Utils.gaoDeToBaidu and used as bd09[0]
                    // then bd09[1] after "latlng:"; the site name is URI-encoded so spaces or
                    // symbols can't break the intent URI.
                    double[] bd09 = Utils.gaoDeToBaidu(Double.valueOf(data.get(pos).getLatitude()), Double.valueOf(data.get(pos).getLongitude()));
                    try {
                        Intent intent = Intent.getIntent("intent://map/direction?destination=latlng:"
                                + bd09[0] + "," + bd09[1] + "|name:"
                                + Uri.encode(data.get(pos).getName()) + // 终点
                                " &mode=driving&" + "&src=appname" + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                        startActivity(intent); //调起百度地图app
                    } catch (URISyntaxException e) {
                        Log.e("intent", e.getMessage());
                    }
                    mBottomSheetPop.dismiss();
                }
            });
        } else {
            Lin_baidu.setVisibility(View.GONE);
        }


        if (Utils.isPackageInstalled(getActivity(), "com.autonavi.minimap")) {
            //如果可以使用，就显示地图控件并设置点击监听事件
            Lin_gaode.setVisibility(View.VISIBLE);
            //设置高德的事件监听
            btn_gaode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.gaoDeToBaidu(Double.valueOf(data.get(pos).getLatitude()), Double.valueOf(data.get(pos).getLongitude()));
                    // This app receives the site's latitude and longitude as stored, together with
                    // the encoded site name, through a view intent on its custom scheme.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("androidamap://navi?sourceApplication=appname&poiname="
                            + Uri.encode(data.get(pos).getName()) + "&lat="
                            + Double.valueOf(data.get(pos).getLatitude()) + "&lon="
                            + Double.valueOf(data.get(pos).getLongitude()) + "&dev=0&style=2"));
                    startActivity(intent); //启动地图
                    mBottomSheetPop.dismiss();
                }
            });
        } else {
            //如果不可使用，就影藏高德地图的控件
            Lin_gaode.setVisibility(View.GONE);
        }
        // Built before any tap so resolveActivity can show the row only when some installed app
        // handles the qqmap: scheme; the same intent object is later started on click.
        Intent intent5 = new Intent();
        intent5.setAction(Intent.ACTION_VIEW);
        intent5.addCategory(Intent.CATEGORY_DEFAULT);
        intent5.setData(Uri.parse("qqmap://map/routeplan?type=drive&to=" + Uri.encode(data.get(pos).getName()) + "&tocoord="
                + Double.valueOf(data.get(pos).getLatitude()) + "," + Double.valueOf(data.get(pos).getLongitude())));
        if (intent5.resolveActivity(App.getContext().getPackageManager()) != null) {
            Lin_tencent.setVisibility(View.VISIBLE);
            btn_tencent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(intent5); //启动调用
                    mBottomSheetPop.dismiss();
                }
            });
        } else {
            Lin_tencent.setVisibility(View.GONE);
        }
        //关闭PupWindow
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel only dismisses the sheet; nothing else is changed.
                if (mBottomSheetPop != null) {
                    mBottomSheetPop.dismiss();
                }
            }
        });
    }

    /**
     * Runs on the main thread when the user picks a city; home entries are ignored, while others
     * update cityName and the global user location and reload page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityEvent(CityEvent cityEvent) {
        Areas areas = cityEvent.getInfo();
        if (areas.isHome)
            return;
        cityName = areas.name;
        String x = areas.longitude;
        String y = areas.latitude;
        // Latitude goes first for NaviLatLng; a non-numeric coordinate throws here, before the
        // page reload.
        NaviLatLng latLng = new NaviLatLng(Double.parseDouble(y), Double.parseDouble(x));
        App.getInstance().userLocation = latLng;
        // getpageStation builds its coordinates and city from shared preferences, not from
        // cityName or userLocation set just above.
        getpageStation(1);
    }
}
