/*
 * Shows one group-coupon team's details from values the hosting activity put in its launch intent,
 * and lets the user share the team as a mini program message, open their tickets, or return to the
 * coupon list. initData reads the extras once and fills the labels, progress bar and member grid.
 * It also starts a countdown that finishes the activity when it reaches zero. onClick is wired by
 * the generated binding, and its share branch uses the promotion id, team id and coupon name that
 * initData saved as fields, plus compressBitmapToData for the thumbnail. The inner timer class
 * writes to the bound text views, and onDestroy cancels it.
 */
package com.example.nzkjcdz.ui.couponlist.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.ui.couponlist.activity.CouponListActivity;
import com.example.nzkjcdz.ui.couponlist.activity.MyTicketActivity;
import com.example.nzkjcdz.ui.couponlist.adapter.MemberAdapter;
import com.example.nzkjcdz.ui.couponlist.json.JsonCouponList;
import com.example.nzkjcdz.ui.couponlist.util.StaticGridView;
import com.example.nzkjcdz.ui.home.event.IsCharing;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CouponListDetailsFragment extends BaseFragment {
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_current_Progress)
    TextView tv_current_Progress;
    @BindView(R.id.tv_difference)
    TextView tv_difference;
    @BindView(R.id.gridView)
    StaticGridView gridView;
    @BindView(R.id.cb_all)
    CheckBox cb_all;
    @BindView(R.id.tv_range)
    TextView tv_range;
    @BindView(R.id.tv_limit_Time)
    TextView tv_limit_Time;
    @BindView(R.id.tv_coupon_Name)
    TextView tv_coupon_Name;
    @BindView(R.id.tv_activity_Money)
    TextView tv_activity_Money;
    @BindView(R.id.tv_limit_Balance)
    TextView tv_limit_Balance;
    @BindView(R.id.tv_people)
    TextView tv_people;
    @BindView(R.id.tv_zklx)
    TextView tv_zklx;
    @BindView(R.id.rl_invite_Group)
    RelativeLayout rl_invite_Group;
    @BindView(R.id.tv_avtivity_type)
    TextView tv_avtivity_type;
    @BindView(R.id.tv_hh)
    TextView tv_hh;
    @BindView(R.id.tv_mm)
    TextView tv_mm;
    @BindView(R.id.tv_ss)
    TextView tv_ss;
    private MemberAdapter memberAdapter;
    /**
     * Passed to each new MemberAdapter; it is true only after the expand checkbox was checked
     * while more than five members exist.
     */
    private boolean tag = false;
    /**
     * Starts empty but is replaced in initData by the serialized member list from the intent; the
     * checkbox listener reads this field at click time, so it sees the replacement.
     */
    private List<JsonCouponList.DataBean.MemberNamesBean> list = new ArrayList<>();
    private String promotionId;//活动id
    private String teamId;//团队id
    private String couponName;
    /**
     * Stays null when the countdown extra is "0"; onDestroy cancels and clears it.
     */
    private MyCountDownTimer mTimer;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_couponlist_details;
    }

    /**
     * UseRangeEnum, teamStatus and countdown are compared with equals on the extra itself, and
     * limitBalance, memberCount and missingPeople are parsed, so all six must be present;
     * couponRate and couponValidPeriod are only concatenated.
     */
    @Override
    protected void initData() {
        setStatusBar();
        titleBar.setTitle("拼券详情");
        titleBar.setBackVisibility(View.VISIBLE);
        titleBar.setBackOnClick(this);
        // Checking expands the grid only when there are more than five members; otherwise it
        // toasts and leaves the box checked with its label unchanged. Unchecking always restores
        // the "查看全部" label and rebuilds the collapsed adapter if the list has members.
        cb_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (list.size() > 5) {
                        tag = true;
                        // A fresh adapter is built rather than updating the old one, because the
                        // tag only enters MemberAdapter through its constructor.
                        memberAdapter = new MemberAdapter(getContext(), list, tag);
                        gridView.setAdapter(memberAdapter);
                        memberAdapter.notifyDataSetChanged();
                        cb_all.setText("收起");
                    } else {
                        showToast("没有更多成员了");
                    }
                } else {
                    if (list.size() != 0) {
                        tag = false;
                        memberAdapter = new MemberAdapter(getContext(), list, tag);
                        gridView.setAdapter(memberAdapter);
                        memberAdapter.notifyDataSetChanged();
                    }
                    cb_all.setText("查看全部");
                }
            }
        });

        Intent intent = getActivity().getIntent();
        String contentRange = intent.getStringExtra("UseRangeEnum");//使用范围
        couponName = intent.getStringExtra("couponName");
        String couponValidPeriod = intent.getStringExtra("couponValidPeriod");
        String couponRate = intent.getStringExtra("couponRate");
        String memberCount = intent.getStringExtra("memberCount");
        String teamStatus = intent.getStringExtra("teamStatus");
        String missingPeople = intent.getStringExtra("missingPeople");
        String limitBalance = intent.getStringExtra("limitBalance");
        promotionId = intent.getStringExtra("promotionId");
        teamId = intent.getStringExtra("teamId");
        // Only the exact string "true" selects the all-site label; any other value means specific
        // stations.
        if (contentRange.equals("true")) {
            tv_range.setText("全场通用");
        } else {
            tv_range.setText("指定站点可用");
        }
        tv_limit_Time.setText(couponValidPeriod + "天有效");
        // An unrecognised code leaves tv_coupon_Name as the layout set it.
        if (!TextUtils.isEmpty(couponName)) {
            if (couponName.equals("FuWuFei")) {
                tv_coupon_Name.setText("服务费券");
            } else if (couponName.equals("DianFei")) {
                tv_coupon_Name.setText("电费券");
            } else if (couponName.equals("XianJin")) {
                tv_coupon_Name.setText("现金券");
            } else if (couponName.equals("ZheKou")) {
                tv_coupon_Name.setText("折扣券");
            }
        }
        // Failed, succeeded and ended teams get a non-clickable invite row, so the share branch of
        // onClick cannot fire from it; an in-progress team keeps the row clickable. An
        // unrecognised status changes neither text nor background.
        if (teamStatus.equals("PinQuanShiBai")) {
            tv_avtivity_type.setText("未拼成");
            rl_invite_Group.setBackgroundResource(R.drawable.new_shape_cxkt);
            rl_invite_Group.setClickable(false);
        } else if (teamStatus.equals("PinQuanChengGong")) {
            tv_avtivity_type.setText("已拼成");
            rl_invite_Group.setBackgroundResource(R.drawable.new_shape_red_bg);
            rl_invite_Group.setClickable(false);
        } else if (teamStatus.equals("HuoDongJieSu")) {
            tv_avtivity_type.setText("活动结束");
            rl_invite_Group.setBackgroundResource(R.drawable.new_shape_hdjs);
            rl_invite_Group.setClickable(false);
        } else if (teamStatus.equals("PinQuanZhong")) {
            tv_avtivity_type.setText("邀请拼团");
            rl_invite_Group.setBackgroundResource(R.drawable.new_shape_red_bg);
        }
        // Unlike the name lookup above, this has no emptiness guard; comparing from the constant
        // tolerates a null couponName.
        if ("ZheKou".equals(couponName)) {
            tv_zklx.setVisibility(View.GONE);
        } else {
            tv_zklx.setVisibility(View.VISIBLE);
        }
        tv_activity_Money.setText(couponRate + "");
        // Integer division drops the remainder, so "5050" shows 满50元可用.
        tv_limit_Balance.setText("满" + Integer.valueOf(limitBalance) / 100 + "元可用");
        tv_people.setText(memberCount + "人团");
        int i = Integer.parseInt(memberCount);//拼券成团人数
        int i2 = Integer.parseInt(missingPeople);//差几人
        // i is the team size and i2 the shortfall, so progress counts members already joined;
        // memberCount must parse as a nonzero integer because it is also the divisor below.
        progressBar.setMax(i);//设置总进度
        progressBar.setProgress(i - i2);//设置当前进度
        // Rounds to two places before scaling, so the label is a whole percent: 2 of 3 joined
        // gives 0.666… → 0.67 → 67.00 → "67%", and a tie such as 1 of 8 (0.125) rounds down under
        // HALF_DOWN to 12%.
        BigDecimal b = BigDecimal.valueOf(i - i2).divide(new BigDecimal(i), 2, RoundingMode.HALF_DOWN);//除法 保留2位
        b = b.multiply(BigDecimal.valueOf(100));//乘法
        tv_difference.setText(missingPeople + "人");
        DecimalFormat d = new DecimalFormat("0");
        tv_current_Progress.setText(d.format(b) + "%");  // 百分比
        String countdown = intent.getStringExtra("countdown");
        // The extra is in seconds. "0" shows 00:00:00 and starts no timer, so the activity is not
        // finished automatically; "90" becomes a 90,000 ms timer ticking once per second.
        if (countdown.equals("0")) {
            tv_hh.setText("00");
            tv_mm.setText("00");
            tv_ss.setText("00");
        } else {
            long countTime = Long.parseLong(countdown) * 1000;
            mTimer = new MyCountDownTimer(countTime, 1000);
            mTimer.start();
        }

        // The first adapter is built with tag still false, so the grid starts collapsed.
        list = (List<JsonCouponList.DataBean.MemberNamesBean>) intent.getSerializableExtra("list");
        memberAdapter = new MemberAdapter(getContext(), list, tag);
        gridView.setAdapter(memberAdapter);
    }

    /**
     * The binding wires rl_my_coupon, rl_invite_Group and rl_all_activity to this method; iv_back
     * is not among them, and initData hands this fragment to the title bar through setBackOnClick.
     */
    @OnClick({R.id.rl_my_coupon, R.id.rl_invite_Group, R.id.rl_all_activity})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.rl_my_coupon:
                Intent intent = new Intent(App.getContext(), MyTicketActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_invite_Group:
                final String APP_ID = "WX_APP_ID_PLACEHOLDER";  //小程序的appid
                IWXAPI api;
                api = WXAPIFactory.createWXAPI(getActivity(), APP_ID);
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
                miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
                miniProgramObj.userName = "MINI_PROGRAM_ID_PLACEHOLDER";     // 小程序原始id
                // promotionId and teamId come from the intent in initData; a missing id is
                // embedded as the text "null".
                miniProgramObj.path = "/pages/couponDetails/couponDetails?promotionId=" + promotionId + "&teamId=" + teamId;            //小程序页面路径
                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                // Translates the code in place, overwriting the field, so a later click finds the
                // Chinese name, matches no case and reuses it unchanged.
                if (!TextUtils.isEmpty(couponName)) {
                    if (couponName.equals("FuWuFei")) {
                        couponName = "服务费券";
                    } else if (couponName.equals("DianFei")) {
                        couponName = "电费券";
                    } else if (couponName.equals("XianJin")) {
                        couponName = "现金券";
                    } else if (couponName.equals("ZheKou")) {
                        couponName = "折扣券";
                    }
                }
                msg.title = "拼券啦，京东通用" + couponName + "，拼的是速度";                    // 小程序消息title
                msg.description = "拼券啦，京东通用" + couponName + "，拼的是速度";               // 小程序消息desc
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.new_jd_banner);
                // Shrinks the banner until it is under 50 whole KB (below 51,200 bytes) or quality
                // reaches 1; if compression throws, thumbData is left null.
                msg.thumbData = compressBitmapToData(bmp, 50);// 小程序消息thumbData
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("miniProgram");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;   // 分享到会话
                api.sendReq(req);
                break;
            case R.id.rl_all_activity:
                EventBus.getDefault().post(new IsCharing("205"));
                Intent intent1 = new Intent(App.getInstance(), CouponListActivity.class);
                startActivity(intent1);
                // Finishing after startActivity removes this screen, so going back from the list
                // does not return here.
                getActivity().finish();
                break;
        }
    }

    /**
     * Builds a request id from the type followed by the current epoch milliseconds; a null type
     * yields the milliseconds alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    // 按目标大小(KB)压缩图片
    public static byte[] compressBitmapToData(Bitmap srcBitmap, float limitSizeKb) {
        // The pass at quality 100 measures the full size, and each loop pass then recompresses at
        // the current quality and lowers it by 10, giving 100, 100, 90, …, 10, 1. Size is compared
        // in whole KB, so a limit of 50 accepts anything under 51,200 bytes.
        ByteArrayOutputStream outS = new ByteArrayOutputStream();
        int quality = 100;
        try {
            srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outS);
            while (outS.toByteArray().length / 1024 >= limitSizeKb) {
                outS.reset();
                srcBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outS);
                // 质量已降到最低，停止压缩
                if (quality == 1) {
                    break;
                }
                quality = quality - 10;
                // Clamping to 1 allows one last attempt at the lowest quality, after which the
                // check above ends the loop even if the data is still too large.
                if (quality <= 0) {
                    quality = 1;
                }
            }
            byte[] data = outS.toByteArray();
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                outS.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Non-static, so its callbacks can reach the fragment's views, mTimer and getActivity().
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Ends the screen when the countdown expires; onDestroy cancels the timer, so this does
         * not run after the fragment is destroyed.
         */
        @Override
        public void onFinish() {
            if (mTimer != null) {
                mTimer.cancel();
            }
            getActivity().finish();
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onTick(long miniSecond) {
            // Skips ticks after the binding's unbind has set the views to null.
            if (tv_hh != null) {
                long ss = 1000;
                long mi = ss * 60;
                long hh = mi * 60;
                long dd = hh * 24;

                // Rounds down to whole seconds. For example, 3,725,400 ms becomes 3,725,000, which
                // shows 01:02:05. Whole days are folded into the hours, so 25 hours left
                // displays as 25.
                miniSecond = miniSecond / 1000 * 1000;  //毫秒为单位
                long day = miniSecond / dd;
                long hour = (miniSecond - day * dd) / hh;
                long minute = (miniSecond - day * dd - hour * hh) / mi;
                long second = (miniSecond - day * dd - hour * hh - minute * mi) / ss;

                String hourStr = String.format("%02d", day * 24 + hour);
                String minuteStr = String.format("%02d", minute);
                String secondStr = String.format("%02d", second);
                tv_hh.setText(hourStr + "");
                tv_mm.setText(minuteStr + "");
                tv_ss.setText(secondStr + "");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling removes pending ticks as well as the finish in onFinish.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
