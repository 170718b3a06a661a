/*
 * Application object that holds state shared by the screens for the life of the process: an open
 * mode, a logo, share text, a list of items, and vote counts and a vote position. Each field has a
 * plain setter and all but the logo have a getter. Nothing here is persisted, so values return to
 * their defaults when the process restarts.
 */
package com.norneria;

import android.app.Application;
import android.graphics.Bitmap;

import java.util.List;

public class TVNews2Activity extends Application {

    private Bitmap logo;
    /**
     * Boxed value that starts as false. It becomes null only if setVoteUpdated(null) is called.
     */
    private Boolean voteUpdated = false;
    private String shareText;
    private List items;
    private int voteUpCount;
    private int voteDownCount;
    private int votePosition;
    /**
     * Starts at 0. MenuActivity updates it only when settings are submitted; it is not loaded from
     * the saved preference.
     */
    private int openMode;

    public final int getOpenMode() {
        return openMode;
    }

    public final void setOpenMode(int mode) {
        openMode = mode;
    }

    public final void setLogo(Bitmap logo) {
        this.logo = logo;
    }

    public final void setVoteUpdated(Boolean updated) {
        voteUpdated = updated;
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

    public final void setVoteUpCount(int count) {
        voteUpCount = count;
    }

    public final String getShareText() {
        return shareText;
    }

    public final void setVoteDownCount(int count) {
        voteDownCount = count;
    }

    public final Boolean getVoteUpdated() {
        return voteUpdated;
    }

    public final void setVotePosition(int position) {
        votePosition = position;
    }

    public final int getVoteUpCount() {
        return voteUpCount;
    }

    public final int getVoteDownCount() {
        return voteDownCount;
    }

    public final int getVotePosition() {
        return votePosition;
    }
}
