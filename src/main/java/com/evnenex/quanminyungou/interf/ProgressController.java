/*
 * Lets a screen show a progress dialog with a default, string-resource or literal message, and
 * hide it again.
 */
package com.evnenex.quanminyungou.interf;

import android.app.ProgressDialog;
import android.support.annotation.StringRes;

/**
 * 显示菊花等待框的接口
 *
 */
public interface ProgressController {
    ProgressDialog showProgress();

    ProgressDialog showProgress(@StringRes int msgResId);

    ProgressDialog showProgress(CharSequence msg);

    void hideProgress();
}
