/*
 * Holds at most one Presenter view. attach replaces it, detach clears it, and isAttached reports
 * whether one is set.
 */
package app.ui;

public abstract class ViewAttachment<V extends Presenter> {

    private V view;

    public void attach(V view) {
        this.view = view;
    }

    public void detach() {
        view = null;
    }

    public V getView() {
        return view;
    }

    public boolean isAttached() {
        return view != null;
    }
}
