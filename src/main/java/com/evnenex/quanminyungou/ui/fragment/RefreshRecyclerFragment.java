/*
 * Adds pull-to-refresh and page-by-page loading to RecyclerFragment. The list's scroll listener
 * and the swipe layout's refresh callback each post a runnable to mHandler. The load-more runnable
 * increments mPage and calls onLoadMore with it, while the refresh runnable resets the paging
 * state and then calls onRefresh. Subclasses override these two hooks, call setLoadFinished(true)
 * after the last page so that scrolling stops triggering loads, and drive the loading and
 * refreshing flags around their requests.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evnenex.quanminyungou.util.AKLog;
import com.evnenex.quanminyungou.widget.OnLoadMoreListener;
import com.evnenex.rmbwinner.R;

/**
 * 带上拉加载和下拉刷新的RecyclerView Fragment基类
 */
public abstract class RefreshRecyclerFragment extends RecyclerFragment {

    /**
     * Paging starts at 1, and reset returns mPage to this value.
     */
    static final int FIRST_PAGE = 1;
    static final int PAGE_SIZE = 10;

    SwipeRefreshLayout mSwipeRefreshLayout;

    private Handler mHandler = new Handler();

    /**
     * While true, scroll-triggered loads are ignored. Only reset or setLoadFinished clears it.
     */
    private boolean mLoadFinished;

    private Runnable mLoadMoreRunnable = new Runnable() {
        @Override
        public void run() {
            // The page is incremented before the call, so the first load-more after a reset asks
            // for page 2.
            ++mPage;
            onLoadMore(mPage);
        }
    };

    private Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {

            reset();
            // 此方法必须在reset()方法之后调用，否者会影响子类中的加载
            // 方法的参数值。
            onRefresh();

            AKLog.i("xxx", "======下拉刷新====");
        }
    };

    private OnLoadMoreListener mOnLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The listener's own loading flag is read and set outside this class; only the
            // finished flag is checked here.
            if (!mLoadFinished) {
                mHandler.post(mLoadMoreRunnable);
            }
        }
    };

    private int mPage = FIRST_PAGE;

    @Override
    public int getContentResource() {
        return R.layout.fragment_refresh_recycler;
    }

    @Override
    protected void initView(View view) {

        // super must run first because it assigns mRecyclerView, which the next line uses.
        super.initView(view);

        mRecyclerView.addOnScrollListener(mOnLoadMoreListener);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);

        mSwipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.primary),
                getResources().getColor(R.color.primary_dark),
                getResources().getColor(R.color.accent));

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mHandler.post(mRefreshRunnable);
            }
        });

        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        // A layout manager already set from the subclass options is kept; only a missing one is
        // replaced with a vertical linear layout.
        if (layoutManager == null) {
            // 默认线性显示
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }

    /**
     * 刷新子类的数据
     */
    public void onRefresh() { }

    /**
     * 加载下一页的数据
     * @param page 要获取的数据页
     */
    public void onLoadMore(int page) { }

    public boolean isLoadFinished() {
        return mLoadFinished;
    }

    public void setLoadFinished(boolean loadFinished) {
        mLoadFinished = loadFinished;
    }

    public int getPage() {
        return mPage;
    }

    public void setPage(int page) {
        mPage = page;
    }

    /**
     * Returns paging to the first page with loading allowed again. The refresh runnable calls this
     * before onRefresh.
     */
    public void reset() {
        mPage = FIRST_PAGE;
        mLoadFinished = false;
        setLoading(false);
    }

    public void setLoading(boolean loading) {
        mOnLoadMoreListener.setLoading(loading);
    }

    public boolean isLoading() {
        return mOnLoadMoreListener.isLoading();
    }

    public boolean isRefreshing() {
        return mSwipeRefreshLayout.isRefreshing();
    }

    /**
     * Disabling the layout during a refresh stops a second pull from starting another refresh
     * until this is called with false.
     */
    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
        mSwipeRefreshLayout.setEnabled(!refreshing);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The layout is null if initView never ran or the view was already destroyed, so cleanup
        // runs only once per created view.
        if (mSwipeRefreshLayout != null) {

            // Pending posts are dropped so that neither runnable calls a hook after the views it
            // would fill are gone.
            mHandler.removeCallbacks(mLoadMoreRunnable);
            mHandler.removeCallbacks(mRefreshRunnable);

            mSwipeRefreshLayout.removeAllViews();
            mSwipeRefreshLayout.destroyDrawingCache();

        }

        // The handler and its runnables stay: a view made again for this fragment posts to them.
        mSwipeRefreshLayout = null;
    }
}
