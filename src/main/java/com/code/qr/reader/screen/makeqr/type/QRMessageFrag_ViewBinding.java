/*
 * Binds QRMessageFrag's five views by id and attaches three listeners. A text watcher on the body
 * calls changeTextMessage on every edit. Debounced clicks on the save and add icons call
 * createQRCode and addPhoneNumber. Each listener's view is kept in a field so unbind can detach it
 * before dropping the references, and unbinding twice throws.
 */
package com.code.qr.reader.screen.makeqr.type;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.makeqr.AbsQRCodeTypeFrag_ViewBinding;

public class QRMessageFrag_ViewBinding extends AbsQRCodeTypeFrag_ViewBinding {
    private QRMessageFrag target;

    /**
     * The body view and its watcher are held together so the exact watcher instance can be removed
     * in unbind.
     */
    private View contentMessageView;
    private TextWatcher contentTextWatcher;

    /**
     * Click targets are kept so unbind can clear their listeners.
     */
    private View createButton;
    private View addPhoneButton;

    @UiThread
    public QRMessageFrag_ViewBinding(QRMessageFrag target, View source) {
        super(target, source);
        this.target = target;

        target.etInputPhoneMessage = Utils.findRequiredViewAsType(source, R.id.qrcode_et_input_phone_message, "field 'etInputPhoneMessage'", EditText.class);


        View view = Utils.findRequiredView(source, R.id.qrcode_et_type_message, "field 'etContentMessage' and method 'changeTextMessage'");

        target.etContentMessage = Utils.castView(view, R.id.qrcode_et_type_message, "field 'etContentMessage'", EditText.class);
        contentMessageView = view;
        // Only onTextChanged forwards, so the counter updates once per edit; the other two
        // callbacks are empty.
        contentTextWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                target.changeTextMessage();
            }


            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }


            @Override
            public void afterTextChanged(Editable text) {
            }
        };
        ((TextView) view).addTextChangedListener(contentTextWatcher);

        // view is reused here; the body view is already saved in contentMessageView.
        view = Utils.findRequiredView(source, R.id.qrcode_iv_save_qr_code, "field 'ivSaveQRMessage' and method 'createQRCode'");

        target.ivSaveQRMessage = Utils.castView(view, R.id.qrcode_iv_save_qr_code, "field 'ivSaveQRMessage'", ImageView.class);
        createButton = view;
        // Debounced, so a quick double tap calls createQRCode only once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.createQRCode();
            }
        });


        target.tvNumberEvent = Utils.findRequiredViewAsType(source, R.id.qrcode_tv_number_text_event, "field 'tvNumberEvent'", TextView.class);


        view = Utils.findRequiredView(source, R.id.qrcode_iv_row_add_message, "field 'ivRowAddMessage' and method 'addPhoneNumber'");

        target.ivRowAddMessage = Utils.castView(view, R.id.qrcode_iv_row_add_message, "field 'ivRowAddMessage'", ImageView.class);
        addPhoneButton = view;
        // The add icon gets the same debounced wiring, calling addPhoneNumber.
        view.setOnClickListener(new DebouncingOnClickListener() {


            @Override
            public void doClick(View v) {
                target.addPhoneNumber();
            }
        });
    }


    @Override
    public void unbind() {
        QRMessageFrag target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first turns a repeated unbind into the exception above. The fields are
        // nulled, then the watcher is removed and the clicks cleared, and only then does the
        // parent unbind.
        this.target = null;

        target.etInputPhoneMessage = null;
        target.etContentMessage = null;
        target.ivSaveQRMessage = null;
        target.tvNumberEvent = null;
        target.ivRowAddMessage = null;


        ((TextView) contentMessageView).removeTextChangedListener(contentTextWatcher);
        contentTextWatcher = null;
        contentMessageView = null;


        createButton.setOnClickListener(null);
        createButton = null;

        addPhoneButton.setOnClickListener(null);
        addPhoneButton = null;

        super.unbind();
    }
}
