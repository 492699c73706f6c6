/*
 * Gson-mapped hot search label: the label text comes from the hotlabel key, and num is filled from
 * a key with its own name.
 */
package com.evnenex.quanminyungou.bean;

import com.google.gson.annotations.SerializedName;

public class HotSearchLabel {

    @SerializedName("hotlabel")
    private String hotLabel;
    private int num;


    public void setHotLabel(String hotLabel) {
        this.hotLabel = hotLabel;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getHotLabel() {
        return hotLabel;
    }

    public int getNum() {
        return num;
    }
}
