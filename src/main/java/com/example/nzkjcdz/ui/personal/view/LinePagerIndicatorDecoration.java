/*
 * Draws one short line per adapter item, centred along the bottom of a RecyclerView that uses a
 * LinearLayoutManager, and highlights the first completely visible item. getItemOffsets reserves
 * indicatorHeight below every item, and onDrawOver draws the lines inside that strip so they do
 * not cover the content.
 */
package com.example.nzkjcdz.ui.personal.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向 RecyclerView 底部的页码指示线：每页一段，当前页高亮
 */
public class LinePagerIndicatorDecoration extends RecyclerView.ItemDecoration {

    /**
     * Converts the dp sizes below to pixels. For example, at density 2 each line is 32px long with
     * 8px gaps.
     */
    private final float dp = Resources.getSystem().getDisplayMetrics().density;
    private final int indicatorHeight = (int) (16 * dp);
    private final float itemLength = 16 * dp;
    private final float itemPadding = 4 * dp;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LinePagerIndicatorDecoration() {
        paint.setStrokeWidth(2 * dp);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Nothing is drawn for zero or one item, or when the layout manager cannot report a
        // visible position.
        if (itemCount < 2 || !(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // This is NO_POSITION (-1) when no item is fully visible, so then no line gets the active
        // colour.
        int active = ((LinearLayoutManager) parent.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        // Width of the whole row: 3 items give 3*16 + 2*4 = 56dp. startX centres that row in the
        // parent.
        float totalLength = itemLength * itemCount + itemPadding * (itemCount - 1);
        float startX = (parent.getWidth() - totalLength) / 2f;
        float y = parent.getHeight() - indicatorHeight / 2f;
        for (int i = 0; i < itemCount; i++) {
            paint.setColor(i == active ? Color.parseColor("#FFB300") : Color.parseColor("#66999999"));
            float x = startX + i * (itemLength + itemPadding);
            c.drawLine(x, y, x + itemLength, y, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = indicatorHeight;
    }
}
