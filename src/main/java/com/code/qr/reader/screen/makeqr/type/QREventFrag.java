/*
 * Builds a calendar-event QR code from a form of title, location, description and begin and end
 * times. Saved data arrives through setQrData, and populateFields copies it into the form during
 * onCreateView, so setQrData must come first. Tapping a time label sets pickingBeginTime and opens
 * a shared date/time dialog, whose listeners keep the picked fields and the dateText and timeText
 * labels current. The OK listener validates the chosen moment and stores it in beginTime or
 * endTime, and the save button passes both the millisecond times and the visible labels to the
 * presenter.
 */
package com.code.qr.reader.screen.makeqr.type;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.makeqr.AbsQRCodeTypeFrag;
import com.utility.UtilsLib;

import java.util.Calendar;

import app.qrcode.AppUtils;
import app.qrcode.model.CalendarEvent;
import app.qrcode.model.FavoriteItem;

public class QREventFrag extends AbsQRCodeTypeFrag {

  @BindView(R.id.qrcode_et_title_event)
  AutoCompleteTextView etTitleEvent;

  @BindView(R.id.qrcode_et_location_event)
  AutoCompleteTextView etLocationEvent;

  @BindView(R.id.qrcode_et_url_event)
  AutoCompleteTextView etUrlEvent;

  @BindView(R.id.qrcode_et_description_event)
  AutoCompleteTextView etDescriptionEvent;

  @BindView(R.id.qrcode_iv_save_qr_code)
  ImageView ivSaveQREncodeEvent;

  @BindView(R.id.qrcode_tv_begin_time)
  TextView tvBeginTime;

  @BindView(R.id.qrcode_tv_end_time)
  TextView tvEndTime;

  /**
   * Millisecond times where 0 means not yet chosen; confirmListener then puts no bound on the
   * other end.
   */
  private long beginTime = 0, endTime = 0;
  /**
   * Picker selection in Calendar's units, so month is zero-based; reset to the current moment each
   * time the dialog opens.
   */
  private int year = 0, month = 0, day = 0, hour = 0, minute = 0;
  /**
   * Flipped by tapping the dialog's header text and never reset, so the dialog reopens in
   * whichever mode was last shown.
   */
  private boolean showTimeMode = false;
  private boolean pickingBeginTime = false;
  /**
   * Formatted pieces shared by populateFields, the picker listeners and confirmListener; whatever
   * they hold when OK is pressed becomes the label text.
   */
  private String dateText = "";
  private String timeText = "";

  /**
   * Stays null unless setQrData received an event item, in which case populateFields fills the
   * form from it.
   */
  private CalendarEvent qrEvent;
  private Dialog pickerDialog;
  private TimePicker timePicker;
  private DatePicker datePicker;
  private TextView dateOrTimeText;

  @Override
  public void clearError() {
    etTitleEvent.setError(null);
    etLocationEvent.setError(null);
    etDescriptionEvent.setError(null);
    super.clearError();
  }

  @Override
  protected void onFirstResume() {
    etTitleEvent.requestFocus();
    UtilsLib.showKeyboard(hostContext, etTitleEvent);
  }

  @Override
  public void setQrData(FavoriteItem qrData) {
    super.setQrData(qrData);
    // Only an item typed QR_EVENT with an attached event is adopted; any other item leaves qrEvent
    // unchanged.
    if (qrData != null && qrData.realmGet$type().equals("QR_EVENT") && qrData.realmGet$qrEvent() != null) {
      qrEvent = qrData.realmGet$qrEvent();
    }
  }

  public void populateFields() {
    if (qrEvent != null) {
      etTitleEvent.setText(qrEvent.realmGet$title() == null ? "" : qrEvent.realmGet$title());
      etDescriptionEvent.setText(qrEvent.realmGet$description() == null ? "" : qrEvent.realmGet$description());
      etLocationEvent.setText(qrEvent.realmGet$location() == null ? "" : qrEvent.realmGet$location());

      // Stored times are copied as well, so a later pick is checked against the saved begin and
      // end rather than against 0.
      beginTime = qrEvent.realmGet$start();
      endTime = qrEvent.realmGet$end();

      // A formatting failure is swallowed and leaves the label as it was; if only the end
      // conversion fails, the begin label has already been set.
      try {
        dateText = AppUtils.formatDate(getContext(), beginTime);
        timeText = AppUtils.formatTime(getContext(), beginTime);
        tvBeginTime.setText(dateText + ", " + timeText);

        dateText = AppUtils.formatDate(getContext(), endTime);
        timeText = AppUtils.formatTime(getContext(), endTime);
        tvEndTime.setText(dateText + ", " + timeText);

      } catch (Exception ignored) {}
    }
  }

