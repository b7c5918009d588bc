/*
 * Community screen that binds a refresh list, tab radio buttons, a post button and layout areas,
 * and sets its title. onClick handles only the post button, which opens NewPostFragment and adds
 * it to the back stack under the tag "NewPostFragment".
 */
package com.example.nzkjcdz.ui.community.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 社区：推荐、最新、站点评论，发帖
 */
public class CommunityFragment extends BaseFragment {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_release)
    ImageView iv_release;
    @BindView(R.id.rb_recommend)
    RadioButton rb_recommend;
    @BindView(R.id.rb_newest)
    RadioButton rb_newest;
    @BindView(R.id.rb_site_comment)
    RadioButton rb_site_comment;
    @BindView(R.id.rg_comment)
    RadioGroup rg_comment;
    @BindView(R.id.rtl)
    RelativeLayout rtl;
    @BindView(R.id.rl_comment)
    RelativeLayout rl_comment;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_community;
    }

    @Override
    protected void initData() {
        titleBar.setTitle("社区");
    }

    /**
     * Four ids are routed here, but only iv_release has a case, so taps on the tab buttons change
     * nothing in this method.
     */
    @OnClick({R.id.iv_release, R.id.rb_recommend, R.id.rb_newest, R.id.rb_site_comment})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_release://发帖
                // Going through the back stack means pressing back returns to this screen.
                switchContentAndAddToBackStack(new NewPostFragment(), "NewPostFragment");
                break;
        }
    }
}
