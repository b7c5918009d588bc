/*
 * A request tool screen: the user types an interface name and up to six key/value pairs, and
 * tapping bt_ok sends them as a JSON body through HttpSocket and prints the raw reply in the text
 * view. getDatas copies each field into member strings, adds token and sellerNo first and then the
 * pairs, and shows a progress dialog that stays up until either callback dismisses it.
 */
package com.example.nzkjcdz.ui.personal.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.Constants;
import com.example.nzkjcdz.http.httpsocket.HttpSocket;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.JsonObject;

public class CustomrRequestFragment extends BaseFragment {
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.et_key_one)
    EditText et_key_one;
    @BindView(R.id.et_key_two)
    EditText et_key_two;
    @BindView(R.id.et_key_three)
    EditText et_key_three;
    @BindView(R.id.et_key_four)
    EditText et_key_four;
    @BindView(R.id.et_key_five)
    EditText et_key_five;
    @BindView(R.id.et_key_six)
    EditText et_key_six;
    @BindView(R.id.et_value_one)
    EditText et_value_one;
    @BindView(R.id.et_value_two)
    EditText et_value_two;
    @BindView(R.id.et_value_three)
    EditText et_value_three;
    @BindView(R.id.et_value_four)
    EditText et_value_four;
    @BindView(R.id.et_value_five)
    EditText et_value_five;
    @BindView(R.id.et_value_six)
    EditText et_value_six;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.et_InterfaceName) EditText et_InterfaceName;

    /**
     * These hold the last values read by getDatas; nothing else in this class reads them.
     */
    private String key_one;
    private String key_two;
    private String key_three;
    private String key_four;
    private String key_five;
    private String key_six;
    private String valur_one;
    private String value_two;
    private String value_three;
    private String value_four;
    private String value_five;
    private String value_six;

    @Override
    protected int getLayoutResource() {
        return R.layout.customrrequesr_fragment;
    }

    @Override
    protected void initData() {
        titleBar.setTitle("自定义请求");
        titleBar.setBackVisibility(View.VISIBLE);
        titleBar.setBackOnClick(this);
    }

    /**
     * bt_ok is wired by the OnClick annotation, while iv_back reaches here through the listener
     * set on the title bar in initData.
     */
    @OnClick({R.id.bt_ok})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_ok:
                getDatas();
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
        }
    }

    // Sends the entered key/value pairs to the entered interface and shows the raw response
    private void getDatas() {
        key_one = et_key_one.getText().toString();
        key_two = et_key_two.getText().toString();
        key_three = et_key_three.getText().toString();
        key_four = et_key_four.getText().toString();
        key_five = et_key_five.getText().toString();
        key_six = et_key_six.getText().toString();
        valur_one = et_value_one.getText().toString();
        value_two = et_value_two.getText().toString();
        value_three = et_value_three.getText().toString();
        value_four = et_value_four.getText().toString();
        value_five = et_value_five.getText().toString();
        value_six = et_value_six.getText().toString();
        LoadUtils.showWaitProgress(getContext(),"");
        // Token and sellerNo go in first, so an entered key with either name replaces it, because
        // adding a property under an existing name overwrites the earlier value.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", App.getInstance().getToken());
        jsonObject.addProperty("sellerNo", Constants.sellerNo);
        // Text from an EditText is never null, so each pair is added even when blank; blank keys
        // all map to the empty name and collapse into one member, and when two rows share a key
        // the later row's value wins, e.g. rows a=1 and a=2 send a=2.
        if (key_one!= null && valur_one != null){
            jsonObject.addProperty(key_one,valur_one);
        }
        if (key_two!= null && value_two != null){
            jsonObject.addProperty(key_two,value_two);
        }
        if (key_three!= null && value_three != null){
            jsonObject.addProperty(key_three,value_three);
        }
        if (key_four!= null && value_four != null){
            jsonObject.addProperty(key_four,value_four);
        }
        if (key_five!= null && value_five != null){
            jsonObject.addProperty(key_five,value_five);
        }
        if (key_six!= null && value_six != null){
            jsonObject.addProperty(key_six,value_six);
        }

        HttpSocket mSocket = new HttpSocket();
        // The interface name is read straight from its field at send time rather than from the
        // member strings.
        mSocket.setInterfaceName(et_InterfaceName.getText().toString())
                .setContentJson(jsonObject.toString())
                .setPostCallback(new HttpSocket.SocketPostCallback() {
                    @Override
                    public void onPostFailure() {
                        // On failure only a toast is shown; the text view keeps whatever reply it
                        // showed before.
                        LoadUtils.dissmissWaitProgress();
                        showToast("连接失败");
                    }

                    @Override
                    public void onPostResponse(String json) {
                        // Both callbacks dismiss the progress dialog first, so it does not stay up
                        // after either a reply or a failure.
                        LoadUtils.dissmissWaitProgress();
                        Activity activity = getActivity();
                        // A null activity means the fragment is no longer attached, so the reply
                        // is dropped.
                        if (activity == null) {
                            return;
                        }
                        // The TextView update is posted to the UI thread, since views must be
                        // changed on the main thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Concatenating with an empty string turns a null reply into the
                                // literal text null.
                                text.setText(""+json);
                            }
                        });
                    }
                })
                .star(mSocket);
    }


}
