package com.evnenex.quanminyungou.util;

import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * View helpers.
 */
public class AKView {

    /**
     * VISIBLE or GONE; a null view is ignored.
     */
    public static void setViewVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The view's text without leading and trailing blanks.
     */
    public static String getText(TextView textView) {
        return textView.getText().toString().trim();
    }

    public static boolean isEmpty(TextView textView) {
        return AKString.isEmpty(getText(textView));
    }

    /**
     * Sets width and height on the view's own LayoutParams, keeping their type.
     */
    public static void updateLayoutParams(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else {
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    /**
     * Makes the activity's Toolbar its action bar, with the given title.
     */
    public static Toolbar setToolbar(AppCompatActivity activity, @IdRes int toolbarId, @StringRes int titleRes) {
        Toolbar toolbar = (Toolbar) activity.findViewById(toolbarId);
        activity.setSupportActionBar(toolbar);
        activity.setTitle(titleRes);
        return toolbar;
    }

    private AKView() {
    }
}
