package com.evnenex.quanminyungou.widget;

import android.content.Context;

/**
 * A line of the theme's list divider between the items of a linear list; orientation is
 * LinearLayoutManager.VERTICAL or HORIZONTAL.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
