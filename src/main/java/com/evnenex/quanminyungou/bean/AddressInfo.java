/*
 * Gson-mapped shipping address, Serializable so that it can travel in a Bundle, as it does in
 * UIHelper.showAddressEditForResult. Every field is a string as the server sends it, and
 * isDefault() turns the text flag into a boolean.
 */
package com.evnenex.quanminyungou.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 收货地址. "tel" fills phone; "isdefault" is "1" for the default address and "0" otherwise.
 */
public class AddressInfo implements Serializable {

    /**
     * Compare against or set these constants instead of repeating the literals; setIsDefault
     * expects one of them.
     */
    public static final String IS_DEFAULT = "1";
    public static final String NO_DEFAULT = "0";

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("tel")
    private String phone;
    @SerializedName("province")
    private String province;
    @SerializedName("city")
    private String city;
    @SerializedName("content")
    private String content;
    @SerializedName("isdefault")
    private String isDefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * Compares from the constant side, so a missing or null flag gives false instead of throwing.
     * Any value other than exactly "1", for example "0" or "true", counts as not default.
     */
    public boolean isDefault() {
        return IS_DEFAULT.equals(isDefault);
    }
}
