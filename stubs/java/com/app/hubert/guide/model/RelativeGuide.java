// Stand-in for NewbieGuide's RelativeGuide (com.app.hubert.guide, not found in any registry here): a
// layout shown beside a lit view, on the side that the gravity names, {@code padding} pixels away.
package com.app.hubert.guide.model;

public class RelativeGuide {

    final int layout;
    final int gravity;
    final int padding;

    /** {@code gravity}: Gravity.LEFT, TOP, RIGHT or BOTTOM of the lit view. */
    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }
}
