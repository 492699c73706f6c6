/*
 * Keeps app settings in one private SharedPreferences file through the AKSp wrapper: a user id, a
 * first-start flag and a search history stored as a JSON string. getInstance is the only place
 * that creates both the singleton and the static AKSp store, so it must run before any instance
 * method. The static url helper does not use that store; it moves an address's path onto the
 * origin given by the server.url system property.
 */
package com.evnenex.quanminyungou.app;

import android.content.Context;
import android.os.Environment;

import com.evnenex.quanminyungou.util.AKGson;
import com.evnenex.quanminyungou.util.AKLog;
import com.evnenex.quanminyungou.util.AKSp;
import com.evnenex.quanminyungou.util.AKString;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class AppConfig {
    //文件名
    private static final String APP_CONFIG = "APP_CONFIG";
    //用户id
    private static final String USER_ID = "USER_ID";
    //第一次启动
    public static final String APP_FIRST_START = "APP_FIRST_START";
    //搜索历史
    private static final String SEARCH_HISTORY = "SEARCH_HISTORY";
    //图片保存路径
    public static final String DEFAULT_SAVE_IMAGE_PATH = Environment.getExternalStorageDirectory()
            + "/Quanminyungou/";

    //存储
    private static AKSp sSharedPreferences;

    private static AppConfig sInstance;

    public String getUserId() {
        return sSharedPreferences.get(USER_ID, null);
    }

    public void setUserId(String uid) {
        sSharedPreferences.put(USER_ID, uid);
    }

    public void setFirstStart(boolean isFirstStart) {
        sSharedPreferences.put(APP_FIRST_START, isFirstStart);
    }

    public boolean getFirstStart() {
        // Defaults to true, so a fresh install reports a first start until setFirstStart(false)
        // has been saved.
        return sSharedPreferences.get(APP_FIRST_START, true);
    }

    public void putSearchHistory(List<String> searchs) {
        // A null list skips serialization, and null is passed to the store under the same key.
        String search_history = null;
        if (searchs != null) {
            search_history = AKGson.toJson(searchs);
            AKLog.e(search_history);
        }
        sSharedPreferences.put(SEARCH_HISTORY, search_history);
    }

    public List<String> getSearchHistory() {
        List<String> list = null;
        String search_history = sSharedPreferences.get(SEARCH_HISTORY, null);
        if (!AKString.isEmpty(search_history)) {
            // The anonymous TypeToken subclass keeps the List<String> element type at runtime,
            // which a plain List.class would lose to erasure.
            Type type = new TypeToken<List<String>>() {
            }.getType();
            list = AKGson.getGson().fromJson(search_history, type);
        }
        return list;
    }

    public static AppConfig getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppConfig();
            // The store is built only on the first call; any context passed on a later call is
            // ignored.
            sSharedPreferences = new AKSp(context, APP_CONFIG, Context.MODE_PRIVATE);
        }
        return sInstance;
    }

    private AppConfig() {
    }

    /**
     * The one server address setting: returns the given address, or, when the Java system
     * property server.url (e.g. http://127.0.0.1:8080/) is set, the same path on that origin.
     */
    public static String url(String address) {
        String server = System.getProperty("server.url");
        if (server == null || server.isEmpty()) {
            return address;
        }
        // Skips past the first "//" and finds the next slash, where the path begins; without "//"
        // the search starts at index 1, and with no slash after the host the result is -1.
        int path = address.indexOf('/', address.indexOf("//") + 2);
        // Trailing slashes are stripped from the server value before the path is appended, so a
        // server ending in "//" joined with "/a.png" gives one slash, not three.
        return server.replaceAll("/+$", "") + (path < 0 ? "/" : address.substring(path));
    }
}
