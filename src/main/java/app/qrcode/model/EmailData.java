package app.qrcode.model;

import io.realm.RealmObject;

public class EmailData extends RealmObject {
    public String tos;
    public String ccs;
    public String bccs;
    public String subject;
    public String body;

    /**
     * Fields start as "" rather than null on a fresh instance.
     */
    public EmailData() {
        tos = "";
        ccs = "";
        bccs = "";
        subject = "";
        body = "";
    }
}
