package com.evnenex.quanminyungou.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One line of an order: goods id and number of 人次, sent as JSON in the "goods" parameter.
 * Serializable so that BuyNowProduct keeps these fields when it travels in a Bundle.
 */
public class CheckoutGoods implements Serializable {

    @SerializedName("goodsid")
    private String goodsId;
    @SerializedName("num")
    private String num;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
