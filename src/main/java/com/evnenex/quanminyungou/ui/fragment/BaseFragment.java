package com.evnenex.quanminyungou.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnenex.quanminyungou.util.AKToast;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: inflates getContentResource(), binds its views, then runs
 * initData() and initView(root). The views stay bound until onDestroy, so onDestroyView of a
 * subclass may still use them after super.onDestroyView().
 */
public abstract class BaseFragment extends Fragment {

    private boolean mIsFirstInvisible = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentResource(), container, false);
        ButterKnife.bind(this, view);
        initData();
        initView(view);
        return view;
    }

    public abstract int getContentResource();

    protected void initData() {
    }

    /**
     * @param view the root inflated from getContentResource()
     */
    protected abstract void initView(View view);

    /**
     * Called when a pager moves this shown fragment out of sight; true the first time.
     */
    public void onUserInVisible(boolean isFirstInvisible) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean wasVisible = getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (wasVisible && !isVisibleToUser && isResumed()) {
            onUserInVisible(mIsFirstInvisible);
            mIsFirstInvisible = false;
        }
    }

    protected void showToast(String msg) {
        AKToast.show(getActivity(), msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
