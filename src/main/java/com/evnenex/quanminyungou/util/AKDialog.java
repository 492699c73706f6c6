package com.evnenex.quanminyungou.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Builders of the app's simple dialogs; the caller shows them.
 */
public class AKDialog {

    /**
     * A message with one 确定 button.
     */
    public static AlertDialog.Builder getMessageDialog(Context context, String message,
                                                       DialogInterface.OnClickListener onOkClickListener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", onOkClickListener);
    }

    /**
     * A question with 确定 and 取消; only 确定 runs the listener.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener onOkClickListener) {
        return getMessageDialog(context, message, onOkClickListener)
                .setNegativeButton("取消", null);
    }

    private AKDialog() {
    }
}
