/*
 * Represents one saved QR code entry as a Realm object keyed by id. It holds common fields such as
 * type, title, creation time, favorite flag and encoding settings, plus one link per payload kind
 * pointing at a separate Realm object. Fields marked @Ignore hold styling and file details in
 * memory only. Realm does not store them, so after a reload they come back at their Java defaults.
 */
package app.qrcode.model;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class FavoriteItem extends RealmObject{
    
    /**
     * Realm requires each stored id to be unique, but the constructor sets it to an empty string,
     * so each item needs a distinct id through realmSet$id before more than one is saved.
     */
    @PrimaryKey
    public String id;

    @Ignore
    public String logoUri; // logo path
    @Ignore
    public int frameShape; // frame shape
    @Ignore
    public int qrShape; // qr shape
    @Ignore
    public int ballShape; // ball shape
    @Ignore
    public int darkShape; // dark shape
    @Ignore
    public int logoShape; // logo shape
    @Ignore
    public int lightColor; // light color
    @Ignore
    public int darkColor; // dark color
    @Ignore
    public int ballColor;
    @Ignore
    public int qrBgColor;
    @Ignore
    public int frameColor;
    @Ignore
    public int highlightColor;

    @Ignore
    public String file_name;
    @Ignore
    public boolean custome_title;

    public String type;
    public String title;
    public long created;
    public boolean favorite;
    public int version;
    public int err_level;
    public int encode_mode;
    public String raw_data;

    /**
     * The constructor leaves these payload links null, so a reader must null-check the one it
     * uses.
     */
    public WifiCredentials qrWifi;
    public UriLink qrUrl;
    public ContactCard qrContact;
    public EmailData qrEmail;
    public GeoLocation qrLocation;
    public CalendarEvent qrEvent;
    public MessageData qrMessage;
    public TelephoneData qrTelephone;
    public PlainText qrText;
    public ProductData qrProduct;

    /**
     * Ignored fields not set here keep Java defaults: null logoUri, and zero for every shape and
     * colour.
     */
    public FavoriteItem() {
        this.id = "";
        this.type = "";
        this.title="";
        this.created = 0;
        this.favorite = false;
        this.version = 0;
        // err_level starts at -1 rather than 0, so an unset level can be told apart from an
        // explicit 0.
        this.err_level = -1;
        this.encode_mode = 0;
        this.raw_data = "";
        this.file_name = "";
        this.custome_title = false;
    }

    public String realmGet$id() {
        return id;
    }

    public String realmGet$type() {
        return type;
    }

    public String realmGet$title() {
        return title;
    }

    public long realmGet$created() {
        return created;
    }

    public boolean realmGet$favorite() {
        return favorite;
    }

    public int realmGet$version() {
        return version;
    }

    public int realmGet$err_level() {
        return err_level;
    }

    public int realmGet$encode_mode() {
        return encode_mode;
    }

    public String realmGet$raw_data() {
        return raw_data;
    }

    public WifiCredentials realmGet$qrWifi() {
        return qrWifi;
    }

    public UriLink realmGet$qrUrl() {
        return qrUrl;
    }

    public ContactCard realmGet$qrContact() {
        return qrContact;
    }

    public EmailData realmGet$qrEmail() {
        return qrEmail;
    }

    public GeoLocation realmGet$qrLocation() {
        return qrLocation;
    }

    public CalendarEvent realmGet$qrEvent() {
        return qrEvent;
    }

    public MessageData realmGet$qrMessage() {
        return qrMessage;
    }

    public TelephoneData realmGet$qrTelephone() {
        return qrTelephone;
    }

    public PlainText realmGet$qrText() {
        return qrText;
    }

    public ProductData realmGet$qrProduct() {
        return qrProduct;
    }

    /**
     * Only id, title, created and favorite have setters here. The other stored fields can be
     * changed only through their public fields.
     */
    public void realmSet$id(String id) {
        this.id = id;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    public void realmSet$created(long created) {
        this.created = created;
    }

    public void realmSet$favorite(boolean favorite) {
        this.favorite = favorite;
    }
}
