/*
 * Gson-mapped record of one product round: SerializedName keys bind JSON fields to Java fields
 * that often have other names. Most getters return the raw strings, and a few derive values.
 * getImage puts a host resolved through AppConfig.url in front of the stored path. getOpen and
 * getNowtime parse timestamps with one shared formatter, and getDifference subtracts the parsed
 * server time from the device clock.
 */
package com.evnenex.quanminyungou.bean;

import com.evnenex.quanminyungou.app.AppConfig;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AnnouncementProduct {
    @SerializedName("id")
    private String id;
    @SerializedName("times")
    private String times;
    /**
     * Several Java names differ from their JSON keys (reach, icon, uname, code, path, open). Gson
     * binds by the annotation string, so renaming a field is harmless, but editing a key string
     * stops that value from being filled.
     */
    @SerializedName("reach")
    private String reachAt;
    @SerializedName("name")
    private String name;
    @SerializedName("value")
    private String value;
    @SerializedName("icon")
    private String avatar;
    @SerializedName("uname")
    private String winner;
    @SerializedName("tel")
    private String tel;
    @SerializedName("code")
    private String luckyNumber;
    @SerializedName("count")
    private String count;
    @SerializedName("path")
    private String image;
    @SerializedName("open")
    private String openAt;
    @SerializedName("awayfree")
    private String awayfree;
    @SerializedName("now_time")
    private String nowtime;    //现在的时间

    /**
     * True only for a non-null, non-empty string; hasImage applies the same test to the image
     * path.
     */
    public boolean hasAvatar() {
        return avatar != null && avatar.length() != 0;
    }

    public boolean hasImage() {
        return image != null && image.length() != 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getReachAt() {
        return reachAt;
    }

    public void setReachAt(String reachAt) {
        this.reachAt = reachAt;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the same field as getName.
     */
    public String getTitle() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public String getLuckyNumber() {
        return luckyNumber;
    }

    public void setLuckyNumber(String luckyNumber) {
        this.luckyNumber = luckyNumber;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getImage() {
        // A null image gives the host followed by the text "null"; hasImage reports that case.
        return AppConfig.url("http://203.0.113.1/") + image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getOpenAt() {
        return openAt;
    }

    public void setOpenAt(String openAt) {
        this.openAt = openAt;
    }

    public String getAwayfree() {
        return awayfree;
    }

    public void setAwayfree(String awayfree) {
        this.awayfree = awayfree;
    }

    /**
     * One static formatter shared by every instance, parsing in the device's default time zone;
     * the pattern expects a millisecond part.
     */
    private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    public long getOpen() {
        // Stays 0 when openAt is null or empty, or when parsing fails; the exception is only
        // printed.
        long open = 0;
        if(!TextUtils.isEmpty(openAt)) {
            try {
                Date date = format.parse(openAt);
                open = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return open;
    }

    public long getNowtime() {
        // Same parsing and fallback to 0 as getOpen, applied to the now_time string.
        long time = 0;
        if(!TextUtils.isEmpty(nowtime)) {
            try {
                Date date = format.parse(nowtime);
                time = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return time;
    }


    /**
     * Device clock minus server time, in milliseconds. For example, a device at 1000500 and a
     * server at 1000000 give 500. When now_time is missing, serverTime is 0, so the result is the
     * whole current epoch time.
     */
    public long getDifference() {
        long difference = 0;     //时间差
        long serverTime = getNowtime();
        try {
            difference = System.currentTimeMillis() - serverTime;
            // Logs at error level on every call, with both the raw and the parsed server time.
            Log.e("AppDebug", "时间差:" + difference + "           nowtime:" + nowtime + "     temp:" + serverTime);
        } catch (Exception e) {
            e.printStackTrace();
            difference = 0;
        }
        return difference;
    }


    public void setNowtime(String nowtime) {
        this.nowtime = nowtime;
    }

    @Override
    public String toString() {
        // nowtime is left out of this output.
        return "AnnouncementProduct{" +
                "id='" + id + '\'' +
                ", times='" + times + '\'' +
                ", reachAt='" + reachAt + '\'' +
                ", name='" + name + '\'' +
                ", value='" + value + '\'' +
                ", avatar='" + avatar + '\'' +
                ", winner='" + winner + '\'' +
                ", tel='" + tel + '\'' +
                ", luckyNumber='" + luckyNumber + '\'' +
                ", count='" + count + '\'' +
                ", image='" + image + '\'' +
                ", openAt='" + openAt + '\'' +
                ", awayfree='" + awayfree + '\'' +
                '}';
    }
}
