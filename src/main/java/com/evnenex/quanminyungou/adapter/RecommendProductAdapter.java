/*
 * Lays out recommended products as grid cells. Each cell shows the product's name, its image and a
 * percentage bar of how far it has filled. Cell width is fixed when a holder is created, from the
 * screen width divided by the span count. The cart icon passes its product to an
 * OnCartClickListener. That listener is attached only at holder creation, so
 * setOnCartClickListener must be called before the list builds its holders.
 */
package com.evnenex.quanminyungou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.evnenex.quanminyungou.bean.Product;
import com.evnenex.quanminyungou.bean.RecyclerHolder;
import com.evnenex.quanminyungou.network.ImageLoader;
import com.evnenex.quanminyungou.util.AKSystem;
import com.evnenex.quanminyungou.util.AKView;
import com.evnenex.rmbwinner.R;

import java.util.List;

/**
 * <p>
 * 推荐的商品adapter
 * </p>
 */
public class RecommendProductAdapter extends BaseRecyclerAdapter<Product> {
    //需要占用的列数
    public static int SPAN_COUNT = 2;

    private OnCartClickListener listener;

    /**
     * Overwrites the static SPAN_COUNT with the span_count integer resource; because the field is
     * static, every instance uses the value read by the latest construction.
     */
    public RecommendProductAdapter(Context context, List<Product> data) {
        super(context, data);
        //gridLayout 的spanCount中列数
        SPAN_COUNT = context.getResources().getInteger(R.integer.span_count);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_recommend_product;
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, Product data) {
        holder.getTextView(R.id.tv_indiana_goods).setText(data.getName());
        // Float division keeps the fraction that integer division would lose, and the cast
        // truncates toward zero: 37 of 50 gives 0.74 × 100 = 74.
        int progress = (int) (((float) data.getNum() / (float) data.getValue()) * 100);
        holder.getTextView(R.id.tv_indiana_progress).setText(progress + "%");
        ProgressBar progressBar = (ProgressBar) holder.getView(R.id.pb_indiana);
        progressBar.setProgress(progress);
        progressBar.setMax(100);
        ImageLoader.getInstance(getContext()).load(holder.getImageView(R.id.iv_indiana_goods),
                data.getImage(), R.mipmap.ic_placeholder, R.mipmap.ic_placeholder);
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerHolder holder = super.onCreateViewHolder(parent, viewType);
        View view = holder.getView(R.id.rl_indiana);
        //adapterGridLayout 根据父布局个数,设置当前item的宽度
        int width = AKSystem.getScreenWidth(getContext()) / (SPAN_COUNT);
        AKView.updateLayoutParams(view, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (listener != null) {
            holder.getView(R.id.iv_item_indiana_soon_cart).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is looked up by the holder's position at tap time, since one holder
                    // is rebound to many products.
                    listener.onCartClick(getItem(holder.getLayoutPosition()));
                }
            });
        }
        return holder;
    }

    public void setOnCartClickListener(OnCartClickListener listener) {
        this.listener = listener;
    }

    public interface OnCartClickListener {
        void onCartClick(Product product);
    }
}
