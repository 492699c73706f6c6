package com.evnenex.quanminyungou.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A user's lucky codes in one phase: how many, and the codes themselves.
 */
public class LuckyCode {

    @SerializedName("codenum")
    private int codenum;
    @SerializedName("code")
    private List<String> code;

    public int getCodenum() {
        return codenum;
    }

    public List<String> getCode() {
        return code;
    }
}
