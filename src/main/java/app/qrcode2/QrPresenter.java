/*
 * Checks user input for each kind of QR content, builds the text to encode, encodes it and reports
 * the outcome to the attached view. Each generate method checks its fields in a fixed order and
 * stops at the first failure, calling onQrError with an error key. Otherwise it builds the
 * payload, calls encodeQr, and on a nonzero result fills a QRGenConfig record and passes it to
 * onQrGenerated. encodeQr leaves the encoded code in the qrCode field, and the caller reads its
 * mode right afterwards, so the two steps must stay in that order.
 */
package app.qrcode2;

import android.content.Context;
import android.util.Log;

import com.google.zxing.qrcode.encoder.QRCode;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import java.util.List;

import app.qrcode.QrCodeGenerator;
import app.qrcode.QrContents;
import app.qrcode.AppUtils;

import app.qrcode.model.QRGenConfig;

import app.ui.ViewAttachment;

public class QrPresenter extends ViewAttachment<QrResultListener> {

    private Context context;
    /**
     * Replaced on every encodeQr call, and null after an encoding that failed; it is read only
     * after encodeQr has returned nonzero.
     */
    private QRCode qrCode;

    public QrPresenter(Context context) {
        this.context = context;
    }

    /**
     * Returns the version to store, or 0 after reporting an error. When minVersion is above 0, it
     * must be at least the version the encoder needed. For example, minVersion 5 with a required
     * version of 7 reports VERSION with 7 and returns 0, while minVersion 10 returns 10. When
     * minVersion is 0, the result is the required version negated, for example -7. A negative
     * minVersion falls through both branches and is returned unchanged.
     */
    private int encodeQr(String input, int minEc, int minVersion) {
        int version = minVersion;
        qrCode = QrCodeGenerator.encode(input, minEc);
        if (qrCode == null) {
            Log.e("qrcode", "cant calculate encode info");
            getView().onQrError("SYSTEM", null);
            // 0 is the failure signal, so callers return on it without reporting anything again.
            return 0;
        }
        int requiredVersion = qrCode.getVersion().getVersionNumber();

        if (minVersion > 0) {
            if (version < requiredVersion) {
                getView().onQrError("VERSION", requiredVersion);
                return 0;
            }
        } else if (minVersion == 0) {
            // no version chosen: the required version is returned negated
            version = -requiredVersion;
        }
        return version;
    }