  @OnClick(R.id.qrcode_iv_save_qr_code)
  void createQREncodeEvent() {
    String title = etTitleEvent.getText().toString();
    String location = etLocationEvent.getText().toString();
    String description = etDescriptionEvent.getText().toString();
    // These local Strings shadow the long fields, so the presenter receives both the millisecond
    // values through this. and the visible labels.
    String endTime = tvEndTime.getText().toString();
    String beginTime = tvBeginTime.getText().toString();

    presenter.generateEvent(title, location, description, this.beginTime, this.endTime, beginTime, endTime, 0, errorLevel);
  }

  @Override
  public void onQrError(String field, Object data) {
    // The two time keys only show a toast, since those labels are not text fields. The field keys
    // move focus and set an inline error, and any other key goes to showQrError.
    switch (field) {
      case "BEGIN_EVENT": {
        UtilsLib.showToast(hostContext, getString(R.string.qrcode_lbl_validate_begin_time));
        break;
      }
      case "END_EVENT": {
        UtilsLib.showToast(hostContext, getString(R.string.qrcode_lbl_validate_end_time));
        break;
      }
      case "TITLE_EVENT": {
        etTitleEvent.requestFocus();
        UtilsLib.showKeyboard(hostContext, etTitleEvent);
        etTitleEvent.setError(getString(R.string.qrcode_error_title_event));
        break;
      }
      case "DESCRIPTION_EVENT": {
        etDescriptionEvent.requestFocus();
        etDescriptionEvent.setError(getString(R.string.qrcode_error_input_description_event));
        break;
      }
      case "LOCATION_EVENT": {
        etLocationEvent.requestFocus();
        etLocationEvent.setError(getString(R.string.qrcode_error_location_event));
        break;
      }
      default: {
        showQrError(hostContext, field, data);
        break;
      }
    }
  }

  public void showDateTimeDialog() {

    // The dialog is built only when none exists; both the cancel and OK listeners null the field,
    // so each opening after a close inflates a fresh one.
    if (pickerDialog == null) {
      pickerDialog = new Dialog(getActivity());
      pickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

      LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View root = inflater.inflate(R.layout.dlg_calendar, null);
      // requestFeature must come before setContentView, because a window rejects feature requests
      // once content has been added.
      pickerDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      pickerDialog.setContentView(root);
      AppUtils.setViewSize(getActivity(), root, 90, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    timePicker = pickerDialog.findViewById(R.id.qrcode_time_picker);
    datePicker = pickerDialog.findViewById(R.id.qrcode_date_picker);
    dateOrTimeText = pickerDialog.findViewById(R.id.qrcode_tv_date_or_time);
    TextView okBtn = pickerDialog.findViewById(R.id.qrcode_tv_ok_picker);
    TextView cancelBtn = pickerDialog.findViewById(R.id.qrcode_tv_cancel_picker);

    // Labels start from the current moment, so pressing OK without touching the pickers uses now
    // for both the date and the time text.
    dateText = AppUtils.formatDate(getContext(), System.currentTimeMillis());
    timeText = AppUtils.formatTime(getContext(), System.currentTimeMillis());

    updatePickerView();

    // The fields are reset to now before the pickers are initialised, so values from a previous
    // pick never carry over.
    Calendar ca = Calendar.getInstance();
    year = ca.get(Calendar.YEAR);
    day = ca.get(Calendar.DATE);
    hour = ca.get(Calendar.HOUR_OF_DAY);
    minute = ca.get(Calendar.MINUTE);
    month = ca.get(Calendar.MONTH);

    // init both seeds the picker and registers the listener, so only later user changes update
    // year, month and day. The time picker of a kept dialog is reset to now as well.
    datePicker.init(year, month, day, dateChangedListener);
    timePicker.setCurrentHour(hour);
    timePicker.setCurrentMinute(minute);
    timePicker.setOnTimeChangedListener(timeChangedListener);

    timePicker.setIs24HourView(DateFormat.is24HourFormat(hostContext));

    dateOrTimeText.setOnClickListener(toggleModeListener);
    cancelBtn.setOnClickListener(dismissListener);
    okBtn.setOnClickListener(confirmListener);
    pickerDialog.show();
  }

  private void updatePickerView() {
    // Only one picker is visible at a time, and the header text shows the label that matches the
    // current showTimeMode.
    if (showTimeMode) {
      dateOrTimeText.setText(timeText);
      timePicker.setVisibility(View.VISIBLE);
      datePicker.setVisibility(View.GONE);
    } else {
      dateOrTimeText.setText(dateText);
      timePicker.setVisibility(View.GONE);
      datePicker.setVisibility(View.VISIBLE);
    }
  }

  private DatePicker.OnDateChangedListener dateChangedListener = new DatePicker.OnDateChangedListener() {
    @Override
    public void onDateChanged(DatePicker datePicker, int y, int m, int d) {
      year = y;
      month = m;
      day = d;

      Calendar c = Calendar.getInstance();
      c.set(Calendar.YEAR, year);
      c.set(Calendar.MONTH, month);
      c.set(Calendar.DATE, day);

      dateText = AppUtils.formatDate(getContext(), c.getTimeInMillis());
    }
  };

  private TimePicker.OnTimeChangedListener timeChangedListener = new TimePicker.OnTimeChangedListener() {
    @Override
    public void onTimeChanged(TimePicker timePicker, int h, int m) {
      hour = h;
      minute = m;

      Calendar c = Calendar.getInstance();
      c.set(Calendar.HOUR_OF_DAY, hour);
      c.set(Calendar.MINUTE, minute);

      timeText = AppUtils.formatTime(getContext(), c.getTimeInMillis());
    }
  };

  private View.OnClickListener dismissListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      if (pickerDialog != null) {
        pickerDialog.dismiss();
        pickerDialog = null;
      }
    }
  };

