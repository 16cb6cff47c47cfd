/*
 * Stores one package name per LitePal row, made unique so a package appears at most once.
 */
package com.mironex.supergenius.model;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class NotifiIngoreModel extends LitePalSupport {

    @Column(unique = true)
    String pname;

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }
}
