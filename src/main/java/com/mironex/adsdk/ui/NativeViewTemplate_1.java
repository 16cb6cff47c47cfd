/*
 * Native template that turns the call-to-action into a full-width, 55dp, bold 18sp button.
 */
package com.mironex.adsdk.ui;

import android.text.TextPaint;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AppUtils;

public class NativeViewTemplate_1 extends BaseTemplate {
    @Override
    protected TextView createCallToAction() {
        // Edits the base button's params in place: 10dp margins left, right and bottom, none on
        // top. The last background call overrides the one before it and any background color set
        // through setCallToActionBgColor.
        TextView view = super.createCallToAction();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = AppUtils.dp(this.context, 55.0f);
        int margin = AppUtils.dp(this.context, 10.0f);
        layoutParams.setMargins(margin, 0, margin, margin);
        view.setBackgroundColor(-16711936);
        view.setTextSize(2, 18.0f);
        view.setBackgroundColor(-14057236);
        TextPaint paint = view.getPaint();
        if (paint != null) {
            paint.setFakeBoldText(true);
        }
        return view;
    }

    protected NativeViewTemplate_1() {
        super(null);
    }
}
