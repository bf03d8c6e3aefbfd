/*
 * Shows the scan history as a searchable, sortable list with single-item and multi-item deletion,
 * and opens a detail screen for a tapped item. Once the view exists, onViewCreated binds the
 * views, then creates and attaches a HistoryPresenter. setupViews then builds the adapter and asks
 * the presenter for history in the sort order stored under qrcode_key_sort_by. The presenter
 * answers through showHistory and onSortTypeChanged, and the adapter reports user actions back
 * through the HistoryListener methods, most of which forward to the presenter. A selectionMode
 * flag switches the toolbar between its normal and delete-selection layouts, and historyList is
 * the one list object shared with the adapter.
 */
package com.code.qr.reader.screen.qrhis.scanned;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.qrhis.QRCodeInfoFrag;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import com.daimajia.swipe.util.Attributes;
import app.ui.BaseFragment;
import app.qrcode.AdCache;
import app.qrcode.UiUtils;
import listener.HistoryListener;
import history.HistoryPresenter;
import history.HistoryView;
import app.qrcode.model.FavoriteItem;
import mvp.ViewHelper;
import app.storage.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class HisFrag extends BaseFragment implements HistoryView, HistoryListener {

    @BindView(R.id.qrcode_iv_delete_all)
    ImageView ivDeleteAll;

    @BindView(R.id.qrcode_iv_delete_item_selected)
    ImageView ivDeleteItemSelected;

    @BindView(R.id.qrcode_iv_sort_list_history)
    ImageView ivSortListHistory;

    @BindView(R.id.qrcode_iv_select_to_delete)
    AppCompatImageView ivSelectToDelete;

    @BindView(R.id.qrcode_rv_list_history)
    RecyclerView rvListHistory;

    @BindView(R.id.qrcode_fr_qr_details_history)
    FrameLayout frQRDetails;

    @BindView(R.id.qrcode_view_group_history)
    ViewGroup viewGroupHistory;

    @BindView(R.id.qrcode_rl_empty)
    RelativeLayout rlEmptyView;
    @BindView(R.id.qrcode_fr_container_ads)
    FrameLayout frContainerAds;

    @BindView(R.id.qrcode_img_close_search)
    ImageView mImgCloseSearch;

    @BindView(R.id.qrcode_edt_search)
    EditText mEdtSearch;

    @BindView(R.id.tv_his_title)
    TextView tvTitle;
    /**
     * Set in onCreateView to the fragment whose view was last created, so getInstance returns that
     * one afterwards; before any view exists, getInstance creates a new fragment that has no view.
     */
    public static HisFrag instance;
    /**
     * Points at this fragment only between the end of setupViews and onDestroyView.
     */
    private static HisFrag activeInstance;

    public static HisFrag getInstance() {
        if (instance == null) {
            instance = new HisFrag();
        }
        return instance;
    }

    private HistoryPresenter presenter;
    /**
     * Raw list handed to the adapter in setupViews. showHistory refills this same object in place
     * and may put a native ad at index 0, ahead of the FavoriteItem rows.
     */
    private List historyList = new ArrayList();
    private HistoryAdapter historyAdapter;
    private Context context;
    private boolean created = false;
    /**
     * When true, onFavoritesChanged does not reload. reloadData sets it and onItemClick clears it.
     */
    private boolean skipReload = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_his, container, false);
        instance = this;
        return view;
    }

    /**
     * True while the list is in multi-select delete mode; selectToDelete flips it and updates the
     * toolbar to match.
     */
    private boolean selectionMode = false;
    /**
     * Last applied sort order: 0 is date, 1 is type and any other value is name. showHistory reads
     * it to set the adapter's grouping.
     */
    private int sortType = 0;

    /**
     * Only the positive button acts, asking the presenter to delete every item; cancel changes
     * nothing.
     */
    private void showDeleteAllDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.qrcode_lbl_delete_qr_code);
        builder.setMessage(R.string.qrcode_lbl_clear_qr_code);
        builder.setPositiveButton(R.string.qrcode_lbl_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (presenter != null) {
                    presenter.deleteAll();
                }
            }
        });
        builder.setNegativeButton(R.string.qrcode_lbl_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // User cancelled the dialog
            }
        });
        builder.show();
    }

    private void showDeleteSelectedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.qrcode_lbl_delete_qr_code);
        builder.setMessage(R.string.qrcode_lbl_delete_selected_code);
        builder.setPositiveButton(R.string.qrcode_lbl_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (presenter != null) {
                    // Deletes the ids selected in the adapter and refreshes the rows. If rows
                    // remain, selectToDelete is called, which flips selectionMode, so opening this
                    // dialog from selection mode returns the toolbar to its normal layout.
                    presenter.deleteItems(historyAdapter.getSelectedIds());
                    historyAdapter.notifyDataSetChanged();
                    if (historyList.size() > 0)
                        selectToDelete();
                }
            }
        });
        builder.setNegativeButton(R.string.qrcode_lbl_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Cancelling also flips selection mode, so the toolbar leaves the delete-selection
                // layout without deleting anything.
                selectToDelete();
            }
        });
        builder.show();
    }

    private void showSortPopup(View view) {

        PopupWindow popup = new PopupWindow(getContext());
        View layout = getLayoutInflater().inflate(R.layout.dlg_select_sorttype, null);
        popup.setContentView(layout);
        RadioGroup rdgGrSortBy = layout.findViewById(R.id.qrcode_rd_grp_sort_by);
        // Pre-checks the radio button for the stored order: 0 checks date, 1 checks type and any
        // other value checks name.
        int sortType = AppPreferences.getInt("qrcode_key_sort_by", getContext(), 0);
        if (sortType == 0) {
            rdgGrSortBy.check(R.id.qrcode_rd_sort_by_date);
        } else if (sortType == 1) {
            rdgGrSortBy.check(R.id.qrcode_rd_sort_by_type);
        } else {
            rdgGrSortBy.check(R.id.qrcode_rd_sort_by_name);
        }

        rdgGrSortBy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Maps the checked button back to a code; an id that is neither date nor type
                // becomes 2 (name).
                int sortType = 0;
                if (checkedId == R.id.qrcode_rd_sort_by_date) {
                    sortType = 0;
                } else if (checkedId == R.id.qrcode_rd_sort_by_type) {
                    sortType = 1;
                } else {
                    sortType = 2;
                }
                // The popup closes before the reload is requested.
                popup.dismiss();
                // The presenter saves the choice and hands it back through onSortTypeChanged.
                presenter.loadHistory(sortType);
            }
        });
        layout.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width wraps the content, and height comes from the layout measured just above.
        popup.setHeight(layout.getMeasuredHeight());
        // Focusable plus outside-touchable lets a tap outside the popup dismiss it.
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_popup_menu));
        // Opens just below the anchor passed in, which is the sort icon.
        popup.showAsDropDown(view);
    }

    @Override
    public boolean handleBackPressed() {
        // Back first leaves selection mode and returns true to say the press was handled; false
        // lets the caller handle it as usual.
        if (selectionMode) {
            selectToDelete();
            return true;
        }
        return false;
    }

    @Override
    protected void onFavoritesChanged(String id) {
        // The id is not used: any change triggers a full reload with the stored sort order through
        // loadHistory.
        if (!skipReload)
            loadHistory();
    }

    @Override
    public void onFavorite(String id, boolean favorite) {
        presenter.updateItem(id, favorite);
    }

    @Override
    public void onItemClick(FavoriteItem item) {
        // Opening a detail clears skipReload so later favorite changes reload the list again. The
        // detail fragment goes into the qrcode_fr_qr_details_history container through the child
        // fragment manager, under the tag FR_DETAILS_HISTORY.
        skipReload = false;
        QRCodeInfoFrag frag = QRCodeInfoFrag.newInstance(item);
        UiUtils.replaceFragment(frag, true, "FR_DETAILS_HISTORY", getChildFragmentManager(), R.id.qrcode_fr_qr_details_history);
        if (historyAdapter != null) {
            historyAdapter.refreshList();
        }
    }

    /**
     * Maps the sort code to a presenter sort. For example, 1 calls sortByType, while 2, or any
     * value other than 0 or 1, calls sortByName.
     */
    public void applySortType(int sortType) {
        if (sortType == 0) {
            presenter.sortByDate();
        } else if (sortType == 1) {
            presenter.sortByType();
        } else {
            presenter.sortByName();
        }
    }

    @Override
    public void onRename(String id, String name) {
        presenter.updateItemValue(id, name);
    }

    @Override
    public void onLoadCompleted() {

    }

    @Override
    public boolean runIfAttached(Runnable runnable) {
        return ViewHelper.runIfAttached(this, runnable);
    }

    /**
     * The opposite mode is assigned and then toggled, so the mode ends as requested and the views
     * follow it.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = !selectionMode;
        selectToDelete();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before setupViews touches them. The presenter must be attached
        // before setupViews calls loadHistory, so its answer can reach showHistory.
        ButterKnife.bind(this, view);
        context = getContext();
        presenter = new HistoryPresenter(getContext());
        presenter.attach(this);
        setupViews(view);
    }

    protected void setupViews(View view) {
        // The stored order is read once here; later changes arrive through onSortTypeChanged.
        sortType = AppPreferences.getInt("qrcode_key_sort_by", getContext(), 0);
        historyAdapter = new HistoryAdapter(getContext(), historyList, sortType, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        rvListHistory.setLayoutManager(mLayoutManager);
        rvListHistory.setAdapter(historyAdapter);
        rvListHistory.setItemAnimator(new DefaultItemAnimator());
        // Single mode lets only one row's swipe layout be open at a time.
        historyAdapter.setMode(Attributes.Mode.Single);
        presenter.loadHistory(sortType);

        // onInterceptTouchEvent returns false, so touches pass through to the rows unchanged.
        rvListHistory.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }
        });

        mImgCloseSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a non-empty query is cleared. setText("") fires onTextChanged with an empty
                // string, which filters on "" and restores the search icon before resetItems runs.
                if (!mEdtSearch.getText().toString().equals("")) {
                    mEdtSearch.setText("");
                    mImgCloseSearch.setImageResource(R.drawable.ic_search_his);
                    historyAdapter.resetItems();
                }

                // Focus and cursor are dropped in either case; the field's click listener shows
                // the cursor again.
                mEdtSearch.clearFocus();
                mEdtSearch.setCursorVisible(false);
            }
        });

        mEdtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEdtSearch.setCursorVisible(true);
            }
        });

        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit shows a white-tinted close icon and filters the adapter by the whole
                // current text. When the text becomes empty, the search icon comes back and focus
                // is dropped.
                mImgCloseSearch.setImageResource(R.drawable.ic_close_black_24dp);
                mImgCloseSearch.setColorFilter(Color.WHITE);
                historyAdapter.filterItems(s.toString());
                if (s.toString().equals("")) {
                    mEdtSearch.clearFocus();
                    mImgCloseSearch.setImageResource(R.drawable.ic_search_his);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        activeInstance = this;
    }

    @OnClick(R.id.qrcode_iv_delete_all)
    public void deleteAll() {
        showDeleteAllDialog();
    }

    @OnClick(R.id.qrcode_iv_delete_item_selected)
    public void deleteItemSelected() {
        // With nothing selected, a toast is shown instead of the confirmation dialog.
        if (historyAdapter.getSelectedIds().isEmpty()) {
            UtilsLib.showToast(getContext(), getString(R.string.qrcode_lbl_delete_empty_item));
        } else {
            showDeleteSelectedDialog();
        }
    }

    @OnClick(R.id.qrcode_iv_sort_list_history)
    public void sortListQRCode() {
        showSortPopup(ivSortListHistory);
    }

    @OnClick(R.id.qrcode_iv_select_to_delete)
    public void selectToDelete() {
        // Each call flips the mode. Entering shows delete-selected and a close icon, hides
        // delete-all and sort, and swaps the title; leaving reverses all of these.
        if (selectionMode) {
            selectionMode = false;
            historyAdapter.setSelectionMode(false);
            ivSelectToDelete.setImageResource(R.drawable.ic_check_list_white);
            ivDeleteItemSelected.setVisibility(View.GONE);
            ivDeleteAll.setVisibility(View.VISIBLE);
            tvTitle.setText(R.string.qrcode_lbl_history);
            ivSortListHistory.setVisibility(View.VISIBLE);

        } else {
            selectionMode = true;
            historyAdapter.setSelectionMode(true);
            ivSelectToDelete.setImageResource(R.drawable.ic_close_white);
            ivDeleteItemSelected.setVisibility(View.VISIBLE);
            ivDeleteAll.setVisibility(View.GONE);
            tvTitle.setText(R.string.delete_multiple_title);
            ivSortListHistory.setVisibility(View.GONE);

        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the attach in onViewCreated, which creates a new presenter for each view.
        presenter.detach();
        // The static reference lets go of the fragment with its view.
        activeInstance = null;
        super.onDestroyView();
    }

    public void loadHistory() {
        // Returns without loading when the fragment has no context, because the stored sort order
        // cannot be read without one.
        if (getContext() == null) return;
        int sortType = AppPreferences.getInt("qrcode_key_sort_by", getContext(), 0);
        presenter.loadHistory(sortType);
    }

    /**
     * The flag given here only controls whether the next onFavoritesChanged skips its reload. The
     * adapter is refreshed in either case.
     */
    public void reloadData(boolean reloadData) {
        DebugLog.loge("reloadData");
        if (historyAdapter != null) {
            historyAdapter.refreshList();
        }
        skipReload = reloadData;
    }

    @Override
    public void showHistory(List items) {
        // Refills the shared list in place rather than replacing it.
        historyList.clear();
        historyList.addAll(items);
        // Uses the field sortType set in setupViews or onSortTypeChanged, not the preference.
        historyAdapter.setGroupMode(sortType);

        // An empty result hides the list and every toolbar action and shows the empty view. It
        // also forces selection mode off in both the adapter and this fragment without going
        // through selectToDelete.
        if (historyList.isEmpty()) {
            rvListHistory.setVisibility(View.GONE);
            ivDeleteAll.setVisibility(View.GONE);
            ivDeleteItemSelected.setVisibility(View.GONE);
            ivSelectToDelete.setVisibility(View.GONE);
            ivSelectToDelete.setImageResource(R.drawable.ic_check_list_white);
            rlEmptyView.setVisibility(View.VISIBLE);
            historyAdapter.setSelectionModeSilently(false);
            selectionMode = false;

        } else {
            // Cached native ad is shown as the first row of the list
            if (AdCache.nativeAd != null) {
                historyList.add(0, AdCache.nativeAd);
            }
            rvListHistory.setVisibility(View.VISIBLE);
            rlEmptyView.setVisibility(View.GONE);
            // In selection mode only the select icon is shown again, and delete-all stays hidden
            // as selectToDelete left it.
            if (selectionMode)
                ivSelectToDelete.setVisibility(View.VISIBLE);
            else {
                ivDeleteAll.setVisibility(View.VISIBLE);
                ivSelectToDelete.setVisibility(View.VISIBLE);
            }
        }
        // Runs in both branches, once the list has its final contents, including any ad row.
        historyAdapter.resetItems();
    }

    @Override
    public void onSortTypeChanged(int sortType) {
        this.sortType = sortType;
        applySortType(sortType);
    }

    public void removeAds() {
        setGiftVisible(false);
        // Only index 0 is checked, because showHistory inserts the ad only there, and either ad
        // type counts. An empty list, or one whose first row is not an ad, is left alone. The next
        // showHistory adds the ad again while AdCache.nativeAd is set.
        if (historyList != null && historyList.size() > 0
                && (historyList.get(0) instanceof UnifiedNativeAd || historyList.get(0) instanceof NativeAd)) {
            historyList.remove(0);
            if (historyAdapter != null) {
                historyAdapter.notifyDataSetChanged();
            }
        }
        // Null-checked because the binding's unbind sets the view fields to null.
        if (frContainerAds != null) {
            frContainerAds.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        // Relies on historyAdapter from setupViews, which runs in onViewCreated before the
        // fragment resumes.
        historyAdapter.reloadItems();
        super.onResume();
    }

    @Override
    public void onDelete(FavoriteItem item) {
        presenter.saveItem(item);
    }
}
