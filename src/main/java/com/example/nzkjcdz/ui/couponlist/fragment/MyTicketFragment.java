/*
 * Fragment that only supplies the fragment_myticket layout to BaseFragment. Its click handler and
 * data setup do nothing.
 */
package com.example.nzkjcdz.ui.couponlist.fragment;

import android.view.View;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.fragment.BaseFragment;

/**
 * 我的优惠券
 */


public class MyTicketFragment extends BaseFragment {


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_myticket;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void initData() {

    }
}
