/*
 * Keeps one clipboard entry as a LitePal row with its text, a time value and a checked flag, and
 * sorts entries by that time.
 */
package com.mironex.supergenius.model;

import android.support.annotation.NonNull;

import com.mironex.supergenius.utils.Logger;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class ClipBoardModel extends LitePalSupport implements Comparable<ClipBoardModel> {

    private long id = -1;
    /**
     * Content is unique, so the same text can be stored only once. The database refuses a second
     * save with equal text.
     */
    @Column(unique = true)
    private String clipBoardContent;
    private long clipBoardTime;
    private boolean isChecked;

    public String getClipBoardContent() {
        return clipBoardContent;
    }

    public long getClipBoardTime() {
        return clipBoardTime;
    }

    public void setClipBoardContent(String clipBoardContent) {
        this.clipBoardContent = clipBoardContent;
    }

    public void setClipBoardTime(long clipBoardTime) {
        this.clipBoardTime = clipBoardTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Sorts newest first. With times 200 and 100, the 200 entry gets -1 and comes earlier. Equal
     * times return 0, and any exception while comparing is logged and also yields 0.
     */
    @Override
    public int compareTo(@NonNull ClipBoardModel itemBean) {
        try {
            if (this.clipBoardTime > itemBean.getClipBoardTime()) {
                return -1;

            } else if (this.clipBoardTime < itemBean.getClipBoardTime()) {
                return 1;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return 0;
    }
}
