/*
 * Pages through a list of drawable resource ids, inflating item_imageview for each page and
 * loading that page's id into it through the shared ImageLoader.
 */
package com.evnenex.quanminyungou.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evnenex.quanminyungou.network.ImageLoader;
import com.evnenex.rmbwinner.R;

import java.util.List;

public class FirstStartPagerAdapter extends BasePagerAdapter<Integer> {

    public FirstStartPagerAdapter(Context context, List<Integer> datas) {
        super(context, datas);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_imageview;
    }

    @Override
    public void onBindView(View view, Integer data, int position) {
        // The inflated root is cast straight to ImageView, so the layout's root view must be an
        // ImageView.
        ImageLoader.getInstance(getContext()).load((ImageView) view, data.intValue());
    }
}
