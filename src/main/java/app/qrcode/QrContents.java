/*
 * Turns user-entered fields into the text payloads encoded in QR codes: Wi-Fi, URL, phone, SMS,
 * geo, calendar event, MATMSG email and MECARD contact. It also renders a bitmap from a
 * QRGenConfig and manages logo files. Most builders append tagged fields to a StringBuilder and
 * pass the result through trimText, which strips only leading and trailing whitespace. A picked
 * logo sits as logo_tmp.png in the cache dir, and saveLogo moves it into the files dir under a
 * key-based name. resolveFilePath maps either name back to an absolute path for createQrBitmap.
 */
package app.qrcode;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.util.List;
import java.util.TimeZone;

import app.qrcode.model.QRGenConfig;

public abstract class QrContents {
    /**
     * Null and empty values are returned unchanged, and content URIs pass through. The temp logo
     * name maps into the cache dir, and any other name maps into the files dir, so "logo_a.png"
     * becomes filesDir/logo_a.png.
     */
    public static String resolveFilePath(Context ctx,String str) {
        return str == null || str.isEmpty()
                ? str
                : str.startsWith("content://")
                    ? str
                    : str.equals("logo_tmp.png")
                        ? new File(ctx.getCacheDir(), "logo_tmp.png").getAbsolutePath()
                        : new File(ctx.getFilesDir(), str).getAbsolutePath();
    }

    /**
     * Copies every config field into a fresh generator, resolving the stored logo name to an
     * absolute path first.
     */
    public static Bitmap createQrBitmap(Context ctx, QRGenConfig cfg) {
        QrCodeGenerator generator = new QrCodeGenerator(ctx);
        generator.setContent(cfg.content);
        generator.setErrorCorrection(cfg.errorCorrection);
        generator.setBallColor(cfg.ballColor);
        generator.setBallStyle(cfg.ballShape);
        generator.setDarkColor(cfg.darkColor);
        generator.setDarkStyle(cfg.darkShape);
        generator.setFrameColor(cfg.frameColor);
        generator.setFrameStyle(cfg.frameShape);
        generator.setBackgroundColor(cfg.qrBgColor);
        generator.setQrShapeStyle(cfg.qrShape);
        generator.setLightColor(cfg.lightColor);
        generator.setHighlightColor(cfg.highlightColor);
        generator.setLogoPath(resolveFilePath(ctx, cfg.logoUri));
        generator.setLogoStyle(cfg.logoShape);
        return generator.generateBitmap();
    }

    public static String trimText(String text) {
        return text.trim();
    }

    /**
     * For example, ("WPA","Home","pw",false) gives WIFI:S:"Home";T:WPA;P:pw;; and the values are
     * appended as given.
     */
    public static String buildWifi(String auth, String ssid, String password, boolean hidden) {
        StringBuilder content = new StringBuilder();
        content.append("WIFI:");

        content.append("S:\"").append(ssid).append("\";");

        // An empty auth type becomes nopass, so the password field is left out.
        if (auth.isEmpty()) auth = "nopass";
        content.append("T:").append(auth).append(";");

        if (!auth.equals("nopass")) content.append("P:").append(password).append(";");

        if (hidden) content.append("H:true;");

        // The extra semicolon ends the record, which gives the final ";;".
        content.append(";");

        return trimText(content.toString());
    }

    public static String buildUrl(String link, String msg) {
        String url = link.trim();
        if (!url.contains("://")) url = "http://" + url;
        return url;
    }

    public static String buildTel(String number, String msg) {
        return trimText("tel:" + number);
    }

    public static String buildSms(String number, String body, String subject) {
        // For example, ("555","hi",…) gives "smsto:555:hi".
        return trimText("smsto:" + number + ":" + body);
    }

    /**
     * For example, (1.5, 2.0, 0, "cafe") gives "geo:1.5,2.0?q=cafe"; doubles use Java's default
     * formatting.
     */
    public static String buildGeo(double lat, double lng, double alt, String request) {
        StringBuilder content = new StringBuilder();
        content.append("geo:").append(lat).append(",").append(lng);

        // An altitude of exactly 0 is treated as absent.
        if (alt != 0) content.append(",").append(alt);

        if (request != null && !request.isEmpty()) content.append("?q=").append(request);

        return trimText(content.toString());
    }

