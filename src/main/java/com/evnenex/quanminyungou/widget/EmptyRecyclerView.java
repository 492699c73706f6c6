/*
 * Keeps an optional empty view's visibility in step with the adapter. setAdapter moves one
 * observer from the old adapter to the new one. Every data-change callback of that observer, as
 * well as setAdapter and setEmptyView themselves, re-runs checkIfEmpty. So the empty view can be
 * set before or after the adapter.
 */
package com.evnenex.quanminyungou.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView that shows an empty view while it has no adapter or its adapter has no items.
 * Only the empty view's visibility changes.
 */
public class EmptyRecyclerView extends RecyclerView {

    /**
     * Null until setEmptyView is called; while it is null, checkIfEmpty does nothing.
     */
    private View mEmptyView;

    /**
     * A single instance held in a field, so the very object that was registered on an adapter can
     * be unregistered from it later.
     */
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            checkIfEmpty();
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregisters from the outgoing adapter first, so that its later changes no longer drive
        // this view's empty state.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(mObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        // Passing null leaves no adapter, which isEmpty counts as empty, so the empty view shows.
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        checkIfEmpty();
    }

    public boolean isEmpty() {
        return getAdapter() == null || getAdapter().getItemCount() == 0;
    }

    private void checkIfEmpty() {
        if (mEmptyView != null) {
            // GONE rather than INVISIBLE, so the hidden empty view takes no layout space.
            mEmptyView.setVisibility(isEmpty() ? VISIBLE : GONE);
        }
    }
}
