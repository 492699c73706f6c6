/*
 * Shows hot search labels. Each HotSearchLabel's getHotLabel() text is written into the row's root
 * view, which the cast requires to be a TextView in item_search_hot.
 */
package com.evnenex.quanminyungou.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evnenex.quanminyungou.bean.HotSearchLabel;
import com.evnenex.quanminyungou.bean.RecyclerHolder;
import com.evnenex.rmbwinner.R;

import java.util.Collection;
import java.util.List;

/**
 * <p>
 * 搜索热门adapter
 * </p>
 */
public class SearchHotAdapter extends BaseRecyclerAdapter<HotSearchLabel>{

    public SearchHotAdapter(Context context) {
        super(context);
    }

    public SearchHotAdapter(Context context, List<HotSearchLabel> data) {
        super(context, data);
    }

    /**
     * Accepts any collection of labels or their subtypes and passes it to the base adapter.
     */
    public SearchHotAdapter(Context context, Collection<? extends HotSearchLabel> elements) {
        super(context, elements);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, HotSearchLabel data) {
        ((TextView) holder.itemView).setText(data.getHotLabel());
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_search_hot;
    }
}
