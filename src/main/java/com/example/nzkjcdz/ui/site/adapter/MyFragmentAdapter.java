/*
 * Supplies ViewPager pages straight from the given list: position n returns the n-th fragment and
 * the page count is the list size. The list is stored by reference, so later changes appear once
 * the pager is notified.
 */
package com.example.nzkjcdz.ui.site.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.nzkjcdz.base.fragment.BaseFragment;

import java.util.List;

/**
 * ViewPager 的页面就是列表里的 fragment
 */
public class MyFragmentAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> list;

    public MyFragmentAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public BaseFragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
