/*
 * Lists the cart entries of an order at checkout, one row per Cart showing its name and count.
 */
package com.evnenex.quanminyungou.adapter;

import android.content.Context;

import com.evnenex.quanminyungou.bean.Cart;
import com.evnenex.quanminyungou.bean.RecyclerHolder;
import com.evnenex.rmbwinner.R;

import java.util.Collection;
import java.util.List;

public class CheckoutListAdapter extends BaseRecyclerAdapter<Cart> {

    public CheckoutListAdapter(Context context) {
        super(context);
    }

    public CheckoutListAdapter(Context context, List<Cart> data) {
        super(context, data);
    }

    public CheckoutListAdapter(Context context, Collection<? extends Cart> collection) {
        super(context, collection);
    }
    
    @Override
    public void onBindViewHolder(RecyclerHolder holder, Cart data) {
        holder.getTextView(R.id.tv_checkout_order_name).setText(data.getName());
        // The count is followed by the 人次 suffix; for example, num 3 shows 3人次.
        holder.getTextView(R.id.tv_checkout_order_number).setText(data.getNum()+"人次");
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_checkout_order_list;
    }
}
