/*
 * Horizontal progress bar that draws its percentage as centered text over the bar.
 */
package com.example.nzkjcdz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 带百分比数字的水平进度条
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        // 12 sp, scaled by the user's font-size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer percent rounded down: progress 37 of max 200 gives 3700 / 200 = 18, shown as
        // "18%"; Math.max keeps a max of 0 from dividing by zero.
        canvas.drawText(getProgress() * 100 / Math.max(getMax(), 1) + "%", getWidth() / 2, getHeight() / 2 - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
