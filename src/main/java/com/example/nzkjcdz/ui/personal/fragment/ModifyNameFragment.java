/*
 * Lets a member edit their nickname. initData loads the current name from the login info, moves
 * the title bar down by the status bar height and adds a text watcher. The watcher undoes any
 * input that contains emoji and enables the save button only when the trimmed text differs from
 * the loaded name. Pressing save runs saveUserNameTwo, which checks the name, posts it over OkHttp
 * with the member token and, on result code 0, stores the new name in the app's cached person info
 * and closes the screen.
 */
package com.example.nzkjcdz.ui.personal.fragment;

import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.httpsocket.HttpSocket;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.tools.EmojiFilter;
import com.example.nzkjcdz.ui.home.bean.LoginInfo;
import com.example.nzkjcdz.ui.personal.bean.JsonModifyName;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.UserUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONObject;

public class ModifyNameFragment extends BaseFragment {
    @BindView(R.id.titleBar)
    TitleBarLayout mTitleBar;
    @BindView(R.id.et_user_name)
    MaterialEditText mEtUserName;
    @BindView(R.id.btn_user_save)
    Button btnUserSave;
    /**
     * The cursor position and a text snapshot (tmp) are taken just before each edit, so an emoji
     * insertion can be undone.
     */
    private int cursorPos;
    /**
     * True while the watcher is putting the snapshot back, so that the watcher ignores its own
     * setText call.
     */
    private boolean resetText;
    private String tmp;
    /**
     * The name the edited text is compared against. It stays "" when there is no login info.
     */
    private String mOldNickName = "";

