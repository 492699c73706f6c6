/*
 * Gson-mapped parameters of a WeChat pay order, read-only after parsing. Each value is kept as the
 * exact string the server sent, the timestamp included. That way the fields can be handed on
 * unchanged, because any reformatting would no longer match the server's sign.
 */
package com.evnenex.quanminyungou.bean;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat pay order, a bare object (no envelope). The JSON key "package" fills packageValue.
 */
public class Wxpay {

    @SerializedName("appid")
    private String appid;
    @SerializedName("partnerid")
    private String partnerid;
    @SerializedName("prepayid")
    private String prepayid;
    @SerializedName("noncestr")
    private String noncestr;
    @SerializedName("timestamp")
    private String timestamp;
    /**
     * package is a Java keyword, so the field takes another name and the JSON key is mapped onto
     * it here.
     */
    @SerializedName("package")
    private String packageValue;
    @SerializedName("sign")
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public String toString() {
        // Lists all seven fields in declaration order.
        return "Wxpay{" +
                "appid='" + appid + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", packageValue='" + packageValue + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
