/*
 * Shows a list of activities with a banner of advertisement images above it. The data comes from a
 * POST request sent when the base fragment asks for network data and again on each
 * pull-to-refresh. Gson parses the response into two parts: image URLs with their beans feed the
 * banner, and activity beans are refilled in place into the list given to AdapterActivity. Tapping
 * a banner image or a row opens MsgDetailsActivity with its link; a banner image without a link
 * opens LookBigPictureActivity instead.
 */
package com.example.nzkjcdz.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.home.adapter.AdapterActivity;
import com.example.nzkjcdz.ui.home.bean.JsonJDActicity;
import com.example.nzkjcdz.ui.msg.activity.MsgDetailsActivity;
import com.example.nzkjcdz.ui.other.activity.LookBigPictureActivity;
import com.example.nzkjcdz.utils.ImageLoadUtils;
import com.example.nzkjcdz.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能:活动
 */

public class JDActivityFragment extends BaseFragment {

  //ButterKnife
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout mRefreshLayout;//下拉刷新控件
  @BindView(R.id.banner_notice)
  Banner banner_notice;//轮播图
  @BindView(R.id.lv_activity)
  ListView lv_activity;//活动

  //私有属性
  private List<String> list = new ArrayList<>();
  /**
   * Parallel to list: the banner click handler looks up the bean at the position the banner
   * reports, so both lists must be filled in the same order.
   */
  private List<JsonJDActicity.DataBean.DynamicsactivityGuangGaoBean> dynamicsactivityGuangGaoBeans =new ArrayList<>();
  /**
   * Refilled in place on each load rather than replaced, so it stays the same list object that was
   * handed to AdapterActivity in initData.
   */
  private List<JsonJDActicity.DataBean.DynamicsactivityNewSBean> dynamicsactivityNewSBeans = new ArrayList<>();
  private AdapterActivity adapterActivity;

  @Override
  public void onClick(View v) {

  }

  @Override
  protected void getNetworkRequest() {
    getData();
  }

