/*
 * Lists past search terms. Each term is set as the text of the row's root view, which the cast
 * requires to be a TextView in item_search_history.
 */
package com.evnenex.quanminyungou.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evnenex.quanminyungou.bean.RecyclerHolder;
import com.evnenex.rmbwinner.R;

import java.util.Collection;
import java.util.List;

public class SearchHistoryAdapter extends BaseRecyclerAdapter<String> {
    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    public SearchHistoryAdapter(Context context, List<String> data) {
        super(context, data);
    }

    public SearchHistoryAdapter(Context context, Collection<? extends String> elements) {
        super(context, elements);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, String data) {
        ((TextView) holder.itemView).setText(data);
    }

    @Override
    public int getLayoutRes(int viewType) {
        // Every view type uses the same layout, because viewType is ignored.
        return R.layout.item_search_history;
    }
}
