/*
 * Describes one prize-draw entry of the user, mapped by Gson from server JSON, plus a local
 * showWinner flag. Several JSON keys land in fields with different names, so read the annotations
 * for the mapping and not the field names. The status helpers compare logstatus with the shared
 * LOG_STATUS_* strings, or statusnum with the announcing code. createBuyNowProduct copies the
 * entry into a BuyNowProduct with a count chosen by the caller.
 */
package com.evnenex.quanminyungou.bean;

import com.evnenex.quanminyungou.app.AppConfig;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 用于表示用户奖品的类
 */
public class IndianaRecord implements Serializable {

    private static final int STATUS_ANNOUNCED = 1;

    /**
     * The value of statusnum (JSON key status) that isAnnouncing tests for.
     */
    private static final int STATUS_ANNOUNCING = 0;

    /**
     * 已收货
     */
    public static String LOG_STATUS_SIGN = "5";

    /**
     * 到达指定区域
     */
    public static String LOG_STATUS_ARRIVAL = "4";

    /**
     * True only for logstatus "5"; null or any other code, including arrival "4", gives false.
     */
    public boolean isSignned() {
        return logstatus != null && logstatus.equals(LOG_STATUS_SIGN);
    }

    /**
     * Returns logstatus as an int. "4" gives 4, while null or non-numeric text is logged and
     * gives 0.
     */
    public int getLogStatusCode() {
        int code = 0;
        try {
            code = Integer.parseInt(logstatus);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return code;
    }

    /**
     * Logistics status code kept as text; it has no annotation, so Gson fills it from a key named
     * logstatus.
     */
    private String logstatus;


    /**
     * JSON count; createBuyNowProduct subtracts it from value to get the remaining amount.
     */
    @SerializedName("count")
    private int participationNum;
    @SerializedName("gid")
    private String productId;
    @SerializedName("times")
    private String times;
    @SerializedName("name")
    private String name;
    @SerializedName("value")
    private int value;
    /**
     * The JSON key winner fills status, while the winner's name comes from uname into the winner
     * field; keep these two apart when editing.
     */
    @SerializedName("winner")
    private int status;
    /**
     * JSON status fills statusnum, which isAnnouncing compares with STATUS_ANNOUNCING (0).
     */
    @SerializedName("status")
    private int statusnum;
    @SerializedName("code")
    private String luckyCode;
    @SerializedName("time")
    private String winTime;
    /**
     * Relative image path as sent; getImage adds a prefix to it, while hasImage and
     * createBuyNowProduct use it raw.
     */
    @SerializedName("path")
    private String image;
    @SerializedName("uname")
    private String winner;
    @SerializedName("num")
    private String num;
    @SerializedName("usum")
    private String usum;
    @SerializedName("opentime")
    private String openTime;
    @SerializedName("awayfree")
    private String awayfree;

    /**
     * Local display flag with no annotation; setShowingWinner toggles it and toString prints it.
     */
    private boolean showWinner;

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getUsum() {
        return usum;
    }

    public void setUsum(String usum) {
        this.usum = usum;
    }

    public String getTitle() {
        // Example: times "12" and name "Phone" give "(第12期)Phone"; a null times prints as null
        // inside the brackets.
        return "(第" + times + "期)" + name;
    }

    public boolean isShowingWinner() {
        return showWinner;
    }

    public void setShowingWinner(boolean showingWinner) {
        this.showWinner = showingWinner;
    }

    public boolean isAnnouncing() {
        // A missing status key leaves statusnum at the int default 0, which also counts as
        // announcing.
        return statusnum == STATUS_ANNOUNCING;
    }

    public String getWinner() {
        return winner;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public boolean hasImage() {
        // Checks the raw path, because getImage always joins a prefix onto it.
        return image != null && image.length() != 0;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getParticipationNum() {
        return participationNum;
    }

    public void setParticipationNum(int participationNum) {
        this.participationNum = participationNum;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getLuckyCode() {
        return luckyCode;
    }

    public void setLuckyCode(String luckyCode) {
        this.luckyCode = luckyCode;
    }

    public String getWinTime() {
        return winTime;
    }

    public void setWinTime(String winTime) {
        this.winTime = winTime;
    }

    public String getImage() {
        // The base comes from AppConfig.url called with a fixed address; a null image would append
        // the text null, so check hasImage first.
        return AppConfig.url("http://203.0.113.10/") + image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLogstatus(String logstatus) {
        this.logstatus = logstatus;
    }

    public String getLogstatus() {
        return logstatus;
    }


    /**
     * Copies this entry into a new BuyNowProduct, with num as the chosen count. The last value is
     * value minus participationNum: value 100 and count 30 give "70". Numbers become text by
     * joining them to an empty string. The image stays the raw path, with no prefix.
     */
    public BuyNowProduct createBuyNowProduct(int num) {
        BuyNowProduct product = new BuyNowProduct();
        product.setImage(image);
        product.setLast("" + (value - participationNum));
        product.setTimes(times);
        product.setValue("" + value);
        product.setNum("" + num);
        product.setGoodsId(productId);
        product.setName(name);
        product.setAwayfree(awayfree);
        return product;
    }

    public int getStatusnum() {
        return statusnum;
    }

    public void setStatusnum(int statusnum) {
        this.statusnum = statusnum;
    }

    public String getAwayfree() {
        return awayfree;
    }

    public void setAwayfree(String awayfree) {
        this.awayfree = awayfree;
    }


    @Override
    public String toString() {
        return "IndianaRecord{" +
            "participationNum=" + participationNum +
            ", productId='" + productId + '\'' +
            ", times='" + times + '\'' +
            ", name='" + name + '\'' +
            ", value=" + value +
            ", status=" + status +
            ", statusnum=" + statusnum +
            ", luckyCode='" + luckyCode + '\'' +
            ", winTime='" + winTime + '\'' +
            ", image='" + image + '\'' +
            ", winner='" + winner + '\'' +
            ", num='" + num + '\'' +
            ", usum='" + usum + '\'' +
            ", openTime='" + openTime + '\'' +
            ", awayfree='" + awayfree + '\'' +
            ", showWinner=" + showWinner +
            ", logstatus='" + logstatus + '\'' +
            '}';
    }
}
