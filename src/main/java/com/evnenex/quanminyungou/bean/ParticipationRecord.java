package com.evnenex.quanminyungou.bean;

import com.evnenex.quanminyungou.app.AppConfig;
import com.google.gson.annotations.SerializedName;

/**
 * One purchase in a phase's participation list. "icon" is the relative avatar path.
 */
public class ParticipationRecord {

    @SerializedName("userid")
    private String userId;
    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private String avatar;
    @SerializedName("time")
    private String time;
    @SerializedName("count")
    private String count;

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getCount() {
        return count;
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

    /**
     * The participant as a user, for the user page.
     */
    public UserInfo createUserInfo() {
        UserInfo user = new UserInfo();
        user.setId(userId);
        user.setName(name);
        user.setAvatar(avatar);
        return user;
    }
}
