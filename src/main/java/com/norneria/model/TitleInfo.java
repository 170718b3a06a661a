/*
 * Holds a title and its caption as two strings with plain getters and setters; both stay null
 * until set.
 */
package com.norneria.model;

/**
 * 标题信息
 * 
 * 
 */
public final class TitleInfo {
    private String title;// 标题
    private String caption; // 摘要

    public TitleInfo() {
    }
    public final String getTitle() {
        return title;
    }

    public final void setTitle(String values) {
        title = values;
    }

    public final String getCaption() {
        return caption;
    }

    public final void setCaption(String values) {
        caption = values;
    }
}
