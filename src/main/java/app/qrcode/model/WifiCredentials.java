/*
 * Stores Wi-Fi network details from a QR code as a Realm object linked from FavoriteItem.qrWifi.
 * Strings default to empty and isHidden to false.
 */
package app.qrcode.model;

import io.realm.RealmObject;

public class WifiCredentials extends RealmObject {
    public String networkEncryption;
    public String ssid;
    /**
     * password is held as plain text in the stored object.
     */
    public String password;
    public boolean isHidden;

    public WifiCredentials() {
        networkEncryption = "";
        ssid = "";
        password = "";
        isHidden = false;
    }

    public String realmGet$networkEncryption() {
        return networkEncryption;
    }

    public String realmGet$ssid() {
        return ssid;
    }

    public String realmGet$password() {
        return password;
    }

    public boolean realmGet$isHidden() {
        return isHidden;
    }
}
