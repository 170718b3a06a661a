/*
 * Pairs a program's title and subtitle with an optional ProgramDetails record, which is held by
 * reference and is null until setDetail runs.
 */
package com.norneria.model;

/**
 * 节目信息
 *
 *
 */
public final class ProgramInfo {
    private String subtitle; // 副标题

    private String title;// 节目名称
    private ProgramDetails detail;// 节目详情

    public ProgramInfo() {
    }
    public final String getTitle() {
        return title;
    }
    /**
     * Keeps the given object itself, so later changes to it show through getDetail.
     */
    public final void setDetail(ProgramDetails values) {
        detail = values;
    }

    public final void setTitle(String values) {
        title = values;
    }

    public final String getSubtitle() {
        return subtitle;
    }


    public final void setSubtitle(String values) {
        subtitle = values;
    }


    public final ProgramDetails getDetail() {
        return detail;
    }


}
