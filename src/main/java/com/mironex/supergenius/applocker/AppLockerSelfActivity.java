package com.mironex.supergenius.applocker;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * The way into the app lock: the stored pattern is asked; the right one opens
 * AppLockerHomeActivity, a wrong one is shown as wrong by the pattern hint.
 */
public class AppLockerSelfActivity extends AppLockerPatternActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPattern(false);
    }

    @Override
    protected void onPatternRight() {
        startActivity(new Intent(this, AppLockerHomeActivity.class));
        finish();
    }
}
