/*
 * Holds one notification's title, key, content and package name as a LitePal row, plus an
 * animation flag, with plain accessors and no logic.
 */
package com.mironex.supergenius.model;

import org.litepal.crud.LitePalSupport;

public class NotifiInterModel extends LitePalSupport {
    private String title;
    private String key;
    private String content;
    private String pname;

    /**
     * Starts false and, having no ignore mark, is saved to the table like the other fields.
     */
    private boolean isShowAnim =false;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowAnim() {
        return isShowAnim;
    }

    public void setShowAnim(boolean showAnim) {
        isShowAnim = showAnim;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }
}
