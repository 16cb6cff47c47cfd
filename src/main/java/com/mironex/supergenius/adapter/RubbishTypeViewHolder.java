/*
 * Binds a group header in the scanned-files list: the type's label, its total size, an arrow that
 * turns on expand and collapse, and a checkbox that shows full, partial or no selection. bindGroup
 * fills the texts and checkbox from the RubbishType and wires checkbox clicks to the type
 * listener. The adapter supplies that listener on every bind through setTypeListener.
 */
package com.mironex.supergenius.adapter;

import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mironex.supergenius.R;
import com.mironex.supergenius.callback.RubbishCallback;
import com.mironex.supergenius.model.RubbishType;
import com.mironex.supergenius.model.ValueLabel;
import com.mironex.supergenius.utils.AppUtils;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

public class RubbishTypeViewHolder extends GroupViewHolder {
    private CheckBox checkBox;
    private TextView nameView;
    private TextView sizeView;
    private ImageView arrowView;
    private RubbishCallback typeListener;

    public RubbishTypeViewHolder(View itemView) {
        super(itemView);
        checkBox = (CheckBox) itemView.findViewById(R.id.rubbish_item_checkbox);
        nameView = (TextView) itemView.findViewById(R.id.rubbish_item_name);
        sizeView = (TextView) itemView.findViewById(R.id.rubbish_item_size);
        arrowView = (ImageView) itemView.findViewById(R.id.rubbish_item_arrow);
    }

    /**
     * Turns the arrow from 360 to 180 degrees around its centre over 300 ms and keeps the end
     * pose; collapse runs the reverse, so the arrow ends flipped while the group is open.
     */
    @Override
    public void expand() {
        RotateAnimation rotateAnimation =
                new RotateAnimation(360, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(300);
        rotateAnimation.setFillAfter(true);
        arrowView.setAnimation(rotateAnimation);

    }

    public void bindGroup(final ExpandableGroup group) {
        if (group instanceof RubbishType) {
            RubbishType type = ((RubbishType) group);
            String name = type.getLabel();
            // This value is replaced at once by updateCheckBox, which sets the checked state from
            // the counts rather than from the stored flag.
            checkBox.setChecked(type.isChecked());
            nameView.setText(name);
            // The size label is built from getTotalSize.
            ValueLabel valueLabel = AppUtils.formatSize(type.getTotalSize(),true);
            sizeView.setText(valueLabel.value + valueLabel.label);

            try {
                updateCheckBox(type, checkBox);
            } catch (Exception e) {
                e.printStackTrace();
            }
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the model's checked flag, not the box's new state after the click has
                    // toggled it. The listener field is read at click time.
                    typeListener.onTypeClicked(type.getType(), type.isChecked());
                }
            });

        }
    }

    @Override
    public void collapse() {
        RotateAnimation rotateAnimation =
                new RotateAnimation(180, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(300);
        rotateAnimation.setFillAfter(true);
        arrowView.setAnimation(rotateAnimation);
    }

    public void setTypeListener(RubbishCallback listener) {
        this.typeListener = listener;
    }
    /**
     * The box is full when maxCount is above zero and checkedCount reaches it, shows the square
     * marker when some but not all are checked, and is empty otherwise. Example: max 5 with 5
     * checked gives a ticked box, 2 checked gives an unchecked box with the square drawable, and
     * max 0 falls into the else branch.
     */
    public void updateCheckBox(RubbishType type, CheckBox checkBox) {
        if (type.getMaxCount() > 0 && type.getCheckedCount() >= type.getMaxCount()) {
            checkBox.setButtonDrawable(R.drawable.sel_checkbox);
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
            // a partly selected group shows the square marker
            if (type.getCheckedCount() > 0) {
                checkBox.setButtonDrawable(R.drawable.ic_checkbox_square);
            } else {
                checkBox.setButtonDrawable(R.drawable.sel_checkbox);
            }
        }
    }
}
