/*
 * Connects QRTextFrag's fields, its save click and its text-change handler to the inflated layout.
 * After the base binding runs, the constructor finds each required view by id and stores it in the
 * fragment. It adds a TextWatcher to the input and a debouncing click listener to the save icon,
 * and keeps the views it touched. unbind, allowed once, clears the fragment fields and removes
 * that same watcher and listener.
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

public class QRTextFrag_ViewBinding extends AbsQRCodeTypeFrag_ViewBinding {
  /**
   * Set to null by unbind, which throws if it finds it null already.
   */
  private QRTextFrag target;

  private View viewInputText;

  private View viewSaveQrCode;

  /**
   * Kept so unbind can remove exactly this watcher instance; removing a different instance would
   * leave this one attached.
   */
  private TextWatcher inputTextWatcher;

  @UiThread
  public QRTextFrag_ViewBinding(final QRTextFrag target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.qrcode_et_input_text,
        "field 'etInputText' and method 'changeNumberText'");
    target.etInputText =
        Utils.castView(view, R.id.qrcode_et_input_text, "field 'etInputText'",
            AutoCompleteTextView.class);
    viewInputText = view;
    inputTextWatcher = new TextWatcher() {
      // Only onTextChanged forwards; it fires on typing and on setText alike, so the counter
      // follows both.
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.changeNumberText();
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(inputTextWatcher);
    view = Utils.findRequiredView(source, R.id.qrcode_iv_save_qr_code,
        "field 'ivSaveQRText' and method 'createQREncodeText'");
    target.ivSaveQRText =
        Utils.castView(view, R.id.qrcode_iv_save_qr_code, "field 'ivSaveQRText'", ImageView.class);
    viewSaveQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.createQREncodeText();
      }
    });
    target.tvNumberText =
        Utils.findRequiredViewAsType(source, R.id.qrcode_tv_number_text, "field 'tvNumberText'",
            TextView.class);
  }

  @Override public void unbind() {
    QRTextFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputText = null;
    target.ivSaveQRText = null;
    target.tvNumberText = null;

    ((TextView) viewInputText).removeTextChangedListener(inputTextWatcher);
    inputTextWatcher = null;
    viewInputText = null;
    viewSaveQrCode.setOnClickListener(null);
    viewSaveQrCode = null;

    super.unbind();
  }
}
