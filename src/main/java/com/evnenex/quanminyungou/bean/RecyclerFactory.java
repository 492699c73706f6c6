/*
 * Applies a set of optional RecyclerView settings in one call: loadOptions copies each non-null
 * field of RecyclerOptions onto the view. It does nothing at all when either argument is null.
 */
package com.evnenex.quanminyungou.bean;

import android.support.v7.widget.RecyclerView;

/**
 * 用于创建RecyclerView的工厂类
 * <p/>
 * 使用：
 * RecyclerFactory.RecyclerOptions options=new RecyclerOptions();
 * options.adapter=adapter;
 * ...
 * RecyclerFactory.loadOptions(recyclerView,options);
 */
public class RecyclerFactory {

    public static void loadOptions(RecyclerView recyclerView, RecyclerOptions options) {
        if (recyclerView != null && options != null) {
            RecyclerView.Adapter adapter = options.adapter;
            if (adapter != null) {
                recyclerView.setAdapter(adapter);
            }
            RecyclerView.LayoutManager manager = options.layoutManager;
            if (manager != null) {
                recyclerView.setLayoutManager(manager);
            }
            RecyclerView.ItemAnimator animator = options.itemAnimator;
            // When hasItemAnimator is true, a null animator leaves the view's current animator in
            // place; when it is false, the animator is removed no matter what itemAnimator holds.
            if(options.hasItemAnimator){
                if (animator != null) {
                    recyclerView.setItemAnimator(animator);
                }
            }else {
                recyclerView.setItemAnimator(null);
            }
            RecyclerView.ItemDecoration decoration = options.itemDecoration;
            if (decoration != null) {
                // Decorations are added, not replaced, so loading the same options twice draws the
                // decoration twice.
                recyclerView.addItemDecoration(decoration);
            }
        }
    }


    public static class RecyclerOptions{
        public RecyclerView.Adapter adapter;
        public RecyclerView.LayoutManager layoutManager;
        public RecyclerView.ItemDecoration itemDecoration;
        public RecyclerView.ItemAnimator itemAnimator;
        /**
         * Defaults to true, so a caller must set it to false to turn item animations off.
         */
        public boolean hasItemAnimator = true;
    }
}
