/*
 * An ImageView that center-crops its image and clips every frame to a rectangle with 8 dp rounded
 * corners.
 */
package com.example.nzkjcdz.ui.home.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class RoundImageView extends ImageView {

    private Path path = new Path();

    public RoundImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is converted to pixels on every draw; at density 3.0 it is 24 px.
        float radius = 8 * getResources().getDisplayMetrics().density;
        // The one Path is reset instead of reallocated, so drawing creates no path per frame.
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
