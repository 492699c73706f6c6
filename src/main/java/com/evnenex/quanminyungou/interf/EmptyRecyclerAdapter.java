/*
 * Contract for a RecyclerView adapter that holds an empty-state view, with a reserved view type
 * for it.
 */
package com.evnenex.quanminyungou.interf;

import android.view.View;

/**
 * 带有EmptyView的RecyclerAdapter接口
 *
 */
public interface EmptyRecyclerAdapter {
    int TYPE_EMPTY = 3;

    void setEmptyView(View emptyView);

    View getEmptyView();
}
