/*
 * Stand-in for Google Mobile Ads' NativeAd (com.google.android.gms.ads.nativead). Only the
 * members this app calls. A stand-in ad is a placeholder: headline "Ad", no body, the action
 * "Open" and a plain grey icon.
 */
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class NativeAd {

    private final Image icon = new Image() {
        @Override
        public Drawable getDrawable() {
            return new ColorDrawable(Color.LTGRAY);
        }
    };

    public String getHeadline() {
        return "Ad";
    }

    public String getBody() {
        return "";
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return icon;
    }

    public List<Image> getImages() {
        List<Image> images = new ArrayList<>();
        images.add(icon);
        return images;
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
