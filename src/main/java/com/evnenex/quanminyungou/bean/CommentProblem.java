/*
 * Gson-mapped common-problem entry; its two fields are filled only from the JSON keys "title" and
 * "text", with no setters.
 */
package com.evnenex.quanminyungou.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 常见问题: a question and its answer.
 */
public class CommentProblem {

    @SerializedName("title")
    private String title;
    @SerializedName("text")
    private String text;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
