package app.ui;

/**
 * Holds at most one Presenter. After detach, getView returns null and isAttached returns false.
 */
public abstract class ViewAttachment {

    private Presenter view;

    public void attach(Presenter view) {
        this.view = view;
    }

    public void detach() {
        view = null;
    }

    public Presenter getView() {
        return view;
    }

    public boolean isAttached() {
        return view != null;
    }
}
