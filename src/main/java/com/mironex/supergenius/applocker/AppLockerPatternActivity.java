package com.mironex.supergenius.applocker;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mironex.supergenius.R;
import com.mironex.supergenius.callback.EmptyCallback;
import com.mironex.supergenius.ui.activity.BaseActivity;
import com.mironex.supergenius.ui.view.PatternLockController;

/**
 * The page the three pattern screens share: a title bar, a title, a hint and the pattern view,
 * driven by PatternLockController, plus the APPLOCK ad slots.
 */
public abstract class AppLockerPatternActivity extends BaseActivity {
    protected TextView titlebarTitle;
    protected TextView patternTitle;
    private LinearLayout adLayout;
    private LinearLayout adBanner;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applocker_pattern);
        titlebarTitle = findViewById(R.id.titlebar_title);
        titlebarTitle.setText(R.string.applock);
        patternTitle = findViewById(R.id.applocker_pattern_title);
        adLayout = findViewById(R.id.applocker_adLayout);
        adBanner = findViewById(R.id.applocker_adBanner);
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * setup: the pattern is drawn twice and saved as the lock password; otherwise it is checked
     * against the saved one.
     */
    protected void initPattern(boolean setup) {
        PatternLockController controller = new PatternLockController(this, getWindow().getDecorView());
        controller.setTitleViewId(R.id.applocker_pattern_title);
        controller.setHintViewId(R.id.applocker_pattern_hint);
        controller.setPatternViewId(R.id.applocker_pattern);
        controller.setSetupMode(setup);
        controller.findViews();
        if (!setup) {
            patternTitle.setText(R.string.applocker_verify);
        }
        controller.setListener(new EmptyCallback() {
            @Override
            public void onStart() {
                onPatternWrong();
            }

            @Override
            public void onFinish() {
                onPatternRight();
            }
        });
    }

    protected abstract void onPatternRight();

    protected void onPatternWrong() {
    }

    @Override
    protected void setAdContainerVisible(boolean visible) {
        super.setAdContainerVisible(visible);
        if (visible) {
            showAdInto(null, adLayout);
        } else {
            hideAdLayout(adLayout);
        }
    }

    @Override
    protected void setAdBannerVisible(boolean visible) {
        super.setAdBannerVisible(visible);
        if (visible) {
            loadAdInto(null, adBanner);
        } else {
            clearAdLayout(adBanner);
        }
    }
}
