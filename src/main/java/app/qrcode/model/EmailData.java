/*
 * Keeps an email payload's recipients, subject and body as a Realm object linked from
 * FavoriteItem.qrEmail, with every field starting as an empty string.
 */
package app.qrcode.model;

import io.realm.RealmObject;

public class EmailData extends RealmObject {
    /**
     * tos, ccs and bccs are single strings, so a list of addresses stays in whatever joined form
     * was stored.
     */
    public String tos;
    public String ccs;
    public String bccs;
    public String subject;
    public String body;

    public EmailData() {
        tos = "";
        ccs = "";
        bccs = "";
        subject = "";
        body = "";
    }

    public String realmGet$tos() {
        return tos;
    }

    public String realmGet$ccs() {
        return ccs;
    }

    public String realmGet$bccs() {
        return bccs;
    }

    public String realmGet$subject() {
        return subject;
    }

    public String realmGet$body() {
        return body;
    }
}
