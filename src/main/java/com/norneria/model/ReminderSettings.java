/*
 * Holds a reminder rule: a mode, an interval, a count, start and end dates as strings, and a note,
 * each in a private field with plain accessors.
 */
package com.norneria.model;

/**
 * 提醒设置信息
 *
 *
 */
public final class ReminderSettings {
    /**
     * mode, interval and count are ints, so they read 0 until set and accept any value.
     */
    private int mode;// 提醒模式
    private String note; // 备注/说明
    private int interval;// 间隔
    private String startDate; // 开始日期
    private String endDate; // 结束日期
    private int count; // 提醒次数
    public ReminderSettings() {
    }


    public final int getMode() {
        return mode;
    }

    public final void setMode(int values) {
        mode = values;
    }

    public final void setStartDate(String values) {
        startDate = values;
    }

    public final String getStartDate() {
        return startDate;
    }

    public final void setInterval(int values) {
        interval = values;
    }

    public final void setEndDate(String values) {
        endDate = values;
    }

    public final String getEndDate() {
        return endDate;
    }

    public final void setCount(int values) {
        count = values;
    }

    /**
     * note can be set but has no getter in this class.
     */
    public final void setNote(String values) {
        note = values;
    }
    public final int getInterval() {
        return interval;
    }

    public final int getCount() {
        return count;
    }


}
