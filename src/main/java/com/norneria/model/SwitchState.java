/*
 * Describes a channel reminder switch: its on/off state, how many channel reminders are set, and
 * the cap on that number.
 */
package com.norneria.model;

/**
 * 频道开启提醒开关的数据结构
 */
public final class SwitchState {
    private Boolean enabled; //开关状态
    private int count; //已设置几个频道提醒
    private int limit; // 频道提醒限制数

    public SwitchState() {
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int values) {
        count = values;
    }

    public final void setEnabled(Boolean values) {
        enabled = values;
    }

    public final int getLimit() {
        return limit;
    }

    public final void setLimit(int values) {
        limit = values;
    }

    /**
     * Returns a boxed Boolean that is null until setEnabled runs.
     */
    public final Boolean getEnabled() {
        return enabled;
    }

}
