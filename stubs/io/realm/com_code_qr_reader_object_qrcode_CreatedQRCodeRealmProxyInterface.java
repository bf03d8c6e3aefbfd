/*
 * Stand-in for the accessor interface that Realm's annotation processor generates for the stored
 * class "CreatedQRCode" (see io.realm.Realm in stubs/).
 */
package io.realm;

public interface com_code_qr_reader_object_qrcode_CreatedQRCodeRealmProxyInterface {
    int realmGet$ball_color();
    int realmGet$ball_shape();
    long realmGet$created();
    boolean realmGet$custom_title();
    int realmGet$dark_color();
    int realmGet$dark_shape();
    int realmGet$encode_mode();
    int realmGet$err_level();
    String realmGet$file_name();
    int realmGet$frame_color();
    int realmGet$frame_shape();
    String realmGet$full_path();
    int realmGet$highlight_color();
    String realmGet$id();
    int realmGet$light_color();
    int realmGet$logo_shape();
    String realmGet$logo_uri();
    int realmGet$qr_bg_color();
    int realmGet$qr_shape();
    String realmGet$raw_text();
    String realmGet$title();
    String realmGet$type();
    long realmGet$updated();
    int realmGet$version();
    void realmSet$ball_color(int ball_color);
    void realmSet$ball_shape(int ball_shape);
    void realmSet$created(long created);
    void realmSet$custom_title(boolean custom_title);
    void realmSet$dark_color(int dark_color);
    void realmSet$dark_shape(int dark_shape);
    void realmSet$encode_mode(int encode_mode);
    void realmSet$err_level(int err_level);
    void realmSet$file_name(String file_name);
    void realmSet$frame_color(int frame_color);
    void realmSet$frame_shape(int frame_shape);
    void realmSet$full_path(String full_path);
    void realmSet$highlight_color(int highlight_color);
    void realmSet$id(String id);
    void realmSet$light_color(int light_color);
    void realmSet$logo_shape(int logo_shape);
    void realmSet$logo_uri(String logo_uri);
    void realmSet$qr_bg_color(int qr_bg_color);
    void realmSet$qr_shape(int qr_shape);
    void realmSet$raw_text(String raw_text);
    void realmSet$title(String title);
    void realmSet$type(String type);
    void realmSet$updated(long updated);
    void realmSet$version(int version);
}
