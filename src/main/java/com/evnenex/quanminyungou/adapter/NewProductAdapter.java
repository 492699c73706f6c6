/*
 * Lists newly listed products in item_new_product rows with the title, participant progress,
 * total, remaining count and image. Add-to-cart and buy-now buttons pass the product at the
 * holder's click-time position to their listeners. Both listeners are wired when holders are
 * created, so their setters must run before the RecyclerView creates rows.
 */
package com.evnenex.quanminyungou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.evnenex.quanminyungou.bean.Product;
import com.evnenex.quanminyungou.bean.RecyclerHolder;
import com.evnenex.quanminyungou.network.ImageLoader;
import com.evnenex.rmbwinner.R;

import java.util.List;

/**
 * 最新上架Adapter
 */
public class NewProductAdapter extends BaseRecyclerAdapter<Product> {
    private OnAddToCartListener mAddToCartListener;
    private OnBuyNowListener mOnBuyNowListener;

    public NewProductAdapter(Context context, List<Product> datas) {
        super(context, datas);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_new_product;
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        // If no listener is set when a holder is created, that holder's add button never gets a
        // click handler, even if a listener is set later.
        if (mAddToCartListener != null) {
            viewHolder.getView(R.id.btn_item_new_product_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAddToCartListener.addToCart(getItem(viewHolder.getLayoutPosition()));
                }
            });
        }
        if (mOnBuyNowListener != null) {
            viewHolder.getView(R.id.btn_item_new_product_buy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnBuyNowListener.buyNow(getItem(viewHolder.getLayoutPosition()));
                }
            });
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerHolder viewHolder, Product data) {
        //设置商品名称
        viewHolder.getTextView(R.id.tv_item_new_product).setText(data.getTitle());

        //设置参与人数和进度

        int maxNum = data.getValue();
        int currentNum = data.getNum();
        ProgressBar progressBar = (ProgressBar) viewHolder.getView(R.id.pb_item_new_product);
        // The max is set before the progress so the progress is clamped against this product's
        // total. For example, value 50 and num 20 draws 20 of 50.
        progressBar.setMax(maxNum);
        progressBar.setProgress(currentNum);
        viewHolder.getTextView(R.id.tv_item_new_product_people_num).setText(String.valueOf(maxNum));

        //设置剩余人数
        viewHolder.getTextView(R.id.tv_item_new_product_remain_num).setText(String.valueOf(data.getRemain()));

        // The add-to-cart button is hidden when getAwayfree() returns 1 and shown for any other
        // value. Setting it both ways resets recycled rows.
        viewHolder.getView(R.id.btn_item_new_product_add).setVisibility(data.getAwayfree() == 1 ? View.GONE : View.VISIBLE);

        //显示商品图片
        ImageLoader.getInstance(getContext()).load(viewHolder.getImageView(R.id.iv_item_new_product), data.getImage(), R.mipmap.ic_placeholder, R.mipmap.ic_placeholder);

    }

    public void setAddToCartListener(OnAddToCartListener listener) {
        mAddToCartListener = listener;
    }

    public void setOnBuyNowListener(OnBuyNowListener onBuyNowListener) {
        mOnBuyNowListener = onBuyNowListener;
    }

    public interface OnAddToCartListener {
        void addToCart(Product product);
    }

    public interface OnBuyNowListener {
        void buyNow(Product product);
    }
}
