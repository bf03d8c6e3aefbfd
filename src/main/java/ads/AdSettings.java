package ads;

/**
 * Build-wide ad switches: this is the free app, so ads are on and it is not the pro version.
 */
public class AdSettings {
    public static boolean adsEnabled = true;
    public static boolean isProVersion = false;
}
