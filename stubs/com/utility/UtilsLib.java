/*
 * Stand-in for UtilsLib of the app maker's private utility library (com.utility), which no
 * registry serves. Only the members this app calls, written from their use: toasts, the soft
 * keyboard, the e-mail app, input checks, the network state and date formatting.
 */
package com.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UtilsLib {

    /** A null or empty message shows nothing. */
    public static void showToast(Context context, String message) {
        if (context == null || message == null || message.isEmpty()) return;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Focuses the view and asks for the soft keyboard on it. */
    public static void showKeyboard(Context context, View view) {
        if (context == null || view == null) return;
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Shows or hides the soft keyboard for the activity's focused view; with no focused view a
     * show is left to the window's input mode.
     */
    public static void showOrHideKeyboard(Activity activity, boolean show) {
        if (activity == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (show) {
            if (focus != null && imm != null) {
                imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
            } else {
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        } else if (imm != null) {
            View view = focus != null ? focus : activity.getWindow().getDecorView();
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Opens an e-mail app on a new message. Several recipients may be given in one string,
     * separated by ',' or ';'. With no e-mail app a toast says so.
     */
    public static void callEmailApplication(Context context, String to, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        if (to != null && !to.trim().isEmpty()) {
            intent.putExtra(Intent.EXTRA_EMAIL, to.trim().split("\\s*[,;]\\s*"));
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            showToast(context, "No e-mail app found");
        }
    }

    public static boolean validateEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /** A web address, with or without its scheme, e.g. "example.com" or "https://a.b/c". */
    public static boolean isUrlFormat(String url) {
        return url != null && Patterns.WEB_URL.matcher(url.trim()).matches();
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnect(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The time in the device's zone and locale, with a SimpleDateFormat pattern. */
    public static String getDateTime(long timeInMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeInMillis));
    }
}
