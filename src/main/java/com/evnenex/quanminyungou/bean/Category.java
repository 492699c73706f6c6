/*
 * Gson-mapped product category holding its id and display name, read-only once parsed.
 */
package com.evnenex.quanminyungou.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 商品分类. Id "13" is the free zone.
 */
public class Category {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
