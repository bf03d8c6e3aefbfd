/*
 * Maps each of the four positions to a fragment's getInstance; the Context argument is not kept,
 * and getFragmentAt reuses the same mapping.
 */
package main;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.code.qr.reader.screen.bookmark.FavoritesFrag;
import com.code.qr.reader.screen.config.ConfigFrag;
import com.code.qr.reader.screen.makeqr.home.ListQRFrag;
import com.code.qr.reader.screen.qrhis.scanned.HisFrag;

/**
 * The home screen's pages: 0 History, 1 Create, 2 Favorites, 3 Settings, each the fragment's
 * shared instance.
 */
public class Presenter extends FragmentPagerAdapter {

    public Presenter(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return HisFrag.getInstance();
            case 1:
                return ListQRFrag.getInstance();
            case 2:
                return FavoritesFrag.getInstance();
            // Any position other than 0 to 2, including 3, gives the settings fragment.
            default:
                return ConfigFrag.getInstance();
        }
    }

    @Override
    public int getCount() {
        return 4;
    }

    /**
     * Goes through getItem, so a caller gets the same fragment the adapter hands the pager for
     * that position.
     */
    public Fragment getFragmentAt(int position) {
        return getItem(position);
    }
}
