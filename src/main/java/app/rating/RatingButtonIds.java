package app.rating;

public abstract class RatingButtonIds {
    /**
     * These are compile-time constants, so callers inline them and must be recompiled after a
     * change.
     */
    public static final int firstResId = 2131361962;
    public static final int secondResId = 2131361963;
    public static final int thirdResId = 2131361964;
}
