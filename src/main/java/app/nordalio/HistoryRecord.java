/*
 * Realm model stored under the schema name CreatedQRCode, holding one created code's text, file
 * details and styling colors and shapes. The constructor injects the object context when the
 * instance is a Realm proxy, then writes every default through the realmSet$ accessors, so
 * defaults reach a managed object's storage as well as a plain object's fields. Each realmGet$ and
 * realmSet$ pair implements the Realm proxy interface by reading or writing the matching public
 * field; a managed proxy subclass overrides them to use Realm storage.
 */
package app.nordalio;

import android.graphics.Color;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_code_qr_reader_object_qrcode_CreatedQRCodeRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@RealmClass(name = "CreatedQRCode")
public class HistoryRecord extends RealmObject implements com_code_qr_reader_object_qrcode_CreatedQRCodeRealmProxyInterface {

    /**
     * Primary key; every new record starts with the empty string, so id needs a unique value
     * before a second record is stored, or the keys collide.
     */
    @PrimaryKey
    public String id;                         // 記錄id
    public String type;                       // 代碼種類
    public String title;                      // 記錄名稱
    public String raw_text;                   // 代碼資料內文
    /**
     * Both timestamps start at 0 until set.
     */
    public long created;                      // 加入時間
    public long updated;                      // 最後修改時間
    public String file_name;                  // 檔案名稱
    public int version;                       // 檔案版本
    /**
     * Defaults to 1, unlike the other numeric non-style fields, which start at 0.
     */
    public int err_level;                     // QR容錯等級
    public int encode_mode;                   // QR編碼模式
    public boolean custom_title;              // 是否自訂名稱
    public String full_path;                  // 完整路徑

    public String logo_uri;                   // logo圖片完整路徑
    /**
     * Every shape field starts at 1.
     */
    public int logo_shape;                    // logo形狀
    /**
     * Color fields hold packed ARGB ints as android.graphics.Color uses them, e.g. Color.BLACK is
     * 0xFF000000.
     */
    public int dark_color;                    // 編碼點擁有色
    public int dark_shape;                    // 編碼點形狀
    public int frame_color;                   // qr整體方框外圈邊框色
    public int frame_shape;                   // qr整體方框外圈形狀
    public int ball_color;                    // qr整體方框內圈定位點的顏色
    public int ball_shape;                    // qr整體方框內圈定位點的形狀
    public int qr_bg_color;                   // qr整體背景色
    public int qr_shape;                      // qr整體背景形狀
    public int light_color;                   // 編碼點空白色
    public int highlight_color;               // 編碼內高亮文字顏色


    /**
     * The defaults here replace Java's null and 0, so no String field is null on a new record.
     */
    public HistoryRecord() {
        // The context must be injected before the setters below, since on a proxy they write into
        // Realm storage that needs it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // set default values to be save in realm
        realmSet$id("");
        realmSet$type("");
        realmSet$title("");
        realmSet$raw_text("");
        realmSet$created(0L);
        realmSet$updated(0L);
        realmSet$file_name("");
        realmSet$version(0);
        // Error level starts at 1 while encode mode and version start at 0.
        realmSet$err_level(1);
        realmSet$encode_mode(0);
        realmSet$custom_title(false);
        realmSet$full_path("");

        realmSet$logo_uri("");
        realmSet$logo_shape(1);
        // Dark parts, frame and ball default to opaque black (0xFF000000); background, light and
        // highlight default to opaque white (0xFFFFFFFF).
        realmSet$dark_color(Color.BLACK);
        realmSet$dark_shape(1);
        realmSet$frame_color(Color.BLACK);
        realmSet$frame_shape(1);
        realmSet$ball_color(Color.BLACK);
        realmSet$ball_shape(1);
        realmSet$qr_bg_color(Color.WHITE);
        realmSet$qr_shape(1);
        realmSet$light_color(Color.WHITE);
        // Highlight shares the light color's white default, so both read the same until one is
        // changed.
        realmSet$highlight_color(Color.WHITE);
    }

    /**
     * The getters below only return the public field; a managed proxy overrides them.
     */
    @Override
    public int realmGet$ball_color() {
        return ball_color;
    }

    @Override
    public int realmGet$ball_shape() {
        return ball_shape;
    }

    @Override
    public long realmGet$created() {
        // Returns the stored long; 0 means the default was never replaced.
        return created;
    }

