package com.evnenex.quanminyungou.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of most replies: {"code": int, "data": T}. Adding an address also returns the new
 * address id at top level under "addressid".
 */
public class ResultData<T> {

    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private T data;
    @SerializedName("addressid")
    private String addressid;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getAddressid() {
        return addressid;
    }
}
