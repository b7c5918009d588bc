/*
 * Title bar that inflates its own layout and exposes setters for four child views: a back icon, a
 * title, a menu text and a notice icon. Each setter passes its argument straight to the matching
 * view, so visibility values are View.VISIBLE, INVISIBLE or GONE, and a new listener replaces the
 * one set before.
 */
package com.example.nzkjcdz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.nzkjcdz.R;

/**
 * 标题栏：返回、标题、菜单、通知
 */
public class TitleBarLayout extends RelativeLayout {

    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_menu;
    private ImageView iv_notice;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this layout makes the inflated children part of the bar so findViewById
        // below finds them; the layout needs all four ids, or the matching setters throw
        // NullPointerException.
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this, true);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_menu = findViewById(R.id.tv_menu);
        iv_notice = findViewById(R.id.iv_notice);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setTitleOnClick(OnClickListener listener) {
        tv_title.setOnClickListener(listener);
    }

    public void setBackVisibility(int visibility) {
        iv_back.setVisibility(visibility);
    }

    public void setBackOnClick(OnClickListener listener) {
        iv_back.setOnClickListener(listener);
    }

    public void setMenu(String menu) {
        tv_menu.setText(menu);
    }

    public void setMenuVisibility(int visibility) {
        tv_menu.setVisibility(visibility);
    }

    public void setMenuOnClick(OnClickListener listener) {
        tv_menu.setOnClickListener(listener);
    }

    public void setNoticeDrawable(int resId) {
        iv_notice.setImageResource(resId);
    }

    public void setNoticeVisibility(int visibility) {
        iv_notice.setVisibility(visibility);
    }

    public void setNoticeOnClick(OnClickListener listener) {
        iv_notice.setOnClickListener(listener);
    }
}
