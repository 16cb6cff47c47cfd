/*
 * Stores a bookmark's title and content as a LitePal row, together with a checked flag, using
 * plain getters and setters.
 */
package com.mironex.supergenius.model;

import org.litepal.crud.LitePalSupport;

public class BookMarkModel extends LitePalSupport {

    /**
     * Starts at -1 so a model whose id has not been assigned can be told apart from one carrying a
     * real row id.
     */
    private long id = -1;
    private String bookMarkContent;
    private String bookMarkTitle;
    private boolean isChecked;

    public String getBookMarkContent() {
        return bookMarkContent;
    }
    public String getBookMarkTitle() {
        return bookMarkTitle;
    }

    public void setBookMarkContent(String bookMarkContent) {
        this.bookMarkContent = bookMarkContent;
    }

    public void setBookMarkTitle(String bookMarkTitle) {
        this.bookMarkTitle = bookMarkTitle;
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

}
