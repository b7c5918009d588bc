/*
 * Attaches a PagerSnapHelper to a RecyclerView so that scrolling settles on one page, and reports
 * the position of that page through onPageChangeListener. setUpRecycleView must run first, because
 * updateLayoutManger and scrollToPosition use the stored RecyclerView. The idle-scroll callback
 * and scrollToPosition both go through changePage, which reports a position only when it differs
 * from the last reported one.
 */
package com.example.nzkjcdz.ui.personal.view;

import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView 按页滑动：一次滑过一页，停下时回报当前页
 */
public class PagingScrollHelper {

    private RecyclerView mRecyclerView;
    private PagerSnapHelper snapHelper = new PagerSnapHelper();
    private onPageChangeListener mOnPageChangeListener;
    /**
     * Starts at -1 so that the first settled page, including position 0, is always reported.
     */
    private int pageIndex = -1;

    public interface onPageChangeListener {
        void onPageChange(int index);
    }

    public void setUpRecycleView(RecyclerView recycleView) {
        mRecyclerView = recycleView;
        snapHelper.attachToRecyclerView(recycleView);
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    android.view.View page = snapHelper.findSnapView(manager);
                    if (page != null) {
                        changePage(manager.getPosition(page));
                    }
                }
            }
        });
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /**
     * 换了 LayoutManager 后重新挂上，按新的方向翻页
     */
    public void updateLayoutManger() {
        // Detaching first is needed because the snap helper ignores a request to attach the
        // RecyclerView it already holds.
        snapHelper.attachToRecyclerView(null);
        snapHelper.attachToRecyclerView(mRecyclerView);
    }

    public void scrollToPosition(int position) {
        // The page is reported directly because a jump like this may not pass through the idle
        // scroll callback.
        mRecyclerView.scrollToPosition(position);
        changePage(position);
    }

    private void changePage(int index) {
        if (index != pageIndex) {
            pageIndex = index;
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageChange(index);
            }
        }
    }
}
