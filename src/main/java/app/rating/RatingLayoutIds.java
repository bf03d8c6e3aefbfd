/*
 * Exposes one layout resource id from the generated R class as a constant.
 */
package app.rating;

import com.code.qr.reader.R;

public abstract class RatingLayoutIds {
    public static final int layoutResId = R.layout.dlg_rating;
}
