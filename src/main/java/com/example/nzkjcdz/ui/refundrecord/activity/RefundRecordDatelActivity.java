/*
 * Shows one refund record built only from the Intent extras set by the caller, with no request of
 * its own. initData reads the amount as a double in yuan and every other field as a string,
 * mapping the status code to text through RefundRecordAdpter.statusText. A missing string extra
 * leaves its view blank, a missing amount shows as 0.00元, and a missing status reads as 审核中.
 */
package com.example.nzkjcdz.ui.refundrecord.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.ui.refundrecord.adapter.RefundRecordAdpter;
import com.example.nzkjcdz.view.TitleBarLayout;

import java.text.DecimalFormat;

//退款详情Activity:内容全部来自退款记录页传来的参数
public class RefundRecordDatelActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_serialNumber)
    TextView tv_serialNumber;
    @BindView(R.id.tv_auditOpinion)
    TextView tv_auditOpinion;
    @BindView(R.id.tv_refundBus)
    TextView tv_refundBus;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_refundInstruction)
    TextView tv_refundInstruction;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_record_detail;
    }

    @Override
    protected View getTitleBar() {
        return titleBar;
    }

    @Override
    protected void initData() {
        titleBar.setTitle("退款详情");
        titleBar.setBackVisibility(View.VISIBLE);
        // Back taps come to onClick below, which finishes the activity on R.id.iv_back.
        titleBar.setBackOnClick(this);
        // Extra keys are case-sensitive and mixed-case ("Balance", "Statu", "time"), so the sender
        // must use exactly these strings. A Balance of 12.5 shows as 12.50元.
        Intent intent = getIntent();
        //金额已是元
        tv_balance.setText(new DecimalFormat("0.00").format(intent.getDoubleExtra("Balance", 0)) + "元");
        tv_status.setText(RefundRecordAdpter.statusText(intent.getStringExtra("Statu")));
        tv_time.setText(intent.getStringExtra("time"));
        tv_serialNumber.setText(intent.getStringExtra("SerialNumber"));
        tv_auditOpinion.setText(intent.getStringExtra("AuditOpinion"));
        tv_refundBus.setText(intent.getStringExtra("refundBus"));
        tv_remark.setText(intent.getStringExtra("remark"));
        tv_refundInstruction.setText(intent.getStringExtra("refundInstruction"));
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; any other id falls through and nothing happens.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
