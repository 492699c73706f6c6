/*
 * Serializable product shown for immediate purchase, adding display fields to the goods id and
 * quantity it inherits from CheckoutGoods. checkout copies only those two inherited values into a
 * new CheckoutGoods and leaves the display fields behind.
 */
package com.evnenex.quanminyungou.bean;

import com.evnenex.quanminyungou.app.AppConfig;

import java.io.Serializable;

public class BuyNowProduct extends CheckoutGoods implements Serializable {
    private String name;
    private String times;
    private String value;
    private String last;
    private String image;
    private String awayfree;

    public boolean hasImage() {
        return image != null && image.length() != 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public String getImage() {
        // A null image yields the host followed by the text "null"; hasImage tests for a null or
        // empty path.
        return AppConfig.url("http://203.0.113.1/") + image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns name, the same value as getName.
     */
    public String getTitle() {
        return name;
    }

    public String getAwayfree() {
        return awayfree;
    }

    public void setAwayfree(String awayfree) {
        this.awayfree = awayfree;
    }

    @Override
    public String toString() {
        return "BuyNowProduct{" +
                "name='" + name + '\'' +
                ", times='" + times + '\'' +
                ", value='" + value + '\'' +
                ", last='" + last + '\'' +
                ", image='" + image + '\'' +
                ", awayfree='" + awayfree + '\'' +
                '}';
    }

    public CheckoutGoods checkout() {
        // A new plain CheckoutGoods is returned rather than this object, so the result carries
        // only the goods id and quantity.
        CheckoutGoods checkoutGoods = new CheckoutGoods();
        checkoutGoods.setGoodsId(getGoodsId());
        checkoutGoods.setNum(getNum());
        return checkoutGoods;
    }
}
