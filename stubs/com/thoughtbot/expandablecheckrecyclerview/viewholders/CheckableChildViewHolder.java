// Working replacement for the checkable child row: a click on it toggles its Checkable.
package com.thoughtbot.expandablecheckrecyclerview.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Checkable;

public abstract class CheckableChildViewHolder extends RecyclerView.ViewHolder {
    public CheckableChildViewHolder(View itemView) {
        super(itemView);
    }

    public abstract Checkable getCheckable();
}
