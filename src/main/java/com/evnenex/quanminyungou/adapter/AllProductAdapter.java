/*
 * Shows products in a RecyclerView, each row with a progress bar of participants against the
 * product's value, the remaining count, a name and an image. Each row shows either a cart icon or
 * a buy-now button, chosen per item from its awayfree value. Clicks on either are sent to an
 * AddToCartListener with the row's current item.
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

public class AllProductAdapter extends BaseRecyclerAdapter<Product> {

    private AddToCartListener mCartListener;
    private boolean isfree = false;

    public AllProductAdapter(Context context) {
        super(context);
    }

    public AllProductAdapter(Context context, List<Product> data) {
        super(context, data);
    }

    public interface AddToCartListener {
        void addToCart(Product info);
        void buyNow(Product info);
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerHolder holder = super.onCreateViewHolder(parent, viewType);
        // The listener is checked when the holder is created, not when clicked, so setCartListener
        // has to run before rows are inflated. Holders made while it is null never get click
        // handlers.
        if (mCartListener != null) {
            holder.getView(R.id.iv_item_product_buy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCartListener.addToCart(getItem(holder.getLayoutPosition()));
                }
            });

            holder.getButton(R.id.btn_item_free_product_buynow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCartListener.buyNow(getItem((holder.getLayoutPosition())));
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, Product data) {
        ProgressBar progressBar = (ProgressBar) holder.getView(R.id.pb_item_product);
        // Max is set before progress so num is measured against this item's value; setting it
        // afterwards could clamp num to the max left by the previous item on a reused bar. For
        // example, value 100 and num 40 fills the bar to 40 percent.
        progressBar.setMax(data.getValue());
        progressBar.setProgress(data.getNum());
        holder.getTextView(R.id.tv_item_product).setText(data.getName());
        // Numbers are concatenated with an empty string so that setText receives text; an int
        // would be taken as a string resource id.
        holder.getTextView(R.id.tv_indianan_record_participation_num).setText(data.getRemain()+"");
        holder.getTextView(R.id.tv_item_product_people_num).setText(data.getValue()+"");
        // The field is overwritten on every bind from the item's awayfree value. A value of 1
        // shows the buy-now button and hides the cart icon; any other value does the reverse.
        isfree = data.getAwayfree() == 1;
        if(isfree){
            holder.getView(R.id.iv_item_product_buy).setVisibility(View.GONE);
            holder.getButton(R.id.btn_item_free_product_buynow).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_item_product_buy).setVisibility(View.VISIBLE);
            holder.getButton(R.id.btn_item_free_product_buynow).setVisibility(View.GONE);
        }
        ImageLoader.getInstance(getContext()).load(holder.getImageView(R.id.iv_item_product), data.getImage(),
                R.mipmap.ic_placeholder, R.mipmap.ic_placeholder);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_product;
    }

    public void setCartListener(AddToCartListener cartListener) {
        this.mCartListener = cartListener;
    }
    public void setIsfree(boolean isfree){
        this.isfree = isfree;
    }
}
