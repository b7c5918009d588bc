// Stand-in for easyguide's ILayerController (com.github.easyguide, not found in any registry here):
// what a layer's click listener may do with the guide.
package com.github.easyguide.client;

public interface ILayerController {

    /** Removes the shown layer and shows the next one, if any. */
    void goNext();
}
