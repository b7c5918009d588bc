/*
 * Extends HomePageFragmentTest with package-private view fields for the home page version that has
 * a station list. These cover the list itself, recommended, newest and comment sort buttons, and
 * checkboxes for free, bookable, all-day, timed and parking filters. It also has a title bar, an
 * app bar and a prompt text. No methods are declared here, so behaviour comes from the parent.
 */
package com.example.nzkjcdz.ui.home.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * 首页(带站点列表的版本)：HomePageFragmentTest 加上站点列表、筛选和动态栏
 */
public class HomePageFragmentTwo extends HomePageFragmentTest {
    /**
     * The list that shows stations.
     */
    RecyclerView mRecyclerView;
    LinearLayout ll_item;
    RadioButton rb_recommend;
    RadioButton rb_newest;
    RadioButton rb_site_comment;
    TextView tv_xian;
    LinearLayout ll_title;
    /**
     * These checkboxes are the filter options, with one for each station condition.
     */
    CheckBox cb_havefree;
    CheckBox cb_appointment;
    CheckBox cb_open_all_day;
    CheckBox cb_times;
    CheckBox cb_parkings;
    View line_home;
    AppBarLayout appbar;
    TextView tv_prompt;
}
