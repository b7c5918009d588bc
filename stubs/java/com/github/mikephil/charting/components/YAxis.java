// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart is not served by any registry
// here; a chart is a renderer): keeps what the app sets, draws nothing.
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {

    private float[] gridDash;
    private boolean drawZeroLine = true;

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new float[]{lineLength, spaceLength, phase};
    }

    public void setDrawZeroLine(boolean drawZeroLine) {
        this.drawZeroLine = drawZeroLine;
    }
}
