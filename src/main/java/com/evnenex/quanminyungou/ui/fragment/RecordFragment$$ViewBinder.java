/*
 * Binds RecordFragment's tab strip and view pager from a layout source into its two fields,
 * throwing if either id is missing. unbind sets both fields back to null.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.evnenex.rmbwinner.R;

public class RecordFragment$$ViewBinder<T extends RecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_record_tabs, "field 'mTlRecordTabs'");
    target.mTlRecordTabs = finder.<TabLayout>castView(view, R.id.tl_record_tabs, "field 'mTlRecordTabs'");
    view = finder.findRequiredView(source, R.id.vp_record_pager, "field 'mVpRecordPager'");
    target.mVpRecordPager = finder.<ViewPager>castView(view, R.id.vp_record_pager, "field 'mVpRecordPager'");
  }

  @Override public void unbind(T target) {
    target.mTlRecordTabs = null;
    target.mVpRecordPager = null;
  }
}
