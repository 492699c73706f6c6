/*
 * Shows products in two layouts: an item whose opening time is set gets a live countdown row, and
 * the rest get a result row with winner, count, lucky number and reach time. A Handler loop
 * started in the constructor redraws every attached countdown row every INTERVAL milliseconds
 * until cancelCountDown runs. Attach and detach callbacks maintain mVisiblePositionList, which
 * both the loop and binding use to tell a tick redraw from a full bind. When a countdown reaches
 * zero, the onTimerListener is told, and a caller can swap data through
 * RefreshAnnouncementAdapter.
 */
package com.evnenex.quanminyungou.adapter;

import android.content.Context;
import android.os.Handler;

import com.evnenex.quanminyungou.bean.AnnouncementProduct;
import com.evnenex.quanminyungou.bean.RecyclerHolder;
import com.evnenex.quanminyungou.network.ImageLoader;
import com.evnenex.quanminyungou.util.AKLog;
import com.evnenex.quanminyungou.util.AKString;
import com.evnenex.rmbwinner.R;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementAdapter extends BaseRecyclerAdapter<AnnouncementProduct> {
    public static final int SPAN_COUNT = 2;
    // countdown refresh interval in ms
    private static final int INTERVAL = 68;
    private static final int TYPE_ANNOUNCING = 0;
    private static final int TYPE_ANNOUNCED = 1;
    /**
     * Milliseconds added to every remaining-time calculation. It stays zero until
     * setTime_difference is called.
     */
    private long time_difference = 0;


    private onTimerListener ontimerlistener;

    private boolean mCancelled;

    /**
     * Adapter positions of attached countdown rows. Result rows are never added, so the loop never
     * redraws them.
     */
    private final List<Integer> mVisiblePositionList = new ArrayList<>();

    private final Handler mHandler = new Handler();
    /**
     * Each tick calls notifyItemChanged for every listed position and then posts itself again. The
     * loop therefore keeps running until mCancelled is set or its callbacks are removed.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mCancelled) {
                for (int i = 0; i < mVisiblePositionList.size(); i++) {
                    notifyItemChanged(mVisiblePositionList.get(i));
                }
                mHandler.postDelayed(mRunnable, INTERVAL);
            }
        }
    };

    public AnnouncementAdapter(Context context, List<AnnouncementProduct> data) {
        super(context, data);
        // The loop starts as soon as the adapter is built, even with no data. cancelCountDown is
        // the way shown to stop it.
        mHandler.post(mRunnable);
    }

    public AnnouncementAdapter(Context context) {
        this(context, null);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerHolder holder) {
        super.onViewAttachedToWindow(holder);
        int pos = holder.getLayoutPosition();
        // Only countdown rows are tracked, using the layout position the row has at attach time.
        if (isPositionAnnouncing(pos)) {
            mVisiblePositionList.add(pos);
        }
    }

    private void log() {
        AKLog.d("xxxx", "============begin=============");
        for (Integer pos : mVisiblePositionList) {
            AKLog.d("xxxx", " visible pos : " + pos);
        }
        AKLog.d("xxxx", "===========end==============");
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The position is boxed so that remove(Object) deletes the matching value. remove(int)
        // would delete by index, for example the element at index 5 instead of the value 5.
        Integer pos = holder.getLayoutPosition();
        mVisiblePositionList.remove(pos);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return viewType == TYPE_ANNOUNCING ? R.layout.item_announcing : R.layout.item_announced;
    }

    @Override
    public int getItemViewType(int position) {
        return isPositionAnnouncing(position) ? TYPE_ANNOUNCING : TYPE_ANNOUNCED;
    }

    public boolean isPositionAnnouncing(int position) {
        // Positions past the end return false instead of calling getItem. Any other item counts as
        // announcing whenever getOpenAt is not null.
        return position < getItemCount() ? getItem(position).getOpenAt() != null : false;
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, AnnouncementProduct data) {
        if (isPositionAnnouncing(holder.getLayoutPosition())) {
            bindAnnouncingView(holder, data);
        } else {
            bindAnnouncedView(holder, data);
        }
    }

    /**
     * Returns true when the position is an attached countdown row, which marks the current bind as
     * a tick redraw.
     */
    private boolean isItemViewNeedRefresh(int position) {
        for (int i = 0; i < mVisiblePositionList.size(); i++) {
            if (mVisiblePositionList.get(i) == position) {
                return true;
            }
        }
        return false;
    }

    private void bindAnnouncingView(RecyclerHolder holder, AnnouncementProduct data) {
        // Remaining time is open minus now plus time_difference. For example, open 10000 ms after
        // now with time_difference -2000 gives 8000 ms. Zero or less shows the ended label
        // instead.
        long length = data.getOpen() - System.currentTimeMillis() + time_difference;
        String s = length <= 0 ? "已结束" : AKString.milliSecond2Time(length);
        holder.getTextView(R.id.tv_item_announcing_time).setText(s);

        if (length <= 0) {
            // Called on every bind of an expired row, including each tick while the row stays
            // attached. There is no null check here, so a listener must be set before expired
            // items are bound.
            ontimerlistener.oncancelCountDownListener(data);
        }
        int position = holder.getLayoutPosition();
        // Attachment happens after the first bind, so the first bind loads everything. Tick
        // redraws of visible rows update only the time text, unless the row now shows another item.
        if (!isItemViewNeedRefresh(position) || holder.itemView.getTag() != data) {
            holder.itemView.setTag(data);
            ImageLoader.getInstance(getContext()).load(holder.getImageView(R.id.iv_item_announcing_product), data.getImage(),
                    R.mipmap.ic_placeholder, R.mipmap.ic_placeholder);
            holder.getTextView(R.id.tv_item_announcing_product).setText(data.getName());
            holder.getTextView(R.id.tv_item_announcing_product_times).setText("期号：" + data.getTimes());
        }
    }

    private void bindAnnouncedView(RecyclerHolder holder, AnnouncementProduct data) {
        holder.getTextView(R.id.tv_item_announced_winner).setText(data.getWinner());
        holder.getTextView(R.id.tv_item_announced_times).setText(data.getTimes());
        holder.getTextView(R.id.tv_item_announced_people_num).setText(data.getCount());
        holder.getTextView(R.id.tv_item_announced_lucky_num).setText(data.getLuckyNumber());
        holder.getTextView(R.id.tv_item_announced_time).setText(data.getReachAt());
        holder.getTextView(R.id.tv_item_announced_product).setText(data.getName());
        ImageLoader.getInstance(getContext()).load(holder.getImageView(R.id.iv_item_announced_product), data.getImage(),
                R.mipmap.ic_placeholder, R.mipmap.ic_placeholder);
    }

    /**
     * The flag stops the loop even if a tick is posted again, and removeCallbacks drops the tick
     * already queued.
     */
    public void cancelCountDown() {
        mCancelled = true;
        mHandler.removeCallbacks(mRunnable);
    }

    public void setOntimerlistener(onTimerListener ontimerlistener) {
        this.ontimerlistener = ontimerlistener;
    }

    /**
     * Replaces the data and redraws all rows. The visible-position list is left to the attach and
     * detach callbacks.
     */
    public void RefreshAnnouncementAdapter(List<AnnouncementProduct> data) {
        setData(data);
        notifyDataSetChanged();
    }
    public interface onTimerListener{
        void oncancelCountDownListener(AnnouncementProduct data);
    }

    public void setTime_difference(long time_difference) {
        this.time_difference = time_difference;
    }
}
