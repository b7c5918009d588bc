/*
 * Sends a user's typed feedback to the server and closes the activity once the server accepts it.
 * initData sets up the title bar and reads type and currencyId from the hosting activity's intent,
 * and submission sends both unchanged with the trimmed text. A press on btn_release first checks
 * for a token. submission then posts a JSON body to RequestURL.addFeedback through HttpSocket
 * while a wait dialog shows, and the callback dismisses that dialog and branches on the failReason
 * field.
 */
package com.example.nzkjcdz.ui.site.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.http.httpsocket.HttpSocket;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.UserUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.JsonObject;

import org.json.JSONObject;

public class FeedbackFragment extends BaseFragment {
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.et_release_content)
    EditText et_release_content;
    /**
     * Both are read from the launching intent in initData and are null when the extra is absent;
     * submission sends them as they are.
     */
    private String type;
    private String currencyId;

    @Override
    protected void initData() {

        titleBar.setTitle("电桩反馈");
        // Registers this fragment as the back button's click handler, which is why onClick also
        // handles iv_back.
        titleBar.setBackOnClick(this);
        titleBar.setBackVisibility(View.VISIBLE);
        Intent intent=getActivity().getIntent();
        type = intent.getStringExtra("type");
        currencyId = intent.getStringExtra("currencyId");

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_feedback;
    }


    @Override
    @OnClick(R.id.btn_release)
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.btn_release:
                // Without a token nothing is sent: stored user state is cleared and show20Dialog
                // is shown, the same handling as failReason 40102 in the response.
                if (App.getInstance().getToken() == null) {
                    UserUtils.clearUserStatus();
                    DialogUtils.show20Dialog(getActivity());
                } else {
                    submission();
                }
                break;

        }

    }

    private void submission() {
        String content = et_release_content.getText().toString().trim();
        // Trimming makes input of only spaces count as empty, and this return comes before the
        // wait dialog opens, so nothing needs dismissing.
        if (content.equals("")) {
            showToast("请填写反馈内容!");
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", App.getInstance().getToken());
        jsonObject.addProperty("content", content);
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("currencyId", currencyId);
        LoadUtils.showWaitProgress(getActivity(), "正在提交,请稍等!");
        HttpSocket httpSocket = new HttpSocket();
        httpSocket.setInterfaceName(RequestURL.addFeedback).setContentJson(jsonObject.toString()).setPostCallback(new HttpSocket.SocketPostCallback() {
            @Override
            public void onPostFailure() {
                LoadUtils.dissmissWaitProgress();
                Utils.out("反馈数据失败", "");
                showToast("连接失败,请稍后再试!");
            }

            @Override
            public void onPostResponse(String result) {
                Utils.out("反馈数据成功", result);
                try {
                    LoadUtils.dissmissWaitProgress();
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt throws when failReason is missing or not numeric, and the catch below
                    // only prints the stack trace.
                    int code = jsonObject.getInt("failReason");
                    // A code of 0 shows a success dialog whose two buttons both finish the
                    // activity, and 40102 gets the same handling as a missing token. Any other
                    // code shows a failure toast and leaves the text in place for another try.
                    if (code == 0) {
                        final DialogUtils utils = new DialogUtils();
                        utils.showDialog(getActivity(),"反馈成功",
                                "感谢您的反馈,示例出行有你而更精彩！", "返回",null);
                        utils.setListener(new DialogUtils.OnDialogClickListener() {
                            @Override
                            public void onSave() {
                                getActivity().finish();
                            }

                            @Override
                            public void onCancel() {
                                getActivity().finish();
                            }
                        });
                    } else if (code == 40102) {
                        UserUtils.clearUserStatus();
                        DialogUtils.show20Dialog(getActivity());
                    } else {
                        showToast("反馈失败,请稍后再试!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).star(httpSocket);
    }
}
