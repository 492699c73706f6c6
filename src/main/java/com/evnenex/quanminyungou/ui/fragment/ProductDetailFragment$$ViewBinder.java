/*
 * Connects a ProductDetailFragment to the views of its inflated layout. bind looks up eight views
 * by id and stores them in the fragment's fields, then routes clicks from seven other views to the
 * fragment's single onClick method. unbind clears the eight fields again, so bind must run before
 * any of them is read. Every lookup uses findRequiredView, so a layout that lacks any of these ids
 * makes binding fail instead of leaving a field null.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.evnenex.quanminyungou.widget.AdapterLinearLayout;
import com.evnenex.quanminyungou.widget.CirclePageIndicator;
import com.evnenex.rmbwinner.R;

public class ProductDetailFragment$$ViewBinder<T extends ProductDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root that the ids are searched in. The quoted text names the field or method in
   * the error raised when a required view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_product_detail_record, "field 'mAdapterLayout'");
    // castView converts the found View to the field's declared type. Fields typed as plain View,
    // such as the next one, are assigned directly.
    target.mAdapterLayout = finder.castView(view, R.id.ll_product_detail_record, "field 'mAdapterLayout'");
    view = finder.findRequiredView(source, R.id.include_announced_product, "field 'mAnnouncedView'");
    target.mAnnouncedView = view;
    view = finder.findRequiredView(source, R.id.include_announcing_product, "field 'mAnnouncingView'");
    target.mAnnouncingView = view;
    view = finder.findRequiredView(source, R.id.include_unannounce_product, "field 'mUnannouncedView'");
    target.mUnannouncedView = view;
    view = finder.findRequiredView(source, R.id.include_announce_bar, "field 'mAnnounceBar'");
    target.mAnnounceBar = view;
    view = finder.findRequiredView(source, R.id.include_unannounce_bar, "field 'mUnannounceBar'");
    target.mUnannounceBar = view;
    view = finder.findRequiredView(source, R.id.vp_productdetail, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_productdetail, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.cpi_productdetail, "field 'mPageIndicator'");
    target.mPageIndicator = finder.castView(view, R.id.cpi_productdetail, "field 'mPageIndicator'");
    // Each clickable view gets its own DebouncingOnClickListener, which ButterKnife uses to drop
    // rapid repeat clicks before they reach target.onClick. The fragment tells the seven views
    // apart by id.
    view = finder.findRequiredView(source, R.id.tv_product_detail_more, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_product_detail_record, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_product_detail_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_product_detail_past, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_announced_product_check_all, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_announcing_product_participation_check_all, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_product_detail_wifi, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.mAdapterLayout = null;
    target.mAnnouncedView = null;
    target.mAnnouncingView = null;
    target.mUnannouncedView = null;
    target.mAnnounceBar = null;
    target.mUnannounceBar = null;
    target.mViewPager = null;
    target.mPageIndicator = null;
  }
}
