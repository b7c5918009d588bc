/*
 * Shows and edits four locally stored connection settings, kept under the keys Port, Url, sellerNo
 * and sellerId. initData fills each EditText from SPUtils and falls back to RequestURLTwo's values
 * when nothing is stored. onClick then does one of two things: it saves the non-empty fields and
 * closes the host activity, or, from the title bar menu, writes empty strings to all four keys and
 * blanks the fields. The views and click listeners come from SetconfigurationFragment_ViewBinding,
 * and initData dereferences those fields, so it must run after binding.
 */
package com.example.nzkjcdz.ui.personal.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.utils.SPUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;

public class SetconfigurationFragment extends BaseFragment {
    @BindView(R.id.et_ip)
    EditText etIp;
    @BindView(R.id.et_port)
    EditText etPort;

    @BindView(R.id.et_sellerId)
    EditText et_sellerId;
    @BindView(R.id.et_sellerNo)
    EditText etsellerNo;

    @BindView(R.id.btn_save_login_out)
    Button btnSaveLoginOut;
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    /**
     * The layout must contain every id that the binding class requires, because a missing required
     * view makes binding throw.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_setconfiguration;
    }

    @Override
    protected void initData() {
        setStatusBar();
        titleBar.setTitle("隐藏页");
        titleBar.setBackVisibility(View.VISIBLE);
        titleBar.setBackOnClick(this);

        // The text and hidden state set by this call and the next are replaced below, so the menu
        // ends up visible with the clear-settings label and routed to onClick.
        titleBar.setMenu("自定义请求");
        titleBar.setMenuVisibility(View.GONE);
        // Registers this fragment for clicks on the whole title bar; its id matches no case in
        // onClick, so those clicks reach the default branch.
        titleBar.setOnClickListener(this);

        titleBar.setMenuVisibility(View.VISIBLE);
        titleBar.setMenu("清空自定义设置");
        titleBar.setMenuOnClick(this);
        String port = SPUtils.getSharedStringData(App.getInstance(), "Port");
        String url = SPUtils.getSharedStringData(App.getInstance(), "Url");
        String sellerNoName = SPUtils.getSharedStringData(App.getInstance(), "sellerNo");
        String sellerId = SPUtils.getSharedStringData(getContext(), "sellerId");

        // Only null counts as unset here. A stored empty string, as left by the clear menu, passes
        // this check, so the field shows blank instead of the RequestURLTwo default.
        if (port != null) {
            etPort.setText("" + port);
            Utils.out("SetconfigurationFragment", "" + port);
        } else {
            // Prefixing an empty string turns the default into text whatever its type, so a number
            // such as 8080 becomes "8080".
            etPort.setText( "" +RequestURLTwo.getNew_Port());
            Utils.out("SetconfigurationFragment", "" + RequestURLTwo.getNew_Port());
        }
        if (url != null) {
            etIp.setText("" + url);
            Utils.out("SetconfigurationFragment", "" + url);
        } else {
            etIp.setText("" + RequestURLTwo.getNew_Url());
            Utils.out("SetconfigurationFragment", "" + RequestURLTwo.getNew_Url());
        }
        if (sellerNoName != null) {
            etsellerNo.setText("" + sellerNoName);
            Utils.out("SetconfigurationFragment", "" + sellerNoName);
        } else {
            etsellerNo.setText( RequestURLTwo.getsellerNo());
            Utils.out("SetconfigurationFragment", "" + RequestURLTwo.getsellerNo());
        }

        // Unlike the three checks above, isEmpty also treats an empty stored sellerId as unset, so
        // after a clear this field shows RequestURLTwo.getSellerId() the next time initData runs.
        if (!TextUtils.isEmpty(sellerId)) {
            et_sellerId.setText("" + sellerId);
            Utils.out("SetconfigurationFragment", "" + sellerId);
        } else {
            et_sellerId.setText(RequestURLTwo.getSellerId());
            Utils.out("SetconfigurationFragment", "" + RequestURLTwo.getSellerId());
        }

    }
    /**
     * et_ip and et_port are listed here but have no case, so taps on them reach default; iv_back
     * and the menu arrive through the title bar callbacks set in initData.
     */
    @OnClick({R.id.et_ip, R.id.et_port, R.id.btn_save_login_out, R.id.tv_menu})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.btn_save_login_out:
                // Each field is saved only when it is non-empty, so a field erased before saving
                // keeps its previously stored value instead of clearing the key.
                if (etPort.getText().toString().length() != 0) {
                    SPUtils.setSharedStringData(App.getInstance(), "Port", etPort.getText().toString());
                }
                if (etIp.getText().toString().length() != 0) {
                    SPUtils.setSharedStringData(App.getInstance(), "Url", etIp.getText().toString());
                }
                if (etsellerNo.getText().toString().length() != 0) {
                    SPUtils.setSharedStringData(App.getInstance(), "sellerNo", etsellerNo.getText().toString());
                }

                if (!TextUtils.isEmpty(et_sellerId.getText().toString()))
                {
                    SPUtils.setSharedStringData(App.getInstance(), "sellerId", ""+et_sellerId.getText().toString());
                }
                Utils.out("重启app了", "");
                getActivity().finish();
                break;
            case R.id.tv_menu:
                // Empty strings are written rather than keys removed, which is why initData's null
                // checks show blanks for Port, Url and sellerNo afterwards.
                SPUtils.setSharedStringData(App.getInstance(), "Port","");
                SPUtils.setSharedStringData(App.getInstance(), "Url","");
                SPUtils.setSharedStringData(App.getInstance(), "sellerNo","");
                SPUtils.setSharedStringData(App.getInstance(), "sellerId","");
                // Reading back makes the fields and the toast reflect what storage now returns.
                String port = SPUtils.getSharedStringData(App.getInstance(), "Port");
                String url = SPUtils.getSharedStringData(App.getInstance(), "Url");
                String sellerNoName = SPUtils.getSharedStringData(App.getInstance(), "sellerNo");
                String sellerId = SPUtils.getSharedStringData(getContext(), "sellerId");
                // Only the Port read-back decides whether the toast shows; the four setText calls
                // sit outside this if, so the fields are reset either way.
                if (TextUtils.isEmpty(port)){
                    showToast("清空成功!");
                }
                    etPort.setText(port);
                    etIp.setText(url);
                    etsellerNo.setText(sellerNoName);
                    et_sellerId.setText(sellerId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(getActivity());
    }
}
