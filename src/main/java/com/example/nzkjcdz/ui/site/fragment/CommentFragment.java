/*
 * Shows the paged comments of one station, whose id comes from the host activity's "siteId" intent
 * extra, and lets the user like a comment, reply to it, or view its avatar and photos full screen.
 * initData builds the adapter and the refresh and load-more callbacks, and getNetworkRequest
 * starts the first fetch. getDatas posts the station id, page and optional token over HttpSocket,
 * merges the result into mList and hands the whole list to the adapter. An item click stores the
 * tapped entry in the shared comments field. The like and reply requests read that field, and on
 * success update the entry in place and refresh the adapter. Actions that need a login check App's
 * token and open LoginActivity when it is null.
 */
package com.example.nzkjcdz.ui.site.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.httpsocket.HttpSocket;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.ui.home.activity.LoginActivity;
import com.example.nzkjcdz.ui.other.activity.LookBigPictureActivity;
import com.example.nzkjcdz.ui.site.adapter.CommentAdpter;
import com.example.nzkjcdz.ui.site.bean.CommentInfo;
import com.example.nzkjcdz.utils.CommentDialog;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.UserUtils;
import com.example.nzkjcdz.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * @description 评论界面的fragment
 */
public class CommentFragment extends BaseFragment implements BGAOnItemChildClickListener {
    /**
     * The views below are injected by the binding class, so their ids must exist in
     * fragment_comment.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @BindView(R.id.ll_big)
    LinearLayout ll_big;

    @BindView(R.id.tv_prompt)
    TextView tv_prompt;    //提示文字


    /**
     * Page currently requested, starting at 1: load-more raises it before the request, and
     * failures lower it again. maxIndex keeps the totalPage value from the last successful
     * response.
     */
    private int page = 1;
    private int maxIndex = 1;
    private CommentAdpter mAdapter;
    /**
     * Holds every page loaded so far; it is cleared only when page 1 arrives, so a refresh
     * replaces the list and a load-more appends to it.
     */
    private List<CommentInfo.Comments> mList = new ArrayList<>();
    private String siteId;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_comment;
    }

    @Override
    protected void initData() {
        // The station id is read once here; if the extra is absent it stays null and is still sent
        // as stationId.
        Intent intent = getActivity().getIntent();
        siteId = intent.getStringExtra("siteId");

        mAdapter = new CommentAdpter(recyclerView, R.layout.item_comment);
        mAdapter.setOnItemChildClickListener(this);   //添加点击事件
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        // Load-more starts off and is turned on only after a response reports more pages than the
        // current one.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the response handler clear mList before adding rows.
                page = 1;
                getDatas();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request so the handler knows it is appending; the
                // failure paths undo this.
                page++;
                getDatas();
            }
        });

    }

    @Override
    protected void getNetworkRequest() {
        getDatas();
    }

    /**
     * Shared by the first load, refresh and load-more; the page field alone decides whether
     * results replace or extend mList.
     */
    private void getDatas() {
        JsonObject mObject = new JsonObject();
        mObject.addProperty("stationId", siteId);
        mObject.addProperty("page", page);
        // The token is added only when the user is logged in; anonymous requests still list
        // comments.
        if (App.getInstance().getToken() != null) {
            mObject.addProperty("token", App.getInstance().getToken());
        }
        HttpSocket httpSocket = new HttpSocket();
        httpSocket.setContentJson(mObject.toString())
                .setInterfaceName(RequestURL.queryStationCommentDatil)
                .setPostCallback(new HttpSocket.SocketPostCallback() {
                    @Override
                    public void onPostFailure() {
                        Utils.out("查询评论失败", "");
                        // Rolls back the load-more increment. Example: with page 2 shown,
                        // load-more sets 3, the request fails, page returns to 2, and the next
                        // load-more asks for 3 again. Page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }

                        // Guarded because the callback can arrive after the fragment's views have
                        // been unbound.
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore(false);
                            refreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onPostResponse(String response) {
                        Utils.out("查询评论成功", response);
                        try {
                            Gson gson = new Gson();
                            CommentInfo commentInfo = gson.fromJson(response, CommentInfo.class);
                            // A failReason of 0 means the comments are valid; any other value is
                            // handled like a failed page.
                            if (commentInfo.failReason == 0) {
                                maxIndex = commentInfo.totalPage;
                                // Example with totalPage 3: pages 1 and 2 enable load-more and
                                // page 3 disables it. A totalPage of 0 disables it on page 1 as
                                // well.
                                if (page >= maxIndex) {//最后一页
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    refreshLayout.setEnableLoadMore(true);
                                }

                                // Clearing only for page 1 keeps earlier pages when a later one is
                                // appended.
                                if (page == 1) {
                                    mList.clear();
                                }
                                if (commentInfo.comments != null)
                                    mList.addAll(commentInfo.comments);
                            } else if (page > 1) {
                                page--;
                            }

                            // The prompt follows the merged list, so it shows whenever no comments
                            // are held, including when page 1 is rejected.
                            if (mList == null || mList.size() == 0) {    //显示空布局
                                tv_prompt.setVisibility(View.VISIBLE);
                            } else {
                                tv_prompt.setVisibility(View.GONE);
                            }
                            // The full accumulated list is handed over each time; item positions
                            // in clicks therefore index mList directly.
                            mAdapter.setData(mList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }
                })
                .star(httpSocket);
    }


    /**
     * Set by each item click and read by the like and reply requests, including inside their
     * asynchronous callbacks, which update whatever entry the field holds when the response
     * arrives.
     */
    private CommentInfo.Comments comments;

    @Override
    public void onClick(View v) {

    }

    /**
     * Dispatches on the id of the tapped child view; position indexes mList because the adapter
     * holds that same list.
     */
    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        switch (childView.getId()) {
            case R.id.ll_likeSum:
                if (App.getInstance().getToken() != null) {
                    comments = mList.get(position);
                    // A comment already marked as praised sends no request, so one user can't add
                    // to its count twice from this screen.
                    if (!comments.ispraise) {
                        fabulousOfMember();
                    }

                } else {//去登录界面
                    Intent intent6 = new Intent(App.getInstance(), LoginActivity.class);
                    startActivity(intent6);
                }
                break;
            case R.id.tv_comment:
            case R.id.iv_comment:
                if (App.getInstance().getToken() != null) {
                    // Stores the target before showing the input dialog; the reply itself is sent
                    // only when the dialog reports its text on dismissal.
                    comments = mList.get(position);
                    //弹出对话框输入
                    showPOpView();
                } else {//去登录界面
                    Intent intent6 = new Intent(App.getInstance(), LoginActivity.class);
                    startActivity(intent6);
                }
                break;
            case R.id.iv_head:
                comments = mList.get(position);
                String iconUrl2 = comments.iconUrl;
                if (iconUrl2 != null && !iconUrl2.equals("")) {
                    ArrayList<String> bigs2 = new ArrayList<>();
                    bigs2.add("http://" + RequestURL.URL + iconUrl2);
                    Intent intent = new Intent(App.getInstance(), LookBigPictureActivity.class);
                    intent.putStringArrayListExtra("image_urls", bigs2);
                    intent.putExtra("image_index", 0);
                    startActivity(intent);
                }
                break;
            // The three photo cases build the same list of full photo URLs and differ only in
            // image_index (0, 1 or 2), so the viewer opens at the tapped photo and can page
            // through the rest.
            case R.id.iv_comment_pto1:
                comments = mList.get(position);
                List<String> photos = comments.photos;
                ArrayList<String> bigs = new ArrayList<String>();
                for (String s : photos) {
                    bigs.add("http://" + RequestURL.URL + s);
                }
                Intent intent = new Intent(App.getInstance(), LookBigPictureActivity.class);
                intent.putStringArrayListExtra("image_urls", bigs);
                intent.putExtra("image_index", 0);
                startActivity(intent);
                break;
            case R.id.iv_comment_pto2:
                comments = mList.get(position);
                List<String> photos2 = comments.photos;
                ArrayList<String> bigs2 = new ArrayList<String>();
                for (String s : photos2) {
                    bigs2.add("http://" + RequestURL.URL + s);
                }
                Intent intent2 = new Intent(App.getInstance(), LookBigPictureActivity.class);
                intent2.putStringArrayListExtra("image_urls", bigs2);
                intent2.putExtra("image_index", 1);
                startActivity(intent2);
                break;
            case R.id.iv_comment_pto3:
                comments = mList.get(position);
                List<String> photos3 = comments.photos;
                ArrayList<String> bigs3 = new ArrayList<String>();
                for (String s : photos3) {
                    bigs3.add("http://" + RequestURL.URL + s);
                }
                Intent intent3 = new Intent(App.getInstance(), LookBigPictureActivity.class);
                intent3.putStringArrayListExtra("image_urls", bigs3);
                intent3.putExtra("image_index", 2);
                startActivity(intent3);
                break;
        }
    }


    /**
     * The reply input dialog; it is kept so the reply success handler can close it.
     */
    CommentDialog dialog;

    /**
     * Sends a like through OkHttp instead of HttpSocket: commentId goes in the form parameters and
     * the token goes in the header. On success it only logs the body and closes the progress
     * dialog, leaving the list entry unchanged.
     */
    private void fabulousOfMemberTwo() {
        LoadUtils.showWaitProgress(getContext(), "");
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API
                + RequestURLTwo.fabulousOfMember;//点赞
        Map params = new HashMap<>();
        params.put("commentId", comments.id);

        OkHttpClientManager.getInstance();
        OkHttpClientManager.PostforHeader(url, "" + App.getInstance().getToken(), params, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(final IOException e) {
                // OkHttp calls back off the main thread, so the progress dismissal and toast are
                // posted to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadUtils.dissmissWaitProgress();
                        showToast("连接失败,请稍后再试!");
                    }
                });

            }

            @Override
            public void onSuccess(Response response, long flag) throws IOException {
                Utils.out("点赞成功!", response.body().string());
                LoadUtils.dissmissWaitProgress();
            }
        });
    }

    /**
     * Likes the comment held in the shared field over HttpSocket with id, a fixed type value and
     * the token. On success it marks the entry as praised, adds one to praisenum and refreshes the
     * adapter.
     */
    private void fabulousOfMember() {
        LoadUtils.showWaitProgress(getActivity(), "");
        JsonObject mObject = new JsonObject();
        mObject.addProperty("id", comments.id);
        mObject.addProperty("type", "评论");
        mObject.addProperty("token", App.getInstance().getToken());
        HttpSocket httpSocket = new HttpSocket();
        httpSocket.setInterfaceName(RequestURL.fabulousOfMember)
                .setContentJson(mObject.toString())
                .setPostCallback(new HttpSocket.SocketPostCallback() {
                    @Override
                    public void onPostFailure() {
                        Utils.out("评论点赞失败", "");
                        showToast("连接失败,请稍后再试!");
                        LoadUtils.dissmissWaitProgress();
                    }

                    @Override
                    public void onPostResponse(String response) {
                        Utils.out("评论点赞成功", response);
                        // Dismissed before parsing so the progress dialog closes whatever the
                        // response contains.
                        LoadUtils.dissmissWaitProgress();
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getInt("failReason") == 0) {//请求成功
                                comments.ispraise = true;
                                comments.praisenum = comments.praisenum + 1;
                                mAdapter.notifyDataSetChangedWrapper();
                            } else if (json.getInt("failReason") == 40102) {//失败
                                UserUtils.clearUserStatus();
                                DialogUtils.show20Dialog(getActivity());
                            } else {
                                showToast("点赞失败,请稍后再试!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .star(httpSocket);
    }

    /**
     * Shows the comment dialog, then registers a listener that passes the entered text to
     * commitSubComment when the dialog is dismissed.
     */
    private void showPOpView() {
        FragmentManager fm = getFragmentManager();
        dialog = new CommentDialog();
        dialog.show(fm, "commentDialog");
        //实现界面Fragment对话框消失的监听事件
        dialog.setDismissListener(new CommentDialog.DismissListener() {
            @Override
            public void onDismissComplete(String msg) {
                //发表子评论
                commitSubComment(msg);
            }
        });
    }

    /**
     * 发表子评论
     *
     * @param finalStr 评论内容
     */
    private void commitSubComment(final String finalStr) {
        // Empty or null text stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(finalStr)) {
            showToast("请输入评论内容");
            return;
        }

        // The token is checked again because the login state may have changed while the dialog was
        // open.
        if (TextUtils.isEmpty(App.getInstance().getToken())) {
            showToast("您当前暂未登录");
            Intent intent = new Intent(App.getInstance(), LoginActivity.class);
            startActivity(intent);
            return;
        }

        LoadUtils.showWaitProgress(getActivity(), "正在发表评论,请稍后...");
        JsonObject mObject = new JsonObject();
        mObject.addProperty("commentId", comments.id);
        mObject.addProperty("content", finalStr);
        mObject.addProperty("token", App.getInstance().getToken());
        HttpSocket httpSocket = new HttpSocket();
        httpSocket.setInterfaceName(RequestURL.reply)
                .setContentJson(mObject.toString())
                .setPostCallback(new HttpSocket.SocketPostCallback() {
                    @Override
                    public void onPostFailure() {
                        Utils.out("发布子评论失败", "");
                        showToast("连接失败,请稍后再试!");
                        LoadUtils.dissmissWaitProgress();
                    }

                    @Override
                    public void onPostResponse(String response) {
                        Utils.out("发布子评论成功", response);
                        LoadUtils.dissmissWaitProgress();
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getInt("failReason") == 0) {//请求成功
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                showToast("评论成功!");
                                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                                    mPopupWindow.dismiss();
                                }

                                // On success the reply is built locally and inserted at index 0 of
                                // the entry's replyList, so it shows first without a refetch. The
                                // author name falls back to memberno when memberName is null.
                                CommentInfo.Comments.ReplyList replyList = new CommentInfo.Comments.ReplyList();
                                replyList.content = finalStr;
                                String memberName = App.getInstance().getLoginInfo().memberName;
                                String memberno = App.getInstance().getLoginInfo().memberno;
                                replyList.memberName = memberName == null ? memberno : memberName;
                                comments.replyList.add(0, replyList);
                                if (mAdapter != null)
                                    mAdapter.notifyDataSetChanged();
                            } else if (json.getInt("failReason") == 40102) {//失败
                                UserUtils.clearUserStatus();
                                DialogUtils.show20Dialog(getActivity());
                            } else {
                                showToast("评论失败,请稍后再试!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .star(httpSocket);
    }


    private EditText mEtContent;
    private Button mBtnSubmit;
    /**
     * Public so it can be set from outside; the reply success path dismisses it only when it is
     * non-null and showing.
     */
    public PopupWindow mPopupWindow;
}
