/*
 * Binds QRLocationFrag's views by id into its fields and wires the save image's click to
 * createQREncodeLocation; unbind reverses both. A missing id makes the constructor throw through
 * ButterKnife's required lookups, and the parent binding handles the views shared with the base
 * fragment.
 */
package com.code.qr.reader.screen.makeqr.type;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.makeqr.AbsQRCodeTypeFrag_ViewBinding;
import com.code.qr.reader.screen.myview.MyMapView;

public class QRLocationFrag_ViewBinding extends AbsQRCodeTypeFrag_ViewBinding {
    private QRLocationFrag target;
    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    private View saveButton;

    @UiThread
    public QRLocationFrag_ViewBinding(QRLocationFrag target, View source) {
        super(target, source);
        this.target = target;


        target.scrollView = Utils.findRequiredViewAsType(source, R.id.qrcode_scroll_view, "field 'scrollView'", NestedScrollView.class);

        target.mapViewLocation = Utils.findRequiredViewAsType(source, R.id.qrcode_map_view_location, "field 'mapViewLocation'", MyMapView.class);


        target.etLatitude = Utils.findRequiredViewAsType(source, R.id.qrcode_et_latitude_location, "field 'etLatitude'", AutoCompleteTextView.class);


        target.etLongitude = Utils.findRequiredViewAsType(source, R.id.qrcode_et_longitude_location, "field 'etLongitude'", AutoCompleteTextView.class);


        target.etAltitude = Utils.findRequiredViewAsType(source, R.id.qrcode_et_altitude, "field 'etAltitude'", AutoCompleteTextView.class);


        target.etQueryLocation = Utils.findRequiredViewAsType(source, R.id.qrcode_et_query_location, "field 'etQueryLocation'", AutoCompleteTextView.class);


        // Looked up once and then cast, so the same view serves as both the field and the click
        // target; the description names both for the error raised if the id is missing.
        View view = Utils.findRequiredView(source, R.id.qrcode_iv_save_qr_code, "field 'ivSaveQREncode' and method 'createQREncodeLocation'");

        target.ivSaveQREncode = Utils.castView(view, R.id.qrcode_iv_save_qr_code, "field 'ivSaveQREncode'", ImageView.class);
        saveButton = view;
        // The debouncing listener drops repeat clicks fired in quick succession, so a quick double
        // tap calls createQREncodeLocation only once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.createQREncodeLocation();
            }
        });


        target.vgProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress_loc, "field 'vgProgress'", ViewGroup.class);
    }


    @Override
    public void unbind() {
        QRLocationFrag target = this.target;
        // target doubles as the bound flag; it is cleared first, so a second unbind fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.scrollView = null;
        target.mapViewLocation = null;
        target.etLatitude = null;
        target.etLongitude = null;
        target.etAltitude = null;
        target.etQueryLocation = null;
        target.ivSaveQREncode = null;
        target.vgProgress = null;


        saveButton.setOnClickListener(null);
        saveButton = null;

        // The parent clears the base fragment's bindings last.
        super.unbind();
    }
}
