/*
 * Mutable holder for a scan outcome: an int code, a Throwable and a FavoriteItem value, each
 * settable after construction.
 */
package app.nordalio;

import app.qrcode.model.FavoriteItem;

public class ScanResult {
    private int code;
    private Throwable error;
    private FavoriteItem value;

    /**
     * Leaves code at 0 and both references null.
     */
    public ScanResult() {
    }

    /**
     * value stays null here; setValue supplies it.
     */
    public ScanResult(int code, Throwable error) {
        this.code = code;
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public FavoriteItem getValue() {
        return value;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    public void setValue(FavoriteItem value) {
        this.value = value;
    }
}
