/*
 * Stores a geographic point with altitude and a query string as a Realm object linked from
 * FavoriteItem.qrLocation. All numbers start at 0.0, and query starts as an empty string.
 */
package app.qrcode.model;

import io.realm.RealmObject;

public class GeoLocation extends RealmObject {
    public double latitude;
    public double longitude;
    public double altitude;
    public String query;

    public GeoLocation() {
        latitude = 0.0;
        longitude = 0.0;
        altitude = 0.0;
        query = "";
    }

    public double realmGet$latitude() {
        return latitude;
    }

    public double realmGet$longitude() {
        return longitude;
    }

    public double realmGet$altitude() {
        return altitude;
    }

    public String realmGet$query() {
        return query;
    }
}
