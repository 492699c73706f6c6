/*
 * Copies the category and product list views of the fragment's layout into the target's two fields
 * on bind, and sets both fields back to null on unbind. findRequiredView fails with the quoted
 * field name if a view is missing from the layout, and castView converts the found view to the
 * field's type.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.evnenex.rmbwinner.R;

public class AllProductsFragment$$ViewBinder<T extends AllProductsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_all_products_category, "field 'mCategoryRecyclerView'");
    target.mCategoryRecyclerView = finder.castView(view, R.id.rv_all_products_category, "field 'mCategoryRecyclerView'");
    view = finder.findRequiredView(source, R.id.rv_all_products_product, "field 'mProductRecyclerView'");
    target.mProductRecyclerView = finder.castView(view, R.id.rv_all_products_product, "field 'mProductRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mCategoryRecyclerView = null;
    target.mProductRecyclerView = null;
  }
}
