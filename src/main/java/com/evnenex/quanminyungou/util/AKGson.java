package com.evnenex.quanminyungou.util;

import com.google.gson.Gson;

/**
 * The one Gson shared by the app, with the default settings.
 */
public class AKGson {

    private static final Gson sGson = new Gson();

    public static Gson getGson() {
        return sGson;
    }

    public static String toJson(Object object) {
        return sGson.toJson(object);
    }

    private AKGson() {
    }
}
