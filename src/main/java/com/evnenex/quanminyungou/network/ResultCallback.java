package com.evnenex.quanminyungou.network;

import com.squareup.okhttp.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback of one request made through OkHttpHelper. Every method runs on the main thread, in the
 * order onPreExecute, then onResponse or onFailure, then onAfterExecute. The reply is parsed into
 * the type argument of the subclass (for example OKCallback&lt;ResultData&lt;String&gt;&gt;); a
 * String type gets the raw body.
 */
public abstract class ResultCallback<T> {

    public final Type mType;

    public ResultCallback() {
        mType = getSuperclassTypeParameter(getClass());
    }

    private static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            Type type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
            if (!(type instanceof java.lang.reflect.TypeVariable))
                return type;
        }
        return String.class;
    }

    public void onPreExecute(Request request) {
    }

    public void onAfterExecute() {
    }

    public abstract void onFailure(Request request, Exception e);

    public abstract void onResponse(T response);
}
