/*
 * Plain holder for five text fields (times, name, value, typeid, descr), each with a getter and a
 * setter and no further logic. Every value stays as text, so value is not a number here, unlike
 * ProductDetail's int value.
 */
package com.evnenex.quanminyungou.bean;

public class ProductDescription {


    private String times;
    private String name;
    private String value;
    private String typeid;
    private String descr;


    public void setTimes(String times) {
        this.times = times;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getTimes() {

        return times;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getTypeid() {
        return typeid;
    }

    public String getDescr() {
        return descr;
    }
}
