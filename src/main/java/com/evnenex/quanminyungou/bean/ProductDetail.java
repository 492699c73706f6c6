/*
 * Holds a product's detail as mapped by Gson from server JSON: the current draw, the remaining
 * amount, images and winner data. Three time fields (open, reach, now_time) are kept as text. They
 * become epoch milliseconds by parsing with one static SimpleDateFormat that all instances share,
 * and each parser returns 0 when parsing fails. getDifference combines the parsed server time with
 * the local clock, and buyNow copies the product into a BuyNowProduct.
 */
package com.evnenex.quanminyungou.bean;

import com.evnenex.quanminyungou.app.AppConfig;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class ProductDetail {

    @SerializedName("id")
    private String id;
    @SerializedName("userid")
    private String userId;
    @SerializedName("icon")
    private String avatar;
    @SerializedName("name")
    private String name;
    @SerializedName("value")
    private int value;
    /**
     * JSON last is the remaining amount; buyNow copies it into BuyNowProduct as text.
     */
    @SerializedName("last")
    private int remain;
    /**
     * JSON path is an array of relative image paths, and buyNow uses only the first one.
     */
    @SerializedName("path")
    private String[] image;
    @SerializedName("status")
    private int status;
    @SerializedName("code")
    private String luckyCode;
    @SerializedName("wintime")
    private String wintime;
    @SerializedName("uname")
    private String winner;
    @SerializedName("tel")
    private String tel;
    @SerializedName("address")
    private String address;
    /**
     * JSON num lands in participationNum and is kept as text, unlike the int count in
     * IndianaRecord.
     */
    @SerializedName("num")
    private String participationNum;
    @SerializedName("reach")
    private String reach;
    @SerializedName("awayfree")
    private int awayfree;
    /**
     * The JSON key is spelled creat.
     */
    @SerializedName("creat")
    private String create;
    @SerializedName("join")
    private int join;
    @SerializedName("times")
    private String times;
    /**
     * JSON now_times, which is separate from now_time (nowtime below), the server clock that
     * getDifference uses.
     */
    @SerializedName("now_times")
    private String processTime;


    @SerializedName("open")
    private String openAt;
    /**
     * The pattern needs a dot and a fraction after the seconds; text without them throws
     * ParseException in the parsers below, which then return 0. All instances and all three
     * parsers share this one formatter.
     */
    private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSS");
    @SerializedName("now_time")
    private String nowtime;
    @SerializedName("coucode")
    private int coucode;


    public int getCoucode() {
        return coucode;
    }

    public void setCoucode(int coucode) {
        this.coucode = coucode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean hasAvatar() {
        // Tests the raw avatar path, because getAvatar always joins a prefix, so its result cannot
        // show that the path is empty.
        return avatar != null && avatar.length() != 0;
    }

    public String getAvatar() {
        // The prefix comes from AppConfig.url called with a fixed address; a null avatar appends
        // the text null.
        return AppConfig.url("http://203.0.113.10/") + avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * 获取开奖时间
     */
    public long getOpenAt() {
        // Returns 0 when openAt is missing or does not match the format.
        long time = 0;
        if (openAt == null) {
            return time;
        }
        try {
            Date date = format.parse(openAt);
            time = date.getTime();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        return time;
    }

    public String getProcessTime() {
        return processTime;
    }

    public void setProcessTime(String processTime) {
        this.processTime = processTime;
    }

    public int getJoin() {
        return join;
    }

    public void setJoin(int join) {
        this.join = join;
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

    public String getTitle() {
        // Example: times "3" gives "(第3期)" followed by the name, the same format as
        // IndianaRecord.getTitle.
        return "(第" + times + "期)" + name;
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

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public boolean hasImage() {
        // True only when the array exists and holds at least one path; buyNow reads image[0], so
        // this must be true before calling it.
        return image != null && image.length != 0;
    }

    public String[] getImage() {
        return image;
    }

    public void setImage(String[] image) {
        this.image = image;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLuckyCode() {
        return luckyCode;
    }

    public void setLuckyCode(String luckyCode) {
        this.luckyCode = luckyCode;
    }

    public String getWintime() {
        return wintime;
    }

    public void setWintime(String wintime) {
        this.wintime = wintime;
    }

    public String getWinner() {
        return winner;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getParticipationNum() {
        return participationNum;
    }

    public void setParticipationNum(String participationNum) {
        this.participationNum = participationNum;
    }

    public String getReach() {
        return reach;
    }

    /**
     * Parses "reach" the same way as getOpenAt, giving epoch milliseconds, or 0 if the text is
     * missing or does not match.
     */
    public long getReachForTime() {
        long time = 0;
        if (reach == null) {
            return time;
        }
        try {
            Date date = format.parse(reach);
            time = date.getTime();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        return time;
    }

    public int getAwayfree() {
        return awayfree;
    }

    public void setAwayfree(int awayfree) {
        this.awayfree = awayfree;
    }

    public void setReach(String reach) {
        this.reach = reach;
    }

    public String getCreate() {
        return create;
    }

    public void setCreate(String create) {
        this.create = create;
    }

    /**
     * Builds a BuyNowProduct from this product, with num as the count; last is remain as text, so
     * remain 70 gives "70". Unlike IndianaRecord.createBuyNowProduct, it sets no awayfree value,
     * and the image is the raw first path.
     */
    public BuyNowProduct buyNow(int num) {
        BuyNowProduct product = new BuyNowProduct();
        // Needs a non-empty image array (see hasImage): an empty array throws
        // ArrayIndexOutOfBoundsException, and null throws NullPointerException.
        product.setImage(image[0]);
        product.setLast("" + remain);
        product.setTimes(times);
        product.setValue("" + value);
        product.setNum("" + num);
        product.setGoodsId(id);
        product.setName(name);
        return product;
    }

    public long getNowtime() {
        long time = 0;
        // A null reference, empty text, or the word null (even with surrounding spaces) counts as
        // missing and returns 0 without parsing.
        if (TextUtils.isEmpty(nowtime) || nowtime.trim().equals("null")) {
            return time;
        }
        try {
            Date date = format.parse(nowtime);
            time = date.getTime();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return time;
    }

    /**
     * 计算服务器和本地的时间差
     */
    public long getDifference() {
        // now is 0 when the server time is missing or cannot be parsed; the result is then the
        // whole local epoch time.
        long now = getNowtime();
        long difference = 0;
        try {
            // Positive when the local clock is ahead: local 10,000 and server 4,000 give 6,000, so
            // local time minus this value approximates server time.
            difference = System.currentTimeMillis() - now;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return difference;
    }

    public void setNowtime(String nowtime) {
        this.nowtime = nowtime;
    }

    @Override
    public String toString() {
        return "ProductDetail{" +
            "id='" + id + '\'' +
            ", userId='" + userId + '\'' +
            ", avatar='" + avatar + '\'' +
            ", name='" + name + '\'' +
            ", value=" + value +
            ", remain=" + remain +
            ", image=" + Arrays.toString(image) +
            ", status=" + status +
            ", luckyCode='" + luckyCode + '\'' +
            ", wintime='" + wintime + '\'' +
            ", winner='" + winner + '\'' +
            ", tel='" + tel + '\'' +
            ", address='" + address + '\'' +
            ", participationNum='" + participationNum + '\'' +
            ", reach='" + reach + '\'' +
            ", create='" + create + '\'' +
            ", join=" + join +
            ", times='" + times + '\'' +
            ", processTime='" + processTime + '\'' +
            ", openAt='" + openAt + '\'' +
            ", coucode=" + coucode +
            ", awayfree=" + awayfree +
            '}';
    }
}
