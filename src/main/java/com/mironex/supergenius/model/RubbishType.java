/*
 * Describes one expandable, multi-check group of rubbish items for the checkable RecyclerView
 * library. It adds a label, a type, a checked flag, a total size and a checked-item counter kept
 * between zero and a maximum.
 */
package com.mironex.supergenius.model;

import com.thoughtbot.expandablecheckrecyclerview.models.MultiCheckExpandableGroup;

import java.util.List;

public class RubbishType extends MultiCheckExpandableGroup {

    private String label;
    private boolean checked = false;
    private int checkedCount = 0;
    private int maxCount;
    private int type;
    private long totalSize;

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * maxCount starts at 0, so increments do nothing until setMaxCount raises the cap. With a cap
     * of 3, the count stops at 3.
     */
    public void incrementCheckedCount(){
        if (checkedCount<maxCount){
            checkedCount++;
        }
    }

    public void decrementCheckedCount(){
        if (checkedCount>0){
            checkedCount--;
        }
    }

    public RubbishType(String title, List items, String label, boolean checked, int type) {
        super(title, items);
        this.label = label;
        this.checked = checked;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public int getCheckedCount() {
        return checkedCount;
    }

    /**
     * Sets the count directly with no bounds, unlike the increment and decrement methods.
     */
    public void setCheckedCount(int checkedCount) {
        this.checkedCount = checkedCount;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