    @Override
    protected void initData() {
        mTitleBar.setTitle("修改昵称");
        mTitleBar.setBackVisibility(View.VISIBLE);
        mTitleBar.setBackOnClick(this);
        if (Build.VERSION.SDK_INT >= 20) {
            int statusBarHeight = getStatusBarHeight(getActivity());
            // The cast assumes the title bar sits in a LinearLayout. Only the top margin is kept,
            // increased by the status bar height: for example, top 0 with a 24 px bar gives 24.
            // The other margins become 0.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTitleBar.getLayoutParams();
            layoutParams.setMargins(0, layoutParams.topMargin + statusBarHeight, 0, 0);
            mTitleBar.setLayoutParams(layoutParams);
        }
        LoginInfo loginInfo= App.getInstance().getLoginInfo();
        if (loginInfo!=null) {
            mOldNickName = loginInfo.memberName == null ? "" : loginInfo.memberName;
            mEtUserName.setText(mOldNickName);
        }
        // Puts the cursor after the preloaded name.
        String text = mEtUserName.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            mEtUserName.setSelection(text.length());
        }
        mEtUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // tmp is not refreshed during the restore, so it still holds the text from before
                // the emoji.
                if(!resetText) {
                    cursorPos = mEtUserName.getSelectionEnd();
                    // 这里用s.toString()而不直接用s是因为如果用s，
                    // 那么，tmp和s在内存中指向的是同一个地方，
                    // 改变tmp传入的s也会跟着改变
                    tmp = s.toString();
                }
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (!resetText) {
                        // count is the number of characters inserted, so pure deletions (count 0)
                        // skip the check. The inserted characters are those from start to
                        // start + count.
                        if (count!=0) {
                            System.out.println(count);
                            if (EmojiFilter.containsEmoji(s.subSequence(start, start + count).toString())) {
                                // The flag is set before setText because setText calls this
                                // watcher again. beforeTextChanged then skips its snapshot and the
                                // else branch below clears the flag.
                                resetText = true;
                                //是表情符号就将文本还原为输入表情符号之前的内容
                                mEtUserName.setText(tmp);
                                mEtUserName.invalidate();
                                // cursorPos came from the same moment as tmp, so it fits within
                                // tmp. For example, with the cursor at 2 in "abcd", typing an
                                // emoji brings back "abcd" with the cursor at 2.
                                mEtUserName.setSelection(cursorPos);
                                showToast("不支持表情输入");
                            }
                        }
                    }else {
                        resetText = false;
                    }
                    // When the trimmed text is empty, the button keeps its previous state. With an
                    // old name of "Tom", the text "Tom " trims to "Tom" and disables the button.
                    String text = mEtUserName.getText().toString().trim();
                    if (!TextUtils.isEmpty(text)) {
                        btnUserSave.setEnabled(!mOldNickName.equals(text) ? true : false);
                    }
                } catch (Exception e) {
                    // Any exception here is only printed, so typing continues.
                    e.printStackTrace();
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

    }

    /**
     * Only the save button is bound by annotation. The back arrow reaches this method through
     * setBackOnClick(this) in initData.
     */
    @OnClick(R.id.btn_user_save)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishFragment();
                break;
            case R.id.btn_user_save:
                saveUserNameTwo();
                break;
        }
    }

    /**
     * Checks run in this order: empty, unchanged, then longer than 11 UTF-16 chars. Each failure
     * shows a toast and sends no request.
     */
    private void saveUserNameTwo() {
        final String newName = mEtUserName.getText().toString().trim();
        if (TextUtils.isEmpty(newName)) {
            showToast("昵称不能为空");
            return;
        }
        if (mOldNickName.equals(newName)) {
            showToast("昵称未改变，请修改昵称后再保存");
            return;
        }
        if(newName.length()>11){
            showToast("昵称太长，请修改昵称后再保存");
            return;
        }
        LoadUtils.showWaitProgress(getContext(), "");
        // The URL is the scheme, host, port, API prefix and the update-member path joined
        // together.
        final String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.updateMemberInfo;
        Map<String, String> map = new HashMap<String, String>();
        map.put("name",newName);
        OkHttpClientManager.getInstance().PostforHeader(url,App.getInstance().getToken()+"",map, new OkHttpClientManager.OkHttpCallBack() {

            @Override
            public void onFailure(IOException e) {
                // OkHttp calls back on a worker thread, so the toast and the dialog dismissal are
                // moved onto the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadUtils.dissmissWaitProgress();
                        showToast("连接失败,请稍后再试!");
                    }
                });
            }

            @Override
            public void onSuccess(Response response, long sum) throws IOException {
                // The body is read on the callback thread, before the switch to the UI thread.
                final String json = response.body().string();
                Utils.out("修改会员信息成功!", json);
                LoadUtils.dissmissWaitProgress();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (json!=null) {
                            Gson gson = new Gson();
                            JsonModifyName jsonLogin = gson.fromJson(json, JsonModifyName.class);
                            // Code 0 means success: the cached person info takes the new name and
                            // the screen closes. Any other code shows only the server's message.
                            if(jsonLogin.getCode()==0) {
                                showToast("" + jsonLogin.getMsg());
                                App.getInstance().getPersonInfoTwo().data.name=newName;
                                finishFragment();
                            }else {
                                showToast("" + jsonLogin.getMsg());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Socket-based variant with the same checks. The token and name go in a JSON body, and
     * failReason in the reply decides the outcome.
     */
    private void saveUserName() {
        final String newName = mEtUserName.getText().toString().trim();
        if (TextUtils.isEmpty(newName)) {
            showToast("昵称不能为空");
            return;
        }
        if (mOldNickName.equals(newName)) {
            showToast("昵称未改变，请修改昵称后再保存");
            return;
        }
        if(newName.length()>11){
            showToast("昵称太长，请修改昵称后再保存");
            return;
        }

        LoadUtils.showWaitProgress(getActivity(), "正在设置昵称，请稍后...");

        JsonObject json = new JsonObject();
        json.addProperty("token", App.getInstance().getToken());
        json.addProperty("name", newName);
        HttpSocket httpSocket = new HttpSocket();
        httpSocket.setInterfaceName(RequestURL.updateMemberInfo)
                .setContentJson(json.toString())
                .setPostCallback(new HttpSocket.SocketPostCallback() {

                    @Override
                    public void onPostFailure() {
                        showToast("连接失败,请稍后再试!");
                        LoadUtils.dissmissWaitProgress();
                    }

                    @Override
                    public void onPostResponse(String result) {
                        LoadUtils.dissmissWaitProgress();
                        Utils.out("修改用户名成功", result);
                        if (result != null) {
                            try {
                                JSONObject jsonResult = new JSONObject(result);
                                // 0 saves the name and closes the screen. 40102 clears the stored
                                // user status and shows a dialog. Any other value shows a generic
                                // failure. A reply that is not valid JSON, or that has no
                                // failReason, shows a parse-error toast.
                                if (jsonResult.getInt("failReason") == 0) {
                                    showToast("昵称设置成功");
                                    App.getInstance().getPersonInfoTwo().data.name=newName;
                                    finishFragment();
                                } else if(jsonResult.getInt("failReason") == 40102){
                                    UserUtils.clearUserStatus();
                                    DialogUtils.show20Dialog(getActivity());
                                } else {
                                    showToast("修改用户名失败");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast("返回json异常");
                            }
                        }
                    }
                }).star(httpSocket);
    }

    @Override
    protected int getLayoutResource() {
        // Layout inflated by BaseFragment for this screen.
        return R.layout.fragment_set_name;
    }
}
