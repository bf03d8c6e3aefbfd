/*
 * Robolectric tests that drive the History tab through the fragment held in HisFrag.instance, with
 * three codes stored before each test. setUp stores the codes, opens the tab, finds the list and
 * lays it out. The tests then click, long-press or type on that list, its child details fragment,
 * its dialogs and its sort popup. The helpers below fetch views from that fragment, click inside a
 * row and idle, answer the latest alert dialog, and look a code up by title. Each test checks both
 * what the screen shows and what the repository holds.
 */
package com.code.qr.reader.screen.qrhis.scanned;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.TabTest;
import com.code.qr.reader.screen.qrhis.QRCodeInfoFrag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.qrcode.QrScanHelper;
import app.qrcode.model.FavoriteItem;

/** The History tab over three stored codes of different types. */
@RunWith(RobolectricTestRunner.class)
public class HisFragTest extends TabTest {

    private RecyclerView list;

    @Before
    public void setUp() {
        storeCodes(false, false, false);
        openTab(R.id.qrcode_navigation_history);
        list = view(R.id.qrcode_rv_list_history);
        // Rows become children only after a layout pass, so getChildAt calls in the tests depend
        // on this call and on later layout(list) calls.
        layout(list);
    }

    private <T extends View> T view(int id) {
        // Views always come from the static instance, so they go stale if the tab's fragment is
        // ever replaced.
        return HisFrag.instance.getView().findViewById(id);
    }

    private void click(int position, int id) {
        // position is an index among the laid-out child views, not an adapter position; with three
        // rows both are the same.
        list.getChildAt(position).findViewById(id).performClick();
        // idle() follows each click so the caller can check the dialog or fragment the click
        // opens.
        idle();
    }

    private FavoriteItem stored(String title) {
        // This is a linear scan by exact title that returns null when nothing matches. The tests
        // use that null to prove a delete.
        for (FavoriteItem item : repository.findQrCodesByCreated()) {
            if (item.realmGet$title().equals(title)) return item;
        }
        return null;
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void storedCodesAreListedAndOneOpensWithItsActionImageAndShare() throws Exception {
        assertEquals(3, list.getChildCount());
        // All saved today: grouped by date, only the first row carries the day header.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.qrcode_tv_group_item).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.qrcode_tv_group_item).getVisibility());

        int url = 0;
        while (!title(list, url).startsWith("https")) url++;
        click(url, R.id.qrcode_ll_details_item);
        Fragment opened = HisFrag.instance.getChildFragmentManager()
                .findFragmentById(R.id.qrcode_fr_qr_details_history);
        assertEquals(QRCodeInfoFrag.class, opened.getClass());
        View details = opened.getView();

        details.findViewById(R.id.qrcode_btn_action_qr_entity).performClick();
        idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.com/menu", open.getDataString());
        details.findViewById(R.id.qrcode_iv_share).performClick();
        idle();
        assertEquals("https://example.com/menu",
                shadowOf(app).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        details.findViewById(R.id.iv_gen_qr).performClick();
        ImageView image = null;
        for (int i = 0; i < 200 && image == null; i++) {
            Thread.sleep(20);
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            image = dialog == null ? null : dialog.findViewById(R.id.iv_qr_img);
        }
        assertNotNull(image.getDrawable());

        // Back from a screen stacked over it, the rebuilt details list shows its rows again.
        HisFrag.instance.getChildFragmentManager().beginTransaction()
                .replace(R.id.qrcode_fr_qr_details_history, new Fragment()).addToBackStack(null).commit();
        // The commit is applied only when idle() runs, so the pop on the next line has a
        // back-stack entry to undo.
        idle();
        HisFrag.instance.getChildFragmentManager().popBackStack();
        idle();
        // The view is read from opened again because the pop rebuilt its view.
        RecyclerView rows = opened.getView().findViewById(R.id.qrcode_rv_qr_details);
        assertNotNull(rows.getAdapter());
        assertTrue(rows.getAdapter().getItemCount() > 0);

        opened.getView().findViewById(R.id.qrcode_btn_close_qr_details).performClick();
        idle();
        // Close must remove the details fragment from its container, not just hide it.
        assertNull(HisFrag.instance.getChildFragmentManager()
                .findFragmentById(R.id.qrcode_fr_qr_details_history));
    }

    @Test
    public void longPressStartsSelectionWithThatRowSelected() {
        // A long press enters selection with this row already chosen. One positive answer then
        // deletes exactly one code, leaving 2 of 3.
        list.getChildAt(0).findViewById(R.id.qrcode_ll_details_item).performLongClick();
        idle();
        assertEquals(View.VISIBLE, view(R.id.qrcode_iv_delete_item_selected).getVisibility());
        view(R.id.qrcode_iv_delete_item_selected).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, repository.findQrCodesByCreated().size());
    }

    @Test
    public void favoriteRenameAndDeleteAreStoredAndACancelledDeleteKeepsTheCode() {
        String first = title(list, 0);
        click(0, R.id.qrcode_iv_favorite_item);
        assertTrue(stored(first).realmGet$favorite());

        click(0, R.id.qrcode_iv_edit_item);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.qrcode_ed_newname)).setText("Lunch menu");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertNotNull(stored("Lunch menu"));

