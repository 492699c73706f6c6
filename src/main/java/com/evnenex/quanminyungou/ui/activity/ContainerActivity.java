package com.evnenex.quanminyungou.ui.activity;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evnenex.quanminyungou.bean.Container;
import com.evnenex.rmbwinner.R;

/**
 * 显示Container id对应的Fragment和标题。Intent的extras就是Fragment的arguments；
 * Fragment用startActivityForResult打开的界面，结果由FragmentActivity交回给它。
 */
public class ContainerActivity extends BaseActivity {

    public static final String BUNDLE_KEY_CONTAINER_ID = "BUNDLE_KEY_CONTAINER_ID";

    @Override
    public int getContentResource() {
        return R.layout.activity_container;
    }

    @Override
    protected void initView(@Nullable View contentView) {
        // getContainerById returns one shared instance, so both values are read at once.
        Container container = Container.getContainerById(getIntent().getIntExtra(BUNDLE_KEY_CONTAINER_ID, 0));
        Class<? extends Fragment> clazz = container.getClazz();
        // Screens without a title resource show an empty title, not the app's label.
        setTitle(container.hasTitle() ? getString(container.getTitle()) : "");
        // After a recreation the FragmentManager has already restored the fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            Fragment fragment = Fragment.instantiate(this, clazz.getName(), getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
        }
    }
}
