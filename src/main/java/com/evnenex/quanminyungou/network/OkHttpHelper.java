/*
 * Sends OkHttp requests asynchronously through one shared client and moves every result onto the
 * main thread, so ResultCallback methods can touch views. enqueue calls onPreExecute first, then
 * OkHttp's worker thread either fails or gets a response. The response is checked, read and parsed
 * on that worker, and only the finished value or the exception is posted through the main-looper
 * Handler. Both paths end in onAfterExecute.
 */
package com.evnenex.quanminyungou.network;

import android.os.Handler;
import android.os.Looper;

import com.evnenex.quanminyungou.util.AKGson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Runs requests on OkHttp's threads and hands each result to its ResultCallback on the main
 * thread.
 */
public class OkHttpHelper {

    /**
     * Created on the first getInstance call and kept for the process, so all requests share one
     * client and its connection pool.
     */
    private static OkHttpHelper sInstance;

    private OkHttpClient mClient;
    private Handler mHandler;

    private OkHttpHelper() {
        mClient = new OkHttpClient();
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static synchronized OkHttpHelper getInstance() {
        if (sInstance == null) {
            sInstance = new OkHttpHelper();
        }
        return sInstance;
    }

    /**
     * Calls onPreExecute at once, then sends the request. A reply outside 2xx, a network error or
     * a body that does not parse into the callback's type reaches onFailure.
     */
    public <T> void enqueue(final Request request, final ResultCallback<T> callback) {
        // Runs on the calling thread before the call is queued, not posted, so the main-thread
        // order promised to ResultCallback holds only when enqueue itself is called there.
        callback.onPreExecute(request);
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                deliverFailure(request, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // A 404 reply, for example, becomes an IOException whose message is "HTTP 404
                    // " plus the status message, and it reaches onFailure the same way a network
                    // error does.
                    if (!response.isSuccessful())
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    String body = response.body().string();
                    final T result;
                    // A String type skips Gson and passes the raw body on; the unchecked cast
                    // matches because mType is String here.
                    if (callback.mType == String.class) {
                        result = (T) body;
                    } else {
                        result = AKGson.getGson().fromJson(body, callback.mType);
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                callback.onResponse(result);
                            } finally {
                                callback.onAfterExecute();
                            }
                        }
                    });
                } catch (Exception e) {
                    // Also catches Gson parse errors and failures reading the body, so a malformed
                    // reply reaches onFailure instead of being lost on the worker thread.
                    deliverFailure(request, e, callback);
                }
            }
        });
    }

    private <T> void deliverFailure(final Request request, final Exception e, final ResultCallback<T> callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onFailure(request, e);
                } finally {
                    callback.onAfterExecute();
                }
            }
        });
    }

    /**
     * Cancels every request sent with this tag.
     */
    public void cancel(Object tag) {
        // Matches the tag set on a request with Request.Builder.tag.
        mClient.cancel(tag);
    }
}
