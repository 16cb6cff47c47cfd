/*
 * First-run screen that switches three settings on, lets the user flip each with its checkbox,
 * links to the privacy policy and, from the start card, opens MainActivity and closes itself. Each
 * checkbox click writes that box's current state to ConfigPrefs under its own key.
 */
package com.mironex.supergenius.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mironex.supergenius.MainActivity;
import com.mironex.supergenius.R;
import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.ConfigPrefs;

public class GuideAcitivty extends BaseActivity implements View.OnClickListener {

    private Context context;
    private CheckBox chargeCheckBox;
    private CheckBox smartCheckBox;
    private CheckBox lockScreenCheckBox;
    private TextView privacyText;
    private CardView startCard;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        context = this;
        //初始化View
        initViews();
        // initViews must run first, since this sets the checkboxes it looks up. Each creation
        // turns all three settings back on, overwriting earlier choices.
        enableAllSwitches();
        // Writes false under sha_first_guide every time the screen is created.
        ConfigPrefs.saveBoolean(context, "sha_first_guide", false);
    }

    /**
     * Each pref and its checkbox are set together, so the screen matches what is stored.
     */
    private void enableAllSwitches() {
        //默认开启
        ConfigPrefs.saveBoolean(context, "sha_charge_monitor", true);
        chargeCheckBox.setChecked(true);
        ConfigPrefs.saveBoolean(context, "sha_smart_reminder", true);
        smartCheckBox.setChecked(true);
        ConfigPrefs.saveBoolean(context, "sha_lock_screen", true);
        lockScreenCheckBox.setChecked(true);
    }

    private void initViews() {
        //初始化View
        chargeCheckBox = findViewById(R.id.cb_guide_charge);
        smartCheckBox = findViewById(R.id.cb_guide_smart);
        lockScreenCheckBox = findViewById(R.id.cb_guide_lockscreen);
        privacyText = findViewById(R.id.tv_guide_privacy);
        startCard = findViewById(R.id.cv_guide_start);
        TextView titleText = findViewById(R.id.titlebar_title);
        titleText.setText(getResources().getString(R.string.str_guide_title));
        chargeCheckBox.setOnClickListener(this);
        smartCheckBox.setOnClickListener(this);
        lockScreenCheckBox.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        startCard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_guide_privacy:
                AppUtils.openUrl(this,"http://www.app-site.example/privacypolicy.html");
                break;
            case R.id.cb_guide_charge:
                // A CheckBox has already toggled when its click arrives, so isChecked is the value
                // the user just picked; the two cases below work the same way.
                ConfigPrefs.saveBoolean(context, "sha_charge_monitor", chargeCheckBox.isChecked());
                break;
            case R.id.cb_guide_smart:
                ConfigPrefs.saveBoolean(context, "sha_smart_reminder", smartCheckBox.isChecked());
                break;
            case R.id.cb_guide_lockscreen:
                ConfigPrefs.saveBoolean(context, "sha_lock_screen", lockScreenCheckBox.isChecked());
                break;
            case R.id.cv_guide_start:
                Intent mainIntent = new Intent(this, MainActivity.class);
                startActivity(mainIntent);
                // finish takes the guide off the back stack, so Back from MainActivity does not
                // return here.
                finish();
                break;
            default:
                break;
        }
    }
}
