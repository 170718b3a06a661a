package com.norneria.model;

import java.util.List;

/**
 * 频道分组
 *
 *
 */
public final class ChannelGroup {
    public String name; // 分组名称
    public String logo; // 分组logo地址
    /**
     * Public raw List with no element type; readers and writers share the same instance.
     */
    public List channels; // 频道列表
}
