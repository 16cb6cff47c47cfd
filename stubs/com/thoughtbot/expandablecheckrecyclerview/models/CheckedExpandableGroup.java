// Working replacement for the checkable expandable group: a group that keeps each child's checked state.
package com.thoughtbot.expandablecheckrecyclerview.models;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public abstract class CheckedExpandableGroup extends ExpandableGroup {
    public boolean[] selectedChildren;

    public CheckedExpandableGroup(String title, List items) {
        super(title, items);
        selectedChildren = new boolean[items == null ? 0 : items.size()];
    }

    /** Records a click on a child that left it checked or not. */
    public abstract void onChildClicked(int childIndex, boolean checked);
}