    @Override
    public boolean realmGet$custom_title() {
        // Defaults to false.
        return custom_title;
    }

    @Override
    public int realmGet$dark_color() {
        // Returns a packed ARGB int; with the default this is Color.BLACK.
        return dark_color;
    }

    @Override
    public int realmGet$dark_shape() {
        return dark_shape;
    }

    @Override
    public int realmGet$encode_mode() {
        return encode_mode;
    }

    @Override
    public int realmGet$err_level() {
        return err_level;
    }

    @Override
    public String realmGet$file_name() {
        return file_name;
    }

    @Override
    public int realmGet$frame_color() {
        return frame_color;
    }

    @Override
    public int realmGet$frame_shape() {
        return frame_shape;
    }

    @Override
    public String realmGet$full_path() {
        return full_path;
    }

    @Override
    public int realmGet$highlight_color() {
        return highlight_color;
    }

    @Override
    public String realmGet$id() {
        // Empty string until an id is assigned.
        return id;
    }

    @Override
    public int realmGet$light_color() {
        return light_color;
    }

    @Override
    public int realmGet$logo_shape() {
        return logo_shape;
    }

    @Override
    public String realmGet$logo_uri() {
        // Empty string, not null, when no logo is set.
        return logo_uri;
    }

    @Override
    public int realmGet$qr_bg_color() {
        // Defaults to Color.WHITE.
        return qr_bg_color;
    }

    @Override
    public int realmGet$qr_shape() {
        return qr_shape;
    }

    @Override
    public String realmGet$raw_text() {
        return raw_text;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public long realmGet$updated() {
        return updated;
    }

    @Override
    public int realmGet$version() {
        return version;
    }

    /**
     * The setters below only assign the public field; no range check is made, so any int reaches
     * the color and shape fields.
     */
    @Override
    public void realmSet$ball_color(int ball_color) {
        this.ball_color = ball_color;
    }

    @Override
    public void realmSet$ball_shape(int ball_shape) {
        this.ball_shape = ball_shape;
    }

    @Override
    public void realmSet$created(long created) {
        // No ordering check against updated is made.
        this.created = created;
    }

    @Override
    public void realmSet$custom_title(boolean custom_title) {
        this.custom_title = custom_title;
    }

    @Override
    public void realmSet$dark_color(int dark_color) {
        this.dark_color = dark_color;
    }

    @Override
    public void realmSet$dark_shape(int dark_shape) {
        this.dark_shape = dark_shape;
    }

    @Override
    public void realmSet$encode_mode(int encode_mode) {
        this.encode_mode = encode_mode;
    }

    @Override
    public void realmSet$err_level(int err_level) {
        // Stores the value unchecked.
        this.err_level = err_level;
    }

    @Override
    public void realmSet$file_name(String file_name) {
        this.file_name = file_name;
    }

    @Override
    public void realmSet$frame_color(int frame_color) {
        this.frame_color = frame_color;
    }

    @Override
    public void realmSet$frame_shape(int frame_shape) {
        this.frame_shape = frame_shape;
    }

    @Override
    public void realmSet$full_path(String full_path) {
        this.full_path = full_path;
    }

    @Override
    public void realmSet$highlight_color(int highlight_color) {
        this.highlight_color = highlight_color;
    }

    /**
     * Realm refuses to change the primary key of a managed object, so set id before the record is
     * stored.
     */
    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$light_color(int light_color) {
        this.light_color = light_color;
    }

    @Override
    public void realmSet$logo_shape(int logo_shape) {
        this.logo_shape = logo_shape;
    }

    @Override
    public void realmSet$logo_uri(String logo_uri) {
        this.logo_uri = logo_uri;
    }

    @Override
    public void realmSet$qr_bg_color(int qr_bg_color) {
        this.qr_bg_color = qr_bg_color;
    }

    @Override
    public void realmSet$qr_shape(int qr_shape) {
        this.qr_shape = qr_shape;
    }

    @Override
    public void realmSet$raw_text(String raw_text) {
        // A null argument is stored as is; the empty-string default holds only until a setter
        // overwrites it.
        this.raw_text = raw_text;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$updated(long updated) {
        // Written independently of created.
        this.updated = updated;
    }

    @Override
    public void realmSet$version(int version) {
        this.version = version;
    }
}
