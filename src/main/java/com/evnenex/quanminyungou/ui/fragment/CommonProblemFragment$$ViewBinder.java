/*
 * Binds CommonProblemFragment's one expandable list by resource id; findRequiredView fails if the
 * layout lacks it, and unbind drops the reference.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.evnenex.rmbwinner.R;

public class CommonProblemFragment$$ViewBinder<T extends CommonProblemFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.elv_common_problem, "field 'mExpandableListView'");
    target.mExpandableListView = finder.castView(view, R.id.elv_common_problem, "field 'mExpandableListView'");
  }

  @Override public void unbind(T target) {
    target.mExpandableListView = null;
  }
}
