/*
 * Gson-mapped detail of one share, read-only after parsing. Every value is kept as the server's
 * string, including the phase number in "times" and the code. Any key missing from the JSON leaves
 * its field null.
 */
package com.evnenex.quanminyungou.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 晒单详情. "img" holds the photos' relative paths.
 */
public class ShareDetail {

    @SerializedName("title")
    private String title;
    @SerializedName("uname")
    private String uname;
    @SerializedName("time")
    private String time;
    @SerializedName("gname")
    private String gname;
    @SerializedName("content")
    private String content;
    @SerializedName("times")
    private String times;
    @SerializedName("code")
    private String code;
    @SerializedName("reachtime")
    private String reachtime;
    @SerializedName("img")
    private List<String> img;

    public String getTitle() {
        return title;
    }

    public String getUname() {
        return uname;
    }

    public String getTime() {
        return time;
    }

    public String getGname() {
        return gname;
    }

    public String getContent() {
        return content;
    }

    public String getTimes() {
        return times;
    }

    public String getCode() {
        return code;
    }

    public String getReachtime() {
        return reachtime;
    }

    /**
     * Returns the parsed list itself, not a copy; it is null when the reply has no "img" key.
     */
    public List<String> getImg() {
        return img;
    }
}
