/*
 * Binds the four child views of one detail row to a QREntityDetailsAdapter.MyViewHolder and clears
 * them again. The constructor finds each id in the row's view and stores it in the holder, and
 * fails with the named field if an id is missing. unbind nulls the same fields and can run only
 * once.
 */
package com.code.qr.reader.screen.qrinfo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.code.qr.reader.R;

public class QREntityDetailsAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private QREntityDetailsAdapter.MyViewHolder target;

    @UiThread
    public QREntityDetailsAdapter$MyViewHolder_ViewBinding(QREntityDetailsAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.qrcode_tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.qrcode_tv_content, "field 'tvContent'", TextView.class);
        target.lineSep = Utils.findRequiredView(source, R.id.qrcode_detail_line_sep, "field 'lineSep'");
        target.vCopy = Utils.findRequiredView(source, R.id.iv_copy_content, "field 'vCopy'");
    }

    @Override
    public void unbind() {
        QREntityDetailsAdapter.MyViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.lineSep = null;
        target.vCopy = null;
    }
}
