/*
 * Adds Context access to Presenter. The activity, fragment and panel bases implement it.
 */
package app.ui;

import android.content.Context;

public interface ContextProvider extends Presenter {
    Context getContext();
}
