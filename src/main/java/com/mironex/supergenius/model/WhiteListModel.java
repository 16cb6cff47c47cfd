/*
 * Persists one app's package name as a LitePal row for the whitelist; the unique column lets the
 * table hold at most one row per name, and errorCount and isWhite are stored as plain integers.
 */
package com.mironex.supergenius.model;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class WhiteListModel extends LitePalSupport {

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    private  int errorCount;

    public int  isWhite() {
        return isWhite;
    }

    public void setWhite(int white) {
        isWhite = white;
    }

    private  int isWhite;

    @Column(unique = true)
    private  String pname;

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

}
