package com.evnenex.quanminyungou.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. A null context (a screen already gone) shows nothing.
 */
public class AKToast {

    public static void show(Context context, String msg) {
        if (context == null || msg == null) return;
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    private AKToast() {
    }
}
