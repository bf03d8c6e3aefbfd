/*
 * Base for the app's fragments. On attach it records the host as BaseActivity and/or HomeActivity
 * and registers a receiver for "QR_FAVORITES" broadcasts. On destroy it closes the host's dialogs
 * and unregisters that receiver. It also shows an optional gift icon that opens the cached
 * interstitial ad and hides itself when the ad closes or none is cached. forwardEvent passes
 * QRGenConfig data to a listener set from outside.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.qrcode.AdCache;
import app.qrcode.AppUtils;
import app.qrcode.model.FavoriteItem;
import app.qrcode.model.QRGenConfig;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.home.HomeActivity;

import listener.Listener;

public abstract class BaseFragment extends Fragment implements
        ContextProvider {

    /**
     * Optional. forwardEvent drops events while it is null.
     */
    private Listener listener;
    private HomeActivity homeActivity;
    private BaseActivity baseActivity;

    protected ImageView giftImage;

    /**
     * Calls onFavoritesChanged for every matching broadcast without reading the intent's extras.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onFavoritesChanged("");
        }
    };

    protected void onFavoritesChanged(String id)  {

    }

    /**
     * Does nothing until setListener has supplied a listener.
     */
    public void forwardEvent(QRGenConfig data) {
        if (listener != null) {
            listener.onEvent(data);
        }
    }

    public BaseActivity getBaseActivity() {
        return baseActivity;
    }

    public HomeActivity getHomeActivity() {
        return homeActivity;
    }


    public void onReady() {

    }

    /**
     * Inside a BaseActivity the fragment closes through the host's back handling. Otherwise it
     * finishes the host activity directly.
     */
    public void closeActivity() {
        if (baseActivity != null) {
            baseActivity.onBackPressed();
        } else {
            getActivity().finish();
        }
    }

    protected void showGiftAd() {
        if (AdCache.hasInterstitialAd()) {
            // The pending action is set before the ad is shown, so closing the ad runs
            // onGiftAdClosed and hides the gift icon. With no cached ad the icon is hidden at
            // once.
            AdCache.pendingAction = () -> onGiftAdClosed();
            AdCache.interstitialAd.show(getActivity());
        } else {
            setGiftVisible(false);
        }
    }

    /**
     * Default of false, which subclasses override to report whether they handled back themselves.
     */
    public boolean handleBackPressed() {
        return false;
    }

    public void setQrData(FavoriteItem item) {
       
    }

    private void onGiftAdClosed() {
        setGiftVisible(false);
    }

    private void onGiftClicked(View v) {
        showGiftAd();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Hidden uses GONE, so the icon takes no layout space. Views without a gift icon ignore the
     * call.
     */
    public void setGiftVisible(boolean val) {
        if (giftImage != null) {
            if (val) {
                giftImage.setVisibility(View.VISIBLE);
            } else {
                giftImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            baseActivity = (BaseActivity) context;
            // Lets the activity react each time a fragment attaches to it.
            baseActivity.onReady();
        }
        if (context instanceof HomeActivity) {
            homeActivity = (HomeActivity) context;
        }
        // Registered once per attach and unregistered in onDestroy. Broadcasts with the
        // "QR_FAVORITES" action reach onFavoritesChanged.
        AppUtils.registerReceiverCompat(getContext(), receiver, new IntentFilter("QR_FAVORITES"));
        
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public void onDestroy() {
        if (baseActivity != null) {
            baseActivity.dismissDialog();
        }

        if (baseActivity != null) {
            baseActivity.dismissProgressDialog();
        }

        if (getContext() != null) {
            try {
                // Exceptions, such as one for a receiver that is not registered, are printed, and
                // destruction continues.
                getContext().unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        giftImage = view.findViewById(R.id.qrcode_iv_ads_gift);
        if (giftImage != null) {
            giftImage.setOnClickListener(v -> onGiftClicked(v));
            // The icon starts visible only if an interstitial ad is already cached.
            setGiftVisible(AdCache.hasInterstitialAd());
        }
    }
}
