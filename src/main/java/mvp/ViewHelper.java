package mvp;

import androidx.fragment.app.Fragment;

/**
 * Runs view work only while the fragment still has its view.
 */
public class ViewHelper {

    public static boolean runIfAttached(Fragment fragment, Runnable action) {
        if (fragment.isAdded() && fragment.getView() != null) {
            action.run();
            return true;
        }
        return false;
    }
}
