/*
 * Caches child views per holder. Because holders are reused for many rows, each id is searched in
 * the row's view tree only once for the holder's whole life.
 */
package com.evnenex.quanminyungou.bean;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * ViewHolder that finds the row's child views by id once and keeps them.
 */
public class RecyclerHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> mViews = new SparseArray<>();

    public RecyclerHolder(View itemView) {
        super(itemView);
    }

    public View getView(@IdRes int id) {
        View view = mViews.get(id);
        // A null from findViewById is stored as null, so an id that is absent from the row is
        // searched again on every call and keeps returning null.
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return view;
    }

    /**
     * The typed getters only cast the cached view, so asking for the wrong widget type throws
     * ClassCastException.
     */
    public TextView getTextView(@IdRes int id) {
        return (TextView) getView(id);
    }

    public ImageView getImageView(@IdRes int id) {
        return (ImageView) getView(id);
    }

    public Button getButton(@IdRes int id) {
        return (Button) getView(id);
    }

    public RelativeLayout getRelativeLayout(@IdRes int id) {
        return (RelativeLayout) getView(id);
    }
}