  private View.OnClickListener confirmListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      // Seconds and milliseconds keep the values from the current clock; only the fields below are
      // replaced.
      final Calendar ca = Calendar.getInstance();
      ca.set(Calendar.YEAR, year);
      ca.set(Calendar.MONTH, month);
      ca.set(Calendar.DATE, day);
      ca.set(Calendar.HOUR_OF_DAY, hour);
      ca.set(Calendar.MINUTE, minute);

      // The begin time must lie before the end time and neither may lie in the past
      if (pickingBeginTime) {
        long time = ca.getTimeInMillis();
        // && binds tighter than ||, so a begin time is rejected when it is at or after a chosen
        // end, or when it lies in the past. With endTime 0 the first test is skipped and only the
        // past check remains; with endTime 5000, a pick of 5000 is rejected.
        if (time >= endTime && endTime != 0 || time < System.currentTimeMillis()) {
          UtilsLib.showToast(hostContext, getString(R.string.qrcode_lbl_validate_begin_time));
        } else {
          beginTime = ca.getTimeInMillis();
          tvBeginTime.setText(dateText + ", " + timeText);
        }
      } else {
        long time = ca.getTimeInMillis();
        // This is the mirror rule: with beginTime 5000, an end of 5000 fails because equality
        // counts as not after. A beginTime of 0 leaves only the past check.
        if (time <= beginTime && beginTime != 0 || time < System.currentTimeMillis()) {
          UtilsLib.showToast(hostContext, getString(R.string.qrcode_lbl_validate_end_time));
        } else {
          endTime = ca.getTimeInMillis();
          tvEndTime.setText(dateText + ", " + timeText);
        }
      }

      // The dialog closes whether or not the pick was accepted, so a rejected time needs a new tap
      // on the label.
      if (pickerDialog != null) {
        ca.clear();
        pickerDialog.dismiss();
        pickerDialog = null;
      }
    }
  };

  private View.OnClickListener toggleModeListener = new View.OnClickListener() {

    @Override
    public void onClick(View view) {
      showTimeMode = !showTimeMode;
      updatePickerView();
    }
  };

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.frag_type_event, container, false);

    // Binding has to happen before populateFields, which writes into the bound views.
    ButterKnife.bind(this, root);
    initViews(root);

    tvTypeTitle.setText(R.string.qrcode_lbl_event);
    ivTypeTitle.setImageResource(R.drawable.ic_event_logo);

    setupPresenter();
    // Runs after setupPresenter and fills the form from any event handed over earlier through
    // setQrData.
    populateFields();

    return root;
  }

  @OnClick(R.id.qrcode_tv_begin_time)
  void showBeginTimePicker() {
    // The flag decides which time confirmListener validates and writes, so it must be set before
    // the dialog opens.
    pickingBeginTime = true;
    showDateTimeDialog();
  }

  @OnClick(R.id.qrcode_tv_end_time)
  void showEndTimePicker() {
    pickingBeginTime = false;
    showDateTimeDialog();
  }
}
