/*
 * Holds one calendar event read from a QR code as a Realm object, linked from
 * FavoriteItem.qrEvent. The no-argument constructor sets every string to an empty string and every
 * number and flag to zero or false, so a fresh instance never has a null field.
 */
package app.qrcode.model;

import io.realm.RealmObject;

public class CalendarEvent extends RealmObject {
    public String title;
    /**
     * start and end are plain long values with no conversion or range check here, so 0 is what an
     * unset time reads as.
     */
    public long start;
    public boolean startAllDay;
    public long end;
    public boolean endAllDay;
    public String location;
    public String organizer;
    public String description;
    public String url;
    /**
     * Coordinates default to 0.0, which looks the same as a real point at latitude or longitude
     * zero.
     */
    public double latitude;
    public double longitude;

    public CalendarEvent() {
        title = "";
        start = 0;
        startAllDay = false;
        end = 0;
        endAllDay = false;
        location = "";
        organizer = "";
        description = "";
        url = "";
        latitude = 0.0;
        longitude = 0.0;
    }

    public String realmGet$title() {
        return title;
    }

    public long realmGet$start() {
        return start;
    }

    public boolean realmGet$startAllDay() {
        return startAllDay;
    }

    public long realmGet$end() {
        return end;
    }

    public String realmGet$location() {
        return location;
    }

    public String realmGet$organizer() {
        return organizer;
    }

    public String realmGet$description() {
        return description;
    }

    public String realmGet$url() {
        return url;
    }

    public double realmGet$latitude() {
        return latitude;
    }

    public double realmGet$longitude() {
        return longitude;
    }
}
