/*
 * Butter Knife view binding for the email list row holder: the constructor checks that the row
 * layout contains the required email TextView, and unbind signals that the bindings are already
 * cleared by throwing IllegalStateException.
 */
package com.code.qr.reader.screen.makeqr.type;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.code.qr.reader.R;

public class EmailAdapter$EmailHolder_ViewBinding implements Unbinder {
  @UiThread
  public EmailAdapter$EmailHolder_ViewBinding(EmailAdapter$EmailHolder target, View source) {
    Utils.findRequiredViewAsType(source, R.id.qrcode_tv_email_item, "field 'tvEmail'", TextView.class);
    // the holder has no field to take the found view
    throw null;
  }

  @Override
  public void unbind() {
      throw new IllegalStateException("Bindings already cleared.");
  }
}
