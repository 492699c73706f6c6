/*
 * Lists products in item_free_product rows. Each row shows the title, a progress bar of
 * participants against the required total, the total, the remaining count and the image. Each
 * row's buy button passes its product to an OnBuyNowListener.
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

public class FreeZoneAdapter extends BaseRecyclerAdapter<Product> {
    private OnBuyNowListener mOnBuyNowListener;

    public FreeZoneAdapter(Context context) {
        super(context);
    }

    public FreeZoneAdapter(Context context, List<Product> datas) {
        super(context, datas);
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        // The click handler is attached once per holder. It looks up the product by the holder's
        // position at click time, so a recycled holder reports the item it currently shows.
        viewHolder.getButton(R.id.btn_item_free_product_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setOnBuyNowListener can be called before
                // or after rows are created.
                if (mOnBuyNowListener != null) {
                    mOnBuyNowListener.buyNow(getItem(viewHolder.getLayoutPosition()));
                }
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerHolder viewHolder, Product data) {
        //设置商品名称
        viewHolder.getTextView(R.id.tv_item_free_product).setText(data.getTitle());

        //设置参与人数和进度

        int maxNum = data.getValue();
        int currentNum = data.getNum();
        ProgressBar progressBar = (ProgressBar) viewHolder.getView(R.id.pb_item_free_product);
        // The max is set before the progress so the progress is clamped against this product's
        // total. For example, value 100 and num 30 draws 30 of 100.
        progressBar.setMax(maxNum);
        progressBar.setProgress(currentNum);
        viewHolder.getTextView(R.id.tv_item_free_product_people_num).setText(String.valueOf(maxNum));

        //设置剩余人数
        viewHolder.getTextView(R.id.tv_item_free_product_remain_num).setText(String.valueOf(data.getRemain()));

        //显示商品图片
        ImageLoader.getInstance(getContext()).load(viewHolder.getImageView(R.id.iv_item_free_product), data.getImage(), R.mipmap.ic_placeholder, R.mipmap.ic_placeholder);

    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_free_product;
    }

    public void setOnBuyNowListener(OnBuyNowListener onBuyNowListener) {
        mOnBuyNowListener = onBuyNowListener;
    }

    public interface OnBuyNowListener {
        void buyNow(Product product);
    }
}
