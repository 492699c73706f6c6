/*
 * Fires onLoadMore when a LinearLayoutManager, or a subclass such as GridLayoutManager, shows the
 * last adapter position. It then latches mLoading, so further scrolls do nothing until
 * setLoading(false) is called.
 */
package com.evnenex.quanminyungou.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 上拉加载: calls onLoadMore once when the last item comes into sight, and not again until
 * setLoading(false) says the page has arrived.
 */
public abstract class OnLoadMoreListener extends RecyclerView.OnScrollListener {

    private boolean mLoading;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (mLoading || !(layoutManager instanceof LinearLayoutManager)) return;
        int itemCount = layoutManager.getItemCount();
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // With itemCount 0, the last visible position is -1 (RecyclerView.NO_POSITION), which
        // equals itemCount - 1, so the itemCount check is what keeps an empty list from firing.
        if (itemCount > 0 && lastVisible == itemCount - 1) {
            mLoading = true;
            onLoadMore();
        }
    }

    public abstract void onLoadMore();

    public boolean isLoading() {
        return mLoading;
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
    }
}
