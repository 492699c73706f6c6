/*
 * Draws page dots for a ViewPager and keeps them in step by registering itself as the pager's
 * page-change listener. setViewPager expects a non-null pager: it attaches to it and reads the
 * current page. onPageSelected then updates mCurrentPage and redraws, and all three pager
 * callbacks are passed on to an optional outer listener. onMeasure sizes the row from the page
 * count, and onDraw centres the dots in the padded area. setCurrentItem, and the two-argument
 * setViewPager that calls it, need a pager set first.
 */
package com.evnenex.quanminyungou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.evnenex.quanminyungou.interf.PageIndicator;

/**
 * One dot per page of the bound ViewPager, centred in a row; the current page's dot is filled,
 * the others are outlined.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;

    /**
     * mRadius is 3 dp, and mGap is the distance between dot centres: one diameter plus 6 dp. At
     * density 2 these are 6 px and 24 px.
     */
    private float mRadius;
    private float mGap;
    /**
     * The filled paint marks the current page; the outline paint, with a 1 dp stroke, draws the
     * rest. Both are white.
     */
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mGap = 2 * mRadius + 6 * density;
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(Color.WHITE);
        mPaintPage.setStyle(Paint.Style.STROKE);
        mPaintPage.setStrokeWidth(density);
        mPaintPage.setColor(Color.WHITE);
    }

    /**
     * No pager or no adapter counts as zero pages. onDraw then draws nothing, and onMeasure sizes
     * for a single dot.
     */
    private int getCount() {
        if (mViewPager == null) return 0;
        PagerAdapter adapter = mViewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) return;
        // Pulls an out-of-range index back after the adapter shrank, so the last dot is filled.
        if (mCurrentPage >= count) mCurrentPage = count - 1;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The row spans (count-1)*mGap from the first centre to the last and is centred in the
        // padded width. For example, width 200, 3 pages and gap 24 give centres at paddingLeft
        // plus 76, 100 and 124.
        float startX = getPaddingLeft() + (width - (count - 1) * mGap) / 2;
        // The vertical centre is the middle of the height between top and bottom padding.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * mGap, cy, mRadius, i == mCurrentPage ? mPaintFill : mPaintPage);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Unless the width is exact, the wanted width is the padding, the gaps between centres,
        // one diameter and 2 px spare. AT_MOST caps it at the offered size, and UNSPECIFIED takes
        // it whole. For example, 5 pages, gap 24, radius 6 and no padding give 96+12+2 = 110.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            int wanted = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + Math.max(0, getCount() - 1) * mGap + 2 * mRadius + 2);
            width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, width) : wanted;
        }
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // The wanted height is one diameter plus padding and 2 px, limited the same way as the
            // width.
            int wanted = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * mRadius + 2);
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Removing this listener from the previous pager stops that pager from still moving the
        // dots.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = mViewPager.getCurrentItem();
        // requestLayout is needed because a new pager can bring a different page count, and so a
        // different wanted width.
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // mCurrentPage is also set here directly. If the page changes, the pager's onPageSelected
        // call sets the same value again.
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Only one outer listener is kept, and it receives each callback after this view has
        // handled it.
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // Call this after the adapter's count changes, so the size and the dots are recomputed
        // from getCount.
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll offsets are not drawn; the filled dot moves only when a page is selected.
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
