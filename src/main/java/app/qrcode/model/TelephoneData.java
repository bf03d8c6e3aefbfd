/*
 * Stores a telephone payload as a Realm object: the number, a tel URI form and a title, each
 * starting as an empty string.
 */
package app.qrcode.model;

import io.realm.RealmObject;

public class TelephoneData extends RealmObject {
    public String number;
    public String telURI;
    public String title;

    public TelephoneData() {
        number = "";
        telURI = "";
        title = "";
    }

    public String realmGet$number() {
        return number;
    }

    public String realmGet$telURI() {
        return telURI;
    }

    public String realmGet$title() {
        return title;
    }
}
