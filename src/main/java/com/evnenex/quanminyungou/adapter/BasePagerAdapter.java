/*
 * Supplies ViewPager pages from a list. For each position, instantiateItem inflates the subclass's
 * getLayoutRes() layout, lets onBindView fill it with that position's item, attaches a click
 * handler and adds the view to the container. It then returns the view itself as the page's key
 * object, which isViewFromObject and destroyItem rely on. A listener set with
 * setOnItemClickListener gets the container, the clicked page view and the position.
 */
package com.evnenex.quanminyungou.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager adapter that inflates getLayoutRes() for each page and binds it with the page's item.
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {

    private Context mContext;
    private List<T> mData;
    private AbstractRecyclerAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * The list is kept as given, not copied; a null list gives zero pages but any later
     * instantiateItem call would fail on it.
     */
    public BasePagerAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    public Context getContext() {
        return mContext;
    }

    public abstract int getLayoutRes();

    public abstract void onBindView(View view, T data, int position);

    public void setOnItemClickListener(AbstractRecyclerAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity check is enough because instantiateItem returns the page view itself as
        // the key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // attachToRoot is false so the inflater returns the page view itself; the addView below
        // attaches it to the container.
        View view = LayoutInflater.from(mContext).inflate(getLayoutRes(), container, false);
        onBindView(view, mData.get(position), position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after the page was built still
                // gets clicks; the position is passed as both position and id.
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(container, v, position, position);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem returned for this position.
        container.removeView((View) object);
    }
}
