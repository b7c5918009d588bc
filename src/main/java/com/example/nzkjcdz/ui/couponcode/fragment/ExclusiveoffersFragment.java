/*
 * Shows the exclusive offers of one card. initData reads cardId from the hosting activity's intent
 * and, only when it is present, posts it with the user's token to the electricCardsDetails
 * interface. The response is parsed with Gson. On success with map data, the offers are copied
 * into the list behind the ListView adapter, the card description is shown and ll_show is hidden;
 * when map data is missing, ll_show is shown instead. Connection failures and error answers are
 * reported with toasts, and the title bar's back arrow finishes the activity.
 */
package com.example.nzkjcdz.ui.couponcode.fragment;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.http.httpsocket.HttpSocket;
import com.example.nzkjcdz.ui.couponcode.adapter.ExclusiveoffersAdapter;
import com.example.nzkjcdz.ui.couponcode.json.JsonExclusiveoffers;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ExclusiveoffersFragment extends BaseFragment {

    @BindView(R.id.titleBar)
    TitleBarLayout mTitleBar;
    @BindView(R.id.tv_des)
    TextView       tv_des;
    @BindView(R.id.ll_show)
    LinearLayout   ll_show;

    @BindView(R.id.yhqlist)
    ListView yhqlist;

    /**
     * Set in initData from the activity intent; when it is null, no request is made.
     */
    private String cardId;
    private ExclusiveoffersAdapter                  exclusiveoffersAdapter;
    /**
     * Backing list for the adapter. Each successful answer clears and refills it, so repeated
     * answers replace the entries rather than add to them.
     */
    private List<JsonExclusiveoffers.MapDataBean.ExclusiveOffersBean> virtualCardConfigDtoBeans = new ArrayList<>();

    @Override
    protected void initData() {
        mTitleBar.setTitle("专享优惠");
        mTitleBar.setBackVisibility(View.VISIBLE);
        mTitleBar.setBackOnClick(this);

        cardId = getActivity().getIntent().getStringExtra("cardId");
        // Without a cardId the list stays empty, and ll_show keeps the visibility it has in the
        // layout.
        if( cardId != null ){
          getDatas();
        }

        // The adapter is built on the same list field that the response handler clears and fills.
        exclusiveoffersAdapter = new ExclusiveoffersAdapter(getContext(), virtualCardConfigDtoBeans);
        yhqlist.setAdapter(exclusiveoffersAdapter);
    }

    //专享优惠
    private void getDatas() {

        // Both callbacks dismiss this wait dialog, whatever the answer.
        LoadUtils.showWaitProgress(getContext(),"");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sellerNo", "gci");
        jsonObject.addProperty("token", App.getInstance().getToken());
        jsonObject.addProperty("cardId",cardId );

        HttpSocket requestNet = new HttpSocket();
        requestNet.setInterfaceName(RequestURL.electricCardsDetails)
                .setContentJson(jsonObject.toString())
                .setPostCallback(new HttpSocket.SocketPostCallback() {
                    @Override
                    public void onPostFailure() {
                        LoadUtils.dissmissWaitProgress();
                        showToast("连接失败,请稍后再试!");

                    }

                    @Override
                    public void onPostResponse(String response) {
                        LoadUtils.dissmissWaitProgress();
                        Log.d("", "   专享优惠    " + response);
                        // Once the fragment has left its activity its views are unbound and
                        // getActivity() is null, so a late answer is dropped.
                        if (getActivity() == null || ll_show == null) {
                            return;
                        }

                        if (response != null) {

                            Gson gson = new Gson();
                            JsonExclusiveoffers jsonExclusiveoffers = gson.fromJson(response.trim()
                                    .toString(), new TypeToken<JsonExclusiveoffers>() {
                            }.getType());


                            // A failReason of 0 counts as success. Otherwise the server's message
                            // is shown and the list is left as it was.
                            if (jsonExclusiveoffers.getFailReason() == 0) {

                                // ll_show becomes visible only when a successful answer carries no
                                // map data.
                                if( jsonExclusiveoffers.getMapData()!=null ){

                                    ll_show.setVisibility(View.GONE);
                                    virtualCardConfigDtoBeans.clear();

                                    // The offers are copied one by one into the backing list,
                                    // which was cleared just above.
                                    List<JsonExclusiveoffers.MapDataBean.ExclusiveOffersBean> mListData = jsonExclusiveoffers.getMapData().getExclusiveOffers();
                                    for( JsonExclusiveoffers.MapDataBean.ExclusiveOffersBean mlist : mListData ){
                                        virtualCardConfigDtoBeans.add(mlist);
                                    }

                                    // The description text comes from the card's config object
                                    // inside the map data.
                                    tv_des.setText(jsonExclusiveoffers.getMapData().getVirtualCardList().getVirtualCardConfigDto().getDesc()+"");
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            // notifyDataSetChanged, posted through runOnUiThread,
                                            // makes the ListView read the refilled list again.
                                            exclusiveoffersAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }else {
                                    ll_show.setVisibility(View.VISIBLE);
                                }


                            } else {
                                //错误信息
                                showToast(jsonExclusiveoffers.getMessage()+"");

                            }


                        } else {
                            showToast("当前数据为空!");
                        }

                    }
                })
                .star(requestNet);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_exclusiveoffers;
    }

    /**
     * setBackOnClick(this) in initData routes the title bar's back clicks here.
     */
    @Override
    public void onClick(View v) {
        switch ( v.getId() ){
            case R.id.iv_back:
                getActivity().finish();
                break;
        }
    }
}
