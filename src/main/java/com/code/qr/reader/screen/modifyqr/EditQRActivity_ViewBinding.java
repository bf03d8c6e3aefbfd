/*
 * Binds the edit screen's fragment container from the inflated layout to
 * EditQRActivity.frContainer, failing if the id is absent, and clears the field on unbind. A
 * second unbind throws IllegalStateException, because target is nulled by the first.
 */
package com.code.qr.reader.screen.modifyqr;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.code.qr.reader.R;

public class EditQRActivity_ViewBinding implements Unbinder {
    private EditQRActivity target;

    @UiThread
    public EditQRActivity_ViewBinding(EditQRActivity target, View source) {
        this.target = target;

        target.frContainer = Utils.findRequiredViewAsType(source, R.id.qrcode_fr_container_edit, "field 'frContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        EditQRActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frContainer = null;
    }
}
