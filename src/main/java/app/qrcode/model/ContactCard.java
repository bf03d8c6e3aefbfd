/*
 * Stores the fields of a contact card read from a QR code as a Realm object, referenced by
 * FavoriteItem.qrContact. The constructor sets all nine string fields to empty strings, so readers
 * get text rather than null on a fresh card.
 */
package app.qrcode.model;

import io.realm.RealmObject;

public class ContactCard extends RealmObject {
    public String first_name;
    public String last_name;
    public String address;
    public String phone;
    public String email;
    public String job;
    /**
     * birthday is kept as free text, not as a parsed date, so no format is enforced.
     */
    public String birthday;
    public String nick_name;
    public String notes;

    public ContactCard() {
        first_name = "";
        last_name = "";
        address = "";
        phone = "";
        email = "";
        job = "";
        birthday = "";
        nick_name = "";
        notes = "";
    }

    public String realmGet$first_name() {
        return first_name;
    }

    public String realmGet$last_name() {
        return last_name;
    }

    public String realmGet$address() {
        return address;
    }

    public String realmGet$phone() {
        return phone;
    }

    public String realmGet$email() {
        return email;
    }

    public String realmGet$job() {
        return job;
    }

    public String realmGet$nick_name() {
        return nick_name;
    }

    public String realmGet$notes() {
        return notes;
    }
}
