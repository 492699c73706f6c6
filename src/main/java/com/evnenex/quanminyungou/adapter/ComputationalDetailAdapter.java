/*
 * Lists computation detail rows (time, code and user name) under a fixed header row at adapter
 * position 0. Every position is shifted by one against the data, so item count, view type, getItem
 * and binding all treat position 0 as the header.
 */
package com.evnenex.quanminyungou.adapter;

import android.content.Context;

import com.evnenex.quanminyungou.bean.ComputationalDetail;
import com.evnenex.quanminyungou.bean.RecyclerHolder;
import com.evnenex.rmbwinner.R;

import java.util.List;

public class ComputationalDetailAdapter extends BaseRecyclerAdapter<ComputationalDetail> {

    public ComputationalDetailAdapter(Context context, List<ComputationalDetail> data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, ComputationalDetail data) {
        // The header has no data item (getItem returns null for it), so binding is skipped for
        // position 0.
        if (!isPositionHeader(holder.getLayoutPosition())) {
            holder.getTextView(R.id.tv_item_computational_detail_time).setText(data.getTime());
            holder.getTextView(R.id.tv_item_computational_detail_code).setText(data.getCode());
            holder.getTextView(R.id.tv_item_computational_detail_user).setText(data.getName());
        }
    }

    @Override
    public ComputationalDetail getItem(int position) {
        // Returns null for the header. Other positions map to data index position - 1; for
        // example, position 3 reads data item 2.
        return isPositionHeader(position) ? null : super.getItem(getRealPosition(position));
    }

    private int getRealPosition(int position) {
        return position - 1;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty data list still shows the header alone.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isPositionHeader(position) ? 0 : 1;
    }

    @Override
    public boolean isPositionHeader(int position) {
        return position == 0;
    }

    @Override
    public int getLayoutRes(int viewType) {
        return viewType == 0 ?
                R.layout.item_computational_detail_header : R.layout.item_computational_detail;
    }
}
