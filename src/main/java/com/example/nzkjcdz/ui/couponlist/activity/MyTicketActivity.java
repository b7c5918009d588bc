/*
 * Builds the "my group coupons" screen from activity_myticket. initData sets the title bar's text,
 * points its back button at this activity's onClick, and fills a ViewPager with four fragments
 * whose tab labels come from a parallel titles array. The TabLayout is linked to the pager so each
 * tab shows a page title, and the first tab is then selected. onClick finishes the activity when
 * the back icon is pressed.
 */
package com.example.nzkjcdz.ui.couponlist.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.ui.couponlist.fragment.JDAllFragment;
import com.example.nzkjcdz.ui.couponlist.fragment.JDCompletedFragment;
import com.example.nzkjcdz.ui.couponlist.fragment.JDOverFragment;
import com.example.nzkjcdz.ui.couponlist.fragment.JDProcessingFragment;
import com.example.nzkjcdz.view.TitleBarLayout;

public class MyTicketActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBarLayout mTitleBar;
    @BindView(R.id.tabs2)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @Override
    protected void initData() {
        mTitleBar  = (TitleBarLayout) findViewById(R.id.titleBar);
        mTitleBar.setTitle("我的拼券");
        mTitleBar.setBackOnClick(this);
        mTitleBar.setBackVisibility(View.VISIBLE);
        setStatusBar();
        // Index i of fragments pairs with index i of titles, so the two arrays must stay the same
        // length: getCount uses fragments.length while getPageTitle indexes titles.
        Fragment[] fragments = new Fragment[]{new JDAllFragment(),new JDProcessingFragment(),new JDCompletedFragment(),new JDOverFragment()};
        String[] titles = new String[]{"全部","进行中","已拼成","已结束"};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // Selecting tab 0 after setupWithViewPager keeps the tab strip on the first page, "全部".
        tabLayout.getTabAt(0).select();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
            default:
                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myticket;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }
}
