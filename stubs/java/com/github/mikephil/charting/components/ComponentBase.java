// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart is not served by any registry
// here; a chart is a renderer): keeps what the app sets, draws nothing.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    protected boolean enabled = true;
    protected int textColor;
    protected float textSize;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
