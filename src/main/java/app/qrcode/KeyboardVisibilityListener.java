/*
 * Tells a callback whether the soft keyboard looks visible by watching layout passes on the first
 * child of an activity's content view. attach creates one instance per callback and stores it in a
 * static map keyed by that callback. Each instance registers itself as a global layout listener.
 * removeListener unregisters the instance and drops it from the map. Two static helpers hide the
 * keyboard through the input method service.
 */
package app.qrcode;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private View contentView;
    private float density = 1;

    /**
     * Maps each callback to its instance. Entries keep the callback and content view referenced
     * until removeListener is called.
     */
    private static HashMap listeners = new HashMap<>();
    private SoftKeyboardListener softKeyboardListener;

    private KeyboardVisibilityListener(Activity activityRef, SoftKeyboardListener softKeyboardListener) {
        this.softKeyboardListener = softKeyboardListener;
        // Must run after the activity's layout is set. With no child view, contentView is null and
        // the next line throws.
        contentView = ((ViewGroup) activityRef.findViewById(android.R.id.content)).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        density = activityRef.getResources().getDisplayMetrics().density;
    }

    public interface SoftKeyboardListener {
        void onToggleSoftKeyboard(boolean isVisible);
    }

    public static void attach(Activity activityRef, SoftKeyboardListener softKeyboardListener) {
        // Attaching the same callback again first detaches its earlier instance, so each callback
        // keeps at most one registered listener.
        removeListener(softKeyboardListener);
        listeners.put(softKeyboardListener, new KeyboardVisibilityListener(activityRef, softKeyboardListener));
    }
    public static void hideKeyboard(View view) {
        // Any failure, such as a null view or a missing window token, is swallowed, and the
        // keyboard simply stays as it was.
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {

        }
    }
    public static void hideKeyboardFromActivity(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // An attached view is needed for the window token: the focused one, else the decor view
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void removeListener(SoftKeyboardListener softKeyboardListener) {
        if (listeners.containsKey(softKeyboardListener)) {
            ((KeyboardVisibilityListener) listeners.get(softKeyboardListener)).detach();
            listeners.remove(softKeyboardListener);
        }
    }

    private void detach() {
        // Clearing the callback makes any layout pass that still arrives do nothing.
        softKeyboardListener = null;
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // Example: a root view 2000px tall, a visible frame 1200px tall, and density 2.5 give
        // 800px, or 320dp, which is more than 200, so the callback receives true. The callback
        // runs on every layout pass, so it can receive the same value many times in a row.
        int heightDiff = contentView.getRootView().getHeight() - (r.bottom - r.top);
        float dp = heightDiff / density;

        // keyboard counts as shown when more than 200dp of the window is covered
        if (softKeyboardListener != null) {
            softKeyboardListener.onToggleSoftKeyboard(dp > 200);
        }
    }
}
