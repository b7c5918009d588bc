// Stand-in for easyguide's EasyGuideManager (com.github.easyguide, not found in any registry here):
// shows guide layers one after another over an activity's content (android.R.id.content); each
// layer is a full-screen overlay, and goNext() replaces it by the next one or, after the last,
// removes the guide.
package com.github.easyguide;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.github.easyguide.client.ILayerController;
import com.github.easyguide.layer.AbsGuideLayer;

import java.util.ArrayList;
import java.util.List;

public class EasyGuideManager implements ILayerController {

    private final Activity activity;
    private final List<AbsGuideLayer> layers = new ArrayList<>();
    private View shown;
    private int index = -1;

    public EasyGuideManager(Activity activity) {
        this.activity = activity;
    }

    public EasyGuideManager addLayer(AbsGuideLayer layer) {
        layers.add(layer);
        return this;
    }

    /** Shows the first layer. */
    public void show() {
        index = -1;
        goNext();
    }

    @Override
    public void goNext() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (shown != null) content.removeView(shown);
        shown = null;
        if (++index < layers.size()) {
            shown = layers.get(index).createView(activity, index, this);
            content.addView(shown, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
