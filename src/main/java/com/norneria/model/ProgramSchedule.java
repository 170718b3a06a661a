/*
 * Describes one schedule slot: weekday, starting hour, duration, channel, title and genre, kept in
 * private fields with plain accessors.
 */
package com.norneria.model;

/**
 * 节目单中的记录
 *
 *
 */
public final class ProgramSchedule {
    private String weekday; // 播出星期
    /**
     * startHour and duration are ints with no range check, so any value, including 0 or a negative
     * one, is stored as given.
     */
    private int startHour; // 开始时间小时
    private int duration; // 节目时长
    private String channel; // 播出频道
    private String title; // 节目名称
    private String genre; // 节目类型

    public final int getStartHour() {
        return startHour;
    }



    public final void setStartHour(int values) {
        startHour = values;
    }

    public final void setWeekday(String values) {
        weekday = values;
    }
    public final String getWeekday() {
        return weekday;
    }

    public final void setDuration(int values) {
        duration = values;
    }

    public final void setChannel(String values) {
        channel = values;
    }
    public final String getChannel() {
        return channel;
    }

    public final void setTitle(String values) {
        title = values;
    }



    public final String getTitle() {
        return title;
    }

    /**
     * genre has a setter but no getter in this class.
     */
    public final void setGenre(String values) {
        genre = values;
    }


    public final int getDuration() {
        return duration;
    }

}
