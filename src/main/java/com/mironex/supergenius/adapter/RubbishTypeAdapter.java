/*
 * Drives an expandable list in which each RubbishType group heads a list of RubbishFile children,
 * built on the checkable-child adapter from the expandablecheckrecyclerview library. Group rows
 * use item_rubbish_type and child rows item_rubbish_file. On each bind the adapter gives the
 * holder its data and the current listener. The group and child listeners therefore need to be set
 * before rows are bound; rows bound earlier keep the old ones until they are bound again.
 */
package com.mironex.supergenius.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mironex.supergenius.R;
import com.mironex.supergenius.callback.RubbishCallback;
import com.mironex.supergenius.model.RubbishFile;
import com.mironex.supergenius.model.RubbishType;
import com.thoughtbot.expandablecheckrecyclerview.CheckableChildRecyclerViewAdapter;
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class RubbishTypeAdapter extends CheckableChildRecyclerViewAdapter<RubbishTypeViewHolder, RubbishFileViewHolder> {

    private RubbishCallback groupListener;
    private RubbishCallback childListener;

    public RubbishTypeAdapter(List<RubbishType> groups) {
        super(groups);
    }


    public void setGroupListener(RubbishCallback listener) {
        this.groupListener = listener;
    }


    @Override
    public RubbishTypeViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rubbish_type, parent, false);
        return new RubbishTypeViewHolder(v);
    }

    @Override
    public RubbishFileViewHolder onCreateCheckChildViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rubbish_file, parent, false);
        return new RubbishFileViewHolder(v);
    }

    @Override
    public void onBindCheckChildViewHolder(RubbishFileViewHolder holder, int flatPosition, CheckedExpandableGroup group, int childIndex) {
        // The cast relies on each group's items being RubbishFile; any other item type throws
        // here.
        RubbishFile child = (RubbishFile) group.getItems().get(childIndex);
        holder.bindFile(child);
        // Binding goes in order: the row data, then the checkbox callback with the current child
        // listener, then the preview handler for this child.
        holder.setListener(childListener, child, childIndex);
        holder.setClickHandler(child, childIndex);
    }

    @Override
    public void onBindGroupViewHolder(final RubbishTypeViewHolder holder, int flatPosition, final ExpandableGroup group) {
        holder.bindGroup(group);
        // The listener is handed over on every bind, so a group listener set later reaches headers
        // once they are rebound.
        holder.setTypeListener(groupListener);
    }

    public void setChildListener(RubbishCallback childListener) {
        this.childListener = childListener;
    }
}
