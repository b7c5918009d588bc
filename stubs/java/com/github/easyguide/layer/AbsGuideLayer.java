// Stand-in for easyguide's AbsGuideLayer (com.github.easyguide, not found in any registry here): one
// layer of a guide, which makes the full-screen view that the manager shows.
package com.github.easyguide.layer;

import android.content.Context;
import android.view.View;

import com.github.easyguide.client.ILayerController;

public abstract class AbsGuideLayer {

    /** The layer's view; {@code layerIndex} is its place in the manager, {@code controller} the manager. */
    public abstract View createView(Context context, int layerIndex, ILayerController controller);
}
