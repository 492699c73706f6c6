package com.evnenex.quanminyungou.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of register and login: {"code": int, "data": "<user id>"}.
 */
public class LoginResult {

    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
