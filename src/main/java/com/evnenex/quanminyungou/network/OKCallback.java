/*
 * Base network callback that ties a request's lifecycle to the calling Activity. Before the
 * request runs it shows a progress dialog, after it runs it hides the dialog, and on failure it
 * logs the error and shows a toast. The Activity is held through a WeakReference, so a pending
 * request does not keep it alive. The dialog steps run only while the Activity still exists and
 * implements ProgressController.
 */
package com.evnenex.quanminyungou.network;

import android.app.Activity;
import android.util.Log;

import com.evnenex.quanminyungou.interf.ProgressController;
import com.evnenex.quanminyungou.util.AKLog;
import com.evnenex.quanminyungou.util.AKToast;
import com.squareup.okhttp.Request;

import java.lang.ref.WeakReference;

/**
 * 网络回调类，请求Activity是ProgressController实例时，会有菊花显示
 * <p>
 * Base callback that shows the progress dialog while a request runs, when the given Activity
 * implements ProgressController.
 */
public abstract class OKCallback<T> extends ResultCallback<T> {
    private static final String TAG = "OKCallback";
    private WeakReference<Activity> mActivity;
    private String mDialogMsg;

    /**
     * With no Activity the weak reference holds null, so no dialog and no failure toast ever
     * appear.
     */
    public OKCallback() {
        this(null);
    }

    public OKCallback(Activity activity) {
        this(activity, null);
    }

    public OKCallback(Activity activity, String dialogMsg) {
        mActivity = new WeakReference<>(activity);
        mDialogMsg = dialogMsg;
    }

    @Override
    public void onPreExecute(Request request) {
        super.onPreExecute(request);

        // The reference may have been cleared since construction, so it is checked on every use;
        // onAfterExecute uses the same check, which keeps show and hide paired.
        if (mActivity != null
                && mActivity.get() != null
                && mActivity.get() instanceof ProgressController) {
            if (mDialogMsg == null) {
                ((ProgressController) mActivity.get()).showProgress();
            } else {
                ((ProgressController) mActivity.get()).showProgress(mDialogMsg);
            }
        }
    }

    @Override
    public void onAfterExecute() {
        super.onAfterExecute();

        if (mActivity != null
                && mActivity.get() != null
                && mActivity.get() instanceof ProgressController) {

            ((ProgressController) mActivity.get()).hideProgress();
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        AKLog.e(TAG, "网络访问失败，Exception:" + e.toString());
        Log.d("DevUser","网络访问失败，Exception:" + e.toString());
        if (mActivity != null && mActivity.get() != null) {
            // Errors whose text contains "Socket closed" are only logged, with no toast.
            if (!e.toString().contains("Socket closed"))
                AKToast.show(mActivity.get(), "网络访问失败,请重试 " + e.toString());
        }
    }
}
