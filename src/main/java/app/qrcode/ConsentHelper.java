/*
 * Runs the consent flow of the User Messaging Platform for one activity. A request goes ahead only
 * when AdsHelper.isAdRestricted allows ads and at least 6 hours have passed since the stored
 * first-open time. requestConsent asks for a consent info update; when that succeeds it loads and
 * shows a form if one is required, and after the form closes it runs the given callback only if
 * ads may be requested. Failures are logged, and the callback does not run when the gate or the
 * update fails.
 */
package app.qrcode;

import android.app.Activity;
import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.storage.AppPreferences;

public class ConsentHelper {
    /**
     * Set by requestConsent; onConsentFormDismissed reads it, so the form path only works after
     * requestConsent has assigned it.
     */
    private ConsentInformation consentInfo;
    private Activity activity;
    private boolean requested = false;

    public ConsentHelper(Activity activity){
        this.activity = activity;
    }

    private boolean shouldRequestConsent() {
        if (!AdsHelper.isAdRestricted(activity))
            return false;
        long installTime = AppPreferences.getFirstOpenTime(activity);
        long now = System.currentTimeMillis();
        // 6 * 60 * 60 * 1000 is 21,600,000 ms, which fits in an int. Example: three hours after
        // first open the gap is 10,800,000 ms, so no request is made.
        if (now - installTime < 6 * 60 * 60 * 1000)
            // skip within the first 6 hours
        {
            return false;
        }
        return  true;
    }

    private void onConsentFormDismissed(Runnable runnable, FormError formError) {
        if (formError != null) {
            Log.d("ConsentMsgEUHelper", String.format("%s: %s",
                    formError.getErrorCode(), formError.getMessage()));
        }
        // A form error is only logged; the callback still runs if consent now allows ad requests,
        // and does not run otherwise.
        if (runnable != null && consentInfo.canRequestAds()) {
            runnable.run();
        }
    }

    private void showConsentForm(Runnable runnable) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, formError -> {
            onConsentFormDismissed(runnable, formError);
        });
    }

    private static void logFormError(FormError formError) {
        Log.d("ConsentMsgEUHelper", String.format("%s: %s",
                formError.getErrorCode(), formError.getMessage()));
    }

    public void requestConsent(Runnable runnable) {
        if (!shouldRequestConsent())
            return;

        try {
            // Marks the user as not under the age of consent for this request.
            ConsentRequestParameters params = new ConsentRequestParameters
                    .Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .build();

            consentInfo = UserMessagingPlatform.getConsentInformation(activity);
            // The update runs asynchronously, so the form is shown from its success callback, and
            // an update error only logs.
            consentInfo.requestConsentInfoUpdate(activity, params, () -> {
                showConsentForm(runnable);
            }, formError -> {
                logFormError(formError);
            });
            requested = true;
        } catch (Exception e) {
            Log.d("ConsentMsgEUHelper", "show consent msg eu fail", e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
