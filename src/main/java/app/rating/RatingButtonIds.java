/*
 * Re-exports three view ids from the generated R class as constants for rating code.
 */
package app.rating;

import com.code.qr.reader.R;

public abstract class RatingButtonIds {
    public static final int rateLaterResId = R.id.btn_rate_later;
    public static final int noThanksResId = R.id.btn_rate_no_thanks;
    public static final int rateNowResId = R.id.btn_rate_now;
}
