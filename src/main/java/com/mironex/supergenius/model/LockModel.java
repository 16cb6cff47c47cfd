/*
 * Holds a per-package lock record as a LitePal row, a lock state number and an error count, with
 * getters and setters only.
 */
package com.mironex.supergenius.model;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class LockModel extends LitePalSupport {
    /**
     * Unique, so each package has at most one lock row.
     */
    @Column(unique = true)
    private String pname;
    private int lockState;
    private int errorCount;

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public int getLockState() {
        return lockState;
    }

    public void setLockState(int lockState) {
        this.lockState = lockState;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }
}
