/*
 * Connects the event form's views to QREventFrag. The constructor looks up each required view by
 * id and assigns it to the fragment's fields. It also makes the save button and both time labels
 * forward taps to createQREncodeEvent, showBeginTimePicker and showEndTimePicker. unbind nulls
 * those fields and detaches the click listeners, and it may run only once.
 */
package com.code.qr.reader.screen.makeqr.type;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.makeqr.AbsQRCodeTypeFrag_ViewBinding;

public class QREventFrag_ViewBinding extends AbsQRCodeTypeFrag_ViewBinding {
  /**
   * Cleared by unbind; a null value marks the bindings as already released and makes a second
   * unbind throw.
   */
  private QREventFrag frag;

  /**
   * The clickable views are kept apart from the fragment fields so unbind can still detach their
   * listeners after those fields are nulled.
   */
  private View viewSaveQrCode;

  private View viewBeginTime;

  private View viewEndTime;

  @UiThread
  public QREventFrag_ViewBinding(final QREventFrag frag, View source) {
    // The base form views are bound before the event-specific ones.
    super(frag, source);

    this.frag = frag;

    View view;
    view = Utils.findRequiredView(source, R.id.qrcode_iv_save_qr_code, "field 'ivSaveQREncodeEvent' and method 'createQREncodeEvent'");
    frag.ivSaveQREncodeEvent = Utils.castView(view, R.id.qrcode_iv_save_qr_code, "field 'ivSaveQREncodeEvent'", ImageView.class);
    viewSaveQrCode = view;
    // The debounced listener ignores rapid repeat taps, so one quick double tap yields one save or
    // one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        frag.createQREncodeEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.qrcode_tv_begin_time, "field 'tvBeginTime' and method 'showBeginTimePicker'");
    frag.tvBeginTime = Utils.castView(view, R.id.qrcode_tv_begin_time, "field 'tvBeginTime'", TextView.class);
    viewBeginTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        frag.showBeginTimePicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.qrcode_tv_end_time, "field 'tvEndTime' and method 'showEndTimePicker'");
    frag.tvEndTime = Utils.castView(view, R.id.qrcode_tv_end_time, "field 'tvEndTime'", TextView.class);
    viewEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        frag.showEndTimePicker();
      }
    });
    // These are plain fields with no handlers; a missing id fails here with the given description
    // rather than later as a null view.
    frag.etTitleEvent = Utils.findRequiredViewAsType(source, R.id.qrcode_et_title_event, "field 'etTitleEvent'", AutoCompleteTextView.class);
    frag.etLocationEvent = Utils.findRequiredViewAsType(source, R.id.qrcode_et_location_event, "field 'etLocationEvent'", AutoCompleteTextView.class);
    frag.etUrlEvent = Utils.findRequiredViewAsType(source, R.id.qrcode_et_url_event, "field 'etUrlEvent'", AutoCompleteTextView.class);
    frag.etDescriptionEvent = Utils.findRequiredViewAsType(source, R.id.qrcode_et_description_event, "field 'etDescriptionEvent'", AutoCompleteTextView.class);
  }

  @Override
  public void unbind() {
    QREventFrag frag = this.frag;
    if (frag == null) throw new IllegalStateException("Bindings already cleared.");
    this.frag = null;

    frag.ivSaveQREncodeEvent = null;
    frag.tvBeginTime = null;
    frag.tvEndTime = null;
    frag.etTitleEvent = null;
    frag.etLocationEvent = null;
    frag.etUrlEvent = null;
    frag.etDescriptionEvent = null;

    viewSaveQrCode.setOnClickListener(null);
    viewSaveQrCode = null;
    viewBeginTime.setOnClickListener(null);
    viewBeginTime = null;
    viewEndTime.setOnClickListener(null);
    viewEndTime = null;

    // The base bindings are released last, after this subclass has cleared its own.
    super.unbind();
  }
}
