// Stand-in for SmartRefreshLayout's RefreshLayout interface (com.scwang.smartrefresh:SmartRefreshLayout
// 1.1 is not served by any registry here): the members the app calls on a refresh layout.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

public interface RefreshLayout {

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setOnMultiPurposeListener(SimpleMultiPurposeListener listener);

    /** Ends a refresh. */
    RefreshLayout finishRefresh();

    /** Ends a refresh; {@code success} says whether the reload worked. */
    RefreshLayout finishRefresh(boolean success);

    /** Ends a load-more. */
    RefreshLayout finishLoadMore();

    /** Ends a load-more; {@code success} says whether the next page came. */
    RefreshLayout finishLoadMore(boolean success);
}
