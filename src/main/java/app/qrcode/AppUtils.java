/*
 * Stateless helpers that the app's screens call to act on scanned or generated QR content. They
 * build intents for calls, SMS, maps, web search, sharing, calendar events, contacts and Wi-Fi,
 * and hand each one to startActivitySafely; the caller catches whatever that call throws. Other
 * helpers size views from the display, decode sampled bitmaps, format timestamps, copy to the
 * clipboard, and convert Gson or Realm data. The only shared state is the static progress dialog,
 * which showProgress always replaces and dismissProgress clears, so the two should be called as a
 * pair.
 */
package app.qrcode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.provider.Telephony;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import app.qrcode.core.ServiceLocator;
import app.qrcode.model.CalendarEvent;
import app.qrcode.model.ContactCard;
import app.qrcode.model.FavoriteItem;
import app.qrcode.model.QRGenConfig;
import app.qrcode.model.WifiCredentials;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.encoding.QRInfoActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.safedk.android.utils.Logger;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import io.realm.RealmResults;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.Format;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public abstract class AppUtils {

    /**
     * Sets the view's layout params to a percentage of the full display size in pixels, and
     * passing -1 for either percentage leaves that dimension alone. With a 1080-pixel-wide display
     * and widthPerc 80, the width becomes 1080*80/100 = 864, and integer division drops any
     * fraction.
     */
    public static void setViewSize(Activity ctx, View view, int widthPerc, int heightPerc) {
        WindowManager wm = ctx.getWindowManager();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int displayHeight = metrics.heightPixels;
        int displayWidth = metrics.widthPixels;
        if (heightPerc != -1) {
            view.getLayoutParams().height = (displayHeight * heightPerc) / 100;
        }
        if (widthPerc != -1) {
            view.getLayoutParams().width = (displayWidth * widthPerc) / 100;
        }
    }

    /**
     * True only for a non-null string with at least one non-whitespace character, so "  " counts
     * as blank.
     */
    public static boolean isNotBlank(String text) {
        return text != null && !text.trim().isEmpty();
    }

    /**
     * Any exception raised while building or starting the image request is swallowed, so a bad URL
     * or context gives the caller no error signal.
     */
    @SuppressLint("CheckResult")
    public static void loadImage(Context ctx, String url, ImageView imageView) {
        try {
            Glide.with(ctx).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).signature(new ObjectKey("" + System.currentTimeMillis())).into(imageView);
        } catch (Exception e) {
        }
    }

    /**
     * Same request chain as loadImage, but the source is a Uri instead of a string URL, and
     * failures are swallowed the same way.
     */
    @SuppressLint("CheckResult")
    public static void loadImageUri(Context ctx, Uri uri, ImageView imageView) {
        try {
            Glide.with(ctx).load(uri).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).signature(new ObjectKey("" + System.currentTimeMillis())).into(imageView);
        } catch (Exception e) {
        }
    }

    /**
     * Shows nothing for an empty message; otherwise shows a short toast at the centre of the
     * screen, moved 230 pixels by the y offset.
     */
    public static void showToast(Context context, String message) {
        if (!message.isEmpty()) {
            Toast mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 230);
            mToast.show();
        }
    }

    /**
     * Same placement as showToast, differing only in the long duration.
     */
    public static void showLongToast(Context context, String message) {
        if (!message.isEmpty()) {
            Toast mToast = Toast.makeText(context, message, Toast.LENGTH_LONG);
            mToast.setGravity(Gravity.CENTER, 0, 230);
            mToast.show();
        }
    }

    /**
     * Leaves the toast at the system's default position, unlike showToast.
     */
    public static void showToastBrief(Context context, String message) {
        if (!message.isEmpty()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Works only when the context is an Activity that currently has a focused view. A non-Activity
     * context or a null focus throws inside the try, and the call silently does nothing.
     */
    public static void hideKeyboard(Context context) {
        try {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * The whole string must consist of digits and the symbols + * #, with at least one character,
     * so "+84 123" fails because of the space and "" fails too.
     */
    public static boolean isPhoneNumber(String phone) {
        return Pattern.matches("[0-9+*#]+", phone);
    }

    /**
     * Dials directly with ACTION_CALL only when the call-phone permission is already granted.
     * Without it the method returns without dialing and without asking for the permission.
     */
    public static void callPhone(Context context, String phoneNumber) {
        if (context == null) return;
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            showToast(context, "Phone number is empty");
            return;
        }

        try {
            phoneNumber = phoneNumber.replaceAll("\\-", "").replaceAll(" ", "");
        } catch (Exception e) {
            DebugLog.loge(e);
        }
        String uri = "tel:" + phoneNumber;
        try {
            if (PermissionHelper.getInstance().hasCallPhonePermission(context)) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse(uri));
                AppUtils.startActivitySafely(context, intent);
            }
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    /**
     * When showing, the view is made VISIBLE before its animation starts so the movement can be
     * seen; when hiding, its visibility is left unchanged.
     */
    public static void animateVisibility(Context ctx, View layout, int duration, boolean isShow) {
        if (isShow) {
            layout.setVisibility(View.VISIBLE);
            ViewCompat.animate(layout).setDuration(duration).translationY(0);
        } else {
            // slide the view out by the screen height
            ViewCompat.animate(layout).setDuration(duration).translationY(ServiceLocator.getInstance().getDeviceInfo().getScreenHeight());
        }
    }

    /**
     * Returns null, not an empty string, when the package lookup fails, so callers must handle
     * null.
     */
    public static String getAppVersionName(Context context) {
        String version = null;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
        }
        return version;
    }

    /**
     * The text goes into the query URL encoded, so characters such as & # % stay part of the
     * search, and the resulting URL is opened in whichever app handles ACTION_VIEW for it.
     */
    public static void webSearch(Context ctx, String text) {
        try {
            String googleUrl = "https://www.google.com.vn/search?q=" + Uri.encode(text);
            googleUrl = googleUrl.trim();
            Uri webPage = Uri.parse(googleUrl);
            startActivitySafely(ctx, new Intent(Intent.ACTION_VIEW, webPage));
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    public static void openMap(Context ctx, double latitude, double longitude) {
        try {
            // Locale.US keeps the decimal separator a dot, so 10.5 formats as "10.500000" even
            // under locales that use commas. The coordinates appear twice: once as the query and
            // once as the label in parentheses.
            String geoUri = String.format(Locale.US, "geo:0,0?z=18&q=%f,%f(%f,%f)",
                    latitude, longitude, latitude, longitude);
            startActivitySafely(ctx, new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri)));
        } catch (Exception e) {
            // Reached when no app handles the geo: URI, because startActivitySafely lets that
            // exception through; the fallback opens a web map at the same coordinates.
            DebugLog.loge(e);
            String webUrl = "https://www.google.com/maps/@" + latitude + "," + longitude;
            startActivitySafely(ctx, new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }

    public static void shareText(Context ctx, String bodyContent, String subject) {
        try {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, bodyContent);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppUtils.startActivitySafely(ctx, shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap to the app cache under a fixed name, so each share overwrites the previous
     * image, then shares the returned Uri. If saving fails the Uri is null and nothing is
     * launched.
     */
    public static void shareImage(Context ctx, Bitmap bmp) {
        try {
            String name = "qr_image.jpg";
            Uri uri = saveBitmapToCache(ctx, bmp, name);
            // share
            if (uri != null) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("image/*");

                AppUtils.startActivitySafely(ctx, intent);
            }
        } catch (Exception ex) {
            Log.d("qrcode", "share img fail: " + ex.getMessage(), ex);
        }
    }

    /**
     * Aims the smsto: intent at the default SMS app so the message opens there directly instead of
     * through a chooser.
     */
    public static void sendSms(Context ctx, String sms, String phone, String errorMsg) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
            sendIntent.setData(Uri.parse("smsto:" + phone));
            sendIntent.putExtra("sms_body", sms);
            // The default package reported by Telephony is preferred. When it is null or empty,
            // the secure setting "sms_default_application" is tried, and if that is empty too the
            // intent keeps no package and the system resolves smsto: normally.
            String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(ctx);
            if (defaultSmsPackageName != null && !defaultSmsPackageName.isEmpty()) {
                sendIntent.setPackage(defaultSmsPackageName);
            } else {
                String appSmsPackage = Settings.Secure.getString(ctx.getContentResolver(), "sms_default_application");
                if (appSmsPackage != null && !appSmsPackage.isEmpty()) {
                    sendIntent.setPackage(appSmsPackage);
                }
            }
            AppUtils.startActivitySafely(ctx, sendIntent);
        } catch (Exception e) {
            // Any failure, including having no app able to handle the intent, ends here and shows
            // the caller's errorMsg as a long toast.
            DebugLog.loge(e);
            showLongToast(ctx, errorMsg);
        }
    }

    /**
     * The first decode allocates no pixels and only fills outWidth and outHeight, which the sample
     * size is then derived from. The final decode returns null if the file cannot be decoded.
     */
    public static Bitmap decodeSampledBitmap(String file, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file, options);
    }

    /**
     * Passes the config as a Serializable under the key "QR_ENCODE", so the receiving screen must
     * read it back with that same key.
     */
    public static void openQrInfo(Context context, QRGenConfig item) {
        Intent mIntent = new Intent(context, QRInfoActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("QR_ENCODE", item);
        mIntent.putExtras(b);
        AppUtils.startActivitySafely(context, mIntent);
    }

    /**
     * The scheme is lowercased first so mixed-case schemes such as "HTTP:" still match handlers.
     * Any error, including having no browser, is logged and ignored.
     */
    public static void openUrl(Context context, String url) {
        try {
            url = normalizeScheme(url);
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivitySafely(context, browserIntent);
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    public static String normalizeScheme(String url) {
        if (url == null) {
            return "";
        }
        url = url.trim();
        String[] split = url.split(":", 2);
        if (split.length != 2) {
            return url;
        }
        String scheme = split[0];
        String rest = split[1];
        scheme = scheme.trim();
        scheme = scheme.toLowerCase();
        return scheme + ":" + rest;
    }

    /**
     * Doubles the factor while both the remaining height and width exceed the request, dividing by
     * the new factor each round. For a 4000x3000 image and a 1000x1000 request: factor 2 gives
     * 2000x1500, then factor 4 gives 500x375, which ends the loop, so 4 is returned. If either
     * side already fits, or the bounds were unreadable, the result is 1.
     */
    private static int calculateSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        while (height > reqHeight && width > reqWidth) {
            inSampleSize *= 2;
            height /= inSampleSize;
            width /= inSampleSize;
        }
        return inSampleSize;
    }

    /**
     * Minimal ParameterizedType for Gson that reports the given class both as its raw type and as
     * its single type argument, with no owner type.
     */
    public static class ParameterizedTypeImpl implements ParameterizedType {
        private Class rawType;


        public ParameterizedTypeImpl(Class rawType) {
            this.rawType = rawType;
        }

        @Override
        public Type[] getActualTypeArguments() {
            Type[] type = new Type[1];
            type[0] = rawType;
            return type;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }

        @Override
        public Type getRawType() {
            return this.rawType;
        }
    }

    /**
     * Shared by showProgress and dismissProgress so that at most one progress dialog is tracked at
     * a time; null after a dismiss.
     */
    private static ProgressDialog progressDialog;

    /**
     * Closes any tracked dialog first, then shows a non-cancelable one, which the user cannot
     * close with back and which stays until dismissProgress runs. If creating or showing it fails,
     * the error is only logged.
     */
    public static void showProgress(Context context, String messsage) {
        dismissProgress();
        try {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(messsage);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    /**
     * Can be called when nothing is showing. The reference is cleared even if the dialog was
     * already hidden, and failures from dismiss are only logged.
     */
    public static void dismissProgress() {
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    public static boolean isWifiEnabled(Context ctx) {
        WifiManager wm = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        return wm.isWifiEnabled();
    }

    /**
     * Requests that the radio be turned on only when it is off, so repeated calls do nothing
     * extra.
     */
    public static void enableWifi(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (!wm.isWifiEnabled()) {
            wm.setWifiEnabled(true);
        }
    }

    /**
     * Below API 29 the network is added and switched to in code. On every version the method then
     * opens the system Wi-Fi picker, and on API 29 and above that is all it does.
     */
    @SuppressLint({"DefaultLocale", "MissingPermission"})
    public static void connectWifi(Context context, WifiCredentials credentials) {
        try {
            if (!isWifiEnabled(context)) {
                enableWifi(context);
            }
            // connect to wifi
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                WifiConfiguration config = new WifiConfiguration();
                // WifiConfiguration expects plain-text SSIDs and pre-shared keys wrapped in double
                // quotes, so Home is stored as "Home".
                config.SSID = String.format("\"%s\"", credentials.realmGet$ssid());
                // An open network (no password) gets no pre-shared key, only the NONE key scheme.
                if (credentials.realmGet$password() == null || credentials.realmGet$password().isEmpty()) {
                    config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                } else {
                    config.preSharedKey = String.format("\"%s\"", credentials.realmGet$password());
                }
                config.hiddenSSID = credentials.realmGet$isHidden();

                // addNetwork returns -1 on failure, so the switch below runs only when the network
                // was actually registered.
                int netId = wm.addNetwork(config);
                if (netId >= 0) {
                    // leave the current network before switching to the new one
                    int currentNetId = wm.getConnectionInfo().getNetworkId();
                    wm.disconnect();
                    if (currentNetId >= 0) {
                        try {
                            wm.disableNetwork(currentNetId);
                        } catch (Exception ex) {
                            Log.d("qrcode", "can't disable current network: " + ex.getMessage(), ex);
                        }
                    }
                    // Passing true disables the other configured networks so the device tries the
                    // new one, and reconnect then starts the attempt.
                    wm.enableNetwork(netId, true);
                    wm.reconnect();
                }
            }
            Intent intent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
            AppUtils.startActivitySafely(context, intent);
        } catch (Exception ex) {
            DebugLog.loge(ex);
        }
    }

    /**
     * Opens the calendar app's insert screen prefilled from the event rather than writing to the
     * provider, so the user confirms the save. Availability is always set to busy.
     */
    public static void addCalendarEvent(Context context, CalendarEvent calendarEvent) {
        try {
            Intent intent = new Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, calendarEvent.realmGet$start())
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, calendarEvent.realmGet$end())
                    .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, calendarEvent.realmGet$startAllDay())
                    .putExtra(CalendarContract.Events.TITLE, calendarEvent.realmGet$title())
                    .putExtra(CalendarContract.Events.DESCRIPTION, calendarEvent.realmGet$description())
                    .putExtra(CalendarContract.Events.EVENT_LOCATION, calendarEvent.realmGet$location())
                    .putExtra(CalendarContract.Events.ORGANIZER, calendarEvent.realmGet$organizer())
                    .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
            AppUtils.startActivitySafely(context, intent);
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    /**
     * Opens the contacts app's insert screen, and nothing is saved until the user confirms there.
     */
    public static void addContact(Context ctx, ContactCard card) {
        try {
            // First and last names are joined with a space and trimmed, so an empty part leaves no
            // stray space at either end.
            String name = (card.realmGet$first_name() + " " + card.realmGet$last_name()).trim();
            Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
            intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
            intent.putExtra(ContactsContract.Intents.Insert.NAME, name)
                    .putExtra(ContactsContract.Intents.Insert.PHONE, card.realmGet$phone())
                    .putExtra(ContactsContract.Intents.Insert.EMAIL, card.realmGet$email())
                    .putExtra(ContactsContract.Intents.Insert.POSTAL, card.realmGet$address())
                    .putExtra(ContactsContract.Intents.Insert.JOB_TITLE, card.realmGet$job())
                    .putExtra(ContactsContract.Intents.Insert.NOTES, card.realmGet$notes());

            // Fields without a dedicated Insert extra, here the nickname, go in as extra data
            // rows. Each ContentValues row needs its MIMETYPE so the provider knows what kind of
            // row it is.
            ArrayList<ContentValues> data = new ArrayList<>();
            // nickname
            ContentValues nickname = new ContentValues();
            nickname.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE);
            nickname.put(ContactsContract.CommonDataKinds.Nickname.NAME, card.realmGet$nick_name());
            data.add(nickname);
            intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data);

            AppUtils.startActivitySafely(ctx, intent);
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    /**
     * Returns without doing anything for a null intent but does not catch failures to start, so an
     * ActivityNotFoundException reaches the caller's own try/catch; the fallback in openMap relies
     * on this. The log line is written before the null check, so it appears even for a null
     * intent.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        context.startActivity(intent);
    }

    /**
     * Writes the bitmap as JPEG at quality 85 into the app's private cache directory, replacing
     * any file of the same name. It returns the Uri that QrImageStorage.getFileUri gives for that
     * file, or null on any failure.
     */
    public static Uri saveBitmapToCache(Context ctx, Bitmap bmp, String name) {
        // save to file
        File cacheDir = ctx.getCacheDir();
        File imageFile = new File(cacheDir, name);

        FileOutputStream fos;
        try {
            fos = new FileOutputStream(imageFile);
            bmp.compress(Bitmap.CompressFormat.JPEG, 85, fos);
            fos.close();
            return QrImageStorage.getFileUri(ctx, imageFile);
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Returns false instead of throwing when the clipboard cannot be set, after logging the error
     * and reporting it to Crashlytics.
     */
    public static boolean copyToClipboard(Context context, String content, String label) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(label, content);
            clipboard.setPrimaryClip(clip);
            return true;
        } catch (Exception ex) {
            Log.d("qrcode", "copy to clipboard fail: " + ex.getMessage(), ex);
            FirebaseCrashlytics.getInstance().recordException(ex);
            return false;
        }
    }

    /**
     * Copies the query results by index into a plain ArrayList in the same order; the elements are
     * the objects returned by get.
     */
    public static ArrayList<FavoriteItem> toList(RealmResults<FavoriteItem> data) {
        ArrayList<FavoriteItem> res = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            res.add(data.get(i));
        }
        return res;
    }

    /**
     * Reads the DATA1 column of the first row for the given contact Uri. The result is "" for a
     * null Uri, a null or empty cursor, or any query error, and the cursor is closed in finally
     * whenever it was opened.
     */
    @SuppressLint("Range")
    public static String queryPhoneNumber(Context context, Uri contactUri) {
        if (contactUri == null) return "";
        Cursor cursor = null;
        String[] projection = {ContactsContract.Data.DATA1};
        try {
            cursor = context.getContentResolver().query(contactUri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception ignore) {

        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e2) {
            }
        }
        return "";
    }

    /**
     * Only these four fields are set, and createdTime is stamped with the current time in
     * milliseconds.
     */
    public static QRGenConfig createQrRecord(String content, String codeFormatStr, String name) {
        QRGenConfig item = new QRGenConfig();
        item.title = name;
        item.type = codeFormatStr;
        item.content = content;
        item.createdTime = System.currentTimeMillis();
        return item;
    }

    /**
     * Builds the parameterized type with targetClass as both raw type and type argument before
     * handing it to Gson; the caller casts the returned Object.
     */
    public static Object fromJson(String gsonObj, Class targetClass) {
        Gson gson = new Gson();
        Type entityType = new ParameterizedTypeImpl(targetClass);
        return gson.fromJson(gsonObj, entityType);
    }

    /**
     * The id is the current time in milliseconds, an underscore, and 20 characters drawn from the
     * 36 uppercase letters and digits; a 13-digit time gives a 34-character id. The random suffix
     * separates ids created in the same millisecond.
     */
    public static String generateRandomId() {
        StringBuilder randomId = new StringBuilder(String.valueOf(System.currentTimeMillis()));
        randomId.append("_");
        String CHAR_LIST = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        for (int i = 0; i < 20; i++) {
            int number = new Random().nextInt(CHAR_LIST.length());
            char ch = CHAR_LIST.charAt(number);
            randomId.append(ch);
        }
        return randomId.toString();
    }

    ///////////////////////////////// time format ////////////////////////
    public static String formatInZone(long timeInMilSeconds, String zoneName, String pattern) {
        // Converts the instant to the named zone before formatting, so the same millis print as
        // different wall-clock times in different zones. DateTimeZone.forID throws
        // IllegalArgumentException for an unknown id, and the pattern uses Joda pattern letters.
        DateTime dt = new DateTime(timeInMilSeconds);
        DateTimeZone zone = DateTimeZone.forID(zoneName);
        DateTime dtZone = dt.withZone(zone);

        DateTimeFormatter formatter = DateTimeFormat.forPattern(pattern);
        return dtZone.toString(formatter);
    }

    /**
     * Prints the time, then the date, using the device's locale and 12/24-hour setting. If reading
     * the system formats fails, the fixed pattern "HH:mm:ss dd-MM-yyyy" is used instead.
     */
    public static String formatDateTime(Context context, long timeInMilSeconds) {
        try {
            Format mDateFormat = DateFormat.getDateFormat(context.getApplicationContext());
            java.text.Format mTimeFormat = DateFormat.getTimeFormat(context.getApplicationContext());
            return mTimeFormat.format(timeInMilSeconds) + " " + mDateFormat.format(timeInMilSeconds);
        } catch (Exception e) {
            DebugLog.loge(e);
            return UtilsLib.getDateTime(timeInMilSeconds, "HH:mm:ss dd-MM-yyyy");
        }
    }

    /**
     * Same system-format and fallback approach as formatDateTime, for the time part only.
     */
    public static String formatTime(Context context, long timeInMilSeconds) {
        try {
            java.text.Format mTimeFormat = DateFormat.getTimeFormat(context.getApplicationContext());
            return mTimeFormat.format(timeInMilSeconds);
        } catch (Exception e) {
            DebugLog.loge(e);
            return UtilsLib.getDateTime(timeInMilSeconds, "HH:mm:ss");
        }
    }

    /**
     * Date part only, with "dd/MM/yyyy" as the fallback pattern.
     */
    public static String formatDate(Context context, long timeInMilSeconds) {
        try {
            return DateFormat.getDateFormat(context.getApplicationContext()).format(timeInMilSeconds);
        } catch (Exception e) {
            DebugLog.loge(e);
            return UtilsLib.getDateTime(timeInMilSeconds, "dd/MM/yyyy");
        }
    }

    /**
     * Compares against local midnight of the current day. Anything from that midnight on,
     * including future times, is today, and anything in the 24 hours before it is yesterday.
     * Everything older is other: at 09:00, a time from 23:30 the previous evening is yesterday,
     * while 23:30 two evenings ago is other.
     */
    public static String relativeDayLabel(Context ctx, long createdTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long todayStart = calendar.getTimeInMillis();
        if (createdTime >= todayStart) return ctx.getString(R.string.qrcode_lbl_today);
        // 24 * 3600 * 1000L is 86,400,000 ms, and the L suffix makes the final product a long.
        if (createdTime >= todayStart - 24 * 3600 * 1000L)
            return ctx.getString(R.string.qrcode_lbl_yesterday);
        return ctx.getString(R.string.qrcode_lbl_other);
    }
////////////////////////////////////////////////////////////////////////

    @SuppressLint("WrongConstant")
    public static void registerReceiverCompat(Context ctx, BroadcastReceiver receiver,
                                              IntentFilter filter) {
        // From API 34 a context-registered receiver must declare whether it is exported.
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app and the system, while
        // older versions use the plain call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ctx.registerReceiver(receiver, filter);
        } else {
            ctx.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
    }

}
