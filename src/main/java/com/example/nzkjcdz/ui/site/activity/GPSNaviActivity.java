/*
 * Shows a navigation screen that lists the start and end coordinates passed in the Intent and the
 * straight-line distance between them, not a route. initData reads four double extras, measures
 * the distance with AMapUtils and formats the text, and any click closes the screen.
 */
package com.example.nzkjcdz.ui.site.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.view.TitleBarLayout;

import java.util.Locale;

/**
 * 站内导航。逐向导航由导航SDK完成，这里是它的简单替身：显示起点、终点和直线距离
 */
public class GPSNaviActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.tv_route)
    TextView tv_route;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gps_navi;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        titleBar.setTitle("导航");
        titleBar.setBackOnClick(this);
        // A missing extra reads as 0, so an absent point is placed at latitude 0, longitude 0 and
        // the distance is measured from or to there.
        double startLa = getIntent().getDoubleExtra("startLa", 0);
        double startLo = getIntent().getDoubleExtra("startLo", 0);
        double endLa = getIntent().getDoubleExtra("endLa", 0);
        double endLo = getIntent().getDoubleExtra("endLo", 0);
        float meters = AMapUtils.calculateLineDistance(new LatLng(startLa, startLo), new LatLng(endLa, endLo));
        // The distance arrives in meters and is shown in kilometres with two decimals, so 12345.6
        // m prints as 12.35. Locale.CHINA keeps the decimal separator a dot.
        tv_route.setText(String.format(Locale.CHINA, "起点 %.6f,%.6f\n终点 %.6f,%.6f\n直线距离 %.2f公里",
                startLa, startLo, endLa, endLo, meters / 1000));
    }

    @Override
    public void onClick(View v) {
        // Any click routed here finishes the activity, including the title bar back action that
        // initData registers with this listener.
        finish();
    }
}
