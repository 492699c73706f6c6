/*
 * Holds one product as Gson parses it from a list reply, and turns it into display text and an
 * order line. getTitle and getImage build text from the stored fields. buyNow copies the fields
 * into a new BuyNowProduct, with the caller's count in place of the stored num.
 */
package com.evnenex.quanminyungou.bean;

import com.evnenex.quanminyungou.app.AppConfig;
import com.google.gson.annotations.SerializedName;

/**
 * One product of a list (home, new, category, free zone, search), in its current phase. "last"
 * fills remain and "path" the relative image path.
 */
public class Product {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("times")
    private String times;
    @SerializedName("value")
    private int value;
    @SerializedName("num")
    private int num;
    @SerializedName("last")
    private int remain;
    @SerializedName("path")
    private String image;
    @SerializedName("awayfree")
    private int awayfree;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTimes() {
        return times;
    }

    public String getTitle() {
        // For times "5" and name "X" this gives "(第5期)X"; a null times shows as "null".
        return "(第" + times + "期)" + name;
    }

    public int getValue() {
        return value;
    }

    public int getNum() {
        return num;
    }

    public int getRemain() {
        return remain;
    }

    public int getAwayfree() {
        return awayfree;
    }

    /**
     * Prepends the server root to the stored path.
     */
    public String getImage() {
        return AppConfig.url("http://203.0.113.1/") + image;
    }

    public BuyNowProduct buyNow(int num) {
        BuyNowProduct product = new BuyNowProduct();
        // Passes the stored relative path, not the full URL that getImage builds.
        product.setImage(image);
        // BuyNowProduct takes strings, so each int becomes text by concatenation; remain 30 gives
        // "30".
        product.setLast("" + remain);
        product.setTimes(times);
        product.setValue("" + value);
        // The num parameter hides the field, so the buyer's chosen count goes in here, not the
        // product's own num.
        product.setNum("" + num);
        product.setGoodsId(id);
        product.setName(name);
        product.setAwayfree("" + awayfree);
        return product;
    }
}
