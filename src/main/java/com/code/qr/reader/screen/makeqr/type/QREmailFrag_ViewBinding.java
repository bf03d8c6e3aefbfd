/*
 * Wires the email QR form's views into its fragment. The constructor looks up each required view
 * by id and stores it in the fragment's fields. It also attaches handlers that forward message
 * edits to changeTextMessage and clicks to createQRCode and addEmail. unbind reverses this by
 * clearing the fragment's fields and detaching every listener, so each runs once, constructor
 * first.
 */
package com.code.qr.reader.screen.makeqr.type;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.makeqr.AbsQRCodeTypeFrag_ViewBinding;

public class QREmailFrag_ViewBinding extends AbsQRCodeTypeFrag_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected.
   */
  private QREmailFrag target;

  private View viewInputMessage;

  /**
   * Kept so unbind can remove the exact watcher instance it added; a new instance would not match
   * and the old one would stay attached.
   */
  private TextWatcher viewInputMessageTextWatcher;

  private View viewSaveQrCode;

  private View viewAddEmail;

  @UiThread
  public QREmailFrag_ViewBinding(final QREmailFrag target, View source) {
    // The base binding runs first, so the shared type-form views are bound before the
    // email-specific ones.
    super(target, source);

    this.target = target;

    View view;
    target.etToEmail = Utils.findRequiredViewAsType(source, R.id.qrcode_et_to_email, "field 'etToEmail'", AutoCompleteTextView.class);
    target.etSubjectEmail = Utils.findRequiredViewAsType(source, R.id.qrcode_et_subject_email, "field 'etSubjectEmail'", AutoCompleteTextView.class);
    // One lookup serves both the field cast and the listener, and the view is kept in
    // viewInputMessage so unbind can reach it after the fragment field is nulled.
    view = Utils.findRequiredView(source, R.id.qrcode_et_input_message_email, "field 'etInputMessageEmail' and method 'changeTextMessage'");
    target.etInputMessageEmail = Utils.castView(view, R.id.qrcode_et_input_message_email, "field 'etInputMessageEmail'", AutoCompleteTextView.class);
    viewInputMessage = view;
    viewInputMessageTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // TextWatcher fires on every change, including setText calls, so changeTextMessage runs
        // each time the message text changes.
        target.changeTextMessage();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewInputMessageTextWatcher);
    view = Utils.findRequiredView(source, R.id.qrcode_iv_save_qr_code, "field 'ivSaveQREmail' and method 'createQRCode'");
    target.ivSaveQREmail = Utils.castView(view, R.id.qrcode_iv_save_qr_code, "field 'ivSaveQREmail'", ImageView.class);
    viewSaveQrCode = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap does not trigger
    // createQRCode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createQRCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.qrcode_iv_add_email, "field 'ivAddEmail' and method 'addEmail'");
    target.ivAddEmail = Utils.castView(view, R.id.qrcode_iv_add_email, "field 'ivAddEmail'", ImageView.class);
    viewAddEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addEmail();
      }
    });
    target.tvNumberTextEmail = Utils.findRequiredViewAsType(source, R.id.qrcode_tv_number_text_email, "field 'tvNumberTextEmail'", TextView.class);
  }

  @Override
  public void unbind() {
    QREmailFrag target = this.target;
    // This guard limits unbind to a single call; a second call throws instead of touching
    // listeners on views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etToEmail = null;
    target.etSubjectEmail = null;
    target.etInputMessageEmail = null;
    target.ivSaveQREmail = null;
    target.ivAddEmail = null;
    target.tvNumberTextEmail = null;

    ((TextView) viewInputMessage).removeTextChangedListener(viewInputMessageTextWatcher);
    viewInputMessageTextWatcher = null;
    viewInputMessage = null;
    viewSaveQrCode.setOnClickListener(null);
    viewSaveQrCode = null;
    viewAddEmail.setOnClickListener(null);
    viewAddEmail = null;

    // The base class is unbound last, after this subclass has released its own views and
    // listeners.
    super.unbind();
  }
}
