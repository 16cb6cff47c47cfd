package com.mironex.supergenius.model;

import org.litepal.crud.LitePalSupport;

/**
 * A media file on storage. type 0 is an apk found by the junk scan, 10 an intruder photo.
 */
public class SdcardMediaModel extends LitePalSupport {

    private String name;
    private String path;
    private int type;
    private long mediaSize;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getMediaSize() {
        return mediaSize;
    }

    public void setMediaSize(long mediaSize) {
        this.mediaSize = mediaSize;
    }
}
