/*
 * Stand-in for AppLovin MAX's MaxAdView (com.applovin.mediation.ads), which no registry here
 * serves. Only the members this app calls. A load needs no network: the view fills with a plain
 * grey "Ad" box and the listener hears onAdLoaded on the main thread; a tap on the box is an ad
 * click and reaches onAdClicked.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {

    private final String adUnitId;
    private final MaxAdFormat adFormat;
    private MaxAdViewAdListener listener;
    private boolean autoRefresh = true;
    private final MaxAd ad = new MaxAd() {
    };

    public MaxAdView(String adUnitId, MaxAdFormat adFormat, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        setOnClickListener(v -> {
            if (listener != null && getChildCount() > 0) listener.onAdClicked(ad);
        });
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            removeAllViews();
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setBackgroundColor(Color.LTGRAY);
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (listener != null) listener.onAdLoaded(ad);
        });
    }

    /** This stand-in loads once and never refreshes, so stopping only records the wish. */
    public void stopAutoRefresh() {
        autoRefresh = false;
    }
}
