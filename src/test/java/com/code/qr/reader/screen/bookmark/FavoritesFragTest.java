/*
 * Tests the Favorites tab with the URL and Wi-Fi codes favorited and the phone code not, so the
 * list starts with two rows. One test opens a row's details and then unfavorites a row. The other
 * sorts by name through the sort popup and filters with the search box. setUp lays the list out so
 * its rows exist as child views.
 */
package com.code.qr.reader.screen.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.TabTest;
import com.code.qr.reader.screen.qrhis.QRCodeInfoFrag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The Favorites tab: the URL and Wi-Fi codes are favorited, the phone code is not. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesFragTest extends TabTest {

    private RecyclerView list;

    @Before
    public void setUp() {
        storeCodes(true, true, false);
        openTab(R.id.qrcode_navigation_favorites);
        list = FavoritesFrag.instance.getView().findViewById(R.id.qrcode_rv_list_favorite);
        layout(list);
    }

    @Test
    public void favoritesAreListedOpenAndUnfavoritingRemovesTheRow() {
        assertEquals(2, list.getChildCount());
        // Tapping a row's details area shows QRCodeInfoFrag in the tab's own child container;
        // popping the back stack returns to the list.
        list.getChildAt(0).findViewById(R.id.qrcode_ll_details_item).performClick();
        idle();
        assertEquals(QRCodeInfoFrag.class, FavoritesFrag.instance.getChildFragmentManager()
                .findFragmentById(R.id.qrcode_fr_qr_details_favorite).getClass());
        FavoritesFrag.instance.getChildFragmentManager().popBackStack();

        // The second row's title is kept to check that this row, not the other one, went away.
        String removed = title(list, 1);
        list.getChildAt(1).findViewById(R.id.qrcode_iv_favorite_item).performClick();
        layout(list);
        // Unfavoriting drops the row from the adapter and clears the flag in storage. It also
        // sends a broadcast whose action is QR_FAVORITES, seen as the latest sent intent.
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotEquals(removed, title(list, 0));
        assertEquals(1, repository.findFavoritesByCreated().size());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("QR_FAVORITES", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void sortByNameIsKeptApartFromHistoryAndSearchFilters() {
        FavoritesFrag.instance.getView().findViewById(R.id.qrcode_iv_sort_list_favorite).performClick();
        RadioGroup sort = shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.qrcode_rd_grp_sort_by);
        sort.check(R.id.qrcode_rd_sort_by_name);
        layout(list);
        // The favorites sort is stored under its own key, 2 for by-name here, while the history
        // sort key stays at its default of 0.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt("qrcode_key_sort_by_favorite", 0));
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app).getInt("qrcode_key_sort_by", 0));
        // By name, the Wi-Fi code, whose title starts with the network name, comes before the URL,
        // and no group header shows.
        assertTrue(title(list, 0).startsWith("Cafe"));
        assertEquals("https://example.com/menu", title(list, 1));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.qrcode_tv_group_item).getVisibility());

        EditText search = FavoritesFrag.instance.getView().findViewById(R.id.qrcode_edt_search);
        // Search ignores case, so EXAMPLE matches the URL. +1555 matches nothing because the phone
        // code is not a favorite, and clearing the text brings both rows back.
        search.setText("EXAMPLE");
        assertEquals(1, list.getAdapter().getItemCount());
        search.setText("+1555");
        assertEquals(0, list.getAdapter().getItemCount());
        search.setText("");
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
