/*
 * Connects ShareOrderEditFragment's annotated fields to views found by resource id in the layout,
 * and routes clicks on the outer layout to onLayoutClick. bind runs once the fragment's view
 * exists, and findRequiredView fails when an id is absent, naming the field in its message. unbind
 * sets the eight view fields back to null so the fragment stops holding the old views. The click
 * listener stays on the layout view.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnenex.rmbwinner.R;

public class ShareOrderEditFragment$$ViewBinder<T extends ShareOrderEditFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each find-then-cast pair uses the same id; the quoted text only labels the field in the
    // error thrown for a missing view.
    view = finder.findRequiredView(source, R.id.et_share_edit_title, "field 'mEtTitle'");
    target.mEtTitle = finder.castView(view, R.id.et_share_edit_title, "field 'mEtTitle'");
    view = finder.findRequiredView(source, R.id.et_share_edit_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_share_edit_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.rv_share_edit_grid, "field 'mRvImgGrid'");
    target.mRvImgGrid = finder.castView(view, R.id.rv_share_edit_grid, "field 'mRvImgGrid'");
    view = finder.findRequiredView(source, R.id.tv_share_edit_winning, "field 'mTvWinningTitle'");
    target.mTvWinningTitle = finder.castView(view, R.id.tv_share_edit_winning, "field 'mTvWinningTitle'");
    view = finder.findRequiredView(source, R.id.tv_share_edit_joining, "field 'mTvJoiningNum'");
    target.mTvJoiningNum = finder.castView(view, R.id.tv_share_edit_joining, "field 'mTvJoiningNum'");
    view = finder.findRequiredView(source, R.id.tv_share_edit_lucky, "field 'mTvLuckyCode'");
    target.mTvLuckyCode = finder.castView(view, R.id.tv_share_edit_lucky, "field 'mTvLuckyCode'");
    view = finder.findRequiredView(source, R.id.tv_share_edit_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_share_edit_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_share_edit_times_text, "field 'mTvTimes'");
    target.mTvTimes = finder.castView(view, R.id.tv_share_edit_times_text, "field 'mTvTimes'");
    view = finder.findRequiredView(source, R.id.ll_share_order_edit, "method 'onLayoutClick'");
    // The debouncing listener drops a click that arrives while a previous one is still being
    // handled, so onLayoutClick is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the layout click needs no field because it was bound as a
    // method.
    target.mEtTitle = null;
    target.mEtContent = null;
    target.mRvImgGrid = null;
    target.mTvWinningTitle = null;
    target.mTvJoiningNum = null;
    target.mTvLuckyCode = null;
    target.mTvTime = null;
    target.mTvTimes = null;
  }
}
