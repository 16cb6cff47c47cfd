/*
 * Shows the personal screen: it inflates its layout, binds its views with Butter Knife, and fills
 * the number label with the time elapsed since a stored start time. Four cards share one click
 * handler, which opens settings, sends a feedback email, or opens the privacy or terms page. The
 * base class reports when the ad and banner areas become visible or hidden, and each container is
 * filled or cleared to match; loadAds fills both at once. The bindings made in onCreateView are
 * released in onDestroyView, so the bound fields are usable only between those two calls.
 */
package com.mironex.supergenius.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mironex.supergenius.R;
import com.mironex.supergenius.ui.activity.SettingActivity;
import com.mironex.supergenius.utils.AppUtils;

public class PersonalFragment extends BaseFragment {

    @BindView(R.id.personal_num)
    TextView personalNum;
    @BindView(R.id.btn_setting)
    CardView btnSetting;
    @BindView(R.id.btn_feedback)
    CardView btnFeedback;
    @BindView(R.id.btn_privacy)
    CardView btnPrivacy;
    @BindView(R.id.btn_terms)
    CardView btnTerms;
    @BindView(R.id.personal_adlayout)
    LinearLayout personalAdlayout;
    @BindView(R.id.personal_banner)
    LinearLayout personalBanner;
    /**
     * Set by ButterKnife.bind in onCreateView and null until then, so onDestroyView relies on
     * onCreateView having run first.
     */
    Unbinder unbinder;

    @Override
    protected void onAdLayoutVisible(boolean visible) {
        super.onAdLayoutVisible(visible);
        if(visible) {
            loadAdLayout(personalAdlayout);
        } else {
            clearAdLayout(personalAdlayout);
        }
    }

    @Override
    protected void onBannerVisible(boolean visible) {
        super.onBannerVisible(visible);
        if(visible) {
            loadBanner(personalBanner);
        } else {
            clearBanner(personalBanner);
        }
    }

    /**
     * Loads both containers whatever their visibility; the fields are bound only after
     * onCreateView, so this must not be called before the view exists.
     */
    public void loadAds() {
        loadAdLayout(personalAdlayout);
        loadBanner(personalBanner);
    }

    /**
     * 显示从记录的起始时间到现在经过的时长
     */
    private void showUsageTime() {
        // Elapsed time is now minus the stored start, in milliseconds; for example, a start 90,000
        // ms ago passes 90,000 to formatDuration.
        long start = AppUtils.getStartTime(getActivity());
        long end = System.currentTimeMillis();
        String time = AppUtils.formatDuration(getActivity(), end - start);
        personalNum.setText(time);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the root of fragment_personal are not
        // resolved against the container.
        View view = inflater.inflate(R.layout.fragment_personal, null);
        unbinder = ButterKnife.bind(this, view);
        // Must follow binding because it writes to personalNum; the label is computed once per
        // view creation and is not refreshed while the view is shown.
        showUsageTime();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and click listeners; a second unbind without a new bind
        // throws.
        unbinder.unbind();
    }

    @OnClick({R.id.btn_setting, R.id.btn_feedback, R.id.btn_privacy, R.id.btn_terms})
    public void onViewClicked(View view) {
        // Dispatches on the clicked card's id; an id outside the four cases does nothing.
        switch (view.getId()) {
            case R.id.btn_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.btn_feedback:
                AppUtils.sendFeedbackEmail(getActivity());
                break;
            case R.id.btn_privacy:
                AppUtils.openUrl(getActivity(), "http://www.appsite.example/privacypolicy.html");
                break;
            case R.id.btn_terms:
                AppUtils.openUrl(getActivity(), "http://www.appsite.example/term.html");
                break;
        }
    }
}
