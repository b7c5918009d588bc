// Stand-in for SmartRefreshLayout's SimpleMultiPurposeListener (com.scwang.smartrefresh:SmartRefreshLayout
// 1.1 is not served by any registry here): told how far the header is pulled while the user drags the
// content down; does nothing unless overridden.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class SimpleMultiPurposeListener {

    /**
     * The header moved: {@code percent} is offset / headerHeight (1 at the refresh threshold),
     * {@code offset} the pulled distance in pixels, {@code headerHeight} the threshold and
     * {@code extendHeight} the extra distance allowed past it.
     */
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset,
                               int headerHeight, int extendHeight) {
    }
}
