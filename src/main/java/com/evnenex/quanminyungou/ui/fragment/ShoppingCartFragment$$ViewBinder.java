/*
 * Connects ShoppingCartFragment's widget fields and click handlers to the views found by id in the
 * given source. bind looks up each required view, casts it into the matching field, and gives four
 * views click listeners that forward to checkAll, onCheckout, delete and goShopping. unbind nulls
 * the same eight fields, so bind has to run before the fragment uses them and the fields are empty
 * again after teardown. Each description string names the field or method a view is meant for, so
 * a missing view can be reported against it.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnenex.rmbwinner.R;

/**
 * Writes straight into the fragment's package-private fields, which is why those fields carry no
 * private modifier.
 */
public class ShoppingCartFragment$$ViewBinder<T extends ShoppingCartFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails rather than returning null when the id is absent, so every view
        // in this layout must exist.
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.ll_cart_empty, "field 'mLLEmptyLayout'");
        target.mLLEmptyLayout = finder.castView(view, R.id.ll_cart_empty, "field 'mLLEmptyLayout'");
        view = finder.findRequiredView(source, R.id.rl_shopping_cart_edit, "field 'mEditLayout'");
        target.mEditLayout = finder.castView(view, R.id.rl_shopping_cart_edit, "field 'mEditLayout'");
        view = finder.findRequiredView(source, R.id.rl_shopping_cart_checkout, "field 'mCheckoutLayout'");
        target.mCheckoutLayout = finder.castView(view, R.id.rl_shopping_cart_checkout, "field 'mCheckoutLayout'");
        view = finder.findRequiredView(source, R.id.tv_shopping_cart_product_count, "field 'mTvProductCount'");
        target.mTvProductCount = finder.castView(view, R.id.tv_shopping_cart_product_count, "field 'mTvProductCount'");
        view = finder.findRequiredView(source, R.id.tv_shopping_cart_amount, "field 'mTvCartAmount'");
        target.mTvCartAmount = finder.castView(view, R.id.tv_shopping_cart_amount, "field 'mTvCartAmount'");
        // The check-all box is both stored in a field and wired to a method, so its description
        // names both.
        view = finder.findRequiredView(source, R.id.cb_shopping_cart_check_all, "field 'mCbCheckAll' and method 'checkAll'");
        target.mCbCheckAll = finder.castView(view, R.id.cb_shopping_cart_check_all, "field 'mCbCheckAll'");
        // ButterKnife's debouncing listener drops a second click that arrives before the first has
        // been handled, so rapid taps reach the fragment once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkAll(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_shopping_cart_edit_count, "field 'mTvEditCount'");
        target.mTvEditCount = finder.castView(view, R.id.tv_shopping_cart_edit_count, "field 'mTvEditCount'");
        // The checkout button, delete button and go-shopping image get listeners only, with no
        // field on the fragment.
        view = finder.findRequiredView(source, R.id.btn_shopping_cart, "method 'onCheckout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckout();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_shopping_cart_delete, "method 'delete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.delete(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_cart_go_shopping, "method 'goShopping'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goShopping(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared; the click listeners stay on the views and still reference the
        // target.
        target.mRecyclerView = null;
        target.mLLEmptyLayout = null;
        target.mEditLayout = null;
        target.mCheckoutLayout = null;
        target.mTvProductCount = null;
        target.mTvCartAmount = null;
        target.mCbCheckAll = null;
        target.mTvEditCount = null;
    }
}
