/*
 * Stand-in for Google Mobile Ads' InterstitialAd (com.google.android.gms.ads.interstitial). Only
 * the member this app calls: show() covers the activity with a plain grey "Ad" box, and a tap on
 * the box closes it, as closing a full-screen ad would.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class InterstitialAd {

    public void show(Activity activity) {
        if (activity == null) return;
        final ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) return;
        final TextView placeholder = new TextView(activity);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setClickable(true);
        placeholder.setOnClickListener(v -> content.removeView(placeholder));
        content.addView(placeholder, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
