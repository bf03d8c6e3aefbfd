package app.qrcode;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen size helpers; a null context gives 0 rather than throwing.
 */
public abstract class ScreenUtils {
    public static int getScreenHeightPx(Context context) {
        if (context == null) return 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getScreenHeightDp(Context context) {
        if (context == null) return 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // From R on, the real metrics of the window manager's display are used and include system
        // bars, so this value may exceed the px helpers on the same device.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            wm.getDefaultDisplay().getMetrics(dm);
        } else {
            wm.getDefaultDisplay().getRealMetrics(dm);
        }
        // Pixels divided by density, truncated. Example: 2400 px at density 2.75 gives 872 dp.
        return (int) (dm.heightPixels / dm.density);
    }

    public static int getScreenWidthPx(Context context) {
        if (context == null) return 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
