// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart is not served by any registry
// here; a chart is a renderer): keeps what the app sets, draws nothing.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String text;

    public void setText(String text) {
        this.text = text;
    }
}
