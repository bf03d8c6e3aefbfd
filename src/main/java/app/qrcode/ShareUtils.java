/*
 * Launches other apps for store, rating, feedback and sharing actions. shareApp builds one
 * ACTION_SEND intent aimed at an installed app for each name fragment in a fixed list, then shows
 * a chooser that uses the first found intent as its target and offers the rest as extra entries.
 * Launches go through startActivity, which logs a line and ignores a null intent.
 */
package app.qrcode;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;

import com.code.qr.reader.R;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import app.rating.AppPrefs;

public abstract class ShareUtils {
    public static void openStore(Context context) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // The market scheme opens the store app; if no app handles it, the web page for the
            // same listing is tried with the same intent.
            i.setData(Uri.parse("market://details?id=com.code.qr.reader.pro2"));
            startActivity(context, i);
        } catch (ActivityNotFoundException e) {
            try {
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.code.qr.reader.pro2"));
                startActivity(context, i);
            } catch (Exception e2) {
                // Ignored: no app can open the store page.
            }
        }
    }

    private static Intent createShareIntent(Context context, String packageName) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        // The "gmail" entry asks for any type, the others for plain text; queryIntentActivities
        // then lists activities that accept that type.
        if (packageName.equals("gmail")) {
            shareIntent.setType("*/*");
        } else {
            shareIntent.setType("text/plain");
        }

        PackageManager packManager = context.getPackageManager();
        List<ResolveInfo> resolvedInfoList = packManager
                .queryIntentActivities(shareIntent, 0);

        if (!resolvedInfoList.isEmpty()) {

            boolean resolved = false;
            for (ResolveInfo resolveInfo : resolvedInfoList) {
                // Matches when the lowercased package or activity class name contains the
                // fragment; the first match wins and the intent is pinned to its package.
                if (resolveInfo.activityInfo.packageName.toLowerCase()
                        .contains(packageName)
                        || resolveInfo.activityInfo.name.toLowerCase()
                        .contains(packageName)) {
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                            context.getString(R.string.qrcode_app_store_name));
                    shareIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            "https://play.google.com/store/apps/details?id=com.code.qr.reader");

                    shareIntent.setPackage(resolveInfo.activityInfo.packageName);
                    resolved = true;
                    break;
                }
            }
            if (resolved) {
                return shareIntent;
            }

        }
        // Null when no installed activity matches; shareApp then leaves that fragment out.
        return null;
    }

    public static void openAppRating(final Context context) {

        AppPrefs.openStore(context);
        // The app is marked as rated right after the store is asked to open.
        AppPrefs.markRated(context);
    }

    public static void sendFeedback(Context context) {
        final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // SENDTO with a mailto URI offers only email apps; the recipient travels in EXTRA_EMAIL.
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@app.example" });
        emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                context.getString(R.string.qrcode_feedback_title)
                        + " (qr-4.8.25)");

        try {
            startActivity(context, Intent.createChooser(emailIntent,
                    context.getString(R.string.qrcode_lbl_send_feedback)));
        } catch (Exception e) {
            AppUtils.showLongToast(context,
                    context.getString(R.string.qrcode_msg_no_email_app));
        }
    }

    public static void shareApp(Context context) {
        List<Intent> shareAppIntents = new ArrayList<>();
        // The order decides which found app becomes the chooser's main target: the first one that
        // resolves.
        String[] packages = { "facebook", "twitter", "plus", "line", "zalo", "gmail" };

        for (int i = 0; i < packages.length; i++) {
            Intent intent = createShareIntent(context, packages[i]);
            if (intent != null) {
                shareAppIntents.add(intent);
            }
        }

        // If no listed app is installed, nothing is shown.
        if (!shareAppIntents.isEmpty()) {
            // The first intent is removed to become the chooser's target, so the extra entries do
            // not repeat it.
            Intent chooserIntent = Intent.createChooser(shareAppIntents.remove(0),
                    context.getString(R.string.qrcode_lbl_share_app));
            chooserIntent.putExtra(
                    Intent.EXTRA_INITIAL_INTENTS,
                    shareAppIntents.toArray(new Parcelable[shareAppIntents.size()]));
            startActivity(context, chooserIntent);
        }
    }

    public static void startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null)
            return;
        context.startActivity(intent);
    }
}
