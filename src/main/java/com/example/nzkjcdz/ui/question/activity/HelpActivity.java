/*
 * Base screen for help pages. Each subclass constructor passes a question and an answer string
 * resource. initData puts the question in the title bar and the answer in the text view. Any click
 * delivered to onClick, including through the listener registered with setBackOnClick, closes the
 * screen.
 */
package com.example.nzkjcdz.ui.question.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.view.TitleBarLayout;

/**
 * 帮助页：标题为问题，正文为回答（子类只给出两者的字符串资源）
 */
public abstract class HelpActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.tv_answer)
    TextView tv_answer;

    private final int question;
    private final int answer;

    protected HelpActivity(int question, int answer) {
        this.question = question;
        this.answer = answer;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected View getTitleBar() {
        return titleBar;
    }

    @Override
    protected void initData() {
        titleBar.setTitle(getString(question));
        titleBar.setBackOnClick(this);
        tv_answer.setText(answer);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
