package com.mironex.supergenius.applocker;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.mironex.supergenius.R;
import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.runningapps.AppLockManager;

/**
 * The lock pattern is drawn twice and stored as the lock password. From the guide the app-lock
 * home opens next; with PWD_MODE 20 (reset from the home) the screen only closes.
 */
public class AppLockerSetPwdActivity extends AppLockerPatternActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPattern(true);
    }

    @Override
    protected void onPatternRight() {
        AppLockManager.getInstance(getApplicationContext()).startMonitor();
        if (getIntent().getIntExtra(AppConstants.PrefKeys.PWD_MODE, 0) == 20) {
            Toast.makeText(this, R.string.locker_reset_ok, Toast.LENGTH_SHORT).show();
        } else {
            startActivity(new Intent(this, AppLockerHomeActivity.class));
        }
        setResult(RESULT_OK);
        finish();
    }
}
