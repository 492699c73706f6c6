/*
 * Shows a user's items that are not yet shared, as rows with a product image, the product name and
 * its period number, plus a publish button. A tap on the button passes the row's current Share to
 * the listener set through setPublishShareListener.
 */
package com.evnenex.quanminyungou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evnenex.quanminyungou.bean.RecyclerHolder;
import com.evnenex.quanminyungou.bean.Share;
import com.evnenex.quanminyungou.network.ImageLoader;
import com.evnenex.rmbwinner.R;

import java.util.Collection;
import java.util.List;

public class UnshareAdapter extends BaseRecyclerAdapter<Share> {

    private toPublishShareListener mPublishShareListener;

    public UnshareAdapter(Context context) {
        super(context);
    }

    public UnshareAdapter(Context context, List<Share> data) {
        super(context, data);
    }

    public UnshareAdapter(Context context, Collection<? extends Share> collection) {
        super(context, collection);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_unshare;
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerHolder holder = super.onCreateViewHolder(parent, viewType);
        // The button listener is attached only while a holder is created, so the publish listener
        // must be set before rows are created; holders made earlier get no click handling.
        if (mPublishShareListener != null){
            holder.getView(R.id.btn_unshare_publish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so a recycled holder passes the entry it
                    // shows now.
                    mPublishShareListener.toPublish(getItem(holder.getLayoutPosition()));
                }
            });
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, Share data) {
        // Two lines of text: the product name, then a labelled period value taken from getTimes.
        holder.getTextView(R.id.tv_unshare_name).setText(data.getProductName()+" \n期号："+data.getTimes());
        ImageLoader.getInstance(getContext()).load(holder.getImageView(R.id.iv_unshare_img) , data.getGimg(), R.mipmap.ic_placeholder, R.mipmap.ic_placeholder);

    }


    public interface toPublishShareListener{
        void toPublish(Share share);
    }

    public void setPublishShareListener(toPublishShareListener publishShareListener){
        mPublishShareListener = publishShareListener;
    }
}
