/*
 * Represents one scanned file or group of files, with a type, path, name, size, count and
 * selection flag, and can nest child entries of the same kind. It sorts from largest to smallest
 * size and can be passed between components as a Parcelable. The parcel carries path, directory,
 * size, selection, type, children and count, recursing through the child list.
 */
package com.mironex.supergenius.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class RubbishFile implements Comparable<RubbishFile>, Parcelable {

    private int type;
    private String path;
    private String name;
    private String parentPath=null;
    private String title;
    private String directory;
    private long size;
    private int count;
    private boolean selected = false;


    /**
     * Starts as an empty list, and the getter hands out this same list, so callers add children by
     * mutating it.
     */
    private List<RubbishFile> children = new ArrayList<>();


    public RubbishFile() {
    }

    public void setType(int type) {
        this.type = type;
    }
    public String getName() {
        return name;
    }
    public int getType() {
        return type;
    }

    public String getParentPath() {
        return parentPath;
    }

    public long getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }
    public String getPath() {
        return path;
    }
    public String getDirectory() {
        return directory;
    }

    public int getCount() {
        return count;
    }

    public boolean isSelected() {
        return selected;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back one for one. Adding or
     * reordering a field here without the same change there misreads every later value. Name,
     * parent path and title are not written, so an instance rebuilt from a parcel has them null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeString(this.directory);
        dest.writeLong(this.size);
        dest.writeByte((byte) (this.selected ? 1 : 0));
        dest.writeInt(this.type);
        dest.writeTypedList(this.children);
        dest.writeInt(this.count);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public void setPath(String path) {
        this.path = path;
    }
    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    protected RubbishFile(Parcel in) {
        this.path = in.readString();
        this.directory = in.readString();
        this.size = in.readLong();
        this.selected = in.readByte() != 0;
        this.type = in.readInt();
        // Children are read with this class's own CREATOR, so a nested tree is rebuilt level by
        // level.
        this.children = in.createTypedArrayList(CREATOR);
        this.count = in.readInt();

    }

    public static final Parcelable.Creator<RubbishFile> CREATOR = new Parcelable.Creator<RubbishFile>() {
        @Override
        public RubbishFile createFromParcel(Parcel source) {
            return new RubbishFile(source);
        }

        @Override
        public RubbishFile[] newArray(int size) {
            return new RubbishFile[size];
        }
    };

    public List<RubbishFile> getChildren() {
        return children;
    }

    /**
     * Orders by size descending. With sizes 500 and 200, the 500 entry gets -1, so sorting puts
     * larger files first. Equal sizes give 0.
     */
    @Override
    public int compareTo(@android.support.annotation.NonNull RubbishFile rubbishFile) {
        if (this.size > rubbishFile.size) {
            return -1;
        } else if (this.size < rubbishFile.size) {
            return 1;
        }
        return 0;

    }
}
