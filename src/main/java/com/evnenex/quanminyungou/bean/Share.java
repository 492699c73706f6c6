package com.evnenex.quanminyungou.bean;

import com.evnenex.quanminyungou.app.AppConfig;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 晒单: a published share, or a won phase not yet shared. "id" is the share id, "gid" the goods
 * id, "gname" the goods name, "time" the creation time; "icon", "gimg" and "img" hold relative
 * image paths.
 */
public class Share implements Serializable {

    @SerializedName("id")
    private String shareId;
    @SerializedName("userid")
    private String userId;
    @SerializedName("uname")
    private String uname;
    @SerializedName("icon")
    private String avatar;
    @SerializedName("time")
    private String createAt;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("times")
    private String times;
    @SerializedName("gid")
    private String productId;
    @SerializedName("gname")
    private String productName;
    @SerializedName("gimg")
    private String gimg;
    @SerializedName("count")
    private String count;
    @SerializedName("code")
    private String code;
    @SerializedName("img")
    private List<String> image;

    public String getShareId() {
        return shareId;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    /**
     * The sharer as a user, for the user page.
     */
    public UserInfo getUser() {
        UserInfo user = new UserInfo();
        user.setId(userId);
        user.setName(uname);
        user.setAvatar(avatar);
        return user;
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

    public String getCreateAt() {
        return createAt;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTimes() {
        return times;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductTitle() {
        return productName;
    }

    /**
     * The goods image with the server root prepended.
     */
    public String getGimg() {
        return AppConfig.url("http://203.0.113.1/") + gimg;
    }

    public String getCount() {
        return count;
    }

    public String getCode() {
        return code;
    }

    /**
     * Relative paths of the share's photos.
     */
    public List<String> getImage() {
        return image;
    }

    @Override
    public String toString() {
        return "Share{" +
                "shareId='" + shareId + '\'' +
                ", userId='" + userId + '\'' +
                ", uname='" + uname + '\'' +
                ", title='" + title + '\'' +
                ", times='" + times + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", count='" + count + '\'' +
                ", code='" + code + '\'' +
                ", image=" + image +
                '}';
    }
}
