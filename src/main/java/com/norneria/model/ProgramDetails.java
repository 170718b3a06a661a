/*
 * Holds the full descriptive record of one program: its identity, titles, production facts such as
 * year, genre, country and runtime, credits, synopsis, episode and tag lists, rating, and release
 * and web details. Every field has a public getter and setter that store and return the value
 * unchanged, with no validation and no defaults beyond Java's own. ProgramInfo's detail field
 * holds an instance of it.
 */
package com.norneria.model;

import java.util.List;

/**
 * 节目单节目详细信息的数据结构
 *
 *
 */
public final class ProgramDetails {
    private int id;// 节目ID
    private String title; // 节目名称
    private String subtitle; // 副标题
    /**
     * year and rating are ints, so an unset value reads 0 and can't be told apart from a real 0.
     */
    private int year; // 出品年份
    private String genre; // 类型
    private String country; // 出品国家
    /**
     * runtime is kept as a String rather than a number, so its unit and format are whatever the
     * caller stored.
     */
    private String runtime; // 时长
    private String imageUrl; // 封面图片url
    private String director; // 导演
    private String writer; // 编剧
    /**
     * cast, episodes and tags are raw Lists with no element type, so readers must cast each
     * element.
     */
    private List cast; // 演员
    private String synopsis; // 剧情简介
    private List episodes; // 系列节目分集信息
    private int rating; // 评分
    private String region; // 地区
    private List tags; // 标签
    private String releaseDate; // 上映日期
    private String trailerUrl; // 预告片地址
    private String language; // 语言
    private String website; // 官方网站
    private String awards; // 获奖情况
    private String notes; // 补充说明
    /**
     * The no-argument constructor leaves reference fields null and numeric fields 0.
     */
    public ProgramDetails() {
    }
    /**
     * id is an int and reads 0 until setId runs.
     */
    public final int getId() {
        return id;
    }
    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list show
     * through getEpisodes; setCast and setTags work the same way.
     */
    public final void setEpisodes(List values) {
        episodes = values;
    }


    public final void setTitle(String values) {
        title = values;
    }
    public final void setId(int values) {
        id = values;
    }

    public final String getTitle() {
        return title;
    }

    /**
     * There is no range check: any int, including a negative one, is stored as given.
     */
    public final void setRating(int values) {
        rating = values;
    }

    public final void setSubtitle(String values) {
        subtitle = values;
    }

    public final void setCast(List values) {
        cast = values;
    }

    public final String getSubtitle() {
        return subtitle;
    }


    public final void setYear(int values) {
        year = values;
    }


    public final void setDirector(String values) {
        director = values;
    }


    public final void setTags(List values) {
        tags = values;
    }

    public final String getDirector() {
        return director;
    }


    public final void setWriter(String values) {
        writer = values;
    }

    public final String getWriter() {
        return writer;
    }
    public final void setGenre(String values) {
        genre = values;
    }

    public final String getGenre() {
        return genre;
    }

    public final void setRegion(String values) {
        region = values;
    }

    public final String getRegion() {
        return region;
    }

    public final void setLanguage(String values) {
        language = values;
    }

    public final int getRating() {
        return rating;
    }

    public final void setCountry(String values) {
        country = values;
    }

    public final String getLanguage() {
        return language;
    }

    public final void setRuntime(String values) {
        runtime = values;
    }
    public final String getCountry() {
        return country;
    }
    public final void setImageUrl(String values) {
        imageUrl = values;
    }

    public final String getRuntime() {
        return runtime;
    }
    public final void setSynopsis(String values) {
        synopsis = values;
    }
    public final String getImageUrl() {
        return imageUrl;
    }


    public final void setReleaseDate(String values) {
        releaseDate = values;
    }

    public final String getSynopsis() {
        return synopsis;
    }

    public final void setTrailerUrl(String values) {
        trailerUrl = values;
    }

    public final String getReleaseDate() {
        return releaseDate;
    }
    public final void setWebsite(String values) {
        website = values;
    }

    public final String getTrailerUrl() {
        return trailerUrl;
    }
    public final void setAwards(String values) {
        awards = values;
    }

    public final String getWebsite() {
        return website;
    }

    public final void setNotes(String values) {
        notes = values;
    }

    public final String getAwards() {
        return awards;
    }

    public final String getNotes() {
        return notes;
    }

    public final List getEpisodes() {
        return episodes;
    }


    public final List getCast() {
        return cast;
    }


    public final List getTags() {
        return tags;
    }

    public final int getYear() {
        return year;
    }

}
