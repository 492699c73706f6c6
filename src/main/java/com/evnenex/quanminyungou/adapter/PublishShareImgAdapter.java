/*
 * Feeds the image grid on the share-publishing screen. An entry that AKString.isEmpty treats as
 * empty renders as an add button, and any other string is loaded as a picture with a delete badge.
 * This adapter does not change its own data on a tap. Each tap is passed to a single
 * OnImageClickListener, and the host adds or removes entries and refreshes the list.
 */
package com.evnenex.quanminyungou.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evnenex.quanminyungou.bean.RecyclerHolder;
import com.evnenex.quanminyungou.network.ImageLoader;
import com.evnenex.quanminyungou.util.AKString;
import com.evnenex.rmbwinner.R;

import java.util.Collection;
import java.util.List;

/**
 * <p>
 * 发布晒单的图片adapter
 * </p>
 */
public class PublishShareImgAdapter extends BaseRecyclerAdapter<String> {

    /**
     * Callbacks for the two tap targets; onDel receives the row's current layout position so the
     * host can remove that entry.
     */
    public interface OnImageClickListener {
        void onAdd();

        void onDel(int position);
    }

    //最多照片总数
    private final int MAX_PIC_NUM = 6;

    private OnImageClickListener mImgsClickListener;

    public PublishShareImgAdapter(Context context) {
        super(context);
    }

    public PublishShareImgAdapter(Context context, Collection<? extends String> elements) {
        super(context, elements);
    }

    public PublishShareImgAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(final RecyclerHolder holder, final String data) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_item_publish_img);
        ImageView delView = (ImageView) holder.getView(R.id.iv_item_publish_del);
        //没有图片时显示添加按钮
        if (AKString.isEmpty(data)) {
            imageView.setImageResource(R.mipmap.ic_add_img);
            // Clears any color filter left on a recycled view, so the add icon draws without one.
            imageView.clearColorFilter();
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read on each tap, so it can be set after rows are
                    // bound.
                    if (mImgsClickListener != null) {
                        mImgsClickListener.onAdd();
                    }
                }
            });
            delView.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance(getContext()).load(imageView, data);
            // Removes any click handler a recycled holder kept from an earlier binding, so tapping
            // a picture does nothing.
            imageView.setOnClickListener(null);
            delView.setVisibility(View.VISIBLE);
            delView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mImgsClickListener != null) {
                        // The position is read at tap time rather than captured at bind, so it
                        // points at the current row even after earlier entries are removed.
                        mImgsClickListener.onDel(holder.getLayoutPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_publish_share;
    }

    public void setImgsClickListener(OnImageClickListener imgsClickListener) {
        mImgsClickListener = imgsClickListener;
    }
}
