package details;

/**
 * The screen that hosts a details panel: it may take over the panel's closing (to show an ad
 * first), hears when the panel has closed, and gets the back key.
 */
public interface DetailsListener {
    void onDetailsClosed();

    /**
     * Returns true when the host takes over; it then runs onAdDismissedAction itself later.
     */
    boolean showInterstitialAd(Runnable onAdDismissedAction);

    void handleBack();
}