    public static String buildVEvent(String summary, String location, long dtstart, long dtend, String tz, String description) {
        // Both times are formatted in the device's default zone with no trailing zone suffix; tz
        // affects only the description text.
        String start_str = AppUtils.formatInZone(dtstart, TimeZone.getDefault().getID(), "yyyyMMdd'T'HHmmss");
        String end_str = AppUtils.formatInZone(dtend, TimeZone.getDefault().getID(), "yyyyMMdd'T'HHmmss");

        if (tz != null && !tz.isEmpty()) description += " - " + tz;

        StringBuilder content = new StringBuilder();

        content.append("BEGIN:VEVENT");

        // Fields are separated by "\n" and wrapped in BEGIN/END:VEVENT lines.
        content.append("\n").append("SUMMARY:").append(summary);

        content.append("\n").append("DTSTART:").append(start_str);

        content.append("\n").append("DTEND:").append(end_str);

        if (location != null && !location.isEmpty()) content.append("\n").append("LOCATION:").append(location);

        if (description != null && !description.isEmpty()) content.append("\n").append("DESCRIPTION:").append(description);

        content.append("\n").append("END:VEVENT");

        return trimText(content.toString());
    }

    public static String buildMatMsg(List<String> toList, String sub, String body) {
        StringBuilder content = new StringBuilder();

        content.append("MATMSG:");

        StringBuilder to = new StringBuilder();

        // Recipients are joined with ';'. The separator is added only once the trimmed text is
        // non-empty, so blank leading entries add no separator.
        for (int i = 0; i < toList.size(); i++) {
            if (!trimText(to.toString()).isEmpty()) to.append(";");
            to.append(toList.get(i));
        }

        // For example, ["a@x","b@y"], "Hi" and an empty body give "MATMSG:TO:a@x;b@y;SUB:Hi;".
        content.append("TO:").append(trimText(to.toString())).append(";");

        content.append("SUB:").append(sub).append(";");

        if (body != null && !body.isEmpty()) content.append("BODY:").append(body).append(";");

        return trimText(content.toString());
    }

    public static String buildMeCard(String name, String tel, String email, String address, String org, String nick, String note) {
        StringBuilder content = new StringBuilder();
        content.append("MECARD:");

        // Name and tel are always written, even when empty.
        content.append("N:").append(name).append(";");
        content.append("TEL:").append(tel).append(";");

        if (email != null && !email.isEmpty()) content.append("EMAIL:").append(email).append(";");

        if (address != null && !address.isEmpty()) content.append("ADR:").append(address).append(";");

        if (org != null && !org.isEmpty()) content.append("ORG:").append(org).append(";");

        // nick and note must be non-null here, since isEmpty is called on them directly, unlike
        // the fields above.
        if (!nick.isEmpty()) content.append("NICKNAME:").append(nick).append(";");

        if (!note.isEmpty()) content.append("NOTE:").append(note).append(";");

        content.append(";");

        return trimText(content.toString());
    }

    public static File getLogoTempFile(Context ctx) {
        // This is the same cache path that resolveFilePath uses for "logo_tmp.png".
        return new File(ctx.getCacheDir(), "logo_tmp.png");
    }

    /**
     * logo_path is a name relative to the cache dir. Any existing logo_<key>.png is deleted first
     * so the rename can take its place. The returned relative name is what resolveFilePath later
     * maps into the files dir.
     */
    public static String saveLogo(Context ctx, String logo_path, String key) {
        File tmpFile = new File(ctx.getCacheDir(), logo_path);
        String new_logo_path = "logo_" + key + ".png";
        File logoFile = new File(ctx.getFilesDir(), new_logo_path);
        logoFile.delete();
        tmpFile.renameTo(logoFile);
        return new_logo_path;
    }
}
