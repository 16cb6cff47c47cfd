/*
 * Builds native-ad view pieces as plain Android views, each tagged with a fixed numeric id. The
 * same ids are later used to find the views so an ad renderer can fill them in. Subclasses build
 * their own layout from the create methods. Headline and call-to-action read the color fields at
 * build time. The find-by-id getters return null rather than throwing when a view is missing or of
 * another class.
 */
package com.mironex.adsdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import app.util.AppUtils;
import app.util.DebugLog;

import com.google.android.gms.ads.formats.MediaView;

public abstract class BaseTemplate extends FrameLayout {

    /**
     * Context used by every factory method to create views; BannerViewTemplate sets it again after
     * super.
     */
    public Context context;

    /**
     * getAMAdMedia searches for the media view only when this is 2. Nothing in this class sets it,
     * so it stays 0 unless a caller or subclass does.
     */
    public int templateType;

    /**
     * -1 means unset; the factories then fall back to their own default colors.
     */
    protected int titleColor = -1;
    protected int bodyColor = -1;
    protected int callToActionTextColor = -1;
    protected int callToActionBgColor = -1;

    public BaseTemplate(Context context) {
        super(context);
        this.context = context;
        setBackgroundColor(Color.WHITE);
    }

    private int getBodyColor() {
        return this.bodyColor;
    }

    private int getCallToActionBgColor() {
        return this.callToActionBgColor;
    }

    private int getCallToActionTextColor() {
        return this.callToActionTextColor;
    }

    private int getTitleColor() {
        return this.titleColor;
    }

    /**
     * Maps a type code to width and height, where -1 is MATCH_PARENT and -2 is WRAP_CONTENT. 1 is
     * full width with wrapped height, 2 wraps both, 3 wraps width with full height, 4 fills both,
     * 5 is full width with a computed height, 6 is a fixed 90 by 32dp button, and any other code
     * wraps both.
     */
    public LinearLayout.LayoutParams createLayoutParams(int type) {
        switch (type) {
            case 1:
                return new LinearLayout.LayoutParams(-1, -2);
            case 2:
                return new LinearLayout.LayoutParams(-2, -2);
            case 3:
                return new LinearLayout.LayoutParams(-2, -1);
            case 4:
                return new LinearLayout.LayoutParams(-1, -1);
            case 5:
                // Half the screen width when known, else a fixed height
                int[] screenSize = AppUtils.getScreenSize(this.context);
                int height = AppUtils.dp(this.context, 175.0f);
                if (screenSize != null && screenSize.length > 0 && screenSize[0] > 0) {
                    // Integer math in pixels: a screen 1080 pixels wide gives 1080 * 2 / 4 = 540.
                    // A null or empty size, or a width of 0 or less, keeps the 175dp fallback.
                    height = screenSize[0] * 2 / 4;
                }
                return new LinearLayout.LayoutParams(-1, height);
            case 6:
                return new LinearLayout.LayoutParams(AppUtils.dp(this.context, 90.0f), AppUtils.dp(this.context, 32.0f));
            default:
                return new LinearLayout.LayoutParams(-2, -2);
        }
    }

