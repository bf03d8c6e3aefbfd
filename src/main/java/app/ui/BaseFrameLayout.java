/*
 * Base for full-screen panels built as FrameLayouts inside a BaseActivity. Each panel starts
 * hidden and fades in on construction, and dismiss fades it out and closes the host's dialogs. The
 * host activity is captured once at construction, and its onReady is called at that time.
 */
package app.ui;

import android.content.Context;
import android.widget.FrameLayout;

import app.qrcode.AppUtils;

public abstract class BaseFrameLayout extends FrameLayout implements ContextProvider {

    private BaseActivity baseActivity;

    public BaseFrameLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Hidden at once with zero duration, so the 200 ms show animation that follows starts from
        // an invisible panel.
        AppUtils.animateVisibility(getContext(), this, 0, false);
        if (context instanceof BaseActivity) {
            baseActivity = (BaseActivity) context;
            baseActivity.onReady();
        }

        setupWindowAnimations(true);
    }

    public void close() {
        dismiss();
    }

    public void onShown() {

    }

    /** Called when the host's view goes away, so the panel can let go of what it holds. */
    public void onDestroyView() {

    }

    /**
     * Only animates the panel out and closes the host's dialogs. Removing the view from its parent
     * is left to callers.
     */
    public void dismiss() {
        setupWindowAnimations(false);

        if (baseActivity != null) {
            baseActivity.dismissDialog();
        }

        if (baseActivity != null) {
            baseActivity.dismissProgressDialog();
        }
    }

    public BaseActivity getBaseActivity() {
        return baseActivity;
    }

    /**
     * isShow chooses the direction. Both directions animate over 200 ms.
     */
    public void setupWindowAnimations(boolean isShow) {
        if (isShow) {
            AppUtils.animateVisibility(getContext(), this, 200, true);
        }else {
            AppUtils.animateVisibility(getContext(), this, 200, false);
        }
    }
}
