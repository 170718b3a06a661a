/*
 * Holds one tip entry's name, summary text and target link as strings, each with a plain getter
 * and setter and no checks; all three are null until set.
 */
package com.norneria.model;

/**
 * 爆料信息实体
 */
public final class ShowInfo {
    private String name;// 名称
    private String summary; // 描述
    private String link; // 跳转链接
    public ShowInfo() {
    }
    public final String getName() {
        return name;
    }

    public final void setName(String values) {
        name = values;
    }

    public final String getSummary() {
        return summary;
    }

    public final void setSummary(String values) {
        summary = values;
    }

    public final String getLink() {
        return link;
    }

    public final void setLink(String values) {
        link = values;
    }
}
