/*
 * Holds one delivery log entry as a time text and a status text, and reports whether that status
 * means arrival by comparing it with the status constant shared from IndianaRecord.
 */
package com.evnenex.quanminyungou.bean;

public class DeliveryStatus {

    private String logtime;
    private String logstatus;

    public boolean isConfirming() {
        // A null status gives false, and only text equal to LOG_STATUS_ARRIVAL ("4") gives true,
        // so the signed code "5" does not count here.
        return logstatus != null && logstatus.equals(IndianaRecord.LOG_STATUS_ARRIVAL);
    }

    public void setLogtime(String logtime) {
        this.logtime = logtime;
    }

    public String getLogstatus() {
        return logstatus;
    }

    public void setLogstatus(String logstatus) {
        this.logstatus = logstatus;
    }

    public String getLogtime() {

        return logtime;
    }

    @Override
    public String toString() {
        return "DeliveryStatus{" +
            "logtime='" + logtime + '\'' +
            ", logstatus='" + logstatus + '\'' +
            '}';
    }
}
