/*
 * Supplies banner pages to a pager, loading each Banner's image into the page's ImageView, with
 * ic_placeholder passed for both fallback images.
 */
package com.evnenex.quanminyungou.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evnenex.quanminyungou.bean.Banner;
import com.evnenex.quanminyungou.network.ImageLoader;
import com.evnenex.rmbwinner.R;

import java.util.List;

public class BannerAdapter extends BasePagerAdapter<Banner> {
    /**
     * False by default; only the three-argument constructor can make pages use CENTER_INSIDE,
     * which fits the whole image inside the view.
     */
    private boolean isDetail = false;

    public BannerAdapter(Context context, List<Banner> data) {
        super(context, data);
    }

    public BannerAdapter(Context context, List<Banner> data, boolean isDetail) {
        super(context, data);
        this.isDetail = isDetail;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_imageview;
    }

    @Override
    public void onBindView(View view, Banner data, int position) {
        // The cast relies on item_imageview having an ImageView as its root view.
        ImageView img = (ImageView) view;
        // FIT_XY stretches the image to fill the view.
        if (isDetail)
            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        else
            img.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.getInstance(getContext()).load(img, data.getImg(),
                R.mipmap.ic_placeholder, R.mipmap.ic_placeholder);
    }

}
