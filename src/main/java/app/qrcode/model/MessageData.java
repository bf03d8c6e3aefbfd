/*
 * Holds a message payload's recipient numbers, subject and body as a Realm object, all defaulting
 * to empty strings.
 */
package app.qrcode.model;

import io.realm.RealmObject;

public class MessageData extends RealmObject {
    /**
     * numbers is one string, whatever separator it contains.
     */
    public String numbers;
    public String subject;
    public String body;

    public MessageData() {
        numbers = "";
        subject = "";
        body = "";
    }

    public String realmGet$numbers() {
        return numbers;
    }

    public String realmGet$subject() {
        return subject;
    }

    public String realmGet$body() {
        return body;
    }
}
