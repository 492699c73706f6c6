/*
 * Gson-mapped wrapper that holds a single times value read from the times key.
 */
package com.evnenex.quanminyungou.bean;

import com.google.gson.annotations.SerializedName;

public class Times {

    @SerializedName("times")
    private String times;

    public String getTimes() {

        return times;
    }

    public void setTimes(String time) {
        times = time;
    }
}
