/*
 * Draws solid dividers between RecyclerView items. getItemOffsets reserves a gap of size pixels
 * below each item when orientation is 0, or to its right otherwise. onDraw then fills that same
 * gap with the paint colour, so both methods must agree on the side and the width.
 */
package com.example.nzkjcdz.ui.invoicebillhistory;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 分隔线：orientation 为 0 时在行下画横线，否则在列右画竖线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private int orientation;
    private int size;//线宽（px）
    private Paint paint = new Paint();

    public DividerItemDecoration(Context context, int orientation, int size, int color) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation value other than 0 is treated as vertical.
        if (orientation == 0) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == 0) {
                // With size 2 and a child whose bottom is 100, the rect spans y 100 to 102 across
                // the child's full width.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
