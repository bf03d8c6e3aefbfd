/*
 * Hosts the app's single screen: a bottom bar that switches between a camera scanner fragment and
 * four pager pages, plus a short splash, the camera permission gate, ads, the remove-ads purchase
 * and the exit flow. On a fresh start, onCreate shows the splash timer, which ends in
 * showSplashAdOrFinish and then checkPermissionAndStart; that attaches the scanner and schedules
 * the pro and rating prompts. Shared static state (the resumed flag, the AdCache ad slots and the
 * fragments' static instances) ties the activity to the fragments. The flags stopped and destroyed
 * let delayed callbacks and purchase results skip work once the user has left or the activity is
 * gone.
 */
package com.code.qr.reader.screen.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import main.BillingHelper;
import main.Presenter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.code.qr.reader.R;
import com.code.qr.reader.screen.bookmark.FavoritesFrag;
import com.code.qr.reader.screen.config.ConfigFrag;
import com.code.qr.reader.screen.detect.ScanningFrag;
import com.code.qr.reader.screen.makeqr.home.ListQRFrag;
import com.code.qr.reader.screen.myview.MyViewPager;
import com.code.qr.reader.screen.qrhis.scanned.HisFrag;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.utility.DebugLog;
import com.utility.SharedPreference;

import data.DataCache;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import app.rating.AppPrefs;

import ads.AdSettings;

import app.qrcode.core.ServiceLocator;

import app.qrcode.AdCache;
import app.qrcode.AdsHelper;
import app.qrcode.AppUtils;
import app.qrcode.BillingManager;
import app.qrcode.ConsentHelper;
import app.qrcode.KeyboardVisibilityListener;
import app.qrcode.PermissionHelper;
import app.qrcode.ScreenUtils;
import app.qrcode.ShareUtils;
import app.qrcode.UiUtils;

import app.storage.AppPreferences;

import app.ui.BaseActivity;
import app.ui.BaseFragment;

public class HomeActivity extends BaseActivity implements BillingManager.BillingCallback {
    /**
     * Milliseconds the splash layout stays up. startSplashTimer runs its countdown for this value
     * plus 100.
     */
    private static int splashDelay = 100;
    /**
     * Static, so it holds the state of the last HomeActivity to pass onResume or onPause. The
     * splash timer reads it to decide whether a ready interstitial may be shown.
     */
    private static boolean activityResumed = false;
    private Context context;
    @BindView(R.id.qrcode_view_pager)
    MyViewPager mViewPager;

    @BindView(R.id.qrcode_navigation)
    BottomNavigationView mBottomNavigation;

    @BindView(R.id.qrcode_content_fragment)
    LinearLayout mContainerFragment;

    @BindView(R.id.qrcode_progress_loading)
    FrameLayout mProgressLoading;

    @BindView(R.id.qrcode_ll_fake_button_scan)
    LinearLayout mViewFakeButtonScan;

    @BindView(R.id.qrcode_ll_banner_ads_home)
    LinearLayout mllBannerAds;
    private Presenter pagerAdapter;

    private ScanningFrag scanningFrag;

    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    private com.google.android.gms.ads.AdLoader adLoader;
    private com.google.android.gms.ads.AdView adView;
    private android.view.ViewGroup exitAdContainer;

    private CountDownTimer splashTimer;

    @BindView(R.id.qrcode_rl_splash)
    RelativeLayout rlSplash;
    private int counter = 0;
    /**
     * Whether the bottom bar, fake scan button and banner strip are visible. It becomes true only
     * when the delayed show task runs, not when the show is requested.
     */
    private volatile boolean bottomNavShown = true;
    /**
     * True after onStop or once the user starts leaving through onBack, and cleared in onResume.
     * While it is set, showSplashAdOrFinish will not show an interstitial.
     */
    private volatile boolean stopped = false;

    /**
     * Created only when AdsHelper.isAdRestricted is true at creation. Every use checks it for
     * null, so the purchase flow does nothing when it is absent.
     */
    private BillingManager iapHelper;

    private BillingHelper billingManager;

    public volatile boolean flagL = false;
    public volatile boolean dataLoaded = false;
    private ConsentHelper consentHelper;

    /**
     * Drives the polling finishWhenReadyTask, so that task can be posted and re-posted on one
     * queue.
     */
    private Handler exitHandler = new Handler();
    /**
     * Separate from exitHandler so removeCallbacks on the show task cannot cancel the exit poll.
     */
    private Handler navHandler = new Handler();

    private int counterS = 0;
    private int counterT = 0;

    private volatile boolean adShowing = false;
    private boolean adLoadTimedOut = false;
    /**
     * Set in onDestroy before the banners are torn down. isFinishingOrDestroyed reads it so
     * delayed runnables and billing callbacks skip UI work afterwards.
     */
    private boolean destroyed = false;


