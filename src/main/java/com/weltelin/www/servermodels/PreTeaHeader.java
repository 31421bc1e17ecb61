package com.weltelin.www.servermodels;

/**
 * 功能：预约茶列表头部。Built on the client from the PreTea response (period, message and the
 * "yyyy-MM-dd HH:mm:ss" start and end times), not parsed from JSON.
 */
public class PreTeaHeader {
    private String period;
    private String message;
    private String startTime;
    private String endTime;

    public PreTeaHeader(String period, String message, String startTime, String endTime) {
        this.period = period;
        this.message = message;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getPeriod() {
        return period;
    }

    public String getMessage() {
        return message;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
