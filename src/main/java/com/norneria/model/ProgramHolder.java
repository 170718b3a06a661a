/*
 * Pairs a schedule entry with a public index that starts at -1 rather than 0 until a caller sets
 * it.
 */
package com.norneria.model;

/**
 * 节目单节目的持有者。
 *
 *
 */
public final class ProgramHolder {
    public ProgramSchedule detail;// 节目详情

    public int index = -1;
}