    /**
     * Square 50dp icon with 5dp margins on the right, top and bottom. The margins are written into
     * the params object after setLayoutParams, and the view keeps that same object.
     */
    protected ImageView createAdIcon() {
        ImageView icon = new ImageView(this.context);
        icon.setId(103);
        int size = AppUtils.dp(this.context, 50.0f);
        int margin = AppUtils.dp(this.context, 5.0f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        icon.setLayoutParams(params);
        icon.setAdjustViewBounds(true);
        params.rightMargin = margin;
        params.bottomMargin = margin;
        params.topMargin = margin;
        return icon;
    }

    /**
     * Starts from the 90 by 32dp shape of createLayoutParams(6) with a 5dp right margin. Text is
     * centered (gravity 17) at 12sp (unit 2 is SP). Background and text colors use the built-in
     * defaults when their fields are -1. Subclasses take this result and change its params in
     * place.
     */
    protected TextView createCallToAction() {
        TextView view = new TextView(this.context);
        view.setId(107);
        LinearLayout.LayoutParams params = this.createLayoutParams(6);
        view.setLayoutParams(params);
        params.rightMargin = AppUtils.dp(this.context, 5.0f);
        view.setGravity(17);
        view.setTextSize(2, 12.0f);
        view.setBackgroundColor(this.getCallToActionBgColor() != -1 ? this.getCallToActionBgColor() : -14057236);
        view.setTextColor(this.getCallToActionTextColor() != -1 ? this.getCallToActionTextColor() : -1);
        return view;
    }

    /**
     * Full-width bold 16sp headline. The first setTextColor is overwritten by the second, so only
     * the title color, or its default when the field is -1, takes effect.
     */
    protected TextView createHeadline() {
        TextView view = new TextView(this.context);
        view.setId(104);
        view.setLayoutParams(this.createLayoutParams(1));
        view.setTextColor(-16776961);
        view.setTextSize(2, 16.0f);
        view.setTypeface(null, 1);
        view.setTextColor(this.getTitleColor() != -1 ? this.getTitleColor() : -16777216);
        return view;
    }

    /**
     * Puts a SuperscriptView labelled AD, with 8sp white text at gravity 81 (bottom, horizontally
     * centered), inside a LinearLayout with id 109. getAdLeftLogo looks up that id.
     */
    protected LinearLayout createAdChoices() {
        SuperscriptView label = new SuperscriptView(this.context, 1);
        label.setBackgroundColor(-15118434);
        label.setTextColor(-1);
        label.setTextSize(2, 8.0f);
        label.setLeftEdge(41.333f);
        label.setTopEdge(41.333f);
        label.setText("AD");
        label.setGravity(81);
        label.applyStyle();
        LinearLayout layout = new LinearLayout(this.context);
        layout.setId(109);
        layout.addView(label);
        return layout;
    }

    /**
     * Read-only small rating bar with five stars that moves in half-star steps. For example, a
     * rating of 3.7 is shown as 3.5.
     */
    protected RatingBar createRatingBar() {
        RatingBar bar = new RatingBar(this.context, null, android.R.attr.ratingBarStyleSmall);
        bar.setId(106);
        bar.setLayoutParams(this.createLayoutParams(2));
        bar.setIsIndicator(true);
        bar.setNumStars(5);
        bar.setStepSize(0.5f);
        return bar;
    }

    /**
     * Bold 14sp text aligned to the bottom (gravity 80), with wrapped width and the row's full
     * height from type 3.
     */
    protected TextView createAdvertiser() {
        TextView view = new TextView(this.context);
        view.setId(105);
        view.setLayoutParams(this.createLayoutParams(3));
        view.setGravity(80);
        view.setTextSize(2, 14.0f);
        view.setTypeface(null, 1);
        return view;
    }

    /**
     * Zero width with weight 1 lets this column take whatever space the icon and button leave in a
     * horizontal row. It stacks the headline above a row that holds the advertiser and the rating
     * bar.
     */
    protected LinearLayout createTextContainer() {
        LinearLayout layout = new LinearLayout(this.context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2);
        layout.setLayoutParams(params);
        params.weight = 1.0f;
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(this.createHeadline());
        LinearLayout row = this.getLinearLayout();
        row.addView(this.createAdvertiser());
        row.addView(this.createRatingBar());
        layout.addView(row);
        return layout;
    }

    /**
     * Returns the view with id 102 only when templateType is 2. In any other case, or when no such
     * view exists, it returns null. If a view of another class has that id, the cast throws; the
     * exception is logged and null is returned.
     */
    public MediaView getAMAdMedia() {
        try {
            if (this.templateType == 2) {
                View view = this.findViewById(102);
                if (view != null) {
                    return (MediaView) view;
                }
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        }

        return null;
    }

    /**
     * Each find-by-id getter follows this pattern: findViewById searches this view and its
     * children. A missing id gives null. A view of the wrong class makes the cast throw, which is
     * caught, logged and turned into null.
     */
    public ImageView getAdAppIcon() {
        try {
            View view = this.findViewById(103);
            if (view != null) {
                return (ImageView) view;
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        }

        return null;
    }

    public TextView getAdBody() {
        try {
            View view = this.findViewById(100);
            if (view != null) {
                return (TextView) view;
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        }

        return null;
    }

    public TextView getAdCallToAction() {
        try {
            View view = this.findViewById(107);
            if (view != null) {
                return (TextView) view;
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        }

        return null;
    }

    /**
     * Looks up id 108. The AD label from createAdChoices sits under 109 and is found through
     * getAdLeftLogo.
     */
    public LinearLayout getAdChoicesContainer() {
        try {
            View view = this.findViewById(108);
            if (view != null) {
                return (LinearLayout) view;
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        }

        return null;
    }

    public TextView getAdHeadLine() {
        try {
            View view = this.findViewById(104);
            if (view != null) {
                return (TextView) view;
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        }

        return null;
    }

    public ImageView getAdImage() {
        try {
            View view = this.findViewById(101);
            if (view != null) {
                return (ImageView) view;
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        }

        return null;
    }

    public LinearLayout getAdLeftLogo() {
        try {
            View view = this.findViewById(109);
            if (view != null) {
                return (LinearLayout) view;
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        }

        return null;
    }

    public TextView getAdvertiser() {
        try {
            View view = this.findViewById(105);
            if (view != null) {
                return (TextView) view;
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        }

        return null;
    }

    /**
     * Despite its name, builds a new full-width, content-height LinearLayout on every call.
     * createTextContainer uses it as the row for the advertiser and the rating bar.
     */
    public LinearLayout getLinearLayout() {
        LinearLayout layout = new LinearLayout(this.context);
        layout.setLayoutParams(this.createLayoutParams(1));
        return layout;
    }

    public RatingBar getRatingBar() {
        try {
            View view = this.findViewById(106);
            if (view != null) {
                return (RatingBar) view;
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        }

        return null;
    }

    /**
     * These setters only store the value. Views that are already built keep their colors, so a
     * subclass that builds in its constructor ignores colors set afterwards.
     */
    public void setBodyColor(int bodyColor) {
        this.bodyColor = bodyColor;
    }

    public void setCallToActionBgColor(int callToActionBgColor) {
        this.callToActionBgColor = callToActionBgColor;
    }

    public void setCallToActionTextColor(int callToActionTextColor) {
        this.callToActionTextColor = callToActionTextColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
