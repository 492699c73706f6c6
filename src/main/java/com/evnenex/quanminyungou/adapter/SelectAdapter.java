/*
 * Shows a plain list of strings to pick from, each written into the tv_name_item text view of
 * item_select.
 */
package com.evnenex.quanminyungou.adapter;

import android.content.Context;

import com.evnenex.quanminyungou.bean.RecyclerHolder;
import com.evnenex.rmbwinner.R;

import java.util.List;

public class SelectAdapter extends BaseRecyclerAdapter<String> {
    public SelectAdapter(Context context) {
        super(context);
    }

    public SelectAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, String data) {
        holder.getTextView(R.id.tv_name_item).setText(data);
    }

    @Override
    public int getLayoutRes(int viewType) {
        // Every view type uses this one layout.
        return R.layout.item_select;
    }
}