    /**
     * True when text contains any single character of value. For example, text "a;b" checked
     * against value ";\"" matches on the semicolon. An empty value always gives false.
     */
    private boolean containsAnyChar(String text, String value) {
        for (int k = 0; k < value.length(); k++) {
            if (text.contains("" + value.charAt(k))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void detach() {
        super.detach();
    }

    /**
     * Only text that UtilsLib accepts as a URL is encoded. The record's display value is the
     * user's raw urlString, not the payload built by buildUrl.
     */
    public void generateUrl(String urlString, int version, int errorLevel) {
        boolean isValid = true;
        if (!UtilsLib.isUrlFormat(urlString)) {
            getView().onQrError("URL", null);
            isValid = false;
        }
        if (isValid) {
            String outputText = QrContents.buildUrl(urlString, null);
            version = encodeQr(outputText, errorLevel, version);
            // encodeQr has already reported the reason.
            if (version == 0) return;
            QRGenConfig record = AppUtils.createQrRecord(
                    outputText,
                    "QR_URL",
                    urlString
            );
            // The stored version may be negative when encodeQr chose it automatically. The mode
            // bits come from the qrCode that encodeQr just produced.
            record.version = version;
            record.errorCorrection = errorLevel;
            record.modeBits = qrCode.getMode().getBits();
            getView().onQrGenerated(record);
        }
    }

    /**
     * Input that is empty or only whitespace is rejected. The encoded text goes through trimText,
     * while the record keeps the user's original string.
     */
    public void generateText(String textString, int version, int errorLevel) {
        boolean isValid = true;
        if (textString.trim().isEmpty()) {
            getView().onQrError("TEXT", null);
            isValid = false;
        }

        if (isValid) {
            String outputText = QrContents.trimText(textString);
            version = encodeQr(outputText, errorLevel, version);
            if (version == 0) return;
            QRGenConfig record = AppUtils.createQrRecord(
                    outputText,
                    "QR_TEXT",
                    textString
            );
            record.version = version;
            record.errorCorrection = errorLevel;
            record.modeBits = qrCode.getMode().getBits();
            getView().onQrGenerated(record);
        }
    }

    /**
     * The phone must pass AppUtils.isPhoneNumber before buildTel wraps it.
     */
    public void generateTelephone(String phone, int version, int errorLevel) {
        boolean isValid = true;
        if (!AppUtils.isPhoneNumber(phone)) {
            getView().onQrError("PHONE", null);
            isValid = false;
        }

        if (isValid) {
            String outputText = QrContents.buildTel(phone, null);
            version = encodeQr(outputText, errorLevel, version);
            if (version == 0) return;
            QRGenConfig record = AppUtils.createQrRecord(
                    outputText,
                    "QR_TELEPHONE",
                    phone
            );
            record.version = version;
            record.errorCorrection = errorLevel;
            record.modeBits = qrCode.getMode().getBits();
            getView().onQrGenerated(record);
        }
    }

    /**
     * The phone is checked before the message, so when both are wrong only PHONE is reported. The
     * record is labelled with the phone number, not the message text.
     */
    public void generateSms(String phone, String smsText, int version, int errorLevel) {
        if (!AppUtils.isPhoneNumber(phone)) {
            getView().onQrError("PHONE", null);
            return;
        }

        if (smsText.trim().isEmpty()) {
            getView().onQrError("INPUT_MASSAGE", null);
            return;
        }

        String outputText = QrContents.buildSms(phone, smsText, null);
        version = encodeQr(outputText, errorLevel, version);
        if (version == 0) return;
        QRGenConfig record = AppUtils.createQrRecord(
                outputText,
                "QR_MESSAGE",
                phone
        );
        record.version = version;
        record.errorCorrection = errorLevel;
        record.modeBits = qrCode.getMode().getBits();
        getView().onQrGenerated(record);
    }

    /**
     * Blank checks come before parsing, and each coordinate error is reported under its own field
     * key. The record label joins the parsed doubles, so inputs "10" and "20.5" give "10.0,20.5".
     * The query is passed to buildGeo unchecked.
     */
    public void generateLocation(String latitude, String longtitude, String altittude, String query, int version, int errorLevel) {
        if (latitude.trim().isEmpty()) {
            getView().onQrError("LATITUDE_LOCATON", null);
            return;
        }
        if (longtitude.trim().isEmpty()) {
            getView().onQrError("LONGITUDE_LOCATON", null);
            return;
        }

        // Text that is not a number is reported on its field, as a blank one is.
        double lat, lon;
        try {
            lat = Double.parseDouble(latitude);
        } catch (NumberFormatException e) {
            getView().onQrError("LATITUDE_LOCATON", null);
            return;
        }
        try {
            lon = Double.parseDouble(longtitude);
        } catch (NumberFormatException e) {
            getView().onQrError("LONGITUDE_LOCATON", null);
            return;
        }
        double alt;
        try {
            // Altitude is optional: null or blank becomes 0.0, but non-blank text that fails to
            // parse is an error.
            alt = (altittude != null && !altittude.trim().isEmpty()) ? Double.parseDouble(altittude) : 0.0;
        } catch (NumberFormatException e) {
            getView().onQrError("ALTITUDE_LOCATON", null);
            return;
        }
        String outputText = QrContents.buildGeo(lat, lon, alt, query);
        version = encodeQr(outputText, errorLevel, version);
        if (version == 0) return;
        QRGenConfig record = AppUtils.createQrRecord(
                outputText,
                "QR_LOCATION",
                lat + "," + lon
        );
        record.version = version;
        record.errorCorrection = errorLevel;
        record.modeBits = qrCode.getMode().getBits();
        getView().onQrGenerated(record);
    }

    /**
     * beginTime and endTime are checked only for being non-blank. The event itself is built from
     * millisBegin and millisEnd, which are not compared with each other. Location and description
     * are passed through unchecked.
     */
    public void generateEvent(String title, String location, String descript, long millisBegin, long millisEnd, String beginTime, String endTime, int version, int errorLevel) {
        if (title.trim().isEmpty()) {
            getView().onQrError("TITLE_EVENT", null);
            return;
        }
        if (beginTime.trim().isEmpty()) {
            getView().onQrError("BEGIN_EVENT", null);
            return;
        }
        if (endTime.trim().isEmpty()) {
            getView().onQrError("END_EVENT", null);
            return;
        }

        String outputText = QrContents.buildVEvent(title, location, millisBegin, millisEnd, null, descript);
        version = encodeQr(outputText, errorLevel, version);
        if (version == 0) return;
        QRGenConfig record = AppUtils.createQrRecord(
                outputText,
                "QR_EVENT",
                title
        );
        record.version = version;
        record.errorCorrection = errorLevel;
        record.modeBits = qrCode.getMode().getBits();
        getView().onQrGenerated(record);
    }

    /**
     * The network id may not contain ';' or '"', and the rejected characters are sent as the error
     * detail. An empty or blank password is refused only when encryption is non-empty, so
     * encryption "" accepts an empty password. A password containing ';' is always refused.
     */
    public void generateWifi(String id, String password, String encryption, boolean isHidden, int version, int errorLevel) {
        if (id.trim().isEmpty()) {
            getView().onQrError("ID_WIFI", null);
            return;
        }
        if (containsAnyChar(id, ";\"")) {
            getView().onQrError("ID_WIFI", ";\"");
            return;
        }
        if (password.trim().isEmpty() && !encryption.isEmpty()) {
            getView().onQrError("PASSWORD_WIFI", null);
            return;
        }
        if (containsAnyChar(password, ";")) {
            getView().onQrError("PASSWORD_WIFI", ";");
            return;
        }

        String outputText = QrContents.buildWifi(encryption, id, password, isHidden);
        version = encodeQr(outputText, errorLevel, version);
        if (version == 0) return;
        QRGenConfig record = AppUtils.createQrRecord(
                outputText,
                "QR_WIFI",
                id
        );
        record.version = version;
        record.errorCorrection = errorLevel;
        record.modeBits = qrCode.getMode().getBits();
        getView().onQrGenerated(record);
    }

    /**
     * firstName uses isEmpty without trim, so a first name of only spaces passes. The phone only
     * has to be non-blank, and the email is validated only when it is non-empty. The address,
     * nickname and note are refused if they contain ';'. The last name and organization are not
     * checked.
     */
    public void generateContact(String firstName, String lastName, String address, String phone,
                                String email, String organization, String nickname, String note, int version, int errorLevel) {
        if (firstName.isEmpty()) {
            getView().onQrError("FIRST_NAME", null);
            return;
        }
        if (containsAnyChar(firstName, ";")) {
            getView().onQrError("FIRST_NAME", ";");
            return;
        }

        if (!AppUtils.isNotBlank(phone)) {
            getView().onQrError("PHONE", null);
            return;
        }
        if (!email.isEmpty()) {
            if (!UtilsLib.validateEmail(email)) {
                getView().onQrError("EMAIL", null);
                return;
            }
        }
        if (containsAnyChar(address, ";")) {
            getView().onQrError("ADDRESS", ";");
            return;
        }

        if (containsAnyChar(nickname, ";")) {
            getView().onQrError("NICK_NAME", ";");
            return;
        }
        if (containsAnyChar(note, ";")) {
            getView().onQrError("NOTES", ";");
            return;
        }

        // The name is joined with a comma: "Ann" and "Lee" give "Ann,Lee", and an empty last name
        // gives "Ann,".
        String nameFull = firstName + "," + lastName;
        String outputText = QrContents.buildMeCard(nameFull, phone, email, address, organization, nickname, note);
        // This writes the whole contact payload to the debug log.
        DebugLog.logd("content: " + outputText);

        version = encodeQr(outputText, errorLevel, version);
        if (version == 0) return;
        QRGenConfig record = AppUtils.createQrRecord(
                outputText,
                "QR_CONTACT",
                phone
        );
        record.version = version;
        record.errorCorrection = errorLevel;
        record.modeBits = qrCode.getMode().getBits();
        getView().onQrGenerated(record);
    }

    /**
     * Only the first entry of the list is validated and used as the record label. An empty list is
     * reported as EMAIL. The subject may not contain ';', and the message body is not checked.
     */
    public void generateEmail(List emailList, String subject, String msgBody, int version, int errorLevel) {
        if (emailList.size() == 0 || !UtilsLib.validateEmail((String) emailList.get(0))) {
            getView().onQrError("EMAIL", null);
            return;
        }

        if (containsAnyChar(subject, ";")) {
            getView().onQrError("SUBJECT", ";");
            return;
        }

        String outputText = QrContents.buildMatMsg(emailList, subject, msgBody);
        version = encodeQr(outputText, errorLevel, version);
        if (version == 0) return;
        QRGenConfig record = AppUtils.createQrRecord(
                outputText,
                "QR_EMAIL",
                (String) emailList.get(0)
        );
        record.version = version;
        record.errorCorrection = errorLevel;
        record.modeBits = qrCode.getMode().getBits();
        getView().onQrGenerated(record);
    }

}
