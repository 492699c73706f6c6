/*
 * Shows winning records with product image, name, required and joined counts, lucky code, open
 * time and period. A status code chooses between a confirm button and a delivery-status text. The
 * issafe flag given to the constructor decides whether that control can appear at all. Taps on the
 * confirm button pass the row's record to the listener set before rows are created.
 */
package com.evnenex.quanminyungou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evnenex.quanminyungou.bean.IndianaRecord;
import com.evnenex.quanminyungou.bean.RecyclerHolder;
import com.evnenex.quanminyungou.network.ImageLoader;
import com.evnenex.quanminyungou.util.AKView;
import com.evnenex.rmbwinner.R;

import java.util.List;

public class WinningRecordAdapter extends BaseRecyclerAdapter<IndianaRecord> {
    private onConfirmListener mOnConfirmListener;
    /**
     * Fixed at construction. When false, neither the confirm button nor the status text is ever
     * made visible.
     */
    private boolean issafe=false;

    public WinningRecordAdapter(Context context, List<IndianaRecord> data,boolean issafeinfo) {
        super(context, data);
        issafe=issafeinfo;
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_winning_record;
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerHolder holder = super.onCreateViewHolder(parent, viewType);
        // The click listener is bound only as each holder is created, so setOnConfirmListener has
        // to be called before the list builds its rows.
        if (mOnConfirmListener != null) {
            holder.getView(R.id.btn_wining_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnConfirmListener.confirm(getItem(holder.getLayoutPosition()));
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, IndianaRecord data) {
        // Records without an image show the placeholder instead, so a recycled row never keeps the
        // previous product's picture.
        if (data.hasImage()){
            ImageLoader.getInstance(getContext()).load(holder.getImageView(R.id.iv_winning_product_img),data.getImage(),R.mipmap.ic_placeholder, R.mipmap.ic_placeholder);
        } else {
            ImageLoader.getInstance(getContext()).load(holder.getImageView(R.id.iv_winning_product_img),R.mipmap.ic_placeholder);
        }
        holder.getTextView(R.id.tv_winning_name).setText(data.getName());
        holder.getTextView(R.id.tv_winning_total_require).setText(data.getValue()+"人次");
        holder.getTextView(R.id.tv_winning_participate).setText(data.getParticipationNum()+"人次");
        holder.getTextView(R.id.tv_winning_luck_number).setText(data.getLuckyCode());
        holder.getTextView(R.id.tv_winning_publish_time).setText(data.getOpenTime());
        holder.getTextView(R.id.tv_winning_times).setText(data.getTimes());
        // Codes 0, 1, 2 and 5 show a status text ("prize obtained", "please confirm delivery
        // address", "prize being delivered", "signed for"). Code 3 shows the confirm button
        // instead. Any other code changes neither view, so a recycled row keeps whatever its
        // previous entry set.
        switch (data.getLogStatusCode()){
            case 0:
                AKView.setViewVisible(holder.getView(R.id.btn_wining_confirm),false);
                AKView.setViewVisible(holder.getView(R.id.tv_wining_delivery),issafe);
                holder.getTextView(R.id.tv_wining_delivery).setText("获得奖品");
                break;
            case 1:
                AKView.setViewVisible(holder.getView(R.id.btn_wining_confirm),false);
                AKView.setViewVisible(holder.getView(R.id.tv_wining_delivery),issafe);
                holder.getTextView(R.id.tv_wining_delivery).setText("请确认收货地址");
                break;
            case 2:
                AKView.setViewVisible(holder.getView(R.id.btn_wining_confirm),false);
                AKView.setViewVisible(holder.getView(R.id.tv_wining_delivery),issafe);
                holder.getTextView(R.id.tv_wining_delivery).setText("奖品派发中");
                break;
            case 3:
                AKView.setViewVisible(holder.getView(R.id.btn_wining_confirm),issafe);
                AKView.setViewVisible(holder.getView(R.id.tv_wining_delivery),false);
                break;
            case 5:
                AKView.setViewVisible(holder.getView(R.id.btn_wining_confirm),false);
                AKView.setViewVisible(holder.getView(R.id.tv_wining_delivery),issafe);
                holder.getTextView(R.id.tv_wining_delivery).setText("已签收");
                break;

        }
    }


    public interface onConfirmListener {
        void confirm(IndianaRecord indianaRecord);
    }

    public void setOnConfirmListener(onConfirmListener onConfirmListener) {
        mOnConfirmListener = onConfirmListener;
    }

    /**
     * Rebinds every row, for example after records in the list have been changed in place.
     */
    public void refreshData() {
        notifyDataSetChanged();
    }
}
