/*
 * Lets the user pick a temperature unit with two radio buttons and hands the choice back to the
 * caller. onCreate binds the views, then initUnitRadios checks the button that matches the stored
 * preference and listens for changes; each change stores the new unit and records its display
 * string in tempUnit. Confirming with tv_sure sends that string back with result code 2, while the
 * back button and tv_cancel finish without calling setResult. The ad overrides route the base
 * class's show and hide calls into this screen's template2 layouts.
 */
package com.mironex.supergenius.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mironex.supergenius.R;
import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.utils.ConfigPrefs;
import com.mironex.supergenius.utils.Logger;

/**
 * 设置温度单位选择界面
 */

public class SetTempActivity extends BaseActivity {

    @BindView(R.id.titlebar_back)
    ImageView titlebarBack;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.rb_sheshi)
    RadioButton rbSheshi;
    @BindView(R.id.rb_huashi)
    RadioButton rbHuashi;
    @BindView(R.id.rg_temperature_unit)
    RadioGroup rgTemperatureUnit;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.template2_adFrameLay)
    LinearLayout template2AdFrameLay;
    @BindView(R.id.template2_adContainer)
    LinearLayout template2AdContainer;
    @BindView(R.id.template2_adBanner)
    LinearLayout template2AdBanner;
    private Context context;
    /**
     * Display text for the chosen unit; it stays null until the user changes the radio selection,
     * because the initial setChecked happens before the listener is attached.
     */
    private String tempUnit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settemp);
        context = this;
        // ButterKnife.bind must follow setContentView because it looks up views in the inflated
        // layout, and titlebarTitle and the radios are used right after it.
        ButterKnife.bind(this);
        titlebarTitle.setText(getString(R.string.setting_temperature_unit));
        initUnitRadios();
    }

    @OnClick({R.id.titlebar_back, R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_sure:
                returnSelectedUnit();
                break;
        }
    }

    private void returnSelectedUnit() {
        try {
            // An empty value means the user confirmed without changing the selection, so the
            // display string is rebuilt from the stored preference: UNIT_HUASHI maps to
            // setting_tempera_unit_select_h, and anything else maps to
            // setting_tempera_unit_select.
            if (TextUtils.isEmpty(tempUnit)) {
                tempUnit = ConfigPrefs.getString(context, AppConstants.PREFS_NAME,
                    AppConstants.KEY_TEMP_UNIT);
                if (tempUnit.equals(AppConstants.UNIT_HUASHI)) {
                    tempUnit = getString(R.string.setting_tempera_unit_select_h);
                } else {
                    tempUnit = getString(R.string.setting_tempera_unit_select);
                }

            }
            Intent intent = new Intent();
            intent.putExtra(AppConstants.EXTRA_TEMP_UNIT, tempUnit);
            // The caller reads EXTRA_TEMP_UNIT when result code 2 arrives; if anything above
            // throws, neither setResult nor finish runs, and the screen stays open with only a log
            // entry.
            setResult(2, intent);
            finish();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void initUnitRadios() {
        // The radios are checked before the listener below is registered, so this initial state
        // neither saves a preference nor sets tempUnit.
        if (ConfigPrefs.getString(context, AppConstants.PREFS_NAME,
            AppConstants.KEY_TEMP_UNIT).equals(AppConstants.UNIT_HUASHI)) {
            rbHuashi.setChecked(true);
        } else {
            rbSheshi.setChecked(true);
        }
        rgTemperatureUnit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                try {
                    // The checked button's label decides the unit: a label equal to
                    // setting_tempera_sheshi takes the first branch, and any other checked button
                    // takes the second; a cleared group reports -1, the lookup finds no button,
                    // and the resulting exception is only logged.
                    int radioButtonId = group.getCheckedRadioButtonId();
                    RadioButton checkedButton = findViewById(radioButtonId);
                    tempUnit = checkedButton.getText().toString();
                    if (tempUnit.equals(getString(R.string.setting_tempera_sheshi))) {
                        tempUnit = getString(R.string.setting_tempera_unit_select);
                        // Each branch writes to PREFS_NAME as soon as the selection changes, so
                        // the choice is already stored even if the user then cancels.
                        ConfigPrefs.saveString(context, AppConstants.PREFS_NAME,
                            AppConstants.KEY_TEMP_UNIT);
                    } else {
                        tempUnit = getString(R.string.setting_tempera_unit_select_h);
                        ConfigPrefs.saveString(context, AppConstants.PREFS_NAME,
                            AppConstants.UNIT_HUASHI);
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }

            }
        });
    }

    /**
     * The base class's visibility logic runs first; then the ad is shown in template2AdContainer
     * inside template2AdFrameLay, or that container is hidden.
     */
    @Override protected void setAdContainerVisible(boolean visible) {
        super.setAdContainerVisible(visible);
        if (visible) {
            showAdInto(template2AdFrameLay, template2AdContainer);
        } else {
            hideAdLayout(template2AdContainer);
        }
    }

    /**
     * Banners follow the same pattern: the ad loads into template2AdBanner when visible, and that
     * layout is cleared otherwise.
     */
    @Override protected void setAdBannerVisible(boolean visible) {
        super.setAdBannerVisible(visible);
        if (visible) {
            loadAdInto(template2AdFrameLay, template2AdBanner);
        } else {
            clearAdLayout(template2AdBanner);
        }
    }
}
