/*
 * Shows a RecyclerView.Adapter's items as LinearLayoutCompat children, creating and binding a new
 * ViewHolder for every item whenever the data is reloaded. Observer registration follows
 * setAdapter and the attach/detach lifecycle, with mObserving tracking whether it is active. Only
 * notifyDataSetChanged rebuilds the children: the observer overrides onChanged alone, so range
 * notifications reach the base class's empty methods and leave the children as they were.
 */
package com.evnenex.quanminyungou.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class AdapterLinearLayout extends LinearLayoutCompat {
    private RecyclerView.Adapter mAdapter;
    // whether dataSetObserver is registered on mAdapter
    private boolean mObserving;

    public AdapterLinearLayout(Context context) {
        super(context);
    }

    public AdapterLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdapterLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置 adapter
     *
     * @param adapter
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Setting the same adapter again skips both registration and rebuild.
        if (mAdapter != adapter) {
            // the adapter that is replaced no longer updates this layout
            if (mAdapter != null && mObserving) {
                mAdapter.unregisterAdapterDataObserver(dataSetObserver);
            }
            mAdapter = adapter;
            adapter.registerAdapterDataObserver(dataSetObserver);
            mObserving = true;
            // Builds the children at once from the new adapter.
            reloadChildViews();
        }

    }

    private RecyclerView.AdapterDataObserver dataSetObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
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

    /**
     * Measuring is left to LinearLayoutCompat unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void reloadChildViews() {
        int itemCount;
        removeAllViews(); // 清空数据
        // An absent adapter or zero items leaves no children, since all of them are removed first.
        if(mAdapter == null || (itemCount = mAdapter.getItemCount()) == 0) return; // 没有内容不需要创建 view
        // Example: 3 items of 2 view types produce 3 holders, each created for its own type and
        // bound to its position, stacked in adapter order.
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
        requestLayout();
    }
}
