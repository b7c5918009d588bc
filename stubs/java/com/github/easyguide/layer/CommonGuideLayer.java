// Stand-in for easyguide's CommonGuideLayer (com.github.easyguide, not found in any registry here): a
// layer that dims the screen except its highlighted targets and shows extra views placed against
// them. A tap on the layer goes to the click listener, or without one to the next layer.
package com.github.easyguide.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.easyguide.client.ILayerController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonGuideLayer extends AbsGuideLayer {

    public interface OnLayerClickListener {
        void onClick(int layerIndex, ILayerController controller);
    }

    public interface OnHighLightDrawListener {
        /** Draws one highlight: {@code paint} clears what it covers from the dimmed screen. */
        void onDraw(int layerIndex, Rect rect, Canvas canvas, Paint paint);
    }

    private final List<View> targets = new ArrayList<>();
    private final List<Extra> extras = new ArrayList<>();
    private OnLayerClickListener clickListener;
    private OnHighLightDrawListener drawListener;

    /** An extra view against the target added last before it. */
    private static final class Extra {
        final View view;
        final int target;
        final int offsetX;
        final int offsetY;
        final List<Location> locations;

        Extra(View view, int target, int offsetX, int offsetY, Location[] locations) {
            this.view = view;
            this.target = target;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.locations = Arrays.asList(locations);
        }
    }

    /** The layer's views are made in the manager's activity when it shows them. */
    public CommonGuideLayer(Context context) {
    }

    public CommonGuideLayer addHighlightTarget(View target) {
        targets.add(target);
        return this;
    }

    /** Shows {@code view} against the last target added, placed by {@code locations}, then moved by the offsets. */
    public CommonGuideLayer withExtraView(View view, int offsetX, int offsetY, Location... locations) {
        extras.add(new Extra(view, targets.size() - 1, offsetX, offsetY, locations));
        return this;
    }

    public void setOnLayerClickListener(OnLayerClickListener listener) {
        clickListener = listener;
    }

    public void setOnHighLightDrawListener(OnHighLightDrawListener listener) {
        drawListener = listener;
    }

    @Override
    public View createView(Context context, final int layerIndex, final ILayerController controller) {
        View view = new Overlay(context, layerIndex);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onClick(layerIndex, controller);
                else controller.goNext();
            }
        });
        return view;
    }

    private final class Overlay extends FrameLayout {

        private final int layerIndex;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        Overlay(Context context, int layerIndex) {
            super(context);
            this.layerIndex = layerIndex;
            setWillNotDraw(false);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            for (Extra extra : extras) {
                if (extra.view.getParent() != null) ((ViewGroup) extra.view.getParent()).removeView(extra.view);
                addView(extra.view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }

        /** Target {@code i}'s rectangle in this overlay's coordinates; the whole overlay for none. */
        private Rect rectOf(int i) {
            if (i < 0) return new Rect(0, 0, getWidth(), getHeight());
            View target = targets.get(i);
            int[] at = new int[2];
            int[] self = new int[2];
            target.getLocationInWindow(at);
            getLocationInWindow(self);
            int x = at[0] - self[0];
            int y = at[1] - self[1];
            return new Rect(x, y, x + target.getWidth(), y + target.getHeight());
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            for (Extra extra : extras) {
                Rect r = rectOf(extra.target);
                int w = extra.view.getMeasuredWidth();
                int h = extra.view.getMeasuredHeight();
                int x = extra.locations.contains(Location.ALIGN_RIGHT) ? r.right - w : r.left;
                int y = extra.locations.contains(Location.TO_BOTTOM) ? r.bottom
                        : extra.locations.contains(Location.TO_TOP) ? r.top - h : r.top;
                x += extra.offsetX;
                y += extra.offsetY;
                extra.view.layout(x, y, x + w, y + h);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(0xb0000000);
            for (int i = 0; i < targets.size(); i++) {
                if (drawListener != null) drawListener.onDraw(layerIndex, rectOf(i), canvas, clear);
                else canvas.drawRect(rectOf(i), clear);
            }
            canvas.restoreToCount(saved);
        }
    }
}
