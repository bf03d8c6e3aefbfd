/*
 * Shows a rating prompt as a title-less screen that only its three buttons can close, because back
 * presses and outside touches are ignored. AppPrefs.setPromptEnabled is held false while the
 * screen exists: onCreate turns it off and onDestroy turns it back on. The "later" and "no thanks"
 * buttons pass different counts, 2 and 20, to RatingHelper.setMaxOpen and then close. "Rate now"
 * records the rating and opens the store.
 */
package com.code.commonlib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.rating.AppPrefs;
import app.rating.RatingButtonIds;
import app.rating.RatingLayoutIds;
import app.rating.RatingHelper;

public class OldRatingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppPrefs.setPromptEnabled(false);

        // requestWindowFeature must run before setContentView, or the platform throws, so keep
        // this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setFinishOnTouchOutside(false);

        setContentView(RatingLayoutIds.layoutResId);

        // The layout from RatingLayoutIds must contain all three button ids, since a missing one
        // makes findViewById return null here.
        findViewById(RatingButtonIds.rateLaterResId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RatingHelper.setMaxOpen(OldRatingActivity.this, 2);
                finish();
            }
        });

        findViewById(RatingButtonIds.noThanksResId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RatingHelper.setMaxOpen(OldRatingActivity.this, 20);
                finish();
            }
        });

        findViewById(RatingButtonIds.rateNowResId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateAndClose();
            }
        });
    }

    @Override
    protected void onDestroy() {
        AppPrefs.setPromptEnabled(true);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // not close when press back
    }

    private void rateAndClose() {
        // The rated flag is written before finish(), and finish() leads to onDestroy, which
        // re-enables the prompt.
        RatingHelper.setRated(this, true);
        AppPrefs.openStore(this);
        finish();
    }
}
