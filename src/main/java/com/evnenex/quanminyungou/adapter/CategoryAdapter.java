/*
 * Lists categories and highlights one row by marking its TextView selected. The highlighted index
 * is held in nowSelectedPosition.
 */
package com.evnenex.quanminyungou.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evnenex.quanminyungou.bean.Category;
import com.evnenex.quanminyungou.bean.RecyclerHolder;
import com.evnenex.rmbwinner.R;

import java.util.List;

public class CategoryAdapter extends BaseRecyclerAdapter<Category> {

    /**
     * Starts at 0, so the first category is highlighted before any selection.
     */
    private int nowSelectedPosition = 0;

    public CategoryAdapter(Context context, List<Category> data) {
        super(context, data);
    }


    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_category;
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, Category data) {
        TextView textView = holder.getTextView(R.id.tv_item_category);
        textView.setText(data.getName());
        if (holder.getLayoutPosition() == nowSelectedPosition) {
            textView.setSelected(true);
        } else {
            textView.setSelected(false);
        }
    }

    public void setNowSelectedPosition(int position) {
        // Indexes at or past the end, and the index already selected, are ignored. With 5 items, 5
        // is dropped, while 3 becomes selected and every row is redrawn to move the highlight.
        if (position >= getItemCount() || position == nowSelectedPosition)
            return;
        nowSelectedPosition = position;
        notifyDataSetChanged();
    }

}
