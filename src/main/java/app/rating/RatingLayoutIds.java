package app.rating;

public abstract class RatingLayoutIds {
    /**
     * This is a compile-time constant that callers inline.
     */
    public static final int layoutResId = 2131558431;
}
