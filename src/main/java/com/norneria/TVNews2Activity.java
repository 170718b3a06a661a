package com.norneria;

import android.app.Application;
import android.graphics.Bitmap;

import java.util.List;

/**
 * Application-wide state shared across activities. MenuActivity casts getApplication() to this
 * class.
 */
public class TVNews2Activity extends Application {

    private Bitmap logo;
    /**
     * Boxed value that starts as false. It becomes null only if setEnabled(null) is called.
     */
    private Boolean enabled = false;
    private String shareText;
    private List items;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    /**
     * The start-up open mode: 0, 1 or 2, as written by the settings dialog together with the
     * "openORclose" preference.
     */
    private int openMode;

    public final int getOpenMode() {
        return openMode;
    }

    public final void setOpenMode(int flag) {
        openMode = flag;
    }

    public final void setLogo(Bitmap logo) {
        this.logo = logo;
    }

    public final void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public final void setShareText(String text) {
        shareText = text;
    }

    public final void setItems(List items) {
        this.items = items;
    }

    public final List getItems() {
        return items;
    }

    public final void setMarginLeft(int margin) {
        marginLeft = margin;
    }

    public final String getShareText() {
        return shareText;
    }

    public final void setMarginTop(int margin) {
        marginTop = margin;
    }

    public final Boolean getEnabled() {
        return enabled;
    }

    public final void setMarginRight(int margin) {
        marginRight = margin;
    }

    public final int getMarginLeft() {
        return marginLeft;
    }

    public final int getMarginTop() {
        return marginTop;
    }

    public final int getMarginRight() {
        return marginRight;
    }
}
