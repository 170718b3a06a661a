/*
 * Holds one channel's category, name, logo address, code, home page address and description as
 * plain private fields with accessors and no validation.
 */
package com.norneria.model;

/**
 * 频道信息
 *
 *
 */
public final class ChannelInfo {
    private String category; // 频道分类
    private String name; // 频道名称
    private String logo; // 频道logo地址
    private String code; // 频道代码
    private String url; // 频道主页地址
    private String description; // 频道背景

    /**
     * The empty constructor leaves every field null until its setter runs.
     */
    public ChannelInfo() {
    }
    public final String getName() {
        return name;
    }

    public final void setName(String values) {
        name = values;
    }


    public final String getLogo() {
        return logo;
    }

    public final void setLogo(String values) {
        logo = values;
    }

    public final String getCode() {
        return code;
    }

    public final void setCode(String values) {
        code = values;
    }


    public final String getUrl() {
        return url;
    }


    public final void setUrl(String values) {
        url = values;
    }

    public final String getCategory() {
        return category;
    }

    public final void setCategory(String values) {
        category = values;
    }


    /**
     * description has a getter but no setter in this class, so through these methods it stays
     * null.
     */
    public final String getDescription() {
        return description;
    }



}
