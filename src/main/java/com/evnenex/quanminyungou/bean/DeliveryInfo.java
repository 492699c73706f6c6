/*
 * Plain holder of delivery strings and a list of DeliveryStatus entries; getTitle combines the
 * round number and the goods name into one display line.
 */
package com.evnenex.quanminyungou.bean;

import java.util.List;

public class DeliveryInfo {
    private String times;
    private String gname;
    private String uname;
    private String utel;
    private String acontent;
    private String company;
    private String delivery;
    private String addressid;
    /**
     * Stored under the field name loginfo but read and written through getInfo and setInfo;
     * setInfo keeps the reference passed in.
     */
    private List<DeliveryStatus> loginfo;

    public String getTitle() {
        // E.g. times 5 and gname X give "(第5期)  X" with two spaces; a null times or gname shows as
        // the text null.
        return "(第" + times + "期)  " + gname;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setUtel(String utel) {
        this.utel = utel;
    }

    public void setAcontent(String acontent) {
        this.acontent = acontent;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public void setInfo(List<DeliveryStatus> info) {
        loginfo = info;
    }

    public String getTimes() {
        return times;
    }

    public String getGname() {
        return gname;
    }

    public String getUname() {
        return uname;
    }

    public String getUtel() {
        return utel;
    }

    public String getAcontent() {
        return acontent;
    }

    public String getCompany() {
        return company;
    }

    public String getDelivery() {
        return delivery;
    }

    public List<DeliveryStatus> getInfo() {
        return loginfo;
    }

    public String getAddressid() {
        return addressid;
    }

    public void setAddressid(String addressid) {
        this.addressid = addressid;
    }

    @Override
    public String toString() {
        // The label loginfo= is followed directly by the closing brace, so the list contents never
        // appear in this string.
        return "DeliveryInfo{" +
                "addressid='" + addressid + '\'' +
                ", times='" + times + '\'' +
                ", gname='" + gname + '\'' +
                ", uname='" + uname + '\'' +
                ", utel='" + utel + '\'' +
                ", acontent='" + acontent + '\'' +
                ", company='" + company + '\'' +
                ", delivery='" + delivery + '\'' +
                ", loginfo=" + "}";
    }
}
