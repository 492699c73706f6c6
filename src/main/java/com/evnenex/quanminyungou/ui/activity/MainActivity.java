/*
 * Main screen with five bottom tabs, each of which swaps a newly created fragment into a single
 * container. Tab clicks and programmatic jumps both go through onTabClick. It builds the fragment
 * for the tab view's id, replaces the container content without touching the back stack, and moves
 * the selected state from the previous tab view to the new one. mLastTabView records the current
 * tab so a repeat click does nothing. The back key is handed to DoubleClickExit.
 */
package com.evnenex.quanminyungou.ui.activity;

import android.support.annotation.IdRes;
import android.support.annotation.IntDef;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.evnenex.quanminyungou.ui.fragment.AllProductsFragment;
import com.evnenex.quanminyungou.ui.fragment.AnnouncementListFragment;
import com.evnenex.quanminyungou.ui.fragment.IndianaFragment;
import com.evnenex.quanminyungou.ui.fragment.MineFragment;
import com.evnenex.quanminyungou.ui.fragment.ShoppingCartFragment;
import com.evnenex.quanminyungou.util.AKView;
import com.evnenex.quanminyungou.util.DoubleClickExit;
import com.evnenex.rmbwinner.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MainActivity extends BaseActivity {
    /**
     * Tab values are the tab views' own resource ids, so a tab can go straight to findViewById and
     * be compared with View.getId.
     */
    public static final int TAB_INDIANA = R.id.tv_main_tab_indiana; 			 // 一元夺宝
    public static final int TAB_ANNOUNCEMENT = R.id.tv_main_tab_announce; 	     // 往期揭晓
    public static final int TAB_ALL_PRODUCT = R.id.tv_main_tab_product; 		 // 所有商品
    public static final int TAB_SHOPPING_CART = R.id.tv_main_tab_cart; 		     // 购物车
    public static final int TAB_MY = R.id.tv_main_tab_my; 			             // 个人中心

    private TextView mLastTabView;
    private DoubleClickExit mDoubleClickExit;

    @IntDef({TAB_INDIANA, TAB_ANNOUNCEMENT, TAB_ALL_PRODUCT, TAB_SHOPPING_CART, TAB_MY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Tab {

    }

    @Override
    public int getContentResource() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(View contentView) {

        AKView.setToolbar(this, R.id.toolbar, R.string.app_name);
        // jumpTo looks the tab view up by id, so this relies on the layout already being in place.
        // Because mLastTabView is still null, the Indiana tab is selected and its fragment shown.
        jumpTo(TAB_INDIANA);
        mDoubleClickExit = new DoubleClickExit(this);
    }

    /**
     * 用目标Fragment替换容器中的Fragment
     *
     * @param containerId 容器的id
     * @param targetFragment 目标Fragment
     */
    protected final void replaceFragment(@IdRes int containerId, Fragment targetFragment, boolean addToBackStack) {
        // A null fragment leaves the container unchanged.
        if (targetFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // 将传入的Fragment替换
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(containerId, targetFragment);
            // With true, the replace is recorded unnamed and Back would undo it; tab switching
            // always passes false.
            if (addToBackStack) {
                fragmentTransaction.addToBackStack(null);
            }
            // commit schedules the transaction, and it is applied later on the main thread rather
            // than immediately.
            fragmentTransaction.commit();
        }
    }

    // 用于点击Tab外的切换，通知Activity切换
    public void jumpTo(@Tab int tab) {
        // The id must belong to a TextView in the current layout, because onTabClick reads the
        // view's id and casts it to TextView.
        onTabClick(findViewById(tab));
    }

    @OnClick({TAB_INDIANA, TAB_ANNOUNCEMENT, TAB_ALL_PRODUCT, TAB_SHOPPING_CART, TAB_MY})
    void onTabClick(View view) {
        Fragment fragment = null;
        int tab = view.getId();
        TextView newTab = (TextView)view;
        if (mLastTabView != null && mLastTabView.getId() == tab) {
            // 重复点击当前Tab时不做处理
            return;
        }

        // Each new click creates a new fragment instance. An id outside these five cases leaves
        // fragment null, so neither the container nor the selection changes.
        switch (tab) {
            case TAB_INDIANA:
                fragment = new IndianaFragment();
                break;
            case TAB_ANNOUNCEMENT:
                fragment = new AnnouncementListFragment();
                break;
            case TAB_ALL_PRODUCT:
                fragment = new AllProductsFragment();
                break;
            case TAB_SHOPPING_CART:
                fragment = new ShoppingCartFragment();
                break;
            case TAB_MY:
                fragment = new MineFragment();
                break;
        }
        //Fragment不等于null，切换Fragment
        if (fragment != null) {
            // 切换Fragment，不加入回退栈
            replaceFragment(R.id.fl_container, fragment,false);

            // 设置选择
            if(mLastTabView!=null){
                // The old tab is cleared before the new one is marked, which keeps exactly one tab
                // selected.
                mLastTabView.setSelected(false);
            }
            newTab.setSelected(true);
            mLastTabView = newTab;
        }

    }

    //拦截back按键，实现双击退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            // For the back key the result comes only from DoubleClickExit; super is not called, so
            // the default back handling does not run here.
            return mDoubleClickExit.onKeyDown(keyCode,event);
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
