/*
 * Keeps a plain-text QR payload and its language tag as a Realm object, both starting empty.
 */
package app.qrcode.model;

import io.realm.RealmObject;

public class PlainText extends RealmObject {
    public String text;
    public String language;

    public PlainText() {
        text = "";
        language = "";
    }

    public String realmGet$text() {
        return text;
    }

    public String realmGet$language() {
        return language;
    }
}
