/*
 * Builds a one-row banner ad layout from the view factories in BaseTemplate. The constructor sets
 * full width and content height, then builds the views at once.
 */
package com.mironex.adsdk.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.util.AppUtils;

public class BannerViewTemplate extends BaseTemplate {
    private LinearLayout container;

    public BannerViewTemplate(Context context) {
        super(context);
        this.context = context;
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        buildLayout();
    }

    /**
     * removeAllViews first means a second call rebuilds the layout instead of adding a copy. The
     * 60dp row holds the icon, a weighted text column that takes the leftover width, and the
     * call-to-action button. The AD label is added to the outer FrameLayout after the row, so it
     * is drawn over the row. getAdLeftLogo finds the label's container by id 109.
     */
    private void buildLayout() {
        removeAllViews();
        this.container = new LinearLayout(this.context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dp(this.context, 60.0f));
        this.container.setLayoutParams(layoutParams);
        this.container.setOrientation(LinearLayout.HORIZONTAL);
        this.container.setGravity(Gravity.CENTER_VERTICAL);
        this.addView(this.container);
        this.container.addView(this.createAdIcon());
        this.container.addView(this.createTextContainer());
        this.container.addView(this.createCallToAction());
        this.addView(this.createAdChoices());
    }
}
