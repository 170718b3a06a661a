/*
 * Holds one reminder for a program airing and is Serializable, so it can travel as an Intent
 * extra, which is how the broadcast receiver reads it. Two reminders count as equal when their
 * programId and date match, and hashCode mixes the same two fields, so equal reminders always get
 * the same hash.
 */
package com.norneria.model;

import com.norneria.tools.DebugLog;

import java.io.Serializable;

/**
 * 提醒数据
 *
 *
 */
public final class ReminderInfo implements Serializable {
    private int programId; // 节目ID
    private String title; // 节目名称
    private String airTime; // 播出时间
    private int channelId; // 频道ID
    private String channel; // 频道名称
    private String date; // 节目播出日的日期
    private String remark; // 系列节目的集信息
    /**
     * The broadcast receiver treats 1 as the second stage and deletes the stored row instead of
     * notifying.
     */
    private int type; // 提醒状态，1 表示已提醒
    private long advanceMillis; // 提前提醒时间
    public ReminderInfo() {
    }

    public final int getType() {
        return type;
    }

    public final void setType(int values) {
        type = values;
    }

    public final void setTitle(String values) {
        title = values;
    }

    public final int getChannelId() {
        return channelId;
    }

    public final void setChannelId(int values) {
        channelId = values;
    }

    public final void setDate(String values) {
        date = values;
    }

    public final long getAdvanceMillis() {
        return advanceMillis;
    }

    public final void setProgramId(int values) {
        programId = values;
    }

    public final void setRemark(String values) {
        remark = values;
    }

    /**
     * Sets advanceMillis to the fixed value 5; this is the only method that writes that field,
     * which otherwise stays 0.
     */
    public final void setDefaultAdvance() {
        advanceMillis = 5L;
    }

    public final void setChannel(String values) {
        channel = values;
    }

    public final String getTitle() {
        return title;
    }

    public final void setAirTime(String values) {
        airTime = values;
    }

    public final String getDate() {
        return date;
    }

    public final String getRemark() {
        return remark;
    }

    public final String getChannel() {
        return channel;
    }

    public final int getProgramId() {
        return programId;
    }

    public final String getAirTime() {
        return airTime;
    }

    @Override
    public final boolean equals(Object o) {
        // null or any other type is not equal; two null dates match.
        if (!(o instanceof ReminderInfo)) {
            return false;
        }
        ReminderInfo reminder = (ReminderInfo) o;
        boolean sameDate = reminder.date == null ? date == null : reminder.date.equals(date);
        // Logs both comparisons on every call, before returning the combined result.
        DebugLog.log(
                "lb",
                reminder.programId + " 和 " + programId + "比较结果为："
                        + (reminder.programId == programId) + ";"
                        + reminder.date + "和" + date + "比较结果为："
                        + sameDate);
        return reminder.programId == programId && sameDate;
    }

    @Override
    public final int hashCode() {
        // Example: programId 3 with a null date gives 3 * 31 + 0 = 93; a non-null date adds its
        // String hash instead, and int overflow wraps around.
        return programId * 31 + (date == null ? 0 : date.hashCode());
    }
}
