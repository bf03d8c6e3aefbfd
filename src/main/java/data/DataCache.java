package data;

/**
 * Process-wide slot for data shared between screens; HomeActivity clears it when it is destroyed.
 */
public class DataCache {
    public static Object cache;
}