  @Override
  protected void initData() {
//lv_activity

    adapterActivity = new AdapterActivity(getContext(),dynamicsactivityNewSBeans);
    lv_activity.setAdapter(adapterActivity);
//refreshLayout
    mRefreshLayout.setEnableLoadMore(false);
    // Each pull repeats the same request as the first load; load-more is switched off just above,
    // so only the refresh gesture triggers it.
    mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {

        getData();
      }
    });

    lv_activity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        // Rows without a linkUrl do nothing when tapped; position is used directly as an index
        // into dynamicsactivityNewSBeans.
        if (!TextUtils.isEmpty(dynamicsactivityNewSBeans.get(position).getLinkUrl())) {
          Intent intent = new Intent(getContext(), MsgDetailsActivity.class);
          intent.putExtra("url", dynamicsactivityNewSBeans.get(position).getLinkUrl());
          intent.putExtra("title", dynamicsactivityNewSBeans.get(position).getName());
          intent.putExtra("acticityId", dynamicsactivityNewSBeans.get(position).getId()+"");
          startActivity(intent);
        }
      }
    });
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.fragment_activity;
  }

  private void getData() {
    //动态活动信息
    String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.queryDynamicsActivity;
    Map<String, String> params = new HashMap<>();
    params.put("sellerNo", RequestURLTwo.getsellerNo());
    // Concatenation turns whatever getPhoneNo returns into a String form value; address is always
    // sent empty.
    params.put("phone", "" + App.getInstance().getPhoneNo());
    params.put("address", "");

    OkHttpClientManager.getInstance();
    OkHttpClientManager.doPost(url, params, new OkHttpClientManager.OkHttpCallBack() {
      @Override
      public void onFailure(IOException e) {
        // The UI is touched only when destroyUtil.isDestroy reports the activity as live and the
        // fragment is still added, since the callback can arrive after the user has left.
        if (!destroyUtil.isDestroy(getActivity())) {
          if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
              @Override
              public void run() {

                if (mRefreshLayout != null) {

                  mRefreshLayout.finishRefresh();
                  mRefreshLayout.finishLoadMore();
                }
                Utils.out("获取活动信息失败!", "");
              }
            });
          }
        }
      }

      @Override
      public void onSuccess(okhttp3.Response response, long contentLength) throws IOException {

        // The body is read here, outside the posted Runnable, and captured as a final string;
        // OkHttp lets a response body be read only once.
        final String json = response.body().string();
        Utils.out("获取活动信息成功!", json);
        if (!destroyUtil.isDestroy(getActivity())) {
          if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
              @Override
              public void run() {
                if (!TextUtils.isEmpty(json)) {
                  // A body containing both "timestamp" and "path" is rejected with a toast and
                  // never parsed.
                  if(json.contains("timestamp")&&json.contains("path")){
                    showToast("数据格式有误!");
                  }else {
                    Gson gson = new Gson();
                    JsonJDActicity jdActicity =gson.fromJson(json.trim().toString(), new TypeToken<JsonJDActicity>(){}.getType());
                    // Only code 0 updates the screen; any other code leaves the banner and list as
                    // they were, though the refresh spinner is still stopped below.
                    if (jdActicity.getCode() == 0 ) {
                      // With no advertisements, the banner and its bean list keep what the
                      // previous load put there. Otherwise both lists are rebuilt together so
                      // positions line up: three ads give URLs and beans at indexes 0 to 2.
                      if(jdActicity.getData().getDynamicsactivityGuangGao().size() == 0 ){

                      }else {
                        //广告轮播图
                        list.clear();
                        dynamicsactivityGuangGaoBeans.clear();
                        for (JsonJDActicity.DataBean.DynamicsactivityGuangGaoBean dg: jdActicity.getData().getDynamicsactivityGuangGao()) {
                          list.add(dg.getImageUrl());
                          dynamicsactivityGuangGaoBeans.add(dg);
                        }
                        InitBanner(list);
                      }

                        //活动列表
                        dynamicsactivityNewSBeans.clear();

                        // The activity list is replaced even when the response holds none, which
                        // empties the ListView after the notify below.
                        for (JsonJDActicity.DataBean.DynamicsactivityNewSBean dg: jdActicity.getData().getDynamicsactivityNewS()) {
                          dynamicsactivityNewSBeans.add(dg);
                        }
                        getActivity().runOnUiThread(new Runnable() {
                          @Override
                          public void run() {

                              adapterActivity.notifyDataSetChanged();

                          }
                        });
                    }

                  }
                }

                // Stops the refresh animation whatever the parsing outcome, so the pull gesture is
                // released for the next refresh.
                if (mRefreshLayout != null) {

                  mRefreshLayout.finishRefresh();
                  mRefreshLayout.finishLoadMore();
                }
              }
            });
          }
        }
      }


    });


  }

  /**
   * Reconfigures the banner on every successful load with a new image loader, the URL list and
   * click handling, and has to end with start() after all other settings.
   */
  private void InitBanner(List<String> list){
    banner_notice.setBannerStyle(1);

    banner_notice.setImageLoader(new com.youth.banner.loader.ImageLoader() {
      @Override
      public void displayImage(Context context, Object path, ImageView imageView) {

        // A null path leaves the slide empty; otherwise Universal Image Loader fetches the URL
        // with the banner display options.
        if (path != null) {
          com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(path.toString(), imageView, ImageLoadUtils.getBannerNormalOptions());
        }
      }

      @Override
      public ImageView createImageView(Context context) {
        RoundImageView imageView = new RoundImageView(context);

        return imageView;
      }
    });


    //设置图片集合
    banner_notice.setImages(list);
    //设置轮播动画和自动轮播
    banner_notice.setBannerAnimation(Transformer.Default);
    banner_notice.isAutoPlay(true);
    banner_notice.setDelayTime(3000);

    //设置指示器位置（当banner模式中有指示器时）
    banner_notice.setIndicatorGravity(6);
    //轮播图点击事件
    banner_notice.setOnBannerListener(new OnBannerListener() {
      @Override
      public void OnBannerClick(int position) {

        // position indexes dynamicsactivityGuangGaoBeans, which holds the beans in the same order
        // as the URLs passed to setImages.
        if (!TextUtils.isEmpty(dynamicsactivityGuangGaoBeans.get(position).getLinkUrl())) {
          Intent intent = new Intent(getContext(), MsgDetailsActivity.class);
          intent.putExtra("url", dynamicsactivityGuangGaoBeans.get(position).getLinkUrl());
          intent.putExtra("title", dynamicsactivityGuangGaoBeans.get(position).getName());
          startActivity(intent);
        } else {
          //无链接时查看大图
          List<String> urls = new ArrayList<>();
          String littleurl1 = dynamicsactivityGuangGaoBeans.get(position).getImageUrl();
          Utils.out("photopath", littleurl1);
          urls.add(littleurl1);
          // Without a link, the image opens full size: a one-item list and index 0 tell
          // LookBigPictureActivity which picture to show.
          Intent intent = new Intent(App.getInstance(), LookBigPictureActivity.class);
          intent.putStringArrayListExtra("image_urls", (ArrayList<String>) urls);
          intent.putExtra("image_index", 0);
          startActivity(intent);

        }
      }
    });
    //轮播图开始方法，必须调用，且要在banner所有的设置方法之后调用
    banner_notice.start();

  }

  @Override
  public void onDestroy() {
    super.onDestroy();

  }
}
