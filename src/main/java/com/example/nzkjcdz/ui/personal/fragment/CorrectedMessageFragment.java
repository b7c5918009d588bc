/*
 * Shows a fixed privacy notice under a title bar with a back button, and turns the last 《…》 title
 * in that notice into a blue link that opens the privacy policy page in MsgDetailsActivity.
 * initData builds the styled text with updateTextStyle, then turns on link movement so the span
 * can receive taps.
 */
package com.example.nzkjcdz.ui.personal.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.ui.msg.activity.MsgDetailsActivity;
import com.example.nzkjcdz.view.TitleBarLayout;

public class CorrectedMessageFragment extends BaseFragment {
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @Override
    protected void initData() {
        setStatusBar();
        titleBar.setTitle("用户更正删除信息");
        titleBar.setBackVisibility(View.VISIBLE);
        // Back taps come to onClick below, which closes the host activity; the title tap is routed
        // there too, but onClick only acts on the back id.
        titleBar.setBackOnClick(this);
        titleBar.setTitleOnClick(this);
        tv_content.setText(updateTextStyle("我们非常重视用户的隐私和个人信息保护，通过《示例应用隐私政策》向您说明：我们在您使用我们的产品与或服务时，如何收集、使用、保存、共享和转让这些信息，以及我们为您提供的访问、更新、删除和保护这些信息的方式。如您遇到信息更正、删除相关问题，您可通过发送邮件至privacy@mail.example或拨打我们的客服电话12345678900与我们联系。"));
        // Without LinkMovementMethod the TextView ignores taps on the ClickableSpan, so the policy
        // link would not open.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_correctedmessage;
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.iv_back){
            getActivity().finish();
        }
    }
    // Makes the policy title between the last 《 and 》 a blue, clickable link
    private SpannableStringBuilder updateTextStyle(String str){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(str);
        // Overrides the draw state so the spanned text is painted blue with no underline, whatever
        // the span's type suggests.
        UnderlineSpan underlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#0000FF"));
                ds.setUnderlineText(false);
            }
        };
        // For text like ab《cd》e, start is 2 and end is 6, so both spans cover 《cd》 including its
        // brackets; the notice passed in has one such pair.
        int start = str.lastIndexOf("《");
        int end = str.lastIndexOf("》")+1;
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // The target page URL is built from the configured scheme and host plus a fixed
                // policy path, and the title extra labels the opened page.
                Intent intent = new Intent(App.getInstance(), MsgDetailsActivity.class);
                intent.putExtra("url", RequestURLTwo.http + RequestURLTwo.getNew_Url() + "/pic/JXPrivacyPolicy.html");
                intent.putExtra("title","隐私协议");
                startActivity(intent);
            }
        },start,end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(underlineSpan,start,end,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }
}
