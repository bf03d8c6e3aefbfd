/*
 * Connects the two buttons of RemoveAdsActivity's layout to its click methods. The constructor
 * looks up each required view and sets a debouncing listener that forwards to btBackClick or
 * onChoicePay. It keeps both views so unbind can detach the listeners and drop every reference.
 */
package com.code.qr.reader.screen;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.code.qr.reader.R;

public class RemoveAdsActivity_ViewBinding implements Unbinder {
    private RemoveAdsActivity target;

    private View btBackView;

    private View btChoicePayView;

    @UiThread
    public RemoveAdsActivity_ViewBinding(final RemoveAdsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the string names the method in that
        // message.
        view = Utils.findRequiredView(source, R.id.bt_back, "method 'btBackClick'");
        btBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_choice_pay, "method 'onChoicePay'");
        btChoicePayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChoicePay();
            }
        });
    }

    @Override
    public void unbind() {
        // unbind may run only once, and a second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        btBackView.setOnClickListener(null);
        btBackView = null;
        btChoicePayView.setOnClickListener(null);
        btChoicePayView = null;
    }
}
