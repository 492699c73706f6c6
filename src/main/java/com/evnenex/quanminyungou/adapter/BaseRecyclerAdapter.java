/*
 * Fixes the holder type to RecyclerHolder and splits row handling into two subclass hooks.
 * getLayoutRes(viewType) chooses the layout that each new holder inflates.
 * onBindViewHolder(holder, item) fills a row with the item that getItem returns for its position.
 * Each holder gets one click handler when it is created, and that handler forwards clicks to the
 * inherited mOnItemClickListener.
 */
package com.evnenex.quanminyungou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnenex.quanminyungou.bean.RecyclerHolder;

import java.util.Collection;
import java.util.List;

/**
 * Inflates getLayoutRes(viewType) for each row and binds it with the row's item. Positions are
 * read with getLayoutPosition, which AdapterLinearLayout and AdapterGridLayout also set.
 */
public abstract class BaseRecyclerAdapter<T> extends AbstractRecyclerAdapter<T, RecyclerHolder> {

    public BaseRecyclerAdapter(Context context) {
        super(context);
    }

    public BaseRecyclerAdapter(Context context, List<T> data) {
        super(context, data);
    }

    public BaseRecyclerAdapter(Context context, Collection<? extends T> elements) {
        super(context, elements);
    }

    @Override
    public RecyclerHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflates with the parent's context and attachToRoot false, because RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(viewType), parent, false);
        final RecyclerHolder holder = new RecyclerHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because a holder is reused for other rows. A
                // negative value such as -1 means the row has no position now, so the click is
                // dropped.
                int position = holder.getLayoutPosition();
                if (mOnItemClickListener != null && position >= 0)
                    mOnItemClickListener.onItemClick(parent, v, position, getItemId(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        // Positions index straight into the adapter's list, so a position past its end throws from
        // getItem.
        onBindViewHolder(holder, getItem(position));
    }

    public abstract void onBindViewHolder(RecyclerHolder holder, T data);

    public abstract int getLayoutRes(int viewType);
}
