/*
 * Holds a link payload's URI and title as a Realm object, both defaulting to empty strings.
 */
package app.qrcode.model;

import io.realm.RealmObject;

public class UriLink extends RealmObject {
    public String uri;
    public String title;

    public UriLink() {
        uri = "";
        title = "";
    }

    public String realmGet$uri() {
        return uri;
    }

    public String realmGet$title() {
        return title;
    }
}
