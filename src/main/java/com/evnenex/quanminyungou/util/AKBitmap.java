package com.evnenex.quanminyungou.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers.
 */
public class AKBitmap {

    /**
     * PNG bytes of the bitmap; empty when there is no bitmap.
     */
    public static byte[] bmpToByteArray(Bitmap bmp) {
        if (bmp == null) return new byte[0];
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        return output.toByteArray();
    }

    private AKBitmap() {
    }
}
