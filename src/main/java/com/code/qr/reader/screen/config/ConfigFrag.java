/*
 * Runs the settings screen. It holds the sound and vibrate toggles, the feedback, rate and share
 * rows, and a remove-ads entry. onCreateView reads both toggles from AppPreferences (default true)
 * and writes every change back. It also decides whether the rate row and the remove-ads row are
 * shown. The remove-ads flow either starts the purchase on HomeActivity directly or opens
 * RemoveAdsActivity with request code 123. It then starts the purchase only if that screen returns
 * RESULT_OK with REMOVE_ADS_METHOD equal to 1. A cached banner is shown only while ads are
 * restricted, and hideAds removes it.
 */
package com.code.qr.reader.screen.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.RemoveAdsActivity;
import com.code.qr.reader.screen.home.HomeActivity;
import com.safedk.android.utils.Logger;

import app.rating.AppPrefs;

import app.qrcode.AdsHelper;
import app.qrcode.AdCache;
import app.qrcode.AppUtils;
import app.qrcode.ShareUtils;

import app.storage.AppPreferences;

import app.ui.BaseFragment;

public class ConfigFrag extends BaseFragment {

    /**
     * Static reference that getInstance fills lazily and onCreateView overwrites with the fragment
     * being inflated.
     */
    public static ConfigFrag instance;
    @BindView(R.id.qrcode_tv_version_settings)
    TextView tvVersionSettings;
    @BindView(R.id.qrcode_tg_sound)
    ToggleButton mTgSound;
    @BindView(R.id.qrcode_layout_sound)
    LinearLayout mLayoutSound;
    @BindView(R.id.qrcode_tg_vibrate)
    ToggleButton mTgVibrate;
    @BindView(R.id.qrcode_layout_vibrate)
    LinearLayout mLayoutVibrate;
    @BindView(R.id.qrcode_view_feedback_settings)
    ViewGroup viewFeedBack;
    @BindView(R.id.qrcode_view_rate_app_settings)
    ViewGroup viewRateApp;
    @BindView(R.id.qrcode_view_share_app_settings)
    ViewGroup viewShareApp;
    @BindView(R.id.qrcode_rl_ads_container)
    ViewGroup adsContainer;
    @BindView(R.id.qrcode_view_remove_ads_settings)
    ViewGroup itemRemoveAds;

    @BindView(R.id.v_line_rate)
    View viewLineRate;
    @BindView(R.id.qrcode_tv_remove_ads_label)
    TextView tvRemoveAdsTitle;

    @BindView(R.id.qrcode_setting_line_remove_ads)
    View lineAdsItem;

    private Context context;
    /**
     * 1 when paying to remove ads is offered, so a tap starts the purchase at once; otherwise 0,
     * and a tap opens the choice screen.
     */
    private int removeAdsState;

    public ConfigFrag() {
        // Required empty public constructor
    }

    public static ConfigFrag getInstance() {
        if (instance == null) {
            instance = new ConfigFrag();
        }
        return instance;
    }

    private void openRemoveAds() {
        // Does nothing when the fragment is not attached to a HomeActivity instance, because
        // getActivity returns null.
        HomeActivity homeActivity = (HomeActivity) getActivity();
        if (homeActivity == null) return;
        if (removeAdsState == 1) {
            homeActivity.startRemoveAdsPurchase();
        } else {
            Intent intent = new Intent(homeActivity, RemoveAdsActivity.class);
            safeStartActivityForResult(this, intent, 123);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_config, container, false);
        instance = this;
        context = getContext();
        ButterKnife.bind(this, view);
        tvVersionSettings.setText(AppUtils.getAppVersionName(context));
        boolean soundEnable = AppPreferences.getBoolean("qrcode_key_sound_enable", getActivity(), true);
        mTgSound.setChecked(soundEnable);
        mTgSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                AppPreferences.putBoolean("qrcode_key_sound_enable", checked, getActivity());
            }
        });

        boolean vibrateEnable = AppPreferences.getBoolean("qrcode_key_vibrate_enable", getActivity(), true);
        mTgVibrate.setChecked(vibrateEnable);
        mTgVibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                AppPreferences.putBoolean("qrcode_key_vibrate_enable", checked, getActivity());
            }
        });

        mLayoutSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row flips the toggle, which fires its change listener and saves the
                // new value.
                mTgSound.setChecked(!mTgSound.isChecked());
            }
        });

        mLayoutVibrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTgVibrate.setChecked(!mTgVibrate.isChecked());
            }
        });

        // The remove-ads row and its divider are hidden when ads are not restricted. Otherwise
        // removeAdsState records whether paying is offered; it stays 0 when it is not.
        if (!AdsHelper.isAdRestricted(context)) {
            itemRemoveAds.setVisibility(View.GONE);
            lineAdsItem.setVisibility(View.GONE);
        } else {
            if (AdsHelper.canPayToRemoveAds(context)) {
                tvRemoveAdsTitle.setText(R.string.qrcode_setting_opt_pay_remove_ads);
                removeAdsState = 1;
            } else {
                removeAdsState = 0;
            }
        }

        // Once the app is rated, the rate row and its divider are hidden.
        if (AppPrefs.isRated(getContext()) == true) {
            viewRateApp.setVisibility(View.GONE);
            viewLineRate.setVisibility(View.GONE);
        }

        return view;
    }

    @OnClick(R.id.qrcode_view_feedback_settings)
    void onFeedBack() {
        ShareUtils.sendFeedback(context);
    }

    @OnClick(R.id.qrcode_view_rate_app_settings)
    void onRateApp() {
        ShareUtils.openAppRating(context);
    }

    @OnClick(R.id.qrcode_view_share_app_settings)
    void onShareApp() {
        ShareUtils.shareApp(context);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The banner is placed after the view exists, because showAds writes to the bound
        // adsContainer.
        showAds();
    }

    private void showAds() {
        // Shows the cached banner only if it exists, is visible, and ads are restricted; in every
        // other case the container is hidden.
        if (AdCache.bannerAd3 != null
                && AdCache.bannerAd3.getVisibility() == View.VISIBLE
                && AdsHelper.isAdRestricted(context)) {
            AdsHelper.showAdView(context, adsContainer, AdCache.bannerAd3);
        } else {
            adsContainer.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.qrcode_view_remove_ads_settings)
    void btRemoveAdsClick() {
        openRemoveAds();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 123 matches the request code used in openRemoveAds. Other codes go to the superclass.
        if (requestCode == 123) {
            HomeActivity homeActivity = (HomeActivity) getActivity();
            if (homeActivity == null) return;
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // A missing extra defaults to 0, so only an explicit method 1 starts the
                    // purchase.
                    int methodNumber = data.getIntExtra("REMOVE_ADS_METHOD", 0);
                    if (methodNumber == 1) {
                        homeActivity.startRemoveAdsPurchase();
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void hideAds() {
        // Null-checked because this can be called when the view is not bound.
        if (adsContainer != null) {
            adsContainer.setVisibility(View.GONE);
        }
        if (getContext() != null) {
            // The remove-ads row is hidden only once ads are recorded as removed.
            if (AdsHelper.isAdsRemoved(getContext())) {
                itemRemoveAds.setVisibility(View.GONE);
                lineAdsItem.setVisibility(View.GONE);
            }
        }
        setGiftVisible(false);
    }

    // Logs the call, then starts the activity unless the intent is null
    public static void safeStartActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        // Logs a fixed message before checking the intent.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        fragment.startActivityForResult(intent, requestCode);
    }
}
