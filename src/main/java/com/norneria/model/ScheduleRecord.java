/*
 * Carries one row of a program schedule for setting reminders: the program id, date and weekday,
 * channel, name, start and end times, duration, series remark, episode note and original order.
 * Every field has a plain getter and setter with no checks, and no constructor is declared, so
 * Java's default constructor leaves the strings null and the ints 0.
 */
package com.norneria.model;

/**
 * 节目单中的单条数据
 *
 */
public final class ScheduleRecord {
    /**
     * 节目id
     */
    private int id;
    /**
     * 播出日期
     */
    private String date;
    /**
     * 周x
     */
    private String weekday;

    /*
     * 要设置提醒的节目所在的频道名称
     */
    private String channel;
    /*
     * 要设置提醒的节目名称
     */
    private String name;
    /*
     * 要设置提醒的节目开始播出时间
     */
    private String startTime;
    /*
     * 节目时长
     */
    private int duration;
    /**
     * 系列节目标记
     */
    private String remark;
    /**
     * 集数说明
     */
    private String note;
    /**
     * 原始的播出集序
     */
    private int order;

    /**
     * 要设置提醒的节目播出结束时间
     */
    private String endTime;


    public final int getId() {
        return id;
    }
    public final void setId(int values) {
        id = values;
    }

    public final void setName(String values) {
        name = values;
    }
    public final String getName() {
        return name;
    }
    /**
     * duration is an int while the start and end times are strings, so any conversion between them
     * happens in callers.
     */
    public final void setDuration(int values) {
        duration = values;
    }

    /**
     * Start and end times are stored separately, and this class does not tie endTime to startTime
     * plus duration.
     */
    public final void setStartTime(String values) {
        startTime = values;
    }
    public final String getStartTime() {
        return startTime;
    }

    public final void setOrder(int values) {
        order = values;

    }

    public final void setEndTime(String values) {
        endTime = values;
    }

    public final String getEndTime() {
        return endTime;
    }

    public final void setChannel(String values) {
        channel = values;
    }

    public final String getChannel() {
        return channel;
    }

    public final void setDate(String values) {
        date = values;
    }
    public final int getDuration() {
        return duration;
    }

    public final void setWeekday(String values) {
        weekday = values;
    }
    public final String getDate() {
        return date;
    }

    public final void setNote(String values) {
        note = values;
    }


    public final String getWeekday() {
        return weekday;
    }
    public final void setRemark(String values) {
        remark = values;
    }
    public final String getNote() {
        return note;
    }

    public final String getRemark() {
        return remark;
    }
    public final int getOrder() {
        return order;
    }

}
