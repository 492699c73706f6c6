/*
 * Binds participation records into item_indiana_record rows whose content switches on
 * isAnnouncing. While a record is announcing, its row shows progress, the remaining count and a
 * buy button. Otherwise it shows the winner's time, name, lucky code and count inside a
 * collapsible detail block. Expansion is stored as a flag on each record, so it survives
 * recycling. Buy clicks go to toBuyListener, and setIsMe picks the button label.
 */
package com.evnenex.quanminyungou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evnenex.quanminyungou.bean.IndianaRecord;
import com.evnenex.quanminyungou.bean.RecyclerHolder;
import com.evnenex.quanminyungou.network.ImageLoader;
import com.evnenex.quanminyungou.util.AKView;
import com.evnenex.rmbwinner.R;

import java.util.List;

public class IndianaRecordAdapter extends BaseRecyclerAdapter<IndianaRecord> {
    /**
     * Read when a holder is created, choosing "追加" when true and "跟买" otherwise. Holders created
     * before setIsMe keep their old label.
     */
    private boolean mIsMe;
    private toBuyListener mBuyListener;

    public IndianaRecordAdapter(Context context, List<IndianaRecord> datas) {
        super(context, datas);
    }


    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_indiana_record;
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        final RecyclerHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        final TextView textView = (TextView) viewHolder.getView(R.id.tv_indiana_record_detail);
        // A toggle flips the record's showingWinner flag and updates the label and detail block in
        // place, without a rebind. onBindViewHolder reads the same flag, so a rebound row restores
        // its expanded state.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = viewHolder.getLayoutPosition();
                IndianaRecord record = getItem(pos);
                boolean isShowingWinner = !record.isShowingWinner();
                record.setShowingWinner(isShowingWinner);
                textView.setText(record.isShowingWinner() ? "收起" : "查看详情");
                AKView.setViewVisible(viewHolder.getView(R.id.ll_indiana_record_detail), isShowingWinner);
            }
        });

        Button btn = (Button) viewHolder.getView(R.id.btn_item_indiana_record_buy);
        // The listener is checked when the holder is created, not when it is clicked. Holders made
        // before setBuyListener get no buy click handler.
        if (mBuyListener != null) {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBuyListener.toBuy(getItem(viewHolder.getLayoutPosition()));
                }
            });
        }
        btn.setText(mIsMe ? "追加" : "跟买");
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerHolder viewHolder, IndianaRecord data) {
        boolean isAnnouncing = data.isAnnouncing();
        //跟买按钮
        AKView.setViewVisible(viewHolder.getView(R.id.btn_item_indiana_record_buy), isAnnouncing);
        //查看详情按钮
        AKView.setViewVisible(viewHolder.getView(R.id.tv_indiana_record_detail), !isAnnouncing && data.getStatusnum() != 3);
        //中奖信息
        AKView.setViewVisible(viewHolder.getView(R.id.ll_indiana_record_detail), !isAnnouncing && data.isShowingWinner());

        //设置参与人数和进度
        int maxNum = data.getValue();
        int currentNum = data.getParticipationNum();
        ProgressBar progressBar = (ProgressBar) viewHolder.getView(R.id.pb_item_indiana_record);
        TextView mTxRemainNum = viewHolder.getTextView(R.id.tv_item_indiana_record_remain_num);
        AKView.setViewVisible(progressBar, isAnnouncing);
        AKView.setViewVisible(mTxRemainNum, isAnnouncing);
        AKView.setViewVisible(viewHolder.getView(R.id.tv_item_indiana_record_remain_num_label), isAnnouncing);
        // Remaining is value minus participation count. For example, 100 and 37 shows 63 remaining
        // and a bar at 37 of 100.
        if (isAnnouncing) {
            mTxRemainNum.setText(String.valueOf(maxNum - currentNum));

            progressBar.setMax(maxNum);
            progressBar.setProgress(currentNum);
        } else {
            // Winner fields are filled only for finished records, whose details live in the
            // collapsible block.
            viewHolder.getTextView(R.id.tv_indiana_record_time).setText(data.getWinTime());
            viewHolder.getTextView(R.id.tv_indiana_record_winner).setText(data.getWinner());
            viewHolder.getTextView(R.id.tv_indiana_record_lucky_code).setText(data.getLuckyCode());
            viewHolder.getTextView(R.id.tv_indiana_record_winner_participation_num).setText(String.valueOf(data.getNum()));
        }

        //显示商品图片
        ImageLoader.getInstance(getContext()).load(viewHolder.getImageView(R.id.iv_item_indiana_record_product), data.getImage(), R.mipmap.ic_placeholder, R.mipmap.ic_placeholder);

        //设置查看详情按钮文字
        TextView showDetailButton = viewHolder.getTextView(R.id.tv_indiana_record_detail);
        // Resets the label from the record's flag, so a recycled row never shows another record's
        // toggle text.
        showDetailButton.setText(data.isShowingWinner() ? "收起" : "查看详情");

        //设置商品期号
        viewHolder.getTextView(R.id.tv_item_indiana_record_product_times).setText("期号：" + data.getTimes());

        //设置商品名称
        viewHolder.getTextView(R.id.tv_item_indiana_record_product).setText(data.getName());

        //设置总需人次
        viewHolder.getTextView(R.id.tv_item_indiana_record_people_num).setText(String.valueOf(maxNum));

        //设置参与人次
        viewHolder.getTextView(R.id.tv_indianan_record_participation_num).setText(data.getUsum());
    }


    public void setIsMe(boolean isMe) {
        this.mIsMe = isMe;
    }

    public void setBuyListener(toBuyListener buyListener) {
        this.mBuyListener = buyListener;
    }

    public interface toBuyListener {
        void toBuy(IndianaRecord record);
    }
}
