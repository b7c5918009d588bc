/*
 * Draws a gauge made of several layers. A grey 270-degree track leaves a gap at the bottom, and a
 * coloured arc over it grows with progress. A large label sits in the centre, with a small caption
 * at the bottom. Each setter stores its value and calls invalidate so that onDraw repaints;
 * setValues turns a raw count into progress.
 */
package com.example.nzkjcdz.ui.couponlist.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 拼券进度圆弧：弧长为已参团人数占成团人数的比例，中间是状态文字，下面是说明(如"差2人")
 */
public class ArcView extends View {
    /**
     * Angles run clockwise from 3 o'clock, so starting at 135 and sweeping 270 ends at 45 and
     * leaves the bottom quarter open for the caption.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int color = Color.RED;//圆弧颜色
    private int textColor = Color.RED;//文字颜色
    private String mValue = "";//中间文字
    private String text = "";//下方文字
    private float progress;//0到1

    /**
     * This is the only constructor, taking Context and AttributeSet, which is the form layout
     * inflation calls.
     */
    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setTextcolor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setmValue(String mValue) {
        this.mValue = mValue;
        invalidate();
    }

    /**
     * 设置进度：value在min到max之间，text显示在圆弧下方
     */
    public void setValues(int min, int max, int value, String text) {
        // For example, min 0, max 5 and value 3 give 0.6, which is a sweep of 162 degrees. Values
        // outside the range clamp to 0 or 1, and when max is not above min the result is 0 instead
        // of a division by zero.
        progress = max > min ? Math.max(0, Math.min(1, (value - min) / (float) (max - min))) : 0;
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // On a 120 by 120 view the stroke is 10 and the oval spans 10 to 110; the full-stroke
        // inset keeps the half of the line drawn outside the path inside the view.
        float stroke = size / 12;
        oval.set(stroke, stroke, size - stroke, size - stroke);
        // Centres the square drawing area along the longer side when the view is not square.
        oval.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        arcPaint.setColor(color);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * progress, false, arcPaint);
        textPaint.setColor(textColor);
        textPaint.setTextSize(size / 5);
        // The baseline is moved size/14 below the centre so the large text appears vertically
        // centred.
        canvas.drawText(mValue, oval.centerX(), oval.centerY() + size / 14, textPaint);
        textPaint.setTextSize(size / 7);
        canvas.drawText(text, oval.centerX(), oval.bottom, textPaint);
    }
}