    public static boolean isActivityResumed() {
        return activityResumed;
    }


    /**
     * Overrides only the two-argument persistable variant. The one-argument onSaveInstanceState is
     * left to the base class.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    //maybe display dialog get pro


    private void maybeShowProDialog() {
        // The flag turns false for good once the user answers the dialog with either buy or no
        // thanks. The neutral "later" button does not clear it, so the counting goes on.
        if (SharedPreference.getBoolean(getContext(), "qrcode_key_show_dialog_get_pro_version", Boolean.TRUE)) {
            int count = SharedPreference.getInt(getContext(), "qrcode_key_count_show_dialog_get_pro_version", 0);
            SharedPreference.setInt(getContext(), "qrcode_key_count_show_dialog_get_pro_version", ++count);
            // Every call increments the stored count first. Calls 1 and 2 (counts 1, 2) show
            // nothing. Call 3 shows the dialog and rewrites the count to 5. Calls 4 to 7 give 6 to
            // 9, call 8 gives 10 and shows it, and after that it shows every fifth call (15, 20,
            // …).
            if (count > 0 && (count == 3 || count % 5 == 0)) {
                if (count == 3) {
                    SharedPreference.setInt(getContext(), "qrcode_key_count_show_dialog_get_pro_version", 5);
                }
                showGetProDialog();
            }
        }
    }

    /**
     * Posted with a delay by setNavHidden(false). Showing the bar late keeps it from flashing
     * above the keyboard while the keyboard is still animating closed.
     */
    private Runnable showBottomNavTask = new Runnable() {
        @Override
        public void run() {
            mViewFakeButtonScan.setVisibility(View.VISIBLE);
            mBottomNavigation.setVisibility(View.VISIBLE);
            mllBannerAds.setVisibility(View.VISIBLE);
            bottomNavShown = true;
        }
    };

    /**
     * @param hidden true → hide (keyboard open), false → show (keyboard closed)
     */
    private void setNavHidden(boolean hidden) {
        // Hiding takes effect at once, so the bar never sits above an open keyboard.
        if (hidden) {
            mViewFakeButtonScan.setVisibility(View.GONE);
            mBottomNavigation.setVisibility(View.GONE);
            mllBannerAds.setVisibility(View.GONE);
            bottomNavShown = false;
        } else {
            if (navHandler == null) navHandler = new Handler();
            // Drops any pending show first, so quick open/close toggles end in a single show 150
            // ms after the last close.
            navHandler.removeCallbacks(showBottomNavTask);
            navHandler.postDelayed(showBottomNavTask, 150);
        }
    }

    private void hideKeyboard() {
        AppUtils.hideKeyboard(context);
    }


