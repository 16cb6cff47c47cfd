/*
 * Renders bookmarks as rows with title and URL text, plus a checkbox and an edit button that
 * appear only in edit mode. Tapping a row reports its position to the item-click listener. In edit
 * mode, tapping the checkbox copies the box state into the model's checked flag and then passes
 * the model to onCheck; tapping the edit button passes the model to onEdit. editMode is read only
 * while binding, so after setEditMode the caller has to trigger a rebind, such as
 * notifyDataSetChanged, before visible rows change.
 */
package com.mironex.supergenius.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mironex.supergenius.R;
import com.mironex.supergenius.model.BookMarkModel;
import com.mironex.supergenius.utils.Logger;

import java.util.List;

public class BookMarkAdapter extends RecyclerView.Adapter<BookMarkAdapter.BookMarkViewHolder> {

    /**
     * Kept by reference, so the checked flags the adapter writes sit on these same model objects
     * and the caller can read the selection from its own list.
     */
    private List<BookMarkModel> bookMarks;
    private Context context;
    private boolean editMode;
    private OnItemClickListener clickListener;
    private OnBookMarkActionListener actionListener;

    public BookMarkAdapter(Context context, List<BookMarkModel> bookMarks) {
        this.bookMarks = bookMarks;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return bookMarks == null ? 0 : bookMarks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BookMarkViewHolder holder, int position) {
        try {
            // A null list, a position past the end or a null entry returns without binding,
            // leaving the reused holder's old content.
            if (bookMarks == null || position >= bookMarks.size()) {
                return;
            }
            BookMarkModel bookMark = bookMarks.get(position);
            if (bookMark == null) {
                return;
            }
            holder.titleView.setText(bookMark.getBookMarkTitle());
            holder.urlView.setText(bookMark.getBookMarkContent());
            // Called on every bind so that both branches reset visibility on reused holders.
            bindEditControls(holder.checkBox, holder.editButton, bookMark);

            // position is the value at bind time, not looked up again when the click happens.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(position);
                    }
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @NonNull
    @Override
    public BookMarkViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View markItem = LayoutInflater.from(context).inflate(R.layout.item_mark, viewGroup, false);
        return new BookMarkViewHolder(markItem);
    }

    public class BookMarkViewHolder extends RecyclerView.ViewHolder {

        private ImageView editButton;
        private CheckBox checkBox;
        private TextView titleView;
        private TextView urlView;

        public BookMarkViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            try {
                editButton = itemView.findViewById(R.id.mark_item_editbtn);
                checkBox = itemView.findViewById(R.id.mark_item_checkbox);
                titleView = itemView.findViewById(R.id.mark_item_title);
                urlView = itemView.findViewById(R.id.mark_item_url);
            } catch (Exception ex) {
                Logger.logException(ex);
            }
        }
    }

    private void bindEditControls(CheckBox checkBox, ImageView editButton, BookMarkModel model) {
        try {
            // The box is set from the model before its listener is attached; a click listener does
            // not fire on setChecked, so binding never reports a check.
            if (editMode) {
                checkBox.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.VISIBLE);

                checkBox.setChecked(model.isChecked());
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The box has already toggled when onClick runs. For example, an unchecked
                        // box that is tapped reads isChecked() as true, so the model is set to
                        // true before onCheck gets it.
                        model.setChecked(checkBox.isChecked());
                        if (actionListener != null) {
                            actionListener.onCheck(model);
                        }
                    }
                });
                editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onEdit(model);
                        }
                    }
                });
            } else {
                // GONE takes the controls out of the layout; any listeners from an earlier
                // edit-mode bind stay attached but can't be tapped while hidden.
                checkBox.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Affects only rows bound after this call.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setActionListener(OnBookMarkActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * onCheck runs after the model's checked flag has been updated; onEdit gets the model
     * unchanged.
     */
    public interface OnBookMarkActionListener {
        void onCheck(BookMarkModel model);
        void onEdit(BookMarkModel model);
    }
}
