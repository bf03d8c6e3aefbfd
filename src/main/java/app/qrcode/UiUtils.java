/*
 * Helpers for fragment transactions, the app details settings screen, and native ad display.
 * showNativeAd inflates a NativeAdView layout, binds its child views by id, adds it to the
 * container and then fills it from the NativeAd; the layout must hold those four ids as TextViews
 * and an ImageView. showAppSettingsDialog asks first and opens the settings screen on OK, falling
 * back to a toast when it cannot be opened. replaceFragment either records the replace on the back
 * stack or clears the back stack first.
 */
package app.qrcode;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.code.qr.reader.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.safedk.android.utils.Logger;

import java.util.List;

public abstract class UiUtils {

    public static void addFragment(final FragmentManager fm, String tag, Fragment fragment, int containerId) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(containerId, fragment, tag);
        // Allows the add to run even after the state is saved, at the cost that it may be lost if
        // the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Acts only when the back stack is not empty. It then pops inclusively down to its first
     * entry.
     */
    public static void popBackStack(final FragmentManager fm) {
        if (fm.getBackStackEntryCount() > 0) {
            // Popping the first entry inclusively removes it and every entry above it, which
            // empties the back stack.
            fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public static void openAppSettings(Context context) {
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A new task is needed when the context is not an activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The "package" URI selects this app's details page.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        i.setData(uri);
        startActivity(context, i);
    }

    private static void bindAdViews(NativeAdView adView) {
        // Each id must exist in the inflated layout; a missing one leaves that view null and
        // populateAdView then fails on it.
        adView.setHeadlineView(adView.findViewById(R.id.qrcode_tv_ad_headline));
        adView.setBodyView(adView.findViewById(R.id.qrcode_tv_ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.qrcode_tv_ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.qrcode_iv_ad_icon));
    }

    public static void showNativeAd(Context context, ViewGroup nativeAdContainer, NativeAd nativeAd, int layoutId) {
        if (context == null)
            return;
        NativeAdView adView = (NativeAdView) LayoutInflater.from(context)
                .inflate(layoutId, null);
        bindAdViews(adView);
        nativeAdContainer.removeAllViews();
        nativeAdContainer.addView(adView);
        // Filled after being added, using the views bound above.
        populateAdView(adView, nativeAd);
    }

    private static void openAppSettingsOrToast(Context context, DialogInterface dialog, int which) {
        try {
            openAppSettings(context);
        } catch (Exception e) {
            // Shown when no activity can open the settings screen, asking the user to go there by
            // hand.
            AppUtils.showToast(context, context.getString(R.string.msg_goto_app_info_manual));
        }
    }

    public static void replaceFragment(Fragment fragment, boolean addToBackStack, String tag, FragmentManager fm, int containerId) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(containerId, fragment, tag);
        // Without the back stack, existing entries are cleared, so Back cannot return to earlier
        // fragments.
        if (addToBackStack) {
            // Add the transaction to the back stack.
            transaction.addToBackStack(tag);
        } else {
            // Pop all back stack entries.
            popBackStack(fm);
        }
        // Commit the transaction.
        transaction.commit();
    }

    private static void populateAdView(NativeAdView adView, NativeAd nativeAd) {
        ((TextView)adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // Set the body.
        ((TextView)adView.getBodyView()).setText(nativeAd.getBody());

        // Set the call to action button text.
        ((TextView)adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Set the app icon.
        NativeAd.Image icon = nativeAd.getIcon();
        // Falls back to the first ad image when there is no icon; with neither, the icon is made
        // invisible but keeps its space.
        if (icon == null) {
            // check NativeAd images
            List<NativeAd.Image> images = nativeAd.getImages();
            if (images != null && images.size() > 0) {
                ((ImageView)adView.getIconView()).setImageDrawable(
                        images.get(0).getDrawable());
            } else {
                adView.getIconView().setVisibility(View.INVISIBLE);
            }
        } else {
            ((ImageView)adView.getIconView()).setImageDrawable(
                    icon.getDrawable());
        }


        // finally assign NativeAd with view
        adView.setNativeAd(nativeAd);
    }

    public static void showAppSettingsDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Devices from API 30 get a different message from older ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            builder.setMessage(R.string.msg_goto_app_info);
        else builder.setMessage(R.string.msg_goto_app_info_below30);
        builder.setNegativeButton(R.string.qrcode_lbl_cancel, null);
        builder.setPositiveButton(R.string.qrcode_lbl_ok, (dialog, which) ->
                openAppSettingsOrToast(context, dialog, which));
        Dialog dialog = builder.create();
        // Touching outside does not close the dialog, so the user must pick a button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null)
            return;
        context.startActivity(intent);
    }
}
