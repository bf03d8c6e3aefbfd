/*
 * Base for the app's activities. It closes its dialogs, removes its fragments and clears dialog
 * references on destroy, hides the soft keyboard when a tap ends outside a focused EditText, and
 * colours the status bar on create. It also supplies itself as the Context for ContextProvider.
 * checkStoragePermission and hasClickDebounceElapsed share lastClickTime as a simple time-based
 * click guard.
 */
package app.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.qrcode.PermissionHelper;

import com.code.qr.reader.R;
import com.utility.DebugLog;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements
        ContextProvider {

    private ProgressDialog progressDialog;
    private Dialog dialogRef;
    /**
     * Set by checkStoragePermission and read by hasClickDebounceElapsed.
     */
    protected long lastClickTime = 0;

    protected boolean checkStoragePermission() {
        lastClickTime = System.currentTimeMillis();
        return PermissionHelper.getInstance()
                .checkStoragePermission(this, false);
    }

    protected boolean hasClickDebounceElapsed() {
        // Strictly more than 700 ms is required. With a stamp at 1000 ms, a call at 1700 returns
        // false and a call at 1701 returns true.
        return System.currentTimeMillis() - lastClickTime > 700;
    }

    public void dismissDialog() {
        if (dialogRef != null && dialogRef.isShowing()) {
            // Exceptions from dismiss are swallowed, so closing a dialog whose window is already
            // gone does not crash teardown.
            try {
                dialogRef.dismiss();
            } catch (Exception e) {
            }
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * No-op hook. BaseFragment and BaseFrameLayout call it when they attach to or are built in
     * this activity.
     */
    public void onReady() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Focus is read before dispatch so the keyboard check runs only if an EditText had
            // focus when the event arrived. The view used for the bounds is read again after
            // dispatch.
            View currentFocus = getCurrentFocus();
            boolean ret = super.dispatchTouchEvent(ev);

            if (currentFocus instanceof EditText) {
                View view = getCurrentFocus();
                int scrcoords[] = new int[2];
                view.getLocationOnScreen(scrcoords);
                // Converts the raw screen position into the focused view's parent coordinates
                // (screen offset removed, left and top added back), so it can be compared with
                // getLeft, getRight, getTop and getBottom.
                float x = ev.getRawX() + view.getLeft() - scrcoords[0];
                float y = ev.getRawY() + view.getTop() - scrcoords[1];

                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    // Only the release of a touch that ends outside the focused field hides the
                    // keyboard. Touches inside the field, and down or move events, leave it shown.
                    if (x < view.getLeft() || x >= view.getRight() || y < view.getTop() || y > view.getBottom()) {
                        try {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                        } catch (Exception e) {
                        }
                    }
                }
            }
            return ret;
        } catch (Exception e) {
            // Any exception during dispatch is printed, and the event is reported as not handled.
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.blue);
    }

    @Override
    protected void onDestroy() {
        // Dialogs are closed before their references are dropped, and fragments are removed before
        // super.onDestroy runs.
        dismissProgressDialog();
        dismissDialog();
        dialogRef = null;
        progressDialog = null;
        dismissFragments();
        super.onDestroy();
    }

    // Removes every attached fragment, each one on its own so a single failure does not stop the rest.
    private void dismissFragments() {
        try {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (int i = 0; i < fragments.size(); i++) {
                try {
                    // Each removal is committed on its own, so a failure on one fragment is caught
                    // here and the loop continues with the next.
                    getSupportFragmentManager().beginTransaction().remove(fragments.get(i)).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    protected void setStatusBarColor(int color) {
        // color is a colour resource id, resolved to a colour value before it is applied.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, color));
    }
}
