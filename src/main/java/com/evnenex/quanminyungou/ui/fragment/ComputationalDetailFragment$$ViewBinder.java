/*
 * Binds the computation-detail fragment's views by resource id. Each required view is looked up,
 * cast and stored in a field on the target, and two clickable views get debouncing listeners that
 * call the target's handlers. bind must run before the fragment reads these fields. unbind clears
 * the six view fields but leaves the click listeners on the views.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnenex.quanminyungou.widget.AdapterLinearLayout;
import com.evnenex.rmbwinner.R;

// Generated code from Butterknife. Do not modify!
public class ComputationalDetailFragment$$ViewBinder<T extends com.evnenex.quanminyungou.ui.fragment.ComputationalDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The string passed with each id names the member for the error raised when a required view is
   * absent from the layout or has the wrong class, so a renamed layout id fails at bind time
   * rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The expand label and the code list are bound first because showComputationalDetail reads
    // both together when it toggles.
    view = finder.findRequiredView(source, R.id.tv_computational_detail_expand, "field 'mTvExpand'");
    target.mTvExpand = finder.castView(view, R.id.tv_computational_detail_expand, "field 'mTvExpand'");
    view = finder.findRequiredView(source, R.id.all_computational_detail_codes, "field 'mAllCodeLinear'");
    target.mAllCodeLinear = finder.castView(view, R.id.all_computational_detail_codes, "field 'mAllCodeLinear'");
    view = finder.findRequiredView(source, R.id.tv_computational_detail_number_a, "field 'mTvNumberA'");
    target.mTvNumberA = finder.castView(view, R.id.tv_computational_detail_number_a, "field 'mTvNumberA'");
    view = finder.findRequiredView(source, R.id.tv_computational_detail_lucky_code, "field 'mTvLuckyCode'");
    target.mTvLuckyCode = finder.castView(view, R.id.tv_computational_detail_lucky_code, "field 'mTvLuckyCode'");
    view = finder.findRequiredView(source, R.id.tv_computational_detail_number_b, "field 'mNumberB'");
    target.mNumberB = finder.castView(view, R.id.tv_computational_detail_number_b, "field 'mNumberB'");
    view = finder.findRequiredView(source, R.id.tv_computational_detail_times, "field 'mTimes'");
    target.mTimes = finder.castView(view, R.id.tv_computational_detail_times, "field 'mTimes'");
    view = finder.findRequiredView(source, R.id.ll_computational_detail_record, "method 'showComputationalDetail'");
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's handler has
    // been released, so a quick double tap runs showComputationalDetail once instead of toggling
    // the list open and closed again.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showComputationalDetail();
        }
      });
    // The second clickable view gets its own debouncing listener, so a double tap opens the web
    // page once.
    view = finder.findRequiredView(source, R.id.check_num, "method 'tochecknum'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.tochecknum();
        }
      });
  }

  /**
   * Only the field references are cleared; the listeners stay attached to views that the fragment
   * no longer reaches through these fields.
   */
  @Override public void unbind(T target) {
    target.mTvExpand = null;
    target.mAllCodeLinear = null;
    target.mTvNumberA = null;
    target.mTvLuckyCode = null;
    target.mNumberB = null;
    target.mTimes = null;
  }
}
