/*
 * Draws a clockwise ring arc starting at the top, sized by a 0 to 100 progress value, with one
 * line of text centered inside; each setter stores its value and calls invalidate so onDraw
 * repaints.
 */
package com.example.nzkjcdz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：外圈按进度(0-100)画弧，中间是续航文字
 */
public class CustomCircleProgressBar extends View {

    private Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();
    private String tagText = "";
    private int progress;

    public CustomCircleProgressBar(Context context) {
        this(context, null);
    }

    public CustomCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 4 dp wide, converted to pixels with the screen density.
        ringPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
        invalidate();
    }

    public void setTagTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    //续航文字大小(px)
    public void setXuhangTextSize(int size) {
        textPaint.setTextSize(size);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setOutsideColor(int color) {
        ringPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting the oval by half the stroke keeps the ring inside the top-left square of side
        // min(width, height).
        float half = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        oval.set(half, half, size - half, size - half);
        // Sweep starts at -90 degrees, 12 o'clock: progress 25 gives 360 * 25 / 100 = 90 degrees,
        // a quarter ring.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, ringPaint);
        // The baseline moves down by half of (ascent + descent): with ascent -30 and descent 8 it
        // sits 11 px below center, so the text looks vertically centered.
        canvas.drawText(tagText, size / 2, size / 2 - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
