/*
 * Bundles one channel's schedule for a date: the channel id and name, the date and weekday
 * strings, a raw list of programs and a favorite flag.
 */
package com.norneria.model;

import java.util.List;

/**
 * 频道节目信息
 *
 *
 */
public final class ChannelProgram {
    private int channelId; // 频道ID
    private String channelName; // 频道名称
    private String date; // 播出日期
    private String week; // 星期几
    private List programs; // 频道节目单
    private Boolean favorite; // 是否为收藏频道

    public ChannelProgram() {
    }
    public final int getChannelId() {
        return channelId;
    }

    public final void setChannelId(int values) {
        channelId = values;
    }

    public final String getChannelName() {
        return channelName;
    }

    /**
     * favorite is a boxed Boolean, so it is null until set, and unboxing it to boolean before then
     * throws a NullPointerException.
     */
    public final void setFavorite(Boolean values) {
        favorite = values;
    }

    public final void setChannelName(String values) {
        channelName = values;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getPrograms.
     */
    public final void setPrograms(List values) {
        programs = values;
    }

    public final String getDate() {
        return date;
    }


    public final void setDate(String values) {
        date = values;
    }

    public final String getWeek() {
        return week;
    }

    public final List getPrograms() {
        return programs;
    }


    public final void setWeek(String values) {
        week = values;
    }

    public final Boolean getFavorite() {
        return favorite;
    }


}
