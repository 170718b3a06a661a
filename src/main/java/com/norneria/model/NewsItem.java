/*
 * Holds one news entry: a sequence number, keyword, headline, summary, image and article links,
 * source, and a raw map of extra values, each behind a plain getter and setter.
 */
package com.norneria.model;

import java.util.Map;

/**
 * 新闻条目
 * 
 * 
 */
public final class NewsItem {
    /**
     * sequence is an int and reads 0 until it is set.
     */
    private int sequence;// 播出序号
    private String keyword; // 关键词
    private String headline; // 新闻标题
    private String summary; // 新闻摘要
    private String imageUrl; // 图片链接
    private String link; //新闻链接
    private String source; // 新闻来源
    /**
     * A raw Map with no key or value types, so callers must cast whatever they read from it.
     */
    private Map extras;

    public NewsItem() {
    }
    public final int getSequence() {
        return sequence;
    }


    public final String getKeyword() {
        return keyword;
    }

    public final String getHeadline() {
        return headline;
    }
    public final String getSummary() {
        return summary;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getLink() {
        return link;
    }
    public final String getSource() {
        return source;
    }

    public final void setSequence(int values) {
        sequence = values;
    }
    public final void setKeyword(String values) {
        keyword = values;
    }
    public final void setHeadline(String values) {
        headline = values;
    }
    public final void setSummary(String values) {
        summary = values;
    }

    public final void setImageUrl(String values) {
        imageUrl = values;
    }

    public final void setLink(String values) {
        link = values;
    }
    public final void setSource(String values) {
        source = values;
    }

    /**
     * Returns the held map reference, not a copy, so changes made through it alter this item.
     */
    public final Map getExtras() {
        return extras;
    }

    public final void setExtras(Map values) {
        extras = values;
    }

}
