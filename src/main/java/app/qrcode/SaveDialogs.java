/*
 * Shows three kinds of alert dialog from string resources. In the two save prompts, one listener
 * serves both buttons, so it must check the button argument: BUTTON_POSITIVE for save and
 * BUTTON_NEGATIVE for discard.
 */
package app.qrcode;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.code.qr.reader.R;

public abstract class SaveDialogs {
    /**
     * Dismissing the dialog with back or an outside touch calls neither button's listener, so
     * doWhenClose does not run.
     */
    public static void showSaveImageDialog(Context context, DialogInterface.OnClickListener doWhenClose) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.qrcode_lbl_discard_save_image)
                .setPositiveButton(R.string.qrcode_lbl_save, doWhenClose)
                .setNegativeButton(R.string.qrcode_lbl_discard, doWhenClose)
                .show();
    }
    public static void showEditSaveImageDialog(Context context, DialogInterface.OnClickListener doWhenClose) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.qrcode_edit_qr_dlg_save_img)
                .setPositiveButton(R.string.qrcode_lbl_save, doWhenClose)
                .setNegativeButton(R.string.qrcode_lbl_discard, doWhenClose)
                .show();
    }
    /**
     * The close button has a null listener, so pressing it only dismisses the dialog.
     */
    public static void showMessageDialog(Context context, int resIdMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(resIdMessage)
                .setPositiveButton(R.string.qrcode_rate_close, null)
                .show();

    }
}