    /**
     * Polls every 100 ms until AppPrefs.isPromptEnabled() returns true, then finishes. onBack
     * starts it after the rating prompt is shown, so the activity closes only once that prompt
     * reports ready.
     */
    private Runnable finishWhenReadyTask = new Runnable() {
        @Override
        public void run() {
            if (AppPrefs.isPromptEnabled()) {
                finish();
            } else {
                exitHandler.postDelayed(this, 100);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same instance can outlive one destroy cycle only in theory, but the flag must start
        // false so isFinishingOrDestroyed does not block the delayed ad setup.
        destroyed = false;
        DebugLog.DEBUG = false;

        // Must run before any AppPreferences read below, including isAdRestricted and
        // isAdClickExpired.
        AppPreferences.init(this);
        // Counts an app open only on a fresh launch, not when the activity is recreated after
        // rotation or process restore.
        if (savedInstanceState == null) {
            AppPrefs.countOpen(this);
        }

        setContentView(R.layout.activity_home);
        // initSdkServices reads this field, so it must be set before that call.
        context = this;
        initSdkServices();

        // Binds the @BindView fields. The navigation, pager and splash setup below all use those
        // views, so binding must come first.
        ButterKnife.bind(this);


        consentHelper = new ConsentHelper(this);
        consentHelper.requestConsent(null);

        if (AdsHelper.isAdRestricted(this)) {
            iapHelper = new BillingManager(this, this);
        }

        billingManager = new BillingHelper();
        billingManager.attach(this);

        setupBottomNavigation();
        setupViewPager();
        setupKeyboardListener();

        // A fresh start runs the splash, which later calls checkPermissionAndStart. A recreated
        // activity skips the splash and posts the permission check, so it runs after onCreate and
        // the state restore finish.
        if (savedInstanceState == null) {
            startSplashTimer();
        } else {
            new Handler().post(() -> checkPermissionAndStart());
        }

        // A zero delay still defers this until onCreate has returned. The isFinishingOrDestroyed
        // check covers a finish that happened in between, such as from the permission path.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishingOrDestroyed()) return;
                // Ads are set up only when all three gates pass. The last gate requires a screen
                // at least 550 dp tall, so short screens get no banners, native ad or
                // interstitial.
                if (AdsHelper.isAdRestricted(HomeActivity.this)
                        && AppPreferences.isAdClickExpired(HomeActivity.this)
                        && ScreenUtils.getScreenHeightDp(HomeActivity.this) >= 550) {
                    initAppLovin();
                    loadNativeAndInterstitialAds();
                }
            }
        }, 0);
    }

    private void startSplashTimer() {
        rlSplash.setVisibility(View.VISIBLE);
        mProgressLoading.setVisibility(View.VISIBLE);
        // With splashDelay 100 the timer runs 200 ms and ticks every 100 ms. The first tick
        // (elapsed 0) keeps the splash visible, the next (elapsed about 100) hides it, and
        // onFinish at 200 ms hands over to showSplashAdOrFinish.
        final long start = splashDelay + 100;
        splashTimer = new CountDownTimer(start, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ends the splash early in two cases. One is when no interstitial exists and its
                // loading is flagged as timed out. The other is when an interstitial exists and
                // the activity is in the foreground. cancel() keeps onFinish from running
                // showSplashAdOrFinish a second time.
                if ((interstitialAd == null && adLoadTimedOut) || (interstitialAd != null && isActivityResumed())) {
                    splashTimer.cancel();
                    showSplashAdOrFinish();
                    return;
                }
                if (start - millisUntilFinished >= splashDelay) {
                    rlSplash.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                showSplashAdOrFinish();
            }
        }.start();
    }

    private void showSplashAdOrFinish() {
        // While an ad is shown, the progress overlay stays up and onSplashFinished is not called
        // here. Only the no-ad branch goes straight to the permission check and hides the overlay.
        if (!stopped && interstitialAd != null) {
            adShowing = true;
            interstitialAd.show(this);
        } else {
            onSplashFinished();
            mProgressLoading.setVisibility(View.GONE);
        }
        rlSplash.setVisibility(View.GONE);
    }

    private void checkPermissionAndStart() {
        // Below API 23 the permission is granted at install, so the check is skipped. Without the
        // permission it returns after requesting it. The grant branch of
        // onRequestPermissionsResult calls this method again, so the code after this block runs
        // once the camera is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionHelper.getInstance().hasCameraPermission(context)) {
                PermissionHelper.getInstance().requestCameraPermission(context);
                return;
            }
        }
        // permission granted — init rest of app
        scheduleProDialog();
        // The null check keeps a second call, such as one after the permission result, from
        // replacing the scanner the first call created.
        if (scanningFrag == null) {
            initScanningFrag();
        }
        AppPrefs.showRatingAfterExtraOpens(this);
    }

    /**
     * Reuses the scanner fragment if it is already attached, otherwise adds a new one.
     */
    private void initScanningFrag() {
        // Guarded again because the bottom-nav scan branch and other callers may reach this before
        // the permission exists.
        if (!PermissionHelper.getInstance().hasCameraPermission(context)) {
            return;
        }
        // After recreation the fragment manager already holds the old scanner under "FR_SCAN".
        // Adding another one would stack two scanners in the same container.
        androidx.fragment.app.Fragment existing = getSupportFragmentManager().findFragmentByTag("FR_SCAN");
        if (existing != null) {
            scanningFrag = (ScanningFrag) existing;
        } else {
            scanningFrag = ScanningFrag.newInstance();
            UiUtils.addFragment(getSupportFragmentManager(), "FR_SCAN", scanningFrag, R.id.qrcode_content_fragment_scanner);
        }
    }

    private void setupBottomNavigation() {
        // The listener is attached before the scan item is selected, so the initial selection
        // already runs the scan branch. At that point scanningFrag is still null, so only the page
        // and container changes apply.
        mBottomNavigation.setOnItemSelectedListener(navItemSelectedListener);
        mBottomNavigation.setSelectedItemId(R.id.qrcode_navigation_scan);
        // A null tint list keeps the menu icons' own colours instead of the default
        // selected/unselected tint.
        mBottomNavigation.setItemIconTintList(null);
    }

    private void setupViewPager() {
        pagerAdapter = new Presenter(getSupportFragmentManager(), context);
        // Swiping is off, so pages change only through the bottom-bar handler below.
        mViewPager.setPagingEnabled(false);
        mViewPager.setAdapter(pagerAdapter);
    }

    private NavigationBarView.OnItemSelectedListener navItemSelectedListener =
            new NavigationBarView.OnItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    // Pager indices used here: 0 history, 1 create, 2 favorites, 3 settings. Every
                    // non-scan tab shows the pager, hides the scanner container and pauses the
                    // scanner. Returning true marks the item as selected, and false (an unknown
                    // id) leaves the selection unchanged.
                    switch (item.getItemId()) {
                        case R.id.qrcode_navigation_history:
                            HisFrag.getInstance().reloadData(true);
                            HisFrag.getInstance().loadHistory();
                            ListQRFrag.getInstance().onReady();
                            mContainerFragment.setVisibility(View.VISIBLE);
                            mViewPager.setCurrentItem(0);
                            findViewById(R.id.qrcode_content_fragment_scanner).setVisibility(View.GONE);
                            pauseScanning();
                            return true;
                        case R.id.qrcode_navigation_favorites:
                            // Blocks refresh before refreshList is called, so the favorites list
                            // is refreshed from this call rather than by another trigger running
                            // at the same time.
                            FavoritesFrag.getInstance().setBlockRefresh(true);
                            FavoritesFrag.getInstance().refreshList();
                            ListQRFrag.getInstance().onReady();
                            mContainerFragment.setVisibility(View.VISIBLE);
                            mViewPager.setCurrentItem(2);
                            findViewById(R.id.qrcode_content_fragment_scanner).setVisibility(View.GONE);
                            pauseScanning();
                            return true;
                        case R.id.qrcode_navigation_create:
                            mContainerFragment.setVisibility(View.VISIBLE);
                            mViewPager.setCurrentItem(1);
                            findViewById(R.id.qrcode_content_fragment_scanner).setVisibility(View.GONE);
                            pauseScanning();
                            return true;
                        case R.id.qrcode_navigation_settings:
                            ListQRFrag.getInstance().onReady();
                            mContainerFragment.setVisibility(View.VISIBLE);
                            mViewPager.setCurrentItem(3);
                            findViewById(R.id.qrcode_content_fragment_scanner).setVisibility(View.GONE);
                            pauseScanning();
                            return true;
                        case R.id.qrcode_navigation_scan:
                            ListQRFrag.getInstance().onReady();
                            // The scan tab hides the pager and moves it to page 3, so the settings
                            // fragment sits behind the scanner. A result panel that is still open
                            // is closed before the scanner is shown and resumed.
                            mContainerFragment.setVisibility(View.GONE);
                            mViewPager.setCurrentItem(3);
                            if (scanningFrag != null) {
                                if (scanningFrag.detailsShown) {
                                    scanningFrag.detailsView.close();
                                }
                                findViewById(R.id.qrcode_content_fragment_scanner).setVisibility(View.VISIBLE);
                                scanningFrag.onResume();
                            }
                            return true;
                    }
                    return false;
                }
            };

    public void setupKeyboardListener() {
        // Keyboard open hides the bottom area at once, and keyboard closed brings it back after
        // the delay in setNavHidden.
        KeyboardVisibilityListener.attach(this, keyboardOpen -> setNavHidden(keyboardOpen));
    }

    @Override
    protected void onResume() {
        // Set before super.onResume so a splash timer tick in the same frame already sees the
        // activity as resumed.
        markResumed();
        stopped = false;
        // Waits 250 ms so the keyboard is hidden after the window regains focus. Hiding it earlier
        // can be undone when focus is restored.
        new Handler().postDelayed(() -> hideKeyboard(), 250);
        try {
            if (pagerAdapter == null) {
                setupViewPager();
            }
            // Runs on every resume, whatever the selected tab. Only the scan-tab selection and the
            // exit dialog's No button resume the scanner. Any failure here is ignored so that
            // super.onResume is still reached.
            pauseScanning();
        } catch (Exception ignored) {
        }
        // The loading overlay is hidden on resume only when dataLoaded has been set. Otherwise it
        // stays until the splash path hides it.
        if (mProgressLoading.getVisibility() == View.VISIBLE) {
            if (dataLoaded) {
                mProgressLoading.setVisibility(View.GONE);
            }
        }
        super.onResume();
    }

    /**
     * Mark activity as paused — called from onPause().
     */
    public static void markPaused() {
        activityResumed = false;
    }

    /**
     * Mark activity as resumed — called from onResume().
     */
    public static void markResumed() {
        activityResumed = true;
    }

    public void pauseScanning() {
        if (scanningFrag != null)
            scanningFrag.onPause();
    }

    /**
     * Used after a successful remove-ads purchase. It clears every cached ad slot and tells each
     * fragment singleton to drop its ad views, so no screen keeps showing an ad already loaded.
     */
    public void resetAfterPurchase() {
        adView = null;
        AdCache.nativeAd = null;
        AdCache.interstitialAd = null;
        destroyTopBanner();
        destroyExitBanner();
        destroySettingBanner();
        ConfigFrag.getInstance().hideAds();
        if (scanningFrag != null) {
            scanningFrag.resetAds();
        }
        HisFrag.getInstance().removeAds();
        FavoritesFrag.getInstance().removeNativeAd();
        ListQRFrag.getInstance().removeAd();
    }

    public void startRemoveAdsPurchase() {
        // The product id "weather_adv_remove_ads" is also the id that onPurchasesQueried checks.
        // An error dialog appears only when the helper exists and launchBillingFlow returns false.
        if (iapHelper != null && !iapHelper.launchBillingFlow("weather_adv_remove_ads")) {
            BillingManager.showAlertDialog(this,
                    R.string.qrcode_iap_result_title_err,
                    R.string.qrcode_create_qr_system_fail,
                    R.string.qrcode_rate_close);
        }
    }

    public void showGetProDialog() {
        // Buy and no thanks both turn the dialog off for good. The neutral later button has no
        // handler, so maybeShowProDialog keeps counting and may show it again.
        new MaterialDialog.Builder(this)
                .title(R.string.qrcode_lbl_get_pro_version_title)
                .neutralText(getString(R.string.qrcode_lbl_later))
                .positiveText(getString(R.string.qrcode_lbl_ok_buy_now))
                .onPositive((dialog, which) -> onProDialogBuy(dialog, which))
                .negativeText(getString(R.string.qrcode_lbl_no_thanks))
                .onNegative((dialog, which) -> onProDialogLater(dialog, which))
                .build()
                .show();
    }

    private void onProDialogBuy(MaterialDialog materialDialog, DialogAction dialogAction) {
        SharedPreference.setBoolean(getContext(), "qrcode_key_show_dialog_get_pro_version", Boolean.FALSE);
        ShareUtils.openStore(getContext());
    }

    private void onProDialogLater(MaterialDialog materialDialog, DialogAction dialogAction) {
        SharedPreference.setBoolean(getContext(), "qrcode_key_show_dialog_get_pro_version", Boolean.FALSE);
    }

    /**
     * Also the end of the interstitial path elsewhere. It only forwards to the permission gate,
     * which starts the rest of the app.
     */
    public void onSplashFinished() {
        checkPermissionAndStart();
    }

    /**
     * An empty click handler makes the loading overlay clickable, so taps on it are consumed and
     * don't reach the views underneath.
     */
    @OnClick(R.id.qrcode_progress_loading)
    void fakeClickProgress() {
    }

    @Override
    protected void onDestroy() {
        // Nulling the fragments' static instances and the data cache makes a recreated activity
        // build fresh ones instead of reusing objects tied to this destroyed one. A failure here
        // is logged so the banner teardown and super.onDestroy still run.
        try {
            HisFrag.instance = null;
            DataCache.cache = null;
            FavoritesFrag.instance = null;
            ConfigFrag.instance = null;
            ListQRFrag.instance = null;
            if (iapHelper != null) {
                iapHelper.endConnection();
                iapHelper = null;
            }
        } catch (Exception e) {
            DebugLog.loge(e);
        }
        // Set before the banners are torn down so a callback that fires meanwhile sees the
        // activity as destroyed.
        destroyed = true;
        destroyTopBanner();
        destroyExitBanner();
        destroySettingBanner();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        markPaused();
        super.onPause();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // On the scan tab the scanner handles back by itself
        if (mBottomNavigation != null && mBottomNavigation.getSelectedItemId() == R.id.qrcode_navigation_scan) {
            if (scanningFrag != null) {
                scanningFrag.handleBack();
            }
        } else {
            BaseFragment cur = currentPageFragment();
            if (cur != null) {
                try {
                    androidx.fragment.app.FragmentManager fm = cur.getChildFragmentManager();
                    // Order on other tabs: first pop the page's own child back stack, then let the
                    // page handle back itself, and only if neither used the event does the exit
                    // flow run. An exception in either step is logged and falls through to onBack.
                    if (fm != null && fm.getBackStackEntryCount() > 0) {
                        fm.popBackStack();
                        return;
                    }
                    if (cur.handleBackPressed()) {
                        return;
                    }
                } catch (Exception e) {
                    Log.e("qrcode", "process back has error: " + e.getMessage(), e);
                }
            }
            onBack();
        }
    }

    public boolean isFinishingOrDestroyed() {
        return isFinishing() || destroyed;
    }

    public void onBack() {
        // Marks the activity as leaving, so a splash interstitial that is ready won't be shown
        // while exiting.
        stopped = true;
        // If the rating prompt is shown, finishing waits on the polling task. Otherwise the exit
        // dialog appears only when the user hasn't ticked "never show again" and isAdRestricted is
        // true; in all other cases the activity finishes at once.
        if (AppPrefs.showRatingIfEligible(this)) {
            scheduleExitCheck();
        } else {
            SharedPreferences prefs = getSharedPreferences("QRCODE_PREF_EXIT_APP", MODE_PRIVATE);
            boolean dontShow = prefs.getBoolean("qrcode_key_exit_app_sel", false);
            if (!dontShow && AdsHelper.isAdRestricted(this)) {
                showExitDialog();
            } else {
                finish();
            }
        }
    }

    private void scheduleExitCheck() {
        exitHandler.postDelayed(finishWhenReadyTask, 100);
    }


    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.qrcode_msg_exit_app);
        View v = getLayoutInflater().inflate(R.layout.dlg_confirm_exit, null);
        exitAdContainer = v.findViewById(R.id.qrcode_ll_ads_container_exit);
        // Embeds the exit banner only if it has loaded (it becomes visible in onAdLoaded).
        // Otherwise the dialog's ad container stays empty.
        if (AdCache.bannerAd2 != null && AdCache.bannerAd2.getVisibility() == View.VISIBLE && AdsHelper.isAdRestricted(this)) {
            AdsHelper.showAdView(this, exitAdContainer, AdCache.bannerAd2);
        }
        CheckBox cb = v.findViewById(R.id.qrcode_cb_never_show_again);
        cb.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                // Writes on every toggle, so unticking again re-enables the dialog. The value is
                // written with apply(), which saves asynchronously.
                SharedPreferences prefs = getSharedPreferences("QRCODE_PREF_EXIT_APP", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("qrcode_key_exit_app_sel", isChecked);
                editor.apply();
            }
        });
        builder.setView(v);
        builder.setPositiveButton(R.string.qrcode_lbl_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Finishing 200 ms later lets the dialog dismiss before the activity closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);
            }
        });
        builder.setNegativeButton(R.string.qrcode_lbl_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The scanner resumes only on the scan tab, where it is shown.
                if (scanningFrag != null && mBottomNavigation != null
                        && mBottomNavigation.getSelectedItemId() == R.id.qrcode_navigation_scan) {
                    scanningFrag.onResume();
                }
            }
        });
        builder.show();
        // Called after show(), so the camera is paused for as long as the dialog is up. The No
        // handler resumes it only on the scan tab.
        pauseScanning();
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reset bottom nav selection to the scan tab.
        resetBottomNavigation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1007) {
            // An empty grantResults array, which happens when the request is interrupted, counts
            // as a denial: the user sees a toast and the activity finishes.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission granted — init app
                checkPermissionAndStart();
            } else {
                // permission denied — show toast and exit
                AppUtils.showToast(context, getApplicationContext().getString(R.string.qrcode_lbl_alert_camera_permission_denied));
                finish();
            }
        } else if (requestCode == 1010 || requestCode == 1012) {
            // Forward to ScanningFrag
            if (scanningFrag != null) {
                scanningFrag.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Hides the view, stops its refresh and clears the shared slot. The null check makes repeat
     * calls do nothing, which matters because onDestroy, resetAfterPurchase and the click handler
     * can all reach it.
     */
    private void destroyTopBanner() {
        if (AdCache.bannerAd1 != null) {
            AdCache.bannerAd1.setVisibility(View.GONE);
            AdCache.bannerAd1.stopAutoRefresh();
            AdCache.bannerAd1 = null;
        }
    }

    private void destroyExitBanner() {
        if (AdCache.bannerAd2 != null) {
            AdCache.bannerAd2.setVisibility(View.GONE);
            AdCache.bannerAd2.stopAutoRefresh();
            AdCache.bannerAd2 = null;
        }
    }

    private void destroySettingBanner() {
        if (AdCache.bannerAd3 != null) {
            AdCache.bannerAd3.setVisibility(View.GONE);
            AdCache.bannerAd3.stopAutoRefresh();
            AdCache.bannerAd3 = null;
        }
    }

    /**
     * Starts true, and while it stays true the refresh task below returns at once without loading.
     */
    private boolean bannerStopped = true;
    /**
     * Each run requests one more native ad through adLoader, so it relies on
     * loadNativeAndInterstitialAds having built that loader. The counter lives in this single task
     * instance: the first run sets it to 1 and reschedules for 60 s later, and the second sets it
     * to 2 and stops. That makes at most two loads for the activity's lifetime.
     */
    private Runnable bannerRefreshTask = new Runnable() {
        private int attempts = 0;

        @Override
        public void run() {
            if (bannerStopped) return;
            adLoader.loadAds(new com.google.android.gms.ads.AdRequest.Builder().build(), 1);
            if (++attempts < 2) {
                new Handler().postDelayed(this, 60_000L);
            }
        }
    };


    private void loadCommonBanner(String adsBannerId) {
        // Destroys any earlier banner first, so only one common banner ever sits in
        // AdCache.bannerAd1, even when this is called again.
        destroyTopBanner();
        if (!AdsHelper.isAdRestricted(this)) {
            return;
        }
        // Created with the application context so the cached view doesn't hold this activity. It
        // becomes visible only on load. A click hides its container, drops the banner for good and
        // records the click in AppPreferences.
        AdCache.bannerAd1 = AdsHelper.createMrecAd(getApplicationContext(), adsBannerId, new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(@NonNull MaxAd maxAd) {
                if (AdCache.bannerAd1 != null) {
                    AdCache.bannerAd1.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdLoadFailed(@NonNull String s, @NonNull MaxError maxError) {

            }

            @Override
            public void onAdDisplayed(@NonNull MaxAd maxAd) {

            }

            @Override
            public void onAdHidden(@NonNull MaxAd maxAd) {

            }

            @Override
            public void onAdClicked(@NonNull MaxAd maxAd) {
                if (AdCache.bannerAd1 != null && AdCache.bannerAd1.getParent() != null) {
                    ((ViewGroup) AdCache.bannerAd1.getParent()).setVisibility(View.GONE);
                }
                destroyTopBanner();
                AppPreferences.recordAdsClick(HomeActivity.this);
            }

            @Override
            public void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError maxError) {

            }

            @Override
            public void onAdExpanded(@NonNull MaxAd maxAd) {

            }

            @Override
            public void onAdCollapsed(@NonNull MaxAd maxAd) {

            }
        });
    }

    private void loadExitBanner(String adsBannerId) {
        // Same pattern as the common banner, but for the slot that showExitDialog embeds. Because
        // a click here destroys the slot, later exit dialogs show no ad.
        destroyExitBanner();
        if (!AdsHelper.isAdRestricted(this)) {
            return;
        }
        AdCache.bannerAd2 = AdsHelper.createMrecAd(getApplicationContext(), adsBannerId, new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(@NonNull MaxAd maxAd) {
                if (AdCache.bannerAd2 != null) {
                    AdCache.bannerAd2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdLoadFailed(@NonNull String s, @NonNull MaxError maxError) {

            }

            @Override
            public void onAdDisplayed(@NonNull MaxAd maxAd) {

            }

            @Override
            public void onAdHidden(@NonNull MaxAd maxAd) {

            }

            @Override
            public void onAdClicked(@NonNull MaxAd maxAd) {
                if (AdCache.bannerAd2 != null && AdCache.bannerAd2.getParent() != null) {
                    ((ViewGroup) AdCache.bannerAd2.getParent()).setVisibility(View.GONE);
                }
                destroyExitBanner();
                AppPreferences.recordAdsClick(HomeActivity.this);
            }

            @Override
            public void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError maxError) {

            }

            @Override
            public void onAdExpanded(@NonNull MaxAd maxAd) {

            }

            @Override
            public void onAdCollapsed(@NonNull MaxAd maxAd) {

            }
        });
    }

    private void loadSettingBanner(String adsBannerId) {
        // Same pattern as the other two banners, for the third slot. This activity creates, hides
        // and destroys it, but never places it in a view.
        destroySettingBanner();
        if (!AdsHelper.isAdRestricted(this)) {
            return;
        }
        AdCache.bannerAd3 = AdsHelper.createMrecAd(getApplicationContext(), adsBannerId, new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(@NonNull MaxAd maxAd) {
                if (AdCache.bannerAd3 != null) {
                    AdCache.bannerAd3.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdLoadFailed(@NonNull String s, @NonNull MaxError maxError) {

            }

            @Override
            public void onAdDisplayed(@NonNull MaxAd maxAd) {

            }

            @Override
            public void onAdHidden(@NonNull MaxAd maxAd) {

            }

            @Override
            public void onAdClicked(@NonNull MaxAd maxAd) {
                if (AdCache.bannerAd3 != null && AdCache.bannerAd3.getParent() != null) {
                    ((ViewGroup) AdCache.bannerAd3.getParent()).setVisibility(View.GONE);
                }
                destroySettingBanner();
                AppPreferences.recordAdsClick(HomeActivity.this);
            }

            @Override
            public void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError maxError) {

            }

            @Override
            public void onAdExpanded(@NonNull MaxAd maxAd) {

            }

            @Override
            public void onAdCollapsed(@NonNull MaxAd maxAd) {

            }
        });
    }

    /**
     * Called only from the ad SDK's initialization callback, so banners are never created before
     * that SDK is ready.
     */
    private void loadBanners() {
        loadCommonBanner(getString(R.string.max_ads_banner_med_common));
        loadExitBanner(getString(R.string.max_ads_banner_med_exit));
        loadSettingBanner(getString(R.string.max_ads_banner_med_setting));
    }

    /**
     * Fills the shared native ad that the lists and the result panel show, and the interstitial
     * behind the screens' gift icon.
     */
    private void loadNativeAndInterstitialAds() {
        // The loaded native ad only goes into the shared AdCache slot. Screens that show it read
        // that slot, so one that renders before this load completes finds it empty.
        adLoader = new com.google.android.gms.ads.AdLoader.Builder(this, getString(R.string.gma_ads_native))
                .forNativeAd(ad -> AdCache.nativeAd = ad)
                .build();
        adLoader.loadAds(new com.google.android.gms.ads.AdRequest.Builder().build(), 1);
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, getString(R.string.gma_ads_interstitial),
                new com.google.android.gms.ads.AdRequest.Builder().build(),
                new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        // The interstitial is kept in AdCache, not in this activity's
                        // interstitialAd field, so the splash timer's checks don't see it.
                        AdCache.interstitialAd = ad;
                        // A closed ad is used up; the action parked by its gift runs then.
                        ad.setFullScreenContentCallback(new com.google.android.gms.ads.FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // The slot is cleared before the pending action runs, so that
                                // action cannot show the same used ad again. The action is cleared
                                // afterwards so it runs at most once per dismissal.
                                AdCache.interstitialAd = null;
                                if (AdCache.pendingAction != null) AdCache.pendingAction.run();
                                AdCache.pendingAction = null;
                            }
                        });
                    }
                });
    }

    private void initAppLovin() {
        // The mediation provider must be set before initializeSdk. The banners are created only in
        // the completion callback.
        AppLovinSdk.getInstance(this).setMediationProvider(AppLovinMediationProvider.MAX);
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(@NonNull AppLovinSdkConfiguration appLovinSdkConfiguration) {
                loadBanners();
            }
        });
    }


    @Override
    public void onPurchasesQueried(List purchases) {
        // Used to restore state from existing purchases. Only purchases in the PURCHASED state
        // count, and only when their product list contains the remove-ads id. It stores the flag
        // but doesn't strip ads already on screen; onPurchasesUpdated does that for new purchases.
        if (purchases != null) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                List<String> skus = purchase.getProducts();
                if (skus.contains("weather_adv_remove_ads")) {
                    AppPreferences.setRemoveAds(this, true);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set after super.onStop so a splash timer that finishes while the app is in the
        // background won't show the interstitial.
        stopped = true;
    }

    @Override
    public void onPurchasesUpdated(List purchases, int responseCode) {
        // An OK result with only pending purchases does nothing and shows no dialog. An OK result
        // with a null or empty list falls through to the generic error dialog. For example,
        // responseCode OK with an empty list shows the error title and the system-fail message.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null && purchases.size() > 0) {
            if (hasCompletedPurchase(purchases)) {
                AppPreferences.setRemoveAds(this, true);
                resetAfterPurchase();
                // The purchase is saved and the ads are removed even when the activity is
                // finishing. Only the dialog needs a live window.
                if (!isFinishingOrDestroyed()) {
                    BillingManager.showAlertDialog(this, R.string.qrcode_iap_result_title_success, R.string.qrcode_iap_result_success_des, R.string.qrcode_rate_close);
                }
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            if (!isFinishingOrDestroyed()) {
                BillingManager.showAlertDialog(this, R.string.qrcode_iap_result_title_user_cancel, R.string.qrcode_iap_result_user_cancel_des, R.string.qrcode_rate_close);
            }
        } else {
            if (!isFinishingOrDestroyed()) {
                BillingManager.showAlertDialog(this, R.string.qrcode_iap_result_title_err, R.string.qrcode_create_qr_system_fail, R.string.qrcode_rate_close);
            }
        }
    }

    /**
     * Takes a raw list and skips any item that isn't a Purchase. It returns true at the first
     * purchase in the PURCHASED state, whatever its product, and false for an empty list.
     */
    private static boolean hasCompletedPurchase(List purchases) {
        for (Object item : purchases) {
            if (item instanceof Purchase
                    && ((Purchase) item).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return true;
            }
        }
        return false;
    }

    private void resetBottomNavigation() {
        try {
            Menu menu = mBottomNavigation.getMenu();
            // Unchecks every item first. Setting the scan item then runs the scan branch of the
            // listener, which shows the scanner and resumes it if it exists.
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setChecked(false);
            }
            mBottomNavigation.setSelectedItemId(R.id.qrcode_navigation_scan);
        } catch (Exception ex) {
            Log.e("qrcode", "init bottom navigation fail: " + ex.getMessage(), ex);
        }
    }

    private void initSdkServices() {
        try {
            // Failures are only printed, so startup goes on even if the service locator or the
            // screen-size lookups fail.
            ServiceLocator.getInstance().init(getContext());
            ServiceLocator.getInstance().getDeviceInfo().setScreenWidth(ScreenUtils.getScreenWidthPx(context));
            ServiceLocator.getInstance().getDeviceInfo().setScreenHeight(ScreenUtils.getScreenHeightPx(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scheduleProDialog() {
        // Pro builds skip the prompt. Others wait 500 ms so the dialog opens after the scanner
        // setup that follows in checkPermissionAndStart.
        if (AdSettings.isProVersion) return;
        new Handler().postDelayed(this::maybeShowProDialog, 500);
    }

    public BaseFragment currentPageFragment() {
        // Maps the pager's current index to its fragment through the adapter. On the scan tab this
        // returns the settings page (index 3), but onBackPressed calls it only for other tabs.
        return (BaseFragment) pagerAdapter.getFragmentAt(mViewPager.getCurrentItem());
    }
}
