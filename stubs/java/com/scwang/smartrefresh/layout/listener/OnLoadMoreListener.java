// Stand-in for SmartRefreshLayout's OnLoadMoreListener (com.scwang.smartrefresh:SmartRefreshLayout 1.1
// is not served by any registry here): called when the user pulls up at the end of the content for
// the next page.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);
}