        // The rename may rebind or reorder rows, so the list is laid out again before row 1's
        // title is read.
        layout(list);
        String second = title(list, 1);
        click(1, R.id.qrcode_iv_delete_item);
        // A negative answer must leave the code stored; the same delete is then repeated and
        // confirmed.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(stored(second));
        click(1, R.id.qrcode_iv_delete_item);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertNull(stored(second));
        // The adapter must drop the row as well as the repository.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void selectedCodesAndThenAllAreDeleted() {
        String kept = title(list, 2);
        view(R.id.qrcode_iv_select_to_delete).performClick();
        // Selection mode may rebind the rows, so the list is laid out again before rows are
        // tapped.
        layout(list);
        click(0, R.id.qrcode_ll_details_item);
        // Rows 0 and 1 are selected; row 2's title was saved first as the one expected to survive.
        click(1, R.id.qrcode_ll_details_item);
        view(R.id.qrcode_iv_delete_item_selected).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        List<FavoriteItem> left = repository.findQrCodesByCreated();
        assertEquals(1, left.size());
        assertEquals(kept, left.get(0).realmGet$title());

        view(R.id.qrcode_iv_delete_all).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(repository.findQrCodesByCreated().isEmpty());
        // After a full delete the empty-state view takes the list's place.
        assertEquals(View.VISIBLE, view(R.id.qrcode_rl_empty).getVisibility());
    }

    @Test
    public void sortByTypeIsKeptAndEachTypeGetsItsHeader() {
        view(R.id.qrcode_iv_sort_list_history).performClick();
        RadioGroup sort = shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.qrcode_rd_grp_sort_by);
        // Checking the radio button applies the sort without a separate confirm step.
        sort.check(R.id.qrcode_rd_sort_by_type);
        layout(list);
        // Sort by type is stored as 1 under this key; the 0 default only applies when nothing is
        // stored.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("qrcode_key_sort_by", 0));
        // QR_TELEPHONE, QR_URL, QR_WIFI: three groups of one.
        assertEquals("+15550100", title(list, 0));
        TextView header = list.getChildAt(1).findViewById(R.id.qrcode_tv_group_item);
        // Row 1 starts the URL group, so it carries a header with that type's label.
        assertEquals(QrScanHelper.getInstance().getTypeLabel(app, "QR_URL"), header.getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.qrcode_tv_group_item).getVisibility());
    }

    @Test
    public void searchMatchesPayloadFieldsAndAnEmptySearchShowsAll() {
        EditText search = view(R.id.qrcode_edt_search);
        // "SECRET" appears in no title, only in one code's payload, so one match shows that search
        // reads payload fields.
        search.setText("SECRET");
        layout(list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(title(list, 0).startsWith("Cafe"));
        search.setText("nothing like this");
        // Only the adapter count is checked, so no layout is needed after each edit.
        assertEquals(0, list.getAdapter().getItemCount());
        search.setText("");
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
