/*
 * Wires IndianaFragment's views and clicks for ButterKnife. bind looks up five required views by
 * id and casts each into the matching field on the target. It then gives six more views a
 * debouncing listener that forwards every tap to target.onClick, which tells them apart by view
 * id. unbind only nulls the five view fields and leaves the click listeners on their views.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.evnenex.quanminyungou.widget.AdapterGridLayout;
import com.evnenex.quanminyungou.widget.AdapterLinearLayout;
import com.evnenex.quanminyungou.widget.CirclePageIndicator;
import com.evnenex.rmbwinner.R;

public class IndianaFragment$$ViewBinder<T extends IndianaFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout lacking any of these ids fails at bind
   * time; the quoted text names the field or method in that failure message. The source is the
   * object the views are searched in, and it is passed unchanged to each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_indiana_newest, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, R.id.ll_indiana_newest, "field 'mLinearLayout'");
    view = finder.findRequiredView(source, R.id.gl_indiana_soon, "field 'mGridLayout'");
    target.mGridLayout = finder.castView(view, R.id.gl_indiana_soon, "field 'mGridLayout'");
    view = finder.findRequiredView(source, R.id.vp_indiana, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_indiana, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.cpi_indiana, "field 'mPageIndicator'");
    target.mPageIndicator = finder.castView(view, R.id.cpi_indiana, "field 'mPageIndicator'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_indiana_latest, "method 'onClick'");
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap opens
    // one screen. Each of the six views gets its own listener instance, but all of them call the
    // same onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_indiana_share, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_indiana_question, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fl_indiana_latest_announcement, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fl_indiana_recommend, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_indiana_free, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears the references set in bind so the fragment holds no views once they are released; the
   * click listeners are not touched here.
   */
  @Override public void unbind(T target) {
    target.mLinearLayout = null;
    target.mGridLayout = null;
    target.mViewPager = null;
    target.mPageIndicator = null;
    target.mRefreshLayout = null;
  }
}
