/*
 * Shows products about to be announced, each cell one third of the screen wide, with a live
 * countdown to the product's open time. Countdown timers are kept per adapter position in
 * mTimerArray. Each bind cancels and replaces the timer at its position. cancelCountDown stops
 * them and drops the array, so it must be the last call made on the adapter.
 */
package com.evnenex.quanminyungou.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnenex.quanminyungou.bean.AnnouncementProduct;
import com.evnenex.quanminyungou.bean.RecyclerHolder;
import com.evnenex.quanminyungou.network.ImageLoader;
import com.evnenex.quanminyungou.util.AKString;
import com.evnenex.quanminyungou.util.AKSystem;
import com.evnenex.quanminyungou.util.AKView;
import com.evnenex.rmbwinner.R;

import java.util.List;

public class LatestIndianaAdapter extends BaseRecyclerAdapter<AnnouncementProduct> {
    /**
     * Cells per screen width. Each holder gets the screen width divided by this, e.g. 1080 px
     * gives 360 px.
     */
    private static final int PRODUCT_NUM = 3;

    /**
     * Countdown tick interval in milliseconds.
     */
    private static final int INTERVAL = 68;
    private SparseArray<CountDownTimer> mTimerArray;

    public LatestIndianaAdapter(Context context) {
        this(context, null);
    }

    public LatestIndianaAdapter(Context context, List<AnnouncementProduct> datas) {
        super(context, datas);
        // The item count is only an initial capacity; the array grows as more positions are bound.
        mTimerArray = new SparseArray<>(getItemCount());
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        int width = AKSystem.getScreenWidth(getContext()) / PRODUCT_NUM;
        AKView.updateLayoutParams(viewHolder.getView(R.id.ll_indiana), width, ViewGroup.LayoutParams.WRAP_CONTENT);
        return viewHolder;
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_indiana_latest;
    }

    @Override
    public void onBindViewHolder(RecyclerHolder viewHolder, AnnouncementProduct data) {
        final int pos = viewHolder.getLayoutPosition();

        viewHolder.getTextView(R.id.tv_indiana_goods).setText(data.getTitle());
        ImageLoader.getInstance(getContext()).load(viewHolder.getImageView(R.id.iv_indiana_goods), data.getImage(), R.mipmap.ic_placeholder, R.mipmap.ic_placeholder);

        final TextView timeTextView = viewHolder.getTextView(R.id.tv_indiana_time);
        // Each bind of a position stops the timer it had, and starts a new one for this item and
        // this row's text view.
        CountDownTimer countDownTimer = mTimerArray.get(pos);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The duration is the open time minus now, in milliseconds. If the open time has already
        // passed, the duration is zero or negative and CountDownTimer calls onFinish right away.
        countDownTimer = new CountDownTimer(data.getOpen() - System.currentTimeMillis(), INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick writes the remaining milliseconds, formatted by
                // AKString.milliSecond2Time, into the captured text view.
                timeTextView.setText(AKString.milliSecond2Time(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                timeTextView.setText("已结束");

            }
        };
        mTimerArray.put(pos, countDownTimer);
        countDownTimer.start();
    }

    public void cancelCountDown() {
        // Walks positions 0 up to the current item count and cancels any timer stored at each one.
        for (int i = 0; i < getItemCount(); i++) {
            CountDownTimer countDownTimer = mTimerArray.get(i);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
        mTimerArray.clear();
        // After this the array is null, so no row may be bound again.
        mTimerArray = null;
    }
}
