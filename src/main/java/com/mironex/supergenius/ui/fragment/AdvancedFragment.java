/*
 * Shows four feature cards and two ad containers; a click on a card opens the matching activity,
 * and the ad containers are filled or cleared when the BaseFragment handler calls onBannerVisible
 * or onAdLayoutVisible. ButterKnife fills the view fields in onCreateView and clears them in
 * onDestroyView, so they can be used only between those two calls. Ad loading goes through
 * BaseFragment helpers, which do nothing once the fragment has been destroyed.
 */
package com.mironex.supergenius.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mironex.supergenius.R;
import com.mironex.supergenius.applocker.AppLockerGuideActivity;
import com.mironex.supergenius.applocker.AppLockerSelfActivity;
import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.ui.activity.ClipboardActivity;
import com.mironex.supergenius.ui.activity.NotificationActivity;
import com.mironex.supergenius.ui.activity.PrivacyActivity;
import com.mironex.supergenius.utils.ConfigPrefs;

public class AdvancedFragment extends BaseFragment {


    @BindView(R.id.btn_applocker)
    CardView btnApplocker;
    @BindView(R.id.btn_clipboard)
    CardView btnClipboard;
    @BindView(R.id.btn_notice)
    CardView btnNotice;
    @BindView(R.id.btn_browse)
    CardView btnBrowse;
    @BindView(R.id.advanced_adlayout)
    LinearLayout advancedAdlayout;
    @BindView(R.id.advanced_banner)
    LinearLayout advancedBanner;
    /**
     * Holds the binding returned in onCreateView; onDestroyView releases it, and unbinding it a
     * second time throws.
     */
    Unbinder unbinder;

    @Override
    protected void onBannerVisible(boolean visible) {
        super.onBannerVisible(visible);
        // Called from BaseFragment's message handler for codes 8000 and 8020; false empties the
        // banner container and hides it.
        if (visible) {
            loadBanner(advancedBanner);
        } else {
            clearBanner(advancedBanner);
        }
    }

    @Override
    protected void onAdLayoutVisible(boolean visible) {
        super.onAdLayoutVisible(visible);
        if (visible) {
            loadAdLayout(advancedAdlayout);
        }else{
            clearAdLayout(advancedAdlayout);
        }
    }

    /**
     * Calling it reloads both ad containers.
     */
    public void loadAds() {
        // The ad layout is requested before the banner; both calls return early if the base
        // fragment's ad loader has already been released.
        loadAdLayout(advancedAdlayout);
        loadBanner(advancedBanner);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_advanced, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.btn_applocker, R.id.btn_clipboard, R.id.btn_notice, R.id.btn_browse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_applocker:
                // The default is an empty string, so a missing password and a stored empty one
                // both lead to AppLockerGuideActivity; any other value opens
                // AppLockerSelfActivity.
                String password = ConfigPrefs.getString(getActivity(), AppConstants.PrefKeys.APP_LOCK_PASSWORD, "");
                if(TextUtils.isEmpty(password)){
                    startActivity(new Intent(getActivity(), AppLockerGuideActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), AppLockerSelfActivity.class));
                }
                break;
            case R.id.btn_clipboard:
                startActivity(new Intent(getActivity(), ClipboardActivity.class));
                break;
            case R.id.btn_notice:
                startActivity(new Intent(getActivity(), NotificationActivity.class));
                break;
            case R.id.btn_browse:
                startActivity(new Intent(getActivity(), PrivacyActivity.class));
                break;
        }
    }
}
