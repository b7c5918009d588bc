/*
 * Shows the confirmation after a refund request is accepted. Its OK button posts a back event
 * carrying true and then finishes its own activity. Any subscriber still registered, such as
 * RefundOptionFragment, can then close its screen too.
 */
package com.example.nzkjcdz.ui.refund.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.ui.refund.bean.back;
import com.example.nzkjcdz.view.TitleBarLayout;

import org.greenrobot.eventbus.EventBus;

public class SuccessfulApplicationFragment extends BaseFragment {
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;

    @BindView(R.id.bt_sa_ok)
    Button bt_sa_ok;
    @Override
    protected int getLayoutResource() {
        return R.layout.successfulapplication_fragment;
    }


    @Override
    protected void initData() {
        titleBar.setTitle("提交申请");
        // Menu and back clicks both go to onClick. Only iv_back and bt_sa_ok are handled there, so
        // clicks from views with other ids do nothing.
        titleBar.setMenuOnClick(this);
        titleBar.setBackVisibility(View.VISIBLE);
        titleBar.setBackOnClick(this);
    }



    @Override
    @OnClick(R.id.bt_sa_ok)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.bt_sa_ok:
                // With EventBus's default posting mode, subscribers run during this call, so they
                // act before this activity finishes.
                EventBus.getDefault().post(new back(true));
                getActivity().finish();
                break;

        }
    }
}
