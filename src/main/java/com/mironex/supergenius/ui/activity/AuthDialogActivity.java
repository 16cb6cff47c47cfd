/*
 * Shows an AuthUsageGuide inside the auth_usage_locker_dialog layout. The auth type from the
 * intent picks both the guide step and the title text, and both guide callbacks simply finish the
 * activity.
 */
package com.mironex.supergenius.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import com.mironex.supergenius.R;
import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.ui.view.AuthUsageGuide;
import com.mironex.supergenius.utils.Logger;

public class AuthDialogActivity extends Activity {

    /**
     * 20 is the default when the intent carries no extra. 20 and 30 are the only values
     * getAuthMessage has text for.
     */
    private int                    authType       = 20;
    /**
     * Both the confirm and close callbacks finish without setting a result.
     */
    private AuthUsageGuide.AuthUsageCallback dialogListener = new AuthUsageGuide.AuthUsageCallback() {
		@Override
		public void onAuthUsage() {
			finish();
		}

		@Override
		public void onClose() {
			finish();
		}
	};
	private AuthUsageGuide dialogView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_usage_locker_dialog);
        if (getIntent() != null) {
            authType = getIntent().getIntExtra(AppConstants.IntentExtras.EXTRA_AUTH_TYPE, 20);
        }
        dialogView = new AuthUsageGuide((LinearLayout) findViewById(R.id.auth_dialog_rootview));
        // The raw auth type is passed to showStep unchanged.
        dialogView.showStep(authType);
        dialogView.setButtonText(getString(R.string.auth_dialog_btn_gotit));
        dialogView.hideDesc();
        dialogView.setTitleSize(16);
        dialogView.setTitle(getAuthMessage());
        dialogView.setCallback(dialogListener);
    }

	/**
	 * For 20 it returns str_lock_no_auth. For 30 it formats permission_notifi_guide_des with the
	 * app name as its argument. Any other value, or an exception while formatting, leaves the
	 * title as "".
	 */
	private String getAuthMessage() {
		try {
			if(authType == 20){
				return getString(R.string.str_lock_no_auth);
			}else if(authType == 30){
				return String.format(getString(R.string.permission_notifi_guide_des), getString(R.string.app_name));
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
		return "";
	}

}
