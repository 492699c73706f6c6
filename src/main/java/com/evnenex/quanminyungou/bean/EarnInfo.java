/*
 * Gson-mapped record of one credit earning entry, read from the usetime and usestatus keys;
 * Integration keeps a list of these as its earnings detail.
 */
package com.evnenex.quanminyungou.bean;

import com.google.gson.annotations.SerializedName;

public class EarnInfo {

    // 赚取
    @SerializedName("usetime")
    private String earnTime;
    // 状态
    @SerializedName("usestatus")
    private String earnsStatus;


    public void setEarnTime(String earnTime) {
        this.earnTime = earnTime;
    }

    public void setEarnsStatus(String earnsStatus) {
        this.earnsStatus = earnsStatus;
    }

    public String getEarnTime() {

        return earnTime;
    }

    public String getEarnsStatus() {
        return earnsStatus;
    }

    @Override
    public String toString() {
        // Prints with no class name, for example {earnTime='a', earnsStatus='b'}, which is how
        // each entry shows up inside Integration's toString.
        return "{" +
            "earnTime='" + earnTime + '\'' +
            ", earnsStatus='" + earnsStatus + '\'' +
            '}';
    }
}
