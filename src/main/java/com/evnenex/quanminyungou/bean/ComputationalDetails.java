/*
 * Gson-mapped result that holds a list of ComputationalDetail entries together with the strings
 * under the JSON keys A, B, lucky_code and expect. It only stores and returns them.
 */
package com.evnenex.quanminyungou.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComputationalDetails {

    @SerializedName("code_list")
    private List<ComputationalDetail> codeList;//参与号码
    /**
     * The single-letter JSON keys A and B reach numberA and numberB only through these
     * annotations, so the field names can change but the key strings cannot.
     */
    @SerializedName("A")
    private String numberA;//总人次
    @SerializedName("lucky_code")
    private String luckyCode;//幸运号码
    @SerializedName("B")
    private String numberB;
    @SerializedName("expect")
    private String expect;

    public String getNumberB() {
        return numberB;
    }

    public void setNumberB(String numberB) {
        this.numberB = numberB;
    }

    public String getExpect() {
        return expect;
    }

    public void setExpect(String expect) {
        this.expect = expect;
    }

    public String getLuckyCode() {
        return luckyCode;
    }

    public void setLuckyCode(String luckyCode) {
        this.luckyCode = luckyCode;
    }

    public List<ComputationalDetail> getCodeList() {
        return codeList;
    }

    public void setCodeList(List<ComputationalDetail> codeList) {
        this.codeList = codeList;
    }

    public String getNumberA() {
        return numberA;
    }

    public void setNumberA(String numberA) {
        this.numberA = numberA;
    }

    @Override
    public String toString() {
        // codeList is printed through the list's own toString, which calls toString on each
        // element.
        return "ComputationalDetails{" +
                "codeList=" + codeList +
                ", numberA='" + numberA + '\'' +
                ", luckyCode='" + luckyCode + '\'' +
                ", numberB='" + numberB + '\'' +
                ", expect='" + expect + '\'' +
                '}';
    }
}
