// Stand-in for SmartRefreshLayout's RefreshHeader (com.scwang.smartrefresh:SmartRefreshLayout 1.1 is
// not served by any registry here): the header of a refresh layout, named by
// SimpleMultiPurposeListener.onHeaderMoving. The stand-in layout has no header view and passes null.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
