/*
 * Holds one search hit as mapped by Gson: gid and gname fill goodsId and goodsName, and the other
 * seven fields take keys equal to their own names. All values stay as text, and the class only
 * stores and prints them, with no checks or conversions.
 */
package com.evnenex.quanminyungou.bean;

import com.google.gson.annotations.SerializedName;

public class SearchResult {

    @SerializedName("gid")
    private String goodsId;
    /**
     * The goods name comes from the JSON key gname, not name.
     */
    @SerializedName("gname")
    private String goodsName;
    private String times;
    private String value;
    private String picid;
    private String content;
    private String tid;
    /**
     * path is stored exactly as sent, without the address prefix that other beans add in their
     * image or avatar getters.
     */
    private String path;
    private String type;


    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setPicid(String picid) {
        this.picid = picid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGoodsId() {

        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getTimes() {
        return times;
    }

    public String getValue() {
        return value;
    }

    public String getPicid() {
        return picid;
    }

    public String getContent() {
        return content;
    }

    public String getTid() {
        return tid;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        // Prints all nine fields in declaration order inside bare braces, each value quoted, for
        // example goodsId='7'; a null field prints as 'null'.
        return "{" +
                "goodsId='" + goodsId + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", times='" + times + '\'' +
                ", value='" + value + '\'' +
                ", picid='" + picid + '\'' +
                ", content='" + content + '\'' +
                ", tid='" + tid + '\'' +
                ", path='" + path + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
