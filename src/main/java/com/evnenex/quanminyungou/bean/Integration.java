/*
 * Holds a user's credit summary as mapped by Gson: the current balance, total income, yesterday's
 * income, a use status, and a list of EarnInfo entries from the earndetail key. It only stores the
 * values and prints them, nesting each entry's own toString.
 */
package com.evnenex.quanminyungou.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 积分实体类
 */
public class Integration {

    /**
     * JSON credit is read as an int here, while the two income sums stay as text.
     */
    @SerializedName("credit")
    private int creditBalance;

    @SerializedName("creditsum")
    private String creditTotalIncome;

    @SerializedName("ycreditsum")
    private String yesterdayCreditIncome;

    /**
     * usestatus is an int here, while EarnInfo maps the same key name to a String inside each
     * entry.
     */
    @SerializedName("usestatus")
    private int useStatus;

    @SerializedName("earndetail")
    private List<EarnInfo> earnDetails;


    public void setCreditBalance(int creditBalance) {
        this.creditBalance = creditBalance;
    }

    public void setCreditTotalIncome(String creditTotalIncome) {
        this.creditTotalIncome = creditTotalIncome;
    }

    public void setYesterdayCreditIncome(String yesterdayCreditIncome) {
        this.yesterdayCreditIncome = yesterdayCreditIncome;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    public void setEarnDetails(List<EarnInfo> earnDetails) {
        this.earnDetails = earnDetails;
    }

    public int getCreditBalance() {
        return creditBalance;
    }

    public String getCreditTotalIncome() {
        return creditTotalIncome;
    }

    public String getYesterdayCreditIncome() {
        return yesterdayCreditIncome;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public List<EarnInfo> getEarnDetails() {
        return earnDetails;
    }

    @Override
    public String toString() {
        // creditBalance prints in quotes even though it is an int. earnDetails prints through
        // List.toString, for example [{earnTime='a', earnsStatus='b'}], or as null when the key
        // was absent.
        return "{" +
            "creditBalance='" + creditBalance + '\'' +
            ", creditTotalIncome='" + creditTotalIncome + '\'' +
            ", yesterdayCreditIncome='" + yesterdayCreditIncome + '\'' +
            ", useStatus=" + useStatus +
            ", earnDetails=" + earnDetails +
            '}';
    }
}
