package com.evnenex.quanminyungou.network;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Loads images into ImageViews with Glide, asynchronously; a new load into a view replaces the
 * one still running for it. No fade animation, because CircleImageView cannot show one. A load
 * asked for a screen that is already gone (a late network reply) is skipped.
 */
public class ImageLoader {

    private RequestManager mRequestManager;

    private ImageLoader(RequestManager requestManager) {
        mRequestManager = requestManager;
    }

    public static ImageLoader getInstance(Context context) {
        if (context == null || context instanceof Activity && isDestroyed((Activity) context))
            return new ImageLoader(null);
        return new ImageLoader(Glide.with(context));
    }

    public static ImageLoader getInstance(Fragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity == null || isDestroyed(activity))
            return new ImageLoader(null);
        return new ImageLoader(Glide.with(fragment));
    }

    private static boolean isDestroyed(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }

    /**
     * @param url an http URL or a local file path
     */
    public void load(ImageView imageView, String url) {
        if (mRequestManager == null) return;
        mRequestManager.load(url).dontAnimate().into(imageView);
    }

    public void load(ImageView imageView, @DrawableRes int resId) {
        if (mRequestManager == null) return;
        mRequestManager.load(resId).dontAnimate().into(imageView);
    }

    /**
     * @param bytes an encoded image, e.g. PNG
     */
    public void load(ImageView imageView, byte[] bytes) {
        if (mRequestManager == null) return;
        mRequestManager.load(bytes).dontAnimate().into(imageView);
    }

    public void load(ImageView imageView, String url, @DrawableRes int placeholder, @DrawableRes int error) {
        if (mRequestManager == null) return;
        mRequestManager.load(url).placeholder(placeholder).error(error).dontAnimate().into(imageView);
    }

    /**
     * Shows a copy at sizeMultiplier of the view's size first, then the full image.
     */
    public void loadThumbnail(ImageView imageView, String url, float sizeMultiplier,
                              @DrawableRes int placeholder, @DrawableRes int error) {
        if (mRequestManager == null) return;
        mRequestManager.load(url).thumbnail(sizeMultiplier).placeholder(placeholder).error(error)
                .dontAnimate().into(imageView);
    }
}
