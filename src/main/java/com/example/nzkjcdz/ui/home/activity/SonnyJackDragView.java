/*
 * Floats a caller-supplied view over an activity's content area and lets the user drag it by
 * changing its margins. The Builder only gathers settings, and build() adds the view and registers
 * the touch listener, so setActivity, setView and setSize must be called before build(). Touch
 * handling separates a tap from a drag using the system touch slop. A tap is passed on as
 * performClick, and a drag can end with the view snapped to the left or right edge.
 */
package com.example.nzkjcdz.ui.home.activity;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 可拖动的悬浮窗(悬浮球、预约倒计时)：加在 activity 的内容区域上，松手时可靠边
 */
public class SonnyJackDragView implements View.OnTouchListener {

    /**
     * Kept so onTouch can read needNearEdge when the finger is released.
     */
    private Builder mBuilder;
    /**
     * downX/downY hold the raw press point for the slop test, and lastX/lastY hold the previous
     * raw point for per-move deltas.
     */
    private float downX, downY, lastX, lastY;
    private boolean moved;

    private SonnyJackDragView(Builder builder) {
        mBuilder = builder;
        // android.R.id.content is the FrameLayout that hosts the activity's layout, so the added
        // view draws above the page.
        FrameLayout content = (FrameLayout) builder.activity.findViewById(android.R.id.content);
        // The view is square, with width and height both set to size.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(builder.size, builder.size);
        params.leftMargin = builder.defaultLeft;
        params.topMargin = builder.defaultTop;
        content.addView(builder.view, params);
        builder.view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because view-local ones would shift as the view
                // moves under the finger.
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The (int) cast drops the fraction of each delta, so small moves can accumulate a
                // little drift from the finger.
                params.leftMargin += (int) (event.getRawX() - lastX);
                params.topMargin += (int) (event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                // Once the finger has gone past the slop from the press point, moved stays true
                // even if it comes back, so the release is not treated as a tap.
                moved = moved || Math.abs(lastX - downX) > slop || Math.abs(lastY - downY) > slop;
                v.setLayoutParams(params);
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    v.performClick();
                } else if (mBuilder.needNearEdge) {
                    int parentWidth = ((View) v.getParent()).getWidth();
                    // Compares the view's centre with the parent's centre. For a parent 1080 wide
                    // and a view 120 wide, leftMargin 400 gives 460 < 540, so it becomes 0.
                    // leftMargin 500 gives 560, so it becomes 960.
                    params.leftMargin = params.leftMargin + v.getWidth() / 2 < parentWidth / 2 ? 0 : parentWidth - v.getWidth();
                    v.setLayoutParams(params);
                }
                break;
        }
        // Consuming every event keeps the move and up events coming to this view.
        return true;
    }

    /**
     * Unset fields keep their defaults: 0 margins and size, false needNearEdge, and null activity
     * and view.
     */
    public static class Builder {
        private Activity activity;
        private int defaultLeft;
        private int defaultTop;
        private boolean needNearEdge;
        private int size;
        private View view;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setDefaultLeft(int defaultLeft) {
            this.defaultLeft = defaultLeft;
            return this;
        }

        public Builder setDefaultTop(int defaultTop) {
            this.defaultTop = defaultTop;
            return this;
        }

        public Builder setNeedNearEdge(boolean needNearEdge) {
            this.needNearEdge = needNearEdge;
            return this;
        }

        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public SonnyJackDragView build() {
            return new SonnyJackDragView(this);
        }
    }
}
