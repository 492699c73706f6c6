package com.evnenex.quanminyungou.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One purchase in the lucky-number computation: its time, its time code and the buyer's name.
 */
public class ComputationalDetail {

    @SerializedName("time")
    private String time;
    @SerializedName("code")
    private String code;
    @SerializedName("name")
    private String name;

    public String getTime() {
        return time;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "ComputationalDetail{" +
                "time='" + time + '\'' +
                ", code='" + code + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
