package com.evnenex.quanminyungou.bean;

import com.evnenex.quanminyungou.app.AppConfig;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * A carousel picture. It opens a product phase when gid is set, else a web page when url is set.
 */
public class Banner {

    @SerializedName("img")
    private String img;
    @SerializedName("gid")
    private String gid;
    @SerializedName("times")
    private String times;
    @SerializedName("url")
    private String url;

    /**
     * Prepends the server root to the stored relative path.
     */
    public String getImg() {
        return AppConfig.url("http://203.0.113.1/") + img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getGid() {
        return gid;
    }

    public String getTimes() {
        return times;
    }

    public String getUrl() {
        return url;
    }

    public boolean isProduct() {
        return !TextUtils.isEmpty(gid);
    }

    public boolean isUrl() {
        return !TextUtils.isEmpty(url);
    }
}
