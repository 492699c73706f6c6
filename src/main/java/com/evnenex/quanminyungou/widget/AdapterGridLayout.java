/*
 * Lays out a RecyclerView.Adapter's items as plain GridLayout children without recycling: each
 * data change removes every child, then creates and binds a fresh ViewHolder per item. The
 * observer is registered when an adapter is set and while the view is attached, and removed on
 * detach. mObserving records which state applies, so registration is never doubled. Every observer
 * callback, whatever its range, triggers the same full rebuild.
 */
package com.evnenex.quanminyungou.widget;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.evnenex.quanminyungou.util.AKLog;

public class AdapterGridLayout extends GridLayout {
    /**
     * Kept across a detach so the same adapter can be observed again on the next attach.
     */
    private RecyclerView.Adapter mAdapter;
    // whether dataSetObserver is registered on mAdapter
    private boolean mObserving;

    public AdapterGridLayout(Context context) {
        super(context);
    }

    public AdapterGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdapterGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置 adapter
     *
     * @param adapter
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Setting the same adapter again does nothing, so there is no duplicate registration or
        // rebuild.
        if (mAdapter != adapter) {
            // the adapter that is replaced no longer updates this layout
            if (mAdapter != null && mObserving) {
                mAdapter.unregisterAdapterDataObserver(dataSetObserver);
            }
            mAdapter = adapter;
            // Registration happens even while detached; a later detach then balances it, and
            // onAttachedToWindow skips re-registering because mObserving is already true.
            adapter.registerAdapterDataObserver(dataSetObserver);
            mObserving = true;
            // Children are built at once, so the grid shows the new adapter's items without
            // waiting for a notification.
            reloadChildViews();
        }

    }

    private RecyclerView.AdapterDataObserver dataSetObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // AKLog.d prints nothing while its DEBUG flag is false.
            AKLog.d("xxxx","============onChanged===========");
            reloadChildViews();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            AKLog.d("xxxx","============onItemRangeChanged===========");
            // The range arguments are ignored; one changed row still rebuilds every child.
            reloadChildViews();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            AKLog.d("xxxx","============onItemRangeInserted===========");
            reloadChildViews();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            AKLog.d("xxxx","============onItemRangeMoved===========");
            reloadChildViews();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            AKLog.d("xxxx","============onItemRangeRemoved===========");
            reloadChildViews();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            super.onItemRangeChanged(positionStart, itemCount, payload);
            AKLog.d("xxxx","============onItemRangeChanged===========");
            reloadChildViews();
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A detach unregistered the observer: register it again.
        if (mAdapter != null && !mObserving) {
            mAdapter.registerAdapterDataObserver(dataSetObserver);
            mObserving = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 取消 adapter 注册
        if (mAdapter != null && mObserving) {
            mAdapter.unregisterAdapterDataObserver(dataSetObserver);
            mObserving = false;
        }
    }

    private void reloadChildViews() {
        int itemCount;
        removeAllViews(); // 清空数据
        // The assignment inside the condition stores the count for the loop; a null adapter or
        // zero items leaves the grid empty after removeAllViews.
        if(mAdapter == null || (itemCount = mAdapter.getItemCount()) == 0) return; // 没有内容不需要创建 view
        // Each position gets its own ViewHolder from createViewHolder, typed by getItemViewType,
        // so holders are never reused between items or between rebuilds.
        for(int i = 0; i <itemCount; i++) {
            // ViewHolder
            RecyclerView.ViewHolder viewHolder = mAdapter.createViewHolder(this, mAdapter.getItemViewType(i));
            // onBind
            mAdapter.bindViewHolder(viewHolder, i);
            // 获取子view
            View childView = viewHolder.itemView;
            if(childView != null) {
                addView(childView);
            }
        }
        // Example: with 6 items, six holders are created and bound in order 0 to 5, then one
        // layout pass is requested after the loop.
        requestLayout();
    }

}
