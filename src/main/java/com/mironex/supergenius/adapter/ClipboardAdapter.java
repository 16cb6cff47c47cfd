/*
 * Lists clipboard history entries, each row showing the entry's text, a relative time from
 * TimeAgoUtils, and a checkbox bound to the entry's checked flag. Tapping a row sends its position
 * to the item-click listener. Tapping the checkbox first copies its new state into the model and
 * then passes the model to the check listener. Both listeners are optional and read only at click
 * time, so setting them after binding still works.
 */
package com.mironex.supergenius.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mironex.supergenius.R;
import com.mironex.supergenius.model.ClipBoardModel;
import com.mironex.supergenius.utils.Logger;
import com.mironex.supergenius.utils.TimeAgoUtils;

import java.util.List;

public class ClipboardAdapter extends RecyclerView.Adapter<ClipboardAdapter.ClipViewHolder> {

    /**
     * Kept by reference; the checked flags written on taps land in the caller's own model objects.
     */
    private List<ClipBoardModel> clips;
    private Context context;
    private OnCheckListener listener;
    private OnItemClickListener itemClickListener;

    public ClipboardAdapter(Context context, List<ClipBoardModel> clips) {
        this.context = context;
        this.clips = clips;
    }

    @Override
    public int getItemCount() {
        return clips == null ? 0 : clips.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ClipViewHolder holder, final int position) {
        try {
            // Only a null or empty list is screened here, so this relies on the RecyclerView
            // asking only for positions below getItemCount.
            if(clips==null || clips.size()<=0) {
                return;
            }
            ClipBoardModel model = clips.get(position);

            CheckBox checkBox = holder.checkBox;
            TextView contentView = holder.contentView;
            TextView timeView = holder.timeView;

            contentView.setText(model.getClipBoardContent());
            // The relative time is computed during binding, so a row's text stays fixed until that
            // row is bound again.
            timeView.setText(TimeAgoUtils.formatTimeAgo(context, model.getClipBoardTime()));
            bindCheckBox(checkBox, model);

            // position is captured at bind time for the click.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener!=null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    @NonNull
    @Override
    public ClipViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View clipItem = LayoutInflater.from(context).inflate(R.layout.item_clipboard, viewGroup, false);
        return new ClipViewHolder(clipItem);
    }

    public class ClipViewHolder extends RecyclerView.ViewHolder {

        private CheckBox checkBox;
        private TextView contentView;
        private TextView timeView;

        public ClipViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            try {
                checkBox = itemView.findViewById(R.id.clip_item_checkbox);
                contentView = itemView.findViewById(R.id.clip_item_content);
                timeView = itemView.findViewById(R.id.clip_item_time);
            } catch(Exception ex) {
                Logger.logException(ex);
            }
        }
    }

    public interface OnCheckListener {

        void onCheck(ClipBoardModel record);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setCheckListener(OnCheckListener listener) {
        this.listener = listener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * setChecked runs before the listener is attached and never triggers it. On a tap the box has
     * already toggled: a checked box that is tapped reads false, the model becomes unchecked, and
     * then onCheck gets the model. Exceptions here reach the catch in onBindViewHolder.
     */
    private void bindCheckBox(CheckBox checkBox, ClipBoardModel model) {
        checkBox.setChecked(model.isChecked());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.setChecked(checkBox.isChecked());
                if (listener != null) {
                    listener.onCheck(model);
                }
            }
        });
    }
}
