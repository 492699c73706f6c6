package com.evnenex.quanminyungou.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lines of the theme's list divider between the cells of a grid: below every cell that has a
 * row under it, and right of every cell that has a column beside it.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    // Thickness of both the horizontal and the vertical lines.
    private int mSize;

    public DividerGridItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        if (mDivider != null) {
            mSize = Math.max(1, mDivider.getIntrinsicHeight());
        }
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        return layoutManager instanceof GridLayoutManager
                ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = getSpanCount(parent);
        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        boolean lastColumn = (position + 1) % spanCount == 0;
        boolean lastRow = position >= itemCount - (itemCount - 1) % spanCount - 1;
        outRect.set(0, 0, lastColumn ? 0 : mSize, lastRow ? 0 : mSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Below the cell, as wide as the cell and its right-hand line.
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin + mSize;
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + mSize);
            mDivider.draw(c);
            // Right of the cell.
            top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            left = child.getRight() + params.rightMargin;
            mDivider.setBounds(left, top, left + mSize, bottom);
            mDivider.draw(c);
        }
    }
}
