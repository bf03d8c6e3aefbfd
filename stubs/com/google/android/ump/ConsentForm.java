/*
 * Stand-in for UMP's ConsentForm (com.google.android.ump): only its dismissal listener, which
 * the app passes to UserMessagingPlatform.
 */
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
