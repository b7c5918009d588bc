/*
 * Shows the user's coupons in two swipeable tabs, valid and expired, under a title bar with a back
 * arrow. initData creates both fragments up front and hands them to a FragmentPagerAdapter, which
 * looks up fragments and titles by position. It then links the TabLayout to the pager.
 */
package com.example.nzkjcdz.ui.discount.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.ui.discount.fragment.NovalidFragment;
import com.example.nzkjcdz.ui.discount.fragment.ValidFragment;
import com.example.nzkjcdz.view.TitleBarLayout;

/**
 * 我的优惠券：有效券、失效券两个标签页
 */
public class JDCouponManagementActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBarLayout mTitleBar;
    @BindView(R.id.tabs2)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @Override
    protected void initData() {
        mTitleBar.setTitle("我的优惠券");
        mTitleBar.setBackOnClick(this);
        mTitleBar.setBackVisibility(View.VISIBLE);
        setStatusBar();
        // fragments and titles are matched by index, so a new page needs an entry at the same
        // position in both arrays.
        final Fragment[] fragments = new Fragment[]{new ValidFragment(), new NovalidFragment()};
        final String[] titles = new String[]{"有效券", "失效券"};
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
        // Has to run after setAdapter, because the tabs are built from the adapter's count and
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; the title bar's back listener is this activity.
        if (v.getId() == R.id.iv_back) {
            finish();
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
