/*
 * Static helpers over Android system services: the app's version name, hiding the soft keyboard,
 * screen width, dip-to-pixel conversion, and turning a file or content Uri into a file path. No
 * method keeps state; each uses the Context it is given. getVersion and getRealFilePath return ""
 * rather than null or an exception.
 */
package com.evnenex.quanminyungou.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Device and system helpers.
 */
public class AKSystem {

    /**
     * The app's versionName, or "" when it cannot be read.
     */
    public static String getVersion(Context context) {
        try {
            String version = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null when the manifest sets none, so that case also becomes "".
            return version == null ? "" : version;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Hides the soft keyboard of the view that has the focus, if any.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        // Closing the keyboard needs the window token of the focused view; with no focused view
        // nothing happens.
        View view = activity.getCurrentFocus();
        if (view != null) {
            hideKeyboard(activity, view);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, and then the keyboard is left as it is.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int convertDIP2PX(Context context, int dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel before the cast truncates. For example, 3 dip at
        // density 1.5 is 4.5, which becomes 5 instead of 4.
        return (int) (dip * scale + 0.5f);
    }

    /**
     * The file path of a picked image's Uri (file:// or content://); "" when it has none.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) return "";
        String scheme = uri.getScheme();
        String path = null;
        // A Uri without a scheme is treated as a plain file path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // For content Uris the MediaStore DATA column is queried. If the provider lacks that
            // column, getColumnIndex gives -1 and the path stays null.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return path == null ? "" : path;
    }

    private AKSystem() {
    }
}
