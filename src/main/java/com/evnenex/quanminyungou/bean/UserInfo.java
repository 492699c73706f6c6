/*
 * Holds a user's profile as mapped by Gson, with most values kept as text, and implements
 * Serializable. Sign-up state lives in one text field: setSignUpStatus writes "1" or "0" into it,
 * and isSignUp reads it back. Avatar and name have presence checks beside their getters, and
 * getAvatar builds the full address from a configured base plus the stored path.
 */
package com.evnenex.quanminyungou.bean;

import com.evnenex.quanminyungou.app.AppConfig;
import com.evnenex.quanminyungou.util.AKString;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 用于保存用户信息的JavaBean
 */
public class UserInfo implements Serializable {

    /**
     * No annotation, so Gson fills id from a key with the same name.
     */
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("tel")
    private String tel;
    @SerializedName("credit")
    private String credit;
    @SerializedName("money")
    private String money;
    @SerializedName("exp")
    private String exp;
    @SerializedName("grade")
    private String grade;
    @SerializedName("mail")
    private String mail;
    /**
     * JSON headersrc holds the relative avatar path that getAvatar extends.
     */
    @SerializedName("headersrc")
    private String avatar;

    /**
     * Text codes stored in signUpStatus (JSON clockstatus); they are compared with equals, so "01"
     * or " 1" would not match.
     */
    public static String STATUS_NO_SIGN_UP = "0";
    public static String STATUS_IS_SIGN_UP = "1";

    @SerializedName("clockstatus")
    private String signUpStatus;

    public boolean isSignUp() {
        // Only "1" counts as signed up; null, "0" or any other text gives false.
        return signUpStatus != null && signUpStatus.equals(STATUS_IS_SIGN_UP);
    }

    public void setSignUpStatus(boolean signUp) {
        // Writes one of the two codes, so a value set here reads back unchanged through isSignUp.
        this.signUpStatus = signUp ? STATUS_IS_SIGN_UP : STATUS_NO_SIGN_UP;
    }

    @SerializedName("vouch")
    private int vouch;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMail() {
        return mail;
    }

    public boolean hasAvatar() {
        // Tests the raw path, because getAvatar's result always carries a prefix and cannot be
        // empty-checked.
        return avatar != null && avatar.length() != 0;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getAvatar() {
        // The prefix comes from AppConfig.url called with a fixed address; a null avatar appends
        // the text null, so check hasAvatar first.
        return AppConfig.url("http://203.0.113.10/") + avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getName() {
        return name;
    }

    public boolean hasName() {
        return !AKString.isEmpty(name);
    }

    public String getTel() {
        return tel;
    }

    public String getCredit() {
        return credit;
    }

    public String getMoney() {
        return money;
    }

    public String getExp() {
        return exp;
    }

    public String getGrade() {
        return grade;
    }

    public int getVouch() {
        return vouch;
    }

    public void setVouch(int vouch) {
        this.vouch = vouch;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
            "id='" + id + '\'' +
            ", name='" + name + '\'' +
            ", tel='" + tel + '\'' +
            ", credit='" + credit + '\'' +
            ", money='" + money + '\'' +
            ", exp='" + exp + '\'' +
            ", grade='" + grade + '\'' +
            ", mail='" + mail + '\'' +
            ", avatar='" + avatar + '\'' +
            ", signUpStatus='" + signUpStatus + '\'' +
            ", vouch=" + vouch +
            '}';
    }
}
