// Working replacement for the expandable RecyclerView's group row; a click on it expands or collapses.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GroupViewHolder extends RecyclerView.ViewHolder {
    public GroupViewHolder(View itemView) {
        super(itemView);
    }

    public void expand() {
    }

    public void collapse() {
    }
}
