/*
 * Base activity that adds one lazily created progress dialog, reused by every showProgress call. A
 * call while the dialog is already up only changes its message. onDestroy undoes onCreate's setup:
 * it dismisses the dialog while the window still exists, then unbinds the views and unregisters
 * from AppManager.
 */
package com.evnenex.quanminyungou.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.evnenex.quanminyungou.app.AppManager;
import com.evnenex.quanminyungou.interf.ProgressController;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: registers with AppManager, sets the layout getContentResource()
 * names, binds its views, then runs initData() and initView(). Requests made with an OKCallback
 * for this activity show its progress dialog.
 */
public abstract class BaseActivity extends AppCompatActivity implements ProgressController {

    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(getContentResource());
        // Binding needs the views created by setContentView, so it must come after it, and
        // initData and initView can then use the bound fields.
        ButterKnife.bind(this);
        initData();
        // The first child of android.R.id.content is the root of the layout inflated above.
        initView(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
    }

    public abstract int getContentResource();

    protected void initData() {
    }

    /**
     * @param contentView the root of the layout set from getContentResource()
     */
    protected abstract void initView(@Nullable View contentView);

    @Override
    public ProgressDialog showProgress() {
        return showProgress("加载中...");
    }

    @Override
    public ProgressDialog showProgress(@StringRes int msgResId) {
        return showProgress(getString(msgResId));
    }

    @Override
    public ProgressDialog showProgress(CharSequence msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            // Touches outside the dialog do not close it; the back key still can, because
            // cancelable keeps its default.
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        // The message changes even when the dialog is already on screen, so a second call just
        // relabels it.
        mProgressDialog.setMessage(msg);
        // Showing a dialog for a finishing activity can fail with a bad window token, and the
        // isShowing check avoids a second show.
        if (!isFinishing() && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        return mProgressDialog;
    }

    @Override
    public void hideProgress() {
        // Does nothing when no dialog was ever created or it is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window is torn down; otherwise Android reports a leaked window.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        ButterKnife.unbind(this);
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
