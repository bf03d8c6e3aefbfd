/*
 * Decides when to launch the rating screen from an open counter kept by RatingHelper. countOpen
 * adds one to the counter per call until the user is marked rated. showRatingIfEligible fires once
 * the count reaches the stored threshold and showRatingAfterExtraOpens once it reaches the
 * threshold plus two; each resets the count to zero after launching. A static promptEnabled flag
 * is held only in memory and is cleared by the first path. openStore opens the app's store page,
 * trying the store app before a generic view.
 */
package app.rating;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.code.commonlib.OldRatingActivity;
import com.safedk.android.utils.Logger;

public abstract class AppPrefs {
    /**
     * Lives only in memory, so it is true again after each process start.
     */
    private static boolean promptEnabled = true;

    public static boolean showRatingIfEligible(Context context) {
        if (!(context != null) || isRated(context)) {
            return false;
        }
        // With the default threshold of 1, a single counted open is enough.
        if (RatingHelper.getOpenCount(context) < RatingHelper.getMaxOpen(context)) {
            return false;
        }
        startActivitySafely(context, new Intent(context, OldRatingActivity.class));
        promptEnabled = false;
        // Resetting means the next prompt needs a full threshold of further opens.
        RatingHelper.setOpenCount(context, 0);
        return true;
    }

    public static boolean showRatingAfterExtraOpens(Context context) {
        if (!(context != null) || isRated(context)) {
            return false;
        }
        if (!isExtraEligible(context)) {
            return false;
        }
        startActivitySafely(context, new Intent(context, OldRatingActivity.class));
        RatingHelper.setOpenCount(context, 0);
        return true;
    }

    public static void countOpen(Context context) {
        if (!isRated(context)) {
            // Stops counting once the user is marked rated.
            RatingHelper.setOpenCount(context, RatingHelper.getOpenCount(context) + 1);
        }
    }

    public static boolean isRated(Context context) {
        return RatingHelper.hasRated(context);
    }

    public static boolean isPromptEnabled() {
        return promptEnabled;
    }

    public static void markRated(Context context) {
        RatingHelper.setRated(context, true);
    }

    public static boolean isExtraEligible(Context context) {
        // E.g. a threshold of 1 needs 3 counted opens.
        return RatingHelper.getOpenCount(context) >= RatingHelper.getMaxOpen(context) + 2;
    }

    public static void openStore(Context context) {
        Uri storeUri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.getApplicationContext().getPackageName());
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, storeUri);
            // Pins the intent to the Play Store app; if launching throws, for example when it is
            // not installed, the catch retries without a package so any handler of the URL can
            // open it.
            intent.setPackage("com.android.vending");
            startActivitySafely(context, intent);
        } catch (Exception ignored) {
            try {
                startActivitySafely(context, new Intent(Intent.ACTION_VIEW, storeUri));
            } catch (Exception ignoredAgain) {
            }
        }
    }

    public static void setPromptEnabled(boolean enabled) {
        promptEnabled = enabled;
    }

    public static void startActivitySafely(Context context, Intent intent) {
        // Logs a debug line before launching; a null intent is skipped, but context is used
        // without a null check.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
