// Working replacement for the expandable RecyclerView's group: a title and its child items.
package com.thoughtbot.expandablerecyclerview.models;

import java.util.List;

public class ExpandableGroup<T> {
    private final List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }
}
