// Stand-in for NewbieGuide's GuidePage (com.app.hubert.guide, not found in any registry here): one
// page of a guide: the views it lights, each with a layout beside it. Its overlay dims the screen
// except those views' rectangles and places each layout on its side of its view.
package com.app.hubert.guide.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {

    private final List<View> highLights = new ArrayList<>();
    private final List<RelativeGuide> guides = new ArrayList<>();

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** Lights {@code view} and shows {@code relativeGuide}'s layout beside it. */
    public GuidePage addHighLight(View view, RelativeGuide relativeGuide) {
        highLights.add(view);
        guides.add(relativeGuide);
        return this;
    }

    /** The page's full-screen overlay (the controller adds it over the content). */
    public View createView(Context context) {
        return new Overlay(context);
    }

    private final class Overlay extends FrameLayout {

        private final Paint clear = new Paint();

        Overlay(Context context) {
            super(context);
            setWillNotDraw(false);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            for (RelativeGuide guide : guides) {
                addView(LayoutInflater.from(context).inflate(guide.layout, this, false));
            }
        }

        /** {@code view}'s rectangle in this overlay's coordinates. */
        private Rect rectOf(View view) {
            int[] at = new int[2];
            int[] self = new int[2];
            view.getLocationInWindow(at);
            getLocationInWindow(self);
            int x = at[0] - self[0];
            int y = at[1] - self[1];
            return new Rect(x, y, x + view.getWidth(), y + view.getHeight());
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            for (int i = 0; i < guides.size(); i++) {
                View child = getChildAt(i);
                RelativeGuide guide = guides.get(i);
                Rect lit = rectOf(highLights.get(i));
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int x = lit.left;
                int y = lit.top;
                if (guide.gravity == Gravity.LEFT) x = lit.left - w - guide.padding;
                else if (guide.gravity == Gravity.RIGHT) x = lit.right + guide.padding;
                else if (guide.gravity == Gravity.TOP) y = lit.top - h - guide.padding;
                else y = lit.bottom + guide.padding;
                child.layout(x, y, x + w, y + h);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(0xb0000000);
            for (View view : highLights) {
                canvas.drawRect(rectOf(view), clear);
            }
            canvas.restoreToCount(saved);
        }
    }
}
