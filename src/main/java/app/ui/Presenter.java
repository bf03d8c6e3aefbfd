package app.ui;

/**
 * Marks a view that a ViewAttachment (presenter) can be attached to.
 */
public interface Presenter {
}
