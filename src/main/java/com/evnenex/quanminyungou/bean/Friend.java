package com.evnenex.quanminyungou.bean;

import com.evnenex.quanminyungou.app.AppConfig;
import com.google.gson.annotations.SerializedName;

/**
 * An invited friend. "icon" is the relative avatar path.
 */
public class Friend {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private String avatar;
    @SerializedName("jointimes")
    private String joinTimes;
    @SerializedName("registertime")
    private String registerTime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean hasAvatar() {
        return avatar != null && avatar.length() != 0;
    }

    /**
     * Adds the host prefix even when avatar is empty, so check hasAvatar() first.
     */
    public String getAvatar() {
        return AppConfig.url("http://203.0.113.10/") + avatar;
    }

    public String getJoinTimes() {
        return joinTimes;
    }

    public String getRegisterTime() {
        return registerTime;
    }
}
