// Working replacement for the checkable expandable RecyclerView adapter: groups with checkable children.
package com.thoughtbot.expandablecheckrecyclerview;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.thoughtbot.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public abstract class CheckableChildRecyclerViewAdapter<GVH extends GroupViewHolder, CCVH extends CheckableChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int GROUP = 1, CHILD = 2;
    private final List<? extends CheckedExpandableGroup> groups;
    private boolean[] expanded;

    public CheckableChildRecyclerViewAdapter(List<? extends CheckedExpandableGroup> groups) {
        this.groups = groups;
        expanded = new boolean[groups.size()];
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CCVH onCreateCheckChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindCheckChildViewHolder(CCVH holder, int flatPosition, CheckedExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    private int childCount(int group) {
        return expanded[group] ? groups.get(group).getItems().size() : 0;
    }

    /** {group, child index or -1} for a flat position. */
    private int[] unflatten(int flatPosition) {
        for (int g = 0; g < groups.size(); g++) {
            if (flatPosition == 0) return new int[]{g, -1};
            flatPosition--;
            if (flatPosition < childCount(g)) return new int[]{g, flatPosition};
            flatPosition -= childCount(g);
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemCount() {
        int n = groups.size();
        for (int g = 0; g < groups.size(); g++) n += childCount(g);
        return n;
    }

    @Override
    public int getItemViewType(int position) {
        return unflatten(position)[1] < 0 ? GROUP : CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == GROUP) {
            final GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(holder);
                }
            });
            return holder;
        }
        final CCVH holder = onCreateCheckChildViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                int[] pos = unflatten(holder.getAdapterPosition());
                holder.getCheckable().toggle();
                groups.get(pos[0]).onChildClicked(pos[1], holder.getCheckable().isChecked());
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] pos = unflatten(position);
        CheckedExpandableGroup group = groups.get(pos[0]);
        if (pos[1] < 0) {
            onBindGroupViewHolder((GVH) holder, position, group);
        } else {
            ((CCVH) holder).getCheckable().setChecked(group.selectedChildren[pos[1]]);
            onBindCheckChildViewHolder((CCVH) holder, position, group, pos[1]);
        }
    }

    private void toggle(GroupViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;
        int g = unflatten(position)[0];
        int count = groups.get(g).getItems().size();
        expanded[g] = !expanded[g];
        if (expanded[g]) {
            notifyItemRangeInserted(position + 1, count);
            holder.expand();
        } else {
            notifyItemRangeRemoved(position + 1, count);
            holder.collapse();
        }
    }

    public void saveState(Bundle state) {
        state.putBooleanArray("expandable_expanded", expanded);
        for (int g = 0; g < groups.size(); g++) {
            state.putBooleanArray("expandable_checked_" + g, groups.get(g).selectedChildren);
        }
    }

    public void restoreState(Bundle state) {
        boolean[] saved = state.getBooleanArray("expandable_expanded");
        if (saved == null || saved.length != groups.size()) return;
        expanded = saved;
        for (int g = 0; g < groups.size(); g++) {
            boolean[] checked = state.getBooleanArray("expandable_checked_" + g);
            if (checked != null && checked.length == groups.get(g).selectedChildren.length) {
                groups.get(g).selectedChildren = checked;
            }
        }
        notifyDataSetChanged();
    }
}
